package dev.gui.wizard.form;

import dev.gui.JFormattedTextFieldEx;
import dev.gui.JTextFieldEx;
import dev.gui.wizard.form.def.ChoiceFormComponentDef;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.util.StringUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataListener;
import javax.swing.text.JTextComponent;

/**
 * Combo box form wizard component. If the option to include "Other" choice
 * is true, the "Other" choice is always placed on the last item in the 
 * choice list. A text field is appended to the bottom of the combo box to 
 * allow user to enter in custom text for the "Other" choice. 
 */
public class ComboboxFormComponent
	implements FormComponent, ActionListener
{
	/** Choices label. */
	protected JLabel lblCaption ;

	/** List component of choices available for the user to pick. */
	protected JComboBox 		fCombobox ;

	/** Text box for entering other information when {@link ChoiceFormComponentDef#isOtherAllowed} is true. */
	protected JTextComponent	fOtherTextField ;

	/** IDs for the choices available. */
	protected String[]			fChoiceIds ;

	/** Caption for the choices available. */
	protected String[]			fChoiceValues ;

	/** Form component definition. */
	protected ChoiceFormComponentDef fFormComponentDef ;

	/**
	 * Create a combo box output.
	 * @param aFormComponentDef is the definition for this component.
	 */
	public ComboboxFormComponent(FormComponentDef aFormComponentDef)
	{
		fFormComponentDef = (ChoiceFormComponentDef) aFormComponentDef ;
	}

	/* Overriden from FormComponent. */
	public String getValue()
	{
		String result ;

		// Check for "Other" option.
		if (isOtherSelected())
			result = TextFieldFormComponent.getValue(fOtherTextField) ;
		else
		{
			// Get item selected and exchange with its corresponding id.
			int index = fCombobox.getSelectedIndex() ;

			// Model elements are choice IDs, so the selected index maps straight into fChoiceIds.
			result = index != -1 ? fChoiceIds[index] : null ;
		}

		return result ;
	}
	
	/* Overriden from FormComponent. */
	public void setValue(String aValue)
	{
		// An empty string is treated like null and clears the selection. A value that is not a
		// choice ID is rejected by the non-editable combo box, which keeps the previous selection;
		// the check below detects this.
		String value = "".equals(aValue) ? null : aValue ;

		// Check if this value matches one of the item ID's of the list components.
		fCombobox.setSelectedItem(value) ;

		// Couldn't find it, select "Other" option if allowed 
		// and enter in custom text into the "Other" text field.
		if (! (value != null && value.equals(fCombobox.getSelectedItem())) 
				&& fFormComponentDef.isOtherAllowed()
				&& ! StringUtils.noValue(value))
		{
			// Through JComboBox this fires an action event, so actionPerformed shows and enables
			// the text field. Example: for choices "a", "b", "other", the value "zz" selects index
			// 2 and fills the field with "zz".
			setOtherSelected() ;
			TextFieldFormComponent.setValue(fOtherTextField, aValue) ;
		}
		else if (isOtherSelected())
		{
			// Reached chiefly when aValue is the ID of the last choice itself; the text field then
			// shows that ID.
			TextFieldFormComponent.setValue(fOtherTextField, aValue) ;
		}
	}

	/* Overriden from FormComponent. */
	public boolean checkValid()
	{
		return ! fFormComponentDef.isMandatory() || ! StringUtils.noValue(getValue()) ;
	}
	
	/* Overriden from FormComponent. */
	public boolean requestFocus()
	{
		if (this.isOtherSelected())
			fOtherTextField.requestFocus() ;
		else
			fCombobox.requestFocus() ;

		return true ;
	}

	/* Overriden from FormComponent. */
	public int createFormComponents(FormWizardPane aContainer, int aRow)
	{
		// One row for the combo box, or two when the "Other" field sits below it.
		int result = 1 ;
		String label = aContainer.expandMacro(fFormComponentDef.getName()) ;
		if (! StringUtils.noValue(label))
			label = label + ":" ;
		lblCaption = new JLabel(label) ;

		// Obtain choices and assign them to component.
		String choices[] = fFormComponentDef.getAllChoices() ;
		choices = choices != null 
			? ChoiceFormComponentDef.expandChoices(aContainer.expandMacro(choices))
			: null ;

		if (choices != null)
		{
			fChoiceIds     = ChoiceFormComponentDef.getChoiceIDs(choices) ;
			fChoiceValues  = ChoiceFormComponentDef.getChoiceValues(choices) ;
		}

		// Build custom-list model containing id and value
		// pairs of the choice list.
		fCombobox = new JComboBox(new ComboBoxModel()
				{
					/** Select item. */
					protected Object selectedItem ;
					
					/* Overriden from ComboBoxModel. */
					public void setSelectedItem(Object anItem)
					{
						// Stores any object. The JComboBox filters out unknown items before
						// calling this.
						selectedItem = anItem ;
					}
					
					/* Overriden from ComboBoxModel. */
					public Object getSelectedItem()
					{
						return selectedItem ;
					}
					
					/* Overriden from ListModel. */
					public int getSize()
					{
						// Reads fChoiceIds live, and no list data events are fired, so the arrays
						// must not change while the combo box is shown.
						return fChoiceIds != null ? fChoiceIds.length : 0 ;
					}
					
					/* Overriden from ListModel. */
					public Object getElementAt(int index)
					{
						return fChoiceIds != null ? fChoiceIds[index] : null ;
					}
					
					/* Overriden from ListModel; listeners are not tracked. */
					public void addListDataListener(ListDataListener l)
					{
					}

					/* Overriden from ListModel; listeners are not tracked. */
					public void removeListDataListener(ListDataListener l)
					{
					}
				}) ;
		
		// Set custom renderer to display the associated choice value
		// from the model, also for the selected item shown in the combo box.
		fCombobox.setRenderer(new DefaultListCellRenderer()
			{
				/* Overriden from DefaultListCellRenderer. */
				public Component getListCellRendererComponent
					(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
				{
					// Index -1 is the closed combo box showing its selection, so the caption is
					// looked up by ID; list rows use the index into fChoiceValues.
					return super.getListCellRendererComponent(list
							, index != -1 ? fChoiceValues[index] : getChoiceCaption(value)
							, index, isSelected, cellHasFocus) ;
				}
			}) ;
		
		// Watch selected item changes on the combobox.
		fCombobox.addActionListener(this) ;
		
		// setValue relies on this, since only a non-editable JComboBox rejects unknown items in
		// setSelectedItem.
		fCombobox.setEditable(false) ;

		// Set tooltip text.
		String toolTipText = aContainer.expandMacro(fFormComponentDef.getDescription()) ;
		fCombobox.setToolTipText(StringUtils.noValue(toolTipText) 
				? null : toolTipText) ;

		// Set top adjustments for formatting.
		Insets insets = (Insets) fFormComponentDef.getInsets().clone() ;
		insets.top  += 5 ;

		// Add format label to container.
		aContainer.getContentPane().add(lblCaption,
			new GridBagConstraints(0, aRow, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE 
			,new Insets(insets.top, insets.left, 
					insets.bottom, 0), 0, 0)) ;

		// Spans 10 columns with weight 1.0 so the combo box takes the spare width.
		aContainer.getContentPane().add(fCombobox,
			new GridBagConstraints(1, aRow, 10, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
			,new Insets(insets.top, 5,  
					insets.bottom, insets.right), 0, 0)) ;

		// Add "Other" text field separately below the combobox.
		if (fFormComponentDef.isOtherAllowed())
		{
			// If there's a text mask, create a formatted text field.
			if (! StringUtils.noValue(fFormComponentDef.getOtherTextMask()))
				fOtherTextField = new JFormattedTextFieldEx(fFormComponentDef.getOtherTextMask()) ;
			else
				fOtherTextField = new JTextFieldEx() ;
			
			// Hide the "other" text field until the "Other" option is selected.
			fOtherTextField.setVisible(false) ;
			
			// Placed on the row below the combo box; it stays hidden until "Other" is chosen.
			aContainer.getContentPane().add(fOtherTextField,
				new GridBagConstraints(1, aRow + 1, 10, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				,new Insets(insets.top, 5,  
						insets.bottom, insets.right), 0, 0)) ;
			
			result = 2 ;
		}

		// Set component value from default value specified in definition.
		// Select "Other" item and enter defaul value as custom text in text field.
		this.setValue(aContainer.expandMacro(fFormComponentDef.getDefaultValue())) ;

		return result ;
	}

	/** Return the caption for a choice ID, or the value itself if not found. */
	private Object getChoiceCaption(Object anId)
	{
		// Linear search. An unknown ID, including null, is shown as itself.
		if (fChoiceIds != null && anId != null)
			for (int i = 0; i < fChoiceIds.length; i++)
				if (anId.equals(fChoiceIds[i]))
					return fChoiceValues[i] ;
		return anId ;
	}

	/* Overriden from FormComponent. */
	public boolean isOtherSelected()
	{
		// "Other" is always the last item. With no choices both sides are -1, so this is true.
		return fFormComponentDef.isOtherAllowed() 
				&& fCombobox.getSelectedIndex() == fCombobox.getItemCount() - 1 ;
	}
	
	/* Overriden from FormComponent. */
	public void setOtherSelected()
	{
		// Select "other" item as last item in combo box.
		if (fFormComponentDef.isOtherAllowed())
			fCombobox.setSelectedIndex(fCombobox.getItemCount() - 1) ;
	}
	
	/* Overriden from FormComponent. */
	public void releaseFormComponents(FormWizardPane aContainer)
	{
		aContainer.getContentPane().remove(lblCaption) ;
		lblCaption = null ;

		aContainer.getContentPane().remove(fCombobox) ;
		// Detached so a released combo box no longer calls actionPerformed.
		fCombobox.removeActionListener(this) ;
		fCombobox = null ;

		if (fOtherTextField != null)
		{
			aContainer.getContentPane().remove(fOtherTextField);
			fOtherTextField = null ;
		}

		fChoiceIds = null ;
		fChoiceValues = null ;
	}

	/* Overriden from FormComponent. */
	public FormComponentDef getFormComponentDef()
	{
		return fFormComponentDef ;
	}
	
	/* Overriden from ActionListener. */
	public void actionPerformed(ActionEvent e)
	{
		// Adjust "other" text field visibilty.
		if (fOtherTextField != null)
		{
			boolean oldVisible =  fOtherTextField.isVisible() ;
			
			// Enabled and visible both follow the "Other" selection.
			fOtherTextField.setEnabled(isOtherSelected()) ;
			fOtherTextField.setVisible(isOtherSelected()) ;
			
			// If visibility changed, revalidate scrollpane layout.
			if (oldVisible != fOtherTextField.isVisible())
			{
				// A visibility change alters the row height, so the layout is redone from the
				// nearest scroll pane, or from the direct parent when there is none.
				JScrollPane scrollPane = (JScrollPane)
						SwingUtilities.getAncestorOfClass(JScrollPane.class, fOtherTextField) ;
				
				if (scrollPane != null)
					scrollPane.revalidate() ;
				else
					fOtherTextField.getParent().validate() ;
			}
		}
	}
}
