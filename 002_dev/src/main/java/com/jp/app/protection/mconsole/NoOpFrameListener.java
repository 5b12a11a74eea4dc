package com.jp.app.protection.mconsole;

import dev.kit.appshell.AppFrame;
import dev.kit.appshell.AppScreen;
import dev.kit.appshell.ScreenLifecycleAdapter;

/** Does nothing on screen activation */
class NoOpFrameListener extends ScreenLifecycleAdapter
{
    NoOpFrameListener( ManagementConsoleFrame aManagementConsoleFrame )
    {
        super();
        managementConsoleFrame = aManagementConsoleFrame;
    }

    /**
     * The empty body means that activating a screen triggers nothing from this listener.
     */
    @Override
    public void screenActivated(
    AppFrame aAppFrame, AppScreen aScreen )
    {
    }

    final ManagementConsoleFrame managementConsoleFrame;
}
