package dev.gui;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * A {@link JScrollPane} that can optionally drop its border whenever its UI is updated.
 * 
 */
public class JScrollPaneEx extends JScrollPane {

  /**
   * Creates a <code>JScrollPane</code> that displays the view
   * component in a viewport
   * whose view position can be controlled with a pair of scrollbars.
   * The scrollbar policies specify when the scrollbars are displayed,
   * For example, if <code>vsbPolicy</code> is 
   * <code>VERTICAL_SCROLLBAR_AS_NEEDED</code> then the 
   * vertical scrollbar only appears if the view doesn't fit vertically.
   * The available policy settings are listed at
   * {@link #setVerticalScrollBarPolicy} and 
   * {@link #setHorizontalScrollBarPolicy}.
   * 
   * @param view the component to add to the viewport
   * @param vsbPolicy an integer that specifies the vertical scrollbar and so forth
   * @param hsbPolicy an integer that specifies the horizontal scrollbar policy
   */
  public JScrollPaneEx(Component view, int vsbPolicy, int hsbPolicy) {
    super(view, vsbPolicy, hsbPolicy);
    // Runs updateUI() again because the superclass constructor already called it while
    // fRetainBorder still held false, before field initializers. That first call removed the
    // border. This second call, with fRetainBorder now true, lets the look and feel reinstall it.
    updateUI();
  }

  /**
   * Creates a <code>JScrollPane</code> that displays the contents of the 
   * specified component, where both horizontal and vertical scrollbars
   * appear whenever the component's contents are larger than the view.
   * 
   * @see #VERTICAL_SCROLLBAR_AS_NEEDED
   * @see #HORIZONTAL_SCROLLBAR_AS_NEEDED
   * 
   * @param view the component to display in the scrollpanes viewport
   */
  public JScrollPaneEx(Component view) {
    super(view);
    // Same reason as above: undo the border removal done during superclass construction.
    updateUI();
  }

  /**
   * Creates an empty (no viewport view) <code>JScrollPane</code>
   * with specified scrollbar policies.  The available policy
   * settings are listed at {@link #setVerticalScrollBarPolicy} and 
   * {@link #setHorizontalScrollBarPolicy}.
   * 
   * @param vsbPolicy an integer that specifies the vertical scrollbar and so forth
   * @param hsbPolicy an integer that specifies the horizontal scrollbar policy
   * @see #setViewportView
   */
  public JScrollPaneEx(int vsbPolicy, int hsbPolicy) {
    super(vsbPolicy, hsbPolicy);
    // Same reason as above: undo the border removal done during superclass construction.
    updateUI();
  }

  /**
   * Creates an empty (no viewport view) <code>JScrollPane</code> 
   * where both horizontal and vertical scrollbars appear when needed.
   * 
   * @see #setViewportView
   */
  public JScrollPaneEx() {
    super();
    // Same reason as above: undo the border removal done during superclass construction.
    updateUI();
  }

  //===============================================================================================
  // Support to (not) retain the border when the UI gets updated
  //===============================================================================================

  /**
   * @see #isRetainBorder() and @see #setRetainBorder(boolean).
   */
  protected boolean fRetainBorder = true;

  /**
   * @see #fRetainBorder
   *
   * @return the fRetainBorder
   */
  public boolean isRetainBorder() {
    return fRetainBorder;
  }

  /**
   * Set to <code>false</code> to remove the border whenever the UI gets updated.
   * 
   * @param aRetainBorder the aRetainBorder to set
   */
  public void setRetainBorder(boolean aRetainBorder) {
    if (fRetainBorder != aRetainBorder) {
      fRetainBorder = aRetainBorder;
      // Bring new border to life now
      updateUI();
    }
  }

  /**
   * Overridden to remove the border unless it must be retained.
   * 
   * @see dev.gui.JScrollPaneEx#isRetainBorder()
   */
  public void updateUI() {
    super.updateUI();
    if (!isRetainBorder()) {
      // Runs after the look and feel installed its border, so the removal is not overwritten.
      setBorder(null);
    }
  }


  //===============================================================================================
  // Support to switch scrolling off (no scroll bars)
  //===============================================================================================

  protected boolean fScrollable = true;

  public boolean isScrollable() {
    return fScrollable;
  }

  public void setScrollable(boolean aScrollable) {
    // The scrollbars are hidden, but the viewport still clips any content that does not fit.
    fScrollable = aScrollable;
    setVerticalScrollBarPolicy(aScrollable ? VERTICAL_SCROLLBAR_AS_NEEDED : VERTICAL_SCROLLBAR_NEVER);
    setHorizontalScrollBarPolicy(aScrollable ? HORIZONTAL_SCROLLBAR_AS_NEEDED : HORIZONTAL_SCROLLBAR_NEVER);
  }
}
