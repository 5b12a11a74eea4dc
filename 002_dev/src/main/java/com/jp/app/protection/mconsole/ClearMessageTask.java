/*
 * Runnable that removes one message from an in-place message pane. Once the pane has nothing left
 * to show, it sets the screen header to NoMessage.
 */
package com.jp.app.protection.mconsole;

import dev.gui.pane.InplaceMessage;
import dev.gui.pane.InplaceMessagePane;
import dev.kit.appshell.comp.SdiScreenHeader;
import dev.kit.appshell.comp.SdiScreenHeader.MessagePaneState;

/** Clears a message from the inplace message pane */
class ClearMessageTask
    implements Runnable
{
    ClearMessageTask( ScreenInitializer aScreenInitializer, InplaceMessagePane aMessagePane,
    InplaceMessage aMessage )
    {
        screenInitializer = aScreenInitializer;
        messagePane = aMessagePane;
        message = aMessage;
    }

    public void run()
    {
        messagePane.removeMessage( message );
        // The header changes state only after the last message is gone; while any message is still
        // current, the header keeps its present state.
        if ( messagePane.getCurrentMessage() == null ) {
            ( (SdiScreenHeader) screenInitializer.host.getStatusBarModel() ).setMessagePaneState(
                    MessagePaneState.NoMessage );
        }
    }

    final ScreenInitializer screenInitializer;
    final InplaceMessage message;
    final InplaceMessagePane messagePane;
}
