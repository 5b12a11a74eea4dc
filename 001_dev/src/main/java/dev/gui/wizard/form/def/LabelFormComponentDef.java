package dev.gui.wizard.form.def;

/**
 * Label component definition.<br/>
 */
public class LabelFormComponentDef extends FormComponentDef {

    /**
     * Creates new component.
     */
    public LabelFormComponentDef() {
    }

    /**
     * Creates new component.
     */
    public LabelFormComponentDef(String aName) {
        // A label has no identifier, so checkValid inherited from the base reports a missing
        // identifier unless setID is called.
        super(null, aName);
    }

    /**
     * Returns if label is divider.
     */
    public boolean isDivider() {
        return divider;
    }

    /**
     * Sets if label is divider.
     */
    public void setDivider(boolean divider) {
        this.divider = divider;
    }

    /**
     * Flag is divider.
     */
    protected boolean divider = false;

}
