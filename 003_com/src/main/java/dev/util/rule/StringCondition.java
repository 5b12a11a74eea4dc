/*
 * A text comparison condition that lowercases both sides before comparing and treats null as empty
 * text.
 */
package dev.util.rule;

import dev.util.StringUtils;

/** Compares text, ignoring case. */
public class StringCondition extends BasicCondition
{
	private static final int[] OPERATORS = { EQUAL, NOT_EQUAL, CONTAINS, STARTS_WITH, ENDS_WITH, LIKE, EMPTY, NOT_EMPTY };

	public int[] getOperators()
	{
		return OPERATORS;
	}

	protected boolean test( Object left, int operator, Object right )
	{
		// Lowercasing both sides makes "Host.Example.COM" ENDS_WITH ".example.com" true; the LIKE
		// pattern is lowercased as well.
		String l = left != null ? left.toString().toLowerCase() : "";
		String r = right != null ? right.toString().toLowerCase() : "";
		switch( operator )
		{
			case EQUAL: return l.equals( r );
			case NOT_EQUAL: return !l.equals( r );
			case CONTAINS: return l.contains( r );
			case STARTS_WITH: return l.startsWith( r );
			case ENDS_WITH: return l.endsWith( r );
			case LIKE: return StringUtils.like( l, r );
			default: return false;
		}
	}
}
