/*
 * Builds dialogs that carry a bottom row of ok, cancel and help buttons in a GridBagLayout panel,
 * with labels read from a resource bundle. All three buttons report to this class's
 * actionPerformed, which routes clicks to onOk, doCancel or onHelp. Help, from the button or the
 * F1 key, goes to an optional PopupHost. The static showDialog helpers build a modal dialog, pick
 * or look up a help handler, and return the int result of executeModal.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Convienience class for creating dialogs with an action button panel using ok, cancel, and help.
 */
public class ActionDialog extends JCDialog implements ActionListener {

	/**
	 * Holds the buttons and the spacer. It is exposed through getButtonPanel so callers can add
	 * more components to the row.
	 */
	protected JPanel buttonPanel = new JPanel();
	protected JButton okButton = new JButton();
	protected JButton cancelButton = new JButton();
	protected JButton helpButton = new JButton();
	/**
	 * Loaded once in the static block. initComponents reads the button labels from it, so it must
	 * be loaded before any constructor runs.
	 */
	static ResourceBundle messages;
	/**
	 * Serves as the pixel inset around the buttons and also as the spacer's grid column. Because
	 * it is static and mutable, a change affects only dialogs built afterwards.
	 */
	public static int gap = 5;
	/**
	 * One ForwardToAncestorAction instance is created in the static block and shared by every
	 * dialog.
	 */
	public static final Action closeAction;
	/**
	 * While this is null, showHelp does nothing, whether it is reached from the help button or
	 * from F1.
	 */
	protected PopupHost helpHandler = null;
	JPanel spacerPanel = new JPanel();

	/**
	 * Entry 0 is the layout constraint used when adding buttonPanel to the content pane. Entries 1
	 * to 3 are the bundle keys for the cancel, ok and help labels.
	 */
	private static final String[] resourceKeys = new String[] { decodeString(decodeChars("JhKD\u001a")), decodeString(decodeChars("ZfPS\u0017u")),
		decodeString(decodeChars("VL")), decodeString(decodeChars("QbR@")) };

	static {
		// If the bundle cannot be found, getBundle throws, and the class fails to initialise.
		messages = ResourceBundle.getBundle(decodeString(decodeChars("}bH\u001e\u0015ln\u0010b\u0017j")));
		closeAction = new ForwardToAncestorAction();
	}

