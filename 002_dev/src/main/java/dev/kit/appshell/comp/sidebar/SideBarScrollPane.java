package dev.kit.appshell.comp.sidebar;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

/**
 * Scroll pane of a side bar page; it scrolls by the size of the icons shown.
 */
public class SideBarScrollPane extends JScrollPane {

	static final long serialVersionUID = 1L;

	public SideBarScrollPane(Component view) {
		super(view, VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_NEVER);
		setBorder(BorderFactory.createEmptyBorder());
		// Both the pane and its viewport are transparent, so the page's background shows through.
		setOpaque(false);
		getViewport().setOpaque(false);
		setIconSize(ShortcutsSideBarPane.BIG_ICON_SIZE);
	}

	public void setIconSize(int size) {
		// One arrow click or wheel unit scrolls by one icon: a size of 32 moves 32 pixels.
		getVerticalScrollBar().setUnitIncrement(size);
	}
}
