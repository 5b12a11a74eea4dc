package dev.gui.field;

import dev.gui.UIUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Component that combines a custom field and a button. The field can be any component that extends
 * JComponent. Pressing Ctrl+Shift+Enter in the field triggers the button's action.
 *
 */

public class ButtonField extends JPanel implements ActionListener {
    public static final String DEFAULT_BUTTON_TEXT = "...";
    public static final String DEFAULT_BUTTON_COMMAND = "buttonField";

    /**
     * Creates a new ButtonField component with a specific field component. The field component is
     * installed into the JPanel created by this ButtonField and associated with an action that is performed
     * when the user presses Ctrl+Shift+Enter in it.
     *
     * @param aFieldComponent the field component for this ButtonField.
     */

    public ButtonField (final JComponent aFieldComponent) {
        super();
        setLayout(new BorderLayout());

        // On the Mac the button is at most 20 pixels high, and while it shows the default "..."
        // text it is made nearly square: a preferred height of 26 becomes 20 with a width of 24.
        setButton(new JButton() {
            public Dimension getPreferredSize () {
                final Dimension result = super.getPreferredSize();
                if (UIUtils.isMac()) {
                    result.height = Math.min(result.height, 20);
                    if (DEFAULT_BUTTON_TEXT.equals(ButtonField.this.getButtonText())) {
                        result.width = result.height + 4;
                    }
                }

                return result;
            }


            // Minimum equals preferred so the layout never squeezes the button below its computed
            // size.
            public Dimension getMinimumSize () {
                return getPreferredSize();
            }
        });

        setField(aFieldComponent);
    }


    /**
     * Creates a new ButtonField component without a field component.
     */

    public ButtonField () {
        this(null);
    }

    /**
     * Sets the button component.
     *
     * @param aButton the new button component.
     */

    public void setButton (final JButton aButton) {
        // Every other button method dereferences fButton without a check, so a null button is
        // rejected here.
        if (aButton == null)
            throw new IllegalArgumentException("Null button");
        if (fButton != null) {
            remove(fButton);
            fButton.removeActionListener(this);
        }
        fButton = aButton;
        // "After" is BorderLayout's after-line-ends position, which follows component orientation:
        // right of the field left to right, left of it right to left.
        add(fButton, "After");
        fButton.putClientProperty("JButton.buttonType", "bevel");
        // Each new button starts disabled with the default text; addActionListener and
        // removeActionListener set the enabled state from the listener list.
        fButton.setEnabled(false);
        fButton.setText(DEFAULT_BUTTON_TEXT);
        fButton.setMargin(new Insets(0, 4, 0, 4));
        fButton.addActionListener(this);
    }

    /**
     * Returns the JButton component at the right end hand side of the ButtonField.
     *
     * @return the button component.
     */

    public JButton getButton () {
        return fButton;
    }

    /**
     * Returns the field component to the left hand side of the button, in the center of the ButtonField.
     *
     * @return the field component.
     */

    public JComponent getField () {
        return fField;
    }

    /**
     * Sets the field component.
     *
     * @param aField the field component.
     */

    public void setField (final JComponent aField) {
        // Ctrl+Shift+Enter is unbound from the old field before it is removed, so only the current
        // field triggers the button action.
        final KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK);

        if (fField != null) {
            UIUtils.unRregisterActionBinding(fField, keyStroke, fButtonAction);
            remove(fField);
        }

        fField = aField;

