package dev.gui.wizard.form.def;

/**
 * Form text area component definition.<br/>
*/
public class TextAreaFormComponentDef extends ValueFormComponentDef {
    
    /**
     * New class instance.
     */
    public TextAreaFormComponentDef() {
    }
    
    /**
     * New class instance.
     */
    public TextAreaFormComponentDef(String aID, String aName) {
        super(aID, aName);
    }

    /**
     * New class instance.
     */
    public TextAreaFormComponentDef(String aID, String aName, String aDescription) {
        super(aID, aName, aDescription);
    }

    /**
     * New class instance.
     */
    public TextAreaFormComponentDef(String aID, String aName, String aDescription, String aDefaultValue) {
        super(aID, aName, aDescription, aDefaultValue);
    }
    
    /**
     * New class instance.
     */
    public TextAreaFormComponentDef(String aID, String aName, String aDescription, String aDefaultValue, 
            boolean aMandatory) {
        super(aID, aName, aDescription, aDefaultValue, aMandatory);
    }
    
    /**
    * Returns row count.
    * 
    * @return Values.
    */
    public int getRowCount() {
        return fRowCount;
    }
    
    /**
    * Sets row count.
    * 
    * @param aRowCount Count.
    */
    public void setRowCount(int aRowCount) {
        // Values below 1 are ignored without an error, so the row count is always at least 1. For
        // example, setRowCount(0) keeps the previous count.
        if (aRowCount >= 1) {
            fRowCount = aRowCount;
        }
    }

    /**
     * Number of rows.
     */
    protected int fRowCount = 1;
    
}
