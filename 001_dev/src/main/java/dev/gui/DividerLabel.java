/*
 * Swing label whose UI paints a line beside the text or beneath it, in the style chosen by
 * setStyle. All labels share one static DividerLabelUI. It lets BasicLabelUI paint the text and
 * icon, then reruns layoutCL to find where the line starts and ends. A stored font style and size
 * increment are applied in setFont. Changing either reinstalls the UI, so the look-and-feel font
 * passes through setFont again.
 */
package dev.gui;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicLabelUI;

public class DividerLabel extends JLabel {

    public DividerLabel(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
        init();
    }

    public DividerLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
        init();
    }

    public DividerLabel(String text) {
        super(text);
        init();
    }

    public DividerLabel(Icon image, int horizontalAlignment) {
        super(image, horizontalAlignment);
        init();
    }

    public DividerLabel(Icon image) {
        super(image);
        init();
    }

    public DividerLabel() {
        init();
    }

    /**
     * Runs after the JLabel constructor, so the switch to bold goes through the UI reinstall in
     * setFontStyle.
     */
    private void init() {
        setFontStyle(Font.BOLD);
        setForeground(new LafColor("control", -0.3f));
    }

    /**
     * With the default current style and a zero increment, a font passes through unchanged.
     * Example: a 12-point plain font with fFontStyle BOLD and fFontIncrement 2 becomes 14-point
     * bold.
     */
    @Override
    public void setFont(Font fnt) {
        if (fnt!=null && (fFontStyle!=FONT_STYLE_CURRENT || fFontIncrement!=0)) {
            Font derived = fnt.deriveFont(fFontStyle!=FONT_STYLE_CURRENT?fFontStyle:fnt.getStyle(), fnt.getSize()+fFontIncrement);
            // Keeping a look-and-feel font marked as FontUIResource lets a later UI reinstall
            // replace it, so the override is applied again.
            super.setFont(fnt instanceof UIResource ? new FontUIResource(derived) : derived);
        }
        else
            super.setFont(fnt);
    }

    public Color getDividerColor() {
        return fDividerColor;
    }

    public void setDividerColor(Color aDividerColor) {
        fDividerColor = aDividerColor;
        repaint();
    }

    static class DividerLabelUI extends BasicLabelUI {
	public static final int UNDERLINE_OFFSET = 2;

        /**
         * Scratch objects shared by every label and overwritten on each paint call.
         */
        private static Insets paintViewInsets = new Insets(0, 0, 0, 0);
        private static Rectangle paintViewR = new Rectangle();
        private static Rectangle paintIconR = new Rectangle();
        private static Rectangle paintTextR = new Rectangle();

        static final Color COLOR_SHADOW = new LafColor("control", -0.90f);
        static final Color COLOR_HIGHLIGHT = new LafColor("control", 0.9f);
	static final Color COLOR_CONTROL = new LafColor("control", 1f);

        public void paint(Graphics g, JComponent c)
        {
            DividerLabel label = (DividerLabel)c;

            int style = label.getStyle();
            // Underline styles paint two pixels higher. The translation stays in effect for the
            // underline drawn below, and getPreferredSize adds the matching room.
            if (style==STYLE_UNDERLINE_PLAIN ||
		style==STYLE_UNDERLINE_3D ||
		style==STYLE_UNDERLINE_3D ||
		style==STYLE_UNDERLINE_3D_SOFT)
                g.translate(0, -UNDERLINE_OFFSET);

            super.paint(g, c);

            String text = label.getText();
            Icon icon = (label.isEnabled()) ? label.getIcon() : label.getDisabledIcon();
            FontMetrics fm = g.getFontMetrics();

            paintViewInsets = c.getInsets(paintViewInsets);

            paintViewR.x = paintViewInsets.left;
            paintViewR.y = paintViewInsets.top;
            paintViewR.width = c.getWidth() - (paintViewInsets.left + paintViewInsets.right);
            paintViewR.height = c.getHeight() - (paintViewInsets.top + paintViewInsets.bottom);
        
            // Resetting the rectangles before layoutCL gives the same text position that
            // super.paint just used.
            paintIconR.x = paintIconR.y = paintIconR.width = paintIconR.height = 0;
            paintTextR.x = paintTextR.y = paintTextR.width = paintTextR.height = 0;
            layoutCL(label, fm, text, icon, paintViewR, paintIconR, paintTextR);


            int gap = (text==null || "".equals(text))?0:4; 

            int lineX1 = paintTextR.x+paintTextR.width+gap;
            int lineX2 = paintViewR.x+paintViewR.width;

            // In right-to-left order the line runs from the left inset to the gap before the text.
            // Text at x 60 with a 4-pixel gap ends the line at x 56.
            if (c.getComponentOrientation()==ComponentOrientation.RIGHT_TO_LEFT) {
                lineX1 = paintViewInsets.left;
                lineX2 = paintTextR.x-gap;
            }

            // Half the inner height: with 16 pixels the line sits at y 8 and the 3D highlight at y
            // 9.
            int lineY = paintViewR.height/2;

            if (label.getStyle()==STYLE_CENTERED_3D) {
                //shadow
                g.setColor(COLOR_SHADOW);
                g.drawLine(lineX1, lineY, lineX2, lineY);
                //highlight
                g.setColor(COLOR_HIGHLIGHT);
                g.drawLine(lineX1, lineY+1, lineX2, lineY+1);
            }
            else if (label.getStyle()==STYLE_CENTERED_PLAIN) {
                // A divider colour, when set, replaces the shadow colour only in the plain styles;
                // the 3D styles always use the fixed shadow and highlight.
                g.setColor(label.getDividerColor()==null?COLOR_SHADOW:label.getDividerColor());
                g.drawLine(lineX1, lineY, lineX2, lineY);
            }
            else if (label.getStyle()==STYLE_UNDERLINE) {
                g.setColor(label.getDividerColor()==null?COLOR_SHADOW:label.getDividerColor());
		// Last row of the inner area. With an inner height of 20 and no insets this is row 19,
		// drawn at 17 after the upward shift.
		int offsY = paintViewR.y+paintViewR.height-1;
                g.drawLine(paintViewR.x, offsY, paintViewR.x+paintViewR.width, offsY);
            }
            else if (label.getStyle()==STYLE_UNDERLINE_3D) {
                g.setColor(COLOR_SHADOW);
		int offsY = paintViewR.y+paintViewR.height-1;
                g.drawLine(paintViewR.x, offsY, paintViewR.x+paintViewR.width, offsY);
		offsY++;
                g.setColor(COLOR_HIGHLIGHT);
                g.drawLine(paintViewR.x, offsY, paintViewR.x+paintViewR.width, offsY);
            }
            else if (label.getStyle()==STYLE_UNDERLINE_3D_SOFT) {
                g.setColor(COLOR_SHADOW);
		int offsY = paintViewR.y+paintViewR.height-1;
                g.drawLine(paintViewR.x, offsY, paintViewR.x+paintViewR.width, offsY);
		offsY++;
                g.setColor(COLOR_HIGHLIGHT);
                g.drawLine(paintViewR.x, offsY, paintViewR.x+paintViewR.width, offsY);
		//gradient
		((Graphics2D)g).setPaint(new GradientPaint(
			paintViewR.x, offsY-1, COLOR_CONTROL,
			paintViewR.x+paintViewR.width/2, offsY-1, new Color(255, 255, 255, 0), true));
                // Fills both underline rows with a cyclic gradient. It runs from the control
                // colour at the left edge to transparent white at mid-width, then back to the
                // control colour at the right edge, fading the lines toward both ends.
                g.fillRect(paintViewR.x, offsY-1, paintViewR.width, 2);
            }
        }

    }

    private static DividerLabelUI fDividerLabelUI = new DividerLabelUI();
    protected Color fDividerColor;

    @Override
    public void updateUI() {
        setUI(fDividerLabelUI);
    }

    public int getFontStyle() {
        return fFontStyle;
    }

    /**
     * Only a different value reinstalls the UI, which makes the look-and-feel font pass through
     * setFont again with the new style.
     */
    public void setFontStyle(int aFontStyle) {
        if (fFontStyle!=aFontStyle) {
            fFontStyle = aFontStyle;
            //using as repaint
            updateUI();
        }
    }

     public int getFontIncrement() {
        return fFontIncrement;
    }

    public void setFontIncrement(int aFontIncrement) {
        if (fFontIncrement!=aFontIncrement) {
            fFontIncrement = aFontIncrement;
            //using as repaint
            updateUI();
        }
    }

    protected int fFontStyle = FONT_STYLE_CURRENT;
    protected int fFontIncrement = 0;

    public static final int
	FONT_STYLE_CURRENT = -1,
	FONT_STYLE_PLAIN = Font.PLAIN ,
        FONT_STYLE_BOLD = Font.BOLD,
        FONT_STYLE_ITALIC = Font.ITALIC;

    public static final int
        STYLE_CENTERED_3D = 0,
        STYLE_CENTERED_PLAIN = 1,
        STYLE_UNDERLINE_PLAIN = 2,
    	STYLE_UNDERLINE = STYLE_UNDERLINE_PLAIN,
        STYLE_UNDERLINE_3D = 3,
        STYLE_UNDERLINE_3D_SOFT = 4;

    @Override
    public Dimension getPreferredSize() {
        Dimension result = super.getPreferredSize();
	// A label with neither text nor icon still gets 4 pixels, so the line has room.
	if (result.height==0)
	    result.height = 4; // to support nulls in text
	// Underline styles add twice the offset: a height of 16 becomes 20.
	if (fStyle==STYLE_UNDERLINE_PLAIN ||	
		fStyle==STYLE_UNDERLINE_3D ||
		fStyle==STYLE_UNDERLINE_3D ||
		fStyle==STYLE_UNDERLINE_3D_SOFT)
	    result.height += DividerLabelUI.UNDERLINE_OFFSET*2;
        return result;
    }

    @Override
    public Dimension getMinimumSize() {
        Dimension result = super.getMinimumSize();
	if (result.height==0)
	    result.height = 4; // to support nulls in text
	return result;
    }

    public int getStyle() {
	return fStyle;
    }

    public void setStyle(int aStyle) {
	if (fStyle!=aStyle) {
	    fStyle = aStyle;
	    // Revalidates because the preferred height depends on whether the style is an underline
	    // style.
	    this.revalidate();
	    this.repaint();
	}
    }

    protected int fStyle = STYLE_CENTERED_3D;


}
