package dev;

/** An accessor that works on the attribute of a name set on it. */
public interface NameAware {

	/**
	 * The attribute that the accessor's reads and writes refer to.
	 */
	void setAttributeName(String name);

	String getAttributeName();
}
