package dev.gui.wizard.form;

import dev.gui.DividerLabel;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.gui.wizard.form.def.LabelFormComponentDef;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * This form component is for {@link LabelFormComponentDef} form component definition.
 */
public class LabelFormComponent implements FormComponent
{
  protected JLabel fLabel;
  protected LabelFormComponentDef fFormComponentDef;
  
  /**
   * Creates new {@link FormComponent form component} based on form component
   * definition.
   * 
   * @param aFormComponentDef - {@link FormComponentDef form component definition}
   */
  public LabelFormComponent(FormComponentDef aFormComponentDef)
  {
    // A definition of any other type fails here with ClassCastException.
    fFormComponentDef = (LabelFormComponentDef)aFormComponentDef;
  }
  
  /**
   * Label doesn't have value. This method called here to satisfy the contract.
   * @return always null
   */
  public String getValue()
  {
    return null;
  }

  /**
   * Label doesn't have value. This method called here to satisfy the contract.
   * @param aValue - ignored
   */
  public void setValue(String aValue)
  {
    
  }

  /**
   * Label doesn't require value. This method called here to satisfy the contract.
   * For that reason this method always returns true. 
   * @return always true
   */
  public boolean checkValid()
  {
    // Returning true lets the pane's checkValid continue past labels.
    return true;
  }
  
  /**
   * Label doesn't have control. This method called here to satisfy the contract.
   * For that reason this method always returns false. 
   * @return always false
   */
  public boolean requestFocus()
  {
    // Returning false makes the pane's initial focus loop move on to the next component.
    return false;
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
   * @param aRow - row number to use in layout constraints as y value 

   * @return amount of rows used (some components may need more than one row)
   * @see #releaseFormComponents(FormWizardPane)
   */
  public int createFormComponents(FormWizardPane aContainer, int aRow)
  {
    fLabel = fFormComponentDef.isDivider() ? new DividerLabel(aContainer.expandMacro(fFormComponentDef.getName())) : new JLabel(aContainer.expandMacro(fFormComponentDef.getName()));
    // The definition's insets are cloned so that adding the 5-pixel top gap does not change the
    // definition. Otherwise the gap would grow each time the form is rebuilt.
    Insets insets = (Insets)fFormComponentDef.getInsets().clone();
    insets.top += 5;
    // Spans 11 columns, the same width as a list row: its caption takes column 0 and the list
    // takes 10 columns from column 1.
    aContainer.getContentPane().add(fLabel, new GridBagConstraints(0, aRow, 11, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    
    // One row was used
    return 1;
  }

  /**
   * Reverts operation executed by {@link #createFormComponents(FormWizardPane, int)}
   * method.
   * @param aContainer - container from which form components should be removed.
   * @see #createFormComponents(FormWizardPane, int)
   */
  public void releaseFormComponents(FormWizardPane aContainer)
  {
    aContainer.getContentPane().remove(fLabel);
    // createFormComponents makes a new label, so the old one is not kept.
    fLabel = null;
  }

  /**
   * {@inheritDoc} 
   * @return <i>aFormComponentDef</i> passed into constructor
   */
  public FormComponentDef getFormComponentDef()
  {
    return fFormComponentDef;
  }
}
