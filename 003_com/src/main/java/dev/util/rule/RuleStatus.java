package dev.util.rule;

import java.io.Serializable;

/** The result of evaluating a condition; its code is an Outcome code. */
public class RuleStatus implements Serializable
{
	/**
	 * A condition that did not match carries OK, not FAILED, so it is no failure.
	 */
	public static final RuleStatus PASSED = new RuleStatus( Outcome.MATCHED, null );
	/** The status of a rule without a condition: it applies. */
	public static final RuleStatus DEFAULT = PASSED;
	public static final RuleStatus NOT_MATCHED = new RuleStatus( Outcome.OK, null );

	protected final int code;
	protected final String message;

	public RuleStatus( int code, String message )
	{
		this.code = code;
		this.message = message;
	}

	public boolean isPassed() { return code == Outcome.MATCHED; }
	public boolean isMatched() { return isPassed(); }
	public int getCode() { return code; }
	public String getMessage() { return message; }
	public int getOutcome() { return code; }
	public String getReason() { return message; }
}
