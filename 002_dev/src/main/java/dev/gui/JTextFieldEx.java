/*
 * Extends a Swing text field with a length-limited default document, a single-line setText that
 * reports changes as a property change, optional null for empty text, size overrides and a value2
 * indicator border. It also adds layered painters, a prompt painter, tooltips from painters, font
 * adjustment and a completion helper. Every constructor calls initComponent, which registers the
 * field as its own focus listener so that focus gain can select all text. addNotify looks up the
 * completion helper's provider and removeNotify clears it, tying the helper to the component's
 * time in a displayable hierarchy. The prompt and I18n painters share one lazily created
 * PaintLayers with any other painters, drawn after the normal text painting.
 */
package dev.gui;

import dev.gui.border.CompositeBorder;
import dev.gui.border.IndicatorBorder;
import dev.util.StringUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.text.Document;

public class JTextFieldEx
        extends JTextField
        implements TextHolder, FocusListener, PainterRegistry
{
    /**
     * Select-all on focus gain is on by default. fIgnoreOnceSelectAllOnFocusGain skips it for a
     * single focus gain and is reset on every gain.
     */
    protected boolean fSelectAllOnFocusGain = true;
    protected boolean fIgnoreOnceSelectAllOnFocusGain = false;
    /**
     * When false, getText returns null for text that StringUtils.noValue rejects.
     */
    protected boolean fReturnEmptyText = true;
    /**
     * The size fields use -1 to mean no override of the superclass value for that dimension.
     */
    protected int fPreferredHeight = -1;
    protected int fPreferredWidth = -1;

    protected IndicatorBorder fIndicatorBorder;
    protected Border fOriginalBorder;
    protected int fMinimumHeight = -1;
    protected int fMinimumWidth = -1;
    protected PaintLayers fComponentPainterSupport;
    /**
     * Receives this field for both constructor arguments. addNotify and removeNotify drive its
     * provider, and the text insight accessors read and change it.
     */
    protected CompletionController fTextInsightDelegateSupport = new SelectAllOnFocusHelper(this, this);
    protected PlaceholderPainter fPromptTextComponentPainter;
    /**
     * Can still be null if setFont runs during the superclass constructor, before field
     * initializers run; setFont checks for that.
     */
    protected FontAdjuster fComponentFontSupport = new FontAdjuster(this);
    protected IconComponent fI18NComponentPainter;
    /**
     * Tracks whether fI18NComponentPainter is registered; setI18nCapable keeps the flag and the
     * painter in step.
     */
    protected boolean fI18NCapable = false;

    static final String ctrlSpaceText_ = decode(toChars("")) + ButtonPainter.describe(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK)) + decode(toChars(""));
    static final long serialVersionUID = 938465495428471157L;
    /**
     * Property name that setText uses when reporting a text change.
     */
    private static final String propertyName_ = decode(toChars(""));

    public JTextFieldEx()
    {
        initComponent();
    }

    public JTextFieldEx(String pText)
    {
        super(pText);
        initComponent();
    }

    public JTextFieldEx(int pColumns)
    {
        super(pColumns);
        initComponent();
    }

    public JTextFieldEx(String pText, int pColumns)
    {
        super(pText, pColumns);
        initComponent();
    }

    public JTextFieldEx(Document pDocument, String pText, int pColumns)
    {
        super(pDocument, pText, pColumns);
        initComponent();
    }

    /**
     * Runs after the superclass constructor in every constructor, so focus events on the field
     * reach focusGained.
     */
    protected void initComponent()
    {
        addFocusListener(this);
    }

    @Override
    protected Document createDefaultModel()
    {
        // The JTextField constructors call this to build the document unless a non-null one is
        // passed in. getMaxLength and setMaxLength depend on that document being a
        // LimitedDocument.
        return new LimitedDocument();
    }

    public int getMaxLength()
    {
        // Returns -1 when the document has been replaced by one of another type.
        return getDocument() instanceof LimitedDocument ? ((LimitedDocument)getDocument()).getMaxLength() : -1;
    }

    public void setMaxLength(int pMaxLength)
    {
        // For a document of another type the call has no effect.
        if (getDocument() instanceof LimitedDocument) {
            ((LimitedDocument)getDocument()).setMaxLength(pMaxLength);
        }
    }

    public boolean isSelectAllOnFocusGain()
    {
        return fSelectAllOnFocusGain;
    }

    public void setSelectAllOnFocusGain(boolean pFlag)
    {
        fSelectAllOnFocusGain = pFlag;
    }

    protected void handleFocusGained()
    {
        // Example: with the ignore flag set, one focus gain leaves the selection alone, and the
        // next gain selects all again.
        if (isSelectAllOnFocusGain() && !fIgnoreOnceSelectAllOnFocusGain) {
            selectAllText();
        }

        fIgnoreOnceSelectAllOnFocusGain = false;
    }

    protected void selectAllText()
    {
        // Overridable step that handleFocusGained calls to do the selecting.
        selectAll();
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        handleFocusGained();
    }

    @Override
    public void focusLost(FocusEvent e)
    {

    }

    @Override
    public void setText(String pText)
    {
        //only the text up to the first line break is kept
        int i = pText != null ? pText.indexOf('\n') : -1;

        // '\r' and '\f' are searched only when no '\n' was found. So for the text a, CR, b, LF, c
        // the cut is at the LF, leaving a, CR, b. A null text passes through unchanged.
        if (i == -1) {
            i = pText != null ? pText.indexOf('\r') : -1;
        }
        if (i == -1) {
            i = pText != null ? pText.indexOf('\f') : -1;
        }

        if (i != -1) {
            pText = pText.substring(0, i);
        }

        // Read through the overridden getText, so it can be null when fReturnEmptyText is false.
        String prv_string_ = getText();
        super.setText(pText);
        // The event fires only when the kept text differs from the earlier text, and it carries
        // the truncated text as the new value.
        if (!StringUtils.equals(prv_string_, pText)) {
            firePropertyChange(propertyName_, prv_string_, pText);
        }
    }

    @Override
    public Dimension getPreferredSize()
    {
        Dimension result = super.getPreferredSize();

        Insets insets = getInsets();
        // Height is reset to one line of the current font plus the top and bottom insets, ignoring
        // the UI's height. Example: font height 16 and insets 3 and 3 give 22, unless
        // fPreferredHeight overrides it.
        result.height = (getFontMetrics(getFont()).getHeight() + insets.top + insets.bottom);

        if (fPreferredWidth != -1) {
            result.width = fPreferredWidth;
        }
        if (fPreferredHeight != -1) {
            result.height = fPreferredHeight;
        }
        return result;
    }

    public boolean isReturnEmptyText()
    {
        return fReturnEmptyText;
    }

    public void setReturnEmptyText(boolean pReturnEmptyText)
    {
        fReturnEmptyText = pReturnEmptyText;
    }

    @Override
    public String getText()
    {
        String result = super.getText();
        // Example: with fReturnEmptyText false an empty field returns null; with the default true
        // the superclass text is returned as it is.
        return isReturnEmptyText() ? result : (StringUtils.noValue(result) ? null : result);
    }

    public int getPreferredHeight()
    {
        return fPreferredHeight;
    }

    public void setPreferredHeight(int pPreferredHeight)
    {
        fPreferredHeight = pPreferredHeight;
    }

    public int getPreferredWidth()
    {
        return fPreferredWidth;
    }

    public void setPreferredWidth(int pPreferredWidth)
    {
        fPreferredWidth = pPreferredWidth;
    }

    @Override
    public void updateUI()
    {
        super.updateUI();

        // Keeps the earlier saved original while the border is still the composite, so composites
        // never nest.
        if (!(getBorder() instanceof CompositeBorder)) {
            fOriginalBorder = getBorder();
        }
        updateBorder();
    }

    //wraps the original border with the indicator border while a value2 is set
    private void updateBorder()
    {
        if (!StringUtils.noValue(getValue2())) {
            // getValue2 has already created fIndicatorBorder, so the composite never receives a
            // null indicator from this path.
            setBorder(new CompositeBorder(fIndicatorBorder, fOriginalBorder));
        } else {
            setBorder(fOriginalBorder);
        }
    }

    public String getValue2()
    {
        return getIndicatorBorder().getValue2();
    }

    public void setValue2(String pValue2)
    {
        // Compares references, so an equal string held in another instance still rebuilds the
        // border.
        if (pValue2 != getValue2()) {
            getIndicatorBorder().setValue2(pValue2);
            updateBorder();
        }
    }

    protected IndicatorBorder getIndicatorBorder()
    {
        if (fIndicatorBorder == null) {
            fIndicatorBorder = new IndicatorBorder(null);
        }

        return fIndicatorBorder;
    }

    @Override
    public Dimension getMinimumSize()
    {
        Dimension result = super.getMinimumSize();

        Insets insets = getInsets();
        // Uses the same one-line height as getPreferredSize, so the minimum and preferred heights
        // match unless they are overridden.
        result.height = (getFontMetrics(getFont()).getHeight() + insets.top + insets.bottom);

        if (fMinimumWidth != -1) {
            result.width = fMinimumWidth;
        }
        if (fMinimumHeight != -1) {
            result.height = fMinimumHeight;
        }
        return result;
    }

    public int getMinimumHeight()
    {
        return fMinimumHeight;
    }

    public void setMinimumHeight(int pMinimumHeight)
    {
        this.fMinimumHeight = pMinimumHeight;
    }

    public int getMinimumWidth()
    {
        return fMinimumWidth;
    }

    public void setMinimumWidth(int pMinimumWidth)
    {
        this.fMinimumWidth = pMinimumWidth;
    }

    protected PaintLayers getComponentPainterSupport()
    {
        if (fComponentPainterSupport == null) {
            // Lazy creation means a field that never registers a painter never holds a
            // PaintLayers.
            fComponentPainterSupport = new PaintLayers(this);
        }

        return fComponentPainterSupport;
    }

    @Override
    public void addPainter(Painter pPainter)
    {
        getComponentPainterSupport().addPainter(pPainter);
    }

    @Override
    public void removePainter(Painter pPainter)
    {
        getComponentPainterSupport().removePainter(pPainter);
    }

    @Override
    protected void paintComponent(Graphics pGraphics)
    {
        super.paintComponent(pGraphics);

        // Extra painters, such as the prompt and I18n painters, draw on top of the normal text
        // painting.
        if (fComponentPainterSupport != null) {
            fComponentPainterSupport.paint(pGraphics);
        }
    }

    public boolean isTextInsightEnabled()
    {
        return fTextInsightDelegateSupport.isActive();
    }

    public void setTextInsightEnabled(boolean pEnable)
    {
        fTextInsightDelegateSupport.setActive(pEnable);
    }

    public Class getTextInsightClass()
    {
        return fTextInsightDelegateSupport.getProviderClass();
    }

    public void setTextInsightClass(Class pTextInsightClass)
    {
        fTextInsightDelegateSupport.setProviderClass(pTextInsightClass);
    }

    @Override
    public void addNotify()
    {
        super.addNotify();
        // Runs after super.addNotify, once the field is part of a displayable hierarchy;
        // removeNotify clears the provider before the field leaves it.
        fTextInsightDelegateSupport.findProvider();
    }

    @Override
    public void removeNotify()
    {
        fTextInsightDelegateSupport.clearProvider();
        super.removeNotify();
    }

    public String getPromptText()
    {
        // Reads the text from the painter, so it returns null once an empty prompt has removed the
        // painter.
        return fPromptTextComponentPainter != null ? fPromptTextComponentPainter.getText() : null;
    }

    public void setPromptText(String pPromptText)
    {
        // Uses a fixed style value of 2.
        setPromptTextStyle(pPromptText, 2);
    }

    public void setPromptTextStyle(String pPromptText, int pStyle)
    {
        // The style takes effect only when the painter is first created; later calls made while a
        // painter exists change only its text.
        if (!StringUtils.noValue(pPromptText)) {
            if (fPromptTextComponentPainter == null) {
                fPromptTextComponentPainter = new PlaceholderPainter(this, pPromptText, false, pStyle);
                addPainter(fPromptTextComponentPainter);
            } else {
                //an existing painter only gets the new text
                fPromptTextComponentPainter.setPromptText(pPromptText);
                if (isShowing()) {
                    fPromptTextComponentPainter.updateVisibility();
                }
            }
        } else if (fPromptTextComponentPainter != null) {
            removePainter(fPromptTextComponentPainter);
            fPromptTextComponentPainter = null;
        }
    }

    @Override
    public String getToolTipText(MouseEvent e)
    {
        //painters may supply the tooltip; an empty tooltip is reported as none
        String tooltip = null;
        // Painters are asked for a tooltip only when the PaintLayers object is a
        // TooltipTextProvider; a null result falls back to the standard tooltip.
        if (fComponentPainterSupport instanceof TooltipTextProvider) {
            tooltip = fComponentPainterSupport.getTooltipText(e);
        }

        if (tooltip == null) {
            tooltip = super.getToolTipText(e);
        }

        // Any tooltip that StringUtils.noValue rejects is reported as null.
        return StringUtils.noValue(tooltip) ? null : tooltip;
    }

    @Override
    public void setFont(Font font)
    {
        // Once the adjuster exists, every font set on the field passes through adjust.
        super.setFont(fComponentFontSupport != null ? fComponentFontSupport.adjust(font) : font);
    }

    public int getFontSizeDelta()
    {
        // The font accessors below delegate to fComponentFontSupport; getFontScale and
        // setFontScale map to its font size property.
        return fComponentFontSupport.getSizeDelta();
    }

    public void setFontSizeDelta(int pFontSizeDelta)
    {
        fComponentFontSupport.setSizeDelta(pFontSizeDelta);
    }

    public int getFontStyle()
    {
        return fComponentFontSupport.getStyle();
    }

    public void setFontStyle(int pFontStyle)
    {
        fComponentFontSupport.setStyle(pFontStyle);
    }

    public float getFontScale()
    {
        return fComponentFontSupport.getFontSize();
    }

    public void setFontScale(float pFontScale)
    {
        fComponentFontSupport.setFontSize(pFontScale);
    }

    public boolean isI18nCapable()
    {
        return fI18NCapable;
    }

    public void setI18nCapable(boolean pI18nCapable)
    {
        // Nothing changes when the flag already has the requested value. Otherwise the old painter
        // is removed before a new one is added, so this method leaves at most one
        // I18nComponentPainter registered.
        if (this.fI18NCapable != pI18nCapable) {
            if (this.fI18NCapable) {
                removePainter(fI18NComponentPainter);
                fI18NComponentPainter = null;
            }

            this.fI18NCapable = pI18nCapable;

            if (this.fI18NCapable) {
                fI18NComponentPainter = new I18nComponentPainter(this);
                addPainter(fI18NComponentPainter);
            }
        }
    }

    //first step of decoding the string constants
    private static char[] toChars(String pText)
    {
        char[] chars = pText.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x1c;
        return chars;
    }

    //second step of decoding the string constants
    private static String decode(char[] pChars)
    {
        int length = pChars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 127;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 70;
                    break;
                default:
                    key = 28;
                    break;
            }
            pChars[index] = (char)(pChars[index] ^ key);
            index++;
        } while (index < length);
        return new String(pChars).intern();
    }
}
