/*
 * Runnable that adds a new in-place message, built from the message source's text, and sets the
 * screen header to show the message pane. ClearMessageTask sets the state back to NoMessage after
 * the last message is removed.
 */
package com.jp.app.protection.mconsole;

import dev.gui.pane.InplaceMessage;
import dev.gui.pane.InplaceMessagePane;
import dev.kit.appshell.comp.SdiScreenHeader;
import dev.kit.appshell.comp.SdiScreenHeader.MessagePaneState;

/** Adds a message to the inplace message pane and shows it */
class ShowMessagePaneTask
    implements Runnable
{
    ShowMessagePaneTask( ScreenInitializer aScreenInitializer, InplaceMessagePane aMessagePane,
    MessageSource aMessageSource )
    {
        screenInitializer = aScreenInitializer;
        messagePane = aMessagePane;
        messageSource = aMessageSource;
    }

    public void run()
    {
        // The source's text is read when the task runs, not when the task is created.
        messagePane.addMessage( new InplaceMessage( messageSource.getMessageText(), 3 ) );
        ( (SdiScreenHeader) screenInitializer.host.getStatusBarModel() ).setMessagePaneState(
                MessagePaneState.Visible );
    }

    final ScreenInitializer screenInitializer;
    final InplaceMessagePane messagePane;
    final MessageSource messageSource;
}
