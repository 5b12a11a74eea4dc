package dev.kit.appshell.dialogs;

import dev.kit.appshell.AppShell;

import java.awt.AWTEvent;

import javax.help.CSH;
import javax.help.HelpSet;

/**
 * Context sensitive help of the shell: every component's topic is looked up
 * in the help set the shell serves.
 */
public class HelpContextManager implements CSH.Manager {

	/** The help set that the shell serves, or null. */
	static HelpSet getShellHelpSet() {
		AppShell shell = AppShell.getInstance();
		// With no shell or no such service, this returns null and no help is shown.
		return shell != null ? (HelpSet) shell.getService(HelpSet.class) : null;
	}

	public HelpSet getHelpSet(Object component, AWTEvent event) {
		return getShellHelpSet();
	}

	/** The topic stays the one set on the component; none is made up here. */
	public String getHelpIDString(Object component, AWTEvent event) {
		// Returning null leaves the topic to the id set on the component.
		return null;
	}
}
