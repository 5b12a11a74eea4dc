/*
 * Static helpers for strings: null-tolerant comparison and trimming, delimiter splitting,
 * substring search on char arrays, wildcard matching through a generated regular expression,
 * recursive macro expansion from a map, HTML stripping with precompiled patterns, joining bytes or
 * objects, escaping wide chars as hex, and hex message digests. Constant texts are built at class
 * load by passing a literal through scrambleChars and then unscrambleString. The static blocks
 * decode their own literals and never read the strings array, which is filled only later in
 * textual order; a new initializer placed above it that reads it would see null. The public static
 * flag, when nonzero, makes nearly every loop here stop after its first pass.
 */
package dev.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * String utilities.
 */
public class StringUtils {

    /**
     * expandMacro relies on its first two chars as the opening marker and uses its length to cut
     * the macro name out.
     */
    public static final String MACRO_START;
    static {
        MACRO_START = unscrambleString(scrambleChars(""));
    }

    public static final String MACRO_END = "";

    /**
     * Compiled once in the static block below; if compilation throws, the stack trace is printed
     * and the field stays null, so the matching remove or cleanup method then throws
     * NullPointerException.
     */
    protected static Pattern HTML_CLEANUP_PATTERN;

    protected static Pattern HTML_A_TAGS_PATTERN;

