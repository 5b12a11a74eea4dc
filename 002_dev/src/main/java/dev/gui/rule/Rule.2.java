package dev.gui.rule;

import dev.util.rule.BasicCondition;

/**
 * Base for rule kinds. Each subclass fixes the type and supplies a matching editor and condition.
 */
public abstract class Rule {
    /**
     * Both constructors overwrite this default.
     */
    protected int type = RuleRegistry.TYPE_STRING;
    protected String name;
    protected String title;
    protected String description;
    /**
     * Null until setOptions is called, so callers must handle a rule without options.
     */
    protected Option[] options;
    protected boolean enabled = true;
    public static boolean lenient;

    /**
     * Constructor for the Rule object
     *
     * @param type        The type of this rule
     * @param name        The primary key
     * @param title       The text used to represent this rule in its symbolic form
     * @param description The description of this rule
     */
    public Rule(int type,
                String name,
                String title,
                String description) {
        this.type = type;
        this.name = name;
        this.title = title;
        this.description = description;
    }


    /**
     * Constructor for the Rule object
     *
     * @param type  The type of this rule
     * @param name  The primary key
     * @param title The text used to represent this rule in its symbolic form
     */
    public Rule(int type,
                String name,
                String title) {
        // Leaves the description null, so getDescription returns null for such rules.
        this.type = type;
        this.name = name;
        this.title = title;
    }

    public abstract RuleEditor createEditor();

    public abstract BasicCondition createCondition();

    /**
     * Gets the options attribute of the Rule object
     *
     * @return The options value
     */
    public Option[] getOptions() {
        return options;
    }


    /**
     * Sets the options attribute of the Rule object
     *
     * @param options The new options value
     */
    public void setOptions(Option[] options) {
        // Stores the array itself, not a copy. getOptions hands the same array back, so changes to
        // it show through the rule.
        this.options = options;
    }


    /**
     * Determines whether the object is enabled
     *
     * @return true/false
     */
    public boolean isEnabled() {
        return enabled;
    }


    /**
     * Sets the enabled attribute of the Rule object
     *
     * @param enabled The new enabled value
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    /**
     * Gets the name attribute of the Rule object
     *
     * @return The name value
     */
    public String getName() {
        return name;
    }


    /**
     * Gets the description attribute of the Rule object
     *
     * @return The description value
     */
    public String getDescription() {
        return description;
    }


    /**
     * Gets the title attribute of the Rule object
     *
     * @return The title value
     */
    public String getTitle() {
        return title;
    }


    /**
     * Gets the type attribute of the Rule object
     *
     * @return The type value
     */
    public int getType() {
        return type;
    }


    public String toString() {
        // Swing lists and combo boxes display a rule by this text.
        return title;
    }
}
