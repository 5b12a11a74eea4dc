package dev.gui.wizard.form;

import dev.gui.wizard.form.def.FormComponentDef;
import dev.gui.wizard.form.res.Images;

import javax.swing.Icon;

/**
 * {@see FormComponent} provider implementation for text fields.
 */
public class TextFieldFormComponentProvider implements FormComponent.Provider
{
    /**
     * Creates a new form component for the specified definition
     * @param aFormComponentDef the definition
     * @return the matching new form component instance
     */
    @Override
    public FormComponent createFormComponent(FormComponentDef aFormComponentDef)
    {
        // Each call creates a new, independent component for the definition.
        return new TextFieldFormComponent(aFormComponentDef);
    }

    /**
     * Returns the proposed form component icon
     * @param aFormComponentDef the definition
     * @return the matching icon
     */
    @Override
    public Icon getIcon(FormComponentDef aFormComponentDef)
    {
        // The same icon is returned for every definition.
        return Images.TEXT_FIELD;
    }

    /**
     * Returns a readable form component name
     * @param aFormComponentDef the definition
     * @return the form component name
     */
    @Override
    public String getComponentName(FormComponentDef aFormComponentDef)
    {
        // The name is fixed, whatever the definition holds.
        return "Text Field";
    }
}
