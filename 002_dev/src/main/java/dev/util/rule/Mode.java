package dev.util.rule;

/**
 * The Class Mode.
 */
public class Mode {
	
	/** The Constant ONE. */
	public static final Mode ONE= new Mode(1);
	
	/** The Constant TWO. */
	public static final Mode TWO= new Mode(2);
	
	/** The value. */
	protected int value= 2;
	
	/** The name. */
	protected String name;
	
	/**
	 * Instantiates a new mode.
	 *
	 * @param value the value
	 * @param name the name
	 */
	public Mode(int value, String name){
		super();
		// Both constructors overwrite the field default of 2.
		this.value= value;
		this.name= name;
	}
	
	/**
	 * Instantiates a new mode.
	 *
	 * @param value the value
	 */
	public Mode(int value){
		super();
		// Leaves name null, so getName returns null for ONE and TWO.
		this.value= value;
	}
	
	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName(){
		return name;
	}
	
	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public int getValue(){
		return value;
	}
	
	/**
	 * Checks if is one.
	 *
	 * @return true, if is one
	 */
	public boolean isOne(){
		return value == 1;
	}
	
	/**
	 * Checks if is two.
	 *
	 * @return true, if is two
	 */
	public boolean isTwo(){
		return value == 2;
	}

	/**
	 * Checks if is three.
	 *
	 * @return true, if is three
	 */
	public boolean isThree(){
		// No constant holds 3, so this is true only for a Mode built directly with value 3.
		return value == 3;
	}
}
