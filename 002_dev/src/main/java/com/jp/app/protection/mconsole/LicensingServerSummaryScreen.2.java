package com.jp.app.protection.mconsole;

import dev.gui.DecoratedImageIcon;
import dev.gui.DelayedInvoker;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.StatusBarHost;
import dev.kit.appshell.comp.StatusBarModel;
import dev.kit.appshell.mconsole.gui.Dashboard;
import dev.kit.appshell.mconsole.gui.ServerConnectionDashboard;
import dev.kit.appshell.mconsole.gui.SummaryManagementScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.Icon;

public class LicensingServerSummaryScreen extends SummaryManagementScreen implements ActionListener, StatusBarHost {

	protected StatisticsDashboard	fStatisticsDashboard;
	protected ActionGroup	fDashboardsOrientationActionGroup;

	protected boolean	fInitialized;

	protected DecoratedImageIcon fLargeIcon = new DecoratedImageIcon(AboutResources.LICENSING_SERVER_ICON.getImage());
	protected DecoratedImageIcon fLargeRolloverIcon = new DecoratedImageIcon(AboutResources.LICENSING_SERVER_ROLLOVER_ICON.getImage());
	
	public static final int ACTIVITY_IDLE = 0;
	public static final int ACTIVITY_SUCCESS = 1;
	public static final int ACTIVITY_FAILURE = 2;
	public static final int ACTIVITY_ERROR = 3;
	
	protected int fRequestSucceededCount = 0;
	protected int fRequestFailedCount = 0;
	protected int fRequestErrorsCount = 0;
	protected int fActiveLicenseSessionCount = 0;
	
	protected int fActivity = ACTIVITY_IDLE;
	
	protected DelayedInvoker fActivityDelayedInvoker = new DelayedInvoker(5000, this);
	StatisticsDashboard$MessageState fMessageState = StatisticsDashboard$MessageState.Hidden;
	
	protected StatusBarModel fScreenHeader;
	
	public static String SCREEN_ID;
	
	static final long serialVersionUID = -313261018440817054L;
	
	private static final String statisticsUrlPath = decodeString(xorChars(""));
	
	static {
		SCREEN_ID = decodeString(xorChars(""));
	}
	
	public LicensingServerSummaryScreen() {
		super();
		
		fDashboardsOrientationActionGroup = new ActionGroup(getResources());
		
		fLargeIcon.setAlignment(3);
		fLargeRolloverIcon.setAlignment(3);
	}

	@Override
	public void initialize(AppFrame appFrame) {
		fStatisticsDashboard = new StatisticsDashboard();
		fStatisticsDashboard.setShowOnStartup(true);
		
		addDashboard(fStatisticsDashboard);
		
		Dashboard first = new OverviewDashboard();
		first.setShowOnStartup(true);
		addDashboard(first);		
		
		super.initialize(appFrame);
		
		getHeader().setIcon(AboutResources.LICENSING_SERVER_HEADER_ICON);
		getHeader();
		
		ServerConnectionDashboard.setDefaultVisible(true);
		
		fAppFrame.getEventBus().addListener(SessionEvent.class, this);
	}
	
	@Override
	public void activate() {
		super.activate();
		
		if (!fInitialized) {
			new ScreenInitializer(this);

			fInitialized = true;
		}
			
		((ManagementConsoleFrame)fAppFrame).MENU_VIEW_ACTION_GROUP.addAction(fDashboardsOrientationActionGroup);
	}
	
	@Override
	public void deactivate() {
		((ManagementConsoleFrame)fAppFrame).MENU_VIEW_ACTION_GROUP.removeAction(fDashboardsOrientationActionGroup);
		
		super.deactivate();
	}
	
	@Override
	public Icon getLargeIcon() {
		return fLargeIcon;
	}

	@Override
	public Icon getLargeRolloverIcon() {
		return fLargeRolloverIcon;
	}
	
	/**
	 * @see dev.kit.appshell.mconsole.gui.SummaryManagementScreen#objectAdded(java.lang.Object, java.lang.Object)
	 */
	@Override
	public void objectAdded(Object aTag, Object anObject) {
		super.objectAdded(aTag, anObject);
		
		if (anObject instanceof SessionEvent)
			setActivity(((SessionEvent)anObject).isSuccessful() ? ACTIVITY_IDLE : ACTIVITY_ERROR);
	}
	
	/**
	 * @see dev.kit.appshell.mconsole.gui.SummaryManagementScreen#objectRemoved(java.lang.Object, java.lang.Object)
	 */
	@Override
	public void objectRemoved(Object aTag, Object anObject) {
		super.objectRemoved(aTag, anObject);
		
		if (anObject instanceof SessionEvent && getActivity() == ACTIVITY_ERROR)
			setActivity(ACTIVITY_IDLE);
	}
	
	/**
	 * @see dev.kit.appshell.mconsole.gui.SummaryManagementScreen#objectChanged(java.lang.Object, java.lang.Object)
	 */
	@Override
	public void objectChanged(Object aTag, Object anObject) {
		super.objectChanged(aTag, anObject);
		
		if (anObject instanceof SessionEvent && !((SessionEvent)anObject).isSuccessful())
			setActivity(ACTIVITY_ERROR);
	}
	
	public int getActivity() {
		return fActivity;
	}
	
