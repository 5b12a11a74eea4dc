/*
 * Checks whether a supplied character array equals a fixed character sequence that the static
 * initializer builds once.
 */
package dev.gui.pane;

import java.util.Arrays;

/**
 * Checks a character array against a fixed character sequence.
 */
class CharArrayVerifier implements Verifier
{

    @Override
    public boolean verify(char[] password)
    {
        // Arrays.equals requires the same length and the same char at every position. A null
        // password yields false, since the expected array is never null.
        return Arrays.equals(password, expected.toCharArray());
    }

    private final static String expected;
    static
    {
        // Each character is XORed with one of five keys that cycle by position.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 118;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        expected = new String(chars).intern();
    }
}
