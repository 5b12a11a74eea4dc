package dev.util.rule;

import java.io.Serializable;

/** A condition that a rule checks against the properties of a rule context. */
public interface Condition extends Serializable
{
	RuleStatus evaluate( RuleContext context );
}