	public void setActivity(int activity) {
		if (fActivity == activity)
			return;
		
		fActivity = activity;
		
		boolean updateIcon = false;
		
		if (fActivity > ACTIVITY_IDLE) {
			if (fActivity != ACTIVITY_ERROR)
				fActivityDelayedInvoker.schedule();
			
			if (!fLargeIcon.isPaintDecoration()) {
				updateIcon = true;
				fLargeIcon.setPaintDecoration(true);
				fLargeRolloverIcon.setPaintDecoration(true);
			}

			if (fActivity == ACTIVITY_SUCCESS) {
				if (fLargeIcon.getDecoration() != AboutResources.ACTIVITY_SUCCESS_ICON)
					updateIcon = true;

				fLargeIcon.setDecoration(AboutResources.ACTIVITY_SUCCESS_ICON);
				fLargeRolloverIcon.setDecoration(AboutResources.ACTIVITY_SUCCESS_ICON);
			}
			else if (fActivity == ACTIVITY_FAILURE) {
				if (fLargeIcon.getDecoration() != AboutResources.ACTIVITY_FAILURE_ICON)
					updateIcon = true;

				fLargeIcon.setDecoration(AboutResources.ACTIVITY_FAILURE_ICON);
				fLargeRolloverIcon.setDecoration(AboutResources.ACTIVITY_FAILURE_ICON);
			}
			else if (fActivity == ACTIVITY_ERROR) {
				if (fLargeIcon.getDecoration() != AboutResources.ACTIVITY_ERROR_ICON)
					updateIcon = true;

				fLargeIcon.setDecoration(AboutResources.ACTIVITY_ERROR_ICON);
				fLargeRolloverIcon.setDecoration(AboutResources.ACTIVITY_ERROR_ICON);
			}
		}
		else {
			updateIcon = true;
			fActivityDelayedInvoker.stop();

			fLargeIcon.setPaintDecoration(false);
			fLargeRolloverIcon.setPaintDecoration(false);
		}
		
		if (updateIcon)
			fAppFrame.getWindow().repaint();
	}
	
	@Override
	public void refresh() {
		super.refresh();
		
		int requestSucceededCount = fStatisticsDashboard.getRequestSucceededCount();
		int requestFailedCount = fStatisticsDashboard.getRequestFailedCount();
		int requestErrorsCount = fStatisticsDashboard.getRequestErrorsCount();
		int activeLicenseSessionCount = fStatisticsDashboard.getActiveLicenseSessionCount();
		
		boolean requestsWentThrough = (requestSucceededCount != fRequestSucceededCount) || (activeLicenseSessionCount != fActiveLicenseSessionCount);
		boolean requestsFailed = (requestFailedCount != fRequestFailedCount) || (requestErrorsCount != fRequestErrorsCount);

		StatisticsDashboard$MessageState messageState = fStatisticsDashboard.getMessageState();
		
		boolean messageShown = fMessageState != messageState && messageState != StatisticsDashboard$MessageState.NoMessage;
		
		boolean changeActivityIndicator = requestsWentThrough || messageShown;
		
		int newActivity = changeActivityIndicator ? ACTIVITY_SUCCESS : (requestsFailed ? ACTIVITY_FAILURE : ACTIVITY_IDLE);
		
		if (newActivity != getActivity() && newActivity > ACTIVITY_IDLE) {
			if (getActivity() != ACTIVITY_ERROR)
				setActivity(newActivity);
		}
		
		fRequestSucceededCount = requestSucceededCount;
		fRequestFailedCount = requestFailedCount;
		fRequestErrorsCount = requestErrorsCount;
		fActiveLicenseSessionCount = activeLicenseSessionCount;
		fMessageState = messageState;
	}
	
	/**
	 * @see dev.kit.appshell.mconsole.gui.SummaryManagementScreen#handleURL(java.net.URL)
	 */
	@Override
	public boolean handleURL(URL url) {
		boolean result = super.handleURL(url);
		
		if (url.getPath().equalsIgnoreCase(statisticsUrlPath))
			fStatisticsDashboard.handleURL(url);
	
		return result;
	}
	
	/**
	 * Sets back "idle" activity indicator icon.
	 * 
	 * @param e Action event, sent by timer.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == fActivityDelayedInvoker)
			setActivity(ACTIVITY_IDLE);
	}

	public StatusBarModel getStatusBarModel() {
		return fScreenHeader;
	}

	public void setScreenHeader(StatusBarModel screenHeader) {
		this.fScreenHeader = screenHeader;
	}

	public boolean acceptsClass(Class cl) {
		return true;
	}
	
	public void showStatistics() {
		fStatisticsDashboard.setDisplayed(true);
	}
	
	private static char[] xorChars(String src) {
		char[] result = src.toCharArray();
		
		// only single-character strings are masked here
		if (result.length < 2)
			result[0] ^= 54;
				
		return result;
	}
	
	private static String decodeString(char []xorChars)
	{
		char xorKey;
		
		for(int i = 0, length  = xorChars.length; i < length; i++)
		{
			switch(i % 5)
			{
				case 0:
					xorKey = 90;
					break;
				case 1:
					xorKey = 105;
					break;
				case 2:
					xorKey = 125;
					break;
				case 3:
					xorKey = 81;
					break;
				default:
					xorKey = 54;
			}
			
			xorChars[i] ^= xorKey;
		}
		
		return new String(xorChars).intern();
	}
}
