/*
 * Forwards action events to the search pane's btnClear_actionPerformed handler and passes the
 * event through unchanged.
 */
package com.jp.app.protection.mconsole;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearButtonListener implements ActionListener
{
    ClearButtonListener( SearchPane aSearchPane )
    {
        searchPane = aSearchPane;
    }

    public void actionPerformed( ActionEvent e )
    {
        searchPane.btnClear_actionPerformed( e );
    }

    final SearchPane searchPane;
}
