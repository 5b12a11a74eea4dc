package dev.util.rule;

import java.io.Serializable;

/**
 * The result of executing a rule. A rule passes with OK when nothing objects, with MATCHED
 * when its condition matched (which decides a pair rule), or ends with FAILED or ERROR.
 */
public class Outcome implements Serializable
{
	/**
	 * RuleStatus uses the same codes: a passed condition carries MATCHED, one not matched carries
	 * OK, so both count as successful.
	 */
	public static final int OK = 0;
	public static final int MATCHED = 1;
	public static final int FAILED = 2;
	public static final int ERROR = 3;

	public static final Outcome SUCCESS = new Outcome( OK, null );
	public static final Outcome FAILURE = new Outcome( FAILED, null );

	protected final int code;
	protected final String message;
	protected final Object value;

	public Outcome( int code, String message )
	{
		this( code, message, null );
	}

	public Outcome( int code, String message, Object value )
	{
		this.code = code;
		this.message = message;
		this.value = value;
	}

	public int getCode() { return code; }
	public String getMessage() { return message; }
	public Object getValue() { return value; }

	/** A matched condition decides a pair rule. */
	public boolean isDecisive() { return code == MATCHED; }
	public boolean isSuccessful() { return code == OK || code == MATCHED; }
	public boolean isSuccess() { return isSuccessful(); }
	public boolean isFailure() { return code == FAILED; }
	public boolean isError() { return code == ERROR; }

	@Override
	public String toString()
	{
		return code + (message != null ? ": " + message : "");
	}
}
