/*
 * Builds a formatted Swing text field, optionally driven by an input mask, that selects its text
 * on focus, lets callers pin preferred and minimum sizes, and can draw an indicator border and an
 * extra painter. Size getters start from the superclass result and override only the dimensions
 * set to something other than -1. The border logic keeps the look-and-feel border in
 * originalBorder and wraps it in an IndicatorBorder.CompoundBorder while an indicator text is
 * present. updateUI re-captures the base border and rebuilds the wrapper on every look-and-feel
 * change.
 */
package dev.gui;

import dev.gui.border.IndicatorBorder;
import dev.util.StringUtils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.Format;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.MaskFormatter;

public class MaskedIndicatorField extends JFormattedTextField implements FocusListener, TextHolder {

    /**
     * The four size fields use -1 to mean "not set, keep the superclass value".
     */
    protected int preferredHeight = -1;
    protected int preferredWidth = -1;
    protected int minHeight = -1;
    protected int minWidth = -1;
    protected IndicatorBorder indicatorBorder;
    protected Border originalBorder;
    protected boolean nullIfEmpty = true;
    protected Painter painter;

    public MaskedIndicatorField(String mask) {
        this(mask, ' ');
    }

    public MaskedIndicatorField(String mask, char placeHolder) {
        super(createFormatter(mask, placeHolder));
        registerFocus();
    }

    // Scrambled string, unscrambled once when the class is loaded
    private static final String INVALID_MASK_PREFIX = decode("");

    /**
     * Each character is XORed with a key picked by its index mod 5, cycling through the five
     * constants below.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 110;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Any failure while building the MaskFormatter becomes an IllegalArgumentException whose
     * message ends with the mask. The placeholder character fills mask positions the user has not
     * typed yet.
     */
    private static AbstractFormatter createFormatter(String mask, char placeHolder) {
        try {
            MaskFormatter f = new MaskFormatter(mask);
            f.setPlaceholderCharacter(placeHolder);
            return f;
        } catch (Exception e) {
            throw new IllegalArgumentException(INVALID_MASK_PREFIX + mask);
        }
    }

    public MaskedIndicatorField(Object value) {
        super(value);
        registerFocus();
    }

    public MaskedIndicatorField(Format format) {
        super(format);
        registerFocus();
    }

    public MaskedIndicatorField(AbstractFormatter formatter) {
        super(formatter);
        registerFocus();
    }

    public MaskedIndicatorField(AbstractFormatterFactory factory) {
        super(factory);
        registerFocus();
    }

    public MaskedIndicatorField(AbstractFormatterFactory factory,
            Object currentValue) {
        super(factory, currentValue);
        registerFocus();
    }

    public MaskedIndicatorField() {
        super();
        registerFocus();
    }

    private void registerFocus() {
        this.addFocusListener(this);
    }

    public void focusGained(FocusEvent focusEvent) {
        // The SelectAllRunnable is posted to the event queue rather than run here, so it runs
        // after the current focus event has been fully handled.
        SwingUtilities.invokeLater(new SelectAllRunnable(this));
    }

    public void focusLost(FocusEvent focusEvent) {
    }

    public Dimension getPreferredSize() {
        Dimension compDim = super.getPreferredSize();

        if (preferredWidth != -1) {
            compDim.width = preferredWidth;
        }

        if (preferredHeight != -1) {
            compDim.height = preferredHeight;
        }

        return compDim;
    }

    public int getPreferredHeight() {
        return preferredHeight;
    }

    public void setPreferredHeight(int h) {
        preferredHeight = h;
    }

    public int getPreferredWidth() {
        return preferredWidth;
    }

    public void setPreferredWidth(int w) {
        preferredWidth = w;
    }

    public Dimension getMinimumSize() {
        Dimension min = super.getMinimumSize();
        Insets in = this.getInsets();

        // Height is always recomputed from the font line height plus top and bottom insets,
        // ignoring the superclass height. For example, a 16-pixel font with 2-pixel insets gives
        // 20. A set minHeight still overrides this below.
        min.height = this.getFontMetrics(this.getFont())
                .getHeight() + in.top + in.bottom;

        if (minWidth != -1) {
            min.width = minWidth;
        }

        if (minHeight != -1) {
            min.height = minHeight;
        }

        return min;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(int h) {
        minHeight = h;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(int w) {
        minWidth = w;
    }

    public void updateUI() {
        super.updateUI();

        // When the current border is already the compound wrapper, originalBorder is left
        // unchanged, so the wrapper is never stored as the base and wrapped a second time.
        if (getBorder() instanceof IndicatorBorder.CompoundBorder) {
        } else {
            originalBorder = getBorder();
        }

        updateBorder();
    }

    private void updateBorder() {
        // An indicator with no value restores the plain base border. Otherwise a new compound
        // border is built, with the indicator border placed outside the base border.
        if (StringUtils.noValue(getIndicator())) {
            setBorder(originalBorder);
        } else {
            Border b = new IndicatorBorder.CompoundBorder(indicatorBorder, originalBorder);
            setBorder(b);
        }
    }

    // Text shown by the indicator border
    public String getIndicator() {
        return getIndicatorBorder().getIndicator();
    }

    public void setIndicator(String value) {
        if (value != getIndicator()) {
            getIndicatorBorder().setIndicator(value);
            updateBorder();
        }
    }

    /**
     * The border is created lazily on first use, so getIndicator and updateBorder can rely on
     * indicatorBorder being non-null after this call.
     */
    protected IndicatorBorder getIndicatorBorder() {
        if (indicatorBorder == null) {
            indicatorBorder = new IndicatorBorder(null);
        }

        return indicatorBorder;
    }

    public boolean isNullIfEmpty() {
        return nullIfEmpty;
    }

    public void setNullIfEmpty(boolean nullIfEmpty) {
        this.nullIfEmpty = nullIfEmpty;
    }

    public String getText() {
        String text = super.getText();

        return (isNullIfEmpty()) ? text
               : ((StringUtils.noValue(text)) ? null : text);
    }

    public Painter getPainter() {
        return painter;
    }

    public void setPainter(Painter painter) {
        if (this.painter != painter) {
            this.painter = painter;
            repaint();
        }
    }

    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);

        if (painter != null) {
            // The painter draws after the normal field painting, so it appears on top of the text
            // and background.
            painter.paint(graphics, this);
        }
    }

    public Object getCommittedValue(boolean forceCommitEdit) {
        // If commitEdit fails, for example on text that does not fit the mask, the exception is
        // dropped and the last committed value is returned.
        if (forceCommitEdit) {
            try {
                this.commitEdit();
            } catch (Exception e) {
                // ignore
            }
        }

        return super.getValue();
    }

}
