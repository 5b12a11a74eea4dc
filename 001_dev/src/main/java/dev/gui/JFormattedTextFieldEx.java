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

/** 
 * A {@link JFormattedTextField} tweaked a bit to offer some more functionality:
 * - supports auto-selection of any text in the field when it gains focus
 * - optionally returns <code>null</code> instead of an empty text
 * 
 * Besides tweaked behaviour we provide a constructor allowing programmatic creation of a mask formatter.
 */
public class JFormattedTextFieldEx extends JFormattedTextField implements FocusListener, TextHolder {

  /**
   * The indicator border, installed around the original border as soon as an indicator is set.
   */
  protected IndicatorBorder fIndicatorBorder;

  /**
   * The original {@link #getBorder()}. We need to keep a reference to it because we install a custom {@link #fIndicatorBorder} as soon as an indicator is set.
   */
  protected Border fOriginalBorder;

  /**
   * {@link #isReturnEmptyText()}.
   */
  protected boolean fReturnEmptyText = true;
  public boolean isReturnEmptyText() {
    return fReturnEmptyText;
  }
  public void setReturnEmptyText(boolean aReturnEmptyText) {
    fReturnEmptyText = aReturnEmptyText;
  }

  /**
   * Uses a space as placeholder for unfilled mask positions.
   */
  public JFormattedTextFieldEx(String aMask) {
    this(aMask, ' ');
  }
  public JFormattedTextFieldEx(String aMask, char aPlaceholderCharacter) {
    super(createFormatter(aMask, aPlaceholderCharacter));
    init();
  }
  /**
   * MaskFormatter rejects an invalid mask with a checked exception. It is rethrown unchecked, so
   * the constructors fail immediately on a bad mask.
   */
  private static AbstractFormatter createFormatter(String aMask, char aPlaceholderCharacter) {
    try {
      MaskFormatter result = new MaskFormatter(aMask);
      result.setPlaceholderCharacter(aPlaceholderCharacter);
      return result;
    }
    catch (Exception ex) {
      throw new IllegalArgumentException("Mask is invalid: " + aMask);
    }
  }
  
  public JFormattedTextFieldEx(Object value) {
    super(value);
    init();
  }

  public JFormattedTextFieldEx(Format format) {
    super(format);
    init();
  }

  public JFormattedTextFieldEx(AbstractFormatter formatter) {
    super(formatter);
    init();
  }

  public JFormattedTextFieldEx(AbstractFormatterFactory factory) {
    super(factory);
    init();
  }

  public JFormattedTextFieldEx(AbstractFormatterFactory factory, Object currentValue) {
    super(factory, currentValue);
    init();
  }
  public JFormattedTextFieldEx() {
    init();
  }
  
  /**
   * Every constructor calls this, so the field always listens to its own focus changes.
   */
  private void init() {
    addFocusListener(this);
  }
  
  @Override
  public void focusGained(FocusEvent e) {
    // Deferred so the select runs after the field's own focus handling. That handling can
    // reinstall the formatter and reset the text and selection, which would undo an immediate
    // selectAll().
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // Make sure to select any text
        selectAll();
      }
    });
  }

  @Override
  public void focusLost(FocusEvent e) {
  }

  /**
   * Overridden to substitute a component-specific preferred width / height, if so desired
   * and if so set.
   */
  public Dimension getPreferredSize() {
    // A value of -1 means "not set". Any other value replaces the computed width or height.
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
  // Support for fixed minimum width / height
  //***************************************************************************

  /**
   * Overridden to substitute a component-specific minimum width / height, if so desired
   * and if so set.
   */
  public Dimension getMinimumSize() {
    Dimension result = super.getMinimumSize();
    // Make sure we compute a minimum high based on the font's height
    Insets insets = getInsets();
    // The minimum height is always recomputed from the font, then possibly overridden below.
    // Example: font height 16 with insets top 3 and bottom 3 gives 22.
    result.height = getFontMetrics(getFont()).getHeight() + insets.top + insets.bottom;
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
  // Support for the IndicatorHolder interface
  //***************************************************************************
  
  /** 
   * Overridden to automatically re-create the indicator border, if any.
   * 
   */
  public void updateUI() {
    // The look and feel may replace the border, so the original border is re-captured and the
    // indicator re-applied.
    super.updateUI();
    // Remember the original border
    if (!(getBorder() instanceof IndicatorBorder.CompoundBorder)) {
      // Never store our own compound border as the original, or the indicator would wrap itself.
      fOriginalBorder = getBorder();
    }
    updateBorder();
  }

  /**
   * Internal method to (re)install the indicator border.
   * 
   */
  private void updateBorder() {
    // Install a new border
    if (!StringUtils.noValue(getIndicator())) {
      // fIndicatorBorder was created by getIndicator() just above, so it is non-null.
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

  /**
   * Lazy because updateUI() may run from the superclass constructor, before field initializers.
   */
  protected IndicatorBorder getIndicatorBorder() {
    if (fIndicatorBorder == null) {
      // Make sure we always have a non-null border
      fIndicatorBorder = new IndicatorBorder(null);
    }
    return fIndicatorBorder;
  }

  
  //***************************************************************************
  // Formatting support
  //***************************************************************************
  
  /**
   * Overridden to return <code>null</code> for an empty text unless {@link #isReturnEmptyText()} is set.
   */
  public String getText() {
    String result = super.getText();
    // When fReturnEmptyText is true, the text is returned unchanged. When false, an empty text
    // becomes null, so callers must handle null.
    return isReturnEmptyText() ? result : StringUtils.noValue(result) ? null : result; 
  }
  
  /**
   * Returns the current value, optionally committing any edit first.
   * 
   * @param isCommit     <code>true</code> if an {@link #commitEdit()} action must be performed first.
   * 
   * @return  the current value
   */
  public Object getValue(boolean isCommit) {
    if (isCommit) {
      try {
        // An unparsable edit throws here. Ignoring it leaves the last committed value in place,
        // which is what gets returned.
        commitEdit();
      } catch (Exception ex) {
        // ignored as this would simply result in returning the last known good value
      } 
    }
    return super.getValue();
  }

  //***************************************************************************
  // Support for the ComponentPainter & ComponentPainterHolder interfaces
  //***************************************************************************

  /**
   * {@link #getComponentPainter()} and {@link #setComponentPainter(ComponentPainter)}.
   */
  protected Painter fComponentPainter;
  public Painter getComponentPainter() {
    return fComponentPainter;
  }
  public void setComponentPainter(Painter aComponentPainter) {
    // Passing null removes the painter. Assigning the same instance does not trigger a repaint.
    if ( fComponentPainter != aComponentPainter) {
      fComponentPainter = aComponentPainter;
      // Force a repaint
      repaint();
    }
  }
  
  /**
   * Overridden to let {@link #fComponentPainter} - if any - paint itself.
   */
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    // Let the painter - if any - paint itself
    if (fComponentPainter != null) {
      // Drawn after the regular text painting, so it appears on top.
      fComponentPainter.paint(g, this);
    }
  }
}
