package dev.gui.rule;

import dev.util.collections.HashedBoundList;

import java.util.ArrayList;
import java.util.List;

/**
 * A registry of rules
 */
public class RuleRegistry {
    /**
     * Constant that identifies a rule that works with numeric field values.
     */
    public final static int TYPE_NUMBER = 1;


    /**
     * Constant that identifies a rule that works with String field values.
     */
    public final static int TYPE_STRING = 2;

    /**
     * One shared registry, created when the class loads.
     */
    protected static RuleRegistry instance = new RuleRegistry();

    /**
     * Built with a listener that is given this registry.
     */
    protected HashedBoundList rules = new HashedBoundList(new ArrayList(),
                                                          new RuleRegistryListener(this));

    public static RuleRegistry getInstance() {
        return instance;
    }


    public List getRules() {
        // Returns the live list, not a copy, so changes made through it affect the registry.
        return rules;
    }


    public void addRule(Rule rule) {
        rules.add(rule);
    }


    public void removeRule(Rule rule) {
        rules.remove(rule);
    }


    public Rule getRule(String name) {
        // Looks a rule up by its name, and casts the result to Rule.
        return (Rule) rules.get(name);
    }
}
