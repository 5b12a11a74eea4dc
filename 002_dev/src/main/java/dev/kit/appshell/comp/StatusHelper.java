package dev.kit.appshell.comp;

import dev.gui.pane.InplaceMessage;
import dev.kit.appshell.AppFrame;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Status bar of an application frame: a line that shows the hint of the
 * action under the mouse, and a message pane above it with a close button.
 */
public class StatusHelper extends JPanel {

	/**
	 * A single space keeps the line's height when no hint is shown; empty text would collapse it.
	 */
	protected final StatusBarLabel lblStatus = new StatusBarLabel(" ");
	protected final AppShellInplaceMessagePane fMessagePane = new AppShellInplaceMessagePane();
	protected final JPanel fMessageArea = new JPanel(new BorderLayout());
	protected final JButton btnClose = new JButton("\u00d7");
	protected InplaceMessage fMessage;

	static final long serialVersionUID = 1L;

	public StatusHelper() {
		super(new BorderLayout());
		lblStatus.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(1, 0, 0, 0, UIManager.getColor("controlShadow")),
				BorderFactory.createEmptyBorder(2, 4, 2, 4)));
		btnClose.setMargin(new Insets(0, 4, 0, 4));
		btnClose.addActionListener(new CloseActionListener(this));
		fMessageArea.setBackground(UIManager.getColor("info"));
		fMessageArea.add(fMessagePane, BorderLayout.CENTER);
		fMessageArea.add(btnClose, BorderLayout.EAST);
		fMessageArea.setVisible(false);
		add(fMessageArea, BorderLayout.NORTH);
		add(lblStatus, BorderLayout.CENTER);
	}

	/** Shows the hint of the action in the main frame's status bar, or clears it. */
	public static void showStatus(Action action) {
		// Writes only to the main frame's bar, and does nothing when there is no frame or it has
		// no status helper.
		AppFrame frame = AppFrame.getMainFrame();
		if (frame != null && frame.getStatusHelper() != null)
			frame.getStatusHelper().setStatus(getHint(action));
	}

	public static void showActionStatus(Action action) {
		showStatus(action);
	}

	/** The action's long description, else its short one. */
	public static String getHint(Action action) {
		// A null action gives null, which setStatus turns into the blank line.
		if (action == null)
			return null;
		Object hint = action.getValue(Action.LONG_DESCRIPTION);
		if (hint == null)
			hint = action.getValue(Action.SHORT_DESCRIPTION);
		return hint != null ? hint.toString() : null;
	}

	public String getStatus() {
		// trim turns the blank placeholder back into "", so a cleared status reads as "", never
		// null.
		return lblStatus.getText().trim();
	}

	public void setStatus(String text) {
		lblStatus.setText(text == null || text.length() == 0 ? " " : text);
	}

	public AppShellInplaceMessagePane getMessagePane() {
		return fMessagePane;
	}

	/** Shows the message (HTML allowed) above the status line; null hides it. */
	public void setMessage(String message) {
		// The old message is removed before the new one is added, so this helper keeps at most one
		// message in the pane.
		if (fMessage != null)
			fMessagePane.removeMessage(fMessage);
		fMessage = message != null ? new InplaceMessage(message, InplaceMessage.INFORMATION) : null;
		if (fMessage != null)
			fMessagePane.addMessage(fMessage);
		// The whole area, close button included, is hidden while there is no message.
		fMessageArea.setVisible(fMessage != null);
		revalidate();
		repaint();
	}

	public String getMessage() {
		return fMessage != null ? fMessage.getText() : null;
	}

	public boolean isMessageVisible() {
		return fMessageArea.isVisible();
	}
}
