/*
 * Holds three icons loaded once, when this class initializes, from the res folder beside this
 * class; a missing file leaves its field null.
 */
package dev.gui;

import javax.swing.ImageIcon;

public class Resources {

	public static final ImageIcon primaryIcon =
		IconLoader.loadIcon(Resources.class, "res/caps-lock.png".intern());
	public static final ImageIcon secondaryIcon =
		IconLoader.loadIcon(Resources.class, "res/i18n.png".intern());
	public static final ImageIcon tertiaryIcon =
		IconLoader.loadIcon(Resources.class, "res/i18n-insight.png".intern());

    public static int count;
}
