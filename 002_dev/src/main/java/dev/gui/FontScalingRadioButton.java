package dev.gui;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButton;

/**
 * A JRadioButton whose font is adjusted by a FontAdjuster.
 */
public class FontScalingRadioButton extends JRadioButton {

    /**
     * Adjusts every font set on this button.
     */
    protected FontAdjuster fontHelper;

    public FontScalingRadioButton(Icon image) {
        super(image);
        // Each constructor creates the helper only after super returns, so a font set during super
        // construction goes through unadjusted.
        fontHelper = new FontAdjuster(this);
    }

    public FontScalingRadioButton(Action a) {
        super(a);
        fontHelper = new FontAdjuster(this);
    }

    public FontScalingRadioButton(Icon image, boolean selected) {
        super(image, selected);
        fontHelper = new FontAdjuster(this);
    }

    public FontScalingRadioButton(String text) {
        super(text);
        fontHelper = new FontAdjuster(this);
    }

    public FontScalingRadioButton(String text, boolean selected) {
        super(text, selected);
        fontHelper = new FontAdjuster(this);
    }

    public FontScalingRadioButton(String text, Icon icon) {
        super(text, icon);
        fontHelper = new FontAdjuster(this);
    }

    public FontScalingRadioButton(String text, Icon icon, boolean selected) {
        super(text, icon, selected);
        fontHelper = new FontAdjuster(this);
    }

    public FontScalingRadioButton() {
        super();
        fontHelper = new FontAdjuster(this);
    }

    @Override
    public void updateUI() {
        // super.updateUI may reset opacity from the look and feel, so the earlier value is
        // restored afterwards.
        boolean rememberOpaque = isOpaque();

        super.updateUI();
        setOpaque(rememberOpaque);
    }

    @Override
    public void setFont(Font f) {
        // the helper is not yet set while the superclass constructor runs
        super.setFont((fontHelper != null) ? fontHelper.adjust(f) : f);
    }

    /**
     * Returns the style applied by the font helper.
     */
    public int getPaddingLeft() {
        return fontHelper.getStyle();
    }

    /**
     * Stores p as the helper's style, matching getPaddingLeft.
     */
    public void setPaddingLeft(int p) {
        fontHelper.setStyle(p);
    }

    /**
     * Returns the font size delta applied by the font helper.
     */
    public int getPaddingRight() {
        return fontHelper.getSizeDelta();
    }

    /**
     * Stores p as the helper's size delta, matching getPaddingRight.
     */
    public void setPaddingRight(int p) {
        fontHelper.setSizeDelta(p);
    }

    public float getScale() {
        // Reads the helper's font size as a float.
        return fontHelper.getFontSize();
    }

    public void setScale(float s) {
        // Passes s to the helper as its font size.
        fontHelper.setFontSize(s);
    }
}
