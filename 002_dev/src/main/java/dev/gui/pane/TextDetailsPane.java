package dev.gui.pane;

import dev.gui.CaptionViewport;
import dev.gui.JScrollPaneEx;

import java.awt.BorderLayout;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Text details viewer for a specific item class. <br>
 * Accepts only items specified by the return value of {@link #getItemClass()}.
 * 
 * @see #getItemClass()
 * @see #toText(Object)
 */
public abstract class TextDetailsPane extends DetailsPane
{
    /* Members */
    JScrollPaneEx scrDetails = new JScrollPaneEx();
    JLabel lblDetails = new JLabel();

    /* Constants */
    static final EmptyBorder EMPTY_BORDER = new EmptyBorder(5, 5, 5, 5);

    /**
     * Rectangle at the top left corner used to scroll the pane
     */
    static final Rectangle SCROLL_TARGET = new Rectangle(0, 0, 1, 1);

    /**
     * Layout constraint of the scroll pane
     */
    private static final String layoutConstraint;
    static
    {
        char[] chars = ",l3\\D\u001d".toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 33;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        layoutConstraint = new String(chars).intern();
    }

    /**
     * Returns the text of {@link #lblDetails}.
     * 
     * @return text
     */
    public String getDetails()
    {
        return lblDetails.getText();
    }

    /**
     * Sets a text value of {@link #lblDetails}.
     * 
     * @param value to show
     */
    public void setDetails(String value)
    {
        lblDetails.setText(value);
        scrDetails.scrollRectToVisible(SCROLL_TARGET);
    }

    /**
     * Default Constructor.<p>
     * Additional child components should be added to {@link #scrDetails}.
     */
    public TextDetailsPane()
    {
        super();
        try
        {
            initLayout();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Sets state whether the pane is scrollable.
     * @param value <code>true</code> to allow scrolling
     */
    public void setScrollable(boolean value)
    {
        scrDetails.setScrollable(value);
    }

    /**
     * @return <code>true</code> if scrollable, otherwise <code>false</code>
     */
    public boolean isScrollable()
    {
        return scrDetails.isScrollable();
    }

    /**
     * Adds children components to this and internal container.
     * @throws Exception
     */
    private void initLayout() throws Exception
    {
        setBorder(EMPTY_BORDER);

        scrDetails.setScrollable(false); //initially not scrollable

        CaptionViewport vp = new DetailsViewport(this);
        vp.setOpaque(false);
        scrDetails.setViewport(vp);

        setLayout(new BorderLayout());
        lblDetails.setVerticalAlignment(SwingConstants.TOP);
        lblDetails.setVerticalTextPosition(SwingConstants.TOP);
        lblDetails.setBorder(EMPTY_BORDER);
        add(scrDetails, layoutConstraint);
        scrDetails.getViewport().add(lblDetails, null);
    }

    /**
     * Hook method returning the text representation of supplied object. Should return <code>null</code> when object is
     * unassigned. The implemented option shows the objects {@link Object#toString()}.
     * 
     * @param o to show (or <code>null</code>)
     * @return text representation or <code>null</code>
     */
    public String toText(Object o)
    {
        return o != null ? o.toString() : null;
    }

    /**
     * Shows text representation of supplied item. Sets the text representation via {@link #toText(Object)}.
     * 
     * @param item to show
     */
    protected void showValue(Object item)
    {
        setDetails(toText(item));
    }

    @Override
    public void onAdded(Object eventManager, Object item)
    {
        showValue(item);
    }

    @Override
    public void onChanged(Object eventManager, Object item)
    {
        showValue(item);
    }

    @Override
    public void onRemoved(Object eventManager, Object item)
    {
        showValue(item);
    }

    /* Static members */
    /**
     * For serialization
     */
    static final long serialVersionUID = -3961651964389167481L;
}
