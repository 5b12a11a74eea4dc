/*
 * A numeric comparison condition. Text values are parsed into numbers when they are set and again
 * when they are compared, and both operands are compared as doubles.
 */
package dev.util.rule;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

/** Compares numbers; text operands are parsed in the default locale. */
public class NumberCondition extends BasicCondition
{
	private static final int[] OPERATORS = { EQUAL, NOT_EQUAL, LESS, LESS_OR_EQUAL, GREATER, GREATER_OR_EQUAL, EMPTY, NOT_EMPTY };

	public static Number parseValue( String text ) throws ParseException
	{
		// A null text becomes empty text and so fails to parse. The whole trimmed text must be
		// consumed: " 42 " gives 42, while "42x" stops at index 2 of 3 and throws.
		String trimmed = text != null ? text.trim() : "";
		ParsePosition position = new ParsePosition( 0 );
		Number number = NumberFormat.getNumberInstance().parse( trimmed, position );
		if( number == null || position.getIndex() != trimmed.length() )
		{
			throw new ParseException( "Not a number: " + trimmed, position.getErrorIndex() );
		}
		return number;
	}

	public int[] getOperators()
	{
		return OPERATORS;
	}

	/** Stores a number where the text holds one. */
	@Override
	public void setValue( Object value )
	{
		try
		{
			// Text that parses is stored as a Number; any other text is kept unchanged.
			super.setValue( value instanceof String ? parseValue( (String) value ) : value );
		}
		catch( ParseException ex )
		{
			super.setValue( value );
		}
	}

	protected boolean test( Object left, int operator, Object right ) throws ParseException
	{
		// With a null on either side only NOT_EQUAL can hold, and only when exactly one side is
		// null; two nulls give false.
		if( left == null || right == null )
		{
			return operator == NOT_EQUAL && left != right;
		}
		int result = Double.compare( toDouble( left ), toDouble( right ) );
		switch( operator )
		{
			case EQUAL: return result == 0;
			case NOT_EQUAL: return result != 0;
			case LESS: return result < 0;
			case LESS_OR_EQUAL: return result <= 0;
			case GREATER: return result > 0;
			case GREATER_OR_EQUAL: return result >= 0;
			default: return false;
		}
	}

	private static double toDouble( Object value ) throws ParseException
	{
		return ( value instanceof Number ? (Number) value : parseValue( value.toString() ) ).doubleValue();
	}
}
