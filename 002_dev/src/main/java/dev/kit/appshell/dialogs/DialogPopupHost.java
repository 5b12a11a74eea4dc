package dev.kit.appshell.dialogs;

import dev.gui.PopupHost;
import dev.kit.appshell.AppShell;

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

	protected final JDialog fDialog;
	protected final String fHelpId;
	protected final JComponent fContent;

	public DialogPopupHost() {
		this(null, null, null);
	}

	public DialogPopupHost(JDialog dialog, String helpId) {
		this(dialog, helpId, null);
	}

	public DialogPopupHost(JDialog dialog, JComponent content) {
		this(dialog, null, content);
	}

	private DialogPopupHost(JDialog dialog, String helpId, JComponent content) {
		fDialog = dialog;
		fHelpId = helpId;
		fContent = content;
	}

	protected HelpSet getHelpSet() {
		AppShell shell = AppShell.getInstance();
		return shell != null ? (HelpSet) shell.getService(HelpSet.class) : null;
	}

	protected String getHelpId(Component source) {
		if (fHelpId != null)
			return fHelpId;
		Component c = fContent != null ? fContent : source;
		return c != null ? CSH.getHelpIDString(c) : null;
	}

	/** Opens the help topic of the dialog. */
	public void open(Component source) {
		HelpSet helpSet = getHelpSet();
		if (helpSet == null)
			return;
		HelpBroker broker = helpSet.createHelpBroker();
		String id = getHelpId(source);
		if (id != null)
			broker.setCurrentID(id);
		broker.setDisplayed(true);
	}

	/** Whether there is help to open. */
	public boolean isOpen() {
		return getHelpSet() != null;
	}
}
