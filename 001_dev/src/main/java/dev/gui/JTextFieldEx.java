package dev.gui;

import dev.gui.border.IndicatorBorder;
import dev.gui.insight.TextInsightDelegateSupport;

import dev.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Extended JTextField
 * Extended Features include following:
 * 1. Indicator - Tooltip like help at right bottom corner of JTextField
 * 
 * @see #setIndicator(String)
 * 2. Component painters - Text display/image display at the text field 
 * 
 * @see #addPainter(Painter)
 * @see #setPromptText(String)
 * @see #setPromptText(String, int)
 * 3. Minimum size
 * 
 * @see #setMinimumWidth(int)
 * @see #setMinimumHeight(int)
 * 4. Preferred size
 * 
 * @see #setPreferredWidth(int)
 * @see #setPreferredHeight(int)
 * 5. Empty text control
 * 
 * @see #setReturnEmptyText(boolean)
 * 6. Fixed max chars 
 * 
 * @see #setMaxChars(int)
 * 7. Support i18n functions
 * 
 * @see #setI18NCapable(boolean)
 */
public class JTextFieldEx extends JTextField
	implements TextHolder, FocusListener, PainterRegistry {
	
  /**
   * Constructor comment.
   */
  public JTextFieldEx() {
    // Field initializers in this class, such as fReturnEmptyText, fSelectAllOnFocusGain and
    // fComponentFontSupport, run only after super() returns. Overrides called from the superclass
    // constructor therefore see false, 0 or null for them.
    super();
    init();
  }

  /**
   * Constructor comment.
   * @param text java.lang.String
   */
  public JTextFieldEx(String text) {
    super(text);
    init();
  }

  /**
   * Constructor comment.
   * @param columns int
   */
  public JTextFieldEx(int columns) {
    super(columns);
    init();
  }

  /**
   * Constructor comment.
   * @param text java.lang.String
   * @param columns int
   */
  public JTextFieldEx(String text, int columns) {
    super(text, columns);
    init();
  }

  /**
   * Constructor comment.
   * @param doc javax.swing.text.Document
   * @param text java.lang.String
   * @param columns int
   */
  public JTextFieldEx(Document doc, String text, int columns) {
    super(doc, text, columns);
    init();
  }
  
  /**
   * Initialization
   */
  protected void init() {
  	// The field listens to its own focus events to drive select-all on focus gain.
  	addFocusListener(this);
  }
  
  /**
   * Creates the default model of the text field
   * @return fixed char count document
   */
  protected Document createDefaultModel() {
  	// Fixed char count document
  	return new FixedCharsDocument();
  }
  
  /**
   * Gets maximum accepting chars 
   * @return maximum accpeting chars
   */
  public int getMaxChars() {
  	// A document passed to the constructor, or set later, may not be a FixedCharsDocument. In that
  	// case -1 is returned, and setMaxChars does nothing.
  	return getDocument() instanceof FixedCharsDocument ? 
  			((FixedCharsDocument) getDocument()).getMaxChars() : -1;
  }
  
  /**
   * Sets the maximum occurrence of the chars 
   * @param aMaxChars maximum occurrence of the chars
   */
  public void setMaxChars(int aMaxChars) {
  	if(getDocument() instanceof FixedCharsDocument)
  		((FixedCharsDocument) getDocument()).setMaxChars(aMaxChars);
  }
  
  /**
   * Returns whether the text field select all text on focus gain or not.
   * @return true if the text field select all text on focus gain, false otherwise.
   */
  public boolean isSelectAllOnFocusGain() {
  	return fSelectAllOnFocusGain;
  }
  
  /**
   * Specifies whether the text field select all text on focus gain or not.
   * @param aSelectAllOnFocusGain true if the text field select all text on focus gain, false otherwise
   */
  public void setSelectAllOnFocusGain(boolean aSelectAllOnFocusGain) {
  	fSelectAllOnFocusGain = aSelectAllOnFocusGain;
  }
  
  /** Whether the text field select all text on focus gain or not. */
  protected boolean fSelectAllOnFocusGain = true;
  /** Whether the text field ignore once automatic select all on focus gain or not. */
  protected boolean fIgnoreOnceSelectAllOnFocusGain = false;
  
  /**
   * Focus gain event process
   */
  protected void onFocusGained() {
  	// The one-shot flag is cleared on every focus gain, whether or not it suppressed selection, so
  	// it only ever affects the next focus gain.
  	if(isSelectAllOnFocusGain() && !fIgnoreOnceSelectAllOnFocusGain) 
  		selectAllOnFocusGain();
  	fIgnoreOnceSelectAllOnFocusGain = false;
  }
  
  /**
   * Process the option for selecting all on focus gain
   */
  protected void selectAllOnFocusGain() {
  	selectAll();
  }
  
  /**
   * Set text to text control specified by parameter.
   * If the text has multiple lines, it uses the first line to display.
   * @param t The text to be displayed
   */
  public void setText(String t){
    // Only the first line is kept. The checks run in the order newline, carriage return, form
    // feed, and the first kind found wins, even if another kind comes earlier. For example,
    // "a\rb\nc" is cut at the newline and gives "a\rb". A null text is passed on unchanged.
    if (t != null) {
    	int index = t.indexOf('\n');
  		if (index == -1) index = t.indexOf('\r');
  		if (index == -1) index = t.indexOf('\f');
  		if (index != -1) t = t.substring(0, index);
    }
    // The old value is read through the overridden getText, so it may be null when returnEmptyText
    // is false. The change event compares it with the truncated text, not the text as given.
    String oldValue = getText();
    super.setText(t);
    if (!StringUtils.equals(oldValue, t)) firePropertyChange("text", oldValue, t);
  }
  
  /**
   * Gets the preferred size of this text control
   * @return preferred size of the text control
   */
  public Dimension getPreferredSize(){
  	Dimension result = super.getPreferredSize();
		
    Insets insets = getInsets();
    // The height from super is replaced with one font line plus the vertical insets. For example,
    // a line height of 16 with insets of 2 and 2 gives 20. Any value other than -1 in
    // fPreferredHeight overrides this, and likewise for the width.
    result.height = getFontMetrics(getFont()).getHeight() + insets.top + insets.bottom;
    if(fPreferredWidth != -1) {
    	result.width = fPreferredWidth;
    }
    if(fPreferredHeight != -1) {
    	result.height = fPreferredHeight;
    }
    
    return result;
  }
  
  /**
	  * Returns whether the component returns empty text instead of null as the current text
	  * if its text is empty
	  * @return true if the component returns empty text instead of null as the current text 
	  * 	if its text is empty
	  */
	public boolean isReturnEmptyText() { return fReturnEmptyText; }
	
	/**
	  * Sets whether the component returns empty text instead of null as the current text
	  * @param aReturnEmptyText true if the component returns empty text instead of null as the 
	  * 	current text if its text is empty
	  */
	public void setReturnEmptyText(boolean aReturnEmptyText) { fReturnEmptyText = aReturnEmptyText; }
	
	/** Whether the component returns empty text instead of null as the current text 
	  *	if its text is empty */
	protected boolean fReturnEmptyText = true;
	
	/**
	 * Gets text value of this text control.  The text field return an empty string
	 * rather than null if it's returnEmptyText members is true.
	 * @return text value
	 */
	public String getText() {
  	String result = super.getText();
  	// When returnEmptyText is false, any text that StringUtils.noValue rejects is reported as
  	// null.
  	return isReturnEmptyText() ? result : (StringUtils.noValue(result) ? null : result);
  }
	
  /**
   * Gets preferred height of the text control
   * @return preferred height of the text control
   */
  public int getPreferredHeight() { return fPreferredHeight; }

  /**
   * Sets preferred height of the text control
   * @param aPreferredHeight preferred height of the text control
   */
  public void setPreferredHeight(int aPreferredHeight) { fPreferredHeight = aPreferredHeight; }

  /**
   * Gets preferred width of the text control
   * @return preferred width of the text control
   */
  public int getPreferredWidth() { return fPreferredWidth; }

  /**
   * Sets preferred width of the text control
   * @param aPreferredWidth preferred width of the text control
   */
  public void setPreferredWidth(int aPreferredWidth) { fPreferredWidth = aPreferredWidth; }

  /** Preferred height */
  protected int fPreferredHeight = -1;
  /** Preferred width */
  protected int fPreferredWidth = -1;
	
	/** border which displays the indicator */
	protected IndicatorBorder fIndicatorBorder;
	/** original border set on the component */
	protected Border fOriginalBorder;

  /**
   * Called when look and feel is changed
   */
  public void updateUI() {
  	super.updateUI();
  	// A look and feel change installs a fresh border. It is kept as the original unless it is
  	// already our compound wrapper, so updateBorder never wraps the indicator border around
  	// itself.
  	if(!(getBorder() instanceof IndicatorBorder.CompoundBorder)) {
  		fOriginalBorder = getBorder();
  	}
  	updateBorder();
  }
  
  /**
   * Updates the border of the text control
   */
  private void updateBorder() {
  	if(!StringUtils.noValue(getIndicator())) {
  		// The indicator border wraps the original border. An empty indicator restores the original
  		// border unchanged.
  		setBorder(new IndicatorBorder.CompoundBorder(fIndicatorBorder, fOriginalBorder));
  	}
  	else
  		setBorder(fOriginalBorder);
  }

  /**
   * Returns text value of the indicator 
   * @return text value of the indicator
   */
  public String getIndicator() {
  	return getIndicatorBorder().getIndicator();
  }
  
  /**
   * Sets text value for the indicator
   * @param aIndicator indicator
   */
  public void setIndicator(String aIndicator) {
  	if(aIndicator != getIndicator()) {
  		getIndicatorBorder().setIndicator(aIndicator);
  		updateBorder();
  	}
  }
  
  /** 
   * Returns the lazily created indicator border
   * @return the indicator border
   */
  protected IndicatorBorder getIndicatorBorder() {
  	// Lazy creation lets updateUI, which runs during the JTextField constructor, ask for the
  	// indicator before any indicator has been set. The indicator starts as null.
  	if(fIndicatorBorder == null) {
  		fIndicatorBorder = new IndicatorBorder(null);
    }
  	return fIndicatorBorder;
  }
  
  /**
   * Gets minimum size of the text field.
   * @return minimum size of the text field.
   */
  public Dimension getMinimumSize() {
  	Dimension result = super.getMinimumSize();
		
    Insets insets = getInsets();
    // Same rule as getPreferredSize: one font line plus the vertical insets, unless an explicit
    // value other than -1 is set.
    result.height = getFontMetrics(getFont()).getHeight() + insets.top + insets.bottom;
    if(fMinimumWidth != -1) {
    	result.width = fMinimumWidth;
    }
    if(fMinimumHeight != -1) {
    	result.height = fMinimumHeight;
    }
    
    return result;
  }
  
  /**
   * Gets minimum height of the text control
   * @return minimum height of the text control
   */
  public int getMinimumHeight() { return fMinimumHeight; }

  /**
   * Sets minimum height of the text control
   * @param aMinimumHeight minimum height of the text control
   */
  public void setMinimumHeight(int aMinimumHeight) { fMinimumHeight = aMinimumHeight; }

  /**
   * Gets minimum width of the text control
   * @return minimum width of the text control
   */
  public int getMinimumWidth() { return fMinimumWidth; }

  /**
   * Sets minimum width of the text control
   * @param aMinimumWidth minimum width of the text control
   */
  public void setMinimumWidth(int aMinimumWidth) { fMinimumWidth = aMinimumWidth; }
  
  /**
   * Returns the component painter support delegate
   * @return component painter support
   */
  protected PaintLayers getComponentPainterSupport() {
  	// Created on first use, by addPainter or removePainter.
  	if(fComponentPainterSupport == null) 
  		fComponentPainterSupport = new PaintLayers(this);
  	return fComponentPainterSupport;
  }
  
  /** Minimum height */
  protected int fMinimumHeight = -1;
  /** Minimum width */
  protected int fMinimumWidth = -1;
  /** Managing support object for the painters */
  protected PaintLayers fComponentPainterSupport;

  /**
   * Adds new component painter 
   * @param aComponentPainter component painter to add 
   */
  public void addPainter(Painter aComponentPainter) {
  	getComponentPainterSupport().addPainter(aComponentPainter);
  }
  
  /**
   * Removes component painter 
   * @param aComponentPainter component painter to remove 
   */
  public void removePainter(Painter aComponentPainter) {
  	getComponentPainterSupport().removePainter(aComponentPainter);
  }
  
  /**
   * Paints component background
   * @param g Graphics
   */
  protected void paintComponent(Graphics g) {
  	// Painters run after super, so they draw over the field's own background and text.
  	super.paintComponent(g);
  	
  	// The field is read directly so that painting never creates the painter support. Nothing extra
  	// is drawn until a painter has been added.
  	if(fComponentPainterSupport != null)
  		fComponentPainterSupport.paint(g);
  }
  
  /**
   * Whether the insight is enabled or not
   * @return true if the insight is enabled, false otherwise
   */
  public boolean isInsightEnabled() {
  	return fTextInsightDelegateSupport.isEnabled();
  }
  
  /**
   * Specifies whether the insight is enabled or not
   * @param aValue true if the insight is to be enabled
   */
  public void setInsightEnabled(boolean aValue) {
  	fTextInsightDelegateSupport.setEnabled(aValue);
  }

  /**
   * Returns the insight delegate class
   * @return insight delegate class
   */
  public Class getInsightDelegateClass() {
  	return fTextInsightDelegateSupport.getInsightDelegateClass();
  }

  /**
   * Specifies the delegate class that will be used to get the insight object
   * @param aInsightDelegateClass class that will be used to get the insight object 
   */
  public void setInsightDelegateClass(Class aInsightDelegateClass) {
  	fTextInsightDelegateSupport.setInsightDelegateClass(aInsightDelegateClass);
  }
  
  /** Insight delegate support object */
  protected TextInsightDelegateSupport fTextInsightDelegateSupport = new TextInsightDelegateSupport(this){
  	protected String[] doPrimaryAction() {
  		// Sets the one-shot flag so that the next focus gain, which follows the insight action,
  		// keeps the caret and selection instead of selecting all text.
  		fIgnoreOnceSelectAllOnFocusGain = true;
  		return super.doPrimaryAction();
  	}
  };
  
  /** Prompt text painter */
  protected PromptTextComponentPainter fPromptTextComponentPainter;
  
  /**
   * Notification method
   */
  public void addNotify() {
  	// The insight delegate is hooked after the component joins a hierarchy, and unhooked before it
  	// leaves, in mirrored order.
  	super.addNotify();
  	
    fTextInsightDelegateSupport.onAddNotify();
  }
  
  /**
   * Notification method
   */
  public void removeNotify() {
  	fTextInsightDelegateSupport.onRemoveNotify();
  	
  	super.removeNotify();
  }
  
  /**
   * <b>Title:</b> TextComponentPainter<br>
   * <b>Description:</b> Paints field text on the text field
   */
  public static class TextComponentPainter
		extends dev.gui.TextComponentPainter
		implements Attachable, FocusListener {
  		
  	/**
  	 * Constructor comment of the <code>TextComponentPainter</code> class
  	 */
  	public TextComponentPainter() { this(null); }
  	/**
  	 * Constructor comment of the <code>TextComponentPainter</code> class
  	 * @param aText text to display
  	 */
  	public TextComponentPainter(String aText) { this(aText, 2); }
  	/**
  	 * Constructor comment of the <code>TextComponentPainter</code> class
  	 * @param aText text to display
  	 * @param anAlignment text align
  	 */
  	public TextComponentPainter(String aText, int anAlignment) {
  		super(aText, anAlignment);
  	}
  	
  	/**
  	 * Paints the text in the text area
  	 * @param g graphics context
  	 * @param c text component 
  	 */
  	protected void paintOutline(Graphics g, Component c) {
  		// Paints only while the field lacks focus, its own text is empty and this painter has
  		// text. The graphics color is restored so later painting is unaffected.
  		if(!c.hasFocus() && needPaint(c)) {
  			Color savColor = g.getColor();
  			g.setColor(UIManager.getColor("Label.disabledForeground"));
  			super.paintOutline(g, c);
  			g.setColor(savColor);
  		}
  	}
  	/**
  	 * Returns whether if the component needs to be repainted or not
  	 * @param c JTextField component to check whether it needs painting or not
  	 * @return true if the component needs to be painted, false otherwise
  	 */
  	protected boolean needPaint(Component c) {
  		// Casts to JTextComponent, so this painter must only be attached to text components.
  		return StringUtils.noValue(((JTextComponent) c).getText()) && !StringUtils.noValue(getText());
  	}
  	
  	/**
  	 * Component initialization of the painter.
  	 * @param aComponent component to initialize 
  	 */
  	public void onAttach(Component aComponent) {
  		aComponent.addFocusListener(this);
  	}
  	
  	/**
  	 * Component is removed from the painter
  	 * @param aComponent component removed from the painter
  	 */
  	public void onDetach(Component aComponent) {
  		aComponent.removeFocusListener(this);
  	}
  	
  	/**
  	 * Fired when text field gained the focus
  	 */
  	public void focusGained(FocusEvent e) {
  		Component c = e.getComponent();
  		// Repaints only when the painter's visibility depends on focus, that is, when the field is
  		// empty.
  		if(needPaint(c)) c.repaint();
  	}

  	/**
  	 * Fired when text field lost the focus
  	 */
  	public void focusLost(FocusEvent e) {
  		Component c = e.getComponent();
  		if(needPaint(c)) c.repaint();
  	}
  }

  /**
   * Returns prompt text
   * @return prompt text
   */
  public String getPromptText() {
  	return fPromptTextComponentPainter != null ? 
  			fPromptTextComponentPainter.getText() : null;
  }
  
  /**
   * Sets prompt text
   * @param aText prompt text to display on the component
   */
  public void setPromptText(String aText) {
    setPromptText(aText, 2);
  }
  
  /**
   * Sets prompt text
   * @param aText prompt text
   * @param anAlign text alignment
   */
  public void setPromptText(String aText, int anAlign) {
  	// A null or empty prompt removes the painter and clears the field, so getPromptText then
  	// returns null. An existing painter is reused, and only its text changes.
  	if(!StringUtils.noValue(aText)) {
  		if(fPromptTextComponentPainter == null) {
        // The hide-on-focus flag is false, so the prompt stays visible while the field is focused
        // but still empty.
        fPromptTextComponentPainter = new PromptTextComponentPainter(this, aText, false, anAlign);
        addPainter(fPromptTextComponentPainter);
      } else {
      	fPromptTextComponentPainter.setText(aText);
      	// The painter refreshes its visibility when it is attached and on focus or document
      	// events. An explicit refresh is needed only while the field is on screen.
      	if(isShowing()) fPromptTextComponentPainter.updateTextVisibility();
      }
  	} else {
  		if(fPromptTextComponentPainter != null){
  			removePainter(fPromptTextComponentPainter);
  			fPromptTextComponentPainter = null;
  		}
  	}
  }
  
	/**
	 * <b>Title:</b> PromptTextComponentPainter<br>
	 * <b>Description:</b> Paints prompt text on the text field
	 */
	public static class PromptTextComponentPainter
			extends dev.gui.TextComponentPainter
			implements Attachable, FocusListener, PropertyChangeListener, DocumentListener {
		
		/**
		 * Constructor comment of the <code>PromptTextComponentPainter</code> class
		 * @param aText text to display for the painter
		 */
		public PromptTextComponentPainter(JTextComponent aComponent, String aText, 
				boolean aHideOnFocusGain, int anAlignment) {
			super(aText, anAlignment);
			fComponent = aComponent;
			// The constructor runs after the field initializer, so this argument replaces the
			// default of true.
			fHideOnFocusGain = aHideOnFocusGain;
		}
		
		/** Whether the text must be hidden when focus is gained or not */
		protected boolean fHideOnFocusGain = true;
		/** The component that is being painted */
		protected JTextComponent fComponent;
		/** Whether to show the prompt text or not */
		protected boolean fShowPromptText = false;
		
  	/** Label font */
  	protected java.awt.Font fLabelFont;
  	/** Plain font derived from the label font */
  	protected java.awt.Font fFont;
  	
  	/**
  	 * Returns text font 
  	 * @return text font
  	 */
		protected Font getFont(Component c) {
			Font labelFont = UIManager.getFont("Label.font");
			// The plain font is derived again when Label.font changes, for example after a look
			// and feel switch. Otherwise the cached font is reused.
			if(fFont == null || labelFont != null && !labelFont.equals(fLabelFont)) {
				fLabelFont = labelFont;
				fFont = fLabelFont.deriveFont(Font.PLAIN);
			}
  		return fFont;
  	}
  	
		/**
		 * Paints the text in the text area
		 * @param g graphics context
		 * @param c text component 
		 */
		protected void paintOutline(Graphics g, Component c) {
			if(fShowPromptText) {
				Font savFont = g.getFont();
				Color savColor = g.getColor();
				
				g.setFont(getFont(c));
				g.setColor(getTextColor());
				super.paintOutline(g, c);
				g.setColor(savColor);
				g.setFont(savFont);
			}
		}
		
  	/** Returns prompt text color */
		public Color getTextColor() { return UIManager.getColor("Label.disabledForeground"); }
		
		/**
		 * Component initialization of the painter.
		 * @param aComponent component to initialize
		 */
		public void onAttach(Component aComponent) {
			// Listens to the component's document and to its property changes, so that replacing
			// the document moves the document listener to the new one. The initial visibility is
			// computed here.
			setDocument(fComponent.getDocument());
			fComponent.addFocusListener(this);
			fComponent.addPropertyChangeListener(this);
			
			updateTextVisibility();
		}
		
		/**
		 * Component is removed from the painter
		 * @param aComponent component removed from the painter
		 */
		public void onDetach(Component aComponent) {
			// Listeners are removed in reverse order of attachment. Passing null to setDocument
			// also unhooks the document listener.
			fComponent.removePropertyChangeListener(this);
			fComponent.removeFocusListener(this);
			setDocument(null);
			fComponent = null;
		}
		
		/**
		 * Called when focus is gained
		 */
		public void focusGained(FocusEvent e) {
			updateTextVisibility();
		}
		
		/**
		 * Called when focus is lost
		 */
		public void focusLost(FocusEvent e) {
			updateTextVisibility();
		}
		
		/** Document that the painter holds */
		protected Document fDocument;
		/**
		 * Returns document which is currently watched 
		 * @return document which is currently watched
		 */
		protected Document getDocument() { return fDocument; }
		/**
		 * Sets document to watch
		 * @param aDocument document which is currntly watched
		 */
		protected void setDocument(Document aDocument) {
			// The listener is removed from the old document before the switch, so it is never
			// registered twice. A null document simply leaves nothing watched.
			if(fDocument != null) fDocument.removeDocumentListener(this);
			fDocument = aDocument;
			if(fDocument != null) fDocument.addDocumentListener(this);
		}
  	/**
  	 * Called when property value has changed
  	 * @param evt property change event
  	 */
		public void propertyChange(PropertyChangeEvent evt) {
  		if("document".equals(evt.getPropertyName())) {
  			setDocument((Document) evt.getNewValue());
  		}
  	}
		
		/**
		 * Specifies whether to show text or not
		 * @param aValue true when the text must be shown, false otherwise
		 */
		protected void setShowText(boolean aValue) {
			// Repaints only when visibility actually flips, not on every keystroke.
			if(fShowPromptText != aValue) {
				fShowPromptText = aValue;
				fComponent.repaint();
			}
		}
		
		/**
		 * Updates the text visibility property based on the
		 * document length and the component focus availability
		 */
		public void updateTextVisibility() {
			boolean showPromptText = false;
			// The prompt shows only when the document is empty and either the field is unfocused
			// or hideOnFocusGain is false.
			if (fDocument.getLength() > 0) {
				showPromptText = false;
			} else {
				showPromptText = !(fComponent.hasFocus() && fHideOnFocusGain);
			}
			
			setShowText(showPromptText);
		}
  
		/**
		 * Gives flag that the document has been changed
		 * @param e document event
		 */
		public void insertUpdate(DocumentEvent e) { updateTextVisibility(); }
  	/**
  	 * Gives flag that the document has been changed
  	 * @param e document event
  	 */
		public void removeUpdate(DocumentEvent e) { updateTextVisibility(); }
  	/**
  	 * Gives flag that the document has been changed
  	 * @param e document event
  	 */
		public void changedUpdate(DocumentEvent e) {}
	}
	
  /**
   * Fired when text field gained the focus
   */
	public void focusGained(FocusEvent e) {
		onFocusGained();
	}

  /**
   * Fired when text field lost the focus
   */
	public void focusLost(FocusEvent e) {
	}
	
	
	/**
	 * Returns tool tip for the specified mouse event
	 * @param event mouse event
	 * @return tool tip text for the event, a tooltip text of the component will
	 * 	be returned if the painters provide no tooltip value
	 */
	public String getToolTipText(MouseEvent event) {
  	String result = null;
  	
  	// Tooltips from painters take priority over the component's own. An empty result becomes null,
  	// which Swing treats as no tooltip.
  	if (fComponentPainterSupport instanceof TooltipTextProvider)
  		result = fComponentPainterSupport.getTooltipText(event);
  	
  	result = result != null ? result : super.getToolTipText(event);
  	
  	if(StringUtils.noValue(result)) result = null;
  	
  	return result;
  }
  
  /** Font support delegate */
  protected FontAdjuster fComponentFontSupport = new FontAdjuster(this);
  
  /**
   * Sets the font of this component.
   * @param font font to set
   */
  public void setFont(Font font) {
  	// This override can run from the superclass constructor, when the look and feel installs its
  	// font, before fComponentFontSupport has been assigned. The null check lets that first font
  	// pass through unadjusted.
  	super.setFont(fComponentFontSupport != null ? fComponentFontSupport.adjust(font) : font);
  }
  
  /**
   * Returns font style applied to the font of the component.
   * @return font style of the text control
   */
  public int getFontStyle() { return fComponentFontSupport.getStyle(); }
  
  /**
   * Sets font style to apply to the font of the component. PLAIN, BOLD, ITALIC, BOLD | ITALIC
   * @param aFontStyle font style
   */
  public void setFontStyle(int aFontStyle) { fComponentFontSupport.setStyle(aFontStyle); }
  
  /**
   * Returns font increment applied to the font of the component.
   * @return font increment of the text control
   */
  public int getFontIncrement() { return fComponentFontSupport.getSizeDelta(); }
  
  /**
   * Sets font increment to apply to the font of the component.
   * @param aFontIncrement font increment
   */
  public void setFontIncrement(int aFontIncrement) { 
  	fComponentFontSupport.setSizeDelta(aFontIncrement); 
  }
  
  /**
   * Returns font size applied to the font of the component.
   * @return font size of the text control
   */
  public float getFontSize() { return fComponentFontSupport.getFontSize(); }

  /**
   * Sets font size to apply to the font of the component.
   * @param aFontSize font size
   */
  public void setFontSize(float aFontSize) { 
  	fComponentFontSupport.setFontSize(aFontSize); 
  }
  
	/** implementation i18n */
  protected boolean fI18NCapable = false;
  /** Painter that paints the i18n icon */
  protected IconComponentPainter fI18NComponentPainter;
  
  /**
   * Returns whether the text editor is i18n capable or not
   * @return true if the text editor is i18n capable, false otherwise
   */
  public boolean isI18NCapable() { return fI18NCapable; }
  
  /**
   * Specifies whether the text editor is to be i18n capable or not
   * @param aCapable i18n capable or not
   */
  public void setI18NCapable(boolean aCapable) {
  	// Does nothing when the value is unchanged. Otherwise the old painter is removed before the
  	// flag flips, and a new one is added only when enabling.
  	if(fI18NCapable != aCapable) {
  		if(fI18NCapable) {
  			removePainter(fI18NComponentPainter);
  			fI18NComponentPainter = null;
  		}
  		fI18NCapable = aCapable;
  		if(fI18NCapable) {
  			fI18NComponentPainter = new I18NComponentPainter();
  			addPainter(fI18NComponentPainter);
  		}
  	}
  }
  
  /* used tool tip text */
  final static String INISGHT_TOOLTIP = 
 			"<html><b>Code Complete</b> " + UIUtils.formatKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_MASK)) + "</html>";
  /**
	 * <b>Title:</b> I18NComponentPainter<br>
	 * <b>Description:</b> Paints the i18n icon<br>
	 */
  public class I18NComponentPainter extends IconComponentPainter {
  	/**
  	 * Constructor I18NComponentPainter
  	 */
  	public I18NComponentPainter() {
  		super(Resources.secondaryIcon, 24);
  		setTooltipText(INISGHT_TOOLTIP);
  	}
  	
  	/**
  	 * Retuns icon to paint
  	 * @return icon to paint
  	 */
  	public Icon getIcon() {
  		// Chosen on every paint, so the icon follows the current insight state without needing to
  		// be rebuilt.
  		return JTextFieldEx.this.isInsightEnabled() ? Resources.tertiaryIcon : Resources.secondaryIcon;
  	}
  }
}
