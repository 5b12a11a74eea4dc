/*
 * Opens links clicked in an inline message pane through the application shell's browser launcher,
 * and keeps a reference to the statistics dashboard that owns the pane.
 */
package com.jp.app.protection.mconsole;

import dev.gui.pane.InplaceMessagePane;
import dev.kit.appshell.AppShell;

import java.io.IOException;
import java.net.URL;

/**
 * Message pane implementation for statistics dashboard.
 */
class StatisticsDashboardMessagePane extends InplaceMessagePane {
	final StatisticsDashboard owner;

	static final long serialVersionUID = 2928434512269444150L;

	StatisticsDashboardMessagePane(StatisticsDashboard owner)
	{
		super();
		
		this.owner = owner;
	}
	
	@Override
	protected void openLink(URL url) throws IOException {
		AppShell.getInstance().browse(url);
	}

}
