/*
 * Base panel for modules that a frame hosts. attach goes through install to attachToFrame, which
 * records the frame; refresh goes through uninstall to detachFromFrame, so a subclass can override
 * any step of either chain. The recorded frame supplies preference nodes keyed by the module id,
 * and services come from the shell singleton with a fallback the caller gives. Shutdown listeners
 * are told in the order they were added.
 */
package dev.kit.appshell;

import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextChildSupport;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JPanel;

/**
 * Base of the components that attach to a frame (tool bar hosts, side bars).
 * Attaching installs the module (attachToFrame), detaching uninstalls it
 * (detachFromFrame); onFrameReady is called when the frame's state changes.
 */
public abstract class AbstractAppModule extends JPanel implements AppElement {

	protected AppFrame fAppFrame;
	protected final BeanContextChildSupport fBeanContextChild = new BeanContextChildSupport();
	/**
	 * Raw list of ShutdownListener; shutdown casts each entry.
	 */
	protected final List fShutdownListeners = new ArrayList();

	public String getModuleId() {
		// The class name, so all instances of one class share the same preference nodes.
		return getClass().getName();
	}

	public String getTitle() {
		return getName();
	}

	public AppFrame getFrame() {
		return fAppFrame;
	}

	public boolean accepts(AppFrame frame) {
		return true;
	}

	public void attach(AppFrame frame) {
		install(frame);
	}

	/** Detaches the module from its frame. */
	public void refresh() {
		uninstall();
	}

	public void install(AppFrame frame) {
		attachToFrame(frame);
	}

	public void uninstall() {
		detachFromFrame();
	}

	public void attachToFrame(AppFrame frame) {
		fAppFrame = frame;
	}

	/**
	 * Leaves fAppFrame set, so getFrame still returns the last frame after detaching.
	 */
	public void detachFromFrame() {
	}

	/** The frame is shown or its state changed. */
	public void onFrameReady() {
	}

	public boolean isActive() {
		return isVisible();
	}

	public void shutdown() {
		// Iterates over a copy, so a listener may remove itself while it is being told.
		for (Object l : new ArrayList(fShutdownListeners))
			((ShutdownListener) l).shutdown();
	}

	public Preferences getPreferences() {
		// Needs the module attached first, since it reads the frame's preference roots.
		return fAppFrame.getUserRoot().node(getModuleId());
	}

	public Preferences getSystemPreferences() {
		return fAppFrame.getSystemRoot().node(getModuleId());
	}

	public Object getService(Class serviceClass) {
		return getServiceOrDefault(serviceClass, null);
	}

	public Object getServiceOrDefault(Class serviceClass, Object defaultImpl) {
		// The default is returned when there is no shell instance or the shell has no such
		// service.
		Object service = AppShell.getInstance() != null ? AppShell.getInstance().getService(serviceClass) : null;
		return service != null ? service : defaultImpl;
	}

	public void setModel(Object model) {
	}

	public boolean loadFrom(URL file) {
		return false;
	}

	public void addShutdownListener(ShutdownListener listener) {
		fShutdownListeners.add(listener);
	}

	public void removeShutdownListener(ShutdownListener listener) {
		fShutdownListeners.remove(listener);
	}

	public BeanContextChild getBeanContextProxy() {
		return fBeanContextChild;
	}
}
