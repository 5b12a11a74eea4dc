package dev.gui.wizard.form;

import dev.gui.wizard.form.def.CheckBoxFormComponentDef;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.util.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;

/**
 * Check box form wizard component.
 *
 */
public class CheckBoxFormComponent 
	implements FormComponent 
{
	/**
	 * These strings are what getValue returns; setValue and the default value check only the
	 * exact, case-sensitive "true", so null, "TRUE" or anything else leaves the box unchecked.
	 */
	public static final String TRUE  = "true" ;
	public static final String FALSE = "false" ;

	/** Check box GUI component. */
	protected JCheckBox fCheckBox ;

	/** Form component definition. */
	protected CheckBoxFormComponentDef fFormComponentDef ;

	/**
	 * Create a check box.
	 * @param aFormComponentDef is the definition for this component.
	 */
	public CheckBoxFormComponent(FormComponentDef aFormComponentDef)
	{
		// The definition must be a CheckBoxFormComponentDef; any other type fails here with a
		// ClassCastException.
		fFormComponentDef = (CheckBoxFormComponentDef) aFormComponentDef ;
	}

	/* Overriden from FormComponent. */
	public FormComponentDef getFormComponentDef()
	{
		return fFormComponentDef ;
	}
	
	/* Overriden from FormComponent. */
	public String getValue()
	{
		// Valid only between createFormComponents and releaseFormComponents, while fCheckBox
		// exists.
		return fCheckBox.isSelected() ?  TRUE : FALSE ;
	}

	/* Overriden from FormComponent. */
	public void setValue(String aValue)
	{
		fCheckBox.setSelected(TRUE.equals(aValue)) ;
	}

	/* Overriden from FormComponent. */
	public boolean checkValid()
	{
		return true ;
	}

	/* Overriden from FormComponent. */
	public boolean requestFocus()
	{
		fCheckBox.requestFocus() ;
		return true ;
	}

	/* Overriden from FormComponent. */
	public int createFormComponents(FormWizardPane aContainer, int aRow)
	{
		fCheckBox = new JCheckBox(aContainer.expandMacro(fFormComponentDef.getName())) ;
		// Set tooltip text.
		String toolTipText = aContainer.expandMacro(fFormComponentDef.getDescription()) ;
		fCheckBox.setToolTipText(StringUtils.noValue(toolTipText) ? null : toolTipText) ;
		fCheckBox.setSelected(TRUE.equals(fFormComponentDef.getDefaultValue())) ;

		// Set top and left adjustments for formatting.
		Insets insets = (Insets) fFormComponentDef.getInsets().clone() ;
		insets.top  += 5 ;
		insets.left += 5 ;

		// No caption label in column 0; the name is the check box text.
		aContainer.getContentPane().add(fCheckBox, 
			new GridBagConstraints(1, aRow, 11, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		// Always occupies one grid row.
		return 1 ;
	}

	/* Overriden from FormComponent. */
	public void releaseFormComponents(FormWizardPane aContainer)
	{
		aContainer.getContentPane().remove(fCheckBox) ;
		fCheckBox = null ;
	}
}
