/*
 * Supplies the label form component, its icon and its display name; the icon and name ignore the
 * definition passed in, while creation hands it straight to LabelFormComponent.
 */
package dev.gui.wizard.form;

import dev.gui.wizard.form.def.FormComponentDef;
import dev.gui.wizard.form.res.Images;

import javax.swing.Icon;

/**
 * Component provider for {@link LabelFormComponent}.
 */
public class LabelFormComponentProvider implements FormComponent.Provider
{
  /**
   * {@inheritDoc}
   */
  public FormComponent createFormComponent(FormComponentDef aFormComponentDef)
  {
    // LabelFormComponent's constructor casts this definition to LabelFormComponentDef, so any
    // other definition type fails there with a ClassCastException.
    return new LabelFormComponent(aFormComponentDef);
  }

  /**
   * {@inheritDoc}
   */
  public Icon getIcon(FormComponentDef aFormComponentDef)
  {
    return Images.LABEL;
  }

  /**
   * {@inheritDoc}
   */
  public String getComponentName(FormComponentDef aFormComponentDef)
  {
    return "Label";
  }
}
