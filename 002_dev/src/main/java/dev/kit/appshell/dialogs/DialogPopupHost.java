package dev.kit.appshell.dialogs;

import dev.gui.PopupHost;

import java.awt.Component;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * Help of a dialog: opens the topic of the dialog's content (its context
 * sensitive help id) in the help set that the shell serves.
 */
public class DialogPopupHost implements PopupHost {

	/** The broker of sharedBrokerHelpSet: made once, so that every request shows the same help window. */
	private static HelpBroker sharedBroker;
	/**
	 * This is the help set the shared broker was made for.
	 */
	private static HelpSet sharedBrokerHelpSet;

	protected final String fHelpId;
	protected final JComponent fContent;

	public DialogPopupHost() {
		fHelpId = null;
		fContent = null;
	}

	public DialogPopupHost(JDialog dialog, String helpId) {
		fHelpId = helpId;
		fContent = null;
	}

	public DialogPopupHost(JDialog dialog, JComponent content) {
		fHelpId = null;
		fContent = content;
	}

	protected HelpSet getHelpSet() {
		return HelpContextManager.getShellHelpSet();
	}

	/** The broker of the help set, made on the first request and reused after. */
	protected static synchronized HelpBroker getHelpBroker(HelpSet helpSet) {
		// A new broker is made only when the help set changes, by identity, so an equal but
		// distinct set still gets a new one. The lock keeps concurrent callers on one broker.
		if (sharedBrokerHelpSet != helpSet) {
			sharedBroker = helpSet.createHelpBroker();
			sharedBrokerHelpSet = helpSet;
		}
		return sharedBroker;
	}

	protected String getHelpId(Component source) {
		// A fixed id wins; otherwise the id set on the content is used, else the id on the source.
		if (fHelpId != null)
			return fHelpId;
		Component c = fContent != null ? fContent : source;
		return c != null ? CSH.getHelpIDString(c) : null;
	}

	/** Opens the help topic of the dialog. */
	public void open(Component source) {
		HelpSet helpSet = getHelpSet();
		// When no help set is served, nothing opens.
		if (helpSet == null)
			return;
		HelpBroker broker = getHelpBroker(helpSet);
		String id = getHelpId(source);
		// Without an id, the broker keeps the topic it has.
		if (id != null)
			broker.setCurrentID(id);
		broker.setDisplayed(true);
	}

	/** Whether there is help to open. */
	public boolean isOpen() {
		// This tells whether help is available, not whether a help window is shown.
		return getHelpSet() != null;
	}
}
