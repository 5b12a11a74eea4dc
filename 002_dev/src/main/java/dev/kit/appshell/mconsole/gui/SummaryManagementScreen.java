package dev.kit.appshell.mconsole.gui;

import dev.gui.FlowLayoutEx;
import dev.kit.appshell.AbstractAppModule;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.AppScreen;
import dev.kit.appshell.EventDispatcher;
import dev.kit.appshell.IconSet;
import dev.kit.appshell.ScreenList;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.Timer;

/**
 * A screen of dashboards about the frame's server, stacked in a scrolling
 * panel. While the screen is active it refreshes its dashboards every few
 * seconds.
 */
public class SummaryManagementScreen extends AbstractAppModule implements AppScreen, EventDispatcher.Listener {

	/** Period of the refresh, in milliseconds. */
	public static int refreshPeriod = 5000;

	/**
	 * Stacks the dashboards top to bottom, 6 px apart.
	 */
	protected FlowLayoutEx fLayout = new FlowLayoutEx(FlowLayout.LEFT, 0, 6);
	protected final ScrollablePanel fDashboardContainer;
	protected final List<Dashboard> fDashboards = new ArrayList<Dashboard>();
	/**
	 * The period is read when the screen is built; a later change of refreshPeriod affects only
	 * screens built afterwards. Swing timers fire on the event thread.
	 */
	protected final Timer fRefreshTimer = new Timer(refreshPeriod, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			refresh();
		}
	});

	static final long serialVersionUID = 1L;

	public SummaryManagementScreen() {
		super.setLayout(new BorderLayout());
		// Every screen of one class gets the same name in the workspace.
		setName(getScreenName());
		fLayout.setOrientation(FlowLayoutEx.ORIENTATION_VERTICAL);
		fLayout.setRetainComponentsWidth(true);
		// side by side, the rows wrap at the screen's width and the panel is as high as they are
		fLayout.setCountContainerWidth(true);
		fDashboardContainer = new ScrollablePanel(this);
		fDashboardContainer.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 6));
		add(new JScrollPane(fDashboardContainer), BorderLayout.CENTER);
	}

	/** The screen's name in its frame's workspace. */
	public String getScreenName() {
		return getClass().getName();
	}

	/**
	 * The list and the container stay in step; a dashboard added straight to the container is
	 * never refreshed.
	 */
	public void addDashboard(Dashboard dashboard) {
		fDashboards.add(dashboard);
		fDashboardContainer.add(dashboard);
	}

	public List<Dashboard> getDashboards() {
		return fDashboards;
	}

	public ScrollablePanel getDashboardContainer() {
		return fDashboardContainer;
	}

	/** Called once the frame holds the screen. */
	public void initialize(AppFrame appFrame) {
		fAppFrame = appFrame;
	}

	/** The screen is shown: it refreshes now and then every refreshPeriod. */
	public void activate() {
		// Refreshes at once so the first data does not wait a full period; the timer then repeats.
		refresh();
		fRefreshTimer.start();
	}

	public void deactivate() {
		// Stops further refreshes; loads already started still finish.
		fRefreshTimer.stop();
	}

	/** Refreshes the dashboards. */
	@Override
	public void refresh() {
		// Runs on the event thread; dashboards that load from the server do it on their own
		// threads.
		for (Dashboard dashboard : fDashboards)
			dashboard.refresh();
	}

	public Icon getLargeIcon() {
		return null;
	}

	public Icon getLargeRolloverIcon() {
		return getLargeIcon();
	}

	/** Handles a link of the console; true when handled. */
	public boolean handleUrl(URL url) {
		return false;
	}

	public void objectAdded(Object target, Object object) {
	}

	public void objectRemoved(Object target, Object object) {
	}

	public void objectChanged(Object target, Object object) {
	}

	public ScreenList getScreenList() {
		// Null until initialize.
		return fAppFrame != null ? fAppFrame.getWorkspace() : null;
	}

	public int getStatus() {
		return MODE_READ;
	}

	@Override
	public String getTitle() {
		// The title is the screen's name, its class name unless getScreenName is overridden.
		return getName();
	}

	public String getDescription() {
		return null;
	}

	public String getIconName() {
		return null;
	}

	public String getTooltip() {
		return getTitle();
	}

	public IconSet getIcons() {
		return null;
	}

	public boolean isClosable() {
		return false;
	}

	public boolean isResizable() {
		return true;
	}

	/**
	 * The frame's refresh calls this.
	 */
	public void reload() {
		refresh();
	}

	public boolean isModified() {
		return false;
	}

	public void save() {
	}

	public URL getHelpUrl() {
		return null;
	}

	public boolean canImport(JComponent component, DataFlavor[] flavors) {
		return false;
	}

	public boolean importData(JComponent component, Transferable transferable) {
		return false;
	}
}
