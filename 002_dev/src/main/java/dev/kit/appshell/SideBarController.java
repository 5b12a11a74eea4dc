package dev.kit.appshell;

import dev.kit.appshell.comp.sidebar.ShortcutItem;
import dev.kit.appshell.comp.sidebar.ShortcutsSideBar;
import dev.kit.appshell.comp.sidebar.SideBarItem;

import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Keeps the shortcut side bars of the frames in step with their screens:
 * when a screen becomes active, its shortcut is selected.
 */
public class SideBarController extends ScreenLifecycleAdapter {

	protected boolean fActive;

	public boolean isActive() {
		return fActive;
	}

	public void setActive(boolean active) {
		fActive = active;
	}

	@Override
	public void screenActivated(AppFrame frame, AppScreen screen) {
		// Does nothing while inactive. The flag starts false, so setActive(true) must be called
		// first.
		if (!fActive || frame == null)
			return;
		for (Object e : frame.getElements())
			if (e instanceof ShortcutsSideBar) {
				ShortcutsSideBar sideBar = (ShortcutsSideBar) e;
				// Selection is posted to the event thread, and the shortcut passed may be null
				// when no item shows the screen.
				SwingUtilities.invokeLater(new ShortcutSelectTask(this, sideBar, findShortcut(sideBar, screen)));
			}
	}

	/** The shortcut of the side bar that shows the screen, or null. */
	protected SideBarItem findShortcut(ShortcutsSideBar sideBar, AppScreen screen) {
		// Every page is cast to SideBarItem. The first ShortcutItem whose screen equals the
		// screen's name wins.
		List pages = sideBar.getSideBarModel().getItems();
		for (Object page : pages)
			for (Object item : ((SideBarItem) page).getModel().getItems())
				if (item instanceof ShortcutItem && screen.getName().equals(((ShortcutItem) item).getScreen()))
					return (SideBarItem) item;
		return null;
	}
}
