package dev.kit.appshell.comp;

import dev.kit.appshell.AppFrame;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Status bar of an application frame: a line that shows the hint of the
 * action under the mouse, and a message pane above it with a close button.
 */
public class StatusHelper extends JPanel {

	protected final StatusBarLabel lblStatus = new StatusBarLabel(" ");
	protected final MessagePane fMessagePane = new MessagePane();

	static final long serialVersionUID = 1L;

	public StatusHelper() {
		super(new BorderLayout());
		lblStatus.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(1, 0, 0, 0, UIManager.getColor("controlShadow")),
				BorderFactory.createEmptyBorder(2, 4, 2, 4)));
		add(fMessagePane, BorderLayout.NORTH);
		add(lblStatus, BorderLayout.CENTER);
	}

	/** Shows the hint of the action in the main frame's status bar, or clears it. */
	public static void showStatus(Action action) {
		AppFrame frame = AppFrame.getMainFrame();
		if (frame != null && frame.getStatusHelper() != null)
			frame.getStatusHelper().setStatus(getHint(action));
	}

	public static void showActionStatus(Action action) {
		showStatus(action);
	}

	/** The action's long description, else its short one. */
	public static String getHint(Action action) {
		if (action == null)
			return null;
		Object hint = action.getValue(Action.LONG_DESCRIPTION);
		if (hint == null)
			hint = action.getValue(Action.SHORT_DESCRIPTION);
		return hint != null ? hint.toString() : null;
	}

	public String getStatus() {
		return lblStatus.getText().trim();
	}

	public void setStatus(String text) {
		lblStatus.setText(text == null || text.length() == 0 ? " " : text);
	}

	public MessagePane getMessagePane() {
		return fMessagePane;
	}

	/** Shows the message above the status line; null hides it. */
	public void setMessage(String message) {
		fMessagePane.lblMessage.setText(message);
		fMessagePane.setVisible(message != null);
		revalidate();
		repaint();
	}

	public String getMessage() {
		return fMessagePane.isVisible() ? fMessagePane.lblMessage.getText() : null;
	}

	public boolean isMessageVisible() {
		return fMessagePane.isVisible();
	}

	/** The message area: its text and a button that closes it. */
	public class MessagePane extends JPanel {
		protected final JLabel lblMessage = new JLabel();
		protected final JButton btnClose = new JButton("\u00d7");

		static final long serialVersionUID = 1L;

		MessagePane() {
			super(new BorderLayout(4, 0));
			setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			setBackground(UIManager.getColor("info"));
			btnClose.setMargin(new java.awt.Insets(0, 4, 0, 4));
			btnClose.addActionListener(new CloseActionListener(StatusHelper.this));
			add(lblMessage, BorderLayout.CENTER);
			add(btnClose, BorderLayout.EAST);
			setVisible(false);
		}

		/** The component that stays usable while the frame is blocked. */
		public JComponent getContentComponent() {
			return this;
		}
	}
}
