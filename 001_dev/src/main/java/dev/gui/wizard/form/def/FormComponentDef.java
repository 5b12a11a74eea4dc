package dev.gui.wizard.form.def;

import dev.util.StringUtils;

import java.awt.Insets;
import java.io.Serializable;

/**
 * Base class for form elements definition.<br/>
 */
public abstract class FormComponentDef implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    public FormComponentDef() {
    }

    public FormComponentDef(String aID, String aName) {
        fID = aID;
        fName = aName;
    }

    public FormComponentDef(String aID, String aName, String aDescription) {
        fID = aID;
        fName = aName;
        fDescription = aDescription;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object clone() {
        // The copy is shallow, so the clone and the original share the same Insets object.
        // Changing one copy's insets in place affects both.
        try {
            return super.clone();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns description.
     */
    public String getDescription() {
        return fDescription;
    }

    /**
     * Sets description.
     */
    public void setDescription(String aDescription) {
        fDescription = aDescription;
    }

    /**
     * Returns component identifier.
     */
    public String getID() {
        return fID;
    }

    /**
     * Sets component identifier.
     */
    public void setID(String aID) {
        fID = aID;
    }

    /**
     * Returns component name.
     */
    public String getName() {
        return fName;
    }

    /**
     * Sets component name.
     */
    public void setName(String aName) {
        fName = aName;
    }

    /**
     * Returns insets.
     */
    public Insets getInsets() {
        return fInsets;
    }

    /**
     * Sets insets.
     */
    public void setInsets(Insets aInsets) {
        fInsets = aInsets;
    }

    /**
     * Checks validity.
     *
     * @return Problem description, <code>null</code> if no problems.
     */
    public String checkValid() {
        String result = null;
        // The identifier is the only thing checked here. Subclasses add their own checks and defer
        // to this one.
        if (StringUtils.noValue(getID())) {
            result = "Identifier should be specified";
        }
        return result;
    }

    /**
     * Field description.
     */
    protected String fDescription;

    /**
     * Field identifier.
     */
    protected String fID;

    /**
     * Field name.
     */
    protected String fName;

    /**
     * Insets for component.
     */
    protected Insets fInsets = new Insets(0, 0, 0, 0);

}
