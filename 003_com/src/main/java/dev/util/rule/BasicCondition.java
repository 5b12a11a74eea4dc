/*
 * Base of the rule conditions. evaluate resolves both operands, reading the rule context for a
 * side whose property name is set and otherwise using that side's literal. The empty and not-empty
 * operators are decided here from the left operand alone, and every other operator goes to the
 * subclass's test. An exception from evaluation becomes an ERROR status with its message instead
 * of propagating. Each setter of an operand or of the operator clears description.
 */
package dev.util.rule;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

/**
 * Compares a left operand with a right one. Each operand is a property of the rule
 * context, when its property name is set, or a literal value.
 */
public abstract class BasicCondition implements Condition
{
	/**
	 * The operator codes index OPERATOR_NAMES and OPERATOR_TEXTS, so they must stay 0 to 11 in
	 * this order, matching both arrays.
	 */
	public static final int EQUAL = 0;
	public static final int NOT_EQUAL = 1;
	public static final int LESS = 2;
	public static final int LESS_OR_EQUAL = 3;
	public static final int GREATER = 4;
	public static final int GREATER_OR_EQUAL = 5;
	public static final int CONTAINS = 6;
	public static final int STARTS_WITH = 7;
	public static final int ENDS_WITH = 8;
	public static final int LIKE = 9;
	public static final int EMPTY = 10;
	public static final int NOT_EMPTY = 11;

	/** Operator names, as rule files write them. */
	public static final String[] OPERATOR_NAMES = { "equal", "notEqual", "less", "lessOrEqual",
		"greater", "greaterOrEqual", "contains", "startsWith", "endsWith", "like", "empty", "notEmpty" };
	private static final String[] OPERATOR_TEXTS = { "is", "is not", "is less than",
		"is at most", "is greater than", "is at least", "contains", "starts with", "ends with",
		"matches", "is empty", "is not empty" };

	protected String leftProperty;
	protected Object leftValue;
	protected int operator = EQUAL;
	protected String rightProperty;
	protected Object rightValue;
	protected String description;

	/** The operators this kind of condition offers. */
	public abstract int[] getOperators();

	/** Applies the operator to two operand values. */
	protected abstract boolean test( Object left, int operator, Object right ) throws Exception;

	public RuleStatus evaluate( RuleContext context )
	{
		// A property name takes precedence: when a side has both a property name and a literal,
		// the literal is ignored.
		Object left = leftProperty != null ? context.getProperty( leftProperty ) : leftValue;
		Object right = rightProperty != null ? context.getProperty( rightProperty ) : rightValue;
		try
		{
			if( operator == EMPTY || operator == NOT_EMPTY )
			{
				// Blank text counts as empty: "  " passes EMPTY and fails NOT_EMPTY. A value that
				// is not text is judged by its toString.
				boolean empty = left == null || left.toString().trim().length() == 0;
				// empty true with EMPTY gives PASSED, empty true with NOT_EMPTY gives NOT_MATCHED,
				// and empty false gives the reverse.
				return empty == ( operator == EMPTY ) ? RuleStatus.PASSED : RuleStatus.NOT_MATCHED;
			}
			return test( left, operator, right ) ? RuleStatus.PASSED : RuleStatus.NOT_MATCHED;
		}
		catch( Exception ex )
		{
			return new RuleStatus( Outcome.ERROR, ex.getMessage() );
		}
	}

	public String getOperatorText( int operator )
	{
		// operator must be 0 to 11; any other value throws an ArrayIndexOutOfBoundsException.
		return OPERATOR_TEXTS[ operator ];
	}

	/** The label of an operator in a list of operators. */
	public String getLabel( int operator )
	{
		return getOperatorText( operator );
	}

	public boolean hasRightOperand( int operator )
	{
		// Only EMPTY and NOT_EMPTY take no right operand, and isValueRequired follows this answer.
		return operator != EMPTY && operator != NOT_EMPTY;
	}

	public boolean isValueRequired( int operator )
	{
		return hasRightOperand( operator );
	}

	public static String formatValue( Object value )
	{
		if( value instanceof String ) return '"' + (String) value + '"';
		// Numbers and dates follow the default locale, so 1234.5 can appear as "1,234.5" in one
		// locale and in another form elsewhere.
		if( value instanceof Number ) return NumberFormat.getNumberInstance().format( value );
		if( value instanceof Date ) return DateFormat.getDateTimeInstance().format( (Date) value );
		// null is shown as empty text.
		return value != null ? value.toString() : "";
	}

	/** The right-hand literal value. */
	public Object getValue() { return rightValue; }
	/**
	 * Writes the right literal through its setter, so it also clears description.
	 */
	public void setValue( Object value ) { setRightValue( value ); }

	public String getLeftProperty() { return leftProperty; }
	public void setLeftProperty( String leftProperty ) { this.leftProperty = leftProperty; description = null; }
	public Object getLeftValue() { return leftValue; }
	public void setLeftValue( Object leftValue ) { this.leftValue = leftValue; description = null; }
	public int getOperator() { return operator; }
	public void setOperator( int operator ) { this.operator = operator; description = null; }
	public String getRightProperty() { return rightProperty; }
	public void setRightProperty( String rightProperty ) { this.rightProperty = rightProperty; description = null; }
	public Object getRightValue() { return rightValue; }
	public void setRightValue( Object rightValue ) { this.rightValue = rightValue; description = null; }
	public String getDescription() { return description; }
	public void setDescription( String description ) { this.description = description; }
}
