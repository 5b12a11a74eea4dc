package dev.gui;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonModel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements a flat scroll pane without scroll bars that scrolls through
 * buttons shown only when there is more content to see
 */
public class FlatScrollPane extends JScrollPaneEx implements ChangeListener, ActionListener
{
    /** Increment to scroll */
    protected int fScrollIncrement = 8;

    /** Scroll up button */
    protected FlatButton btnScrollUp = new FlatButton(new ArrowIcon(true));

    /** Scroll down button */
    protected FlatButton btnScrollDown = new FlatButton(new ArrowIcon(false));

    /** Default scroll amount */
    public final static int DEFAULT_SCROLL_AMOUNT = 100;

    /** Delay before auto scrolling is triggered */
    public final static int AUTO_SCROLL_DELAY = 750;

    /** Can be used to invoke something after a delay */
    protected DelayedInvoker fAutoScrollInvoker = new DelayedInvoker(AUTO_SCROLL_DELAY, new ScrollRepeatListener(this));

    /** Setup default serialization UID */
    static final long serialVersionUID = -2825115441269622795L;

    /**
     * Creates a scrollpane.
     */
    public FlatScrollPane()
    {
        // Remove all preset policies by applying our own layout
        setViewport(new ScrollPaneViewport(this));
        setLayout(new FlatScrollPaneLayout(this));

        // Update policies
        setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        // Add buttons
        configureButton(btnScrollUp);
        btnScrollUp.setToolTipText(tooltips[0]);
        add(btnScrollUp, 0);
        configureButton(btnScrollDown);
        btnScrollDown.setToolTipText(tooltips[1]);
        add(btnScrollDown, 1);
    }

    /**
     * (overridden method)
     * 
     * @see javax.swing.JScrollPane#updateUI()
     */
    @Override
    public void updateUI()
    {
        super.updateUI();
        setBorder(null);
    }

    /**
     * (overridden method)
     * 
     * @see javax.swing.JComponent#isOpaque()
     */
    @Override
    public boolean isOpaque()
    {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.JScrollPane#setViewport(javax.swing.JViewport)
     */
    @Override
    public void setViewport(JViewport port)
    {
        if (getViewport() != null)
            getViewport().removeChangeListener(this);
        super.setViewport(port);
        if (getViewport() != null)
            getViewport().addChangeListener(this);
    }

    /**
     * @return Returns the scrollIncrement.
     */
    public int getScrollIncrement()
    {
        return fScrollIncrement;
    }

    /**
     * @param scrollIncrement The scrollIncrement to set.
     */
    public void setScrollIncrement(int scrollIncrement)
    {
        fScrollIncrement = scrollIncrement;
    }

    /**
     * Updates buttons look
     * 
     * @param buttonStyle to make buttons
     */
    public void setButtonStyle(int buttonStyle)
    {
        btnScrollUp.setStyle(buttonStyle);
        btnScrollDown.setStyle(buttonStyle);
    }

    /**
     * Configures a scroll button
     * 
     * @param button to configure
     */
    protected void configureButton(FlatButton button)
    {
        button.setFixedHeight(15);
        button.setFixedWidth(15);
        button.addActionListener(this);
        button.getModel().addChangeListener(this);
    }

    /**
     * Shows each scroll button only when there is content to scroll to
     */
    protected void updateButtonVisibility()
    {
        Component view = getViewport().getView();
        btnScrollUp.setVisible(view != null && view.getY() < 0);
        btnScrollDown.setVisible(view != null && getViewport().getHeight() < view.getY() + view.getHeight());
    }

    /**
     * Stops the timer when removed
     * 
     * (overridden method)
     * 
     * @see javax.swing.JComponent#removeNotify()
     */
    @Override
    public void removeNotify()
    {
        super.removeNotify();
        fAutoScrollInvoker.stop();
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    public void stateChanged(ChangeEvent e)
    {
        if (e.getSource() == getViewport())
        {
            updateButtonVisibility();
        }

        // Start a timer to scroll again
        else if (e.getSource() == btnScrollUp.getModel() || e.getSource() == btnScrollDown.getModel())
        {
            ButtonModel source = (ButtonModel) e.getSource();
            if (source.isArmed())
            {
                fAutoScrollInvoker.schedule(source, AUTO_SCROLL_DELAY);
            }
            else
            {
                fAutoScrollInvoker.stop();
            }
        }
    }

    /**
     * Scrolls one step. If scrolling up it will remain within the specified
     * area. Likwise when scrolling down
     * 
     * @param up to scroll up
     */
    protected void scrollOneStep(boolean up)
    {
        Point position = getViewport().getViewPosition();

        if (up)
        {
            // Now scroll up
            position.y -= fScrollIncrement;
            if (position.y < 0)
                position.y = 0;
            getViewport().setViewPosition(position);
        }
        else
        {
            // Now scroll down
            position.y += fScrollIncrement;
            int max = getViewport().getViewSize().height - getViewport().getHeight();
            if (position.y > getViewport().getViewSize().height - getViewport().getHeight())
                position.y = max;
            getViewport().setViewPosition(position);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
        Point position = getViewport().getViewPosition();
        if (e.getSource() == btnScrollUp)
        {
            scrollOneStep(true);
        }
        if (e.getSource() == btnScrollDown)
        {
            scrollOneStep(false);
        }
    }

    /** Tooltips of the scroll up and scroll down buttons */
    private final static String[] tooltips = new String[2];
	static
	{
		tooltips[0] = decode("");
		tooltips[1] = decode("");
	}

	/**
	 * Decodes an encoded string
	 * 
	 * @param text encoded text
	 * @return decoded text
	 */
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		for (int ix = 0; ix < chars.length; ix++) {
			int key;
			switch (ix % 5) {
				case 0:
					key = 93;
					break;
				case 1:
					key = 58;
					break;
				case 2:
					key = 5;
					break;
				case 3:
					key = 120;
					break;
				default:
					key = 108;
					break;
			}
			chars[ix] = (char) (chars[ix] ^ key);
		}
		return new String(chars).intern();
	}
}
