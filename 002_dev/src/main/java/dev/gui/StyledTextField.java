/*
 * A JTextField tied to a PopupContent owner. Its font and colours come from three UIManager keys,
 * which are re-read each time the look and feel is updated.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.UIManager;

class StyledTextField extends JTextField {
    final PopupContent owner;

    StyledTextField(PopupContent owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void processKeyEvent(KeyEvent e) {
        super.processKeyEvent(e);
    }

    @Override
    public void updateUI() {
        // Swing calls updateUI on look-and-feel changes. Applying the keys after super.updateUI
        // stops the new defaults from replacing them. keys[0] gives the font, forced to plain,
        // keys[1] the background and keys[2] the foreground.
        super.updateUI();
        Color fg = UIManager.getColor(keys[2]);
        Color bg = UIManager.getColor(keys[1]);
        setFont(UIManager.getFont(keys[0]).deriveFont(Font.PLAIN));
        setForeground(fg);
        setBackground(bg);
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        // Makes the preferred width two pixels wider than the UI delegate computes.
        dim.width += 2;
        return dim;
    }
    private static final String[] keys;

    static {
        // Each of the three key names is built at class load by XORing its characters with a key
        // that repeats every five characters.
        String[] values = new String[3];

        for (int n = 0; n < values.length; n++) {
            char[] chars = new String[] { "\u001df|qm y={V'}", "\u001df|qm y=\u007fX*btoV<gw", "\u001df|qm y={V;ltoV<gw" }[n].toCharArray();

            for (int i = 0; i < chars.length; i++) {
                char c;

                switch (i % 5) {
                case 0:
                    c = 'I';
                    break;

                case 1:
                    c = '\t';
                    break;

                case 2:
                    c = '\023';
                    break;

                case 3:
                    c = '\035';
                    break;

                default:
                    c = '9';
                    break;
                }
                chars[i] = (char) (chars[i] ^ c);
            }

            values[n] = (new String(chars)).intern();
        }
        keys = values;
    }
}
