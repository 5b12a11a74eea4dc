package dev.gui;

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
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

/** 
 * A {@link JComboBox} tweaked a bit to offer some more functionality:
 * - automatically selects any text in its editor when the editor gains focus
 * - fully supports the {@link IndicatorHolder} by displaying a custom {@link IndicatorBorder}
 * - allows setting of minimum size through {@link #setMinimumWidth(int)} and {@link #setMinimumHeight(int)}
 * - allows setting of preferred size through {@link #setPreferredWidth(int)} and {@link #setPreferredHeight(int)}
 * - fully supports the {@link ComponentPainterHolder} by delegating all methods to {@link #fComponentPainterSupport}
 * 
 */
public class JComboBoxEx extends JComboBox implements FocusListener, TextHolder, PainterRegistry {
  
  public JComboBoxEx(ComboBoxModel aModel) {
    super(aModel);
  }

  public JComboBoxEx(Object[] items) {
    super(items);
  }

  public JComboBoxEx(Vector items) {
    super(items);
  }

  public JComboBoxEx() {
    super();
  }

  @Override
  public void setEditor(ComboBoxEditor anEditor) {
    // Tuck away the prompt text (if any)
    String promptText = getPromptText();
    
    // Remove ourselves from the previous editor's focus change listeners
    if (getEditor() != null) {
      getEditor().getEditorComponent().removeFocusListener(this);
      // Remove any prompt text
      setPromptText(null);
    }
    super.setEditor(anEditor);
    // Add ourselves as a focus change listener to the new editor
    if (getEditor() != null) {
      getEditor().getEditorComponent().addFocusListener(this);
      // Reinstall any prompt text
      if (promptText != null) {
        setPromptText(promptText);
      }
    }
  }

  /**
   * {@link #isSelectAllOnFocusGain()}.
   */
  protected boolean fSelectAllOnFocusGain = true;
  public boolean isSelectAllOnFocusGain() {
    return fSelectAllOnFocusGain;
  }
  public void setSelectAllOnFocusGain(boolean aSelectAllOnFocusGain) {
    fSelectAllOnFocusGain = aSelectAllOnFocusGain;
  }

  
  public void focusGained(FocusEvent e) {
    if (isSelectAllOnFocusGain()) {
      // Make sure to select any text
      getEditor().selectAll();
    }
  }

  public void focusLost(FocusEvent e) {
  }

  //***************************************************************************
  // Support for the IndicatorHolder interface
  //***************************************************************************
  
  /**
   * {@link #setBorder(Border)}. 
   */
  protected Border fOriginalBorder;

  /** 
   * Overridden to automatically re-create the indicator border, if any.
   * 
   */
  public void updateUI() {
    super.updateUI();
    // Remember the original border
    if (!(getBorder() instanceof IndicatorBorder.CompoundBorder)) {
      fOriginalBorder = getBorder();
    }
    updateBorder();
    // Update the underlying renderer
    if (fDelegateRenderer != null) {
      fDelegateRenderer.setDelegate(getRenderer());
      setRenderer(fDelegateRenderer);
    }
  }

  /**
   * {@link #getIndicator()} and {@link #setIndicator(String)}.
   */
  protected IndicatorBorder fIndicatorBorder;
  
  /**
   * Internal method to (re)install the indicator border.
   * 
   */
  private void updateBorder() {
    // Install a new border
    if (!StringUtils.noValue(getIndicator())) {
      setBorder(new IndicatorBorder.CompoundBorder(fIndicatorBorder, fOriginalBorder));
    }
    else {
      setBorder(fOriginalBorder);
    }    
  }
  
  //***************************************************************************
  // IndicatorHolder interface
  //***************************************************************************

  /**
   * Returns the current indicator text (if any).
   * 
   * @return  the current indicator text (if any)
   */
  public String getIndicator() {
    return getIndicatorBorder().getIndicator();
  }
  /**
   * Sets (or clears) the indicator text and updates the border (if necessary).
   * If a non-empty text is set, the {@link #fIndicatorBorder} is installed around (i.e., as the outer border of) the original border.
   * If <code>null</code> or an {@link StringUtils#noValue(Object)} text is set, only the original border is re-installed.
   * 
   * @param aIndicator  the indicator text
   */
  public void setIndicator(String aIndicator) {
    // Skip if there is no state change
    if (aIndicator != getIndicator()) {
      // Get the border
      getIndicatorBorder().setIndicator(aIndicator);
      // Update the border
      updateBorder();
    }
  }

