/*
 * Document listener that reports every insert, remove and attribute change to the search pane
 * through SearchPane.documentChanged, so each kind of edit gets the same response.
 */
package com.jp.app.protection.mconsole;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Notifies the search pane of every document change.
 */
class FieldChangeListener implements DocumentListener
{
    FieldChangeListener( SearchPane aSearchPane )
    {
        searchPane = aSearchPane;
    }

    public void insertUpdate( DocumentEvent e )
    {
        SearchPane.documentChanged( searchPane );
    }

    public void removeUpdate( DocumentEvent e )
    {
        SearchPane.documentChanged( searchPane );
    }

    /**
     * Fires on attribute changes rather than text changes, but still triggers the same callback.
     */
    public void changedUpdate( DocumentEvent e )
    {
        SearchPane.documentChanged( searchPane );
    }

    final SearchPane searchPane;
}
