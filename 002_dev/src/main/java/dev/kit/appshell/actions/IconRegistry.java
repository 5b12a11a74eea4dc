/*
 * Looks up icons by name in a map supplied by the caller.
 */
package dev.kit.appshell.actions;

import java.util.HashMap;

import javax.swing.Icon;

public class IconRegistry {

	protected HashMap icons = new HashMap();
	
	public IconRegistry(HashMap icons) {
		super();
		this.icons = icons;
	}
	
	public Icon getIcon(String iconName) {
		// An unknown name returns null; a stored value that is not an Icon throws
		// ClassCastException.
		return (Icon)icons.get(iconName);
	}
}
