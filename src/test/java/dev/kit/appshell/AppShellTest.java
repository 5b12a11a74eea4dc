/*
 * Builds a frame with an edit menu, a tool bar, a two-shortcut side bar, two screens and a status
 * bar. Tests drive it on the event thread and with a Robot to check the menu and tool bar contents
 * and enabled state, the edit actions on the focused field, shortcut selection and drag
 * reordering, status hints and messages, the stored look and feel, and exit on close. Each test
 * calls build first, and closeFrame closes the frame and removes the preference node after every
 * test.
 */
package dev.kit.appshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.CopyDelegateAction;
import dev.kit.appshell.actions.CutDelegateAction;
import dev.kit.appshell.actions.DeleteDelegateAction;
import dev.kit.appshell.actions.PasteDelegateAction;
import dev.kit.appshell.actions.RedoDelegateAction;
import dev.kit.appshell.actions.SelectAllDelegateAction;
import dev.kit.appshell.actions.UndoDelegateAction;
import dev.kit.appshell.actions.UpdatableBasicAction;
import dev.kit.appshell.actions.ViewToggleAction;
import dev.kit.appshell.comp.menu.ActionMenuBar;
import dev.kit.appshell.comp.menu.ActionMenuItem;
import dev.kit.appshell.comp.sidebar.ShortcutItem;
import dev.kit.appshell.comp.sidebar.ShortcutsSideBar;
import dev.kit.appshell.comp.sidebar.ShortcutsSideBarPage;
import dev.kit.appshell.comp.sidebar.ShortcutsSideBarPane;
import dev.kit.appshell.comp.sidebar.SideBarItem;
import dev.kit.appshell.comp.toolbar.ActionButton;
import dev.kit.appshell.comp.toolbar.ActionToolbarHost;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Test;

/**
 * The shell's jobs, on a frame built the way the console builds its frame:
 * menu bar, tool bar, shortcut side bar, screens and status bar.
 */
public class AppShellTest {

	/**
	 * Preference node shared by the shell and the look and feel test; it is removed after each
	 * test.
	 */
	static final String NODE = "dev/kit/appshell/test";

	/**
	 * Overrides exit so that closing the frame records the call instead of ending the test run.
	 */
	static class TestShell extends AppShell {
		boolean exited;

		TestShell() {
			super(NODE);
		}

		@Override
		public void exit() {
			exited = true;
		}
	}

	/** A screen card: a panel with a text field that stands for the screen of the name. */
	static class Screen extends JPanel implements AppScreenProvider {
		final JTextField field = new JTextField(20);
		final AppScreen screen;

