package dev.gui.wizard.form;

import dev.gui.wizard.form.def.FormComponentDef;
import dev.gui.wizard.form.res.Images;

import javax.swing.Icon;

/**
 * Factory to join check box form component definition with
 * component.
 */
public class CheckBoxFormComponentProvider
	implements FormComponent.Provider
{
	/* Overriden from FormComponent.Provider. */
	public FormComponent createFormComponent(FormComponentDef aFormComponentDef)
	{
		// The definition is cast in the constructor, so it must be a CheckBoxFormComponentDef.
		return new CheckBoxFormComponent(aFormComponentDef) ;
	}

	/* Overriden from FormComponent.Provider. */
	public Icon getIcon(FormComponentDef aFormComponentDef)
	{
		// The same icon and name serve every check box definition; the argument is not consulted.
		return Images.CHECK_BOX ;
	}

	/* Overriden from FormComponent.Provider. */
	public String getComponentName(FormComponentDef aFormComponentDef)
	{
		return "Check Box" ;
	}
}
