package dev.gui;

import dev.gui.border.IndicatorBorder;
import dev.util.StringUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPasswordField;
import javax.swing.border.Border;

/** 
 * A {@link JPasswordField} tweaked a bit to offer some more functionality:
 * - supports auto-selection of any text in the field when it gains focus
 * - optionally returns <code>null</code> instead of an empty password
 * 
 */
public class JPasswordFieldEx extends JPasswordField implements FocusListener, TextHolder {
  
  /**
   * The document is replaced right away, so getMaxChars() and setMaxChars() work from construction
   * on.
   */
  public JPasswordFieldEx() {
    super();
    // Track our own focus as we want to auto-select any text in the field
    addFocusListener(this);
    // As JPasswordField supports no max. characters setting, we need to provide one ourselves
    setDocument(new FixedCharsDocument());
  }

  /** 
   * Utility method to clear any password set.
   * For added security it clears the text and replaces the underlying {@link FixedCharsDocument}.  
   */
  public void clearPassword() {
    // Clears the current document first and then discards it. Any limit set through setMaxChars()
    // is not carried over to the new document.
    setText(null);
    // Replace our document
    setDocument(new FixedCharsDocument());
  }

  /** 
   * Returns the max. number of edit characters allowed.
   * 
   * @return  the max. number of edit characters allowed or -1 if it can't be determined
   * 
   * @see #setMaxChars(int)
   */
  public int getMaxChars() {
    // Returns -1 once a caller has installed a document that is not a FixedCharsDocument.
    return (getDocument() instanceof FixedCharsDocument ? ((FixedCharsDocument)getDocument()).getMaxChars() : -1);
  }
  /** 
   * Sets the max. number of edit characters allowed in this password field.
   * 
   * @param aMaxChars  the max. numbers of edit characters
   * 
   * @see #getMaxChars()
   */
  public void setMaxChars(int aMaxChars) {
    // Silently does nothing when the document is not a FixedCharsDocument.
    if (getDocument() instanceof FixedCharsDocument) {
      ((FixedCharsDocument)getDocument()).setMaxChars(aMaxChars);
    }
  }

  @Override
  public void focusGained(FocusEvent e) {
    // Selects immediately on focus gain. No deferral is used here.
    selectAll();
  }

  @Override
  public void focusLost(FocusEvent e) {
  }

