package dev.gui.rule;

import dev.util.rule.BasicCondition;

/**
 * Abstract base class for all rules.
 * <p>
 * The properties of a rule are:
 * <ul>
 * <li>The name of the rule
 * <li>A title for the rule
 * <li>A description of the rule (optional)
 * <li>The type of the rule value
 * <li>A status indicating if the rule is enabled or not
 * </ul>
 */
public abstract class Rule
{
	public static boolean lenient = false;

	protected int type = RuleRegistry.TYPE_STRING;
	protected String name;
	protected String title;
	protected String description;
	protected Option[] options;
	protected boolean enabled = true;

	/** Construct a rule with the specified properties. */
	public Rule(int type, String name, String title, String description) {
		this.type = type;
		this.name = name;
		this.title = title;
		this.description = description;
	}

	/** Construct a rule. */
	public Rule(int type, String name, String title) {
		this.type = type;
		this.name = name;
		this.title = title;
	}

	/** Create a new editor for this rule. */
	public abstract RuleEditor createEditor();

	/** Create a new condition for this rule. */
	public abstract BasicCondition createCondition();

	/** Get options for the rule. */
	public Option[] getOptions() {
		return options;
	}

	/** Set options for the rule. */
	public void setOptions(Option[] options) {
		this.options = options;
	}

	/** Check if the rule is enabled. */
	public boolean isEnabled() {
		return enabled;
	}

	/** Enable or disable the rule. */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Get the rule name. */
	public String getName() {
		return name;
	}

	/** Get the rule description. */
	public String getDescription() {
		return description;
	}

	/** Get the rule title. */
	public String getTitle() {
		return title;
	}

	/** Get the type of rule. */
	public int getType() {
		return type;
	}

	public String toString() {
		return title;
	}
}
