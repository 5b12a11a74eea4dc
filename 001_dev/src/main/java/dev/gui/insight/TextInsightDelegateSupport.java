/*
 * Connects a text component to an insight delegate found among its parent containers. Mouse and
 * key listeners on the component run the delegate's primary or secondary action and pass it the
 * caret's on-screen position and line height. Any strings returned are joined and replace the
 * current selection. Enabling the support walks the container chain to find a delegate of the
 * configured class, either directly or through a proxy, and disabling clears it. While a delegate
 * is set, a marker painter is registered on components that accept painters, and a click inside
 * that marker also runs the primary action.
 */
package dev.gui.insight;

import dev.gui.PainterRegistry;
import dev.gui.IconComponentPainter;
import dev.gui.Attachable;
import dev.gui.insight.res.Images;
import dev.lang.BitTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

public class TextInsightDelegateSupport extends MouseAdapter implements KeyListener, TextInsightConsumer {

    // ------------------------ INSTANCE INITIALIZATION ---------------------------

    public TextInsightDelegateSupport(JTextComponent aComponent) {
        super();
        fComponent = aComponent;
        // Listeners are attached once here, but they do nothing until setEnabled(true) finds a
        // delegate, because fInsightDelegate stays null until then.
        fComponent.addMouseListener(this);
        fComponent.addKeyListener(this);
    }


    // ------------------------ INSIGHT OPERATIONS ---------------------------

    protected JTextComponent fComponent;

    /**
     * Uses the height of the caret's line as mapped by modelToView. If the caret offset is
     * rejected, it falls back to the full height of the component.
     */
    protected int getFlipHeight() {
        try {
            Rectangle r = (fComponent.modelToView(fComponent.getCaretPosition()));
            return r.height;
        } catch (BadLocationException ex) {
            return fComponent.getHeight();
        }
    }

    /**
     * Returns the point just below the caret: the caret rectangle's top-left corner shifted down
     * by its height. For example, a caret at (40, 12) with height 16 gives (40, 28). If the offset
     * cannot be mapped, it returns null, and that null is passed to the delegate unchanged.
     */
    protected Point getInsightLocation() {
        try {
            Rectangle r = (fComponent.modelToView(fComponent.getCaretPosition()));
            Point result = r.getLocation();
            result.y += r.height;
            return result;
        } catch (BadLocationException ex) {
            return null;
        }
    }

    /**
     * Both actions hand the delegate this object as consumer, so results can come back either as
     * the return value or later through the consume methods. Both need a non-null delegate, which
     * the listeners check before calling.
     */
    protected String[] doPrimaryAction() {
        return (fInsightDelegate.doPrimaryAction(fComponent, this, getInsightLocation(), getFlipHeight()));
    }

    protected String[] doSecondaryAction() {
        return (fInsightDelegate.doSecondaryAction(fComponent, this, getInsightLocation(), getFlipHeight()));
    }