	/**
	 * Each constructor passes its arguments to the JCDialog constructor and then builds the button
	 * row. Any exception is only printed, so the dialog may come back partly built.
	 */
	public ActionDialog(Frame frame) {
		super(frame);
		try {
			initComponents();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public ActionDialog(Frame frame, boolean modal) {
		super(frame, modal);
		try {
			initComponents();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public ActionDialog(Frame frame, String title) {
		super(frame, title);
		try {
			initComponents();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public ActionDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			initComponents();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public ActionDialog(Dialog dialog) {
		super(dialog);
		try {
			initComponents();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public ActionDialog(Dialog dialog, boolean modal) {
		super(dialog, modal);
		try {
			initComponents();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public ActionDialog(Dialog dialog, String title) {
		super(dialog, title);
		try {
			initComponents();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public ActionDialog(Dialog dialog, String title, boolean modal) {
		super(dialog, title, modal);
		try {
			initComponents();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Uses JCDialog's no-argument constructor, so the dialog has no owner or title set here.
	 */
	public ActionDialog() {
		try {
			initComponents();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initComponents() throws Exception {
		okButton.setText(messages.getString(resourceKeys[2]));
		okButton.addActionListener(this);
		cancelButton.setText(messages.getString(resourceKeys[1]));
		cancelButton.addActionListener(this);

		// Help stays disabled until setHelpHandler is given a handler that is open.
		helpButton.setEnabled(false);
		helpButton.setText(messages.getString(resourceKeys[3]));
		helpButton.addActionListener(this);

		buttonPanel.setLayout(new GridBagLayout());
		buttonPanel.setBorder(new TopPaddedBorder(this));
		this.getContentPane().add(buttonPanel, resourceKeys[0]);
		// The buttons occupy columns 11, 12 and 13 of one row with zero weight, so they keep their
		// natural size. Cancel and help get a left inset of -gap/2, which is -2 when gap is 5, so
		// the space between neighbouring buttons is 5 + (-2) = 3 pixels.
		buttonPanel.add(okButton, new GridBagConstraints(11, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
				gap, gap, gap, gap), 0, 0));
		buttonPanel.add(cancelButton, new GridBagConstraints(12, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
				gap, -gap / 2, gap, gap), 0, 0));
		buttonPanel.add(helpButton, new GridBagConstraints(13, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
				gap, -gap / 2, gap, gap), 0, 0));
		// The spacer has weightx 1.0 and fill 2 (horizontal), so it takes all the extra width and
		// pushes the buttons to the right. Its column is gap, which is 5 by default, so it sits
		// before the buttons as long as gap stays below 11.
		buttonPanel.add(spacerPanel, new GridBagConstraints(gap, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, 2, new Insets(0, 0, 0, 0), 0, 0));
		this.setDefaultButton(okButton);
	}

	/**
	 * Called when the "Ok" is pressed.
	 */
	protected void onOk(ActionEvent source) {
		// check if input is valid
		if (this.canClose() == true) {
			// The dialog closes with result 1 only when canClose returns true. Otherwise it stays
			// open and the user can correct the input.
			setModalResult(1);
			setVisible(false);
		}
	}

	protected void onHelp(ActionEvent source) {
		// The event source is the help button, and it is handed to the handler as the component
		// the help is opened from.
		showHelp((Component) source.getSource());
	}

	protected void showHelp(Component source) {
		// see if handler was registered
		if (helpHandler != null) {
			helpHandler.open(source);
		}
	}

	/**
	 * Called when a key is pressed.
	 */
	@Override
	protected void onAnyComponentKeyPressed(KeyEvent keyEvent) {
		// JCDialog handles the key first. F1 is consumed even when no handler is set, so no other
		// component receives it.
		super.onAnyComponentKeyPressed(keyEvent);
		// check if F1 key was pressed
		if (keyEvent.getKeyCode() == KeyEvent.VK_F1) {
			// activate handler
			showHelp(keyEvent.getComponent());
			keyEvent.consume();
		}
	}

	public JPanel getButtonPanel() {
		return buttonPanel;
	}

	/**
	 * Used to make the help button invisible
	 */
	public JButton getHelpButton() {
		return helpButton;
	}

	public JButton getCancelButton() {
		return cancelButton;
	}

	public JButton getOkButton() {
		return okButton;
	}

	public static int showDialog(Component owner, String title, JComponent content) {
		// Passes a null handler, so the general overload may ask DialogFactory to create one.
		return showDialog(owner, title, content, null);
	}

	/**
	 * A Window owner is used directly, and any other component is replaced by its window ancestor.
	 * A window that is a Dialog becomes the parent; anything else is cast to Frame, and a null
	 * owner gives an ownerless dialog.
	 */
	public static int showDialog(Component owner, String title, JComponent content, PopupHost helpHandler) {
		int debug = JCDialog.debug;
		Window ownerWindow = null;
		if (owner != null) {
			if ((owner instanceof Window)) {
				ownerWindow = (Window) owner;
			}
			else {
				ownerWindow = SwingUtilities.getWindowAncestor(owner);
			}
		}

		ActionDialog dialog;
		if ((ownerWindow instanceof Dialog)) {
			dialog = new ActionDialog((Dialog) ownerWindow, title, true);
			if (debug != 0) {
				dialog = new ActionDialog((Frame) ownerWindow, title, true);
			}
		}
		else {
			dialog = new ActionDialog((Frame) ownerWindow, title, true);
		}
		PopupHost handler = helpHandler;
		// A help handler is created from the factory singleton only when the caller passed none
		// and a factory exists.
		if ((handler == null) && (DialogFactory.getInstance() != null)) {
			handler = DialogFactory.getInstance().createComponentHost(dialog, content);
		}
		if (handler != null) {
			dialog.setHelpHandler(handler);
			if (debug != 0) {
				dialog.getHelpButton().setVisible(false);
			}
		}
		else {
			// With no handler at all, the help button is hidden rather than left disabled.
			dialog.getHelpButton().setVisible(false);
		}
		// The returned int comes from executeModal. onOk sets the modal result to 1.
		return ActionDialog.executeModal(dialog, content);
	}

	public static int showDialog(Frame owner, String title, JComponent content) {
		return showDialog(owner, title, content, null);
	}

	/**
	 * Unlike the Component overload, this one never asks DialogFactory for a handler. A null
	 * handler simply hides the help button.
	 */
	public static int showDialog(Frame owner, String title, JComponent content, PopupHost helpHandler) {
		int debug = JCDialog.debug;

		ActionDialog dialog = new ActionDialog(owner, title, true);
		if (helpHandler != null) {
			dialog.setHelpHandler(helpHandler);
			if (debug != 0) {
				dialog.getHelpButton().setVisible(false);
			}
		}
		else {
			dialog.getHelpButton().setVisible(false);
		}
		return ActionDialog.executeModal(dialog, content);
	}

	/**
	 * Same as the Frame overload, but the dialog is parented to a Dialog.
	 */
	public static int showDialog(Dialog owner, String title, JComponent content, PopupHost helpHandler) {
		int debug = JCDialog.debug;

		ActionDialog dialog = new ActionDialog(owner, title, true);
		if (helpHandler != null) {
			dialog.setHelpHandler(helpHandler);
			if (debug != 0) {
				dialog.getHelpButton().setVisible(false);
			}
		}
		else {
			dialog.getHelpButton().setVisible(false);
		}
		return ActionDialog.executeModal(dialog, content);
	}

	public PopupHost getHelpHandler() {
		return helpHandler;
	}

	/**
	 * The help button's enabled state follows isOpen only at the moment this is called. It is not
	 * re-checked later.
	 */
	public void setHelpHandler(PopupHost helpHandler) {
		// store new handler
		this.helpHandler = helpHandler;
		// enable / disable help button
		helpButton.setEnabled(this.helpHandler != null && this.helpHandler.isOpen());
	}

	/**
	 * initComponents registers this one listener on all three buttons, so the event source
	 * identifies which button was clicked.
	 */
	public void actionPerformed(ActionEvent event) {
		int debug = JCDialog.debug;
		if (event.getSource() == okButton) {
			onOk(event);
			if (debug == 0) {
				return;
			}
		}
		if (event.getSource() == cancelButton) {
			doCancel();
			if (debug == 0) {
				return;
			}
		}
		if (event.getSource() == helpButton) {
			onHelp(event);
		}
	}

	// first step of string constant decoding: single characters carry an extra XOR
	private static char[] decodeChars(String s) {
		// Only one-character inputs get this extra XOR. Longer arrays pass through unchanged
		// before decodeString.
		char[] ca = s.toCharArray();
		if (ca.length == 1) {
			ca[0] ^= 0x72;
		}
		return ca;
	}

	// second step of string constant decoding: XOR with a repeating five-value key
	private static String decodeString(char[] chars) {
		// Each character is XORed with one of five values picked by its index modulo 5. The string
		// is then interned, so equal results share one instance.
		for (int i = 0; i < chars.length; i++) {
			int k;
			switch (i % 5) {
			case 0:
				k = 0x19;
				break;
			case 1:
				k = 0x7;
				break;
			case 2:
				k = 0x3e;
				break;
			case 3:
				k = 0x30;
				break;
			default:
				k = 0x72;
			}
			chars[i] = (char) (chars[i] ^ k);
		}
		return new String(chars).intern();
	}

}
