/*
 * State behind a status bar: visibility, message, title and icon. setScreen links the model to an
 * AppScreen.
 */
package dev.kit.appshell.comp;

import javax.swing.Icon;

import dev.kit.appshell.AppScreen;

public interface StatusBarModel {
	public boolean isVisible();
	public void setVisible(boolean value);
	public String getMessage();
	public void setMessage(String value);
	public String getTitle();
	public void setTitle(String value);
	public Icon getIcon();
	public void setIcon(Icon value);
	public void setScreen(AppScreen screen);
}
