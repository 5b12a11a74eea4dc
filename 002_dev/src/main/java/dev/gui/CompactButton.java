/*
 * Swing button that shrinks its preferred size when ButtonPainter reports compact mode. In that
 * mode the height is capped at 20 pixels, and when the owner's kind equals one fixed string the
 * width becomes the height plus 4. The minimum size mirrors the preferred size, so layouts cannot
 * squeeze the button below it.
 */
package dev.gui;

import java.awt.Dimension;

import javax.swing.JButton;

/**
 * Button whose preferred height is capped in compact mode and which
 * becomes nearly square for one kind of owner.
 */
class CompactButton extends JButton {
    /**
     * Built once at class load and compared with the owner's kind on every size query.
     */
    private static final String SQUARE_KIND = decode("dqN");

    final CellOwner owner;

    CompactButton(CellOwner owner) {
        super();
        this.owner = owner;
    }

    // XOR-unmasks an obfuscated literal
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        int i = 0;
        do {
            int mask;
            // The mask is picked by position modulo 5, so the sixth character reuses the first
            // mask; the result is interned.
            switch (i % 5) {
                case 0:
                    mask = 74;
                    break;
                case 1:
                    mask = 95;
                    break;
                case 2:
                    mask = 96;
                    break;
                case 3:
                    mask = 42;
                    break;
                default:
                    mask = 80;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        if (ButtonPainter.isCompact()) {
            dim.height = Math.min(dim.height, 20);
            // Example: a preferred height of 26 becomes 20, and for the matching kind the width
            // becomes 24; a height of 16 stays 16 and gives a width of 20.
            if (SQUARE_KIND.equals(owner.getKind())) {
                dim.width = dim.height + 4;
            }
        }
        return dim;
    }

    @Override
    public Dimension getMinimumSize() {
        // The same capped size, so a layout that honours minimum sizes keeps the compact
        // dimensions too.
        return getPreferredSize();
    }
}
