package dev.kit.appshell;

import dev.kit.appshell.actions.ActionUtils;
import dev.kit.appshell.actions.ActionWrapper;
import dev.kit.appshell.comp.SmartSplitPane;
import dev.kit.appshell.comp.StatusHelper;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextProxy;
import java.beans.beancontext.BeanContextServicesSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

/**
 * Window of the application. Its content is a {@link SmartSplitPane} with the
 * workspace of screens in the middle and the status bar at the bottom; the
 * elements attached to it (menu bar, tool bars, side bars) add themselves.
 * The frame resolves the shell's edit actions to the actions of its focused
 * component.
 */
public class AppFrame extends JFrame implements AppObject, BeanContextProxy, ActionWrapper {

	/** The frame last activated. */
	public static AppFrame activeFrame;

	// obfuscation flag: only read; false is the normal path
	public static boolean lenient;

	protected final BeanContextServicesSupport fContext = new BeanContextServicesSupport();
	protected final SmartSplitPane fContentPane = new SmartSplitPane();
	protected final BasicAppScreenManager fWorkspace = new BasicAppScreenManager(this);
	protected final StatusHelper fStatusHelper = new StatusHelper();
	protected final List fElements = new ArrayList();
	protected final EventDispatcher fEventDispatcher = new EventDispatcher();
	protected final PropertyChangeListener fFocusListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
			// Undo goes only to text components of this frame, but the actions update on every
			// focus change.
			if (e.getNewValue() instanceof JTextComponent && SwingUtilities.getWindowAncestor((Component) e.getNewValue()) == AppFrame.this)
				installUndo((JTextComponent) e.getNewValue());
			updateActions();
		}
	};

	static final long serialVersionUID = 1L;

	public AppFrame() {
		this(null);
	}

	public AppFrame(String title) {
		super(title);
		// Closing the window neither hides nor disposes the frame; close() disposes it.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setContentPane(fContentPane);
		fContentPane.add(fWorkspace, SmartSplitPane.DEFAULT_CONSTRAINT);
		fContentPane.add(fStatusHelper, SmartSplitPane.STATUS_BAR_CONSTRAINT);
		addWindowListener(new AppFrameWindowListener(this));
		// The keyboard focus manager is global and holds this listener until close removes it.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", fFocusListener);
		AppShell shell = AppShell.getInstance();
		if (shell != null) {
			// The frame's context joins the shell's services, and the first frame built becomes
			// the main frame.
			shell.services.add(fContext);
			if (shell.frame == null)
				shell.frame = this;
			// The shell's side bar controller follows this frame's screens.
			addScreenLifecycleListener(shell.controller);
		}
	}

	/** The frame dialogs of the application belong to: the active frame, else the shell's main frame. */
	public static AppFrame getMainFrame() {
		if (activeFrame != null)
			return activeFrame;
		AppShell shell = AppShell.getInstance();
		return shell != null ? shell.frame : null;
	}

	public static AppFrame getCurrent() {
		return getMainFrame();
	}

	public static AppFrame getFrame() {
		return getMainFrame();
	}

	public BeanContextChild getBeanContextProxy() {
		return fContext;
	}

	/** Attaches the element (menu bar, tool bar host, side bar...) to the frame. */
	public void addElement(AppElement element) {
		// Elements that refuse the frame, and elements already attached, are skipped.
		if (element.accepts(this) && !fElements.contains(element)) {
			fElements.add(element);
			element.attach(this);
			fContentPane.revalidate();
		}
	}

	/** Detaches the element from the frame. */
	public void removeElement(AppElement element) {
		if (fElements.remove(element)) {
			// refresh detaches the element; only attached elements get it.
			element.refresh();
			fContentPane.revalidate();
		}
	}

	public List getElements() {
		// The live list, not a copy.
		return fElements;
	}

	public void addScreenLifecycleListener(ScreenLifecycleListener l) {
		fWorkspace.addScreenLifecycleListener(l);
	}

	public void removeScreenLifecycleListener(ScreenLifecycleListener l) {
		fWorkspace.removeScreenLifecycleListener(l);
	}

	/** The screens of the frame. */
	public BasicAppScreenManager getWorkspace() {
		return fWorkspace;
	}

	public AppScreen getActiveScreen() {
		return fWorkspace.getActiveScreen();
	}

	/** Hands the events posted to the frame to their listeners. */
	public EventDispatcher getEventDispatcher() {
		return fEventDispatcher;
	}

	public StatusHelper getStatusHelper() {
		return fStatusHelper;
	}

	/** The first side bar attached to the frame, else the workspace. */
	public JComponent getNavigationPanel() {
		// Side bars are searched in attach order.
		for (Object e : fElements)
			if (e instanceof dev.kit.appshell.comp.sidebar.SideBar)
				return (JComponent) e;
		return fWorkspace;
	}

	public Preferences getUserRoot() {
		// Both roots need a shell instance.
		return AppShell.getInstance().getPreferences();
	}

	public Preferences getSystemRoot() {
		// Mirrors the user node's path under the system root: a node named app/settings gives
		// /app/settings in both.
		return Preferences.systemRoot().node(AppShell.getInstance().getPreferences().absolutePath());
	}

	/** The object that the frame's parts find by the key: none, nothing registers one with the frame. */
	public Object lookup(Object key) {
		return null;
	}

	/** Whether the frame may close; a subclass asks about unsaved screens. */
	public boolean canClose() {
		return true;
	}

	/** Shuts the elements down and disposes of the frame. */
	public void close() {
		// Iterates a copy so an element may remove itself while shutting down. canClose is not
		// asked here.
		for (Object e : new ArrayList(fElements))
			((AppElement) e).shutdown();
		// Removed before dispose so the global focus manager no longer refers to the frame.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("permanentFocusOwner", fFocusListener);
		dispose();
	}

	/** Lets the tool bars and side bars bring their actions up to date. */
	public void updateActions() {
		// Only AbstractAppModule elements are told.
		for (Object e : fElements)
			if (e instanceof AbstractAppModule)
				((AbstractAppModule) e).onFrameReady();
	}

	/**
	 * The action of the focused component that the delegate action stands for:
	 * the entry of the component's action map under the delegate's command name.
	 */
	public Action resolveAction(Action delegate) {
		Object command = delegate.getValue(Action.ACTION_COMMAND_KEY);
		// Walks up from the last focused component to the frame. Null when the delegate has no
		// command, nothing had focus, or no action map has the command.
		Component c = getMostRecentFocusOwner();
		for (; command != null && c != null && c != this; c = c.getParent())
			if (c instanceof JComponent && ((JComponent) c).getActionMap().get(command) != null)
				return ((JComponent) c).getActionMap().get(command);
		return null;
	}

	/** Gives a text component of the frame undo and redo actions in its action map. */
	protected void installUndo(JTextComponent text) {
		// Skips read-only components and ones that already have an undo action, their own or one
		// put earlier. A component made editable later gets one on its next focus.
		if (text.getActionMap().get(ActionUtils.UNDO_COMMAND) != null || !text.isEditable())
			return;
		final UndoManager undo = new UndoManager();
		// The manager follows the document current now; a document set later is not tracked.
		text.getDocument().addUndoableEditListener(undo);
		text.getActionMap().put(ActionUtils.UNDO_COMMAND, new AbstractAction("Undo") {
			public void actionPerformed(ActionEvent e) {
				// The checks avoid CannotUndoException and CannotRedoException when there is
				// nothing to undo or redo.
				if (undo.canUndo())
					undo.undo();
			}
		});
		text.getActionMap().put(ActionUtils.REDO_COMMAND, new AbstractAction("Redo") {
			public void actionPerformed(ActionEvent e) {
				if (undo.canRedo())
					undo.redo();
			}
		});
	}
}
