package dev.gui.wizard.form.def;

/**
 * Base class for form elements definitions with value.<br/>
 */
public abstract class ValueFormComponentDef extends FormComponentDef {
    private static final long serialVersionUID = 1L;

    public ValueFormComponentDef() {
    }

    public ValueFormComponentDef(String aID, String aName) {
        super(aID, aName);
    }

    public ValueFormComponentDef(String aID, String aName, String aDescription) {
        super(aID, aName, aDescription);
    }

    /**
     * Input is not mandatory when built this way, since fMandatory keeps its default of false.
     */
    public ValueFormComponentDef(String aID, String aName, String aDescription, String aDefaultValue) {
        super(aID, aName, aDescription);
        fDefaultValue = aDefaultValue;
    }

    public ValueFormComponentDef(String aID, String aName, String aDescription, String aDefaultValue,
                                 boolean aMandatory) {
        // Delegates so that the default value is set in one place, then adds the mandatory flag.
        this(aID, aName, aDescription, aDefaultValue);
        fMandatory = aMandatory;
    }

    /**
     * Returns default value.
     *
     * @return Default value.
     */
    public String getDefaultValue() {
        // Returns the raw string form. For check boxes this is "true" or "false".
        return fDefaultValue;
    }

    /**
     * Sets default value.
     *
     * @param aDefaultValue Default value (string representation).
     */
    public void setDefaultValue(String aDefaultValue) {
        fDefaultValue = aDefaultValue;
    }

    /**
     * Returns if input is mandatory.
     *
     * @return Flag.
     */
    public boolean isMandatory() {
        return fMandatory;
    }

    /**
     * Sets flag if input is mandatory.
     *
     * @param aMandatory Flag.
     */
    public void setMandatory(boolean aMandatory) {
        fMandatory = aMandatory;
    }

    /**
     * Default value.
     */
    protected String fDefaultValue;

    /**
     * Flag if input is mandatory.
     */
    protected boolean fMandatory = false;

}
