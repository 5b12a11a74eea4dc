package dev.util.rule;

/** Told of each child rule that a composite rule executes. */
public interface RuleListener
{
	void onRuleExecuted( CompositeRule parent, RuleContext context, Rule rule, Outcome outcome );
}