  /**
   * Overridden to substitute a component-specific preferred width / height, if so desired
   * and if so set.
   */
  public Dimension getPreferredSize() {
    // A value of -1 means "not set". Any other value replaces the computed size.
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
    // The minimum height comes from the font, then a custom height may override it. Example: font
    // height 15 with insets 2 and 2 gives 19.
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
  
  /**
   * Overridden to return <code>null</code> for an empty password unless {@link #isReturnEmptyValue()} is set.
   */
  public char[] getPassword() {
    char[] pwd = super.getPassword();
    // An empty password comes back as null only when fReturnEmptyValue is false. Otherwise the
    // empty array is returned, so callers must handle both.
    return (pwd.length == 0 ? fReturnEmptyValue ? pwd : null : pwd);
  }
  
  /**
   * Returns a string representation of the password.
   * <b>Note:</b> The password itself is cleared from memory as soon as this method returns. 
   * 
   * @return a string representation of the password
   * 
   * @see #getPassword()
   */
  public String getPasswordAsString() {
    // This array may be null when fReturnEmptyValue is false. The String holds its own copy of the
    // characters, so zeroing the array does not affect it.
    char[] pwd = getPassword();
    String result = (pwd == null ? null : String.valueOf(pwd));
    // Reset memory
    for (int i=0;i<(pwd != null ? pwd.length : 0); i++) {
      // Overwrites the char array obtained above. The returned String is not affected.
      pwd[i] = '\0';
    }
    return result;
  }

  /**
   * {@link #isReturnEmptyValue()}.
   */
  protected boolean fReturnEmptyValue = true;
  public boolean isReturnEmptyValue() {
    return fReturnEmptyValue;
  }
  public void setReturnEmptyValue(boolean aReturnEmptyValue) {
    fReturnEmptyValue = aReturnEmptyValue;
  }

 //***************************************************************************
  // Support for the IndicatorHolder interface
  //***************************************************************************
  
  /**
   * The indicator border, installed around the original border as soon as an indicator is set.
   */
  protected IndicatorBorder fIndicatorBorder;

  /**
   * The original {@link #getBorder()}. We need to keep a reference to it because we install a custom {@link #fIndicatorBorder} as soon as an indicator is set.
   */
  protected Border fOriginalBorder;
  
  /** 
   * Overridden to automatically re-create the indicator border, if any.
   * 
   */
  public void updateUI() {
    // The look and feel may install a new border, so the original is re-captured and the indicator
    // re-applied.
    super.updateUI();
    // Remember the original border
    if (!(getBorder() instanceof IndicatorBorder.CompoundBorder)) {
      // Our own compound border must never become the original, or the indicator would be nested
      // twice.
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
      // fIndicatorBorder is non-null here because getIndicator() created it.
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

  /**
   * ComponentPainter
   */
  protected Painter fComponentPainter;
  
  public Painter getComponentPainter() {
    return fComponentPainter;
  }
  
  /**
   * Assigns the given componentPainter or remove any existing one when the given param is null
   * 
   * @param componentPainter
   */
  public void setComponentPainter(Painter componentPainter) {
    if (fComponentPainter != componentPainter) {
      fComponentPainter = componentPainter;
      // Make sure we always repaint
      repaint();
    }
  }
  
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (fComponentPainter != null) {
      fComponentPainter.paint(g, this);
    }
  }
  
  /**
   * Overridden to allow {@link #getComponentPainter()} - if a {@link TooltipProvider} - to determine the tooltip.
   */
  public String getToolTipText(MouseEvent event) {
    String result = null;
    // A painter that can supply a tooltip takes priority over the component's own tooltip.
    if (fComponentPainter instanceof TooltipTextProvider) {
      result = ((TooltipTextProvider)fComponentPainter).getTooltipText(event);
    }
    // Fall back to superclass' behaviour
    result = result != null ? result : super.getToolTipText(event);
    // An empty tooltip is turned into null, which Swing treats as no tooltip at all.
    return StringUtils.noValue(result) ? null : result; 
  }

  /**
   * Returns <code>true</code> if the current Caps Lock is ON.
   * 
   * @return  <code>true</code> if the current Caps Lock is ON
   */
  public boolean testCapsLockOn() {
    boolean result = false;
    try {
      // AWT throws UnsupportedOperationException on platforms that cannot report lock keys. That
      // case ends up as OFF.
      result = Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
    }
    catch (Exception ex) {
      // If anything fails, consider the caps lock is OFF...
    }
    return result;
  }

  /**
   * {@link #setCapsLockOn(boolean)}.
   */
  protected boolean fCapsLockOn = false;
  protected boolean isCapsLockOn() {
    return fCapsLockOn;
  }
  protected void setCapsLockOn(boolean aValue) {
    // Acts only on a state change, so each poll that finds no change does nothing.
    if (fCapsLockOn != aValue) {
      fCapsLockOn = aValue;
      // Update caps lock warning icon
      if (fCapsLockOn) {
        // A container painter keeps its other layers and simply gains the warning. Any other
        // painter is replaced outright while Caps Lock is on.
        if (getComponentPainter() instanceof PainterContainer) {
          ((PainterContainer)getComponentPainter()).addPainter(fCapsLockComponentPainter);
        }
        else {
          setComponentPainter(fCapsLockComponentPainter);
        }
      }
      else {
        if (getComponentPainter() instanceof PainterContainer) {
          ((PainterContainer)getComponentPainter()).removePainter(fCapsLockComponentPainter);
        }
        else {
          // Clears whatever painter is installed, not just the warning painter.
          setComponentPainter(null);
        }
      }
    }
  }
  
  /**
   * {@link #isTrackCapsLock()} and {@link #setTrackCapsLock(boolean)}.
   */
  protected boolean fTrackCapsLock = false;
  public boolean isTrackCapsLock() {
    return fTrackCapsLock;
  }
  
  /**
   * Overridden to stop the caps lock tracker, if any.
   */
  public void removeNotify() {
    // Stops polling once the field leaves the component hierarchy. fTrackCapsLock is left
    // unchanged.
    if (fCapsLockDelayedInvoker != null) {
      fCapsLockDelayedInvoker.stop();
      fCapsLockDelayedInvoker = null;
    }
    super.removeNotify();
  }
  
  /**
   * Sets (or clears) whether we must monitor any Caps Lock and display a warning when it's on.
   * This warning consists of a {@link #fCapsLockComponentPainter} which is added to (or installed as) {@link #getComponentPainter()}.
   * 
   * @param aTrackCapsLock  <code>true</code> if any Caps Lock indicator icon must be displayed
   */
  public void setTrackCapsLock(boolean aTrackCapsLock) {
    if (fTrackCapsLock != aTrackCapsLock) {
      fTrackCapsLock = aTrackCapsLock;
      // Update tracker
      // Start caps lock invoker
      if (fTrackCapsLock) {
        // A new warning painter is made each time tracking is switched on.
        fCapsLockComponentPainter = new IconComponentPainter(Resources.primaryIcon, 24);
        fCapsLockComponentPainter.setTooltipText("Caps Lock is ON");
        // Always update caps lock state
        setCapsLockOn(testCapsLockOn());
        // Poll for caps lock state change events ever 250ms
        fCapsLockDelayedInvoker = new DelayedInvoker(250, new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // Runs on every tick. setCapsLockOn() ignores unchanged states.
            setCapsLockOn(testCapsLockOn());
          }
        });
        // Coalesce + repeated
        fCapsLockDelayedInvoker.setCoalesce(true);
        // Keeps polling until stopped. Coalescing avoids a backlog of ticks when processing is
        // slow.
        fCapsLockDelayedInvoker.setRepeats(true);
        fCapsLockDelayedInvoker.start();
      }
      // Stop any caps lock invoker
      else {
        // The invoker may already be gone after removeNotify()
        if (fCapsLockDelayedInvoker != null) {
          // Stop the invoker before anything else so no further tick can reinstall the warning.
          fCapsLockDelayedInvoker.stop();
          fCapsLockDelayedInvoker = null;
        }
        // Make sure to remove any indicator
        setCapsLockOn(false);
        fCapsLockComponentPainter = null;
      }
    }
  }
  
  /**
   * The ComponentPainter that is installed when setTrackCapsLock(true) is executed.
   * When Caps Lock is set ON, this painter is added to a compound {@link #getComponentPainter()} or installed as the component painter.
   * 
   * @see #isCapsLockOn()
   */
  protected IconComponentPainter fCapsLockComponentPainter;
  
  /**
   * The {@link DelayedInvoker} that is installed when setTrackCapsLock(true) is executed.
   * This {@link DelayedInvoker} is used for updating the caps lock indicator of activation/deactivation.
   * 
   * @see #setCapsLockOn(boolean)
   */
  protected DelayedInvoker fCapsLockDelayedInvoker;

  //***************************************************************************
  // Support for Font fine-tuning
  //***************************************************************************

  /**
   * Overridden to substitute the current font with a fine-tuned one (if requested)
   */
  public void setFont(Font font) {
    // fComponentFontSupport is still null when the superclass constructor sets the initial font.
    // That font passes through unadjusted.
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
  
}
