/*
 * Workspace panel of an AppFrame that stacks screen components in a CardLayout keyed by screen
 * name and shows one of them at a time. fScreens and fComponents grow in step, and fComponents
 * holds the wrapper wherever a header was added. fActiveAppScreen tracks the shown screen. Both
 * kinds of listener share one EventListenerList: list listeners hear of additions, selections and
 * closings, and lifecycle listeners hear of activation and deactivation. The first screen added is
 * shown at once; later ones wait for showScreen.
 */
package dev.kit.appshell;

import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.SdiScreenHeader;
import dev.kit.appshell.comp.StatusBarHost;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * Workspace of a frame: shows one of its screens at a time. A screen is a
 * component that is an {@link AppScreen} or an {@link AppScreenProvider}.
 */
public class BasicAppScreenManager extends JPanel implements ScreenList {

	protected final AppFrame fFrame;
	protected final CardLayout fLayout = new CardLayout();
	protected final List fScreens = new ArrayList();
	protected final List fComponents = new ArrayList();
	protected final EventListenerList fListeners = new EventListenerList();
	protected final ActiveScreenTracker fTracker = new ActiveScreenTracker(this);
	protected final ActionGroup fToolbarActions = new ActionGroup();
	protected final ActionGroup fMenuActions = new ActionGroup();
	protected AppScreen fActiveAppScreen;

	static final long serialVersionUID = 1L;

	public BasicAppScreenManager(AppFrame frame) {
		fFrame = frame;
		setLayout(fLayout);
	}

	/**
	 * Adds a screen component, shown under the screen's name. A screen that
	 * hosts a status bar model gets a header above it.
	 */
	public void addScreenComponent(Component component) {
		// A component that is neither an AppScreenProvider nor an AppScreen fails here with a
		// ClassCastException.
		AppScreen screen = component instanceof AppScreenProvider ? ((AppScreenProvider) component).getScreen() : (AppScreen) component;
		if (screen instanceof StatusBarHost && ((StatusBarHost) screen).supports(SdiScreenHeader.class))
			component = new HeaderedScreen(screen, component);
		fScreens.add(screen);
		fComponents.add(component);
		// The card is keyed by the screen's name, and getScreen returns the first screen with a
		// given name, so names should differ.
		add(component, screen.getName());
		component.addComponentListener(fTracker);
		for (EventListener l : fListeners.getListeners(ScreenListListener.class))
			((ScreenListListener) l).screenAdded(this, screen);
		// Only the first screen is shown when added, which also fires the activation events; after
		// removeAll, the next screen added counts as the first again.
		if (fScreens.size() == 1)
			showScreen(screen);
	}

	public void addScreen(AppScreen screen) {
		addScreenComponent((Component) screen);
	}

	/** Shows the screen, given as the screen or its name. */
	public void showScreen(Object key) {
		AppScreen screen = key instanceof AppScreen ? (AppScreen) key : getScreen(key);
		// An unknown name and the screen that is already active both leave everything unchanged
		// and fire nothing.
		if (screen == null || screen == fActiveAppScreen)
			return;
		AppScreen old = fActiveAppScreen;
		// The card and fActiveAppScreen change before any listener runs, so getActiveScreen
		// already returns the new screen. Switching from A to B fires screenDeactivated(A), then
		// screenActivated(B), then screenSelected(B).
		fLayout.show(this, screen.getName());
		fActiveAppScreen = screen;
		if (old != null)
			for (EventListener l : fListeners.getListeners(ScreenLifecycleListener.class))
				((ScreenLifecycleListener) l).screenDeactivated(fFrame, old);
		for (EventListener l : fListeners.getListeners(ScreenLifecycleListener.class))
			((ScreenLifecycleListener) l).screenActivated(fFrame, screen);
		for (EventListener l : fListeners.getListeners(ScreenListListener.class))
			((ScreenListListener) l).screenSelected(this, screen);
	}

	public AppScreen getActiveScreen() {
		return fActiveAppScreen;
	}

	public List getScreens() {
		return fScreens;
	}

	public AppScreen getScreen(Object key) {
		// A null key matches nothing; otherwise the key's own equals is compared with each
		// screen's name.
		for (Object s : fScreens)
			if (key != null && key.equals(((AppScreen) s).getName()))
				return (AppScreen) s;
		return null;
	}

	public AppScreen getScreen(int index) {
		// An index outside the list throws IndexOutOfBoundsException.
		return (AppScreen) fScreens.get(index);
	}

	public void removeAll() {
		for (Object c : fComponents)
			((Component) c).removeComponentListener(fTracker);
		// Listeners hear of each screen while the lists still hold it; the copy keeps the loop
		// apart from any change to fScreens.
		for (Object s : new ArrayList(fScreens))
			for (EventListener l : fListeners.getListeners(ScreenListListener.class))
				((ScreenListListener) l).screenClosed(this, (AppScreen) s);
		fScreens.clear();
		fComponents.clear();
		// Cleared so that showScreen and the first-screen rule start afresh.
		fActiveAppScreen = null;
		super.removeAll();
	}

	public ActionGroup getToolbarActions() {
		return fToolbarActions;
	}

	public ActionGroup getMenuActions() {
		return fMenuActions;
	}

	public void addListener(ScreenListListener l) {
		fListeners.add(ScreenListListener.class, l);
	}

	public void removeListener(ScreenListListener l) {
		fListeners.remove(ScreenListListener.class, l);
	}

	/** A screen with the header that shows its title and messages. */
	static class HeaderedScreen extends JPanel implements AppScreenProvider {
		final AppScreen fScreen;

		HeaderedScreen(AppScreen screen, Component component) {
			super(new BorderLayout());
			fScreen = screen;
			SdiScreenHeader header = new SdiScreenHeader();
			header.setScreen(screen);
			((StatusBarHost) screen).setStatusBarModel(header);
			add(header, BorderLayout.NORTH);
			add(component, BorderLayout.CENTER);
		}

		public AppScreen getScreen() {
			return fScreen;
		}
	}

	public void addScreenLifecycleListener(ScreenLifecycleListener l) {
		fListeners.add(ScreenLifecycleListener.class, l);
	}

	public void removeScreenLifecycleListener(ScreenLifecycleListener l) {
		fListeners.remove(ScreenLifecycleListener.class, l);
	}
}
