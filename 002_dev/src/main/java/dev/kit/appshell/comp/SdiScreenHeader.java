/*
 * Lays out a bold title label above a message label that starts hidden. The message label's
 * visibility depends on both the message pane state and its text. setMessage stores the text and
 * picks NoMessage for null or Visible otherwise, while Hidden is only reached through
 * setMessagePaneState and keeps the text. setScreen copies the screen's title and small icon into
 * the title label, and clears both for a null screen.
 */
package dev.kit.appshell.comp;

import dev.kit.appshell.AppScreen;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Header shown above a screen: its icon and title, and a message line whose
 * state the screen sets.
 */
public class SdiScreenHeader extends JPanel implements StatusBarModel {

	/** Whether the screen's message pane holds a message to show. */
	public enum MessagePaneState {
		NoMessage, Visible, Hidden
	}

	protected final JLabel lblTitle = new JLabel();
	protected final JLabel lblMessage = new JLabel();
	protected MessagePaneState fMessagePaneState = MessagePaneState.NoMessage;
	protected AppScreen fScreen;

	static final long serialVersionUID = 1L;

	public SdiScreenHeader() {
		super(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
		// Bold and 2 points larger than the label's default font, so 12 becomes 14.
		lblTitle.setFont(lblTitle.getFont().deriveFont(Font.BOLD, lblTitle.getFont().getSize2D() + 2f));
		add(lblTitle, BorderLayout.NORTH);
		add(lblMessage, BorderLayout.CENTER);
		lblMessage.setVisible(false);
	}

	public MessagePaneState getMessagePaneState() {
		return fMessagePaneState;
	}

	public void setMessagePaneState(MessagePaneState state) {
		fMessagePaneState = state;
		// Both conditions must hold: setMessage("") leaves the text "" and the state Visible, so
		// an empty label is shown, while Hidden hides the label whatever its text.
		lblMessage.setVisible(state == MessagePaneState.Visible && lblMessage.getText() != null);
		revalidate();
	}

	public String getMessage() {
		return lblMessage.getText();
	}

	public void setMessage(String value) {
		lblMessage.setText(value);
		setMessagePaneState(value == null ? MessagePaneState.NoMessage : MessagePaneState.Visible);
	}

	public String getTitle() {
		return lblTitle.getText();
	}

	public void setTitle(String value) {
		lblTitle.setText(value);
	}

	public Icon getIcon() {
		return lblTitle.getIcon();
	}

	public void setIcon(Icon value) {
		lblTitle.setIcon(value);
	}

	/** Shows the screen's title and icon. */
	public void setScreen(AppScreen screen) {
		fScreen = screen;
		setTitle(screen != null ? screen.getTitle() : null);
		setIcon(screen != null && screen.getIcons() != null ? screen.getIcons().getSmallIcon() : null);
	}
}
