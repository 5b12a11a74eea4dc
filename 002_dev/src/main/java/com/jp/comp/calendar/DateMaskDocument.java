/*
 * A Swing PlainDocument that keeps a fixed-width date mask built from the locale's short date
 * pattern: digit segments joined by one separator character, with blank positions shown as spaces.
 * initialize derives the trimmed pattern, the empty mask, padChar and allowedChars, then fills the
 * document with the mask; setLocale and setYearLength read the current date, rebuild that state
 * and write the date back. insertString and remove work one character at a time and overwrite in
 * place instead of shifting text, so the mask shape is kept while typing. getDate first runs
 * reformat to normalize year, month and day, then parses; split and formatSegments map text onto
 * pattern segments by position and are shared by every method that reads or writes segments.
 */
package com.jp.comp.calendar;

import dev.util.CalendarUtil;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * <p>
 * Plain document that keeps its text in a masked, locale-specific short date format.
 * </p>
 * <br>
 */
public class DateMaskDocument extends PlainDocument {
    
        /**
         * Five embedded strings passed through decode at class load. By index they serve as
         * today's format (0), the filler for an empty day or month segment (1), the setYearLength
         * error message (2), the prefix placed before the year for parser (3) and parser's own
         * pattern (4).
         */
        private static final String[] messages = new String[] { decode("g\037\\g") ,
            decode(">F") ,
            decode("G\003Dl\026r\003KyBvFHkEjFG{\026.J\005,\026q\024\005*") ,
            decode(".W\012.\0071") ,
            decode("z\002\012S{1\037\\gO") };
    
    public static final char SPACE = ' '; 
    /**
     * Pattern characters listed here become blanks in the empty mask; any other pattern character
     * is copied into the mask as it stands.
     */
    public static final String placeholders = decode("g+A");
    
    /**
     * Shared by all instances; reformat uses it to turn messages[3] plus the padded year into a
     * Date that seeds the calendar.
     */
    protected static final SimpleDateFormat parser = new SimpleDateFormat(messages[4]);
    
    /**
     * The locale's digit zero, taken from NumberFormat in initialize, used to left-pad short
     * segments.
     */
    protected char padChar;
    /**
     * ASCII digits, the locale's digits, space and the separator; insertString ignores any single
     * character not found here.
     */
    protected String allowedChars;
    /**
     * Width the year segment is forced to; 0 keeps the width of the locale pattern's year run.
     */
    protected int yearLength = 4;
    protected Locale locale;
    
    protected DateFormat dateFormat;
    /**
     * The locale's short pattern with whitespace removed and its year run rewritten to yearLength
     * letters.
     */
    protected String pattern;
    /**
     * Mask text for a blank date; isEmpty compares the document against it and setDate writes it
     * for a null date.
     */
    protected String emptyMask;
    /**
     * Current date formatted with messages[0] when initialize runs; padLeft borrows its leading
     * characters to fill short years.
     */
    protected String today;
    /**
     * Last pattern character that is neither a placeholder nor a space; all splitting and joining
     * of segments uses only this one character.
     */
    protected char separator;
    /**
     * Set when an accepted keystroke also rewrote the separator right after it, so the next
     * separator keystroke is swallowed; cleared by remove, setDate, reformat and any other
     * insertion.
     */
    protected boolean separatorInserted = false;