		Screen(String name) {
			super(new BorderLayout());
			add(field, BorderLayout.NORTH);
			// The proxy answers getName with the screen's name. A boolean method returns true only
			// for isFilterable, and any other method returns null.
			screen = (AppScreen) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ScreenCapabilities.class },
					(p, m, a) -> m.getName().equals("getName") ? name : m.getReturnType() == boolean.class ? m.getName().equals("isFilterable") : null);
		}

		public AppScreen getScreen() {
			return screen;
		}
	}

	TestShell shell;
	AppFrame frame;
	ActionGroup editGroup = new ActionGroup("Edit", 'E');
	ActionGroup toolGroup = new ActionGroup();
	ShortcutsSideBar sideBar = new ShortcutsSideBar();
	Screen first = new Screen("first");
	Robot robot;

	/**
	 * Builds everything on the event thread and shows the frame. The edit group gets seven actions
	 * in the index order that run uses, and the side bar page holds the shortcuts First and Second
	 * for the two screens added to the workspace.
	 */
	void build() throws Exception {
		onEdt(() -> {
			shell = new TestShell();
			frame = new AppFrame("Shell");
			ActionGroup menus = new ActionGroup();
			editGroup.add(new CutDelegateAction());
			editGroup.add(new CopyDelegateAction());
			editGroup.add(new PasteDelegateAction());
			editGroup.add(new DeleteDelegateAction());
			editGroup.add(new SelectAllDelegateAction());
			editGroup.add(new UndoDelegateAction());
			editGroup.add(new RedoDelegateAction());
			menus.add(editGroup);
			frame.addElement(new ActionMenuBar(menus));
			ActionGroup tools = new ActionGroup();
			toolGroup.add(new CutDelegateAction());
			tools.add(toolGroup);
			frame.addElement(new ActionToolbarHost(tools));
			SideBarItem page = new SideBarItem("Screens");
			page.getModel().addItem(new ShortcutItem("First", "first"));
			page.getModel().addItem(new ShortcutItem("Second", "second"));
			sideBar.getSideBarModel().addItem(page);
			frame.addElement(sideBar);
			frame.getWorkspace().addScreenComponent(first);
			frame.getWorkspace().addScreenComponent(new Screen("second"));
			frame.setSize(640, 420);
			frame.setVisible(true);
			return null;
		});
		robot = new Robot();
		robot.setAutoDelay(20);
		idle();
	}

	@After
	public void closeFrame() throws Exception {
		// Skipped when the frame is already disposed, as it is after the closing test.
		if (frame != null && frame.isDisplayable())
			onEdt(() -> {
				frame.close();
				return null;
			});
		// Drops stored settings such as the look and feel key so that the next test starts without
		// them.
		shell.getPreferences().removeNode();
	}

	/**
	 * Runs the callable on the event thread and waits for it, then returns its value or rethrows
	 * its exception on the calling thread.
	 */
	public static <T> T onEdt(Callable<T> c) throws Exception {
		AtomicReference<T> r = new AtomicReference<>();
		AtomicReference<Exception> x = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.set(c.call());
			} catch (Exception e) {
				x.set(e);
			}
		});
		if (x.get() != null)
			throw x.get();
		return r.get();
	}

	/**
	 * Waits for the event queue, then 300 ms for follow-up events such as focus changes, then for
	 * the queue again.
	 */
	void idle() throws Exception {
		robot.waitForIdle();
		Thread.sleep(300);
		robot.waitForIdle();
	}

	/**
	 * Depth-first search that adds every descendant of the given type to found and returns that
	 * same list.
	 */
	static List<Component> find(Container c, Class<?> type, List<Component> found) {
		// A JMenu keeps its items in its popup, which getComponents does not return, so menus are
		// searched through getMenuComponents.
		for (Component child : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
			if (type.isInstance(child))
				found.add(child);
			if (child instanceof Container)
				find((Container) child, type, found);
		}
		return found;
	}

	/**
	 * Matches the exact action instance, not an equal one, and returns null when no item uses it.
	 */
	ActionMenuItem menuItem(Action action) {
		for (Component c : find(frame.getJMenuBar(), ActionMenuItem.class, new ArrayList<>()))
			if (((ActionMenuItem) c).getAction() == action)
				return (ActionMenuItem) c;
		return null;
	}

	ActionButton toolButton(Action action) {
		for (Component c : find(frame.getContentPane(), ActionButton.class, new ArrayList<>()))
			if (((ActionButton) c).getAction() == action)
				return (ActionButton) c;
		return null;
	}

	ShortcutsSideBarPane shortcuts() {
		return ((ShortcutsSideBarPage) sideBar.getSelectedPage()).getPane();
	}

	/**
	 * Converts the points from component to screen coordinates on the event thread. With dragTo
	 * set, it moves in 20 steps to the target's y while keeping the start x, and pauses before
	 * releasing.
	 */
	void click(Component c, Point p, Point dragTo) throws Exception {
		Point at = onEdt(() -> {
			Point s = new Point(p);
			SwingUtilities.convertPointToScreen(s, c);
			return s;
		});
		robot.mouseMove(at.x, at.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		if (dragTo != null) {
			Point to = onEdt(() -> {
				Point s = new Point(dragTo);
				SwingUtilities.convertPointToScreen(s, c);
				return s;
			});
			for (int i = 1; i <= 20; i++)
				robot.mouseMove(at.x, at.y + (to.y - at.y) * i / 20);
			Thread.sleep(300);
		}
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		idle();
	}

	@Test
	public void frameOpensWithMenuToolbarSideBarAndStatusBar() throws Exception {
		build();
		assertTrue(frame.getJMenuBar() instanceof ActionMenuBar);
		assertEquals("Edit", frame.getJMenuBar().getMenu(0).getText());
		// Seven items, one for each action in the edit group.
		assertEquals(7, find(frame.getJMenuBar(), ActionMenuItem.class, new ArrayList<>()).size());
		assertNotNull(toolButton(toolGroup.getAction(0)));
		assertTrue(sideBar.isShowing());
		assertEquals(2, shortcuts().getModel().getSize());
		assertTrue(frame.getStatusHelper().isShowing());
		assertEquals("first", frame.getActiveScreen().getName());

		// A second item with the same label, Second, must leave the preferred width unchanged.
		int width = onEdt(() -> shortcuts().getPreferredSize().width);
		assertEquals("an item as wide as another leaves the width as it is", width, (int) onEdt(() -> {
			shortcuts().getSideBarModel().addItem(new ShortcutItem("Second", "third"));
			return shortcuts().getPreferredSize().width;
		}));
		assertEquals("a pane attached later takes the stored small icons", ShortcutsSideBarPane.SMALL_ICON_SIZE, (int) onEdt(() -> {
			shortcuts().setShowBigIcons(false);
			JViewport viewport = (JViewport) shortcuts().getParent();
			viewport.setView(new ShortcutsSideBarPane(shortcuts().getSideBarModel()));
			return ((JScrollPane) viewport.getParent()).getVerticalScrollBar().getUnitIncrement();
		}));
	}

	@Test
	public void actionAddedToGroupShowsInMenuAndToolbarAndFollowsItsEnabledState() throws Exception {
		build();
		Action refresh = new UpdatableBasicAction() {
			public void performAction(Object sender, String command) {
			}

			public void updateState(Object sender) {
			}
		};
		refresh.putValue(Action.NAME, "Refresh");
		// Each add returns a boolean; with && the tool group add runs only when the edit group add
		// returned true.
		onEdt(() -> editGroup.add(refresh) && toolGroup.add(refresh));
		idle();
		ActionMenuItem item = onEdt(() -> menuItem(refresh));
		ActionButton button = onEdt(() -> toolButton(refresh));
		assertEquals("Refresh", item.getText());
		// The button's first child is the component checked for the enabled state.
		assertTrue(item.isEnabled() && button.getComponent(0).isEnabled());
		onEdt(() -> {
			refresh.setEnabled(false);
			return null;
		});
		assertFalse(item.isEnabled());
		assertFalse(button.getComponent(0).isEnabled());
	}

	@Test
	public void editActionsActOnTheFocusedTextComponent() throws Exception {
		build();
		// Clicking gives the field focus, which the edit actions act on.
		click(first.field, new Point(5, 5), null);
		assertSame(first.field, onEdt(() -> frame.getMostRecentFocusOwner()));
		onEdt(() -> {
			first.field.replaceSelection("hello world");
			return null;
		});
		// Trace by index: select all, copy, delete leaves "", undo restores the text, redo clears
		// it, paste restores it, then select all and cut leave "" while the clipboard still holds
		// hello world.
		run(4);
		assertEquals("hello world", first.field.getSelectedText());
		run(1);
		assertEquals("hello world", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		run(3);
		assertEquals("", first.field.getText());
		run(5);
		assertEquals("hello world", first.field.getText());
		run(6);
		assertEquals("", first.field.getText());
		run(2);
		assertEquals("hello world", first.field.getText());
		run(4);
		run(0);
		assertEquals("", first.field.getText());
		assertEquals("hello world", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		onEdt(() -> {
			// ViewToggleAction is expected to run the focused component's "toggle-view" action, so
			// the field maps that key to an action that sets its text.
			first.field.getActionMap().put("toggle-view", new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					first.field.setText("toggled");
				}
			});
			new ViewToggleAction().actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null));
			return null;
		});
		assertEquals("toggled", first.field.getText());
	}

	/** Clicks the edit menu's item: 0 cut, 1 copy, 2 paste, 3 delete, 4 select all, 5 undo, 6 redo. */
	void run(int index) throws Exception {
		onEdt(() -> {
			menuItem(editGroup.getAction(index)).doClick(0);
			return null;
		});
	}

	@Test
	public void shortcutSelectsItsScreenAndDraggingReordersIt() throws Exception {
		build();
		Rectangle second = onEdt(() -> shortcuts().getCellBounds(1));
		click(shortcuts(), new Point(second.x + second.width / 2, second.y + second.height / 2), null);
		assertEquals("second", frame.getActiveScreen().getName());
		onEdt(() -> {
			// Showing a screen through the workspace should move the side bar selection to that
			// screen's shortcut.
			frame.getWorkspace().showScreen("first");
			return null;
		});
		idle();
		assertEquals("First", sideBar.getSelectedShortcut().getName());
		Rectangle firstCell = onEdt(() -> shortcuts().getCellBounds(0));
		// Drags First from its centre to 3 pixels below the bottom of the Second cell, which
		// should drop it after Second.
		click(shortcuts(), new Point(firstCell.x + firstCell.width / 2, firstCell.y + firstCell.height / 2),
				new Point(second.x + second.width / 2, second.y + second.height + 3));
		assertEquals("[Second, First]", new ArrayList<>(sideBar.getSideBarModel().getItem(0).getModel().getItems()).toString());
		// Only checks that disabling the shortcut now first and asking for its bounds throws
		// nothing, since onEdt would rethrow an exception.
		onEdt(() -> {
			sideBar.getSideBarModel().getItem(0).getModel().getItem(0).setEnabled(false);
			return shortcuts().getCellBounds(0);
		});
	}

	@Test
	public void statusBarShowsTheHintOfTheActionUnderTheMouseAndClosesItsMessage() throws Exception {
		build();
		ActionMenuItem copy = onEdt(() -> menuItem(editGroup.getAction(1)));
		onEdt(() -> {
			// Arming the item, as hovering does, puts the action's hint in the status bar;
			// disarming it clears the status to "".
			copy.menuSelectionChanged(true);
			return null;
		});
		assertEquals("Copies the selection to the clipboard", frame.getStatusHelper().getStatus());
		onEdt(() -> {
			copy.menuSelectionChanged(false);
			return null;
		});
		assertEquals("", frame.getStatusHelper().getStatus());
		onEdt(() -> {
			frame.getStatusHelper().setMessage("Connected");
			return null;
		});
		assertTrue(frame.getStatusHelper().isMessageVisible());
		onEdt(() -> {
			((javax.swing.JButton) find(frame.getStatusHelper(), javax.swing.JButton.class, new ArrayList<>()).get(0)).doClick(0);
			return null;
		});
		assertFalse(frame.getStatusHelper().isMessageVisible());
	}

	@Test
	public void lookAndFeelChosenInPreferencesIsApplied() throws Exception {
		String nimbus = "javax.swing.plaf.nimbus.NimbusLookAndFeel";
		// Stored before build, under the node the shell reads, so the shell applies it as it is
		// created.
		java.util.prefs.Preferences.userRoot().node(NODE).put(AppShell.LOOK_AND_FEEL_KEY, nimbus);
		try {
			build();
			assertEquals(nimbus, UIManager.getLookAndFeel().getClass().getName());
		} finally {
			// Restores the cross-platform look and feel so that later tests do not run with
			// Nimbus.
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		}
	}

	@Test
	public void closingTheLastFrameExits() throws Exception {
		build();
		onEdt(() -> {
			// A closing event on the only frame should dispose it and call exit, which TestShell
			// records.
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			return null;
		});
		idle();
		assertFalse(frame.isDisplayable());
		assertTrue(shell.exited);
	}
}
