package dev.gui.wizard.form;

import dev.gui.JFormattedTextFieldEx;
import dev.gui.JTextFieldEx;
import dev.gui.wizard.form.def.ChoiceFormComponentDef;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.util.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

/**
 * This form component is for list type of
 * {@link ChoiceFormComponentDef} form component definition.
 */
public class ListFormComponent implements FormComponent, ListSelectionListener
{
  /**
   * Creates new {@link FormComponent form the component} based on form component
   * definition.
   * @param aFormComponentDef - {@link FormComponentDef form component definition}
   */
  public ListFormComponent(FormComponentDef aFormComponentDef)
  {
    // A definition of any other type fails here with ClassCastException.
    fFormComponentDef = (ChoiceFormComponentDef)aFormComponentDef;
  }
  
  /**
   * Gets IDs of currently selected elements of the list delimited by ';'. For the
   * <i>Other...</i> element the text of its text field is used when not empty.
   * 
   * @return IDs of currently selected elements of the list, or null if nothing is selected.
   * @see #setValue(String)
   * @see #isOtherSelected()
   * @see #setOtherSelected()
   * @see #fOtherTextField
   */
  public String getValue()
  {
    // Selected indices index into fChoiceIds, which must hold one ID per list element.
    int[] indices = fList.getSelectedIndices();
    StringBuffer result = new StringBuffer();
    int last = fList.getModel().getSize()-1;
    for(int i=0;i < indices.length; i++)
    {
      if (result.length() > 0)
        result.append(";");
      String value = fChoiceIds[indices[i]];
      // The last element is Other... only when Other is allowed, and typed text replaces its ID
      // only if non-empty. With IDs a, b and other, rows 0 and 2 selected and text x, the result
      // is "a;x".
      if (indices[i] == last && isOtherSelected())
      {
        String otherValue = TextFieldFormComponent.getValue(fOtherTextField);
        if (!StringUtils.noValue(otherValue))
          value = otherValue;
      }
      result.append(value);
    }
    return result.length() > 0 ? result.toString() : null;
  }

  /**
   * Selects elements in the list by their IDs delimited by ';'. A value that
   * was not found among the elements is assumed as a value of the text field
   * assigned to the <i>Other...</i> element. An empty value clears the selection.
   * 
   * @param aValue - IDs of the elements to be selected in the list
   * @see #getValue()
   * @see #isOtherSelected()
   * @see #setOtherSelected()
   * @see #fOtherTextField
   */
  public void setValue(String aValue)
  {
    // A null or empty value, or a list without choices, clears the selection.
    if (!StringUtils.noValue(aValue) && fChoiceIds != null)
    {
      fList.clearSelection();
      boolean hasSelection = false;
      String otherValue = null;
      String[] values = aValue.split(";");
      int size = fList.getModel().getSize();
      // Each value is matched against the IDs, and each unmatched value overwrites otherValue, so
      // only the last is kept. "a;foo;bar" selects a and leaves bar for the Other... field.
      for(String value : values)
      {
        hasSelection = false;
        for(int i=0; i < size; i++)
        {
          if (fChoiceIds[i].equals(value))
          {
            hasSelection = true;
            fList.addSelectionInterval(i, i);
            break;
          }
        }
        if (!hasSelection)
          otherValue = value;
      }
      
      // If Other... is already selected through its own ID, the text field is set to otherValue,
      // which is null when every value matched.
      if ((!StringUtils.noValue(otherValue) && fFormComponentDef.isOtherAllowed()) || isOtherSelected())
      {
        setOtherSelected();
        TextFieldFormComponent.setValue(fOtherTextField, otherValue);
      }
      
      // Scrolls to the first selected element.
      int selIndex = fList.getSelectedIndex();
      if (selIndex != -1)
        fList.scrollRectToVisible(fList.getCellBounds(selIndex, selIndex));
    }
    else
      fList.setSelectedIndex(-1);
  }

  /**
   * Checks if a list value is selected when form component definition is defined as mandatory.
   * 
   * @return true if value is not mandatory or there is a list value selected
   */
  public boolean checkValid()
  {
    // Any selection counts, including Other... with an empty text field.
    return !fFormComponentDef.isMandatory() || fList.getSelectedValue() != null;
  }
  
  /**
   * Checks if the last (<i>Other...</i>) element of the list is selected.
   * 
   * @return <code>true</code> if the <i>Other...</i> element is allowed
   *         and selected
   */
  public boolean isOtherSelected()
  {
    boolean result = false;
    
    // When Other is not allowed, the last element is an ordinary choice, so this stays false.
    if (fFormComponentDef.isOtherAllowed())
    {
      int last = fList.getModel().getSize()-1;
      for(int selIndex : fList.getSelectedIndices())
      {
        if (selIndex == last)
        {
          result = true;
          break;
        }
      }
    }
    
    return result;
  }
  
  /**
   * Selects the last (<i>Other...</i>) element if this field supports
   * it.
   */
  public void setOtherSelected()
  {
    if (fFormComponentDef.isOtherAllowed())
    {
      int i = fList.getModel().getSize()-1;
      fList.addSelectionInterval(i, i);
    }
  }
  
  /**
   * Requests focus for the <i>Other...</i> text field if it is selected,
   * otherwise for the list.
   * @return always <code>true</code>
   */
  public boolean requestFocus()
  {
    if (isOtherSelected())
      fOtherTextField.requestFocus();
    else
      fList.requestFocus();
    // Always claiming focus stops the pane's initial focus loop here, even for a list without
    // elements.
    return true;
  }
  
