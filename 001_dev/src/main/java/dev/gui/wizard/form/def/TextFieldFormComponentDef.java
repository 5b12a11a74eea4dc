package dev.gui.wizard.form.def;

/**
 * Form single line text field definition.<br/>
 */
public class TextFieldFormComponentDef extends ValueFormComponentDef {
    /**
     * New class instance.
     */
    public TextFieldFormComponentDef() {
    }
    
    /**
     * New class instance.
     */
    public TextFieldFormComponentDef(String aID, String aName) {
        super(aID, aName);
    }

    /**
     * New class instance.
     */
    public TextFieldFormComponentDef(String aID, String aName, String aDescription) {
        super(aID, aName, aDescription);
    }

    /**
     * New class instance.
     */
    public TextFieldFormComponentDef(String aID, String aName, String aDescription, String aDefaultValue) {
        super(aID, aName, aDescription, aDefaultValue);
    }

    /**
     * New class instance.
     */
    public TextFieldFormComponentDef(String aID, String aName, String aDescription, String aDefaultValue, boolean 
            aMandatory) {
        // No mask is set here. Only the six-argument constructor or setMask assigns one.
        super(aID, aName, aDescription, aDefaultValue, aMandatory);
    }

    /**
     * New class instance.
     */
    public TextFieldFormComponentDef(String aID, String aName, String aDescription, String aDefaultValue, boolean 
            aMandatory, String aMask) {
        // The mask is stored as given. A null value means no mask, the same as in the shorter
        // constructors.
        super(aID, aName, aDescription, aDefaultValue, aMandatory);
        fMask = aMask;
    }

    /**
     * Returns input mask.
     * 
     * @return Mask.
     */
    public String getMask() {
        return fMask;
    }
    
    /**
     * Sets input mask.
     * 
     * @param aMask Mask.
     */
    public void setMask(String aMask) {
        fMask = aMask;
    }

    /**
     * Mask.
     */
    protected String fMask;
    
}
