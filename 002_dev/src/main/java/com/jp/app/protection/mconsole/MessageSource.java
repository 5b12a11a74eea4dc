package com.jp.app.protection.mconsole;

/** Gives the text of a message to show. */
public interface MessageSource {

	/**
	 * The text is asked for when it is shown, so it reflects state set after the source was given.
	 */
	String getMessageText();
}
