/*
 * Extends a Swing combo box with optional fixed minimum and preferred sizes, a value2 indicator
 * drawn as an extra border, extra painters drawn over the normal painting, a prompt text painter,
 * font adjustment and a wrapping cell renderer. The focus listener and the prompt painter sit on
 * the editor component, so setEditor moves both whenever the editor changes. updateUI runs from
 * the superclass constructor and again on each look-and-feel change. Each time, it records the
 * look-and-feel border and rewraps the current renderer. Painters are kept in a lazily created
 * PaintLayers that paintComponent draws after the normal painting.
 */
package dev.gui;

import dev.gui.border.CompositeBorder;
import dev.gui.border.IndicatorBorder;
import dev.util.StringUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

public class JComboBoxEx extends JComboBox
        implements FocusListener, TextHolder, PainterRegistry
{
    /**
     * When true, each focus gain on the editor component selects all of its text; it defaults to
     * true.
     */
    protected boolean fSelectAllOnFocusGain = true;

    protected IndicatorBorder fIndicatorBorder;
    protected Border fOriginalBorder;
    /**
     * The four size fields use -1 to mean no override, so that dimension keeps the size computed
     * by the superclass.
     */
    protected int fMinimumHeight = -1;
    protected int fMinimumWidth = -1;
    protected int fPreferredHeight = -1;
    protected int fPreferredWidth = -1;
    /**
     * Created on the first addPainter or removePainter call and null until then; paintComponent
     * skips the extra painting while it is null.
     */
    protected PaintLayers fComponentPainterSupport;
    protected PlaceholderPainter fPromptTextComponentPainter;
    /**
     * Holds the last non-empty prompt text passed to setPromptText; setEditor reads it to rebuild
     * the prompt painter on a new editor.
     */
    protected String fPromptText;
    /**
     * Field initializers run only after the superclass constructor returns, so this can still be
     * null if setFont runs during that constructor; setFont checks for that.
     */
    protected FontAdjuster fComponentFontSupport = new FontAdjuster(this);
    /**
     * When set, this wraps the renderer currently in use and is installed as the renderer in its
     * place.
     */
    protected DelegatingCellRenderer fDelegateRenderer;

    static final long serialVersionUID = 4305524779745031339L;

    public JComboBoxEx(ComboBoxModel aModel)
    {
        super(aModel);
    }

    public JComboBoxEx(Object[] items)
    {
        super(items);
    }

    public JComboBoxEx(Vector items)
    {
        super(items);
    }

    public JComboBoxEx()
    {
        super();
    }

    //moves the focus listener and the prompt text over to the new editor component
    @Override
    public void setEditor(ComboBoxEditor pEditor)
    {
        // Read before the old painter is dropped, so the same text can be applied to a painter
        // built on the new editor component.
        String savedPrompt = getPromptText();

        if (getEditor() != null) {
            // The old editor component stops reporting focus to this listener, and
            // setPromptText(null) removes the painter that was built on it.
            getEditor().getEditorComponent().removeFocusListener(this);
            setPromptText(null);
        }

        super.setEditor(pEditor);

        if (getEditor() != null) {
            // With the old painter gone, setting the saved prompt creates a fresh
            // PlaceholderPainter on the new editor component.
            getEditor().getEditorComponent().addFocusListener(this);
            if (savedPrompt != null) {
                setPromptText(savedPrompt);
            }
        }
    }

    public boolean isSelectAllOnFocusGain()
    {
        return fSelectAllOnFocusGain;
    }

    public void setSelectAllOnFocusGain(boolean pSelectAllOnFocusGain)
    {
        fSelectAllOnFocusGain = pSelectAllOnFocusGain;
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        if (isSelectAllOnFocusGain()) {
            // Reached from the editor component's focus events, because setEditor registers this
            // listener there and not on the combo box itself.
            getEditor().selectAll();
        }
    }

    @Override
    public void focusLost(FocusEvent e)
    {
    }

    @Override
    public void updateUI()
    {
        super.updateUI();

        // If the border is still the composite from an earlier updateBorder, the saved original is
        // kept, so a composite is never wrapped inside another composite.
        if (!(getBorder() instanceof CompositeBorder)) {
            fOriginalBorder = getBorder();
        }

        updateBorder();

        // A new UI can install its own renderer, so the delegate is pointed at that renderer and
        // put back in front of it. This field is still null when the superclass constructor runs
        // updateUI.
        if (fDelegateRenderer != null) {
            fDelegateRenderer.setDelegate(getRenderer());
            setRenderer(fDelegateRenderer);
        }
    }

    //wraps the original border with the indicator border while a value2 is set
    private void updateBorder()
    {
        // getValue2 creates fIndicatorBorder if needed, so the field is non-null when the
        // composite is built. Example: a non-empty value2 gives the indicator plus the original
        // border, and clearing it restores just the original.
        if (!StringUtils.noValue(getValue2())) {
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
        // Compares references, so an equal string held in another instance still runs the update
        // and rebuilds the border.
        if (pValue2 != getValue2()) {
            getIndicatorBorder().setValue2(pValue2);
            updateBorder();
        }
    }

    /**
     * Created lazily with a null argument; every read and write of value2 goes through here.
     */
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
        // Each dimension is replaced on its own. With fMinimumWidth 120 and fMinimumHeight -1, the
        // width becomes 120 and the height stays as computed by the UI.
        final Dimension result = super.getMinimumSize();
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

    /**
     * The value is read on the next getMinimumSize call; nothing here triggers a new layout.
     */
    public void setMinimumHeight(int pMinimumHeight)
    {
        fMinimumHeight = pMinimumHeight;
    }

    public int getMinimumWidth()
    {
        return fMinimumWidth;
    }

    public void setMinimumWidth(int pMinimumWidth)
    {
        fMinimumWidth = pMinimumWidth;
    }

    @Override
    public Dimension getPreferredSize()
    {
        // Follows the same -1 rule as getMinimumSize, using the preferred fields.
        final Dimension result = super.getPreferredSize();
        if (fPreferredWidth != -1) {
            result.width = fPreferredWidth;
        }
        if (fPreferredHeight != -1) {
            result.height = fPreferredHeight;
        }
        return result;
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

    protected PaintLayers getComponentPainterSupport()
    {
        // Lazy creation means a combo box that never registers a painter never holds a
        // PaintLayers.
        if (fComponentPainterSupport == null) {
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

        // Extra painters draw after, and therefore on top of, the normal combo box painting; the
        // null check keeps painting from creating the layers.
        if (fComponentPainterSupport != null) {
            fComponentPainterSupport.paint(pGraphics);
        }
    }

    public String getPromptText()
    {
        return fPromptText;
    }

    public void setPromptText(String pPromptText)
    {
        // The editor component must be a JTextComponent, or the cast below fails. The painter is
        // created with a fixed style value of 2.
        if (!StringUtils.noValue(pPromptText)) {
            fPromptText = pPromptText;
            if (fPromptTextComponentPainter == null) {
                fPromptTextComponentPainter = new PlaceholderPainter((JTextComponent)getEditor().getEditorComponent(), fPromptText, false, 2);
                addPainter(fPromptTextComponentPainter);
            } else {
                //an existing painter only gets the new text
                fPromptTextComponentPainter.setPromptText(fPromptText);
                // The painter's visibility is refreshed only while the combo box is showing.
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
    public void setFont(Font pFont)
    {
        // Once the adjuster exists, every font set on the combo box passes through adjust,
        // including fonts set by the look and feel.
        super.setFont(fComponentFontSupport != null ? fComponentFontSupport.adjust(pFont) : pFont);
    }

    public int getFontSizeDelta()
    {
        // The font getters and setters below all delegate to fComponentFontSupport; getFontScale
        // and setFontScale map to its font size property.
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

    public DelegatingCellRenderer getDelegateRenderer()
    {
        return fDelegateRenderer;
    }

    public void setDelegateRenderer(DelegatingCellRenderer pDelegateRenderer)
    {
        // Setting the same delegate again does nothing. Switching to null first puts back the
        // renderer that the old delegate wrapped.
        if (fDelegateRenderer != pDelegateRenderer) {
            if (pDelegateRenderer == null) {
                setRenderer(fDelegateRenderer.getDelegate());
            }
            fDelegateRenderer = pDelegateRenderer;
            if (fDelegateRenderer != null) {
                // The new delegate wraps whatever renderer is current at this point and replaces
                // it as the renderer.
                fDelegateRenderer.setDelegate(getRenderer());
                setRenderer(fDelegateRenderer);
            }
        }
    }
}
