/*
 * Runs two rule groups in sequence behind an optional condition, succeeding only when the first
 * group's outcome is decisive and the second's is successful but not decisive. Each group is a
 * CompositeRule in first-failure mode.
 */
package dev.util.rule;

import com.jp.protection.priv.pro.lserver.BasicLicensingServerModule;

import java.util.List;

public class PairRule extends Rule
{
	protected CompositeRule first;
	protected CompositeRule second;

	public PairRule( Condition first, Condition second )
	{
		super(  );

		int count = counter;
		this.first =
			new CompositeRule( new DelegatingRule( first ) );
		this.first.setMode( CompositeRule.MODE_FIRST_FAILURE );

		this.second =
			new CompositeRule( new DelegatingRule( second ) );
		this.second.setMode( CompositeRule.MODE_FIRST_FAILURE );

		// The shared Rule.counter grows only while the imported debug flag is set.
		if( BasicLicensingServerModule.debugEnabled )
		{
			count++;
			counter = count;
		}
	}

	public PairRule( List<Rule> first, List<Rule> second )
	{
		this.first = new CompositeRule( first );
		this.first.setMode( CompositeRule.MODE_FIRST_FAILURE );
		this.second = new CompositeRule( second );
		this.second.setMode( CompositeRule.MODE_FIRST_FAILURE );
	}

	public PairRule(  )
	{
		this( (List<Rule>) null, (List<Rule>) null );
	}

	public CompositeRule getSecond(  )
	{
		return second;
	}

	public CompositeRule getFirst(  )
	{
		return first;
	}

	@Override public Outcome execute( RuleContext context )
	{
		int count = counter;
		// A missing condition falls back to RuleStatus.DEFAULT rather than skipping evaluation.
		RuleStatus condStatus =
			( getCondition(  ) != null )
			? getCondition(  ).evaluate( context )
			: RuleStatus.DEFAULT;

		Outcome outcome = null;

		if( condStatus.isMatched(  ) )
		{
			outcome = getFirst(  ).executeChildren( context, Outcome.SUCCESS );

			// A non-decisive first-group outcome is passed back unchanged, and the second group
			// never runs.
			if( !outcome.isDecisive(  ) )
			{
				return outcome;
			}

			outcome = getSecond(  ).executeChildren( context, Outcome.SUCCESS );

			// a decisive second group turns the pair into a failure
			if( outcome.isDecisive(  ) )
			{
				outcome = Outcome.FAILURE;

				if( count == 0 )
				{
					return outcome;
				}
			}

			// A non-decisive but unsuccessful second outcome is returned as is; only a successful,
			// non-decisive one becomes SUCCESS.
			if( !outcome.isSuccessful(  ) )
			{
				return outcome;
			}

			outcome = Outcome.SUCCESS;

			if( count == 0 )
			{
				return outcome;
			}

			return outcome;
		}

		// When the condition is unmatched, the status's outcome and reason are copied into a fresh
		// Outcome, and neither group runs.
		outcome =
			new Outcome( condStatus.getOutcome(  ), condStatus.getReason(  ) );

		return outcome;
	}
}
