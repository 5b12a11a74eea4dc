/*
 * Message pane whose link clicks are routed to the AppShell singleton's openUrl, which may throw
 * IOException.
 */
package dev.kit.appshell.comp;

import dev.gui.pane.InplaceMessagePane;
import dev.kit.appshell.AppShell;

import java.io.IOException;
import java.net.URL;

public class AppShellInplaceMessagePane extends InplaceMessagePane {
	static final long serialVersionUID = 7192384644220017123L;

	@Override
	protected void openLink(URL url) throws IOException {
		AppShell.getInstance().openUrl(url);
	}
}
