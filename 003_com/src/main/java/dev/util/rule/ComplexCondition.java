/*
 * Combines child conditions into one result: evaluate asks each child in list order and stops at
 * the first child whose status settles the answer, returning that child's own status.
 */
package dev.util.rule;

import java.util.ArrayList;
import java.util.List;

/** A set of conditions that matches when all of them, or any of them, match. */
public class ComplexCondition implements Condition
{
	protected List<Condition> conditions = new ArrayList<Condition>();
	protected boolean matchAll;

	public ComplexCondition()
	{
		this( true );
	}

	public ComplexCondition( boolean matchAll )
	{
		this.matchAll = matchAll;
	}

	public List<Condition> getConditions()
	{
		return conditions;
	}

	public boolean isMatchAll()
	{
		return matchAll;
	}

	public void setMatchAll( boolean matchAll )
	{
		this.matchAll = matchAll;
	}

	/** An empty set matches nothing. */
	public RuleStatus evaluate( RuleContext context )
	{
		if( conditions.isEmpty() )
		{
			return RuleStatus.NOT_MATCHED;
		}
		for( Condition condition : conditions )
		{
			RuleStatus status = condition.evaluate( context );
			// An error always stops the loop. Without this check an any-of set would skip over it,
			// because an error never counts as passed. Example: an any-of set with children
			// NOT_MATCHED then PASSED returns the second child's status.
			if( status.getCode() == Outcome.ERROR || status.isPassed() != matchAll )
			{
				return status;
			}
		}
		return matchAll ? RuleStatus.PASSED : RuleStatus.NOT_MATCHED;
	}

	@Override
	public String toString()
	{
		return matchAll ? "All of" : "Any of";
	}
}
