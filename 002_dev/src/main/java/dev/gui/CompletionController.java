package dev.gui;

import dev.BitFlags;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

public class CompletionController extends MouseAdapter implements KeyListener, StringArrayListener {
    protected JTextComponent textComponent;
    protected PopupItemProvider provider;
    protected boolean active = false; // off by default
    protected Class providerClass = PopupItemProvider.class;
    protected BoundsCalculator popupHelper = new BoundsCalculator();
    
    /**
     * Constructor
     *
     * @param comp  the text component to listen to.
     */
    public CompletionController(JTextComponent comp) {
        textComponent = comp;
        textComponent.addMouseListener(this); // always, even when off.
        textComponent.addKeyListener(this);
    }
    
    // Popup utility methods:
    
    /** Returns the height of the text caret at its current position, or the
     * component's height if the position cannot be resolved.
     * 
     * @return the caret height
     */
    protected int getCaretHeight() {
        Rectangle textPos; 
        try {
            int pos = textComponent.getCaretPosition();
            textPos = textComponent.modelToView(pos);
        } catch (BadLocationException e) {
            return textComponent.getHeight();
        }
        return textPos.height;
    }
    
    /** Returns the location just below the caret within the text component,
     * or null if the caret position cannot be resolved.
     * 
     * @return the on-screen position
     */
    protected Point getCaretLocation() {
        Point location;
        try {
            Rectangle myRect = textComponent.modelToView(
                    textComponent.getCaretPosition()); 
            location = myRect.getLocation();
            location.y += myRect.height;
        }
        catch (BadLocationException e2) { 
            location = null;
        }
        return location;
    }
        
    
    // Implementation:
    
    /**
     * Returns the completions from the provider.
     *
     * @return the completion strings currently offered.
     */
    protected String[] fetchCompletions() {
        return provider.getItems(textComponent, this, getCaretLocation(), getCaretHeight());
    }

    /**
     * Returns the alternative completions from the provider.
     *
     * @return the alternative completion strings currently offered.
     */
    protected String[] fetchAlternatives() {
        return provider.getDefaultItems(textComponent, this, getCaretLocation(), getCaretHeight());
    }
    
    /**
     * Inserts the array at the current position in the text component.
     */
    protected void insertText(String[] strings) {
        if (strings != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < strings.length; i++) {
                sb.append(strings[i]);
            }
            textComponent.replaceSelection(sb.toString());
        }

    }
        
    // StringArrayListener:
    public void onAdd(String[] items) {
        if (items != null) {
            insertText(items);
        }
    }
    public void onRemove(String[] items) {
        if (items != null) {
            insertText(items);
        }
    }
        
    // Property access:

    /**
     * Returns the object that provides completions.
     *
     * @return the completion provider
     */
    public PopupItemProvider getProvider() {
        return provider;
    }
    

    /**
     * Sets the object that provides completions.
     *
     * @param provider  the new completion provider.
     */
    public void setProvider(PopupItemProvider provider) {
        if (this.provider != null && textComponent instanceof PainterRegistry) {
            ((PainterRegistry)textComponent).removePainter(popupHelper);
        }
        this.provider = provider;
        if (this.provider != null && textComponent instanceof PainterRegistry) {
            ((PainterRegistry)textComponent).addPainter(popupHelper);
        }
    }
    
    // Listener methods:
    
    @Override
    public void mouseClicked(MouseEvent e) {
        if (provider != null) {
            int mods = e.getModifiers();
            if (BitFlags.isSet(mods, MouseEvent.CTRL_MASK)
                        || isInsideCompletionArea(e)) {
                    e.consume();
                    insertText(fetchCompletions()); 
            }
        }
    }

    /**
     * Returns true if a mouse event was inside a completions area.
     *
     * @return <code>true</code> if the mouse event is hot
     */
    protected boolean isInsideCompletionArea(MouseEvent e) {
        return popupHelper.calculateBounds(
                textComponent.getGraphics(), textComponent).contains(e.getPoint());
    }

    public void keyReleased(KeyEvent e) {
        // Ctrl+Space inserts completions, Ctrl+Shift+Space alternatives
        if (provider != null && e.getKeyCode() == KeyEvent.VK_SPACE 
                	&& BitFlags.isSet(e.getModifiers(), KeyEvent.CTRL_MASK)) {
            e.consume();
            if (e.getModifiers() == (KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK)) {
                insertText(fetchAlternatives());               
            } 
            if (e.getModifiers() == KeyEvent.CTRL_MASK) {
                insertText(fetchCompletions());
            }
        }            
    }
    
    public void keyPressed(KeyEvent e) {}
    
    public void keyTyped(KeyEvent e) {}
    
    // Completion auto-button:
    
    /**
     * Returns <code>true</code> if the completion button is enabled.
     *
     * @return the button's enabled state.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Sets whether the completion button is enabled.<br><br>
     * If the button is set to <code>false</code> then the completion provider
     * is removed.
     *
     * @param state <code>true</code> to activate the button
     */
    public void setActive(boolean state) {
        if (active != state) {
            active = state;
            if (active) {
                findProvider();
            } else {
                clearProvider();
            }
        }
    }
    
    /**
     * Returns the class of provider to look for when the completion button is
     * active.
     *
     * @return the provider class
     */
    public Class getProviderClass() {
        return providerClass;
    }
    
    /**
     * Sets the class of provider to look for when the completion button is
     * active.
     *
     *@param clazz  the new provider class
     */
    public void setProviderClass(Class clazz) {
        providerClass = clazz;
    }
    
    /**
     * Looks up ancestors of the text component for a suitable provider. The 
     * first such match is used.
     */
    public void findProvider() {
        if (isActive()) {
            PopupItemProvider tempProvider = null;
            Container ancestor = textComponent.getParent();
            while (tempProvider == null && ancestor != null) {
                if (providerClass.isAssignableFrom(
                        ancestor.getClass())) {
                    tempProvider = (PopupItemProvider)ancestor;
                }
                else if (PopupItemsSource.class.isAssignableFrom(
                        ancestor.getClass())) {
                    if (providerClass.isAssignableFrom(
                            ((PopupItemsSource)ancestor).
                            getProvider().getClass())) {
                        tempProvider = ((PopupItemsSource)ancestor).getProvider();  
                    }
                }
                ancestor = ancestor.getParent();
            }
            setProvider(tempProvider); 
        }
    }
    
    public void clearProvider() {
        setProvider(null); // clear any auto-assigned one
    }
}
