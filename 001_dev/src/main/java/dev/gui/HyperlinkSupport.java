/*
 * Tracks hyperlinks inside an HTML-rendered JLabel from mouse events. Each move maps the pointer
 * through the label's HTML View to a document offset, finds the anchor href at that offset, and
 * passes it to setCurrentHref. setCurrentHref fires EXITED for the old href and ENTERED for the
 * new one, and toggles the hand cursor. A click on a current href fires ACTIVATED and then clears
 * it. fCurrentHref, fHREFDescription and fSavedCursor live in the instance, so one instance shared
 * by several components shares that state. The no-argument constructor attaches to nothing; the
 * caller must add it as a mouse and motion listener.
 */
package dev.gui;

import dev.util.StringUtils;

import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.HTML;

/**
* To listen to the hyperlink events register a HyperlinkListener instance using addHyperlinkListener().
* This class is written for JLabels.
*/
public class HyperlinkSupport
  extends MouseAdapter
  implements MouseMotionListener
{
  /**
  * Creates default instance.
  */
  public HyperlinkSupport()
  {
    this(null);
  }

  /**
  * Creates instance and attaches to specified component.
  * @param aComponent the component to attach to
  * @see #HyperlinkSupport(JComponent, HyperlinkListener)
  */
  public HyperlinkSupport(JComponent aComponent)
  {
    this(aComponent, null);
  }

  /**
  * Creates instance and attaches to specified component and with specified HyperlinkListener.
  * @param aComponent the component to attach to
  * @param aHyperlinkListener the listener to register
  */
  public HyperlinkSupport(JComponent aComponent, HyperlinkListener aHyperlinkListener)
  {
    super();
    if (aComponent != null)
    {
      aComponent.addMouseListener(this);
      aComponent.addMouseMotionListener(this);
    }
    if (aHyperlinkListener != null)
      addHyperlinkListener(aHyperlinkListener);
  }

  /**
  * {@inheritDoc}
  */
  @Override
  public void mouseDragged(MouseEvent e)
  {
    // A drag is handled like a move, so link tracking continues while a button is held.
    mouseMoved(e);
  }

  /**
  * {@inheritDoc}
  */
  @Override
  public void mouseMoved(MouseEvent e)
  {
    setCurrentHref((JComponent)e.getSource(), getHref(e));
  }

  /**
  * Checks whether the mouse cursor is set to hand.
  * @param aComponent the component to test
  * @return result of test
  */
  protected boolean isHandCursor(JComponent aComponent)
  {
    // Compared by reference; getPredefinedCursor hands back a shared instance per cursor type.
    return (aComponent.getCursor() == Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }

  /**
  * {@inheritDoc}
  */
  @Override
  public void mouseClicked(MouseEvent e)
  {
    // Acts only when a link is currently under the pointer and the component is enabled.
    if ((fCurrentHref != null) && ((JComponent)e.getSource()).isEnabled())
      activateHref((JComponent)e.getSource());
  }

  /**
  * {@inheritDoc}
  */
  @Override
  public void mouseExited(MouseEvent e)
  {
    setCurrentHref((JComponent)e.getSource(), null);
  }

  protected String fCurrentHref;

  public String getCurrentHref()
  {
    return fCurrentHref;
  }

  public void setCurrentHref(JComponent aComponent, String aCurrentHref)
  {
    // Order matters: EXITED is built before fCurrentHref changes, so it carries the old href;
    // ENTERED follows the assignment. E.g. moving from link a straight to link b fires EXITED(a)
    // then ENTERED(b), and the cursor stays the hand.
    if (!StringUtils.equals(fCurrentHref, aCurrentHref))
    {
      if (fCurrentHref != null)
        leaveHref(aComponent);
      fCurrentHref = aCurrentHref;
      if (fCurrentHref != null)
        enterHref(aComponent);
      setHandCursor(aComponent, (fCurrentHref != null));
    }
  }

  protected HyperlinkEvent createHyperlinkEvent(JComponent aComponent, HyperlinkEvent.EventType anEventType)
  {
    URL url = null;
    try
    {
      url = new URL(fCurrentHref);
    }
    catch (Exception ex) {};
    // fHREFDescription comes from the latest getHref lookup: the anchor's title, else its alt.
    return new HyperlinkEvent(aComponent, anEventType, url, (fHREFDescription != null) ? fHREFDescription : fCurrentHref);
  }

  protected void enterHref(JComponent aComponent)
  {
    fireHyperlinkUpdate(createHyperlinkEvent(aComponent, HyperlinkEvent.EventType.ENTERED));
  }

  protected void leaveHref(JComponent aComponent)
  {
    fireHyperlinkUpdate(createHyperlinkEvent(aComponent, HyperlinkEvent.EventType.EXITED));
  }

  protected void activateHref(JComponent aComponent)
  {
    fireHyperlinkUpdate(createHyperlinkEvent(aComponent, HyperlinkEvent.EventType.ACTIVATED));
    // Clearing after activation fires EXITED and restores the cursor, so the link must be
    // re-entered by moving before another click acts.
    setCurrentHref(aComponent, null);
  }

  protected Cursor fSavedCursor;

  protected void setHandCursor(JComponent aComponent, boolean isSet)
  {
    if (isHandCursor(aComponent) != isSet)
    {
      // The cursor is saved only when switching to the hand, and restored from that saved value
      // when switching back.
      if (isSet)
      {
        fSavedCursor = aComponent.getCursor();
        aComponent.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      }
      else
        aComponent.setCursor(fSavedCursor);
    }
  }

  /**
   * Static scratch values shared across all instances and reused on every lookup.
   */
  private static Position.Bias[] fSharedBiasReturn = { Position.Bias.Forward };
  private static Rectangle paintIconR = new Rectangle();
  private static Rectangle paintTextR = new Rectangle();
  private static Rectangle paintViewR = new Rectangle();
  private static Insets paintViewInsets = new Insets(0, 0, 0, 0);

  protected Rectangle getPaintTextRect(JComponent aComponent)
  {
    if (aComponent instanceof JLabel)
    {
      JLabel label = (JLabel)aComponent;
      // For labels, the text rectangle is computed with the same layout the label UI uses, so view
      // coordinates match what is painted.
      FontMetrics fm = label.getGraphics().getFontMetrics();
      Insets insets = label.getInsets(paintViewInsets);
      paintViewR.x = insets.left;
      paintViewR.y = insets.top;
      paintViewR.width = label.getWidth() - (insets.left + insets.right);
      paintViewR.height = label.getHeight() - (insets.top + insets.bottom);
      paintIconR.x = paintIconR.y = paintIconR.width = paintIconR.height = 0;
      paintTextR.x = paintTextR.y = paintTextR.width = paintTextR.height = 0;
      layoutCL(label, fm, label.getText(), label.getIcon(), paintViewR, paintIconR, paintTextR);
      return paintTextR;
    }
    else
    {
      // Other components get their bounds minus insets; getBounds is in parent coordinates.
      Insets insets = aComponent.getInsets();
      Rectangle bounds = aComponent.getBounds();
      Rectangle result = new Rectangle(bounds.x + insets.left,
                                       bounds.y + insets.top,
                                       bounds.width - insets.left - insets.right,
                                       bounds.height - insets.top - insets.bottom);
      return result;
    }
  }

  protected String layoutCL(JLabel label, FontMetrics fontMetrics, String text, Icon icon, Rectangle viewR, Rectangle iconR, Rectangle textR)
  {
    // Passes the label's own alignments, text positions and icon gap so the result matches its
    // painted layout.
    return SwingUtilities.layoutCompoundLabel(label, fontMetrics, text, icon,
                                              label.getVerticalAlignment(), label.getHorizontalAlignment(),
                                              label.getVerticalTextPosition(), label.getHorizontalTextPosition(),
                                              viewR, iconR, textR,
                                              label.getIconTextGap());
  }

  protected String getHref(MouseEvent event)
  {
    String result = null;
    // The cast assumes the event source is a JLabel; without an HTML View there is no link and
    // null is returned.
    View view = (View)((JLabel)event.getSource()).getClientProperty("html"); // WARNING: hardcoded string used in multiple places
    if (view != null)
    {
      Document d = view.getDocument();
      if (d != null)
      {
        {
          JComponent component = (JComponent)event.getSource();
          // Converts the mouse point to a character offset in the HTML document, laid out within
          // the label's text rectangle.
          int index = view.viewToModel(event.getX(), event.getY(), getPaintTextRect(component), fSharedBiasReturn);
          ElementIterator elements = new ElementIterator(d);
          Element element;
          // Only the first leaf element containing the model position is examined
          while ((element = elements.next()) != null)
          {
            // Leaves span [start, end), so an offset equal to the end belongs to the next leaf.
            if ((element != null) && element.isLeaf() && (element.getStartOffset() <= index) && (index < element.getEndOffset()))
            {
              AttributeSet as = element.getAttributes();
              // Swing's HTML model stores anchor attributes as a nested AttributeSet under the A
              // tag on the text leaves; e.g. for "see <a href='x'>here</a>" an offset inside
              // "here" yields "x".
              AttributeSet anchor = (AttributeSet)as.getAttribute(HTML.Tag.A);
              if (anchor != null)
              {
                result = (String)anchor.getAttribute(HTML.Attribute.HREF);
                if (result != null)
                {
                  fHREFDescription = (String)anchor.getAttribute(HTML.Attribute.TITLE);
                  if (fHREFDescription == null)
                    fHREFDescription = (String)anchor.getAttribute(HTML.Attribute.ALT);
                  break;
                }
                else
                {
                  // An anchor without href clears the description; a leaf outside any anchor
                  // returns null but leaves the description as it was.
                  fHREFDescription = null;
                  break;
                }
              }
              else
              {
                result = null;
                break;
              }
            }
          }
        }
      }
    }
    return result;
  }

  protected String fHREFDescription;

  public synchronized void removeHyperlinkListener(HyperlinkListener l)
  {
    // Copy-on-write as in add, so fireHyperlinkUpdate can iterate a list that is never mutated in
    // place.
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
    // Duplicate listeners are ignored.
    if (!v.contains(l))
    {
      v.addElement(l);
      fHyperlinkListeners = v;
    }
  }

  protected void fireHyperlinkUpdate(HyperlinkEvent e)
  {
    if (fHyperlinkListeners != null)
    {
        Vector listeners = fHyperlinkListeners;
        int count = listeners.size();
        for (int i = 0; i < count; i++)
            ((HyperlinkListener)listeners.elementAt(i)).hyperlinkUpdate(e);
    }
  }

  /**
   * Transient and lazily created, so it is null until the first listener is added and after
   * deserialization.
   */
  private transient Vector fHyperlinkListeners;
}
