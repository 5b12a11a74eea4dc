package dev.kit.appshell;

import dev.gui.ExternalBrowser;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.beans.beancontext.BeanContextChildSupport;
import java.beans.beancontext.BeanContextServiceRevokedEvent;
import java.beans.beancontext.BeanContextServiceRevokedListener;
import java.beans.beancontext.BeanContextServicesSupport;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TooManyListenersException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The application: its preferences, look and feel, services and frames.
 * A program subclasses it and overrides the look-and-feel methods; the shell
 * ends when its last frame closes.
 */
public class AppShell implements BeanContextServiceRevokedListener {

	/** Preference key of the class name of the look and feel. */
	public static final String LOOK_AND_FEEL_KEY = "lookAndFeel";

	protected static AppShell instance;

	private static boolean urlHandlerInstalled;

	protected final String fPreferencesNodeName;

	/** Services of the application, for example its help set. */
	protected BeanContextServicesSupport services = new BeanContextServicesSupport();

	/** The main frame: the first frame opened. */
	protected AppFrame frame;

	/** Keeps the side bars in step with the screens. */
	protected SideBarController controller = new SideBarController();

	protected final List fFrames = new ArrayList();

	protected ActionListener fHelpAction;

	private final BeanContextChildSupport fServiceClient = new BeanContextChildSupport();

	public AppShell(String preferencesNodeName) {
		fPreferencesNodeName = preferencesNodeName;
		// Each new shell replaces the static instance, so the last one built wins.
		instance = this;
		// The client through which getService asks the services.
		services.add(fServiceClient);
		installResourceUrls();
		// Headless runs skip the look and feel.
		if (!GraphicsEnvironment.isHeadless()) {
			installLookAndFeels();
			applyLookAndFeel(getLookAndFeelName());
		}
		// Runs later on the event dispatch thread.
		SwingUtilities.invokeLater(new ShellStartupTask(this));
	}

	public static AppShell getInstance() {
		return instance;
	}

	public static AppShell getApplication() {
		return instance;
	}

	protected static void registerShell(AppShell shell) {
		instance = shell;
	}

	/** Lets URLs of the form resource:/path load class path resources. */
	private static synchronized void installResourceUrls() {
		if (!urlHandlerInstalled) {
			// Set before the attempt, so the attempt is made once per JVM even if it fails.
			urlHandlerInstalled = true;
			try {
				// The JVM allows one factory; a second call throws an Error, caught below.
				URL.setURLStreamHandlerFactory(new ResourceURLStreamHandlerFactory());
			} catch (Error e) {
				// another factory is already installed
			}
		}
	}

	public Preferences getPreferences() {
		// The node is created if missing.
		return Preferences.userRoot().node(fPreferencesNodeName);
	}

	/** Installs the look and feels the application offers; the JDK's by default. */
	public void installLookAndFeels() {
	}

	/** The class name of the look and feel chosen in the preferences. */
	public String getLookAndFeelName() {
		// With no stored choice, the cross-platform look and feel.
		return getPreferences().get(LOOK_AND_FEEL_KEY, UIManager.getCrossPlatformLookAndFeelClassName());
	}

	/** Applies the look and feel of the class name. */
	public void applyLookAndFeel(String lookAndFeelName) {
		try {
			UIManager.setLookAndFeel(lookAndFeelName);
		} catch (Exception e) {
			// A failed change is logged, and the frames keep their look.
			e.printStackTrace();
			return;
		}
		updateFrames();
	}

	public void applyLookAndFeel(LookAndFeel lookAndFeel) {
		try {
			UIManager.setLookAndFeel(lookAndFeel);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		updateFrames();
	}

	protected void updateFrames() {
		// Only frames in fFrames are updated.
		for (Object f : fFrames)
			SwingUtilities.updateComponentTreeUI((AppFrame) f);
	}

	/** The open frames. */
	public List getFrames() {
		return fFrames;
	}

	/** The service of the class, or null. */
	public Object getService(Class serviceClass) {
		// Checked first so that an absent service gives null.
		if (!services.hasService(serviceClass))
			return null;
		try {
			// The shell is both the requestor and the revoke listener; serviceRevoked does
			// nothing.
			return services.getService(fServiceClient, this, serviceClass, null, this);
		} catch (TooManyListenersException e) {
			return null;
		}
	}

	public void serviceRevoked(BeanContextServiceRevokedEvent e) {
	}

	public void registerHelpAction(ActionListener helpAction) {
		fHelpAction = helpAction;
	}

	public ActionListener getHelpAction() {
		return fHelpAction;
	}

	/** Shows the main frame in front and gives it the focus. */
	public void showPanel() {
		if (frame != null) {
			frame.setVisible(true);
			frame.toFront();
			// Focus is requested in a later event, after setVisible and toFront.
			SwingUtilities.invokeLater(new FocusRequestTask(this, frame));
		}
	}

	public void openUrl(URL url) throws IOException {
		ExternalBrowser.callBrowser(url.toString(), frame);
	}

	public void browse(URL url) throws IOException {
		openUrl(url);
	}

	/** Shows the application's about box; the application overrides it. */
	public void macAbout() {
	}

	/** Saves the preferences and ends the program. */
	public void exit() {
		try {
			getPreferences().flush();
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
		// Exits even when the flush failed.
		System.exit(0);
	}
}
