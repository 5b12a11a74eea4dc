/*
 * Status-bar label that reacts to double clicks and places its tooltip just under itself. The
 * tooltip is flipped above the label when it would run off the usable screen.
 */
package dev.kit.appshell.comp;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

public class StatusBarLabel extends JLabel implements Labeled {
	protected JToolTip fToolTip;
	protected Point fToolTipLocation;
	static final long serialVersionUID = -6288734577810882134L;

	public StatusBarLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
		initLabel();
	}
	public StatusBarLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
		initLabel();
	}
	public StatusBarLabel(String text) {
		super(text);
		initLabel();
	}
	public StatusBarLabel(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
		initLabel();
	}
	public StatusBarLabel(Icon image) {
		super(image);
		initLabel();
	}
	public StatusBarLabel() {
		super();
		initLabel();
	}

	private void initLabel() {
		// Lets processMouseEvent see mouse events even when no listener is registered.
		enableEvents(500L);
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		// Normal processing runs first. A second click that is not a popup trigger then calls
		// onDoubleClick, which subclasses override.
		super.processMouseEvent(e);
		if (e.getID() == MouseEvent.MOUSE_CLICKED && e.getClickCount() == 2 && !e.isPopupTrigger()) {
			onDoubleClick();
		}
	}

	protected void onDoubleClick() {
	}

	/**
	 * No-op; subclasses override it to update from a value.
	 */
	public void refresh(Object value) {
	}

	@Override
	public JToolTip createToolTip() {
		// One tooltip instance is created and then reused for the life of this label.
		if (fToolTip == null) {
			fToolTip = new StatusBarToolTip(this);
			fToolTip.setComponent(this);
		}
		// Re-applies the current look and feel on every request, so a look-and-feel change after
		// creation still reaches the cached tooltip.
		SwingUtilities.updateComponentTreeUI(fToolTip);
		return fToolTip;
	}

	@Override
	public Point getToolTipLocation(MouseEvent event) {
		// The location is computed once and cached, so later hovers reuse it even at a different
		// mouse x.
		if (fToolTipLocation == null) {
			JToolTip toolTip = createToolTip();
			toolTip.setTipText(getToolTipText());

			Dimension dim = toolTip.getPreferredSize();
			Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
			Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration());

			// The tooltip is placed 8 pixels below the label's bottom edge at the mouse x.
			fToolTipLocation = new Point(event.getX(), getHeight() + 8);
			SwingUtilities.convertPointToScreen(fToolTipLocation, this);

			// Usable height is the screen height minus its top and bottom insets. Example: 1080 -
			// 40 = 1040. A 20-pixel label at screen y 1020 gives y 1048. With a 30-pixel tip, 1078
			// > 1040, so y drops by 66 to 982, placing the tip 8 pixels above the label.
			int max = size.height -(insets.top +insets.bottom);
			if (fToolTipLocation.y + dim.height > max)
				fToolTipLocation.y -= (dim.height + (getHeight() + 16));

			SwingUtilities.convertPointFromScreen(fToolTipLocation, this);
		}
		return fToolTipLocation;
	}

}
