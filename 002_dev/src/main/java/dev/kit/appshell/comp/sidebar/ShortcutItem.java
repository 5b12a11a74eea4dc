package dev.kit.appshell.comp.sidebar;

import dev.kit.appshell.AppFrame;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Shortcut on a side bar page: activating it shows its screen in the frame.
 */
public class ShortcutItem extends SideBarItem {

	/** Name of the screen the shortcut shows. */
	protected String fScreen;

	public ShortcutItem() {
	}

	public ShortcutItem(String name, String screen) {
		super(name);
		fScreen = screen;
	}

	public String getScreen() {
		return fScreen;
	}

	public void setScreen(String screen) {
		fScreen = screen;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The frame is the window that holds the event's source, so a shortcut opens its screen
		// there; a source outside any AppFrame falls back to the main frame.
		AppFrame frame = event.getSource() instanceof Component
				&& SwingUtilities.getWindowAncestor((Component) event.getSource()) instanceof AppFrame
				? (AppFrame) SwingUtilities.getWindowAncestor((Component) event.getSource()) : AppFrame.getMainFrame();
		// With no frame or no screen name, activating does nothing.
		if (frame != null && fScreen != null)
			frame.getWorkspace().showScreen(fScreen);
	}
}
