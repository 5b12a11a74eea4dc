package dev.util.rule;

/** Settings of the rule loader. */
public class RuleConfig
{
	/** Takes only the first condition of each group; false is the normal path. */
	public static boolean stopAfterFirst;
}
