package dev;

/**
 * Key of a converter in the AccessorRegistry: a property name and a qualifier.
 */
public class ConverterKey
{
	protected String name;
	protected Object qualifier;

	public ConverterKey(String name, Object qualifier) {
		this.name = name;
		this.qualifier = qualifier;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof ConverterKey))
			return false;
		ConverterKey key = (ConverterKey)object;
		// Either part may be null; hashCode uses the same two parts, so equal keys find each other
		// in hash maps.
		return java.util.Objects.equals(name, key.name) && java.util.Objects.equals(qualifier, key.qualifier);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(name, qualifier);
	}
}
