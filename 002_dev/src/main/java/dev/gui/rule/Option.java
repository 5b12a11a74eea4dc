package dev.gui.rule;

/** A rule option. */
public class Option
{
	protected Object value;
	protected String label;

	/** Create an option. */
	public Option(Object value, String label) {
		this.value = value;
		this.label = label;
	}

	/** Get the label. */
	public String getLabel() {
		return ((label != null) ? label : value.toString());
	}

	/** Get the value. */
	public Object getValue() {
		return value;
	}

	public String toString() {
		return getLabel();
	}

	/** Check for a value match. */
	public boolean matches(Object aValue) {
		return value.equals(aValue);
	}
}
