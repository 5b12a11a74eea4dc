package com.jp.app.protection.mconsole;

import dev.gui.FlowLayoutEx;
import dev.kit.appshell.mconsole.gui.ServerIcons;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons of the console (plain drawn ones): the licensing server, and the
 * decorations of its activity on the summary screen's icon.
 */
public class AboutResources {

	/**
	 * Built once when the class loads and shared by every user, so callers must not change them.
	 * The plain icon is 48 pixels and the large ones are 32 pixels.
	 */
	public static final ImageIcon icon = ServerIcons.createIcon(48, new Color(0x3c6eb4), false);
	public static final ImageIcon largeIcon = ServerIcons.createIcon(32, new Color(0x3c6eb4), false);
	public static final ImageIcon largeRolloverIcon = ServerIcons.createIcon(32, new Color(0x5a8cd2), false);
	/**
	 * The activity decorations are all 12 pixels, each in its own colour.
	 */
	public static final Icon successDecoration = ServerIcons.createIcon(12, new Color(0x3ca03c), true);
	public static final Icon failureDecoration = ServerIcons.createIcon(12, new Color(0xe69628), true);
	public static final Icon errorDecoration = ServerIcons.createIcon(12, new Color(0xd03c28), true);

	/** How the summary screen lays out its dashboards. */
	public static int dashboardOrientation = FlowLayoutEx.ORIENTATION_VERTICAL;
}