  protected IndicatorBorder getIndicatorBorder() {
    if (fIndicatorBorder == null) {
      // Make sure we always have a non-null border
      fIndicatorBorder = new IndicatorBorder(null);
    }
    return fIndicatorBorder;
  }


  //***************************************************************************
  // Support for fixed minimum width / height
  //***************************************************************************

  /**
   * Overridden to substitute a component-specific minimum width / height, if so desired
   * and if so set.
   */
  public Dimension getMinimumSize() {
    Dimension result = super.getMinimumSize();
    // Substitute any custom width
    if (fMinimumWidth != -1) {
      result.width = fMinimumWidth;
    }
    // Substitute any custom height
    if (fMinimumHeight != -1) {
      result.height = fMinimumHeight;
    }
    return result;
  }

  public int getMinimumHeight() {
    return fMinimumHeight;
  }

  public void setMinimumHeight(int aMinimumHeight) {
    fMinimumHeight = aMinimumHeight;
  }

  public int getMinimumWidth() {
    return fMinimumWidth;
  }

  public void setMinimumWidth(int aMinimumWidth) {
    fMinimumWidth = aMinimumWidth;
  }

  /**
   * @see #getMinimumHeight() and @see #setMinimumHeight(int).
   */
  protected int fMinimumHeight = -1;
  /**
   * @see #getMinimumWidth() and @see #setMinimumWidth(int).
   */
  protected int fMinimumWidth = -1;
  
  //***************************************************************************
  // Support for fixed preferred width / height
  //***************************************************************************

  /**
   * Overridden to substitute a component-specific preferred width / height, if so desired
   * and if so set.
   */
  public Dimension getPreferredSize() {
    Dimension result = super.getPreferredSize();
    // Substitute any custom width
    if (fPreferredWidth != -1) {
      result.width = fPreferredWidth;
    }
    // Substitute any custom height
    if (fPreferredHeight != -1) {
      result.height = fPreferredHeight;
    }
    return result;
  }

  public int getPreferredHeight() {
    return fPreferredHeight;
  }

  public void setPreferredHeight(int aPreferredHeight) {
    fPreferredHeight = aPreferredHeight;
  }

  public int getPreferredWidth() {
    return fPreferredWidth;
  }

  public void setPreferredWidth(int aPreferredWidth) {
    fPreferredWidth = aPreferredWidth;
  }

  /**
   * @see #getPreferredHeight() and @see #setPreferredHeight(int).
   */
  protected int fPreferredHeight = -1;
  /**
   * @see #getPreferredWidth() and @see #setPreferredWidth(int).
   */
  protected int fPreferredWidth = -1;

  //***************************************************************************
  // Support for the ComponentPainterHolder interface (and thus Prompt Text)
  //***************************************************************************

