/*
 * Paints hint text inside a text component while the component's document is empty. After onAttach
 * it listens to the component's focus and property changes and to edits of the current document.
 * Each event recomputes visibility, and a change triggers a repaint in which paintOutline draws
 * the inherited text in a UIManager font and colour. The document listener moves to the new
 * document when the property named by KEYS[0] reports one. onAttach must run before any event
 * arrives, since updateVisibility reads the document, and after onDetach the text component is
 * null.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class PlaceholderPainter extends TextCell implements Attachable, FocusListener, PropertyChangeListener, DocumentListener {
    /**
     * Read by index: 0 is the property name that signals a new document, 1 the UIManager font key,
     * 2 the UIManager colour key.
     */
    private static final String[] KEYS = new String[] { decode("-I\003+v,H\024"), decode("\005G\002;wg@\0170o"), decode("\005G\002;wgB\011-z+J\005:]&T\0059i&S\016:") };

    /**
     * When true the hint hides while the component has focus; when false it shows on any empty
     * document, focused or not.
     */
    protected boolean showWhenUnfocused = true;
    protected JTextComponent textComponent;
    protected boolean shown = false;
    /**
     * Cache: derivedFont is rebuilt only when the UIManager font no longer equals baseFont.
     */
    protected Font baseFont, derivedFont;
    protected Document document;

    public PlaceholderPainter(JTextComponent textComponent, String text, boolean showWhenUnfocused, int height) {
        super(text, height);
        this.textComponent = textComponent;
        this.showWhenUnfocused = showWhenUnfocused;
    }

    // XOR-unmasks an obfuscated literal
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 73;
                    break;
                case 1:
                    mask = 38;
                    break;
                case 2:
                    mask = 96;
                    break;
                case 3:
                    mask = 94;
                    break;
                default:
                    mask = 27;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    @Override
    protected Font resolveFont(Component component) {
        Font base = UIManager.getFont(KEYS[1]);
        if (derivedFont == null || (base != null && !base.equals(baseFont))) {
            baseFont = base;
            derivedFont = baseFont.deriveFont(Font.PLAIN);
        }
        return derivedFont;
    }

    @Override
    protected void paintOutline(Graphics g, Component component) {
        if (shown) {
            Font old = g.getFont();
            Color oldColor = g.getColor();
            g.setFont(resolveFont(component));
            g.setColor(getPlaceholderColor());
            // TextCell's paintOutline applies its own color when one is set, which then replaces
            // the placeholder colour.
            super.paintOutline(g, component);
            g.setColor(oldColor);
            g.setFont(old);
        }
    }


    public Color getPlaceholderColor() {
        return UIManager.getColor(KEYS[2]);
    }

    public void onAttach(Component component) {
        // The document must be set before updateVisibility, which reads its length.
        setDocument(textComponent.getDocument());
        textComponent.addFocusListener(this);
        textComponent.addPropertyChangeListener(this);
        updateVisibility();
    }

    public void onDetach(Component component) {
        textComponent.removePropertyChangeListener(this);
        textComponent.removeFocusListener(this);
        // Passing null unhooks the listener from the old document and attaches none.
        setDocument((Document) null);
        textComponent = null;
    }

    public void focusGained(FocusEvent e) {
        updateVisibility();
    }

    public void focusLost(FocusEvent e) {
        updateVisibility();
    }

    protected Document getDocument() {
        return this.document;
    }

    protected void setDocument(Document doc) {
        if (this.document != null)
            this.document.removeDocumentListener(this);
        this.document = doc;
        if (this.document != null)
            this.document.addDocumentListener(this);
    }


    public void propertyChange(PropertyChangeEvent evt) {
        if (KEYS[0].equals(evt.getPropertyName())) {
            setDocument((Document) evt.getNewValue());
        }
    }

    protected void setPlaceholderShown(boolean shown) {
        // Repaints only on a real change, so repeated events with the same outcome do nothing.
        if (this.shown == shown)
            return;
        this.shown = shown;
        textComponent.repaint();
    }

    public void updateVisibility() {
        boolean shown = false;
        // Example: an empty document in a focused field with showWhenUnfocused true gives hidden;
        // the same field unfocused gives shown.
        if (document.getLength() > 0) {
            shown = false;
        } else {
            if (!textComponent.hasFocus() || !showWhenUnfocused)
                shown = true;
        }
        setPlaceholderShown(shown);
    }

    public void insertUpdate(DocumentEvent e) {
        updateVisibility();
    }

    public void removeUpdate(DocumentEvent e) {
        updateVisibility();
    }

    /**
     * Attribute changes leave the length as it was, so visibility is not recomputed.
     */
    public void changedUpdate(DocumentEvent e) {
    }
}
