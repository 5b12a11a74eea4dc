/*
 * Password field that adds sizing overrides, an optional text indicator drawn through a compound
 * border, an overlay Painter, and a blinking caps-lock badge. The size getters start from Swing's
 * values and replace width or height only when the matching field is not -1. The indicator lives
 * in a lazily created IndicatorBorder that wraps the look-and-feel border saved by updateUI.
 * setBlinking creates the badge and a repeating 250 ms timer, and setCapsLock adds that badge as a
 * painter or removes it. addNotify and removeNotify restart and stop the timer, and every font
 * passes through a FontAdjuster before it reaches Swing.
 */
package dev.gui;

import dev.gui.border.IndicatorBorder;
import dev.util.StringUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPasswordField;
import javax.swing.border.Border;

public class IndicatorPasswordField extends JPasswordField implements FocusListener, TextHolder
{
    /**
     * When false, getPassword reports an empty field as null.
     */
    protected boolean emptyAllowed = true;
    /**
     * -1 in this field and the other size fields means the size Swing computes is used.
     */
    protected int preferredHeight = -1;
    protected int preferredWidth = -1;
    protected IndicatorBorder indicatorBorder;
    /**
     * The look-and-feel border, kept unwrapped so the indicator can be added around it or removed.
     */
    protected Border originalBorder;
    protected int minimumHeight = -1;
    protected int minimumWidth = -1;
    protected Painter painter;
    protected boolean capsLock = false;
    protected boolean blinking = false;
    protected IconComponent capsLockBadge;
    protected DelayedInvoker blinkTimer;
    protected FontAdjuster fontAdjuster = new FontAdjuster(this);
    private static final String BADGE_STRING = decode("/_P1I QC)I\005M\000\015'");

    // Strings are stored XOR-obfuscated with a repeating five-value key.
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 66;
                    break;
                default:
                    key = 105;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * A LimitedDocument holds the text, so getMaxLength and setMaxLength have something to act on.
     */
    public IndicatorPasswordField()
    {
        addFocusListener(this);
        setDocument(new LimitedDocument());
    }

    /**
     * Swapping in a new LimitedDocument also drops any max length that was set on the old one.
     */
    public void clear()
    {
        setText(null);
        setDocument(new LimitedDocument());
    }

    /**
     * Returns -1 when the document has been replaced by one that is not a LimitedDocument;
     * setMaxLength is then ignored.
     */
    public int getMaxLength()
    {
        return getDocument() instanceof LimitedDocument ? ((LimitedDocument)getDocument()).getMaxLength() : -1;
    }

    public void setMaxLength(int maxLength)
    {
        if (getDocument() instanceof LimitedDocument)
            ((LimitedDocument)getDocument()).setMaxLength(maxLength);
    }

    /**
     * Selecting everything on focus lets the next keystroke replace the whole password.
     */
    public void focusGained(FocusEvent e)
    {
        selectAll();
    }

    public void focusLost(FocusEvent e)
    {
    }

    public Dimension getPreferredSize()
    {
        Dimension d = super.getPreferredSize();
        if (preferredWidth != -1)
            d.width = preferredWidth;
        if (preferredHeight != -1)
            d.height = preferredHeight;
        return d;
    }

    public int getPreferredHeight()
    {
        return preferredHeight;
    }

    public void setPreferredHeight(int preferredHeight)
    {
        this.preferredHeight = preferredHeight;
    }

    public int getPreferredWidth()
    {
        return preferredWidth;
    }

    public void setPreferredWidth(int preferredWidth)
    {
        this.preferredWidth = preferredWidth;
    }

    public Dimension getMinimumSize()
    {
        Dimension d = super.getMinimumSize();
        Insets insets = getInsets();
        // The height starts at one line of text plus the top and bottom insets, for example 16 + 3
        // + 3 = 22, before minimumHeight can override it.
        d.height = getFontMetrics(this.getFont()).getHeight() + insets.top + insets.bottom;
        if (minimumWidth != -1)
            d.width = minimumWidth;
        if (minimumHeight != -1)
            d.height = minimumHeight;
        return d;
    }

    public int getMinimumHeight()
    {
        return minimumHeight;
    }

    public void setMinimumHeight(int minimumHeight)
    {
        this.minimumHeight = minimumHeight;
    }

    public int getMinimumWidth()
    {
        return minimumWidth;
    }

    public void setMinimumWidth(int minimumWidth)
    {
        this.minimumWidth = minimumWidth;
    }

    /**
     * Returns null instead of an empty array when the field is empty and empty input is not
     * allowed.
     */
    public char[] getPassword()
    {
        char[] pwd = super.getPassword();
        if (pwd.length == 0 && !emptyAllowed)
            pwd = null;
        return pwd;
    }

    /** Returns the password as a string and zeroes the temporary char array it was read into. */
    public String takePasswordString()
    {
        char[] pwd = getPassword();
        String pwdStr = pwd == null ? null : String.valueOf(pwd);
        // A null from getPassword leaves nothing to clear and is returned as null.
        for (int i = 0, pwdLen = pwd != null ? pwd.length : 0; i < pwdLen; i++)
            pwd[i] = 0;
        return pwdStr;
    }

    public boolean isEmptyAllowed()
    {
        return emptyAllowed;
    }

    public void setEmptyAllowed(boolean emptyAllowed)
    {
        this.emptyAllowed = emptyAllowed;
    }

