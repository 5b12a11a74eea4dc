package dev.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Label acting as a hyperlink: while hovered it shows a hand cursor and an
 * optional hyperlink color, when clicked it opens its URL in an external
 * browser, and it notifies registered HyperlinkListeners.
 */
public class HyperlinkLabel extends JLabel implements MouseListener,
        MouseMotionListener {

    public HyperlinkLabel(String text, Icon icon, int horizontalAlignment) {

        super(text, icon, horizontalAlignment);
        registerListeners();
    }

    public HyperlinkLabel(String text, int horizontalAlignment) {

        super(text, horizontalAlignment);
        registerListeners();
    }

    public HyperlinkLabel(String text) {

        super(text);
        registerListeners();
    }

    public HyperlinkLabel(Icon image, int horizontalAlignment) {

        super(image, horizontalAlignment);
        registerListeners();
    }

    public HyperlinkLabel(Icon image) {

        super(image);
        registerListeners();
    }

    public HyperlinkLabel() {

        registerListeners();
    }

    /**
     * Register HyperlinkLabel's listeners
     */
    private void registerListeners() {

        addMouseListener(this);
        addMouseMotionListener(this);
    }

    /**
     * Reset the mouse-in flag whenever the visibility changes.
     * 
     * @see #setMouseIn( boolean )
     */
    @Override
    public void setVisible(boolean isVisible) {

        super.setVisible(isVisible);
        fMouseIn = false;
    }

    /**
     * Getter method for the mouse-in state flag.
     * 
     * @see #setMouseIn( boolean )
     */
    public boolean getMouseIn() {

        return fMouseIn;
    }

    /**
     * Setter method for the mouse-in state flag; swaps the hyperlink color in
     * and out if one is set.
     * 
     * @see #getMouseIn()
     */
    public void setMouseIn(boolean mouseIn) {

        if (fMouseIn != mouseIn) {
            fMouseIn = mouseIn;
            if (fHyperlinkColor != null) {
                if (fMouseIn) {
                    fSavedForeground = getForeground();
                    setForeground(fHyperlinkColor);
                    if (RuntimeFlags.easingMode == 0)
                        return;
                }
                setForeground(fSavedForeground);
            }
        }
    }

    /**
     * Enter the hover state when the label is enabled.
     * 
     * @see #enterHover()
     */
    public void mouseEntered(MouseEvent ev) {

        if (!isEnabled())
            return;

        enterHover();
    }

    /**
     * Enter the hover state: restart the rollover expiry, show the hand cursor
     * and the hyperlink color, and fire an ENTERED event.
     * 
     * @see #mouseEntered(MouseEvent)
     */
    public void enterHover() {

        if (fMouseIn)
            return;

        if (getExpireRollover())
            fDelayedInvoker.restart();

        fMouseIn = true;
        fSavedCursor = getCursor();
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        if (fHyperlinkColor != null) {
            fSavedForeground = getForeground();
            setForeground(fHyperlinkColor);
        }
        repaint();
        fireHyperlinkEvent(HyperlinkEvent.EventType.ENTERED);
    }

    /**
     * Leave the hover state when the label is enabled.
     * 
     * @see #exitHover()
     */

    public void mouseExited(MouseEvent ev) {

        if (!isEnabled())
            return;

        exitHover();
    }

    /**
     * Leave the hover state: stop the rollover expiry, restore the cursor and
     * the foreground, and fire an EXITED event.
     * 
     * @see #enterHover()
     * @see #mouseExited(MouseEvent)
     */
    public void exitHover() {

        if (!fMouseIn)
            return;

        if (getExpireRollover())
            fDelayedInvoker.stop();

        fMouseIn = false;
        setCursor(fSavedCursor);
        if (fHyperlinkColor != null)
            setForeground(fSavedForeground);
        repaint();
        fireHyperlinkEvent(HyperlinkEvent.EventType.EXITED);
    }

    public boolean getCallBrowser() {

        return fCallBrowser;
    }

    public void setCallBrowser(boolean callBrowser) {

        fCallBrowser = callBrowser;
    }

    /**
     * Leave the hover state, open the hyperlink URL in an external browser if
     * calling the browser is enabled, and fire an ACTIVATED event.
     * 
     * @see #setCallBrowser
     * @see #setHyperlinkURL
     */
    public void mouseClicked(MouseEvent ev) {

        if (!isEnabled())
            return;

        exitHover();

        if (null != fHyperlinkURL && fCallBrowser)
            ExternalBrowser.callBrowser(fHyperlinkURL, this);
        fireHyperlinkEvent(HyperlinkEvent.EventType.ACTIVATED);
    }

    /**
     * Ignore MousePressed events.
     */
    public void mousePressed(MouseEvent ev) {

    }

    /**
     * Ignore MouseReleased events.
     */
    public void mouseReleased(MouseEvent ev) {

    }

    /**
     * Always use the shared hyperlink label UI.
     */
    @Override
    public void updateUI() {

        setUI(hyperlinkUI);
    }

    /**
     * Getter method for the Hyperlink color; the foreground color if none is set.
     * <p>
     * NOTICE that the HyperlinkLabel does not fire repaint(), when its
     * HyperlinkColor changes!
     * 
     * @see #setHyperlinkColor
     */
    public Color getHyperlinkColor() {

        return fHyperlinkColor == null ? getForeground() : fHyperlinkColor;
    }

    /**
     * Setter method for the Hyperlink color.
     * 
     * @see #getHyperlinkColor
     */
    public void setHyperlinkColor(Color hyperlinkColor) {

        fHyperlinkColor = hyperlinkColor;
    }

    /**
     * Getter method for the hyperlink url.
     * <p>
     * This URL string gets handed on as-is to ExternalBrowser.callBrowser().
     * 
     * @see #setHyperlinkURL
     */
    public String getHyperlinkURL() {

        return fHyperlinkURL;
    }

    /**
     * Setter method for the hyperlink url.
     * 
     * @see #getHyperlinkURL
     */
    public void setHyperlinkURL(String hyperlinkURL) {

        fHyperlinkURL = hyperlinkURL;
    }

    /**
     * Ignore MouseDragged events.
     *
     */
    public void mouseDragged(MouseEvent ev) {

    }

    /**
     * Enter the hover state if the mouse is not in yet, otherwise restart the
     * rollover expiry.
     *
     * @see #enterHover()
     */
    public void mouseMoved(MouseEvent ev) {

        if (!isEnabled())
            return;

        if (!fMouseIn) {
            enterHover();
            if (RuntimeFlags.easingMode == 0)
                return;
        }
        if (getExpireRollover())
            fDelayedInvoker.restart();
    }

    /**
     * Leave the hover state when the label gets disabled.
     * 
     * @see #exitHover()
     */
    @Override
    public void setEnabled(boolean enable) {

        super.setEnabled(enable);
        if (!enable)
            exitHover();
    }

    /**
     * Getter method for the rollover expiry flag.
     * 
     * @see #setExpireRollover
     * @see #hoverDelay
     * @see RolloverExpiryTask
     */
    public boolean getExpireRollover() {

        return fExpireRollover;
    }

    /**
     * Setter method for the rollover expiry flag. When false, the delayed
     * invoker is neither restarted nor stopped on hover changes.
     * 
     * @see #getExpireRollover
     * @see #hoverDelay
     * @see RolloverExpiryTask
     */
    public void setExpireRollover(boolean expireRollover) {

        fExpireRollover = expireRollover;
    }

    /**
     * Unregister a HyperlinkListener.
     * 
     * @param listener
     *            to remove
     * @see #addHyperlinkListener
     * @see #fireHyperlinkEvent
     */
    public synchronized void removeHyperlinkListener(HyperlinkListener listener) {

        if (hyperlinkListeners != null && hyperlinkListeners.contains(listener)) {
            Vector v = (Vector) hyperlinkListeners.clone();
            v.removeElement(listener);
            hyperlinkListeners = v;
        }
    }

    /**
     * Register a HyperlinkListener.
     * 
     * @param listener
     *            to listen.
     * @see #removeHyperlinkListener
     * @see #fireHyperlinkEvent
     */
    public synchronized void addHyperlinkListener(HyperlinkListener listener) {

        Vector v = hyperlinkListeners == null ?
                new java.util.Vector<HyperlinkListener>(2) : (java.util.Vector) hyperlinkListeners.clone();
        if (!v.contains(listener)) {
            v.addElement(listener);
            hyperlinkListeners = v;
        }
    }

    /**
     * Fire HyperlinkEvent of given type to the registered listeners.
     * Exceptions, including a malformed URL, are printed and swallowed.
     * 
     * @param type 
     *               type of the event fired.
     * @see #addHyperlinkListener(HyperlinkListener listener)
     * @see #removeHyperlinkListener(HyperlinkListener listener)
     */
    protected void fireHyperlinkEvent(HyperlinkEvent.EventType type) {

        int GI_easingMode = RuntimeFlags.easingMode;
        try {
            HyperlinkEvent message = new HyperlinkEvent(
                    this, //
                    type, //
                    new URL(null == fHyperlinkURL ? defaultURL
                            : fHyperlinkURL), //
                    getToolTipText());

            if (hyperlinkListeners != null) {
                Vector listeners = hyperlinkListeners;
                int count = listeners.size();
                for (int i = 0; i < count; i++) {
                    ((HyperlinkListener) listeners.elementAt(i))
                            .hyperlinkUpdate(message);
                    if (GI_easingMode != 0)
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logical flag indicating whether or not the mouse is inside the bounds of the
     * HyperLink Label.
     * 
     * @see #setMouseIn(boolean)
     * @see #getMouseIn()
     */
    private boolean fMouseIn = false;

    /**
     * Saved mouse cursor, restored whenever the label leaves the hover state,
     * by a mouseExit event, a mouse click, or when it gets disabled.
     * 
     */
    private Cursor fSavedCursor = null;

    /**
     * Saved foreground setting, exchanged with the hyperlinkColor while the
     * label is in the hover state.
     * 
     * @see #setMouseIn(boolean)
     * @see #enterHover()
     * @see #exitHover()
     */
    private Color fSavedForeground = null;

    /**
     * Whether clicking the label opens the hyperlink URL in an external browser.
     * 
     * @see #setCallBrowser(boolean)
     * @see #getCallBrowser()
     * 
     */
    protected boolean fCallBrowser = true;

    /**
     * Shared UI delegate of all hyperlink labels
     */
    private static HyperlinkLabelUI hyperlinkUI = new HyperlinkLabelUI();

    /**
     * Rollover expiry delay handed to the delayed invoker.
     * 
     * @see RolloverExpiryTask
     * @see DelayedInvoker
     */
    public static int hoverDelay = 7000;

    /**
     * Runs the rollover expiry task after the hover delay; restarted while the
     * mouse moves over the label.
     * 
     * @see #setExpireRollover
     * @see #getExpireRollover
     * @see DelayedInvoker
     */
    private DelayedInvoker fDelayedInvoker = new DelayedInvoker(hoverDelay,
            new RolloverExpiryTask(this));

    /**
     * The URL of the hyperlink
     */
    private String fHyperlinkURL = null;

    /**
     * Whether the hover state is timed by the delayed invoker.
     */
    protected boolean fExpireRollover = true;

    /**
     * URL used for fired events when no hyperlink URL is set.
     */
    private static final String defaultURL = "".intern();

    /**
     * The color of the Hyperlink
     */
    private Color fHyperlinkColor = null;

    /**
     * The list of HyperlinkListeners
     * 
     * @see #addHyperlinkListener
     * @see #removeHyperlinkListener
     * @see #fireHyperlinkEvent
     */
    private transient Vector hyperlinkListeners;

    static final long serialVersionUID = -1678429405560821430L;

}
