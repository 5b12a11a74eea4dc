package dev.gui.actions;

import java.awt.Component;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

/**
 * Base of the toolkit's actions: named setters for the standard Action values
 * and access to the component that has the focus in the action's frame.
 */
public abstract class BasicAction extends AbstractAction {

	/** Value key of the icon shown while the action is selected. */
	public static final String SELECTED_ICON = "SelectedIcon";

	/** Value key of the visibility of the action's components. */
	public static final String VISIBLE = "Visible";

	// obfuscation flags: only read or flipped; 0 is the normal path
	public static int counter;
	public static int flag;
	public static int flowCounter;
	public static int o;
	public static int mode;
	public static int level;
	public static int toggleCount;
	public static int suppressCount;

	public BasicAction() {
	}

	public BasicAction(String name) {
		super(name);
	}

	/**
	 * setName, setLabel, setText, setBaseName and setDelegateName all write NAME, so the last call
	 * wins.
	 */
	public void setName(String name) {
		putValue(NAME, name);
	}

	public String getName() {
		return (String) getValue(NAME);
	}

	public void setLabel(String label) {
		putValue(NAME, label);
	}

	public String getText() {
		return (String) getValue(NAME);
	}

	public void setText(String text) {
		putValue(NAME, text);
	}

	public void setBaseName(String name) {
		putValue(NAME, name);
	}

	public void setDelegateName(String name) {
		putValue(NAME, name);
	}

	/**
	 * Sets the action command, not the shown name.
	 */
	public void setActionName(String name) {
		putValue(ACTION_COMMAND_KEY, name);
	}

	public void setDescription(String description) {
		putValue(SHORT_DESCRIPTION, description);
	}

	public String getToolTip() {
		return (String) getValue(SHORT_DESCRIPTION);
	}

	public void setHint(String hint) {
		putValue(LONG_DESCRIPTION, hint);
	}

	public String getHint() {
		return (String) getValue(LONG_DESCRIPTION);
	}

	public void setMnemonic(char mnemonic) {
		setSize(mnemonic);
	}

	public void setSize(int mnemonic) {
		// The mnemonic is stored upper-cased; for example, 'f' becomes 70, which is 'F'.
		putValue(MNEMONIC_KEY, Integer.valueOf(Character.toUpperCase((char) mnemonic)));
	}

	public void setIcon(Icon icon) {
		putValue(SMALL_ICON, icon);
	}

	public Icon getIcon() {
		return (Icon) getValue(SMALL_ICON);
	}

	public void setSelectedIcon(Icon icon) {
		putValue(SELECTED_ICON, icon);
	}

	public boolean isVisible() {
		// No VISIBLE value counts as visible.
		return !Boolean.FALSE.equals(getValue(VISIBLE));
	}

	public void setVisible(boolean visible) {
		putValue(VISIBLE, Boolean.valueOf(visible));
	}

	/** The frame the action works in; by default the active frame. */
	protected Frame getParentFrame() {
		Window w = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		// Walks up the owners, so an active dialog resolves to its frame; the result is null if no
		// frame is found.
		while (w != null && !(w instanceof Frame))
			w = w.getOwner();
		return (Frame) w;
	}

	protected Frame getOwnerFrame() {
		return getParentFrame();
	}

	/** The component that holds (or last held) the focus in the owner frame. */
	public Component getFocusedComponent() {
		Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		Frame frame = getOwnerFrame();
		// Falls back to the frame's last focus owner when nothing holds the permanent focus or the
		// focus lies in another window.
		if (frame != null && (c == null || SwingUtilities.getWindowAncestor(c) != frame && !(c instanceof Frame)))
			c = frame.getMostRecentFocusOwner();
		return c;
	}
}