    /**
     * A look-and-feel change resets the border; saving it only when it is not the compound wrapper
     * keeps the wrapper from being nested inside itself.
     */
    public void updateUI()
    {
        super.updateUI();
        if (!(getBorder() instanceof IndicatorBorder.CompoundBorder))
            originalBorder = getBorder();
        updateBorder();
    }

    /**
     * Wraps the saved border with the indicator only while the indicator has a value; otherwise
     * the plain border is restored.
     */
    private void updateBorder()
    {
        if (!StringUtils.noValue(getIndicator()))
        {
            setBorder(new IndicatorBorder.CompoundBorder(indicatorBorder, originalBorder));
        }
        else
        {
            setBorder(originalBorder);
        }
    }

    public String getIndicator()
    {
        return getIndicatorBorder().getIndicator();
    }

    /**
     * Reference comparison: equal text in a different String object still updates the indicator
     * and rebuilds the border.
     */
    public void setIndicator(String value)
    {
        if (value != getIndicator())
        {
            getIndicatorBorder().setIndicator(value);
            updateBorder();
        }
    }

    /**
     * Created on first use with no indicator, so getIndicator never sees a null border.
     */
    protected IndicatorBorder getIndicatorBorder()
    {
        if (indicatorBorder == null)
            indicatorBorder = new IndicatorBorder(null);
        return indicatorBorder;
    }

    public Painter getPainter()
    {
        return painter;
    }

    public void setPainter(Painter painter)
    {
        if (this.painter != painter)
        {
            this.painter = painter;
            repaint();
        }
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (painter != null)
        {
            painter.paint(g, this);
        }
    }

    /**
     * Prefers the painter's tooltip and falls back to Swing's; any value that StringUtils.noValue
     * rejects becomes null, which shows no tooltip.
     */
    public String getToolTipText(MouseEvent e)
    {
        String s = null;
        if (painter instanceof TooltipTextProvider)
            s = ((TooltipTextProvider)painter).getTooltipText(e);
        if (s == null)
            s = super.getToolTipText(e);
        return StringUtils.noValue(s) ? null : s;
    }

    /**
     * getLockingKeyState can throw on platforms that cannot read the key state; any exception
     * reports caps lock as off.
     */
    public boolean isCapsLockOn()
    {
        boolean on = false;
        try
        {
            on = Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
        }
        catch (Exception e)
        {
        }
        return on;
    }

    protected boolean isCapsLock()
    {
        return capsLock;
    }

    /**
     * With a PainterContainer, the badge is added or removed next to the other painters; otherwise
     * it replaces the painter outright, and turning caps lock off sets the painter to null.
     */
    protected void setCapsLock(boolean newCapsLock)
    {
        if (capsLock != newCapsLock)
        {
            if ((capsLock = newCapsLock))
            {
                if (getPainter() instanceof PainterContainer)
                    ((PainterContainer)getPainter()).addPainter(capsLockBadge);
                else
                    setPainter(capsLockBadge);
            }
            else
            {
                if (getPainter() instanceof PainterContainer)
                    ((PainterContainer)getPainter()).removePainter(capsLockBadge);
                else
                    setPainter(null);
            }
        }
    }

    public boolean isBlinking()
    {
        return blinking;
    }

    /**
     * Stops the timer while the field is outside a displayable hierarchy; addNotify starts it
     * again.
     */
    public void removeNotify()
    {
        if (blinkTimer != null)
        {
            blinkTimer.stop();
        }
        super.removeNotify();
    }

    public void addNotify()
    {
        super.addNotify();
        if (blinkTimer != null)
            blinkTimer.start();
    }

    /**
     * Turning blinking on builds the badge, matches capsLock to the real key state, and starts a
     * coalescing timer that repeats every 250 ms. Turning it off stops the timer and removes the
     * badge before the field is cleared, because the removal needs the same badge reference.
     */
    public void setBlinking(boolean blinking)
    {
        if (this.blinking != blinking)
        {
            if (this.blinking = blinking)
            {
                capsLockBadge = new IconComponent(Resources.primaryIcon, 24);
                capsLockBadge.setTooltipText(BADGE_STRING);
                setCapsLock(isCapsLockOn());
                blinkTimer = new DelayedInvoker(250,
                        new ActionDelegate(this));
                blinkTimer.setCoalesce(true);
                blinkTimer.setRepeats(true);
                blinkTimer.start();
            }
            else
            {
                blinkTimer.stop();
                blinkTimer = null;
                setCapsLock(false);
                capsLockBadge = null;
            }
        }
    }

    /**
     * If the superclass constructor calls setFont, fontAdjuster is still null because field
     * initializers have not run yet, so the font passes through unchanged.
     */
    public void setFont(Font font)
    {
        super.setFont(fontAdjuster != null ? fontAdjuster.adjust(font) : font);
    }

    /**
     * The font mode, track and scale accessors only forward to fontAdjuster.
     */
    public int getFontMode()
    {
        return fontAdjuster.getStyle();
    }

    public void setFontMode(int fontMode)
    {
        fontAdjuster.setStyle(fontMode);
    }

    public int getFontTrack()
    {
        return fontAdjuster.getSizeDelta();
    }

    public void setFontTrack(int fontTrack)
    {
        fontAdjuster.setSizeDelta(fontTrack);
    }

    public float getFontScale()
    {
        return fontAdjuster.getFontSize();
    }

    public void setFontScale(float fontScale)
    {
        fontAdjuster.setFontSize(fontScale);
    }
}