    /**
     * Joins all fragments with no separator, so {"get", "Name()"} inserts "getName()", replacing
     * the selection or inserting at the caret. A null result leaves the text untouched, while an
     * empty array replaces the selection with an empty string.
     */
    protected void processInsightResult(String[] aResult) {
        if (aResult != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < aResult.length; i++) stringBuffer.append(aResult[i]);
            fComponent.replaceSelection(stringBuffer.toString());
        }
    }


    // --------------------------- OPERATION CONSUMER IMPLEMENTATION -------------------------------

    public void consumePrimaryAction(String[] aValues) {
        if (aValues != null) processInsightResult(aValues);
    }

    public void consumeSecondaryAction(String[] aValues) {
        if (aValues != null) processInsightResult(aValues);
    }


    // --------------------------- INSIGHT DELEGATE IMPLEMENTATION -------------------------------

    protected TextInsightDelegate fInsightDelegate;

    public TextInsightDelegate getInsightDelegate() {
        return (fInsightDelegate);
    }

    /**
     * The marker painter is removed before the swap and added back only for a non-null delegate.
     * Repeated calls therefore do not stack registrations, and components that are not a
     * PainterRegistry never show the marker.
     */
    public void setInsightDelegate(TextInsightDelegate aInsightDelegate) {
        if ((fInsightDelegate != null) && (fComponent instanceof PainterRegistry))
            ((PainterRegistry)fComponent).removePainter(fMarkComponentPainter);
        fInsightDelegate = aInsightDelegate;
        if ((fInsightDelegate != null) && (fComponent instanceof PainterRegistry))
            ((PainterRegistry)fComponent).addPainter(fMarkComponentPainter);
    }


    // ----------------------- MOUSE LISTENER IMPLEMENTATION ------------------------------

    public void mouseClicked(MouseEvent e) {
        // A Ctrl+click anywhere, or a plain click inside the marker's bounds, runs the primary
        // action. The event is consumed before acting.
        if ((fInsightDelegate != null) && (BitTools.checkBit(e.getModifiers(), InputEvent.CTRL_MASK) || inComponentPainter(e))) {
            e.consume();
            processInsightResult(doPrimaryAction());
        }
    }

    protected boolean inComponentPainter(MouseEvent e) {
        return(fMarkComponentPainter.getBounds(fComponent.getGraphics(), fComponent).contains(e.getPoint()));
    }


    // ----------------------- KEY LISTENER IMPLEMENTATION ------------------------------

    public void keyPressed(KeyEvent e) {
        // NOTHING TODO
    }

    public void keyReleased(KeyEvent e) {
        // The Ctrl bit test admits any Ctrl+Space release, and the exact-equality tests then
        // choose the action. Ctrl+Shift runs the secondary action and plain Ctrl runs the primary
        // one. Other combinations, such as Ctrl+Alt, are consumed with no action.
        if ((fInsightDelegate != null) && (e.getKeyCode() == KeyEvent.VK_SPACE) && (BitTools.checkBit(e.getModifiers(), InputEvent.CTRL_MASK))) {
            e.consume();
            if (e.getModifiers() == (InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK)) processInsightResult(doSecondaryAction());
            else if (e.getModifiers() == InputEvent.CTRL_MASK) processInsightResult(doPrimaryAction());
        }
    }

    public void keyTyped(KeyEvent e) {
        // NOTHING TODO
    }


    // ----------------------- ENABLED STATE ------------------------------

    protected boolean fEnabled = false;

    public boolean isEnabled() {
        return fEnabled;
    }

    /**
     * Only an actual change does work: enabling searches the parents for a delegate, and disabling
     * drops the delegate and its marker.
     */
    public void setEnabled(boolean aEnabled) {
        if (fEnabled != aEnabled) {
            fEnabled = aEnabled;
            if (fEnabled)
                onAddNotify();
            else
                onRemoveNotify();
        }
    }

    /**
     * Sets the delegate type that the parent search accepts, and it takes effect on the next
     * onAddNotify call. It must be TextInsightDelegate or a subtype, or the cast on a matching
     * parent fails.
     */
    protected Class fInsightDelegateClass = TextInsightDelegate.class;

    public Class getInsightDelegateClass() {
        return fInsightDelegateClass;
    }

    public void setInsightDelegateClass(Class aInsightDelegateClass) {
        fInsightDelegateClass = aInsightDelegateClass;
    }

    /**
     * Walks up from the direct parent to the root. It takes the nearest ancestor that is of
     * fInsightDelegateClass, or that is a TextInsightDelegateProxy whose delegate is of that
     * class. If nothing matches, null is set, which removes any earlier delegate and its marker.
     * Does nothing while disabled.
     */
    public void onAddNotify() {
        if (isEnabled()) {
            TextInsightDelegate delegate = null;
            Container parent = fComponent.getParent();
            while ((delegate == null) && (parent != null)) {
                if (fInsightDelegateClass.isAssignableFrom(parent.getClass()))
                    delegate = (TextInsightDelegate)parent;
                else if (TextInsightDelegateProxy.class.isAssignableFrom(parent.getClass()) && fInsightDelegateClass.isAssignableFrom(((TextInsightDelegateProxy)parent).getTextInsightDelegate().getClass()))
                    delegate = ((TextInsightDelegateProxy)parent).getTextInsightDelegate();
                parent = parent.getParent();
            }
            setInsightDelegate(delegate);
        }
    }


    public void onRemoveNotify() {
        setInsightDelegate(null);
    }


    // ----------------------- COMPONENT PAINTER ------------------------------

    protected MarkComponentPainter fMarkComponentPainter = new MarkComponentPainter();

    /**
     * Marker that the icon painter draws using itself as the icon: a 9x16 area with padding set to
     * 24, showing the insight-mark image only while the component has focus. Attaching registers
     * it for focus events so that each focus change repaints the component, making the mark appear
     * or disappear.
     */
    public static class MarkComponentPainter extends IconComponentPainter implements Attachable, FocusListener, Icon {

        public MarkComponentPainter() {
            setIcon(this);
            padding = 24;
        }

        public void onAttach(Component aComponent) {
            aComponent.addFocusListener(this);
        }

        public void onDetach(Component aComponent) {
            aComponent.removeFocusListener(this);
        }

        public void focusGained(FocusEvent e) {
            e.getComponent().repaint();
        }

        public void focusLost(FocusEvent e) {
            e.getComponent().repaint();
        }

        public int getIconHeight() {
            return(16);
        }

        public int getIconWidth() {
            return(9);
        }

        public static final Color COLOR = new Color(0, 0, 255, 192);

        public void paintIcon(Component c, Graphics g, int x, int y) {
            if (c.hasFocus()) Images.INSIGHT_MARK.paintIcon(c, g, x, y);
        }

    }

}
