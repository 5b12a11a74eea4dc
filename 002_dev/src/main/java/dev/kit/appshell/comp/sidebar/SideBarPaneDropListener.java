package dev.kit.appshell.comp.sidebar;

import dev.gui.DropListenerAdapter;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;

import javax.swing.JComponent;

/**
 * Handles drag rollover for SideBarPane DnD.
 */
class SideBarPaneDropListener
 extends DropListenerAdapter {
  final ShortcutsSideBarPane pane;
  protected int savedIndex = -1;
  protected boolean savedShowSelection = false;

  SideBarPaneDropListener(ShortcutsSideBarPane pane) {
    this.pane = pane;
  }

  //
  // DropTargetListener
  //

  @Override
  public void dragOver(DropTargetDragEvent event) {
    super.dragOver(event);

    int d = pane.getHitCellIndex(event.getLocation());
    if (d > -1) {
      if (pane.fDragOverIndex != d) {
        pane.fDragOverIndex = d;
        // only restart the timer if there is some sort of change
        pane.fDragOverPerformer.restartTimer();
      }
    } else {
      pane.fDragOverIndex = -1;
    }

    if (pane.canImport(((JComponent) event.getDropTargetContext().getComponent()),
        event.getCurrentDataFlavors())) {
    event.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
    } else {
      event.rejectDrag();
    }
    pane.updateRollover(event.getLocation());
  }

  /**
   * @param event  The drop target drag event.
   */
  @Override
  public void dragExit(DropTargetEvent event) {
    if (pane.fDragOverPerformer.isRunning()) {
      pane.fDragOverPerformer.stop();
    }
    super.dragExit(event);
  }

  /**
   * @param event  The drop target drop event.
   */
  @Override
  public void drop(DropTargetDropEvent event) {
    if (pane.fDragOverPerformer.isRunning()) {
      pane.fDragOverPerformer.stop();
    }
    super.drop(event);
  }


  //
  // DropListenerAdapter methods
  //

  @Override
  protected void dropped(final JComponent componnent) {
    dragExited(componnent);
  }

  /**
   * @param componnent Parent component.
   */
  @Override
  protected void dragExited(final JComponent componnent) {
    pane.fButtonModel.setRollover(false);
    pane.setShowSelection(savedShowSelection);

    int prevDropMarkIndex = pane.fDropMarkIndex;
    pane.fDropMarkIndex = -2;
    if (prevDropMarkIndex > -2) {
      pane.repaint(pane.getDropMarkBounds(prevDropMarkIndex));
    }
    pane.selectIndex(savedIndex);
  }

  /**
   * @param componnent Parent component.
   */
  @Override
  protected void dragEntered(final JComponent componnent) {
    // Cache the selection visibility and the selection index at the start
    // of the drag operation.
    savedIndex = pane.getSelectedIndex();
    savedShowSelection = pane.fShowSelection;
  }

  /**
   * @param componnent Parent component.
   * @param location The component's location.
   */
  @Override
  protected void dragMoved(final JComponent componnent, final Point location) {

    pane.fShowSelection = true;
    int d = pane.getHitCellIndex(location);

    if (d > -1) {
      // Hit the button - handle
      //
      // Reset the drag location marker.
      if (pane.fDropMarkIndex > -2) {
        pane.repaint(pane.getDropMarkBounds(pane.fDropMarkIndex));
      }
      pane.fDropMarkIndex = -2;

      // Set the header pane rollover icon
      pane.fButtonModel.setRollover(true);

      // select the indicated item
      pane.selectIndex(d);

      return;
    }

    // Clear any "open" rollover on the header pane button.
    dragExited(componnent);

    // Set the drop mark index.
    int dropIndex = pane.findDropIndex(location);
    if (dropIndex > -2) {
      pane.fDropMarkIndex = dropIndex;
      pane.repaint(pane.getDropMarkBounds(pane.fDropMarkIndex));
    }
  }

}
