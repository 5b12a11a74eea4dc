package dev.kit.appshell.mconsole.gui;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;

/**
 * The layout belongs to the screen and is shared with it, so this panel always follows the
 * screen's fLayout settings.
 */
public class ScrollablePanel extends JPanel implements Scrollable {

  final SummaryManagementScreen screen;

  public ScrollablePanel( SummaryManagementScreen screen )
  {
    super();
    this.screen = screen;
    setLayout( screen.fLayout );
  }

  /** Stacks the dashboards (FlowLayoutEx.ORIENTATION_VERTICAL) or lines them up. */
  public void setOrientation( int orientation )
  {
    // This changes the layout on the screen itself. revalidate() is needed because changing the
    // orientation alone does not lay the components out again.
    screen.fLayout.setOrientation( orientation );
    revalidate();
    repaint();
  }


  /**
   * Returns the preferred size of the viewport. We return the preferred
   * size of the underlying panel.
   */
  public Dimension getPreferredScrollableViewportSize()
  {
    return getPreferredSize();
  }

  /**
   * Scrolling unit increment - here the amount of pixels to scroll the
   * viewport for one unit (scrollbar arrow buttons, mouse wheel).
   *
   * @param visibleRect  the visible rectangle
   * @param orientation  the SwingConstants value: HORIZONTAL or VERTICAL
   * @param direction    forward (positive value) or backward (negative value)
   * @return the amount of pixels to scroll (as positive value!).
   */
  public int getScrollableUnitIncrement( Rectangle visibleRect, int orientation, int direction )
  {
    return 8;
  }

  /**
   * Scrolling block increment - here the amount of pixels to scroll the
   * viewport for one block.
   *
   * @param visibleRect  the visible rectangle
   * @param orientation  the SwingConstants value: HORIZONTAL or VERTICAL
   * @param direction    forward (positive value) or backward (negative value)
   * @return the amount of pixels to scroll (as positive value!).
   */
  public int getScrollableBlockIncrement( Rectangle visibleRect, int orientation, int direction )
  {
    return 32;
  }

  /**
   * Whether the viewport should resize the underlying panel. Since we
   * implement the vertical scrolling method for scrolling over the management
   * panes this method should always return true.
   */
  public boolean getScrollableTracksViewportWidth()
  {
    return true;
  }

  /**
   * Whether the viewport should resize the underlying panel. Since we
   * implement the vertical scrolling method for scrolling over the management
   * panes this method should always return false.
   */
  public boolean getScrollableTracksViewportHeight()
  {
    return false;
  }
}
