/*
 * Holds a column of expandable pages, one per item of a side bar items model, and keeps which
 * pages are expanded in step with a list selection model. setModel hands the model's current item
 * list to the model listener as an itemsAdded call. addPage and removePage keep the item-to-page
 * map and the child components in the model's order. Selection changes arrive in valueChanged,
 * which expands selected pages and collapses the others. The pages then report back through
 * firePageExpanded and firePageCollapsed to registered SideBarListeners. As an app module it
 * places itself in the frame's content pane on install and takes itself out on uninstall.
 */
package dev.kit.appshell.comp.sidebar;

import dev.kit.appshell.AbstractAppModule;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.comp.SmartSplitPane;

import java.awt.Point;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SideBar extends AbstractAppModule implements ListSelectionListener {

	/**
	 * Added to every page built by addPage and taken off again in removePage, so page actions
	 * reach this bar.
	 */
	protected ActionListener fPageActionListener;

	protected boolean fPageSingleSelection;

	/**
	 * Maps each SideBarItem to the SideBarPage built for it; getPage, removePage and the selection
	 * code look pages up here.
	 */
	protected HashMap fPagesMap;

	protected SideBarItemsModel fModel;

	protected SideBarModelListener fSideBarModelListener;

	protected ListSelectionModel fSelectionModel;

	public static final int STYLE_PLAIN = 1;
	
	public static final int STYLE_XP = 2;

	public static final int STYLE_CLASSIC = 3;

	protected int fStyle;

	public SideBar() {

		// Instance variables
		this.fStyle = STYLE_PLAIN;
		this.fPageActionListener = new SideBarPageSelectionListener(this);
		
		this.fPageSingleSelection = false;
		this.fPagesMap = new HashMap();
		this.fSideBarModelListener = new SideBarModelHandler(this);

		// Layout and models
		setLayout(new SideBarLayout(this));
		// The selection model is installed before the items model because setModel ends by calling
		// fSelectionModel.clearSelection().
		setSelectionModel(new SideBarSelectionModel(this));
		setModel(new SideBarModel());
	
	}

	public ListSelectionModel getSelectionModel() {
		return fSelectionModel;
	}

	/**
	 * Moves this bar's selection listener from the old model to the new one, so valueChanged only
	 * hears the current model. In single-selection mode with at least one item, the first page is
	 * selected straight away.
	 */
	protected void setSelectionModel(ListSelectionModel newModel) {

		if (fSelectionModel != null) {
			fSelectionModel.removeListSelectionListener(this);
		}

		fSelectionModel = newModel;

		if (fSelectionModel != null) {
			fSelectionModel.addListSelectionListener(this);

			if ((fSelectionModel.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
					&& (!fModel.getItems().isEmpty())) {

				fSelectionModel.setSelectionInterval(0, 0);
			}

		}
	}

	public SideBarItemsModel getSideBarModel() {
		return fModel;
	}

	/**
	 * The handler leaves the old model and joins the new one, which then replays all its items as
	 * an itemsAdded call before any selection is cleared. Passing null only detaches the old
	 * model.
	 */
	public void setModel(SideBarItemsModel newModel) {

		if (fModel != null) {
			fModel.removeListener(fSideBarModelListener);
		}

		fModel = newModel;

		if (fModel != null) {
			fModel.addListener(fSideBarModelListener);

			fSideBarModelListener
					.itemsAdded(fModel, fModel.getItems());

			fSelectionModel.clearSelection();
		}
	}

	/**
	 * Builds or reuses the item's page, wires it up, records it and inserts it as a child at the
	 * item's model index, so child order matches item order. In single-selection mode a page added
	 * while nothing is selected becomes selected, e.g. one inserted at index 2 selects index 2.
	 */
	protected void addPage(SideBarItem item, SideBarItemsModel model) {
		SideBarPage page = createPage(item);
		page.addActionListener(fPageActionListener);
		fPagesMap.put(item, page);

		int index = model.getItems().indexOf(item);
		add(page, index);

		if (fSelectionModel.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {

			if (fSelectionModel.isSelectionEmpty()) {
				fSelectionModel.setSelectionInterval(index, index);
			}

		}

	}

	/**
	 * After detaching the page, single-selection mode repairs the selection when nothing is
	 * selected or the anchor now equals the item count. An anchor past the end steps back by one
	 * and is reselected. Example: three items with anchor 2; removing one leaves size 2, so index
	 * 1 is selected. An anchor of -1 selects nothing.
	 */
	protected void removePage(SideBarItem item, SideBarItemsModel model) {
		SideBarPage page = (SideBarPage) fPagesMap.remove(item);
		page.removeActionListener(fPageActionListener);
		remove(page);

		int anchorSelection = fSelectionModel.getAnchorSelectionIndex();

		if (fSelectionModel.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {

			if ((fSelectionModel.isSelectionEmpty())
					|| (anchorSelection == model.getItems().size())) {

				if (anchorSelection >= model.getItems().size()) {
					anchorSelection--;
				}

				if (anchorSelection > -1) {
					fSelectionModel.setSelectionInterval(anchorSelection,
							anchorSelection);
				}
			}

		}
	}

	/**
	 * An item that carries its own page keeps it; otherwise a new SideBarPage is made for it.
	 */
	protected SideBarPage createPage(SideBarItem item) {
		return (item.getPage() != null) ? item.getPage()
				: new SideBarPage(item);
	}

	public SideBarPage getPage(SideBarItem item) {
		return (SideBarPage) fPagesMap.get(item);
	}

	public int getStyle() {
		return fStyle;
	}

	/**
	 * Only a real change relays out and repaints; pages read the style through their getStyle when
	 * their headers are rendered.
	 */
	public void setStyle(int style) {
		if (fStyle != style) {
			fStyle = style;
			revalidate();
			repaint();
		}
	}

	/**
	 * Walks the reported index range, clamped to the model size, and sets each page expanded
	 * exactly when its index is selected. It then relays out, because expanding changes a page's
	 * preferred size. Example: selection moving from 0 to 2 reports 0..2, so page 0 collapses,
	 * page 1 stays collapsed and page 2 expands.
	 */
	public void valueChanged(ListSelectionEvent event) {
		ListSelectionModel selectionModel = (ListSelectionModel) event
				.getSource();

		for (int a = event.getFirstIndex(); (a <= event.getLastIndex())
				&& (a < fModel.getSize()); a++) {
			getPage(fModel.getItem(a)).setExpanded(
					selectionModel.isSelectedIndex(a));
		}
		revalidate();
	}

	/**
	 * The anchor index names the selected page; null when nothing is selected or the anchor lies
	 * past the last item.
	 */
	public SideBarPage getSelectedPage() {
		return (fSelectionModel.getAnchorSelectionIndex() < fModel.getSize())
				&& (!fSelectionModel.isSelectionEmpty()) ? getPage(fModel
				.getItem(fSelectionModel.getAnchorSelectionIndex())) : null;
	}

	/**
	 * Pages are compared by identity; a page not in this bar changes nothing.
	 */
	public void selectPage(SideBarPage page) {
		for (int a = 0; a < fModel.getSize(); a++) {
			if (getPage(fModel.getItem(a)) == page) {
				fSelectionModel.setSelectionInterval(a, a);
				break;
			}
		}
	}

	public static final String MODULE_ID = "sidebar".intern();

	public String getModuleId() {
		return MODULE_ID;
	}

	@Override
	public void install(AppFrame frame) {
		super.install(frame);

		// Placed in the content pane under the SmartSplitPane side-bar constraint.
		fAppFrame.getContentPane().add(this,
				SmartSplitPane.SIDE_BAR);

	}

	@Override
	public void uninstall() {
		super.uninstall();

		// Removed from the frame's content pane after the superclass has uninstalled, then the
		// frame reference is dropped.
		fAppFrame.getContentPane().remove(this);
		fAppFrame = null;

	}

	/**
	 * Only the selected page is searched. The point, given in bar coordinates, is converted into
	 * that page's coordinates and tested against its header. The result is null when no page is
	 * selected or the header is missed.
	 */
	public SideBarItem findItemAt(Point point) {
		SideBarItem item = null;

		SideBarPage page = getSelectedPage();

		if (page != null) {
			item = page.findItem(SwingUtilities.convertPoint(this, point,
					page));
		}

		return item;
	}

	/**
	 * Copy-on-write list: add and remove swap in a new Vector under the lock, so the fire methods
	 * iterate a snapshot without locking.
	 */
	protected transient Vector fListeners;

	/**
	 * A listener already present is ignored.
	 */
	public synchronized void addListener(SideBarListener listener) {
		Vector listeners = (fListeners == null) ? new Vector(2)
				: (Vector) fListeners.clone();

		if (!listeners.contains(listener)) {
			listeners.addElement(listener);
			fListeners = listeners;
		}
	}

	public synchronized void removeListener(SideBarListener listener) {
		if ((fListeners != null) && (fListeners.contains(listener))) {
			Vector listeners = (Vector) fListeners.clone();
			listeners.removeElement(listener);
			fListeners = listeners;
		}
	}

	/**
	 * Calls pageAdded on each registered listener with this bar and the expanded page.
	 */
	public void firePageExpanded(SideBarPage page) {
		if (fListeners != null) {
			Vector listeners = fListeners;
			int size = listeners.size();
			for (int i = 0; i < size; i++) {
				SideBarListener listener = (SideBarListener) listeners
						.elementAt(i);
				listener.pageAdded(this, page);
			}
		}
	}

	/**
	 * Calls pageRemoved on each registered listener with this bar and the collapsed page.
	 */
	public void firePageCollapsed(SideBarPage page) {
		if (fListeners != null) {
			Vector listeners = fListeners;
			int size = listeners.size();
			for (int i = 0; i < size; i++) {
				SideBarListener listener = (SideBarListener) listeners
						.elementAt(i);
				listener.pageRemoved(this, page);
			}
		}
	}

	static final long serialVersionUID = 1862994292128048501L;

}