    protected static Pattern HTML_REMOVE_START_END_TAGS;
    static {
        try {
            HTML_CLEANUP_PATTERN = Pattern.compile(unscrambleString(scrambleChars("")), Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            HTML_A_TAGS_PATTERN = Pattern.compile(unscrambleString(scrambleChars("")), Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            HTML_REMOVE_START_END_TAGS = Pattern.compile(unscrambleString(scrambleChars("")), Pattern.UNICODE_CASE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * toString(byte[]) inserts it between numbers, and toBytes hands it to String.split, where it
     * is read as a regular expression.
     */
    public static final String BYTE_DELIMITER = "";

    public static final String OBJECT_DELIMITER = "";

    /***
     * Trims the string to the maximum size.
     */
    public static String trim(String str, int maxSize) {
        // Cuts from the end only; for example "abcdef" with maxSize 3 gives "abc". Null passes
        // through, and a negative maxSize on a non-null string throws from substring.
        return (null != str && str.length() > maxSize ? str.substring(0, maxSize) : str);
    }

    /***
     * @return true if str is null or blank
     */
    public static boolean noValue(String str) {
        // Blank means String.trim leaves nothing, so strings made only of chars up to ' ' count as
        // having no value.
        return null == str || "".equals(str.trim());
    }

    /***
     * @return true if str contains at least 1 non-blank char
     */
    public static boolean hasValue(String str) {
        return !noValue(str);
    }

    /**
     * Only exactly empty strings become null; a string of spaces still differs from null.
     */
    public static boolean equalsIgnoreEmpty(String str, String str2) {
        str = ("".equals(str) ? null : str);
        str2 = ("".equals(str2) ? null : str2);
        return equals(str, str2);
    }

    /**
     * When str is null and str2 is not, the call becomes str2.equals(null), which is false.
     */
    public static boolean equals(String str, String str2) {
        if (null == str && null == str2) {
            return true;
        } else {
            if (null != str) {
                return str.equals(str2);
            } else {
                return str2.equals(str);
            }
        }
    }

    public static boolean equalsIgnoreCase(String str, String str2) {
        if (null == str && null == str2) {
            return true;
        } else {
            if (null != str) {
                return str.equalsIgnoreCase(str2);
            } else {
                return str2.equalsIgnoreCase(str);
            }
        }
    }

    /**
     * Returns null for null or empty input, and a one-element array holding the untrimmed input
     * when the delimiter is absent. Otherwise it returns delimiter count + 1 trimmed pieces. For
     * example "a, b ,c" with ',' counts 2, allocates 3 slots and yields "a", "b", "c"; "a," yields
     * "a" and "".
     */
    public static String[] parseString(final String str, final char delimiter) {
        if (null == str || 0 >= str.length()) {
            return null;
        }
        final char[] s = str.toCharArray();
        int sz = 0;
        for (int ndx = 0; ndx < s.length; ndx++) {
            if (s[ndx] == delimiter) {
                sz++;
            }
            if (flag != 0) {
                break;
            }
        }
        if (0 < sz) {
            String[] buffer = new String[sz + 1];
            int bNdx = 0;
            int ndx = 0;
            do {
                // A negative result means no delimiter remains, so the rest of the string fills
                // the last slot and the loop ends.
                int splitNdx = str.indexOf(delimiter, ndx);
                if (0 > splitNdx) {
                    buffer[bNdx] = str.substring(ndx).trim();
                    if (flag == 0) {
                        break;
                    }
                }
                buffer[bNdx++] = str.substring(ndx, splitNdx).trim();
                ndx = splitNdx + 1;
            } while (flag == 0);
            return buffer;
        } else {
            return new String[] { str };
        }
    }

    /***
     * Removes all of the white space from the leading edge of the input string
     */
    public static String trimLeading(final String input) {
        // Every char with code up to ' ' counts as white space, control chars included; for
        // example "\t ab" becomes "ab". A null input throws.
        int len = input.length();
        int st = 0;
        int off = 0;

        char[] val = input.toCharArray();

        while ((st < len) && (val[off + st] <= ' ')) {
            st++;
            if (flag != 0) {
                break;
            }
        }
        return st > 0 ? (input.substring(st, len)) : input;
    }

    /***
     * Removes all of the whitespace from the input string starting from the
     * tail.
     */
    public static String trimTrailing(final String input) {
        int len = input.length();
        int st = 0;
        int off = 0;

        char[] val = input.toCharArray();

        // Compares the last char still kept and shrinks len; "ab  " stops at len 2 and returns
        // "ab".
        while ((st < len) && (val[off + len - 1] <= ' ')) {
            len--;
            if (flag != 0) {
                break;
            }
        }
        return input.substring(st, len);
    }

    /**
     * Drops every ISO control char wherever it sits, then trims; "a\tb\n" becomes "ab". A new
     * String is built for each char kept.
     */
    public static String removeNotSymbols(final String input) {
        char[] chars = input.toCharArray();
        String newStr = "";
        for (int i = 0; i < chars.length; i++) {
            if (!Character.isISOControl(chars[i])) {
                newStr += chars[i];
            }
            if (flag != 0) {
                break;
            }
        }
        return newStr.trim();
    }

    /**
     * Returns the first index at or after fromIndex where target occurs, or -1. fromIndex below 0
     * counts as 0, and an empty target matches at fromIndex. For source "abcabd" and target "abd":
     * max = 3; at i = 0 "ab" matches but 'c' fails, so the scan moves on and finds the full match
     * at 3.
     */
    public static int indexOf(char[] source, char[] target, int fromIndex) {
        if (fromIndex >= source.length) {
            return ((source.length == 0 && fromIndex == 0 && target.length == 0) ? 0 : -1);
        }
        if (fromIndex < 0) {
            fromIndex = 0;
        }
        if (target.length == 0) {
            return fromIndex;
        }

        char first = target[0];
        // Last start index where target still fits inside source.
        int max = source.length - target.length;

        int i = fromIndex;
        search:
        while (true) {
            /* Look for first character. */
            if (i <= max && source[i] != first) {
                i++;
                if (flag == 0) {
                    continue;
                }
            }
            if (i > max) {
                return -1;
            }

            /* Found first character, now look at the rest of the target */
            int j = i + 1;
            // One past the source index that lines up with the last char of target.
            int end = j + target.length - 1;
            for (int k = 1; j < end; ) {
                if (source[j++] == target[k++]) {
                    continue;
                }
                i++;
                if (flag == 0) {
                    continue search;
                }
                break;
            }
            return i;
        }
    }

    public static int indexOf(char[] source, char[] target) {
        return indexOf(source, target, 0);
    }

    public static int indexOf(char[] source, String str, int fromIndex) {
        return indexOf(source, str.toCharArray(), fromIndex);
    }

    public static int indexOf(char[] source, String str) {
        return indexOf(source, str, 0);
    }

    /**
     * The tokenizer also returns the delimiter chars from strings[8] as tokens. Each delimiter
     * token becomes a regex fragment, and every other token is wrapped between strings[6] and
     * strings[5]. The result is a compiled regular expression.
     */
    public static Pattern getLikePattern(String text) {
        StringBuffer buffer = new StringBuffer();
        StringTokenizer tok = new StringTokenizer(text, strings[8], true);
        while (tok.hasMoreTokens()) {
            String token = tok.nextToken();
            if (token.equals("")) {
                buffer.append("");
                if (flag == 0) {
                    continue;
                }
            }
            if (token.equals("")) {
                buffer.append(strings[7]);
                if (flag != 0) {
                    buffer.append(strings[6]);
                    buffer.append(token);
                    buffer.append(strings[5]);
                }
            } else {
                buffer.append(strings[6]);
                buffer.append(token);
                buffer.append(strings[5]);
            }
            if (flag != 0) {
                break;
            }
        }
        return Pattern.compile(buffer.toString());
    }

    public static boolean like(String text, String pattern) {
        if (text != null) {
            // matches() demands that the whole text fit the pattern, not just a part of it. A null
            // text gives false, but a null pattern throws.
            return getLikePattern(pattern).matcher(text).matches();
        }
        return false;
    }

    public static boolean likeIgnoreCase(String text, String pattern) {
        if (text != null) {
            // Both sides are lowered before the pattern is built, so case plays no part in the
            // match.
            return getLikePattern(pattern.toLowerCase()).matcher(text.toLowerCase()).matches();
        }
        return false;
    }

    /***
     * Expands all the macros into values from src.
     * If value is not found it is removed from the text
     */
    public static String expandMacro(final String text, Map src) {
        // Missing macros are always replaced by nothing.
        return expandMacro(text, src, true);
    }

    /**
     * Wraps each entry in the macro markers inside the given array and returns that same array;
     * null comes back as null.
     */
    public static String[] toMacro(String[] value) {
        for (int i = 0; null != value && i < value.length; i++) {
            value[i] = MACRO_START + value[i] + MACRO_END;
            if (flag != 0) {
                break;
            }
        }
        return value;
    }

    /***
     * Expands all the macros into values from src.
     *
     * @param removeMissing not used; missing values are always removed
     */
    public static String expandMacro(final String text, Map src, final boolean removeMissing) {
        // A fresh stack for each top-level call keeps cycle detection from carrying over between
        // calls.
        return expandMacro(text, src, true, new Stack());
    }

    /***
     * @param removeMissing If set to true then all missing values will be removed.
     *      If set to false and the value is missing the exception will be thrown
     * @param stack prevents endless recursion on the a = b; b = a situations.
     *          Entries should not repeat in the stack now.
     */
    protected static String expandMacro(final String text, Map src, final boolean removeMissing, final Stack stack) {
        // Copies text char by char into buffer. It notes where an opening marker starts and, at
        // the next closing char, resolves the name between the markers and puts its value in place
        // of the copied macro text.
        boolean found = false;
        int foundPos = -1;
        StringBuffer buffer = new StringBuffer();
        char[] c = text.toCharArray();
        for (int i = 0; i < c.length; i++) {
            char ch = c[i];
            buffer.append(ch);
            // a char that opens a macro is not checked as a macro end
            boolean checkEnd = true;
            if (ch == MACRO_START.charAt(0)) {
                checkEnd = false;
                // The marker must start at least two chars before the end of the text, leaving
                // room for a name and a closing char.
                if (i < (c.length - 2) && c[i + 1] == MACRO_START.charAt(1)) {
                    found = true;
                    foundPos = i;
                    // Keeps the second marker char from being taken as the closing char.
                    checkEnd = flag != 0;
                }
            }

            if (checkEnd && ch == MACRO_END.charAt(0) && found) {
                String macro = text.substring(foundPos, i + 1);
                String macrovalue = getMacroValue(macro.substring(MACRO_START.length(), macro.length() - MACRO_END.length()), src, removeMissing, stack);
                // With removeMissing false, an unknown name throws with the macro text appended to
                // strings[4].
                if (null == macrovalue) {
                    if (removeMissing) {
                        macrovalue = "";
                    }
                    if (!removeMissing || flag != 0) {
                        throw new IllegalStateException(strings[4] + macro);
                    }
                }

                // Replaces from the buffer's end by the macro's length rather than at foundPos.
                // Earlier replacements may have changed the buffer's length, so foundPos only
                // indexes text.
                buffer.replace(buffer.length() - (macro.length()), buffer.length(), macrovalue);
                found = false;
                foundPos = -1;
            }
            if (flag != 0) {
                break;
            }
        }

        return buffer.toString();
    }

    /***
     * Gets the value for the string (macro), and checks recursive situations and
     * so on. Returns the value of the variable including the macro tags
     * (if the value contains such)
     */
    protected static String getMacroValue(String value, Map src, final boolean removeMissing, final Stack stack) {
        // The stack holds the names being expanded; meeting one of them again means a cycle such
        // as a = b, b = a, and throws with strings[1] plus the name. A name missing from src
        // returns null.
        if (stack.contains(value)) {
            throw new IllegalStateException(strings[1] + value);
        } else {
            String macrovalue = (String) src.get(value);
            if (null != macrovalue) {
                stack.push(value);
                String v2 = expandMacro(macrovalue, src, removeMissing, stack);
                stack.pop();
                // Expands again until one pass changes nothing, so values that produce new macros
                // are resolved too. Each pass pushes the name again so cycles are still caught.
                while (!macrovalue.equals(v2)) {
                    macrovalue = v2;
                    stack.push(value);
                    v2 = expandMacro(macrovalue, src, removeMissing, stack);
                    stack.pop();
                    if (flag != 0) {
                        break;
                    }
                }
            }
            return macrovalue;
        }
    }

    /***
     * Removes everything matched by the HTML cleanup pattern
     */
    public static String cleanupHTML(String text) {
        // A null text throws.
        return HTML_CLEANUP_PATTERN.matcher(text).replaceAll("");
    }

    public static String removeHTMLATags(String text) {
        return HTML_A_TAGS_PATTERN.matcher(text).replaceAll("");
    }

    public static String removeHTMLStartEndTags(String text) {
        // Matches are replaced by strings[12] instead of being deleted.
        return HTML_REMOVE_START_END_TAGS.matcher(text).replaceAll(strings[12]);
    }

    /**
     * Bytes are written as signed decimals, so 0xFF appears as "-1", with BYTE_DELIMITER between
     * them; an empty array gives an empty string.
     */
    public static String toString(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            if (buffer.length() > 0) {
                buffer.append(BYTE_DELIMITER);
            }

            buffer.append(bytes[i]);
            if (flag != 0) {
                break;
            }
        }
        return buffer.toString();
    }

    /**
     * Reverses toString(byte[]); each piece is trimmed, and a value outside -128..127 or a
     * non-number throws NumberFormatException.
     */
    public static byte[] toBytes(String str) {
        String[] tokens = str.split(BYTE_DELIMITER);
        byte[] bytes = new byte[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            bytes[i] = Byte.parseByte(tokens[i].trim());
            if (flag != 0) {
                break;
            }
        }
        return bytes;
    }

    /**
     * Null elements add an empty text but still get a delimiter before them when not first.
     */
    public static String toString(Object[] objs) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < objs.length; i++) {
            if (buffer.length() > 0) {
                buffer.append(OBJECT_DELIMITER);
            }
            buffer.append(objs[i] != null ? objs[i].toString() : "");
            if (flag != 0) {
                break;
            }
        }
        return buffer.toString();
    }

    /**
     * Chars above 0xff become strings[3] followed by their code in lowercase hex without padding;
     * for example U+4E2D gives strings[3] + "4e2d". Lower chars are copied as they are.
     */
    public static String toHex(String str) {
        StringBuffer buffer = new StringBuffer();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            Integer intChar = new Integer(chars[i]);
            if (intChar > 0xff) {
                buffer.append(strings[3] + Integer.toHexString(chars[i]));
                if (flag != 0) {
                    buffer.append(chars[i]);
                }
            } else {
                buffer.append(chars[i]);
            }
            if (flag != 0) {
                break;
            }
        }
        return buffer.toString();
    }

    /**
     * Null entries are replaced by "" in the caller's own array before formatting. The result is
     * trimmed, then every match of the regex in strings[11] becomes one space.
     */
    public static String smartFormat(MessageFormat format, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                args[i] = "";
            }
            if (flag != 0) {
                break;
            }
        }
        return format.format(args).trim().replaceAll(strings[11], " ");
    }

    public static String quote(String str) {
        return String.format(strings[2], str);
    }

    public static String getDigest(String str) {
        // String.getBytes uses the platform default charset, so non-ASCII input can give different
        // digests on different platforms.
        return getDigest(str.getBytes());
    }

    /***
     * Creates the digest string based on the input array.
     */
    public static String getDigest(byte[] data) {
        // The algorithm is named by strings[0], and each digest byte becomes exactly two lowercase
        // hex digits. Null is returned if the runtime lacks the algorithm.
        try {
            MessageDigest algorithm = MessageDigest.getInstance(strings[0]);
            algorithm.update(data);

            StringBuffer buffer = new StringBuffer();
            for (byte b : algorithm.digest()) {
                buffer.append(String.format("%02x", 0xFF & b));
                if (flag != 0) {
                    break;
                }
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException nsaex) {
            return null;
        }
    }

    public static String getStrongDigest(String str) {
        return getStrongDigest(str.getBytes());
    }

    public static String getStrongDigest(byte[] data) {
        try {
            // The bytes of strings[10] are fed after the data, so the digest covers data followed
            // by that suffix.
            MessageDigest algorithm = MessageDigest.getInstance(strings[9]);
            algorithm.update(data);
            algorithm.update(strings[10].getBytes());

            StringBuffer buffer = new StringBuffer();
            for (byte b : algorithm.digest()) {
                // No zero padding: a byte 0x0a adds just "a", so the output length varies and
                // cannot be split back into bytes.
                buffer.append(Integer.toHexString((0xFF & b)));
                if (flag != 0) {
                    break;
                }
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException nsaex) {
            return null;
        }
    }

    /* First decoding step: single-char strings have their only char masked. */
    private static char[] scrambleChars(String str) {
        // Strings of two or more chars pass through unchanged; a single char is XORed with 0x5d
        // before unscrambleString.
        char[] chars = str.toCharArray();
        if (chars.length >= 2) {
            return chars;
        }
        chars[0] ^= 0x5d;
        return chars;
    }

    /* Second decoding step: every char is masked with a rotating 5-char key. */
    private static String unscrambleString(char[] charz) {
        // Same scheme as the mask in EventManager but with its own keys; index 6 uses 6 % 5 = 1,
        // key '\r'. The array is changed in place and the result is interned.
        int i = 0;
        do {
            switch (i % 5) {
                case 0:
                    charz[i] ^= '!';
                    break;
                case 1:
                    charz[i] ^= '\r';
                    break;
                case 2:
                    charz[i] ^= '7';
                    break;
                case 3:
                    charz[i] ^= '#';
                    break;
                default:
                    charz[i] ^= ']';
                    break;
            }
            i++;
        } while (i < charz.length);
        return new String(charz).intern();
    }

    /**
     * Thirteen constants read by index 0..12 from the methods above; they are built after the
     * static blocks because of their textual position.
     */
    private static final String[] strings = new String[] { unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")) };
    /**
     * Any nonzero value makes nearly every loop in this class stop after its first pass and
     * changes some branches in getLikePattern and expandMacro.
     */
    public static int flag;

}
