package dev.util.rule;

import java.util.List;

/** Rules executed one after another. */
public class RuleChain extends CompositeRule
{
	public RuleChain( List<Rule> rules )
	{
		super( rules );
	}
}
