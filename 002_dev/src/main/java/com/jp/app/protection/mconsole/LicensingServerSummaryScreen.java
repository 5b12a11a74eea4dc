/*
 * Licensing-server summary screen that hosts a statistics dashboard and an overview dashboard and
 * signals server activity as a decoration on its large navigation icons. refresh compares the
 * statistics dashboard's counters with the snapshot taken on the previous call and marks success
 * or failure. SessionEvents from the frame's event dispatcher set or clear the error state. A
 * DelayedInvoker calls actionPerformed after 5000 ms to return the icons to idle. initialize must
 * run before activate, which runs ScreenInitializer once and adds this screen's view actions, and
 * deactivate removes those actions again.
 */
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

public class LicensingServerSummaryScreen extends SummaryManagementScreen implements ActionListener, StatusBarHost
{
	protected StatisticsDashboard	fStatisticsDashboard;

	protected ActionGroup			fDashboardsOrientationActionGroup;

	protected boolean				fInitialized;

	protected DecoratedImageIcon	fLargeIcon				= new DecoratedImageIcon(
																	AboutResources.largeIcon.getImage());

	protected DecoratedImageIcon	fLargeRolloverIcon		= new DecoratedImageIcon(
																	AboutResources.largeRolloverIcon.getImage());

	/**
	 * setActivity treats any value above ACTIVITY_IDLE as decorated, so IDLE must stay the lowest
	 * value.
	 */
	public static final int ACTIVITY_IDLE	= 0;
	public static final int ACTIVITY_SUCCESS = 1;
	public static final int ACTIVITY_FAILURE = 2;
	public static final int ACTIVITY_ERROR 	= 3;

	/**
	 * Counter snapshot from the last refresh, used to detect changes.
	 */
	protected int fRequestSucceededCount		= 0;
	protected int fRequestFailedCount 		= 0;
	protected int fRequestErrorsCount		= 0;
	protected int fActiveLicenseSessionCount = 0;
	
	protected int fActivity					= ACTIVITY_IDLE;

	/**
	 * This screen is the listener, and actionPerformed only reacts when the event source is this
	 * invoker.
	 */
	protected DelayedInvoker fActivityDelayedInvoker = new DelayedInvoker(
			5000, this);
	
	/**
	 * Last message state seen by refresh, used to spot a newly posted message.
	 */
	StatisticsDashboard.MessageState fMessageState = StatisticsDashboard.MessageState.Hidden;
	
	protected StatusBarModel fScreenHeader;

	static final long serialVersionUID = -313261018440817054L;
	
	public LicensingServerSummaryScreen()
	{
		// The screen name is a static field, so it is already set when the constructor runs.
		fDashboardsOrientationActionGroup = new ActionGroup(getScreenName());
		
		fLargeIcon.setAlignment(3);
		fLargeRolloverIcon.setAlignment(3);
	}

	@Override
	public void initialize(AppFrame appFrame)
	{
		// Create and initialize dashboards
		
        fStatisticsDashboard = new StatisticsDashboard();
        fStatisticsDashboard.setCollapsible(true);
		addDashboard(fStatisticsDashboard);
        
        Dashboard overviewDashboard = new OverviewDashboard();
		overviewDashboard.setCollapsible(true);
		addDashboard(overviewDashboard);

        // fAppFrame and getDashboardContainer are used only after this call, and both dashboards
        // are added before it.
        super.initialize(appFrame);
		
        getDashboardContainer().setOrientation(AboutResources.dashboardOrientation);
        getDashboardContainer();
		
        ServerConnectionDashboard.setVisibleServers(true);
		
        // Subscribes this screen to SessionEvents, which arrive through objectAdded, objectRemoved
        // and objectChanged below.
        fAppFrame.getEventDispatcher().addListener(SessionEvent.class, this);
	}

	@Override
	public void activate()
	{
		super.activate();
		
        // The flag makes ScreenInitializer run only on the first activation.
        if (!fInitialized)
        {
            new ScreenInitializer(this);
            fInitialized = true;
        }
        
		((ManagementConsoleFrame) fAppFrame).MENU_VIEW_ACTION_GROUP.addAction(fDashboardsOrientationActionGroup);
	}