        // A null field leaves the centre empty.
        if (aField != null) {
            UIUtils.registerActionBinding(fField, keyStroke, fButtonAction);
            add(fField, BorderLayout.CENTER);
            repaint();
            revalidate();
        }
    }

    /**
     * With a field installed the tooltip lives on the field, not on the panel.
     */
    public String getToolTipText () {
        if (fField != null) {
            return fField.getToolTipText();
        }

        return super.getToolTipText();
    }

    public void setToolTipText (final String aText) {
        if (fField != null) {
            fField.setToolTipText(aText);
        } else {
            super.setToolTipText(aText);
        }
    }

    public String getButtonText () {
        return fButton.getText();
    }

    /**
     * Sets the button's text.
     *
     * @param aText the button's text.
     */

    public void setButtonText (final String aText) {
        fButton.setText(aText);

        // Non-blank text replaces any icon; null or blank text keeps it.
        if (aText != null && aText.trim().length() > 0) {
            fButton.setIcon(null);
        }
    }

    public Icon getButtonIcon () {
        return fButton.getIcon();
    }

    /**
     * Sets the button's Icon.
     *
     * @param anIcon the button's icon.
     */

    public void setButtonIcon (final Icon anIcon) {
        // Removing the icon restores "..." so the button never ends up blank; setting one clears
        // the text so only the icon shows.
        fButton.setIcon(anIcon);

        if (anIcon == null) {
            fButton.setText(DEFAULT_BUTTON_TEXT);
        } else {
            fButton.setText(null);
        }
    }

    public String getButtonToolTipText () {
        return fButton.getToolTipText();
    }

    public void setButtonToolTipText (final String aText) {
        fButton.setToolTipText(aText);
    }

    /**
     * Assumes a field is installed.
     */
    public boolean isFieldEnabled () {
        return fField.isEnabled();
    }

    public void setFieldEnabled (final boolean aValue) {
        fField.setEnabled(aValue);
    }

    public boolean isButtonEnabled () {
        return fButton.isEnabled();
    }

    public void setButtonEnabled (final boolean aValue) {
        fButton.setEnabled(aValue);
    }

    /**
     * Only the children change; the panel's own enabled state is left as it was, and the button is
     * enabled even with no listeners.
     */
    public void setEnabled (final boolean aValue) {
        if (fField != null) {
            fField.setEnabled(aValue);
        }

        fButton.setEnabled(aValue);
    }

    /**
     * Requests focus for the ButtonField by calling requestFocus() on the field. If the field does not
     * exist or is disabled, the button gets focus instead.
     */

    public void requestFocus () {
        if (fField != null && fField.isEnabled()) {
            fField.requestFocus();
        } else {
            fButton.requestFocus();
        }
    }

    /**
     * Removes an ActionListener that is notified when the button is pressed.
     *
     * @param l the listener to remove.
     */

    public synchronized void removeActionListener (final ActionListener l) {
        // Copy on write: the list is replaced, never changed in place, so a dispatch already
        // iterating the previous list is unaffected.
        if (fActionListeners != null && fActionListeners.contains(l)) {
            final Vector v = (Vector) fActionListeners.clone();
            v.removeElement(l);
            fActionListeners = v;
        }

        fButton.setEnabled(fActionListeners != null && !fActionListeners.isEmpty());
    }

    /**
     * Adds an ActionListener that is notified when the button is pressed.
     *
     * @param l the ActionListener to add
     */

    public synchronized void addActionListener (final ActionListener l) {
        // A listener added twice is kept once.
        final Vector v = (fActionListeners == null) ? new Vector(2) : (Vector) fActionListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            fActionListeners = v;
        }

        // fActionListeners cannot be null here: either it was already set or the new list now
        // holds l.
        fButton.setEnabled(!fActionListeners.isEmpty());
    }

    /**
     * Fires an action event to all the action listeners.
     *
     * @param e the action event.
     */

    protected void fireActionPerformed (final ActionEvent e) {
        // Listeners run in the order added, over the list captured at the start.
        if (fActionListeners != null) {
            final Vector listeners = fActionListeners;
            final int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ActionListener) listeners.elementAt(i)).actionPerformed(e);
            }
        }
    }

    /**
     * The keystroke and a button click both produce an event with this panel as source and
     * DEFAULT_BUTTON_COMMAND, so listeners cannot tell them apart.
     */
    protected Action fButtonAction = new AbstractAction(BUTTON_ACTION_NAME) {
        public void actionPerformed (final ActionEvent anEvent) {
            ButtonField.this.fireActionPerformed(new ActionEvent(ButtonField.this, ActionEvent.ACTION_FIRST, DEFAULT_BUTTON_COMMAND));
        }
    };

    public static final String BUTTON_ACTION_NAME = "button-action";

    /**
     * -1 means keep the layout's value; any other value, including 0, overrides it.
     * getPreferredSize follows the same rule.
     */
    public Dimension getMinimumSize () {
        final Dimension result = super.getMinimumSize();
        if (fMinimumWidth != -1) {
            result.width = fMinimumWidth;
        }

        if (fMinimumHeight != -1) {
            result.height = fMinimumHeight;
        }

        return result;
    }

    public int getMinimumHeight () {
        return fMinimumHeight;
    }

    public void setMinimumHeight (final int aMinimumHeight) {
        fMinimumHeight = aMinimumHeight;
    }

    public int getMinimumWidth () {
        return fMinimumWidth;
    }

    public void setMinimumWidth (final int aMinimumWidth) {
        fMinimumWidth = aMinimumWidth;
    }

    protected int fMinimumHeight = -1;
    protected int fMinimumWidth = -1;

    public Dimension getPreferredSize () {
        final Dimension result = super.getPreferredSize();
        if (fPreferredWidth != -1) {
            result.width = fPreferredWidth;
        }

        if (fPreferredHeight != -1) {
            result.height = fPreferredHeight;
        }

        return result;
    }

    public int getPreferredHeight () {
        return fPreferredHeight;
    }

    public void setPreferredHeight (final int aPreferredHeight) {
        fPreferredHeight = aPreferredHeight;
    }

    public int getPreferredWidth () {
        return fPreferredWidth;
    }

    public void setPreferredWidth (final int aPreferredWidth) {
        fPreferredWidth = aPreferredWidth;
    }

    protected int fPreferredHeight = -1;
    protected int fPreferredWidth = -1;

    protected JButton fButton;
    protected JComponent fField;
    /**
     * Listeners are not serialized with the panel.
     */
    private transient Vector fActionListeners;

    public void actionPerformed (final ActionEvent e) {
        // Only the current button counts; setButton detaches the old one.
        if (e.getSource() == fButton) {
            fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, DEFAULT_BUTTON_COMMAND));
        }
    }
}
