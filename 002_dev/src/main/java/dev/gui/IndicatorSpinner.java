/*
 * Spinner with the same indicator border and -1 size overrides as the password field, plus focus
 * tracking on its editor's text field. A DeferredFocusListener is attached to the text field of
 * the current DefaultEditor at construction. The spinner also listens to its own property changes,
 * so it can move that listener when the editor is replaced. getCommittedValue can commit typed
 * text first, and it reverts the text when the text cannot be parsed.
 */
package dev.gui;

import dev.gui.border.IndicatorBorder;
import dev.util.StringUtils;

import java.awt.Dimension;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.border.Border;

public class IndicatorSpinner extends JSpinner implements PropertyChangeListener, TextHolder
{
    /**
     * A single shared listener instance, so the same object can later be removed from the old
     * editor's text field.
     */
    protected FocusListener focusListener = new DeferredFocusListener(this);
    protected int preferredHeight = -1;
    protected int preferredWidth = -1;
    protected IndicatorBorder indicatorBorder;
    protected Border originalBorder;
    protected int minimumHeight = -1;
    protected int minimumWidth = -1;
    private static final String WATCHED_PROPERTY = decode("ip\027>^~");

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
                    key = 12;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 74;
                    break;
                default:
                    key = 49;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public IndicatorSpinner(SpinnerModel model)
    {
        super(model);
        installFocusListeners();
    }

    public IndicatorSpinner()
    {
        installFocusListeners();
    }

    /**
     * The property listener is registered only here, after the superclass constructor has built
     * the editor, so the current editor's text field gets the focus listener directly.
     */
    protected void installFocusListeners()
    {
        addPropertyChangeListener(this);
        // Editors that are not DefaultEditor get no focus listener.
        if (getEditor() instanceof DefaultEditor)
        {
            ((DefaultEditor)getEditor()).getTextField().addFocusListener(focusListener);
        }
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        if (evt.getPropertyName().equals(WATCHED_PROPERTY))
        {
            // Moves the listener from the old editor's text field to the new one, so it is neither
            // lost nor left on a discarded field.
            if (evt.getOldValue() instanceof DefaultEditor)
                ((DefaultEditor)evt.getOldValue()).getTextField().removeFocusListener(focusListener);
            if (evt.getNewValue() instanceof DefaultEditor)
                ((DefaultEditor)evt.getNewValue()).getTextField().addFocusListener(focusListener);
        }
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

    public void updateUI()
    {
        super.updateUI();
        // Keeps the look-and-feel border, not the compound wrapper, as the border to wrap.
        if (!(getBorder() instanceof IndicatorBorder.CompoundBorder))
            originalBorder = getBorder();
        updateBorder();
    }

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

    public void setIndicator(String value)
    {
        // Reference comparison: a new String instance with equal text still rebuilds the border.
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

    /**
     * Unlike the password field, no font-based height is applied here; only the -1 overrides take
     * effect.
     */
    public Dimension getMinimumSize()
    {
        Dimension d = super.getMinimumSize();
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
     * Without enterPressed, returns the model value and ignores any uncommitted text in the
     * editor.
     */
    public Object getCommittedValue(boolean enterPressed)
    {
         if (enterPressed)
            commitEditOrRevert();
         return getValue();
    }

    /**
     * commitEdit throws when the text cannot be parsed, and the text is then reset from the
     * current value; with a value of 5 and typed text abc, the field shows 5 again.
     */
    protected void commitEditOrRevert()
    {
        try
        {
            commitEdit();
        } catch (Exception ex)
        {
            if (getEditor() instanceof DefaultEditor)
                ((DefaultEditor)getEditor()).getTextField().setText(String.valueOf(getValue()));
        }
    }

    /**
     * Sends focus to the editor's text field so typing reaches it; other editors receive the
     * request themselves.
     */
    public void requestFocus()
    {
        if (getEditor() instanceof DefaultEditor)
            ((DefaultEditor)getEditor()).getTextField().requestFocus();
        else
            getEditor().requestFocus();
    }
}
