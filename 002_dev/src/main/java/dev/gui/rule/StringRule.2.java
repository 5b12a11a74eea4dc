package dev.gui.rule;

import dev.util.rule.BasicCondition;
import dev.util.rule.StringCondition;

/**
 * A rule that performs string comparisons.
 *
 * @see Rule
 * @see StringRuleEditor
 */
public class StringRule extends Rule {

    /**
     * Constructor for the Rule object
     *
     * @param name        The primary key
     * @param title       The text used to represent this rule in its symbolic form
     * @param description The description of this rule
     */
    public StringRule(String name,
                      String title,
                      String description) {
        // Fixes the type to TYPE_STRING whichever constructor is used.
        super(RuleRegistry.TYPE_STRING, name, title, description);
    }


    /**
     * Constructor for the Rule object
     *
     * @param name  The primary key
     * @param title The text used to represent this rule in its symbolic form
     */
    public StringRule(String name,
                      String title) {
        // Leaves the description null.
        super(RuleRegistry.TYPE_STRING, name, title);
    }


    /**
     * Gets an editor that can modify data for this rule type
     *
     * @return The Editor value
     */
    @Override
    public RuleEditor createEditor() {
        // Returns a new editor on every call, so no editor is shared.
        return new StringRuleEditor();
    }


    @Override
    public BasicCondition createCondition() {
        // Each call returns a new, separate StringCondition.
        return new StringCondition();
    }
}
