/*
 * Draws an item's header across the top of a panel and uses the space below as the page's content
 * area. The header comes from a component factory, the item's own or a shared
 * SideBarPageHeaderRenderer, which both paints and measures it. getInsets pushes content below the
 * header. Mouse events over the header drive a private ButtonModel for pressed, armed and rollover
 * state, and a release over the header fires an action to the page's listeners. Expanding notifies
 * the item and the parent SideBar's listeners.
 */
package dev.kit.appshell.comp.sidebar;

import dev.gui.DelayedInvoker;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;

public class SideBarPage extends JPanel implements MouseMotionListener,
		MouseListener, SideBarModelListener {

	protected SideBarItem fSideBarItem;

	/**
	 * Shared header renderer for items that supply no component factory.
	 */
	protected static final SideBarPageHeaderRenderer DEFAULT_RENDERER = new SideBarPageHeaderRenderer();

	static {
		UIManager.addPropertyChangeListener(new UIChangeListener());
	}

	protected boolean fExpanded;

	/**
	 * One zero-insets object shared by every page without internal insets, so changing it in place
	 * would affect all of them.
	 */
	static final Insets NO_INSETS = new Insets(0, 0, 0, 0);

	protected Insets fInternalInsets;

	protected Cursor fSavedCursor;

	protected ButtonModel fButtonModel;

	protected ChangeListener fButtonModelChangeListener;

	public SideBarPage(SideBarItem sideBarItem) {
		this.fExpanded = false;
		this.fInternalInsets = NO_INSETS;
		this.fButtonModel = new DefaultButtonModel();
		this.fButtonModelChangeListener = new PageRolloverListener(this);
		this.fTransferHandler = new SideBarPageTransferHandler(this);
		this.fAutoExpandDelayedInvoker = new DelayedInvoker(
				AUTO_EXPAND_DELAY, new PageActionListener(this));
		this.fAutoExpandEnabled = true;
		this.fDropTargetListener = new SideBarDropListener(this);

		this.fSideBarItem = sideBarItem;
		addMouseListener(this);
		addMouseMotionListener(this);

		fButtonModel.addChangeListener(fButtonModelChangeListener);

		// Turn on ToolTips
		setToolTipText("");

		// The page joins its item's model as a listener, yet every callback below has an empty
		// body.
		fSideBarItem.getModel().addListener(this);

		// updateUI installs the transfer handler and drop listener, so it runs after both fields
		// are set.
		updateUI();
	}

	/**
	 * Null unless the direct parent is a SideBar; getStyle then falls back to STYLE_PLAIN.
	 */
	public SideBar getSideBar() {
		return getParent() instanceof SideBar ? (SideBar) getParent() : null;
	}

	public int getStyle() {
		SideBar sideBar = getSideBar();
		return sideBar != null ? sideBar.getStyle()
				: SideBar.STYLE_PLAIN;
	}

	/**
	 * A page is never opaque.
	 */
	public boolean isOpaque() {
		return false;
	}

	public boolean isExpanded() {
		return fExpanded;
	}

	/**
	 * Clearing the preferred size makes the panel compute it again, so the layout sees the new
	 * height. Expanding also sends the item an action with command expand. The parent bar, if any,
	 * then tells its listeners which way the page went.
	 */
	public void setExpanded(boolean state) {
		if (fExpanded != state) {
			fExpanded = state;
			setPreferredSize(null);
			if (fExpanded) {
				fSideBarItem.actionPerformed(new ActionEvent(this,
						ActionEvent.ACTION_PERFORMED, ACTION_COMMAND));
			}

			SideBar sideBar = getSideBar();

			if (sideBar != null) {
				if (fExpanded) {
					sideBar.firePageExpanded(this);

				} else {
					sideBar.firePageCollapsed(this);
				}
			}
		}
	}

	public SideBarItem getSideBarItem() {
		return fSideBarItem;
	}

	public SideBarItem findItem(Point point) {
		return (isOverItem(point)) ? fSideBarItem : null;
	}

	public SideBarComponentFactory getRenderer() {
		return fSideBarItem.getComponentFactory() != null ? fSideBarItem
				.getComponentFactory() : DEFAULT_RENDERER;
	}

	public String getToolTipText(MouseEvent event) {
		return isOverItem(event.getPoint()) ? fSideBarItem.getToolTipText()
				: null;
	}

	/**
	 * The header is painted inside the border insets from super.getInsets, not from this class's
	 * getInsets, which start below the header.
	 */
	protected void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);

		Insets insets = super.getInsets();
		graphics.translate(insets.left, insets.top);

		getRenderer().createItemComponent(this, fSideBarItem,
				fButtonModel.isPressed(), fButtonModel.isSelected(), false,
				fButtonModel.isRollover()).paint(graphics);

		graphics.translate(-insets.left, -insets.top);
	}

	/**
	 * A collapsed page is just the header plus border insets, e.g. a 120 by 24 header with 2-pixel
	 * borders gives 124 by 28. An expanded page takes the panel's own preferred size, which
	 * already reserves the header through getInsets. It is widened when needed so the header fits.
	 */
	public Dimension getPreferredSize() {
		Dimension itemSize = getRenderer()
				.createItemComponent(this, fSideBarItem,
						fButtonModel.isPressed(), fButtonModel.isSelected(),
						false, fButtonModel.isRollover()).getSize();
		Insets insets = super.getInsets();

		Dimension requested;

		if (fExpanded) {
			requested = super.getPreferredSize();

			if (requested.width - insets.left - insets.right >= itemSize.width) {
				return requested;
			}

			requested.width = itemSize.width + insets.left + insets.right;

			return requested;
		}

		requested = new Dimension(itemSize.width + insets.left + insets.right,
				itemSize.height + insets.top + insets.bottom);

		return requested;
	}

	/**
	 * Content insets: border insets with the header height added on top and the internal insets
	 * added on every side, so child components are laid out below the header.
	 */
	public Insets getInsets() {
		Insets insets = super.getInsets();

		Dimension itemSize = getRenderer()
				.createItemComponent(this, fSideBarItem,
						fButtonModel.isPressed(), fButtonModel.isSelected(),
						false, fButtonModel.isRollover()).getSize();

		insets.top += itemSize.height;
		insets.top += fInternalInsets.top;
		insets.bottom += fInternalInsets.bottom;
		insets.left += fInternalInsets.left;
		insets.right += fInternalInsets.right;

		return insets;
	}

	public Insets getInternalInsets() {
		return fInternalInsets;
	}

	/**
	 * Null resets to the shared zero insets.
	 */
	public void setInternalInsets(Insets insets) {
		fInternalInsets = insets;

		if (fInternalInsets == null) {
			fInternalInsets = NO_INSETS;
		}
	}

	/**
	 * The header rectangle in page coordinates, starting at the border's top-left corner.
	 */
	public Rectangle getItemBounds() {
		Insets insets = super.getInsets();

		Dimension itemSize = getRenderer()
				.createItemComponent(this, fSideBarItem,
						fButtonModel.isPressed(), fButtonModel.isSelected(),
						false, fButtonModel.isRollover()).getSize();

		return new Rectangle(insets.left, insets.top, itemSize.width,
				itemSize.height);
	}

	/**
	 * True only when the point lies within the border insets and inside the header rectangle.
	 */
	public boolean isOverItem(Point point) {
		boolean result = false;

		Insets insets = super.getInsets();

		if ((point.x >= insets.left) && (point.x < getWidth() - insets.right)
				&& (point.y >= insets.top)
				&& (point.y < getHeight() - insets.bottom)) {

			result = getItemBounds().contains(point);
		}

		return result;
	}

	/**
	 * During a drag pressed follows the pointer, but only while armed by a press that began over
	 * the header.
	 */
	public void mouseDragged(MouseEvent event) {

		fButtonModel.setPressed(isOverItem(event.getPoint())
				&& fButtonModel.isArmed());

	}

	public void mouseMoved(MouseEvent event) {

		fButtonModel.setRollover(isOverItem(event.getPoint()));

	}

	public void mouseClicked(MouseEvent event) {

	}

	public void mousePressed(MouseEvent event) {

		if (isOverItem(event.getPoint())) {
			fButtonModel.setPressed(true);
			fButtonModel.setArmed(true);
		}

	}

	/**
	 * A release always clears pressed and armed. A non-popup release over the header fires an
	 * action with an empty command, then queues a RolloverResetTask with the release point
	 * converted to screen coordinates.
	 */
	public void mouseReleased(MouseEvent event) {
		fButtonModel.setPressed(false);
		fButtonModel.setArmed(false);

		if (!event.isPopupTrigger()
				&& (isOverItem(event.getPoint()))) {
			Point pageLocation = new Point(event.getPoint());
			SwingUtilities.convertPointToScreen(pageLocation, this);

			fireAction(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
			SwingUtilities.invokeLater(new RolloverResetTask(this,
					pageLocation));
		}

	}

	public void mouseEntered(MouseEvent event) {
		fButtonModel.setRollover(isOverItem(event.getPoint()));
	}

	public void mouseExited(MouseEvent event) {
		fButtonModel.setRollover(false);
	}

	/**
	 * Copy-on-write as in SideBar: registration swaps in a new Vector, and fireAction iterates
	 * whichever Vector was current when it started.
	 */
	private transient Vector fActionListeners;

	public synchronized void removeActionListener(ActionListener listener) {
		if ((fActionListeners != null) && fActionListeners.contains(listener)) {
			Vector listeners = (Vector) fActionListeners.clone();
			listeners.removeElement(listener);
			fActionListeners = listeners;
		}
	}

	/**
	 * A listener already present is ignored.
	 */
	public synchronized void addActionListener(ActionListener listener) {
		Vector listeners = (fActionListeners == null) ? new Vector(2)
				: (Vector) fActionListeners.clone();

		if (!listeners.contains(listener)) {
			listeners.addElement(listener);
			fActionListeners = listeners;
		}
	}

	protected void fireAction(ActionEvent event) {

		if (fActionListeners != null) {
			Vector listeners = fActionListeners;
			int size = listeners.size();

			for (int i = 0; i < size; i++) {
				ActionListener listener = (ActionListener) listeners
						.elementAt(i);

				listener.actionPerformed(event);
			}
		}

	}

	public void itemChanged(SideBarItemsModel model, SideBarItem item) {
	}

	public void itemAdded(SideBarItemsModel model, SideBarItem item) {
	}

	public void itemRemoved(SideBarItemsModel model, SideBarItem item) {
	}

	public void itemsAdded(SideBarItemsModel model, Collection items) {
	}

	public void itemsRemoved(SideBarItemsModel model, Collection items) {
	}

	static final long serialVersionUID = 5339239458533096601L;

	public static boolean SKIP_FLAG;
	
	protected TransferHandler fTransferHandler;
	
	/**
	 * Reapplies the transfer handler and attaches the drop listener to the drop target, if one
	 * exists. Any exception here is printed and ignored.
	 */
	public void updateUI() {
		super.updateUI();

		setTransferHandler(fTransferHandler);

		try {
			if (getDropTarget() != null) {
				getDropTarget().addDropTargetListener(fDropTargetListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Delay given to fAutoExpandDelayedInvoker together with a PageActionListener for this page.
	 */
	public static final int AUTO_EXPAND_DELAY = 500;

	protected DelayedInvoker fAutoExpandDelayedInvoker;

	private boolean fAutoExpandEnabled;

	protected DropTargetListener fDropTargetListener;

	static boolean isAutoExpandEnabled(SideBarPage page) {
		return page.fAutoExpandEnabled;
	}

	/**
	 * Package-level static setter for the private flag; it returns the value just stored.
	 */
	static boolean setAutoExpandEnabled(SideBarPage page, boolean flag) {
		return page.fAutoExpandEnabled = flag;
	}

	private static final String ACTION_COMMAND = "expand".intern();
}