	@Override
	public void deactivate()
	{
		((ManagementConsoleFrame) fAppFrame).MENU_VIEW_ACTION_GROUP.removeAction(fDashboardsOrientationActionGroup);
        
		// Actions are removed before the base deactivation, mirroring activate, which adds them
		// after super.activate.
		super.deactivate();
	}

	@Override
	public Icon getLargeIcon()
	{
		return fLargeIcon;
	}

	@Override
	public Icon getLargeRolloverIcon()
	{
		return fLargeRolloverIcon;
	}

	@Override
	public void objectAdded(Object target, Object parm)
	{
		super.objectAdded(target, parm);
		
		if (parm instanceof SessionEvent)
		{
            // A new authenticated session clears the state to idle. An unauthenticated one sets
            // ERROR.
            setActivity(((SessionEvent)parm).isAuthenticated() ? LicensingServerSummaryScreen.ACTIVITY_IDLE : LicensingServerSummaryScreen.ACTIVITY_ERROR);
		}
	}

	@Override
	public void objectRemoved(Object target, Object parm)
	{
		super.objectRemoved(target, parm);
		
		if (parm instanceof SessionEvent)
		{
			// Removing a session clears only ERROR. Success or failure is left for the timer to
			// clear.
			if (getActivity() == ACTIVITY_ERROR)
			{
                setActivity(ACTIVITY_IDLE);
			}
		}
	}

	@Override
	public void objectChanged(Object target, Object parm)
	{
		super.objectChanged(target, parm);
        
		if (parm instanceof SessionEvent)
		{
            boolean authenticated = ((SessionEvent)parm).isAuthenticated();
			// A change to an authenticated session does not clear an existing ERROR, so only the
			// unauthenticated case is handled.
			if (!authenticated)
			{
                setActivity(ACTIVITY_ERROR);
			}
		}
	}
	
	public int getActivity()
	{
		return fActivity;
	}

	public void setActivity(int activity)
	{
		// Setting the current value again is a no-op. For example, a second SUCCESS while already
		// SUCCESS neither restarts the timer nor repaints.
		if (fActivity != activity)
		{
            fActivity = activity;

            boolean needsRepaint = false;
			if (activity > ACTIVITY_IDLE)
			{
				if (activity != ACTIVITY_ERROR)
				{
                    // ERROR is not timed out, so it persists until a session event or an explicit
                    // idle clears it.
                    fActivityDelayedInvoker.schedule();
				}
				// Decoration painting is switched on for both icons only once, on leaving idle.
				if (!fLargeIcon.isPaintDecoration())
				{
					needsRepaint = true;
					fLargeIcon.setPaintDecoration(true);
					fLargeRolloverIcon.setPaintDecoration(true);
				}
				if (activity == ACTIVITY_SUCCESS)
				{
					// A repaint is needed only if the decoration actually changes. For example,
					// going from FAILURE to SUCCESS swaps the decoration and repaints.
					if (fLargeIcon.getDecoration() != AboutResources.successDecoration)
					{
						needsRepaint = true;
					}
                    fLargeIcon.setDecoration(AboutResources.successDecoration);
					fLargeRolloverIcon.setDecoration(AboutResources.successDecoration);
				}
				if (activity == ACTIVITY_FAILURE)
				{
					if (fLargeIcon.getDecoration() != AboutResources.failureDecoration)
					{
						needsRepaint = true;
					}
                    fLargeIcon.setDecoration(AboutResources.failureDecoration);
					fLargeRolloverIcon.setDecoration(AboutResources.failureDecoration);
				}
				if (activity == ACTIVITY_ERROR)
				{
					if (fLargeIcon.getDecoration() != AboutResources.errorDecoration)
					{
						needsRepaint = true;
					}
                    fLargeIcon.setDecoration(AboutResources.errorDecoration);
					fLargeRolloverIcon.setDecoration(AboutResources.errorDecoration);
				}
			}
			else
			{
                // Going idle always repaints, cancels the pending timer and hides the decoration.
                needsRepaint = true;
                
				fActivityDelayedInvoker.stop();
                
				fLargeIcon.setPaintDecoration(false);
				fLargeRolloverIcon.setPaintDecoration(false);
			}
			
			if (needsRepaint)
			{
				// The navigation panel is repainted so the changed icons are redrawn.
				fAppFrame.getNavigationPanel().repaint();
                
			}
		}
	}

