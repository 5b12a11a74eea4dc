/*
 * A JLabel that acts as its own mouse listener and runs a rollover state machine. Mouse enter,
 * move, exit and click events drive onMouseEntered and onMouseExited, which swap the cursor and
 * the optional hyperlink colour, repaint, and fire HyperlinkEvents to the registered listeners.
 * The shared HyperlinkLabelUI draws an underline under the text only while that rollover flag is
 * set. A per-instance DelayedInvoker is re-armed on entry and on each move, stopped on exit, and
 * calls onMouseExited when it fires. A click ends the rollover, may open the URL, and then fires
 * ACTIVATED.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.plaf.basic.BasicLabelUI;

/**
* A JLabel that supports hyperlinks.
*/
public class HyperlinkLabel
  extends JLabel
  implements MouseListener, MouseMotionListener
{
  /**
   * Read by each instance's field initializer for fDelayedInvoker, so changing it affects only
   * labels constructed afterwards.
   */
  public static int HIDE_TIMEOUT = 7000;

  public HyperlinkLabel(String text, Icon icon, int horizontalAlignment)
  {
    super(text, icon, horizontalAlignment);
    // Each constructor registers the label on itself, so no outside wiring is needed for rollover
    // to work.
    initListeners();
  }

  public HyperlinkLabel(String text, int horizontalAlignment)
  {
    super(text, horizontalAlignment);
    initListeners();
  }

  public HyperlinkLabel(String text)
  {
    super(text);
    initListeners();
  }

  public HyperlinkLabel(Icon image, int horizontalAlignment)
  {
    super(image, horizontalAlignment);
    initListeners();
  }

  public HyperlinkLabel(Icon image)
  {
    super(image);
    initListeners();
  }

  public HyperlinkLabel()
  {
    super();
    initListeners();
  }

  private void initListeners()
  {
    addMouseListener(this);
    addMouseMotionListener(this);
  }

  @Override
  public void setVisible(boolean aFlag)
  {
    super.setVisible(aFlag);
    // Clears only the flag: no cursor or colour restore and no EXITED event, so the next mouse
    // entry starts a fresh rollover.
    fMouseIn = false;
  }

  public boolean isMouseIn()
  {
      return fMouseIn;
  }

  /**
   * Unlike onMouseEntered, this changes only the flag and the colour; cursor, repaint, timer and
   * events are untouched.
   */
  public void setMouseIn(boolean aMouseIn)
  {
      if (fMouseIn != aMouseIn)
      {
          fMouseIn = aMouseIn;
          if (fHyperlinkColor != null)
          {
              if (fMouseIn)
              {
                  // The foreground is captured at entry time so the exit branch restores whatever
                  // colour was current before the rollover.
                  fSavedForeground = getForeground();
                  setForeground(fHyperlinkColor);
              }
              else
              {
                  setForeground(fSavedForeground);
              }
          }
      }
  }

  private boolean fMouseIn = false;
  private Cursor fSavedCursor = null;
  private Color fSavedForeground = null;

  public void mouseEntered(MouseEvent e)
  {
      if (!isEnabled())
          return;
      onMouseEntered();
  }

  public void onMouseEntered()
  {
    // The guard keeps repeated enters from overwriting fSavedCursor with the hand cursor, which
    // exit would then fail to undo.
    if (!fMouseIn)
    {
      if (isExpireRollover())
            fDelayedInvoker.takeUp();
      fMouseIn = true;
      fSavedCursor = getCursor();
      setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      if (fHyperlinkColor != null)
      {
        fSavedForeground = getForeground();
        setForeground(fHyperlinkColor);
      }
      repaint();
      fireHyperlinkUpdate(HyperlinkEvent.EventType.ENTERED);
    }
  }

  public void mouseExited(MouseEvent e)
  {
      if (!isEnabled())
          return;
      onMouseExited();
  }

  public void onMouseExited()
  {
    if (fMouseIn)
    {
          if (isExpireRollover())
                fDelayedInvoker.stop();
      fMouseIn = false;
      // Restores the cursor captured at entry.
      setCursor(fSavedCursor);
      if (fHyperlinkColor != null)
        setForeground(fSavedForeground);
      repaint();
      fireHyperlinkUpdate(HyperlinkEvent.EventType.EXITED);
    }
  }

  /**
  * Gets whether ExternalBrowser should be invoked on a mouse-click.
  * @return whether ExternalBrowser should be invoked on a mouse-click, default is true
  */
  public boolean isCallBrowser()
  {
    return fCallBrowser;
  }

  public void setCallBrowser(boolean aCallBrowser)
  {
    fCallBrowser = aCallBrowser;
  }

  protected boolean fCallBrowser = true;

  public void mouseClicked(MouseEvent e)
  {
      if (!isEnabled())
          return;
      // Ending the rollover first restores cursor and colour and fires EXITED before the browser
      // call and ACTIVATED.
      onMouseExited();
      if ((fHyperlinkURL != null) && fCallBrowser)
          ExternalBrowser.callBrowser(fHyperlinkURL, this);
      // Fired on every enabled click, even when there is no URL or browser calls are turned off.
      fireHyperlinkUpdate(HyperlinkEvent.EventType.ACTIVATED);
  }

  public void mousePressed(MouseEvent e) {}

  public void mouseReleased(MouseEvent e) {}

  /**
   * One UI instance is shared by every HyperlinkLabel, so updateUI never creates a per-label
   * delegate.
   */
  private static HyperlinkLabelUI fHyperlinkLabelUI = new HyperlinkLabelUI();

  @Override
  public void updateUI()
  {
    setUI(fHyperlinkLabelUI);
  }

  public Color getHyperlinkColor()
  {
    // Without a hyperlink colour, the underline is drawn in the current foreground.
    return fHyperlinkColor != null ? fHyperlinkColor : getForeground();
  }

  public void setHyperlinkColor(Color hyperlinkColor)
  {
    fHyperlinkColor = hyperlinkColor;
  }

  public String getHyperlinkURL()
  {
    return fHyperlinkURL;
  }

  public void setHyperlinkURL(String aHyperlinkURL)
  {
    fHyperlinkURL = aHyperlinkURL;
  }

  private String fHyperlinkURL = null;

  private Color fHyperlinkColor = null;

  public void mouseDragged(MouseEvent e)
  {
  }

  public void mouseMoved(MouseEvent e)
  {
      if (!isEnabled())
          return;
      // Movement after the timer has expired, or after the label was re-enabled under a still
      // pointer, re-enters the rollover; movement while already in it only re-arms the timer.
      if (!fMouseIn)
          onMouseEntered();
    else
          if (isExpireRollover())
                fDelayedInvoker.takeUp();
  }

  @Override
  public void setEnabled(boolean enabled)
  {
      super.setEnabled(enabled);
      // The mouse handlers ignore disabled labels, so disabling must end any rollover here or it
      // would remain.
      if (!enabled)
          onMouseExited();
  }

  static class HyperlinkLabelUI
    extends BasicLabelUI
  {
    public static final int UNDERLINE_OFFSET = 2;

    /**
     * Static scratch objects reused for every label painted, which avoids allocation in paint.
     */
    private static Insets paintViewInsets = new Insets(0, 0, 0, 0);
    private static Rectangle paintViewR = new Rectangle();
    private static Rectangle paintIconR = new Rectangle();
    private static Rectangle paintTextR = new Rectangle();

    @Override
    public void paint(Graphics g, JComponent c)
    {
      super.paint(g, c);
      HyperlinkLabel label = (HyperlinkLabel)c;
      String text = label.getText();
      // Labels rendered as HTML keep a View under the "html" client property; those are skipped so
      // the underline is drawn only for plain text.
      if (label.isMouseIn() && (text != null) && (c.getClientProperty("html") == null)) // WARNING: hardcoded string used in multiple places
      {
        // The icon chosen must match the one BasicLabelUI painted, so that the text rectangle from
        // layoutCL lines up.
        Icon icon = (label.isEnabled()) ? label.getIcon() : label.getDisabledIcon();
        FontMetrics fm = g.getFontMetrics();
        paintViewInsets = c.getInsets(paintViewInsets);
        paintViewR.x = paintViewInsets.left;
        paintViewR.y = paintViewInsets.top;
        paintViewR.width = c.getWidth() - (paintViewInsets.left + paintViewInsets.right);
        paintViewR.height = c.getHeight() - (paintViewInsets.top + paintViewInsets.bottom);
        paintIconR.x = paintIconR.y = paintIconR.width = paintIconR.height = 0;
        paintTextR.x = paintTextR.y = paintTextR.width = paintTextR.height = 0;
        layoutCL(label, fm, text, icon, paintViewR, paintIconR, paintTextR);
        int textX = paintTextR.x;
        // Baseline equals the text top plus ascent; e.g. paintTextR.y 3 and ascent 12 give
        // baseline 15, and the line is drawn at 17.
        int textY = paintTextR.y + fm.getAscent();
        g.setColor(label.getHyperlinkColor());
        g.drawLine(textX, textY + UNDERLINE_OFFSET, textX + paintTextR.width, textY + UNDERLINE_OFFSET);
      }
    }

  };

  public boolean isExpireRollover()
  {
    return fExpireRollover;
  }

  public void setExpireRollover(boolean aExpireRollover)
  {
    fExpireRollover = aExpireRollover;
  }

  protected boolean fExpireRollover = true;

  protected void fireHyperlinkUpdate(HyperlinkEvent.EventType anEventType)
  {
    try
    {
      HyperlinkEvent e = new HyperlinkEvent(this, anEventType, new URL(fHyperlinkURL == null ? "http://" : fHyperlinkURL), getToolTipText());
      if (fHyperlinkListeners != null)
      {
          // Iterates a local reference; add and remove replace the Vector with a modified copy, so
          // a listener changing the list mid-loop does not disturb this pass.
          Vector listeners = fHyperlinkListeners;
          int count = listeners.size();
          for (int i = 0; i < count; i++)
              ((HyperlinkListener)listeners.elementAt(i)).hyperlinkUpdate(e);
      }
    }
    catch (Exception ex) { ex.printStackTrace(); };
  }

  public synchronized void removeHyperlinkListener(HyperlinkListener l)
  {
      // Removing an absent listener is a no-op, and no copy is made.
      if ((fHyperlinkListeners != null) && fHyperlinkListeners.contains(l))
      {
          Vector v = (Vector)fHyperlinkListeners.clone();
          v.removeElement(l);
          fHyperlinkListeners = v;
      }
  }

  public synchronized void addHyperlinkListener(HyperlinkListener l)
  {
      Vector v = (fHyperlinkListeners == null) ? new Vector(2) : (Vector)fHyperlinkListeners.clone();
      // Duplicates are ignored; the field is replaced only when something is actually added.
      if (!v.contains(l))
      {
          v.addElement(l);
          fHyperlinkListeners = v;
      }
  }

  /**
   * Not serialized, so it is null after deserialization; every reader checks for null.
   */
  private transient Vector fHyperlinkListeners;

  // Ends the rollover state once HIDE_TIMEOUT ms pass without mouse movement
  private DelayedInvoker fDelayedInvoker = new DelayedInvoker(HIDE_TIMEOUT, new ActionListener()
                                                                            {
                                                                              public void actionPerformed(ActionEvent e)
                                                                              {
                                                                                onMouseExited();
                                                                                };
                                                                              });
}
