package dev.gui.rule;

import dev.util.rule.BasicCondition;
import dev.util.rule.NumberCondition;

/**
 * Rule that checks for numeric matches.
 *
 * @see Rule
 * @see NumberRuleEditor
 */
public class NumberRule extends Rule {

    /**
     * Constructor for the Rule object
     *
     * @param name        The primary key
     * @param title       The text used to represent this rule in its symbolic form
     * @param description The description of this rule
     */
    public NumberRule(String name,
                      String title,
                      String description) {
        // Fixes the type to TYPE_NUMBER whichever constructor is used.
        super(RuleRegistry.TYPE_NUMBER, name, title, description);
    }


    /**
     * Constructor for the Rule object
     *
     * @param name  The primary key
     * @param title The text used to represent this rule in its symbolic form
     */
    public NumberRule(String name,
                      String title) {
        // Leaves the description null.
        super(RuleRegistry.TYPE_NUMBER, name, title);
    }


    /**
     * Creates an editor that can modify data for this rule type
     *
     * @return The Editor value
     */
    @Override
    public RuleEditor createEditor() {
        // Returns a new editor on every call, so no editor is shared.
        return new NumberRuleEditor();
    }


    @Override
    public BasicCondition createCondition() {
        // Each call returns a new, separate NumberCondition.
        return new NumberCondition();
    }
}
