/*
 * Drag-and-drop listener that keeps the storage screen's fDropPoint at the latest drop point
 * during a drag and resets it to null when the drop finishes.
 */
package com.jp.app.protection.mconsole;

import dev.gui.DropListenerAdapter;

import java.awt.Point;

import javax.swing.JComponent;

class DropPointTracker extends DropListenerAdapter
{
    DropPointTracker( LicenseStorageScreen aScreen )
    {
        super();
        screen = aScreen;
    }

    @Override
    protected void dropPointChanged( JComponent aComponent, Point aDropPoint )
    {
        screen.fDropPoint = aDropPoint;
    }

    @Override
    protected void dropFinished( JComponent aComponent )
    {
        super.dropFinished( aComponent );
        // Reset after the superclass handling, so no point from the finished drop stays on the
        // screen.
        screen.fDropPoint = null;
    }

    final LicenseStorageScreen screen;
}
