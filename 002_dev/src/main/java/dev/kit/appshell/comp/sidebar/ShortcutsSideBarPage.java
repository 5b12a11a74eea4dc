package dev.kit.appshell.comp.sidebar;

import dev.gui.PopupMenuHandler;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.BorderLayout;
import java.awt.Point;

import javax.swing.event.ListSelectionListener;

/**
 * Side bar page that lists the shortcuts of its item; the shortcuts can be
 * dragged to another place, and a popup menu adds pages.
 */
public class ShortcutsSideBarPage extends SideBarPage {

	protected final ShortcutsSideBarPane fPane;
	protected final ActionGroup fPopupActions = new ActionGroup();
	protected final ActionPopupMenu fPopup = new ActionPopupMenu();

	static final long serialVersionUID = 1L;

	public ShortcutsSideBarPage(SideBarItem item) {
		super(item);
		setLayout(new BorderLayout());
		// The pane shows the item's own model, so the shortcuts the item holds are the rows of the
		// list.
		fPane = new ShortcutsSideBarPane(item.getModel());
		fPane.setDragEnabled(true);
		fPane.setDropEnabled(true);
		add(new SideBarScrollPane(fPane), BorderLayout.CENTER);
		fPopupActions.add(new AddShortcutAction(this));
		fPopupActions.add(new ShortcutsPlaceholderAction(this));
		fPopup.setAction(fPopupActions);
		new PopupMenuHandler(fPane, fPopup);
	}

	public ShortcutsSideBarPane getPane() {
		return fPane;
	}

	/** The list of the page's shortcuts. */
	public ShortcutsSideBarPane getListModel() {
		return fPane;
	}

	public void addSelectionListener(ListSelectionListener l) {
		fPane.getSelectionModel().addListSelectionListener(l);
	}

	public void removeSelectionListener(ListSelectionListener l) {
		// When the pane has no selection model, removing is skipped.
		if (fPane.getSelectionModel() != null)
			fPane.getSelectionModel().removeListSelectionListener(l);
	}

	/** Shows the page's popup menu at the point. */
	public void showPopupMenu(Point p) {
		// The point is in the page's coordinates.
		fPopup.show(this, p.x, p.y);
	}
}
