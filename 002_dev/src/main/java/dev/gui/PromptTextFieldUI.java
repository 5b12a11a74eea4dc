/*
 * Paints a prompt string inside a text component while the component's own text is empty and it
 * lacks focus, in the colour UIManager holds under promptColorKey. The prompt is this TextCell's
 * text, drawn by TextCell's paintOutline. onAttach registers this object as a focus listener so
 * that focus changes repaint the component.
 */
package dev.gui;

import dev.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * Paints prompt text in a text component while the component
 * is empty and not focused.
 */
public class PromptTextFieldUI extends dev.gui.TextCell implements Attachable, FocusListener {

	private static final String promptColorKey = decode("5\024\020f8W\021\033p5\033\031\027g\022\026\007\027d&\026\000\034g");

	/** Reverses the XOR encoding of a string constant. */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 121; break;
				case 1: key = 117; break;
				case 2: key = 114; break;
				case 3: key = 3; break;
				default: key = 84; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

    public PromptTextFieldUI() {
        this(null);
    }

    public PromptTextFieldUI(String text) {
        this(text, 2);
    }

    public PromptTextFieldUI(String text, int align) {
        super(text, align);
    }

    @Override
    protected void paintOutline(Graphics g, Component c) {
        // Nothing is painted while the component has focus or holds text. The caller's colour is
        // restored afterwards so that later painting with g is unaffected.
        if (!c.hasFocus() && isPromptShown(c)) {
            Color oldColor = g.getColor();
            g.setColor(UIManager.getColor(promptColorKey));
            super.paintOutline(g, c);
            g.setColor(oldColor);
        }
    }

    protected boolean isPromptShown(Component c) {
        // The prompt counts as shown only when the component's text has no value and the prompt
        // text does. The cast requires the component to be a JTextComponent.
        return StringUtils.noValue(((JTextComponent)c).getText()) && !StringUtils.noValue(getText());
    }
    
    @Override
	public void onAttach(Component component) {
		component.addFocusListener(this);
	}

	@Override
	public void onDetach(Component component) {
		component.removeFocusListener(this);
	}

    public void focusGained(FocusEvent e) {
        // A repaint is needed only when the prompt is shown, because focus toggles whether it is
        // drawn.
        Component c = e.getComponent();
        if (isPromptShown(c)) {
            c.repaint();
        }
    }

    public void focusLost(FocusEvent e) {
        Component c = e.getComponent();
        if (isPromptShown(c)) {
            c.repaint();
        }
    }
}
