/*
 * Hosts components placed by a SplitLayout and lets the mouse resize those behind dividers. A
 * press on a divider rectangle records that divider, its component's size and the starting mouse
 * coordinate. Each drag then sets the component's preferred size from those saved values and
 * revalidates, and the release ends the drag. Mouse moves switch the cursor to a resize shape over
 * dividers, and painting draws a shadow-colored line through the middle of each divider.
 */
package dev.kit.appshell.comp;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Panel laid out by {@link SplitLayout}: a fill area with components stacked
 * on its edges, some of them behind a divider that the mouse drags.
 */
public class SmartSplitPane extends JPanel {

	public static final Integer DEFAULT_CONSTRAINT = Integer.valueOf(0);
	public static final Integer TOP = Integer.valueOf(1);
	public static final Integer TOP_DIVIDED = Integer.valueOf(2);
	public static final Integer BOTTOM = Integer.valueOf(3);
	public static final Integer BOTTOM_DIVIDED = Integer.valueOf(4);
	public static final Integer RIGHT = Integer.valueOf(5);
	public static final Integer RIGHT_DIVIDED = Integer.valueOf(6);
	public static final Integer LEFT = Integer.valueOf(7);
	public static final Integer LEFT_DIVIDED = Integer.valueOf(8);

	/**
	 * These aliases are the very same Integer objects as the placement constants they name.
	 */
	public static final Integer TOOLBAR_CONSTRAINT = TOP;
	public static final Integer STATUS_BAR_CONSTRAINT = BOTTOM;
	public static final Integer SIDE_BAR = LEFT_DIVIDED;
	public static final Integer FRAME_SIDEBAR_CONSTRAINT = LEFT_DIVIDED;
	public static final Integer SPLIT_SIDEBAR_CONSTRAINT = LEFT_DIVIDED;

	/**
	 * Maps each placement name to the constant at the same position, so "Fill" gives 0 and
	 * "LeftDivided" gives 8.
	 */
	public static final Map NAMED_CONSTRAINTS;

	public static final Dimension MINIMUM_SIZE = new Dimension(0, 0);
	public static final Dimension MAXIMUM_SIZE = new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);

	static {
		Map m = new HashMap();
		String[] names = { "Fill", "Top", "TopDivided", "Bottom", "BottomDivided", "Right", "RightDivided", "Left", "LeftDivided" };
		for (int i = 0; i < names.length; i++)
			m.put(names[i], Integer.valueOf(i));
		NAMED_CONSTRAINTS = Collections.unmodifiableMap(m);
	}

	protected Rectangle fDragDivider;
	protected int fDragStart;
	protected Dimension fDragSize;

	static final long serialVersionUID = 1L;

	public SmartSplitPane() {
		super(new SplitLayout());
		// Without this, processMouseEvent and processMouseMotionEvent would not receive events
		// unless a mouse listener were registered.
		enableEvents(MouseEvent.MOUSE_EVENT_MASK | MouseEvent.MOUSE_MOTION_EVENT_MASK);
	}

	public SplitLayout getSplitLayout() {
		return (SplitLayout) getLayout();
	}

	/** Whether components without a divider are kept apart by the gap: never. */
	public boolean isGapEnabled() {
		return false;
	}

	protected Rectangle dividerAt(int x, int y) {
		// The divider map is keyed by divider rectangle; the first rectangle containing the point
		// wins, and null means the point is on no divider.
		for (Object o : getSplitLayout().getDividerComponents().keySet())
			if (((Rectangle) o).contains(x, y))
				return (Rectangle) o;
		return null;
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			fDragDivider = dividerAt(e.getX(), e.getY());
			if (fDragDivider != null) {
				Component c = (Component) getSplitLayout().getDividerComponents().get(fDragDivider);
				fDragSize = c.getSize();
				// Side dividers are dragged horizontally and edge dividers vertically, so only the
				// matching coordinate is kept.
				fDragStart = getSplitLayout().getSideDividers().contains(fDragDivider) ? e.getX() : e.getY();
			}
		} else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
			fDragDivider = null;
		}
		super.processMouseEvent(e);
	}

	@Override
	protected void processMouseMotionEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_DRAGGED && fDragDivider != null) {
			Component c = (Component) getSplitLayout().getDividerComponents().get(fDragDivider);
			int placement = getSplitLayout().getConstraint(c).intValue();
			// Copying the size saved at the press makes each delta count from the press point
			// instead of adding up across drag events.
			Dimension size = new Dimension(fDragSize);
			// 6 and 8 are RIGHT_DIVIDED and LEFT_DIVIDED. A LEFT_DIVIDED width of 200, pressed at
			// x 100 and dragged to x 130, becomes 230, while a RIGHT_DIVIDED one becomes 170, and
			// neither goes below 0.
			if (placement == 6 || placement == 8) {
				int delta = e.getX() - fDragStart;
				size.width = Math.max(0, size.width + (placement == 8 ? delta : -delta));
			} else {
				int delta = e.getY() - fDragStart;
				// Only TOP_DIVIDED grows when the mouse moves down; other placements shrink.
				size.height = Math.max(0, size.height + (placement == 2 ? delta : -delta));
			}
			if (c instanceof JComponent)
				((JComponent) c).setPreferredSize(size);
			revalidate();
		} else if (e.getID() == MouseEvent.MOUSE_MOVED) {
			Rectangle r = dividerAt(e.getX(), e.getY());
			setCursor(r == null ? Cursor.getDefaultCursor()
					: Cursor.getPredefinedCursor(getSplitLayout().getSideDividers().contains(r) ? Cursor.E_RESIZE_CURSOR : Cursor.N_RESIZE_CURSOR));
		}
		super.processMouseMotionEvent(e);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(UIManager.getColor("controlShadow"));
		for (Object o : getSplitLayout().getSideDividers()) {
			Rectangle r = (Rectangle) o;
			g.drawLine(r.x + r.width / 2, r.y, r.x + r.width / 2, r.y + r.height - 1);
		}
		for (Object o : getSplitLayout().getEdgeDividers()) {
			Rectangle r = (Rectangle) o;
			g.drawLine(r.x, r.y + r.height / 2, r.x + r.width - 1, r.y + r.height / 2);
		}
	}
}
