/*
 * Blocks user input to a frame while showing a throbber and a message over a translucent wash.
 * Mouse events over the content area are consumed. Outside that area, over a visible status
 * message strip, they are forwarded to the message pane's content component. Key events are
 * consumed in processKeyEvent and also through a toolkit-wide key listener that exists only
 * between addNotify and removeNotify. Painting can lay a one-time screen capture under the wash so
 * the frame looks frozen.
 */
package dev.kit.appshell.comp;

import dev.gui.JLabelEx;
import dev.gui.Throbber;
import dev.kit.appshell.AppFrame;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class ModalGlassPane extends JComponent implements AWTEventListener {
	/**
	 * Lazily captured screen image; it is kept until removeNotify clears it.
	 */
	protected BufferedImage fScreenImage;
	/**
	 * When set, paintComponent draws the captured screen image before the translucent fill.
	 */
	protected boolean fFreezeFrame;
	protected Throbber pnThobber = new Throbber();
	/**
	 * When false, paintComponent draws nothing of its own.
	 */
	protected boolean fContentAreaFilled = true;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	protected JLabelEx lblMessage = new JLabelEx();
	static final long serialVersionUID = -1943183570494515401L;

	@Override
	protected void processMouseEvent(MouseEvent e) {
		// In compatMode a target, when one exists, receives the event even inside the content
		// area, and the event ends consumed on every path.
		if (CollapsiblePane.compatMode) {
			if (getContentBounds().contains(e.getPoint())) {
				e.consume() ;
			}

			JComponent target = getTargetComponent() ;

			if (target != null) {
				target.dispatchEvent(SwingUtilities.convertMouseEvent(this, e, target)) ;
				e.consume() ;
			} else {
				e.consume() ;
			}
		} else {
			// Over the content area the click is swallowed. Over the status strip it is forwarded
			// to the message content, or consumed when no message is visible.
			if (getContentBounds().contains(e.getPoint()))
				e.consume();
			else {
				JComponent target = getTargetComponent();
				if (target != null)
					target.dispatchEvent(SwingUtilities.convertMouseEvent(this, e, target));
				else
					e.consume();
			}
		}
	}

	@Override
	protected void processMouseMotionEvent(MouseEvent e) {
		if (CollapsiblePane.compatMode) {
			if (getContentBounds().contains(e.getPoint())) {
				e.consume() ;

				setBusyCursor(true) ;
			}

			JComponent target = getTargetComponent() ;

			if (target != null) {
				target.dispatchEvent(SwingUtilities.convertMouseEvent(this, e, target)) ;
				e.consume() ;
			} else {
				e.consume() ;
			}

			setBusyCursor(false) ;
		} else {
			// Shows the wait cursor over the blocked content and the default cursor over the
			// status strip.
			if (getContentBounds().contains(e.getPoint())) {
				e.consume() ;
				setBusyCursor(true) ;
			} else {
				JComponent target = getTargetComponent();
				if (target != null) {
					target.dispatchEvent(SwingUtilities.convertMouseEvent(this, e, target));
				} else {
					e.consume();
				}

				setBusyCursor(false) ;
			}
		}
	}

	@Override
	protected void processMouseWheelEvent(MouseWheelEvent e) {
		if (CollapsiblePane.compatMode) {
			if (getContentBounds().contains(e.getPoint())) {
				e.consume();
			}

			JComponent target = getTargetComponent();

			if (target != null) {
				target.dispatchEvent(SwingUtilities.convertMouseEvent(this, e, target));
				e.consume() ;
			} else {
				e.consume() ;
			}
		} else {
			// Same split as the mouse handler: wheel events over the content area are swallowed,
			// and those over the status strip go to the message content.
			if (getContentBounds().contains(e.getPoint())) {
				e.consume();
			} else {
				JComponent target = getTargetComponent();

				if (target != null) {
					target.dispatchEvent(SwingUtilities.convertMouseEvent(this, e, target));
				} else {
					e.consume();
				}
			}
		}
	}

	@Override
	protected void processKeyEvent(KeyEvent e) {
		// Every key event reaching this component is dropped.
		e.consume();
	}

	@Override
	public void removeNotify() {
		// Undoes addNotify. It stops the animation, unregisters the key listener and restores the
		// cursor. It also drops the capture, so the next freeze-frame paint takes a fresh one.
		pnThobber.setRunning(false);
		Toolkit.getDefaultToolkit().removeAWTEventListener(this);
		setBusyCursor(false);
		fScreenImage = null;
		super.removeNotify();
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// Registered here rather than in the constructor, so the listener lives only while the
		// pane is displayable.
		Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.KEY_EVENT_MASK);
		// Resumes animation only if the throbber was left visible.
		if (pnThobber.isVisible())
			pnThobber.setRunning(true);
	}

	public boolean isThrobbing() {
		return pnThobber.isVisible();
	}

	public void setThrobbing(boolean throbbing) {
		// Acts only on a change of visibility.
		if (throbbing != isThrobbing()) {
			pnThobber.setVisible(throbbing);
			pnThobber.setRunning(true);
		}
	}

	public boolean isFreezeFrame() {
		return fFreezeFrame;
	}

	public void setFreezeFrame(boolean b) {
		fFreezeFrame = b;
	}

	public ModalGlassPane() {
		// Starts hidden. enableEvents lets the process methods see mouse, wheel and key events
		// without listeners being added.
		setVisible(false);
		enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK);

		try {
			// A failure while building the layout is printed and not rethrown, so construction
			// still succeeds.
			initLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void setBusyCursor(boolean b) {
		Cursor cursor = b
			? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)
			: Cursor.getDefaultCursor()
			;

		// Skips setCursor when the same cursor object is already set.
		if (cursor != getCursor()) {
			setCursor(cursor);
		}
	}

	@Override
	public boolean isOpaque() {
		// Never opaque, so Swing paints whatever lies beneath this pane first and the translucent
		// fill blends over it.
		return false;
	}

	protected JComponent getTargetComponent() {
		StatusHelper helper = getFrameShell();
		// Null unless the status helper exists and shows a message. Null makes the mouse handlers
		// consume events instead of forwarding them.
		return helper != null && helper.isMessageVisible() ? helper.getMessagePane().getContentComponent() : null;
	}

	protected StatusHelper getFrameShell() {
		// Precondition: the window ancestor must be an AppFrame, or the cast throws
		// ClassCastException.
		return ((AppFrame)SwingUtilities.getWindowAncestor(this)).getStatusHelper();
	}

	// pane area without the visible status helper at the bottom
	protected Rectangle getContentBounds() {
		StatusHelper helper = getFrameShell();
		// Example: a height of 600 with a visible 40-pixel helper gives a 560-pixel-high
		// rectangle; with no visible message it stays 600.
		return new Rectangle(
			getX(), getY(), getWidth(), getHeight() - (helper != null && helper.isMessageVisible() ? helper.getHeight() : 0));
	}

	// same area in screen coordinates, used for the freeze-frame capture
	protected Rectangle getScreenBounds() {
		StatusHelper helper = getFrameShell();

		// The origin is the main frame's top-left inside its decorations. For example, frame
		// bounds at (100,50) with insets left 8 and top 30 give (108,80).
		java.awt.Insets insets = AppFrame.getMainFrame().getInsets();
		java.awt.Rectangle rcBounds = AppFrame.getMainFrame().getBounds();

		return new Rectangle(
			rcBounds.x + insets.left, rcBounds.y + insets.top, getWidth(), getHeight() - (helper != null && helper.isMessageVisible() ? helper.getHeight() : 0));
	}

	public boolean isContentAreaFilled() {
		return fContentAreaFilled;
	}

	public void setContentAreaFilled(boolean b) {
		if (fContentAreaFilled != b) {
			fContentAreaFilled = b;
			repaint();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (fContentAreaFilled) {
			if (fFreezeFrame) {
				// The capture is taken once, on the first filled paint, and reused afterwards.
				if (fScreenImage == null) {
					try {
						java.awt.Rectangle rcBounds = getScreenBounds();
						// A zero or negative size skips the capture, leaving fScreenImage null so
						// a later paint tries again.
						if (rcBounds.width > 0 && rcBounds.height > 0) {
							java.awt.Robot robot = new java.awt.Robot();
							fScreenImage = robot.createScreenCapture(rcBounds);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (fScreenImage != null) {
					g.drawImage(fScreenImage, 0, 0, null);
				}
			}

			Graphics2D g2 = (Graphics2D)g;
			// The background set in initLayout has alpha 96, so the fill dims what lies under it
			// rather than hiding it.
			g2.setColor(getBackground());
			g2.fill(getContentBounds());
		}
	}

	public void setMessage(String message) {
		lblMessage.setText(message);
	}

	public String getMessage() {
		return lblMessage.getText();
	}

	public void eventDispatched(AWTEvent anEvent) {
		// This cast holds because the listener is registered with KEY_EVENT_MASK only.
		KeyEvent keyEvent = (KeyEvent)anEvent;
		keyEvent.consume();
	}

	private void initLayout() throws Exception {
		pnThobber.setForeground(Color.GRAY);
		// A fully transparent background lets the wash show through around the spinner.
		pnThobber.setBackground(new Color(0, 0, 0, 0));
		pnThobber.setPreferredSize(new Dimension(200, 200));

		// Translucent grey-blue wash used by paintComponent.
		setBackground(new Color(210, 210, 220, 96));

		this.setLayout(gridBagLayout1);

		lblMessage.setForeground(new Color(0, 0, 0, 128));
		lblMessage.setFontSize(16 - 1);

		// A single GridBag column: the throbber is centred in row 0, and the message sits below it
		// in row 1 with a 20-pixel top gap.
		add(pnThobber, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(lblMessage, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), 0, 0));
	}
}
