package com.jp.app.protection.mconsole;

import dev.kit.appshell.mconsole.ServerConnection;

/**
 * A command-line action of the console: checked first, then performed on a
 * connected server.
 */
public abstract class CommandLineAction {

	/**
	 * Set by the constructor; subclasses read their arguments from it in init and perform.
	 */
	protected CommandLineActionData data;

	public CommandLineAction(CommandLineActionData data) {
		this.data = data;
	}

	/** @return whether the action's arguments are valid */
	public abstract boolean init();

	/** @return whether the action succeeded */
	public abstract boolean perform(ServerConnection conn);
}
