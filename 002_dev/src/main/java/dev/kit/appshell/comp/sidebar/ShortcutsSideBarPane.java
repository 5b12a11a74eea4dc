package dev.kit.appshell.comp.sidebar;

import dev.gui.DelayedInvoker;
import dev.util.StringUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.prefs.Preferences;

import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class contains the UI components that represent the items of a
 * {@link SideBarItemsModel}. This class is used by {@link ShortcutsSideBar}.
 * 
 */
public class ShortcutsSideBarPane extends JComponent implements
		SideBarModelListener, ChangeListener, ListSelectionListener,
		ListDataListener, ActionListener {

	protected SideBarItemsModel fSideBarModel;

	// these fields should be used only as default value, if there are
	// preferences values for the key
	// fShowBigIcons, fTextPosition, then that will be used instead
	protected boolean fShowBigIcons = true;

	protected boolean fShowSelection = true;

	protected ButtonModel fButtonModel = new DefaultButtonModel();

	protected boolean fDragEnabled = false;

	protected boolean fDropEnabled = false;

	protected SideBarComponentFactory fCellRenderer;

	protected ListModel fModel;

	protected int fVerticalGap = 2;

	protected ShortcutsSideBar fShortcutsSideBar;

	public final static String SHOW_BIG_ICONS_KEY = decode("e,lRr\177#JF_x7");

	public final static String TEXT_POSITION_KEY = decode("b!{Q`y7jQYy*");

	public final static int TEXT_BELOW = 1;

	public final static int TEXT_BESIDE = 2;

	protected int fTextPosition = TEXT_BESIDE;

	public final static int BIG_ICON_SIZE = 32;

	public final static int SMALL_ICON_SIZE = 16;

	static final ShortcutSideBarRenderer SHARED_RENDERER = new ShortcutSideBarRenderer();

	protected boolean fNeedUpdatePreferredSize = true;

	protected Dimension fPreferredSize = null;

	/**
	 * drop mark index. -2: do not display drop mark -1: display drop mark above
	 * first item
	 */
	protected int fDropMarkIndex = -2;

	protected int fCurrentIndex = -1;

	protected Point fMousePressPoint;

	/**
	 * Pixel distance from the mouse pressed point before a drag is recognized.
	 */
	public final static int DRAG_THRESHOLD = 3;

	protected boolean fShowHyperlink = false;

	protected Cursor fSavedCursor;

	/**
	 * selection model
	 */
	protected ListSelectionModel fSelectionModel;

	protected TransferHandler fTransferHandler = new SideBarTransferHandler(
			this);

	protected DelayedInvoker fDragOverPerformer = new DelayedInvoker(700, this);

	protected int fDragOverIndex = -1;

	protected DropTargetListener fDropTargetListener;

	/**
	 * Side bar item that is being dragged
	 */
	private SideBarItem fDraggedSideBarItem;

	/**
	 * Constructor
	 * 
	 * @param model
	 *            Side bar model
	 */
	public ShortcutsSideBarPane(SideBarItemsModel model) {
		super();
		fSideBarModel = model;
		fSideBarModel.addListener(this);
		fButtonModel.addChangeListener(this);
		setModel(new ShortcutsListModel(this));
		setSelectionModel(new DefaultListSelectionModel());
		setCellRenderer(SHARED_RENDERER);
		getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setToolTipText("");
		setFocusable(false);
		updateUI();
	}

	/**
	 * Test if drop is enabled
	 * 
	 * @return <code>true</code> if drop enabled
	 */
	public boolean isDropEnabled() {
		return fDropEnabled;
	}

	/**
	 * Enable or disable drop
	 * 
	 * @param dropEnabled
	 *            enable drop if <code>true</code>
	 */
	public void setDropEnabled(boolean dropEnabled) {
		fDropEnabled = dropEnabled;
	}

	/**
	 * 
	 * Get the vertical gap between the items.
	 * 
	 * @return vertical gap
	 */
	public int getVerticalGap() {
		return fVerticalGap;
	}

	/**
	 * Set the vertical gap between the items.
	 * 
	 * @param verticalGap
	 */
	public void setVerticalGap(int verticalGap) {
		if (fVerticalGap != verticalGap) {
			fVerticalGap = verticalGap;
			setPreferredSizeStale(true);
			revalidateAndRepaint();
		}
	}

	/**
	 * Get the list model of this object.
	 * 
	 * @return the list model
	 */
	public ListModel getModel() {
		return fModel;
	}

	/**
	 * Set the list model of this object.
	 * 
	 * @param model
	 *            the list model to set
	 */
	public void setModel(ListModel model) {
		if (fModel != null) {
			fModel.removeListDataListener(this);
		}
		fModel = model;
		if (fModel != null) {
			fModel.addListDataListener(this);
		}
	}

	/**
	 * Get the cell renderer.
	 * 
	 * @return the cell renderer
	 */
	public SideBarComponentFactory getCellRenderer() {
		return fCellRenderer;
	}

	/**
	 * Set the cell renderer.
	 * 
	 * @param cellRenderer
	 *            the cell renderer to set
	 */
	public void setCellRenderer(SideBarComponentFactory cellRenderer) {
		fCellRenderer = cellRenderer;
	}

	/**
	 * Test if drag is enabled.
	 * 
	 * @return <code>true</code> if drag is enabled
	 */
	public boolean isDragEnabled() {
		return fDragEnabled;
	}

	/**
	 * Enable or disable drag.
	 * 
	 * @param dragEnabled
	 *            <code>true</code> to enable drag
	 */
	public void setDragEnabled(boolean dragEnabled) {
		fDragEnabled = dragEnabled;
	}

	/**
	 * Is selection enabled.
	 * 
	 * @return <code>true</code> if selection is enabled
	 */
	public boolean isShowSelection() {
		return fShowSelection;
	}

	/**
	 * Enable or disable item selection.
	 * 
	 * @param selectionEnabled
	 *            <code>true</code> if selection is enabled
	 */
	public void setShowSelection(boolean selectionEnabled) {
		if (fShowSelection != selectionEnabled) {
			fShowSelection = selectionEnabled;
			if (isShowing()) {
				repaint();
			}
		}
	}

	/**
	 * Get the button model.
	 * 
	 * @return the button model
	 */
	public ButtonModel getButtonModel() {
		return fButtonModel;
	}

	public void addNotify() {
		super.addNotify();
		// find the side bar this belongs to
		Container parent = getParent();
		while (parent != null) {
			if (parent instanceof ShortcutsSideBar) {
				fShortcutsSideBar = (ShortcutsSideBar) parent;
				break;
			}
			parent = parent.getParent();
		}
		updateIconSize();
	}

	public void removeNotify() {
		fShortcutsSideBar = null;
		if (fDragOverPerformer.isRunning()) {
			fDragOverPerformer.stop();
		}
		super.removeNotify();
	}

	protected Preferences getPreferences() {
		if (fShortcutsSideBar != null) {
			return fShortcutsSideBar.getPreferences()
					.node(fSideBarModel.getOwner().getNodeName());
		} else {
			return null;
		}
	}

	/**
	 * Get the text position.
	 * 
	 * @return either {@link #TEXT_BELOW} or {@link #TEXT_BESIDE}
	 */
	public int getTextPosition() {
		Preferences prefs = getPreferences();
		if (prefs != null) {
			return prefs.getInt(TEXT_POSITION_KEY, TEXT_BESIDE);
		} else {
			return fTextPosition;
		}
	}

	/**
	 * Set the text position
	 * 
	 * @param textPosition
	 *            either {@link #TEXT_BELOW} or {@link #TEXT_BESIDE}
	 */
	public void setTextPosition(int textPosition) {
		if (getTextPosition() != textPosition) {
			fTextPosition = textPosition;
			((ShortcutsListModel) getModel())
					.fireContentsChanged(new ListDataEvent(getModel(),
							ListDataEvent.CONTENTS_CHANGED, 0, getModel()
									.getSize()));

			updateIconSize();

			// put the preference
			Preferences prefs = getPreferences();
			if (prefs != null) {
				prefs.putInt(TEXT_POSITION_KEY, fTextPosition);
			}
		}
	}

	/**
	 * Test if big icons are displayed.
	 * 
	 * @return <code>true</code> if big icons are displayed, <code>false</code>
	 *         if small icons are displayed.
	 */
	public boolean isShowBigIcons() {
		Preferences prefs = getPreferences();
		if (prefs != null) {
			return prefs.getBoolean(SHOW_BIG_ICONS_KEY, true);
		} else {
			return fShowBigIcons;
		}
	}

	/**
	 * Set big icon enabled
	 * 
	 * @param showBigIcons
	 *            <code>true</code> if the big icon is enabled
	 */
	public void setShowBigIcons(boolean showBigIcons) {
		if (isShowBigIcons() != showBigIcons) {
			fShowBigIcons = showBigIcons;
			((ShortcutsListModel) getModel())
					.fireContentsChanged(new ListDataEvent(getModel(),
							ListDataEvent.CONTENTS_CHANGED, 0, getModel()
									.getSize()));

			// put the preference
			Preferences prefs = getPreferences();
			if (prefs != null) {
				prefs.putBoolean(SHOW_BIG_ICONS_KEY, showBigIcons);
			}
			updateIconSize();
		}
	}

	/**
	 * Call when the icon size is changed. The
	 * {@link SideBarScrollPane#setIconSize(int)} method will be invoked.
	 */
	protected void updateIconSize() {
		if (getParent() != null && getParent().getParent() instanceof SideBarScrollPane) {
			((SideBarScrollPane) getParent().getParent()).setIconSize(
					isShowBigIcons() ? BIG_ICON_SIZE : SMALL_ICON_SIZE);
		}
	}

	/**
	 * Get the side bar model.
	 * 
	 * @return the side bar model
	 */
	public SideBarItemsModel getSideBarModel() {
		return fSideBarModel;
	}

	public boolean isOpaque() {
		return false;
	}

	public void itemChanged(SideBarItemsModel model, SideBarItem item) {
		int index = model.getItems().indexOf(item);
		((ShortcutsListModel) getModel())
				.fireContentsChanged(new ListDataEvent(getModel(),
						ListDataEvent.CONTENTS_CHANGED, index, index));
	}

	public void itemAdded(SideBarItemsModel model, SideBarItem item) {
		int index = model.getItems().indexOf(item);
		((ShortcutsListModel) getModel())
				.fireIntervalAdded(new ListDataEvent(getModel(),
						ListDataEvent.INTERVAL_ADDED, index, index));
	}

	public void itemsAdded(SideBarItemsModel model, Collection items) {
		((ShortcutsListModel) getModel())
				.fireIntervalAdded(new ListDataEvent(getModel(),
						ListDataEvent.INTERVAL_ADDED, 0, getModel().getSize()));
	}

	public void itemRemoved(SideBarItemsModel model, SideBarItem reqItem) {
		((ShortcutsListModel) getModel())
				.fireIntervalRemoved(new ListDataEvent(getModel(),
						ListDataEvent.INTERVAL_REMOVED, 0, getModel().getSize()));
	}

	public void itemsRemoved(SideBarItemsModel model, Collection items) {
		((ShortcutsListModel) getModel())
				.fireIntervalRemoved(new ListDataEvent(getModel(),
						ListDataEvent.INTERVAL_REMOVED, 0, getModel().getSize()));
	}

	/**
	 * Find the cell index that contains the point
	 * 
	 * @param point
	 *            a point relative to the coordinate system of this component
	 * @return the cell index that contains the point
	 */
	public int findCellIndex(Point point) {
		int index = -1;
		Insets insets = getInsets();
		int width = getWidth() - insets.left - insets.right;
		int height = getHeight() - insets.top - insets.bottom;
		int x = insets.left;
		int y = insets.top + fVerticalGap;
		SideBarComponentFactory renderer = getCellRenderer();
		int size = fModel.getSize();
		for (int i = 0; i < size; i++) {
			Dimension dim = getCellComponent(i).getPreferredSize();
			if (new Rectangle(x, y, width, dim.height).contains(point)) {
				index = i;
				break;
			}
			y += (dim.height + fVerticalGap);
		}
		return index;
	}

	/**
	 * Find the drop index that contains the point.
	 * 
	 * @param point
	 *            a point relative to the coordinate system of this component
	 * @return the index of the item the drop mark is drawn below, -1 when the
	 *         drop mark is drawn before the first item or the pane is empty,
	 *         -2 when the point is not at a drop position.
	 */
	public int findDropIndex(Point point) {
		int index = -2;
		Insets insets = getInsets();
		int width = getWidth() - insets.left - insets.right;
		int height = getHeight() - insets.top - insets.bottom;
		int x = insets.left;
		int y = insets.top;
		SideBarComponentFactory renderer = getCellRenderer();
		int size = fModel.getSize();
		if (size == 0) {
			return -1;
		}
		for (int i = 0; i < size; i++) {
			Dimension dim = getCellComponent(i).getPreferredSize();
			// find the drop index
			if (new Rectangle(x, y, width, fVerticalGap).contains(point)) {
				index = i - 1;
				break;
			}
			y += dim.height + fVerticalGap;
			if (i == size - 1) {
				if (new Rectangle(x, y, width, fVerticalGap).contains(point)
						|| point.y > y + fVerticalGap) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	/**
	 * Get the drop mark bounds at a point.
	 * 
	 * @param point
	 *            a point relative to the coordinate system of this component
	 * @return the drop mark bounds
	 */
	public Rectangle getDropMarkBoundsAt(Point point) {
		int index = findDropIndex(point);
		return getDropMarkBounds(index);
	}

	/**
	 * Get the drop mark bounds based on the drop index.
	 * 
	 * @param index
	 *            the drop index
	 * @return the bounds of the drop index
	 */
	public Rectangle getDropMarkBounds(int index) {
		Rectangle bounds = null;
		if (index > -2) {
			Insets insets = getInsets();
			int width = getWidth() - insets.left - insets.right;
			int height = getHeight() - insets.top - insets.bottom;
			int x = insets.left;
			int y = insets.top;
			SideBarComponentFactory renderer = getCellRenderer();
			if (index == -1) {
				bounds = new Rectangle(x, y, width, fVerticalGap);
			} else {
				int size = fModel.getSize();
				Dimension dim;
				for (int i = 0; i < size; i++) {
					dim = getCellComponent(i).getPreferredSize();
					if (index == i) {
						bounds = new Rectangle(x, y + dim.height + fVerticalGap,
								width, fVerticalGap);
						break;
					}
					y += dim.height + fVerticalGap;
				}
			}
		}

		return bounds;
	}

	public Dimension getPreferredSize() {
		Dimension preferredSize = fPreferredSize;
		if ((preferredSize == null) || fNeedUpdatePreferredSize) {
			preferredSize = new Dimension();
			Insets insets = getInsets();
			preferredSize.width += (insets.left + insets.right);
			preferredSize.height += (insets.top + insets.bottom + fVerticalGap);
			SideBarComponentFactory renderer = getCellRenderer();
			Dimension dim;
			int size = fModel.getSize();
			for (int i = 0; i < size; i++) {
				dim = getCellComponent(i).getPreferredSize();
				preferredSize.width = Math.max(preferredSize.width,
						dim.width + insets.left + insets.right);
				preferredSize.height += (dim.height + fVerticalGap);
			}
			fNeedUpdatePreferredSize = false;
			fPreferredSize = preferredSize;
		}
		return preferredSize;
	}

	public boolean isPreferredSizeStale() {
		return fNeedUpdatePreferredSize;
	}

	public void setPreferredSizeStale(boolean stale) {
		fNeedUpdatePreferredSize = stale;
	}

	/**
	 * Get the cell bounds at a specific index.
	 * 
	 * @param index
	 *            the index of the cell
	 * @return the bounds at the given index
	 */
	public Rectangle getCellBounds(int index) {
		if ((index >= 0) && (index <= getModel().getSize() - 1)) {
			Rectangle bounds = null;
			Insets insets = getInsets();
			int width = getWidth() - insets.left - insets.right;
			int height = getHeight() - insets.top - insets.bottom;
			int x = insets.left;
			int y = insets.top + fVerticalGap;
			SideBarComponentFactory renderer = getCellRenderer();
			Dimension dim;
			int size = fModel.getSize();
			for (int i = 0; i < size; i++) {
				dim = getCellComponent(i).getPreferredSize();
				if (i == index) {
					bounds = new Rectangle(x, y, width, dim.height);
					break;
				}
				y += dim.height + fVerticalGap;
			}
			return bounds;
		} else {
			throw new IndexOutOfBoundsException(LABELS[0] + index);
		}
	}

	/**
	 * Get the bounds that include the cells of the specified range.
	 * 
	 * @param fromIndex
	 *            from index
	 * @param toIndex
	 *            to index
	 * @return the bounds that include the cells of the given range
	 */
	public Rectangle getRangeBounds(int fromIndex, int toIndex) {
		Rectangle bounds = getCellBounds(fromIndex);
		Rectangle bounds2 = getCellBounds(toIndex);
		bounds.add(bounds2);
		return bounds;
	}

	protected void paintComponent(Graphics g) {
		Insets insets = getInsets();
		int width = getWidth() - insets.left - insets.right;
		int height = getHeight() - insets.top - insets.bottom;
		int x = insets.left;
		int y = insets.top + fVerticalGap;
		SideBarComponentFactory renderer = getCellRenderer();
		Rectangle rect;
		Dimension dim;
		int size;
		Rectangle destRect;
		Rectangle clip = g.getClipBounds();
		SideBarItem item;
		Component component;
		size = fModel.getSize();
		// if empty, just paint the drop mark
		if (size == 0) {
			if (fDropMarkIndex <= -2) { // -2: no drop mark
				return;
			}
			destRect = new Rectangle(x, y - fVerticalGap, width, fVerticalGap);
			if (destRect.intersects(clip)) {
				Insets pinsets = getParent() == null ? null : getParent().getInsets();
				if (getParent() != null) {
					destRect.width = getParent().getWidth()
							- pinsets.left - pinsets.right;
				}
				paintDropMark(g, destRect);
			}
			return;
		}
		for (int i = 0; i < size; i++) {
			item = (SideBarItem) getModel().getElementAt(i);
			component = getCellComponent(i);
			dim = component.getPreferredSize();
			destRect = new Rectangle(x, y, width, dim.height);
			// paint the cell if it is visible
			if (destRect.intersects(clip)) {
				paintCell(g, item, component, destRect);
			}
			// drop mark above the first item or below the item at fDropMarkIndex
			if (i == 0 && fDropMarkIndex == -1 || (fDropMarkIndex != -1 && fDropMarkIndex == i)) {
				destRect = new Rectangle(x, fDropMarkIndex == -1 ? y - fVerticalGap : y, width, fVerticalGap);
				// this drop mark is below the item at fDropMarkIndex
				if (fDropMarkIndex > -1) {
					destRect.y += dim.height;
				}
				if (destRect.intersects(clip)) {
					Insets pinsets = getParent() == null ? null : getParent().getInsets();
					if (getParent() != null) {
						destRect.width = getParent().getWidth()
								- pinsets.left - pinsets.right;
					}
					paintDropMark(g, destRect);
				}
			}
			y += (dim.height + fVerticalGap);
		}
	}

	protected void paintDropMark(Graphics g, Rectangle bounds) {
		g.translate(bounds.x, bounds.y);
		g.setColor(SystemColor.controlText);
		// draw middle line
		g.drawLine(1, bounds.height / 2, bounds.width - 2, bounds.height / 2);
		// draw vertical bars at both ends
		g.drawLine(1, 0, 1, bounds.height - 1);
		g.drawLine(bounds.width - 2, 0, bounds.width - 2, bounds.height - 1);
		g.translate(-bounds.x, -bounds.y);
	}

	protected void paintCell(Graphics g, SideBarItem item,
			Component rendererComponent, Rectangle destRect) {
		g.translate(destRect.x, destRect.y);
		rendererComponent.setBounds(0, 0, destRect.width, destRect.height);
		rendererComponent.paint(g);
		rendererComponent.setBounds(-destRect.width, -destRect.height, 0, 0);
		g.translate(-destRect.x, -destRect.y);
	}

	protected Component getCellComponent(int index) {
		SideBarComponentFactory renderer = getCellRenderer();
		return renderer.createItemComponent(this,
				(SideBarItem) getModel().getElementAt(index),
				(fButtonModel.isPressed() && fCurrentIndex == index),
				isIndexSelected(index), false,
				(fButtonModel.isRollover() && fCurrentIndex == index));
	}

	/**
	 * Get the cell index of an area at a specific point.
	 * 
	 * @param point
	 *            the point of the cell to hit test
	 * @return the index of the cell containing the point or -1 if no found
	 */
	public int getHitCellIndex(Point point) {
		int index = findCellIndex(point);
		if (index > -1) {
			Rectangle bounds = getCellBounds(index);
			if (bounds.contains(point)) {
				Dimension dim = getCellComponent(index).getPreferredSize();
				Rectangle hitBounds = null;
				if (getTextPosition() == TEXT_BESIDE) {
					int width = getParent() instanceof JViewport ? getParent().getWidth() 
							: bounds.width;
					hitBounds = new Rectangle(bounds.x + (width - dim.width)
							/ 2, bounds.y + (bounds.height - dim.height) / 2,
							dim.width, dim.height);
				} else {
					hitBounds = new Rectangle(bounds.x, bounds.y, dim.width,
							dim.height);
				}
				if (!hitBounds.contains(point)) {
					index = -1;
				}
			} else {
				index = -1;
			}
		}
		return index;
	}

	/**
	 * Invoked when a mouse button has been pressed on a component.
	 */
	public void mousePressed(MouseEvent e) {
		fMousePressPoint = e.getPoint();
		// put focus on this pane
		if (isFocusable() && !hasFocus()) {
			requestFocus();
		}

		int index = getHitCellIndex(e.getPoint());
		if (index != -1) {
			if (e.isControlDown()
					&& getSelectionModel().getSelectionMode() != ListSelectionModel.SINGLE_SELECTION) {
				if (isIndexSelected(index)) {
					// de-select the item
					removeSelectionRange(index, index);
				} else {
					// highlight the item
					addSelectionRange(index, index);
				}
			}
			fButtonModel.setPressed(true);
			fButtonModel.setArmed(true);
		}
	}

	/**
	 * Invoked when a mouse button has been released on a component.
	 */
	public void mouseReleased(MouseEvent e) {
		fButtonModel.setPressed(false);
		fButtonModel.setArmed(false);
		int index = getHitCellIndex(e.getPoint());
		if (index > -1) {
			if (index == fCurrentIndex) {
				if (e.isPopupTrigger() || (e.isControlDown() && getSelectionModel()
						.getSelectionMode() != ListSelectionModel.SINGLE_SELECTION)) {
					return;
				}
				setSelectionRange(index, index);
				scrollRectToVisible(getRangeBounds(index, index));
				activateItem(fSideBarModel.getItem(index));
				return;
			}
			// update the hover
			updateHover(e.getPoint());
			return;
		}
		if (index == -1) {
			fButtonModel.setRollover(false);
			fCurrentIndex = -1;
		}
	}

	protected void updateHover(Point point) {
		updateRollover(point);
	}

	/**
	 * Invoked when the mouse enters a component.
	 */
	public void mouseEntered(MouseEvent e) {
		updateHover(e.getPoint());
	}

	protected void clearRollover() {
		if (fButtonModel.isArmed()) {
			fButtonModel.setPressed(false);
			fButtonModel.setRollover(false);
		} else {
			fButtonModel.setRollover(false);
			fCurrentIndex = -1;
		}
	}

	/**
	 * Invoked when the mouse exits a component.
	 */
	public void mouseExited(MouseEvent e) {
		clearRollover();
	}

	/**
	 * Invoked when a mouse button is pressed on a component and then dragged.
	 * Mouse drag events will continue to be delivered to the component where
	 * the drag originated until the mouse button is released (regardless of
	 * whether the mouse position is within the bounds of the component).
	 */
	public void mouseDragged(MouseEvent e) {
		int index = getHitCellIndex(e.getPoint());
		if (isDragEnabled()) {
			if (Math.abs(e.getPoint().x - fMousePressPoint.x) > DRAG_THRESHOLD
					|| Math.abs(e.getPoint().y - fMousePressPoint.y) > DRAG_THRESHOLD) {
				// start the drag only if none is in progress; the button is
				// disarmed and released when the drag starts
				SideBarItem item = getItemAt(e.getPoint());
				if (fDraggedSideBarItem == null && item != null) {
					fButtonModel.setArmed(false);
					fButtonModel.setPressed(false);
					fDraggedSideBarItem = item;
					fTransferHandler.exportAsDrag(this, e, TransferHandler.MOVE);
				}
				return;
			}
		}
		fButtonModel.setPressed(fButtonModel.isArmed()
				&& index == fCurrentIndex);
		fButtonModel.setRollover(fButtonModel.isPressed());
	}

	protected void updateRollover(Point point) {
		int index = getHitCellIndex(point);
		if (index == -1
				|| (index != -1 && getSideBarModel().getItem(index)
						.isItemEnabled())) {
			if (fButtonModel.isArmed()) {
				fButtonModel.setRollover(index == fCurrentIndex);
				return;
			} else {
				// take off previous roll over
				if (index != fCurrentIndex) {
					if (fCurrentIndex > -1) {
						fButtonModel.setRollover(false);
					}
					// turn on new roll over on the new index
					fCurrentIndex = index;
					if (fCurrentIndex > -1) {
						fButtonModel.setRollover(true);
					}
				}
			}
		}
	}

	/**
	 * Invoked when the mouse cursor has been moved onto a component but no
	 * buttons have been pushed.
	 */
	public void mouseMoved(MouseEvent e) {
		updateRollover(e.getPoint());
	}

	public void stateChanged(ChangeEvent e) {
		if (fCurrentIndex > -1) {
			repaint(getRangeBounds(fCurrentIndex, fCurrentIndex));
		}
		if (fShowHyperlink) {
			if (fButtonModel.isRollover()) {
				// mouse is in
				// save the cursor to be updated later
				Cursor cursor = getCursor();
				if (cursor != Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)) {
					// the cursor has NOT been changed yet
					fSavedCursor = cursor;
					setCursor(Cursor
							.getPredefinedCursor(Cursor.HAND_CURSOR));
				}
			} else {
				if (getCursor() == Cursor
						.getPredefinedCursor(Cursor.HAND_CURSOR)) {
					// the hand cursor has been set, so set the
					// previous cursor
					setCursor(fSavedCursor);
					fSavedCursor = null;
				}
			}
		}
	}

	protected void processMouseMotionEvent(MouseEvent e) {
		if (isEnabled()) {
			if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
				mouseDragged(e);
				super.processMouseMotionEvent(e);
				return;
			} else if (e.getID() == MouseEvent.MOUSE_MOVED) {
				mouseMoved(e);
			}
		}
		super.processMouseMotionEvent(e);
	}

	protected void processMouseEvent(MouseEvent e) {
		if (isEnabled()) {
			if (e.getID() == MouseEvent.MOUSE_ENTERED) {
				mouseEntered(e);
				super.processMouseEvent(e);
				return;
			} else if (e.getID() == MouseEvent.MOUSE_EXITED) {
				mouseExited(e);
				super.processMouseEvent(e);
				return;
			} else if (e.getID() == MouseEvent.MOUSE_PRESSED) {
				mousePressed(e);
				super.processMouseEvent(e);
				return;
			} else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
				mouseReleased(e);
			}
		}
		super.processMouseEvent(e);
	}

	public String getToolTipText(MouseEvent event) {
		String tip = null;
		int index = getHitCellIndex(event.getPoint());
		if (index > -1) {
			SideBarItem item = fSideBarModel.getItem(index);
			if (!item.isItemEnabled()
					&& item.getDisabledToolTip() != null) {
				tip = item.getDisabledToolTip();
			} else {
				tip = item.getToolTip();
			}
			if (tip != null && tip.indexOf('\n') != -1) {
				StringBuffer buf = new StringBuffer();
				buf.append(LABELS[5]);
				String[] lines = tip.split("\n");
				for (int i = 0; i < lines.length; i++) {
					if (i > 0) {
						buf.append(LABELS[3]);
					}
					buf.append(lines[i]);
				}
				buf.append(LABELS[4]);
				tip = buf.toString();
			}
		}
		return StringUtils.noValue(tip) ? null : tip;
	}
	
	public void updateUI() {
		super.updateUI();
		SwingUtilities.updateComponentTreeUI(SHARED_RENDERER);
		setTransferHandler(fTransferHandler);
		try {
			if (getDropTarget() != null) {
				getDropTarget().addDropTargetListener(getDropTargetListener());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Test if hyperlink is enabled.
	 * 
	 * @return <code>true</code> if hyperlink is enabled
	 */
	public boolean isShowHyperlink() {
		return fShowHyperlink;
	}

	/**
	 * Set hyperlink enabled.
	 * 
	 * @param showHyperlink
	 *            <code>true</code> if hyper link is enabled
	 */
	public void setShowHyperlink(boolean showHyperlink) {
		if (fShowHyperlink != showHyperlink) {
			fShowHyperlink = showHyperlink;
			if (!fShowHyperlink) {
				// uninstall hyper link (restore the cursor if the hand cursor
				// is showing)
				if (fSavedCursor != null) {
					setCursor(fSavedCursor);
					fSavedCursor = null;
				}
			}
		}
	}

	public ListSelectionModel getSelectionModel() {
		return fSelectionModel;
	}

	public void setSelectionModel(ListSelectionModel selectionModel) {
		if (fSelectionModel != null) {
			fSelectionModel.removeListSelectionListener(this);
		}
		fSelectionModel = selectionModel;
		if (fSelectionModel != null) {
			fSelectionModel.addListSelectionListener(this);
		}
	}
	
	protected void activateItem(SideBarItem item) {
		if (item.isItemEnabled()) {
			item.actionPerformed(new ActionEvent(this,
					ActionEvent.ACTION_PERFORMED, LABELS[1]));
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		if (getModel().getSize() == 0 || e.getFirstIndex() == -1 || e.getLastIndex() == -1) {
			// clearing all the selection
			repaint();
			return;
		}
		repaint(getRangeBounds(
				Math.min(getModel().getSize() - 1, e.getFirstIndex()),
				Math.min(getModel().getSize() - 1, e.getLastIndex())));
	}

	/**
	 * De-select a range of side bar items.
	 * 
	 * @param fromIndex
	 *            start index
	 * @param toIndex
	 *            end index
	 */
	public void removeSelectionRange(int fromIndex, int toIndex) {
		if (fSelectionModel != null) {
			fSelectionModel.removeSelectionInterval(fromIndex, toIndex);
		}
	}

	/**
	 * Select a range of side bar items.
	 * 
	 * @param fromIndex
	 *            start index
	 * @param toIndex
	 *            end index
	 */
	public void addSelectionRange(int fromIndex, int toIndex) {
		if (fSelectionModel != null) {
			fSelectionModel.addSelectionInterval(fromIndex, toIndex);
		}
	}

	/**
	 * Select only a range of side bar items
	 * 
	 * @param fromIndex
	 *            start index
	 * @param toIndex
	 *            end index
	 */
	public void setSelectionRange(int fromIndex, int toIndex) {
		if (fSelectionModel != null) {
			fSelectionModel.setSelectionInterval(fromIndex, toIndex);
		}
	}

	/**
	 * Get the selected index.
	 * 
	 * @return the selected index
	 */
	public int getSelectedIndex() {
		return fSelectionModel != null ? fSelectionModel.getMinSelectionIndex()
				: -1;
	}

	/**
	 * Select at a specific index.
	 * 
	 * @param index
	 *            side bar item index
	 */
	public void selectIndex(int index) {
		if (fSelectionModel != null) {
			if (index > -1) {
				getSelectionModel().setSelectionInterval(index, index);
			} else {
				clearSelection();
			}
		}
	}

	/**
	 * Get the selected object.
	 * 
	 * @return the selected object
	 */
	public Object getSelectedValue() {
		if (fSelectionModel != null) {
			int index = fSelectionModel.getMinSelectionIndex();
			if (index != -1 && index <= getModel().getSize() - 1) {
				return getModel().getElementAt(index);
			}
		}
		return null;
	}

	/**
	 * Set the selected object.
	 * 
	 * @param anObject
	 *            the object to be selected
	 * @param shouldScroll
	 *            <code>true</code> if the view should scroll so the selected
	 *            object is visible
	 */
	public void setSelectedValue(Object anObject, boolean shouldScroll) {
		if (anObject == null) {
			clearSelection();
			repaint();
			return;
		}
		if (!anObject.equals(getSelectedValue())) {
			int i, c;
			Object obj;
			for (i = 0, c = getModel().getSize(); i < c; i++) {
				obj = getModel().getElementAt(i);
				if (anObject.equals(obj)) {
					setSelectionRange(i, i);
					if (shouldScroll) {
						scrollToIndex(i);
					}
					repaint();
					return;
				}
			}
			clearSelection();
		}
		repaint();
	}

	/**
	 * Scroll to a specific index.
	 * 
	 * @param index
	 */
	public void scrollToIndex(int index) {
		Rectangle bounds = getRangeBounds(index, index);
		if (bounds != null) {
			scrollRectToVisible(bounds);
		}
	}

	/**
	 * Clear the selection
	 */
	public void clearSelection() {
		if (fSelectionModel != null) {
			fSelectionModel.clearSelection();
		}
	}

	/**
	 * Get the selected side bar item.
	 * 
	 * @return the selected side bar item
	 */
	public SideBarItem getSelectedItem() {
		return (SideBarItem) getSelectedValue();
	}

	/**
	 * Test if an item has been selected.
	 * 
	 * @param index
	 *            the index of the item
	 * @return <code>true</code> if the item is selected
	 */
	public boolean isIndexSelected(int index) {
		return fSelectionModel != null ? fSelectionModel.isSelectedIndex(index)
				: false;
	}

	public boolean isItemSelected(Object obj) {
		return isIndexSelected(fSideBarModel.getItems().indexOf(obj));
	}

	public boolean selectItem(SideBarItem obj) {
		if (obj == null) {
			clearSelection();
			return true;
		}
		if (fSideBarModel.getItems().contains(obj)) {
			setSelectedValue(obj, true);
			return true;
		} else {
			return false;
		}
	}
	
	public SideBarItem getItemAt(Point point) {
		int index = getHitCellIndex(point);
		if (index > -1) {
			return fSideBarModel.getItem(index);
		} else {
			return null;
		}
	}

	public boolean canImport(JComponent component,
			DataFlavor[] transferFlavor) {
		if (fDragOverIndex > -1) {
			return getSideBarModel().getItem(fDragOverIndex).canImport(component,
					transferFlavor);
		}
		boolean success = fDropEnabled && !fSideBarModel.isEnabled();
		if (success) {
			success = false;
			for (int i = 0; i < transferFlavor.length; i++) {
				if (transferFlavor[i].equals(PageTransferable.PAGE_FLAVOR)) {
					success = true;
					break;
				}
			}
		}
		return success;
	}

	protected void revalidateAndRepaint() {
		revalidate();
		repaint();
	}

	public void intervalAdded(ListDataEvent e) {
		setPreferredSizeStale(true);
		int start = Math.min(e.getIndex0(), e.getIndex1());
		int end = Math.max(e.getIndex0(), e.getIndex1());

		ListSelectionModel sm = getSelectionModel();
		if (sm != null) {
			sm.insertIndexInterval(start, end - start + 1, true);
		}

		revalidateAndRepaint();
	}

	public void intervalRemoved(ListDataEvent e) {
		setPreferredSizeStale(true);
		ListSelectionModel sm = getSelectionModel();
		if (sm != null) {
			sm.removeIndexInterval(e.getIndex0(), e.getIndex1());
		}

		revalidateAndRepaint();
	}

	public void contentsChanged(ListDataEvent e) {
		setPreferredSizeStale(true);
		revalidateAndRepaint();
	}
	
	public DropTargetListener getDropTargetListener() {
		if (fDropTargetListener == null) {
			fDropTargetListener = new SideBarPaneDropListener(this);
		}
		return fDropTargetListener;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == fDragOverPerformer) {
			// activate item
			if (fDragOverIndex != -1) {
				SideBarItem item = getSideBarModel().getItem(
						fDragOverIndex);
				if (item.isItemEnabled()
						&& item.isActivateOnDragOver()) {
					item.actionPerformed(new ActionEvent(this,
							ActionEvent.ACTION_PERFORMED, LABELS[2]));
				}
			}
		}		
	}

	static SideBarItem getDraggedItem(ShortcutsSideBarPane pane) {
		return pane.fDraggedSideBarItem;
	}

	static SideBarItem setDraggedItem(ShortcutsSideBarPane pane,
			SideBarItem draggedSideBarItem) {
		return pane.fDraggedSideBarItem = draggedSideBarItem;
	}

	/**
	 * Decode a string stored with a cyclic five-value XOR key.
	 */
	private static String decode(String encoded) {
		char[] ch = encoded.toCharArray();
		for (int i = 0; i < ch.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 22;
				break;
			case 1:
				key = 68;
				break;
			case 2:
				key = 3;
				break;
			case 3:
				key = 37;
				break;
			default:
				key = 48;
				break;
			}
			ch[i] = (char) (ch[i] ^ key);
		}
		return new String(ch).intern();
	}

	private static final String[] LABELS = new String[] {
			decode("_*g@H6+vQ\020y\"#WQx#f\037\020"),
			decode("w'wLFw0f"),
			decode("r6bB\177`!q"),
			decode("*&q\033"),
			decode("*kkQ]zz"),
			decode("*,wH\\(") };

	static final long serialVersionUID = -4322588252310345338L;

}
