package dev.gui.rule;

/**
 * Represents a single legal value for a rule option.
 */
public class Option {

    //~ Member Variables

    protected Object value;
    /**
     * May be null. getLabel then falls back to the value's text.
     */
    protected String label;

    //~ Constructors

    public Option(Object value,
                  String label) {
        this.value = value;
        this.label = label;
    }

    //~ Methods

    /**
     * Gets the label associated with the option, or the value's text if no label was given
     *
     * @return The Label value
     */
    public String getLabel() {
        // Throws NullPointerException when both the label and the value are null.
        return (label != null) ? label : value.toString();
    }


    /**
     * Gets the value associated with the option
     *
     * @return The Value value
     */
    public Object getValue() {
        return value;
    }


    /**
     * The label of the option
     *
     * @return The label value
     */
    public String toString() {
        return getLabel();
    }


    public boolean matches(Object o) {
        // Plain equals with no coercion. A null value throws here.
        return value.equals(o);
    }
}