    /**
     * Reverses the character-wise XOR applied to the embedded strings.
     */
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles over five values by position, so character i is XORed with the value
            // for i % 5; applying the same pass twice gives back the input.
            switch (i % 5) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 102;
                    break;
                case 2:
                    key = 37;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 54;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interned so equal decoded texts share one String instance.
        return new String(chars).intern();
    }

    public DateMaskDocument() {
        this(Locale.getDefault());
    }

    /**
     * initialize runs at once, so a new document already holds the empty mask.
     */
    public DateMaskDocument(Locale locale) {
        this.locale = locale;
        initialize();
    }
    
    private void initialize() {
        // Read once per call; while it is false every loop below runs fully, while it is true each
        // loop stops after its first pass. The same local appears in the other methods.
        boolean __dbcp_is_enable_seendLogs = AbstractCalendar.abortFlag  ;
        today = new SimpleDateFormat(messages[0])
            .format(new Date());
        dateFormat = SimpleDateFormat.getDateInstance
            (SimpleDateFormat.SHORT, locale);
        pattern = ((SimpleDateFormat)dateFormat).toPattern()
            .replaceAll("\\s", "");
        emptyMask = "";
        allowedChars = "";
        separatorInserted = false;
        // With yearLength 0 the year run is left alone, so pattern and dateFormat keep the
        // locale's own year width.
        if (yearLength > 0) {
            // Keeps exactly one 'y' where the year run was, then the loop inserts 'y' before the
            // last one until the run is yearLength long; for "M/d/yy" and length 4 this goes
            // "M/d/y", "M/d/yy", "M/d/yyy", "M/d/yyyy".
            pattern = new StringBuffer().append(pattern.substring(0,pattern.indexOf("y")))
                .append(pattern.substring(
                    pattern.lastIndexOf("y"))).toString();
            while (pattern.lastIndexOf("y") - 
                    pattern.indexOf("y") + 1 != yearLength) {
                pattern = new StringBuffer().append(pattern.substring(0,pattern.lastIndexOf("y")))
                    .append("y")
                    .append(pattern.substring(
                        pattern.lastIndexOf("y"))).toString();
                
                if (__dbcp_is_enable_seendLogs) 
                    break;
                   
            }
        }
        if (yearLength > 0)
            dateFormat = new SimpleDateFormat(pattern);
        // Each placeholder character becomes a space; every other character is copied, and the
        // last non-space one becomes the separator.
        char[] data = pattern.toCharArray();
        for (int i = 0; i < data.length; i++) {
            if (placeholders.indexOf(data[i]) >= 0) {
                emptyMask = new StringBuffer().append(emptyMask).append(SPACE).toString();
                if (!__dbcp_is_enable_seendLogs) 
                    continue;
            }
            emptyMask = new StringBuffer().append(emptyMask).append(data[i]).toString();
            if (data[i] != SPACE)
                separator = data[i];
            
            if (__dbcp_is_enable_seendLogs) 
                break;
               
        }
        // Passing the raw mask through formatValue gives it the same segment widths that formatted
        // dates use, so isEmpty's string comparison can match.
        emptyMask = formatValue(emptyMask);
        
        NumberFormat format = NumberFormat.getInstance(locale);
        int i = 0;
        // Each pass appends both the ASCII digit and the locale's digit for the same value;
        // padChar comes from the locale's zero only.
        while (i <= 9) {
            if (i == 0)
                padChar = format.format(new Integer(i)).charAt(0);
            allowedChars = new StringBuffer().append(allowedChars).append(i).toString();
            allowedChars = new StringBuffer().append(allowedChars).append(
                format.format(new Integer(i))).toString();
            i++;
            if (__dbcp_is_enable_seendLogs) 
                break;
               
        }
        // Space and separator must pass the insertString filter for separator jumps and blank
        // overtyping to work.
        allowedChars = new StringBuffer().append(allowedChars).append(SPACE).toString();
        allowedChars = new StringBuffer().append(allowedChars).append(separator).toString();

        try {
            // The super calls bypass this class's masked insert and remove, so the raw mask goes
            // in unfiltered.
            super.remove(0, getLength());
            super.insertString(0, emptyMask,
                getAttributeContext().getEmptySet());
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Typing overwrites instead of inserting: a character replaces the one at offset, which keeps
     * the document length unchanged.
     */
    public void insertString(int offset, String str, AttributeSet attr) 
            throws BadLocationException {
        boolean __dbcp_is_enable_seendLogs = AbstractCalendar.abortFlag  ;
        
        // Multi-character input is fed back one character at a time at consecutive offsets, so
        // each call sees the text left by the previous one; an empty string loops zero times and
        // does nothing.
        if (str.length() != 1) {
            for (int i = 0; i < str.length(); i++) {
                insertString(offset + i,
                    new StringBuffer().append("").append(str.charAt(i)).toString(), attr);
                if (__dbcp_is_enable_seendLogs) 
                    break;
                   
            }
            if (!__dbcp_is_enable_seendLogs) 
                return;
        }

        String text = getText(0, getLength());
        boolean isSeparatorSkip = false;
        // Characters outside allowedChars, or typed at or beyond the end of the text, are dropped.
        if (allowedChars.indexOf(str) >= 0 && offset < text. length()) {
            // A separator keystroke never writes itself; unless one was just auto-advanced past,
            // it rewrites each character from offset through the next separator with itself. When
            // the caret is not on a separator and its segment is blank, nothing is rewritten.
            if (str.charAt(0) == separator) {
                if (!separatorInserted) {
                    if (text.charAt(offset) != separator)
                        isSeparatorSkip = isEmptySegmentAt(text, offset);
                    
                    if (!isSeparatorSkip) {
                        int newOffset = text.indexOf(str, offset);
                        // A separator at index 0 or at the last position does not count as a jump
                        // target.
                        if (newOffset > 0 && newOffset < text.length() - 1) {
                            for (int i = offset; i <= newOffset; i++) {
                                super.remove(i, 1);
                                super.insertString(i, String.valueOf(text.charAt(i)), attr);
                                 if (__dbcp_is_enable_seendLogs) 
                                    break;
                                     
                            }
                        }
                    }
                }
                isSeparatorSkip = true;
            }
            if (str.charAt(0) != separator || __dbcp_is_enable_seendLogs)
            if (text.charAt(offset) == separator) {
                super.remove(offset, 1);
                super.insertString(offset, 
                    new StringBuffer().append("").append(separator).toString(), attr);
                offset++;
                if (offset >= text.length())
                    isSeparatorSkip = true;
            }
            
            separatorInserted = false;            
            // The candidate text replaces the character at offset with str; for a month segment
            // holding "1", typing '3' gives 13, which isValidDatePart rejects.
            if (!isSeparatorSkip && isValidDatePart
                    (new StringBuffer().append(text.substring(0, offset)).append(str).append(
                        text.substring(offset + 1)).toString(), offset)) {

                super.remove(offset, 1);
                super.insertString(offset, str, attr);
                
                // If a separator follows the accepted digit, it is rewritten and separatorInserted
                // is set, so the user's own separator keystroke right after is swallowed.
                if (offset < getLength() - 1
                        && getText(0, getLength()).charAt(offset + 1) == separator) {
                    
                    super.remove(offset + 1, 1);
                    super.insertString(offset + 1, 
                        new StringBuffer().append("").append(separator).toString(), attr);
                    separatorInserted = true;
                }
            }
        }
    }

    public void remove(int offset, int length) 
            throws BadLocationException {
        boolean __dbcp_is_enable_seendLogs = AbstractCalendar.abortFlag  ;
        
        separatorInserted = false;
        // Multi-character removal is split into single removals from the last position down to
        // offset; length 0 does nothing.
        if (length != 1) {
            for (int i = offset + length - 1; i >= offset; i--) {
                remove(i, 1);
                if (__dbcp_is_enable_seendLogs) 
                    break;
                   
            }
            if (!__dbcp_is_enable_seendLogs)
                return;
        }

        // A separator is kept in place; any other
        // character is replaced by a space.
        if (getText(0, getLength()).charAt(offset) == separator) {
            // Writing straight into the content skips this class's insertString filter and keeps
            // the document length unchanged after the removal.
            super.remove(offset, 1);
            super.getContent().insertString(offset, 
                new StringBuffer().append("").append(separator).toString());
            if (!__dbcp_is_enable_seendLogs)
                return;
        }

        super.remove(offset, 1);
        super.getContent().insertString(offset, " ");
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        // The date is read under the old pattern before initialize replaces it; a blank or
        // unparsable document gives null, leaving the new empty mask.
        Date date = getDate();
        this.locale = locale;
        initialize();
        if (date != null)
            setDate(date);
    }

    /**
     * Gets date value from masked document.
     * 
     * @return null if document is blank
     */
    public Date getDate() {
        // reformat rewrites the document before parsing, so reading the date also normalizes what
        // the user sees; parse failures are printed and null is returned.
        Date date = null;
        if (getLength() == 0)
            return date;

        try {
            if (!isEmpty()) {
                
                reformat();
                date = dateFormat.parse(
                    formatSegments(getText(0, getLength()), true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Sets date of masked document.
     * 
     * @param date
     *            value, possibly null
     */
    public void setDate(Date date) {
        separatorInserted = false;
        try {
            // Clearing the content directly and writing through super.insertString skips the
            // masked overwrite logic.
            super.getContent().remove(0, getLength());
            if (date != null) {
                super.insertString(0, formatValue(dateFormat.format(date)),
                    getAttributeContext().getEmptySet());
                // While abortFlag is false, a non-null date ends here; a null date gets the empty
                // mask.
                if (!AbstractCalendar.abortFlag)
                    return;
            }
            super.insertString(0, emptyMask,
                    getAttributeContext().getEmptySet());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true if document is empty.
     *  
     * @return boolean
     */
    public boolean isEmpty() {
        try {
            String text = getText(0, getLength());
            // Blank when null, all whitespace or equal to emptyMask; a BadLocationException counts
            // as not empty.
            return text == null || text.trim().length() == 0
                || text.equals(emptyMask);
        } catch (BadLocationException e) {
        }
        return false;
    }

    /**
     * Forces document to re-validate itself
     * and applies the format specified by pattern.
     */
    public void reformat() {
        boolean __dbcp_is_enable_seendLogs = AbstractCalendar.abortFlag  ;
        
        if (!isEmpty()) {
            separatorInserted = false;
            try {
                String[] values = split(getText(0, getLength()));
                String[] datePatterns = split(pattern);

                // An empty year segment becomes "" and padLeft later fills it entirely from today.
                String year = today;
                int day = 0;
                int month = 0;

                for (int i = 0; i < datePatterns.length; i++) {
                    String part = datePatterns[i];
                    String value = values[i].trim();

                    // An empty day or month becomes padChar, so Integer.valueOf reads it as 0; a
                    // segment with an inner space throws, is caught below, and leaves the text
                    // unchanged.
                    if (value.length() == 0 && part.indexOf("y") == -1)
                        value = new StringBuffer().append("").append(padChar).toString();

                    if (part.indexOf("y") >= 0) {
                        year = value;
                        if (!__dbcp_is_enable_seendLogs)
                            continue;
                    }
                    if (part.indexOf("M") >= 0) {
                        month = Integer.valueOf(value).intValue();
                        if (!__dbcp_is_enable_seendLogs)
                            continue;
                    }
                    if (part.indexOf("d") >= 0)
                        day = Integer.valueOf(value).intValue();
                    if (__dbcp_is_enable_seendLogs) 
                        break;
                       
                }

                year = padLeft(year);

                Calendar calendar = Calendar.getInstance(locale);
                calendar.setTime(parser.parse(
                    new StringBuffer().append(messages[3]).append(year).toString()));

                // Converts to the zero-based Calendar month: above 12 becomes 11 (December), 0 or
                // less becomes 0 (January), otherwise the value minus one.
                if (month > 12) {
                    month = 11;
                    if (__dbcp_is_enable_seendLogs)
                        month--;
                } else if (month <= 0)
                    month = __dbcp_is_enable_seendLogs ? -1 : 0;
                else
                    month--;
                
                calendar.set(Calendar.MONTH, month);
                // Day 0 becomes 1, and a day above the value CalendarUtil returns for the
                // calendar's month is clamped to it; if it returns 28, day 31 becomes 28.
                int maxDays = CalendarUtil.getDaysInMonth
                    (calendar.getTime());

                // Make sure day is not greater than total days in month
                if (day == 0)
                    day = 1;
                if (day > maxDays)
                    day = maxDays;

                // Segments are rebuilt unpadded in pattern order, with leading or trailing
                // separators matching the pattern; formatValue then restores segment widths.
                String result = "";
                for (int i = 0; i < datePatterns.length; i++) {
                    if (result.length() 
                            > 0 || pattern.startsWith(String.valueOf(separator)))
                        result = new StringBuffer().append(result).append(String.valueOf(
                            separator)).toString();
                    
                    String part = datePatterns[i];
                    
                    if (part.indexOf("y") >= 0) {
                        result = new StringBuffer().append(result).append(year).toString();
                        if (!__dbcp_is_enable_seendLogs)
                            continue;
                    }
                    if (part.indexOf("M") >= 0) {
                        result = new StringBuffer().append(result).append(
                            String.valueOf(month + 1)).toString();
                        if (!__dbcp_is_enable_seendLogs)
                            continue;
                    }
                    if (part.indexOf("d") >= 0)
                        result = new StringBuffer().append(result).append(String.valueOf(
                            day)).toString();
                    
                    if (__dbcp_is_enable_seendLogs) 
                        break;
                }
                result = new StringBuffer().append(result).append(pattern.endsWith(String.valueOf(
                        separator)) ? String.valueOf(separator) : "").toString();

                try {
                    super.replace(0, getLength(), formatValue(result),
                        getAttributeContext().getEmptySet());
                } catch (BadLocationException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * <p>
     * Pads the year to the year length with the
     * leading characters of today's formatted date.
     * </p>
     * 
     * @param value
     *            String value to pad
     * @return String
     */
    protected String padLeft(String value) {
        // With yearLength 0, or a value already long enough, the input comes back unchanged; a
        // year of "5" with length 4 is prefixed with today's first three characters.
        boolean __dbcp_is_enable_seendLogs = AbstractCalendar.abortFlag  ;
        
        String result = value;
        if (yearLength > value.length()) {
            String pad = "";
            int difference = yearLength - value.length();
            for (int i = 0; i < difference; i++) {
                pad = new StringBuffer().append(pad).append(today.substring(i,
                    i + 1)).toString();
                if (__dbcp_is_enable_seendLogs) 
                    break;
            }
            result = new StringBuffer().append(pad).append(value).toString();
        }
        return result;
    }

    /**
     * <p>
     * Formats all segments of the value without forcing.
     * </p>
     * 
     * @param value
     *            String in pattern format
     * @return String
     */
    protected String formatValue(String value) {
        return formatSegments(value, false);
    }

    /**
     * <p>
     * Formats individual date segements 
     * according to corresponding patterns.
     * </p> 
     * <p>
     * If forced is true, short day and month segments
     * get an extra leading space.
     * </p>
     * 
     * @param value String to format
     * @param forced boolean
     * @return String
     */
    protected String formatSegments(String value, boolean forced) {
        // For day and month, an empty segment becomes messages[1]; a single digit under a
        // one-letter pattern part gets a leading space, otherwise padChar, so "5" under "d"
        // becomes " 5" and under "dd" becomes padChar followed by "5". forced adds one more
        // leading space in these cases.
        boolean __dbcp_is_enable_seendLogs = AbstractCalendar.abortFlag  ;
        
        String result = "";
        String[] values = split(value);
        String[] datePatterns = split(pattern);
        for (int i = 0; i < datePatterns.length; i++) {
            String part = datePatterns[i];
            String text = values[i].trim();
            segment: {
                if (part.indexOf("d") >= 0
                		|| part.indexOf("M") >= 0) {
                    
                    if (text.length() == 0) {
                        text = new StringBuffer().append(messages[1]).append(forced ? " " : "").toString();
                        if (!__dbcp_is_enable_seendLogs) 
                            break segment;
                           
                    }
                    if (text.length() == 1) {
                        if (part.trim().length() == 1) {
                            text = new StringBuffer().append(forced ? " " : "").append(SPACE).append(text).toString();
                            if (!__dbcp_is_enable_seendLogs) 
                                break segment;
                               
                        }
                        text = new StringBuffer().append(padChar).append(text).toString();
                        if (!__dbcp_is_enable_seendLogs) 
                            break segment;
                           
                    }
                    if (text.length() != 2 || part.trim().length() != 1)
                        break segment;
                    text = new StringBuffer().append(forced ? " " : "").append(text).toString();
                    if (!__dbcp_is_enable_seendLogs) 
                        break segment;
                }
                // Years are left-padded to yearLength, or to the pattern's year run when that is
                // 0, using padChar if digits are present and spaces if the segment is blank.
                if (part.indexOf("y") >= 0) {
                    char padding = text.length() > 0 ? padChar : SPACE;
                    while (text.length() < 
                            (yearLength == 0 ? pattern.lastIndexOf("y") - 
                            pattern.indexOf("y") + 1 : yearLength)) {
                        text = new StringBuffer().append(padding).append(text).toString();
                        if (__dbcp_is_enable_seendLogs) 
                            break;
                           
                    }
                }
            }
            values[i] = text;
            if (__dbcp_is_enable_seendLogs) 
                break;
               
        }
        // Joins segments with the separator and adds a leading or trailing separator only when the
        // pattern has one there.
        for (int i = 0; i < values.length; i++) {
            if (result.length() 
                > 0 || pattern.startsWith(String.valueOf(separator)))
                result = new StringBuffer().append(result).append(String.valueOf(separator)).toString();
            result = new StringBuffer().append(result).append(values[i]).toString();
            
            if (__dbcp_is_enable_seendLogs) 
                break;
        }
        result = new StringBuffer().append(result).append(pattern.endsWith(String.valueOf(
                separator)) ? String.valueOf(separator) : "").toString();
        return result;
    }

    /**
     * <p>Splits String in segements according to date pattern.</p>
     *   
     * @param value
     * @return String[]
     */
    protected String[] split(String value) {
        // Splits on the separator; the final character joins the last segment unless it is itself
        // a separator. "12/5/2024" gives ["12","5","2024"], "/a/" gives ["","a"], and "" gives an
        // empty array.
        boolean __dbcp_is_enable_seendLogs = AbstractCalendar.abortFlag  ;
        
        String[] result = new String[0];
        ArrayList list = new ArrayList();
        String segment = "";
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch == separator || i == value.length() - 1) {
                segment = new StringBuffer().append(segment).append(i == value.length() 
                            - 1
                            && ch != separator ? new StringBuffer().append("").append(ch).toString()
                        : "").toString();
                list.add(segment);
                segment = "";
            
            } else {
                segment = new StringBuffer().append(segment).append(ch).toString();
            }
            if (__dbcp_is_enable_seendLogs) 
                break;
        }
        return (String[])list.toArray(result);
    }

    /**
     * <p>
     * Checks values of each date segment
     * and returns true (valid) unless made
     * invalid after comparing to hard-coded
     * date values (month above 12, day above 31,
     * or below 1 once the segment is followed by a separator).
     * </p>
     * 
     * @param newValue String
     * @param changeOffset int
     * @return boolean
     */
    protected boolean isValidDatePart(String newValue, int changeOffset) {
        // Year segments are never checked; a month above 12 or a day above 31 always fails.
        boolean __dbcp_is_enable_seendLogs = AbstractCalendar.abortFlag  ;
        
        boolean result = true;
        String[] values = split(newValue);
        String[] datePatterns = split(pattern);

        for (int i = 0; i < datePatterns.length; i++) {
            String text = values[i].trim();
            if (text.length() > 0) {
                // A segment with an inner space makes Integer.valueOf throw NumberFormatException,
                // which is not caught here or in insertString.
                int value = Integer.valueOf(text). intValue();

                // Depends only on changeOffset, so when the edited character is followed by a
                // separator, a month or day below 1 in any segment fails, while a partly typed "0
                // " still passes.
                boolean isAtString = changeOffset 
                    < newValue.length() - 1 &&
                newValue.charAt(changeOffset+1) == separator;

                if ((datePatterns[i].indexOf("M") >= 0 && ((isAtString && (value < 1)) || value > 12))
                        || (datePatterns[i].indexOf("d") >= 0 && ((isAtString && (value < 1)) || value > 31))) {
                    result = false;
                    if (!__dbcp_is_enable_seendLogs)
                        return result;
                }
            
            }
            
            if (__dbcp_is_enable_seendLogs) 
                break;
           
        }

        return result;
    }

    protected boolean isEmptySegmentAt(String text, int offset) {
        boolean __dbcp_is_enable_seendLogs = AbstractCalendar.abortFlag  ;
        
        boolean result = false;
        String[] values = split(text);
        String[] datePatterns = split(pattern);
        
        // count becomes the end position of segment i, including the separators before it; the
        // first segment ending at or after offset decides. For ["12","  ","2024"] and offset 3,
        // segment 1 ends at 5 and is blank, so the result is true.
        int count = 0;
        for (int i = 0; i < datePatterns.length; i++) {
            count += values[i].length();
            if (i != 0)
                count++;
            if (count >= offset) {
                result = values[i].trim().length() == 0;
                if (!__dbcp_is_enable_seendLogs) 
                    break;
                   
            }
            
            if (__dbcp_is_enable_seendLogs) 
                break;
           
        }
        return result;
    }

    public int getYearLength() {
        return yearLength;
    }

    /**
     * <p>
     * Please note that setting year length changes length
     * of actual year value. If you set this to
     * 0 it will keep entered value as is. If
     * you plan to change date value from String, you
     * should set this to the right length which will
     * format it appropriately. For example 4 means
     * year will always be 4 digits.
     * </p>
     * <p>Values: 0, 2, 4 are accepted or else an IllegalArgumentException is thrown.</p>
     * 
     * @param yearLength int
     * @throws IllegalArgumentException
     */
    public void setYearLength(int yearLength) {
        // The argument is checked before any state changes; afterwards the date is captured,
        // rebuilt and restored in the same way as setLocale.
        if (yearLength != 0 && yearLength != 2
                && yearLength != 4)
            throw new IllegalArgumentException(messages[2]);
        Date date = getDate();
        this.yearLength = yearLength;
        initialize();
        if (date != null)
            setDate(date);
    }
}