  /**
   * The {@link ComponentPainterSupport} to which this holder delegates all operations.
   */
  protected PaintLayers fComponentPainterSupport;
  /**
   * Returns (and creates, if necessary) the support component.
   * 
   */
  protected PaintLayers getComponentPainterSupport() {
    if (fComponentPainterSupport == null) {
      fComponentPainterSupport = new PaintLayers(this);
    }
    return fComponentPainterSupport;
  }
  public void addPainter(Painter aComponentPainter) {
    getComponentPainterSupport().addPainter(aComponentPainter);
  }
  public void removePainter(Painter aComponentPainter) {
    getComponentPainterSupport().removePainter(aComponentPainter);
  }
  /**
   * Overridden to let {@link #fComponentPainterSupport} - if any - paint itself.
   */
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    // Let support - if any - paint itself
    if (fComponentPainterSupport != null) {
      fComponentPainterSupport.paint(g);
    }
  }

  /**
   * Return the current prompt text (if any).
   * By default no prompt text is set.
   * 
   * @return  the current prompt (or <code>null</code>, if none are set)
   * 
   * @see #setPromptText(String)
   */
  public String getPromptText() {
    return fPromptText;
  }
  /**
   * Sets (or clears, if aText == null || {@link StringUtils#noValue(Object)} the prompt text.
   * Updates the {@link #fPromptTextComponentPainter} - creating it if needed - with aText, or removes it when clearing.
   * 
   * @param aText  the prompt text (may be <code>null</code> to clear any previous one) 
   * 
   * @see #getPromptText()
   */
  public void setPromptText(String aText) {
    // If any text is set
    if (!StringUtils.noValue(aText)) {
      fPromptText = aText;
      // If need be, create the data provider
      if (fPromptTextComponentPainter == null) {
        fPromptTextComponentPainter = new JTextFieldEx.PromptTextComponentPainter((JTextComponent)getEditor().getEditorComponent(), aText, false, SwingConstants.LEFT);
        // Install painter
        addPainter(fPromptTextComponentPainter);
      }
      // If we already have a provider, just update its text
      else {
        fPromptTextComponentPainter.setText(aText);
        // Make sure the provider updates its visibility, if so needed
        if (isShowing()) {
          fPromptTextComponentPainter.updateTextVisibility();
        }
      }
    }
    // If we have a provider, but got no text
    else if (fPromptTextComponentPainter != null){
      // Remove painter
      removePainter(fPromptTextComponentPainter);
      fPromptTextComponentPainter = null;
    }
  }
  
  /**
   * The (optional) text displayed as long as the editor has no focus and the {@link JComboBox} is empty.
   * By default no prompt text is set.
   * 
   * @see #fPromptTextComponentPainter for the ComponentPainter that does the actual painting.
   */
  protected String fPromptText;
  /**
   * The (optional) component painter, if a {@link #fPromptText} is set.
   * 
   * @see #fPromptText for the activating text.
   */
  protected JTextFieldEx.PromptTextComponentPainter fPromptTextComponentPainter;

  //***************************************************************************
  // Internal helper structure
  //***************************************************************************

  /**
   * A keyboardmanager that does nothing
   */
  public static class DummyKeySelectionManager implements JComboBox.KeySelectionManager {
    public int selectionForKey(char aKey, ComboBoxModel aModel) {
      return -1;
    }
  };
  
  //***************************************************************************
  // Support for Font fine-tuning
  //***************************************************************************

  /**
   * Overridden to substitute the current font with a fine-tuned one (if requested)
   */
  public void setFont(Font font) {
    super.setFont(fComponentFontSupport != null ? fComponentFontSupport.adjust(font) : font); 
  }

  /**
   * {@link #getFontStyle()} and {@link #setFontStyle(int)}.
   */
  protected FontAdjuster fComponentFontSupport = new FontAdjuster(this);
  public int getFontStyle() {
    return fComponentFontSupport.getStyle();
  }
  public void setFontStyle(int aFontStyle) {
    fComponentFontSupport.setStyle(aFontStyle);
  }
  public int getFontIncrement() {
    return fComponentFontSupport.getSizeDelta();
  }
  public void setFontIncrement(int aFontIncrement) {
    fComponentFontSupport.setSizeDelta(aFontIncrement);
  }
  public float getFontSize() {
    return fComponentFontSupport.getFontSize();
  }
  public void setFontSize(float aFontSize) {
    fComponentFontSupport.setFontSize(aFontSize);
  }
  
  //***************************************************************************
  // Support for DelegateListCellRenderer based renderer
  //***************************************************************************
  
  /**
   * {@link #getDelegateRenderer()}. By default <code>null</code>.
   */
  protected DelegatingCellRenderer fDelegateRenderer;

  /**
   * Returns the renderer (if any), 
   * 
   */
  public DelegatingCellRenderer getDelegateRenderer() {
    return fDelegateRenderer;
  }
  /**
   * Sets the delegate renderer, wrapping the current renderer.
   * 
   * @param aDelegate    the new renderer
   */
  public void setDelegateRenderer(DelegatingCellRenderer aDelegate) {
    if (fDelegateRenderer != aDelegate) {
      if (aDelegate == null) {
        setRenderer(fDelegateRenderer.getDelegate());
      }
      fDelegateRenderer = aDelegate;
      // Update the underlying renderer
      if (fDelegateRenderer != null) {
        fDelegateRenderer.setDelegate(getRenderer());
        setRenderer(fDelegateRenderer);
      }
    }
  }
}
