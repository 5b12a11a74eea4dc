package dev.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.plaf.FontUIResource;

/**
 * Implements a label that can also have a divider
 */
public class DividerLabel extends JLabel
{
    /** Divider color to use */
    protected Color fDividerColor;

    /** Font style used to render label */
    protected int fFontStyle = -1;

    /** Font size to increment to */
    protected int fFontIncrement = 0;

    /** Style of divider */
    protected int fStyle = LINE_NONE;

    /** Preinstanced divider static UI */
    private static DividerLabelUI dividerUI = new DividerLabelUI();

    /** Serial UID */
    static final long serialVersionUID = 8608607670562129132L;

    /**
     * Inherits the fonts style from the parent component
     */
    public final static int STYLE_INHERIT = -1;

    /**
     * Uses a plain font
     */
    public final static int STYLE_PLAIN = 0;

    /**
     * Uses a bold font
     */
    public final static int STYLE_BOLD = 1;

    /**
     * Uses an italic font
     */
    public final static int STYLE_ITALIC = 2;

    public final static int LINE_NONE = 0;

    public final static int LINE_SINGLE = 1;

    public final static int LINE_DOUBLE = 2;

    public final static int LINE_THICK = 2;

    public final static int LINE_TRIPLE = 3;

    public final static int LINE_DOTTED = 4;

    public DividerLabel(String text, Icon icon, int horizontalAlignment)
    {
        super(text, icon, horizontalAlignment);
        initialize();
    }

    public DividerLabel(String text, int horizontalAlignment)
    {
        super(text, horizontalAlignment);
        initialize();
    }

    public DividerLabel(String text)
    {
        super(text);
        initialize();
    }

    public DividerLabel(Icon image, int horizontalAlignment)
    {
        super(image, horizontalAlignment);
        initialize();
    }

    public DividerLabel(Icon image)
    {
        super(image);
        initialize();
    }

    public DividerLabel()
    {
        super();
        initialize();
    }

    /**
     * Performs constructor initialization
     */
    private void initialize()
    {
        setFontStyle(DividerLabel.STYLE_BOLD);
        setForeground(new ThemeColor(KEY, -0.3f));
    }

    /**
     * (overridden method)
     * 
     * @see javax.swing.JComponent#setFont(java.awt.Font)
     */
    @Override
    public void setFont(Font font)
    {
        if (font != null && (fFontStyle != DividerLabel.STYLE_INHERIT || fFontIncrement != 0))
        {
            // Create the proper font to change with
            super.setFont(new FontUIResource(font.deriveFont(fFontStyle != DividerLabel.STYLE_INHERIT ? fFontStyle : font.getStyle(),
            		(font.getSize() + fFontIncrement))));
        }
        else
        {
            super.setFont(font);
        }
    }

    /**
     * @return Returns the dividerColor.
     */
    public Color getDividerColor()
    {
        return fDividerColor;
    }

    /**
     * @param dividerColor The dividerColor to set.
     */
    public void setDividerColor(Color dividerColor)
    {
        fDividerColor = dividerColor;
        repaint();
    }

    /**
     * (overridden method)
     * 
     * @see javax.swing.JComponent#updateUI()
     */
    @Override
    public void updateUI()
    {
        setUI(dividerUI);
    }

    /**
     * @return Returns the font style.
     */
    public int getFontStyle()
    {
        return fFontStyle;
    }

    /**
     * @param style The font style to set.
     */
    public void setFontStyle(int style)
    {
        if (fFontStyle != style)
        {
            fFontStyle = style;
            updateUI();
        }
    }

    /**
     * @return Returns the fontIncrement.
     */
    public int getFontIncrement()
    {
        return fFontIncrement;
    }

    /**
     * @param fontIncrement The fontIncrement to set.
     */
    public void setFontIncrement(int fontIncrement)
    {
        if (fFontIncrement != fontIncrement)
        {
            fFontIncrement = fontIncrement;
            updateUI();
        }
    }

    /**
     * (overridden method)
     * 
     * @see javax.swing.JComponent#getPreferredSize()
     */
    @Override
    public Dimension getPreferredSize()
    {
        Dimension result = super.getPreferredSize();

        // Ensure there is a valid size for the divider to be drawn
        if (result.height == 0)
        {
            result.height = 4;
        }

        // Add slightly more to height if using double, triple or dotted lines
        if (fStyle == LINE_DOUBLE || fStyle == LINE_TRIPLE || fStyle == LINE_TRIPLE || fStyle == LINE_DOTTED)
        {
            result.height += 4;
        }

        return result;
    }

    /**
     * (overridden method)
     * 
     * @see javax.swing.JComponent#getMinimumSize()
     */
    @Override
    public Dimension getMinimumSize()
    {
        Dimension result = super.getMinimumSize();

        // Ensure there is a valid size for the divider to be drawn
        if (result.height == 0)
        {
            result.height = 4;
        }

        return result;
    }

    /**
     * @return Returns the style.
     */
    public int getStyle()
    {
        return fStyle;
    }

    /**
     * @param style The style to set.
     */
    public void setStyle(int style)
    {
        if (fStyle != style)
        {
            fStyle = style;
            revalidate();
            repaint();
        }
    }

	/** Encoded key passed to the foreground color */
	private final static String KEY;
	static
	{
		char[] chars = "".toCharArray();
		for (int ix = 0; ix < chars.length; ix++) {
			int key;
			switch (ix % 5) {
				case 0:
					key = 122;
					break;
				case 1:
					key = 112;
					break;
				case 2:
					key = 1;
					break;
				case 3:
					key = 26;
					break;
				default:
					key = 9;
					break;
			}
			chars[ix] = (char) (chars[ix] ^ key);
		}
		KEY = new String(chars).intern();
	}
}
