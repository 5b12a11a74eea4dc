/*
 * Keeps one shared registry, reached through getInstance, that stores rules in a list whose
 * entries are keyed by rule name, so getRule can fetch a rule by its name.
 */
package dev.gui.rule;

import dev.util.HashedListStrategy;
import dev.util.collections.HashedBoundList;

import java.util.ArrayList;
import java.util.List;

/**
 * A repository of registered rules, looked up by name.
 */
public class RuleRegistry {

	public static final int TYPE_NUMBER = 1;
	public static final int TYPE_STRING = 2;

	protected static RuleRegistry instance = new RuleRegistry();

	/** Rules keyed by their name. */
	protected HashedBoundList rules =
		new HashedBoundList(new ArrayList(), new HashedListStrategy() {
			static final long serialVersionUID = 1978172753253945196L;
			// Uses the rule's name as the key, which is what lets getRule(name) find a rule added
			// through addRule.
			public Object getKeyForObject(Object val) {
				return ((Rule)val).getName();
			}
		});

	public static RuleRegistry getInstance() {
		return instance;
	}

	public List getRules() {
		return rules;
	}

	public void addRule(Rule rule) {
		rules.add(rule);
	}

	public void removeRule(Rule rule) {
		rules.remove(rule);
	}

	public Rule getRule(String ruleName) {
		return (Rule)rules.get(ruleName);
	}
}
