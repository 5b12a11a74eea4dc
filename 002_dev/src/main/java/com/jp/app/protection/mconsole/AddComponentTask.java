/*
 * Runnable that puts the search pane's button into the button panel of the ActionDialog that
 * contains the pane.
 */
package com.jp.app.protection.mconsole;

import dev.gui.ActionDialog;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.SwingUtilities;

/** Adds the pane's button to the enclosing dialog's button panel */
class AddComponentTask implements Runnable
{
    AddComponentTask( SearchPane aSearchPane )
    {
        searchPane = aSearchPane;
    }

    /**
     * The pane must already be inside an ActionDialog when this runs, or the lookup finds no
     * ancestor and the call fails. The button goes in grid cell 0,0 with ActionDialog.gap as every
     * inset.
     */
    public void run()
    {
        ( (ActionDialog) SwingUtilities.getAncestorOfClass( ActionDialog.class, searchPane ) ).getButtonPanel().add(
                searchPane.panelButton,
                new GridBagConstraints( 0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets( ActionDialog.gap, ActionDialog.gap, ActionDialog.gap, ActionDialog.gap ), 0, 0 ) );
    }

    final SearchPane searchPane;
}
