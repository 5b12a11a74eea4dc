package dev.gui.wizard.form;

import dev.gui.JFormattedTextFieldEx;
import dev.gui.JTextFieldEx;
import dev.gui.wizard.form.def.ChoiceFormComponentDef;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.util.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 * Check boxes form wizard component. Use a {@link ChoiceFormComponentDef} to set the number of
 * check boxes and its layout. 
 */
public class CheckBoxesFormComponent
	implements FormComponent, ActionListener
{
	/** Choices label. */
	protected JLabel lblCaption ;

	/** List component of choices available for the user to pick. */
	protected JCheckBox[] 		fCheckBoxes ;

	/** Text box for entering other information when {@link ChoiceFormComponentDef#isOtherAllowed} is true. */
	protected JTextComponent	fOtherTextField ;

	/** IDs for the choices available. */
	protected String[]			fChoiceIds ;

	/** Caption for the choices available. */
	protected String[]			fChoiceValues ;

	/** Form component definition. */
	protected ChoiceFormComponentDef fFormComponentDef ;

	/**
	 * Create check boxes.
	 * @param aFormComponentDef is the definition for this component.
	 */
	public CheckBoxesFormComponent(FormComponentDef aFormComponentDef)
	{
		fFormComponentDef = (ChoiceFormComponentDef) aFormComponentDef ;
	}

	/* Overriden from FormComponent. */
	public String getValue()
	{
		StringBuffer result = new StringBuffer() ;

		// Build semi-colon delimited string of all items.
		for (int i = 0 ; fCheckBoxes != null && i < fCheckBoxes.length; i ++ )
		{
			if (fCheckBoxes[i].isSelected())
			{
				if (result.length() > 0)
					result.append(";") ;

				// With "Other" allowed, the last box stands for "Other" and contributes the text
				// field's content instead of its ID.
				if (fFormComponentDef.isOtherAllowed() && i == fCheckBoxes.length - 1)
					result.append(TextFieldFormComponent.getValue(fOtherTextField)) ;
				else
					result.append(fChoiceIds[i]) ;
			}
		}
				
		// Nothing selected gives null, not an empty string; boxes "a" and "c" selected give "a;c".
		return result.length() > 0 ? result.toString() : null ;
	}
	
	/* Overriden from FormComponent. */
	public void setValue(String aValue)
	{
		// Each token is matched against the choice IDs exactly, with no trimming, so "a; b" does
		// not select "b". Only the last unmatched token is kept: "a;x;y" selects "a" and puts "y"
		// into the "Other" field.
		boolean hasSelection = false ;
		String otherValue = null ;

		// Clear any previous selection before applying the new value.
		for (int i = 0 ; fCheckBoxes != null && i < fCheckBoxes.length ; i++)
			fCheckBoxes[i].setSelected(false) ;

		if (aValue != null)
		{
			// Get semi-colon delimited string of all items.
			String[] values = aValue.split(";") ;

			for (String value : values)
			{
				// Reset for every token so that one match does not hide a later unmatched token.
				hasSelection = false ;

				// Check if this value matches one of the item ID's of the list components.
				for (int i = 0 ; fCheckBoxes != null && i < fCheckBoxes.length ; i++)
				{
					// fChoiceIds is set from the same choices as fCheckBoxes, so it has the same
					// length whenever the boxes exist.
					if (fChoiceIds[i].equals(value))
					{
						hasSelection = true ;
						fCheckBoxes[i].setSelected(true) ;
						break ;
					}
				}

				// If asked to set a value not in id list, must have used other option!
				if (! hasSelection)
					otherValue = value ;
			}
		}

		// Set other option in list.
		if (( !StringUtils.noValue(otherValue) && fFormComponentDef.isOtherAllowed()) 
				|| isOtherSelected())
		{
			setOtherSelected() ;
			TextFieldFormComponent.setValue(fOtherTextField, otherValue) ;
			// setSelected fires no action event, so actionPerformed does not run; the field's
			// enabled state is updated here instead.
			updateOtherField() ;
		}
	}

	/* Overriden from FormComponent. */
	public boolean isOtherSelected()
	{
		// Requires the boxes to exist, because the last element is read directly.
		return fFormComponentDef.isOtherAllowed() 
				&& fCheckBoxes[fCheckBoxes.length - 1].isSelected() ;
	}
	
	/* Overriden from FormComponent. */
	public void setOtherSelected()
	{
		// Select "other" item as last item in list.
		if (fFormComponentDef.isOtherAllowed())
			fCheckBoxes[fCheckBoxes.length - 1].setSelected(true) ;
	}

	/* Overriden from FormComponent. */
	public boolean checkValid()
	{
		// A mandatory component needs at least one selection that produces a non-empty value.
		return ! fFormComponentDef.isMandatory() || ! StringUtils.noValue(getValue()) ;
	}
	
	/* Overriden from FormComponent. */
	public boolean requestFocus()
	{
		boolean result = false ;
		
		if (fCheckBoxes != null && fCheckBoxes.length > 0)
		{
			// Focus goes to the text field while "Other" is checked, so the user can type the
			// custom text at once.
			if (fFormComponentDef.isOtherAllowed() && fCheckBoxes[fCheckBoxes.length - 1].isSelected())
				fOtherTextField.requestFocus() ;
			else
				fCheckBoxes[0].requestFocus() ;

			result = true ;
		}

		return result ;
	}

	/* Overriden from FormComponent. */
	public int createFormComponents(FormWizardPane aContainer, int aRow)
	{
		String label = aContainer.expandMacro(fFormComponentDef.getName()) ;
		if (! StringUtils.noValue(label))
			label = label + ":" ;
		lblCaption = new JLabel(label) ;

		// Obtain choices and assign them to component.
		String choices[] = fFormComponentDef.getAllChoices() ;
		// Macros are expanded before the choices are split into IDs and captions.
		choices = choices != null 
			? ChoiceFormComponentDef.expandChoices(aContainer.expandMacro(choices))
			: null ;

		if (choices != null)
		{
			fChoiceIds     = ChoiceFormComponentDef.getChoiceIDs(choices) ;
			fChoiceValues  = ChoiceFormComponentDef.getChoiceValues(choices) ;
		}

		// Set tooltip text.
		String toolTipText = aContainer.expandMacro(fFormComponentDef.getDescription()) ;

		if (choices != null)
		{
			// Build all the check boxes with actionlisteners to update
			// "Other" text field when selected.
			fCheckBoxes = new JCheckBox[fChoiceIds.length] ;

			for (int i = 0; i < fChoiceIds.length ; i ++)
			{
				fCheckBoxes[i] = new JCheckBox(fChoiceValues[i]) ;
				fCheckBoxes[i].addActionListener(this) ;
				fCheckBoxes[i].setToolTipText(StringUtils.noValue(toolTipText) 
						? null : toolTipText) ;
			}

			// Build "Other" text field if requested.
			if (fFormComponentDef.isOtherAllowed())
			{
				// If there's a text mask, create a formatted text field.
				if (! StringUtils.noValue(fFormComponentDef.getOtherTextMask()))
					fOtherTextField = new JFormattedTextFieldEx(fFormComponentDef.getOtherTextMask()) ;
				else
					fOtherTextField = new JTextFieldEx() ;

				// Set initial enabled state based on selected option.
				fOtherTextField.setEnabled(fCheckBoxes[fCheckBoxes.length - 1].isSelected()) ;
			}
		}

		// Set top adjustments for formatting.
		Insets insets = (Insets) fFormComponentDef.getInsets().clone() ;
		insets.top  += 5 ;

		// In vertical layout row advances once per box; in horizontal layout it stays on aRow.
		int row = aRow ;

		// Add format label to container.
		aContainer.getContentPane().add(lblCaption,
			new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE 
			,new Insets(insets.top, insets.left, 
					fCheckBoxes != null && fCheckBoxes.length == 1 ? insets.bottom : 0, 0) 
			, 0, 0));

		int col = 1 ;

		for (int i = 0 ; fCheckBoxes != null && i < fCheckBoxes.length ; i ++)
		{
			// Add single colum of items if
			// vertical option is true.
			if (fFormComponentDef.isVertical())
			{
				// Span across both second and third columns if
				// other option is not allowed.
				// Otherwise, only fill up second column with item.
				int gridWidth = i == fCheckBoxes.length - 1 
									&& fFormComponentDef.isOtherAllowed()
						   ? 1 : 2 ;

				// Each box gets its own row. Only the first box gets the top inset and only the
				// last gets the bottom inset, so the group keeps the definition's outer spacing.
				aContainer.getContentPane().add(fCheckBoxes[i],
					new GridBagConstraints(1, row, gridWidth, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE
					, new Insets( i == 0 ? insets.top : 0,5
							, (i == fCheckBoxes.length - 1)
							? insets.bottom : 0, insets.right),0, 0)) ;

				// Fill third column with other option if allowed.
				if (i == fCheckBoxes.length - 1 && fFormComponentDef.isOtherAllowed())
				{
					// Weight 1.0 lets the text field take the spare width beside the last box.
					aContainer.getContentPane().add(fOtherTextField,
						new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
						, new Insets( i == 0 ? insets.top : 0,5
								, (i == fCheckBoxes.length - 1)
								? insets.bottom : 0, insets.right),0, 0)) ;
				}

				row += 1 ;
			}
			else
			{
				// Add items filling up a single row 
				// across multiple columns.
				aContainer.getContentPane().add(fCheckBoxes[i],
					new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE
					, new Insets(insets.top, 5
							, insets.bottom, insets.right), 0, 0)) ;

				// The text field takes the column right after the last box.
				if (i == fCheckBoxes.length - 1 && fFormComponentDef.isOtherAllowed())
				{
					aContainer.getContentPane().add(fOtherTextField,
						new GridBagConstraints(col, row, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
						, new Insets(insets.top, 5
								, insets.bottom, insets.right),0, 0)) ;
				}
			}
		}

		// Applied last because setValue needs the boxes and the text field to exist.
		this.setValue(aContainer.expandMacro(fFormComponentDef.getDefaultValue())) ;

		// Vertical layout with 3 boxes leaves row at aRow + 3 and returns 4; horizontal layout
		// returns 1.
		return row - aRow + 1 ;
	}

	/* Overriden from FormComponent. */
	public void releaseFormComponents(FormWizardPane aContainer)
	{
		aContainer.getContentPane().remove(lblCaption) ;
		lblCaption = null ;

		for (int i = 0 ; fCheckBoxes != null && i < fCheckBoxes.length ; i++)
		{
			aContainer.getContentPane().remove(fCheckBoxes[i]) ;
			// The listener is detached so released boxes no longer call back into this component.
			fCheckBoxes[i].removeActionListener(this) ;
		}
		
		fCheckBoxes = null ;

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

	/** Enable the "Other" text field only while the last check box is selected. */
	protected void updateOtherField()
	{
		// Requires the boxes and, with "Other" allowed, the text field to exist.
		if (fFormComponentDef.isOtherAllowed())
			fOtherTextField.setEnabled(fCheckBoxes[fCheckBoxes.length - 1].isSelected()) ;
	}

	/* Overriden from ActionListener. */
	public void actionPerformed(ActionEvent e)
	{
		updateOtherField() ;
	}
}
