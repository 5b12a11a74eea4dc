/*
 * Swing action that, when fired, has the running application show its about dialog.
 */
package com.jp.app.protection.mconsole;

import dev.kit.appshell.AppShell;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AboutAction extends AbstractAction
{
    AboutAction( ManagementConsoleFrame aManagementConsoleFrame )
    {
        super();
        managementConsoleFrame = aManagementConsoleFrame;
    }

    /**
     * Casts AppShell's current application to ManagementConsoleMain, so a different application
     * type fails with a ClassCastException here.
     */
    public void actionPerformed( ActionEvent e )
    {
        ( (ManagementConsoleMain) AppShell.getApplication() ).showAboutDialog();
    }

    final ManagementConsoleFrame managementConsoleFrame;
}
