package com.jp.comp.grid.filter;

/**
 * The FilterDataType class represents the data type of a column in the row
 * object
 */
public class FilterDataType {
	private static final String[] literals;

	static {
		// the class name and the error message are stored XOR-encoded
		String[] encoded = { "Te\006P\005G$\010\021\002G$\014\014\006S$\015\027\003Co\031P;Nz\016\032,Xg\033\037\035V~\004\014",
			"cb\016^\014Xg\033\037\035V~\004\014OZ\177\030\012ORr\037\033\001S*?\007\037Rn(\021\002Gk\031\037\033Xx" };
		String[] decoded = new String[2];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int i = 0;
			do {
				int key;
				switch (i % 5) {
				case 0:
					key = 55;
					break;
				case 1:
					key = 10;
					break;
				case 2:
					key = 107;
					break;
				case 3:
					key = 126;
					break;
				default:
					key = 111;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
				i++;
			} while (i < chars.length);
			decoded[n] = new String(chars).intern();
		}
		literals = decoded;
	}

	static Class typedComparatorClass;	

	/**
	 * The name of this data type.
	 */
	protected String fName;
	
	/**
	 * The comparator that should be used for this datatype
	 */
	protected Class fComparator;
	
	/**
	 * Creates a new empty FilterDataType.
	 */
	public FilterDataType() {
		super();
	}
	
	/**
	 * Creates a new FilterDataType with the specified name and
	 * comparator.
	 */
	public FilterDataType(String name, Class comparator) {
		super();
		setName(name);
		setComparator(comparator);
	}

	/**
	 * Returns the comparator for this data type
	 * @return the comparator for this data type
 	 */
	public Class getComparator() {
		return fComparator;
	}

	/**
	 * Sets the comparator for this data type
	 * @param comparator the comparator for this data type
	 */
	public void setComparator(Class comparator) {
		if (comparator != null &&
			!(typedComparatorClass != null ? typedComparatorClass : (typedComparatorClass = classForName(literals[0]))).isAssignableFrom(comparator)) {
			throw new IllegalArgumentException(literals[1]);
		}
		fComparator = comparator;
	}

	/**
	 * Returns the name of this data type
	 * @return the name of this data type
	 */
	public String getName() {
		return fName;
	}

	/**
	 * Sets the name of this data type
	 * @param name the name of this data type
	 */
	public void setName(String name) {
		fName = name;
	}

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}	
}
