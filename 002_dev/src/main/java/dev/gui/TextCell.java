/*
 * Sized, paintable text element built on ComponentBase. Width and height are measured with the
 * font chosen by resolveFont, and paintOutline draws the text with its top at the origin. Text
 * that StringUtils.noValue rejects, including null, gives zero size and draws nothing. Subclasses
 * override resolveFont to change the measuring font.
 */
package dev.gui;

import dev.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class TextCell extends ComponentBase {

    protected String text;
    protected Color color;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TextCell() {
    }

    public TextCell(String text) {
        this(text, 16);
    }

    /**
     * Passes the height to ComponentBase together with zeros and true; the one-argument
     * constructor uses 16.
     */
    public TextCell(String text, int height) {
        super(0, 0, height, true);
        this.text = text;
    }

    @Override
    public int getHeight(Graphics g, Component component) {
        if (StringUtils.noValue(getText()))
            return 0;
        // The line height of the resolved font, not the height given to the constructor.
        return g.getFontMetrics(resolveFont(component)).getHeight();
    }

    protected Font resolveFont(Component component) {
        return component.getFont();
    }

    @Override
    public int getWidth(Graphics g, Component component) {
        String text = getText();
        if (StringUtils.noValue(text))
            return 0;
        FontMetrics metrics = g.getFontMetrics(resolveFont(component));
        // Advance width of the whole string in the resolved font.
        return metrics.charsWidth(text.toCharArray(), 0, text.length());
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    protected void paintOutline(Graphics g, Component component) {
        // Colour is applied only when set; otherwise the caller's current colour stays.
        if (color != null)
            g.setColor(color);
        String text = getText();
        if (StringUtils.noValue(text))
            return;
        // Drawn at the ascent so the text's top lies at y 0. It uses the Graphics font, which can
        // differ from the measuring font unless the caller sets it, as PlaceholderPainter does.
        g.drawString(getText(), 0, g.getFontMetrics(g.getFont()).getAscent());
    }
}
