package dev.gui.rule;

import dev.util.rule.BasicCondition;

/**
 * An object that can create a component for editing a condition
 *
 * @see NumberRuleEditor
 * @see StringRuleEditor
 */
public interface RuleEditor {

    /**
     * Gets an identifier for the kind of rule that this editor can handle.
     *
     * @return An integer constant
     */
    int getKind();


    /**
     * Assigns the condition being edited
     *
     * @param condition The condition to edit
     * @param rule      The rule that the condition will check
     */
    public void initCondition(BasicCondition condition, Rule rule);


    /**
     * Clears the condition being edited
     *
     * @param condition The condition to clear
     * @see #initCondition(BasicCondition, Rule)
     */
    public void clearCondition(BasicCondition condition);


    /**
     * Indicates that this editor is usable by the user.
     *
     * @return <tt>true</tt> if the condition can be changed by the user, <tt>false</tt> if
     *         the editor is for display only
     */
    public boolean isEditable();
}