	@Override
	public void refresh()
	{
		super.refresh();
		
		int requestsSucceededCount 			= fStatisticsDashboard.getRequestsSucceededCount();
		int requestsFailedCount 			= fStatisticsDashboard.getRequestsFailedCount();
		int requestsErrorsCount 			= fStatisticsDashboard.getRequestsErrorsCount();
		int licenseSessionCount 			= fStatisticsDashboard.getLicenseSessionCount();
		
		// Any change in either direction counts. For example, a stored succeeded count of 10 and a
		// dashboard count of 12 gives succeeded = true. Because the fields start at zero, the
		// first refresh with non-zero counts reports success.
		boolean succeeded 	= requestsSucceededCount != fRequestSucceededCount || licenseSessionCount != fActiveLicenseSessionCount;
		boolean failed 		= requestsFailedCount != fRequestFailedCount || requestsErrorsCount != fRequestErrorsCount;
		
		StatisticsDashboard.MessageState messageState = fStatisticsDashboard.getMessageState();
		// A change to any state other than NoMessage counts as new activity.
		boolean messageStateUpdated 		= fMessageState != messageState && messageState != StatisticsDashboard.MessageState.NoMessage;
				
        int activity = ACTIVITY_IDLE;
		// Success takes priority, so FAILURE is chosen only when no success counter or message
		// state changed.
		if (succeeded || messageStateUpdated)
		{
            activity = ACTIVITY_SUCCESS;
		}
		else if (failed)
		{
            activity = ACTIVITY_FAILURE;
		}
        // refresh only raises activity and never overrides ERROR. Returning to idle is left to the
        // timer and session events.
        if (activity != getActivity() && activity > ACTIVITY_IDLE && getActivity() != ACTIVITY_ERROR)
		{
            setActivity(activity);
		}
        // The snapshot is always updated, so each counter change is reported once, even when the
        // activity was not changed.
        fRequestSucceededCount 		= requestsSucceededCount;
        fRequestFailedCount 		= requestsFailedCount;
        fRequestErrorsCount 		= requestsErrorsCount;
        fActiveLicenseSessionCount 	= licenseSessionCount;
        
        fMessageState 				= messageState; 
	}

	@Override
	public boolean handleUrl(URL url)
	{
		boolean result = super.handleUrl(url);
		
		// The path match ignores case, and the base class result is returned whether or not the
		// statistics dashboard also handled the URL.
		if (url.getPath().equalsIgnoreCase(statisticsUrlPath))
		{
			fStatisticsDashboard.showUrl(url);
		}
		
		return result;
	}

	private static final String statisticsUrlPath = decodeString(decodeChars("u\032\0110B3\032\0118U)"));

	public void actionPerformed(ActionEvent event)
	{
		// Any other event source is ignored.
		if (event.getSource() == fActivityDelayedInvoker)
		{
            setActivity(ACTIVITY_IDLE);
		}
	}
	
	public StatusBarModel getStatusBarModel()
	{
		return fScreenHeader;
	}
	
	public void setStatusBarModel(StatusBarModel header)
	{
		fScreenHeader = header;
	}

    public static String defaultName = decodeString(decodeChars("\011\034\020<W(\020"));

    public static String SCREEN_ID = decodeString(decodeChars(")\034\020<W(\020"));

	@Override
	public String getScreenName()
	{
		return SCREEN_ID;
	}

	@Override
	public String getTitle()
	{
		return defaultName;
	}

	public boolean supports(Class aClass)
	{
		// This returns true for every class.
		return true;
	}

	public void showStatistics()
	{
		fStatisticsDashboard.setExpanded(true);
	}

	// First step of unmasking a string constant: single characters get an extra XOR
	private static char[] decodeChars(String s)
	{
		char[] chars = s.toCharArray();
		// Only one-character strings get the extra 0x36 XOR. Longer arrays are returned unchanged,
		// for decodeString to modify in place.
		if (chars.length == 1)
		{
			chars[0] ^= 0x36;
		}
		return chars;
	}

	// Second step of unmasking a string constant: XOR with a repeating five-character key
	private static String decodeString(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			// The key cycles through five values by index modulo 5. For example, index 6 uses 6 %
			// 5 = 1, which gives key 105.
			switch (i % 5)
			{
				case 0:
					key = 90;
					break;
				case 1:
					key = 105;
					break;
				case 2:
					key = 125;
					break;
				case 3:
					key = 81;
					break;
				default:
					key = 54;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
