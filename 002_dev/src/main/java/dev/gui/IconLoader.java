/*
 * Loads ImageIcons from classpath resources resolved relative to a given class, returning null and
 * printing a stack trace when a resource is not found.
 */
package dev.gui;

import java.net.URL;

import javax.swing.ImageIcon;

public class IconLoader {

	public static ImageIcon loadIcon(String filename) {
		return loadIcon(IconLoader.class, filename); // String.class only sees java.base since Java 9
	}
	/**
	 * getResource resolves a relative name against the class's package, so "res/x.png" from a
	 * dev.gui class looks in dev/gui/res; a leading slash means the classpath root.
	 */
	public static ImageIcon loadIcon(Class targetClass, String filename) {
		ImageIcon result = null;

		URL url = targetClass.getResource(filename);
		if (url == null) {
			System.err.println(errorPrefix + filename);
			// The trace shows which caller asked for the missing file; callers get null and must
			// handle it.
			new Exception().printStackTrace();
		} else {
			result = new ImageIcon(url);
		}
		return result;
	}

    private static final String errorPrefix =
        "".intern();
}
