/*
 * Defines a single check box on a wizard form, keeping its boolean default in the inherited string
 * default value.
 */
package dev.gui.wizard.form.def;

/**
 * Form single check box definition.<br/>
 */
public class CheckBoxFormComponentDef extends ValueFormComponentDef {

    public CheckBoxFormComponentDef(String aID, String aName) {
        this(aID, aName, null, false);
    }

    public CheckBoxFormComponentDef(String aID, String aName, String aDescription) {
        this(aID, aName, aDescription, false);
    }

    public CheckBoxFormComponentDef(String aID, String aName, String aDescription,
                                    boolean aDefaultValue) {
        // The default is stored as the text "true" or "false"; constructors without a flag pass
        // false, so it is never null.
        super(aID, aName, aDescription, aDefaultValue ? Boolean.TRUE.toString() :
                Boolean.FALSE.toString());
    }

    public CheckBoxFormComponentDef() {
        this(null, null, null, false);
    }
}
