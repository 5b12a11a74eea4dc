/*
 * Static helpers that fill an Action's standard keys: name, mnemonic, accelerator, short and long
 * description, and action command. AppFrame.resolveAction looks the command up in the focused
 * component's action map. For that reason the clipboard and select-all actions use
 * DefaultEditorKit's names, which reach a text component's built-in actions, and undo and redo use
 * the names under which AppFrame.installUndo registers its delegates. hasSelection tests a
 * component by its Swing type.
 */
package dev.kit.appshell.actions;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

/**
 * Gives the shell's standard actions their text, mnemonic, short cut and the
 * command name under which a component's action map holds their delegate.
 */
public class ActionUtils {

	/** Command names of the undo and redo delegates in an action map. */
	public static final String UNDO_COMMAND = "undo";
	public static final String REDO_COMMAND = "redo";

	/**
	 * A key of 0 sets no accelerator and leaves any existing one in place. The mnemonic is the
	 * char's code, so 'N' gives 78, which is KeyEvent.VK_N.
	 */
	static void configure(Action action, String name, char mnemonic, int key, int modifiers, String description, String command) {
		action.putValue(Action.NAME, name);
		action.putValue(Action.MNEMONIC_KEY, Integer.valueOf(mnemonic));
		if (key != 0)
			action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(key, modifiers));
		// One text serves as both the tooltip and the long description.
		action.putValue(Action.SHORT_DESCRIPTION, description);
		action.putValue(Action.LONG_DESCRIPTION, description);
		// AppFrame.resolveAction looks this command up in the action maps, from the focused
		// component upward.
		action.putValue(Action.ACTION_COMMAND_KEY, command);
	}

	static void configure(Action action, String name, char mnemonic, int key, String description, String command) {
		// Adds the platform's menu shortcut modifier (Ctrl, or Command on macOS) to a non-zero
		// key, so configureSave gets Ctrl+S or Command+S.
		configure(action, name, mnemonic, key, key == 0 ? 0 : Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), description, command);
	}

	public static void configureNew(Action a) {
		configure(a, "New", 'N', KeyEvent.VK_N, "Creates a new item", "new");
	}

	public static void configureOpen(Action a) {
		configure(a, "Open...", 'O', KeyEvent.VK_O, "Opens an item", "open");
	}

	public static void configureSave(Action a) {
		configure(a, "Save", 'S', KeyEvent.VK_S, "Saves the changes", "save");
	}

	public static void configureSaveAs(Action a) {
		configure(a, "Save As...", 'A', 0, "Saves the item under another name", "save-as");
	}

	public static void configurePrint(Action a) {
		configure(a, "Print...", 'P', KeyEvent.VK_P, "Prints the item", "print");
	}

	public static void configureCut(Action a) {
		configure(a, "Cut", 't', KeyEvent.VK_X, "Moves the selection to the clipboard", DefaultEditorKit.cutAction);
	}

	public static void configureCopy(Action a) {
		configure(a, "Copy", 'C', KeyEvent.VK_C, "Copies the selection to the clipboard", DefaultEditorKit.copyAction);
	}

	public static void configurePaste(Action a) {
		configure(a, "Paste", 'P', KeyEvent.VK_V, "Inserts the clipboard contents", DefaultEditorKit.pasteAction);
	}

	public static void configureDelete(Action a) {
		// Calls the explicit-modifier overload with 0, so the accelerator is the plain Delete key;
		// it resolves to a text component's delete-next-character action.
		configure(a, "Delete", 'D', KeyEvent.VK_DELETE, 0, "Deletes the selection", DefaultEditorKit.deleteNextCharAction);
	}

	public static void configureSelectAll(Action a) {
		configure(a, "Select All", 'A', KeyEvent.VK_A, "Selects everything", DefaultEditorKit.selectAllAction);
	}

	public static void configureUndo(Action a) {
		// The same command under which AppFrame.installUndo puts its undo action.
		configure(a, "Undo", 'U', KeyEvent.VK_Z, "Undoes the last change", UNDO_COMMAND);
	}

	public static void configureRedo(Action a) {
		configure(a, "Redo", 'R', KeyEvent.VK_Y, "Redoes the last undone change", REDO_COMMAND);
	}

	public static void configureFind(Action a) {
		configure(a, "Find...", 'F', KeyEvent.VK_F, "Finds text", "find");
	}

	public static void configureFindNext(Action a) {
		// Plain F3, set through the explicit-modifier overload.
		configure(a, "Find Next", 'N', KeyEvent.VK_F3, 0, "Finds the next occurrence", "find-next");
	}

	public static void configureReplace(Action a) {
		configure(a, "Replace...", 'R', KeyEvent.VK_H, "Replaces text", "replace");
	}

	public static void configureFormat(Action a) {
		configure(a, "Format", 'o', 0, "Formats the item", "format");
	}

	public static void configureCloseView(Action a) {
		configure(a, "Close", 'C', KeyEvent.VK_W, "Closes the view", "close-view");
	}

	public static void configureViewToggle(Action a) {
		configure(a, "Toggle View", 'T', 0, "Switches the view", "toggle-view");
	}

	public static void setupNewAction(Action a) {
		// Same as configureNew, but without an accelerator.
		configure(a, "New", 'N', 0, "Creates a new item", "new");
	}

	public static void setupEditAction(Action a) {
		configure(a, "Edit...", 'E', 0, "Edits the selected item", "edit");
	}

	public static void setupDeleteAction(Action a) {
		// The command here is "delete", unlike configureDelete's, so resolveAction finds a
		// different action map entry.
		configure(a, "Delete", 'D', 0, "Deletes the selected item", "delete");
	}

	/** Whether the component has something selected. */
	public static boolean hasSelection(Component c) {
		if (c instanceof JTextComponent)
			return ((JTextComponent) c).getSelectionStart() != ((JTextComponent) c).getSelectionEnd();
		if (c instanceof JList)
			return !((JList) c).isSelectionEmpty();
		if (c instanceof JTable)
			return ((JTable) c).getSelectedRowCount() > 0;
		if (c instanceof JTree)
			return ((JTree) c).getSelectionCount() > 0;
		// Any other component, including null, counts as having no selection.
		return false;
	}
}