  /**
   * Creates required form components using <i>aContainer</i> passed. The implementation
   * should place components into <code>aContainer</code> using
   * {@link FormWizardPane#getContentPane()} method and appropriate layout constraints
   * based on <code>aRow</code> passed.
   * For example:
   * <pre>
   * <code>
   * aContainer.getContentPane().add(someControl, new GridBagConstraints(1, aRow, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
   * </code>
   * </pre>
   * 
   * @param aContainer - container into which form components should be added
   * @param aRow - row number to use in layout constraints 

   * @return amount of rows used (some components may need more than one row)
   * @see #releaseFormComponents(FormWizardPane)
   */
  public int createFormComponents(FormWizardPane aContainer, int aRow)
  {
    int result = 1;
    
    String label = aContainer.expandMacro(fFormComponentDef.getName()); 
    // The colon is added only to a non-empty caption, so a nameless list shows no lone ':'.
    if (!StringUtils.noValue(label))
      label = label + ":";
    lblCaption = new JLabel(label);
    
    String[] allChoices = fFormComponentDef.getAllChoices();
    // Choices are macro-expanded before expandChoices, and the IDs and display values are then
    // taken from the expanded result.
    String[] choices = allChoices != null ? ChoiceFormComponentDef.expandChoices(aContainer.expandMacro(allChoices)) : null;
    if (choices != null)
    {
      fChoiceIds = ChoiceFormComponentDef.getChoiceIDs(choices);
      fChoiceValues = ChoiceFormComponentDef.getChoiceValues(choices);
    }
    // The model reads the arrays directly and keeps no listeners, so the list is never told of
    // changes. The arrays must stay fixed until release.
    fList = new JList(new ListModel()
    {
      public int getSize()
      {
        return fChoiceValues != null ? fChoiceValues.length : 0;
      }

      public Object getElementAt(int index)
      {
        return fChoiceValues != null ? fChoiceValues[index] : null;
      }

      public void addListDataListener(ListDataListener l)
      {
      }

      public void removeListDataListener(ListDataListener l)
      {
      }
    });
    scrList = new JScrollPane(fList);
    // The listener is attached before the setValue call below, so a default that selects Other...
    // also shows its text field.
    fList.getSelectionModel().addListSelectionListener(this);
    String toolTipText = aContainer.expandMacro(fFormComponentDef.getDescription());
    fList.setToolTipText(!StringUtils.noValue(toolTipText) ? toolTipText : null);
    fList.setVisibleRowCount(fFormComponentDef.getVisibleRowCount());
    Insets insets = (Insets)fFormComponentDef.getInsets().clone();
    insets.top += 5;
    // The caption keeps the definition's left inset; the list gets a fixed 5-pixel gap from the
    // caption instead.
    aContainer.getContentPane().add(lblCaption, new GridBagConstraints(0, aRow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(insets.top, insets.left, insets.bottom, 0), 0, 0));
    aContainer.getContentPane().add(scrList, new GridBagConstraints(1, aRow, 10, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(insets.top, 5, insets.bottom, insets.right), 0, 0));
    
    // Create the Other... Text Field
    if (fFormComponentDef.isOtherAllowed())
    {
      if (!StringUtils.noValue(fFormComponentDef.getOtherTextMask()))
        fOtherTextField = new JFormattedTextFieldEx(fFormComponentDef.getOtherTextMask());
      else
        fOtherTextField = new JTextFieldEx();
      // Hidden until Other... is selected; valueChanged toggles it.
      fOtherTextField.setVisible(false);
    
      // The Other... field takes the row below the list, hence 2 rows used.
      aContainer.getContentPane().add(fOtherTextField, new GridBagConstraints(1, aRow+1, 10, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(insets.top, 5, insets.bottom, insets.right), 0, 0));
      result = 2;
      
    }
    
    // Select default row
    setValue(aContainer.expandMacro(fFormComponentDef.getDefaultValue()));
    
    return result;
  }

  /**
   * Reverts operation executed by {@link #createFormComponents(FormWizardPane, int)}
   * method.
   * @param aContainer - container from which form components should be removed.
   * @see #createFormComponents(FormWizardPane, int)
   */
  public void releaseFormComponents(FormWizardPane aContainer)
  {
    aContainer.getContentPane().remove(lblCaption);
    lblCaption = null;
    
    aContainer.getContentPane().remove(scrList);
    // The Other... field exists only when Other was allowed.
    if (fOtherTextField != null)
    {
      aContainer.getContentPane().remove(fOtherTextField);
      fOtherTextField = null;
    }
    
    scrList = null;
    fList = null;
    
    fChoiceIds = null;
    fChoiceValues = null;
  }

  /**
   * {@inheritDoc} 
   * @return <i>aFormComponentDef</i> passed into constructor
   */
  public FormComponentDef getFormComponentDef()
  {
    return fFormComponentDef;
  }
  
  // Instance Variables
  protected JLabel lblCaption;
  protected JList fList;
  protected JScrollPane scrList;
  protected String[] fChoiceIds;
  protected String[] fChoiceValues;
  protected JTextComponent fOtherTextField;
  protected ChoiceFormComponentDef fFormComponentDef;

  /**
   * Runs on every selection change. The enabled and visible state of the Other... field follow its
   * selection.
   */
  public void valueChanged(ListSelectionEvent e)
  {
    if (fOtherTextField != null)
    {
      boolean oldVisible = fOtherTextField.isVisible();
      fOtherTextField.setEnabled(isOtherSelected());
      fOtherTextField.setVisible(isOtherSelected());
      // Layout is redone only when visibility actually changed. Inside a scroll pane, revalidate
      // is queued on the scroller so its view is laid out again; otherwise the parent is validated
      // at once.
      if (oldVisible != fOtherTextField.isVisible())
      {
        JScrollPane scrollPane = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, fOtherTextField);
        if (scrollPane != null)
          scrollPane.revalidate();
        else
          fOtherTextField.getParent().validate();
      }
    }
  }
}
