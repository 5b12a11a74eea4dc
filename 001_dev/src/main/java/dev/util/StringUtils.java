package dev.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * String utility fuctions.
 *
 */
public class StringUtils {

  /**
   * Opening macro tag.
   */
  public static final String MACRO_START = "${";

  /**
   * Closing macro tag.
   */
  public static final String MACRO_END = "}";

  /**
   * Html cleanup pattern.
   */
  protected static Pattern HTML_CLEANUP_PATTERN;

  /**
   * Html A tags pattern.
   */
  protected static Pattern HTML_A_TAGS_PATTERN;

  /**
   * Html remove start and end tags.
   */
  protected static Pattern HTML_REMOVE_START_END_TAGS;

  /**
   * Html pattern initialization.
   */
  static {
    try {
      HTML_CLEANUP_PATTERN = Pattern.compile("</?[a-z][a-z0-9]*[^<>]*>", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
      HTML_A_TAGS_PATTERN = Pattern.compile("</?[a][a]*[^<>]*>", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
      HTML_REMOVE_START_END_TAGS = Pattern.compile("<HTML[^>]*>(.*?)</HTML>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Trim string to max allowed lenghts. Null is OK to be passed.
   *
   * @param aString
   * @param aMaxLength
   * @return
   */
  public static String trim(String aString, int aMaxLength) {
    return (aString != null && aString.length() > aMaxLength) ? aString.substring(0, aMaxLength) : aString;
  }

  /**
   * Check if given string is blank.
   *
   * @param aString
   * @return boolean
   */
  public static boolean noValue(String aString) {
    return aString == null || "".equals(aString.trim());
  }

  /**
   * Check if given string is not blank.
   *
   * @param aString
   * @return boolean
   */
  public static boolean hasValue(String aString) {
    return !noValue(aString);
  }

  /**
   * Check if strings are equal, treating empty strings as null.
   *
   * @param aFirst First object to compare.
   * @param aSecond Second object to compare.
   * @return
   */
  public static boolean equalsIgnoreEmpty(String aFirst, String aSecond) {
    return equals((!"".equals(aFirst)) ? aFirst : null, (!"".equals(aSecond)) ? aSecond : null);
  }

  /**
   * Check if strings are equal.
   *
   * @param aFirst
   * @param aSecond
   * @return Boolean value = true if aFirst equal to aSecond ; false - otherwise
   */
  public static boolean equals(String aFirst, String aSecond) {
    if (aFirst == null && aSecond == null)
      return true;
    return aFirst != null ? aFirst.equals(aSecond) : aSecond.equals(aFirst);
  }

  /**
   * Check if strings are equal ignoring case.
   *
   * @param aFirst
   * @param aSecond
   * @return Boolean value = true if aFirst equal to aSecond ; false - otherwise
   */
  public static boolean equalsIgnoreCase(String aFirst, String aSecond) {
    if (aFirst == null && aSecond == null)
      return true;
    return aFirst != null ? aFirst.equalsIgnoreCase(aSecond) : aSecond.equalsIgnoreCase(aFirst);
  }

  /**
   * Parse string using given delimiter.
   *
   * @param aValue
   * @param aDelimiter
   * @return Parsed string.
   */
  public static String [] parseString(String aValue, char aDelimiter) {
    if (aValue != null && aValue.length() > 0) {
      char [] chars = aValue.toCharArray();
      int count = 0;
      /**
       * Count delimiters.
       */
      for (int i = 0; i < chars.length; i++) {
        if (chars[i] == aDelimiter) {
          count++;
        }
      }
      if (count > 0) {
        String [] result = new String[count + 1];
        /**
         * Array index.
         */
        int arrayInd = 0;
        for (int start = 0;;) {
          int ind = aValue.indexOf(aDelimiter, start);
          if (ind < 0) {
            result[arrayInd] = aValue.substring(start).trim();
            break;
          }
          else
            result[arrayInd++] = aValue.substring(start, ind).trim();
          start = ind + 1;
        }
        return (result);
      }
      else
        if (aValue != null)
          return new String[] { aValue };
    }
    return null;
  }

  /**
   * Trim leading whitespaces in string.
   *
   * @param aString
   * @return String
   */
  public static String trimLeading(String aString) {
    int len = aString.length();
    int st = 0;
    int off = 0;
    char[] val = aString.toCharArray();
    while ((st < len) && (val[off + st] <= ' ')) {
      st++;
    }
    return (st > 0) ? aString.substring(st, len) : aString;
  }

  /**
   * Trim trailing whitespaces in string.
   *
   * @param aString
   * @return String
   */
  public static String trimTrailing(String aString) {
    int len = aString.length();
    int st = 0;
    int off = 0;
    char[] val = aString.toCharArray();
    while ((st < len) && (val[off + len - 1] <= ' ')) {
      len--;
    }
    return aString.substring(st, len);
  }

  /**
   * Remove control characters from string and trim surrounding white spaces.
   *
   * @param aString
   * @return String
   */
  public static String removeNotSymbols(String aString) {
    char [] val = aString.toCharArray();
    String result = "";
    for (int i = 0; i < val.length; i++) {
      if (!Character.isISOControl(val[i]))
        result += val[i];
    }
    return result.trim();
  }

  /**
   * Look for pattern in source.
   *
   * @param aSource
   * @param aPattern
   * @param aFromIndex
   * @return
   */
  public static int indexOf(char[] aSource, char[] aPattern, int aFromIndex) {
    if (aFromIndex >= aSource.length) {
      return (aSource.length == 0 && aFromIndex == 0 && aPattern.length == 0) ? 0 : -1;
    }
    if (aFromIndex < 0) {
      aFromIndex = 0;
    }
    if (aPattern.length == 0) {
      return aFromIndex;
    }

    int max = aSource.length - aPattern.length;
    int strOffset = 0;
    char first = aPattern[strOffset];
    int i = aFromIndex;

    searchLoop:
    while (true) {
      // look for first char
      if (i <= max && aSource[i] != first) {
        i++;
        continue;
      }
      if (i > max) {
        return -1;
      }

      // found first char, compare the rest
      int j = i + 1;
      int end = j + aPattern.length - 1;
      int k = strOffset + 1;
      while (j < end) {
        if (aSource[j++] != aPattern[k++]) {
          i++;
          continue searchLoop;
        }
      }
      return i;
    }
  }

  /**
   * Look for pattern in source.
   *
   * @param aSource
   * @param aPattern
   * @return
   */
  public static int indexOf(char[] aSource, char[] aPattern) {
    return indexOf(aSource, aPattern, 0);
  }

  /**
   * Look for pattern in source.
   *
   * @param aSource
   * @param aPattern
   * @param aFromIndex
   * @return
   */
  public static int indexOf(char[] aSource, String aPattern, int aFromIndex) {
    return indexOf(aSource, aPattern.toCharArray(), aFromIndex);
  }

  /**
   * Look for pattern in source.
   *
   * @param aSource
   * @param aPattern
   * @return
   */
  public static int indexOf(char[] aSource, String aPattern) {
    return indexOf(aSource, aPattern, 0);
  }

  /**
   * Preprocess like string and return pattern object.
   *
   * @param aPattern
   * @return
   */
  public static Pattern getLikePattern(String aPattern) {
    StringBuffer pattern = new StringBuffer();
    StringTokenizer stringTokenizer = new StringTokenizer(aPattern, "?*", true);
    // Build pattern
    while (stringTokenizer.hasMoreTokens()) {
      String token = stringTokenizer.nextToken();
      if (token.equals("?"))
        pattern.append(".");
      else if (token.equals("*"))
        pattern.append(".*");
      else {
        pattern.append("\\Q");
        pattern.append(token);
        pattern.append("\\E");
      }
    }

    return Pattern.compile(pattern.toString());
  }

  /**
   * Like implementation (? - any symbol, * - 0 or more symbols). Case sensitive
   *
   * @param aString
   * @param aPattern
   * @return
   */
  public static boolean like(String aString, String aPattern) {
    if (aString != null) {
      Matcher matcher = getLikePattern(aPattern).matcher(aString);
      return matcher.matches();
    }
    return false;
  }

  /**
   * Like implementation (? - any symbol, * - 0 or more symbols). Case insensitive
   *
   * @param aString
   * @param aPattern
   * @return
   */
  public static boolean likeIgnoreCase(String aString, String aPattern) {
    if (aString != null) {
      Matcher matcher = getLikePattern(aPattern.toLowerCase()).matcher(aString.toLowerCase());
      return matcher.matches();
    }
    return false;
  }

  /**
   * Expand macro.
   *
   * @param aMacro
   * @return String
   */
  public static String expandMacro(String aMacro, Map aContext) {
    return expandMacro(aMacro, aContext, true);
  }

  /**
   * Convert strings to variable macro expansion form.
   *
   * @param aValues
   * @return
   */
  public static String [] toMacro(String [] aValues) {
    for (int i = 0; aValues != null && i < aValues.length; i++) {
      aValues[i] = MACRO_START + aValues[i] + MACRO_END;
    }
    return aValues;
  }

  /**
   * Expand macro.
   *
   * @param aMacro
   * @return String
   */
  public static String expandMacro(String aMacro, Map aContext, boolean isAllowNull) {
    return expandMacro(aMacro, aContext, isAllowNull, new Stack());
  }

  /**
   * Expand macro - internal implementation.
   *
   * @param aMacro
   * @param aContext
   * @param isAllowNull
   * @param aCallStack
   * @return
   */
  @SuppressWarnings("unchecked")
  protected static String expandMacro(String aMacro, Map aContext, boolean isAllowNull, Stack aCallStack) {
    StringBuffer result = new StringBuffer();
    boolean macroStarted = false;
    int macroStartIndex = -1;
    char [] chars = aMacro.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      char c = chars[i];
      result.append(c);
      if (c == MACRO_START.charAt(0)) {
        if (i < chars.length - 2 && chars[i + 1] == MACRO_START.charAt(1)) {
          macroStarted = true;
          macroStartIndex = i;
        }
      }
      else
        if (c == MACRO_END.charAt(0)) {
          if (macroStarted) {
            String macro = aMacro.substring(macroStartIndex, i + 1);
            String value = getMacroValue(macro.substring(MACRO_START.length(), macro.length() - MACRO_END.length()), aContext, isAllowNull, aCallStack);
            // Allow undefined parts
            if (value == null) {
              if (!isAllowNull)
                throw new IllegalStateException("No macro variable found: " + macro);
              else
                value = "";
            }
            result.replace(result.length() - macro.length(), result.length(), value);
            macroStarted = false;
            macroStartIndex = -1;
          }
        }

    }
    return result.toString();
  }

  /**
   * Get macro value.
   *
   * @param aName
   * @param aContext
   * @param isAllowNull
   * @param aCallStack
   * @return
   */
  protected static String getMacroValue(String aName, Map aContext, boolean isAllowNull, Stack aCallStack) {
    String result;
    // Check for circular references
    if (aCallStack.contains(aName)) {
      throw new IllegalStateException("Circular reference occured for macro variable: " + aName);
    }
    else {
      // Find variable value
      result = (String)aContext.get(aName);
      // Variable found
      if (result != null) {
        // Get expanded value
        aCallStack.push(aName);
        String expanded = expandMacro(result, aContext, isAllowNull, aCallStack);
        aCallStack.pop();
        // Expand macro variables within current one
        while (!result.equals(expanded)) {
          result = expanded;

          // Get expanded value
          aCallStack.push(aName);
          expanded = expandMacro(result, aContext, isAllowNull, aCallStack);
          aCallStack.pop();
        }
      }
    }
    return result;
  }

  /**
   * Cleanup HTML document and return only real content.
   *
   * @param aValue
   * @return
   */
  public static String cleanupHTML(String aValue) {
    Matcher regexMatcher = HTML_CLEANUP_PATTERN.matcher(aValue);
    return regexMatcher.replaceAll("");
  }

  /**
   * Remove HTML A tags and return content.
   *
   * @param aValue
   * @return
   */
  public static String removeHTMLATags(String aValue) {
    Matcher regexMatcher = HTML_A_TAGS_PATTERN.matcher(aValue);
    return regexMatcher.replaceAll("");
  }

  /**
   * Remove HTML Start and End tags, if present and return content in between.
   *
   * @param aValue
   * @return
   */
  public static String removeHTMLStartEndTags(String aValue) {
    Matcher regexMatcher = HTML_REMOVE_START_END_TAGS.matcher(aValue);
    return regexMatcher.replaceAll("$1");
  }

  /**
   * Delimiter.
   */
  public static final String BYTE_DELIMITER = ",";

  /**
   * Convert byte array to string.
   *
   * @param aBytes
   * @return String
   */
  public static String toString(byte [] aBytes) {
    StringBuffer result = new StringBuffer();

    for (int i = 0; i < aBytes.length; i++) {
      if (result.length() > 0)
        result.append(BYTE_DELIMITER);
      result.append(aBytes[i]);
    }

    return result.toString();
  }

  /**
   * Convert string to byte array.
   *
   * @param aBytes
   * @return byte array
   */
  public static byte [] toBytes(String aBytes) {
    String [] bytes = aBytes.split(BYTE_DELIMITER);
    byte [] result = new byte[bytes.length];
    for (int i = 0; i < bytes.length; i++) {
      result[i] = Byte.parseByte(bytes[i].trim());
    }
    return result;
  }

  /**
   * Delimiter.
   */
  public static final String OBJECT_DELIMITER = ",";

  /**
   * Convert object array to string.
   *
   * @param anObjects
   * @return String
   */
  public static String toString(Object [] anObjects) {
    StringBuffer result = new StringBuffer();

    for (int i = 0; i < anObjects.length; i++) {
      if (result.length() > 0)
        result.append(OBJECT_DELIMITER);
      result.append(anObjects[i] != null ? anObjects[i].toString() : "");
    }

    return result.toString();
  }

  /**
   * Replace characters above 255 with unicode hex escapes.
   *
   * @param aText
   * @return String
   */
  public static String toHex(String aText) {
    StringBuffer result = new StringBuffer();
    char [] chars = aText.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      if (new Integer(chars[i]).intValue() > 255) {
        result.append(String.format("\\u%04x", (int) chars[i]));
      }
      else {
        result.append(chars[i]);
      }
    }
    return result.toString();
  }

  /**
   * Smart format.
   *
   * @param aFormat
   * @param anArgs
   * @return String
   */
  public static String smartFormat(MessageFormat aFormat, Object [] anArgs) {
    // Fix arguments
    for (int i = 0; i < anArgs.length; i++) {
      if (anArgs[i] == null)
        anArgs[i] = "";
    }
    // Format
    String result = aFormat.format(anArgs);
    // Fix multiple spaces
    result = result.trim();
    result = result.replaceAll("\\s+", " ");
    // Return result
    return result;
  }

  /**
   * Add quotes.
   *
   * @param aString
   * @return Quoted string
   */
  public static String quote(String aString) {
    return String.format("\"%s\"", aString);
  }

  /**
   * Digest algorithm for string.
   * @param aString
   * @return
   */
  public static String getDigest(String aString) {
    return getDigest(aString.getBytes());
  }

  /**
   * Digest algorithm for string.
   * @param aBytes
   * @return
   */
  public static String getDigest(byte[] aBytes) {
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
      messageDigest.update(aBytes);
      StringBuffer result = new StringBuffer();
      for (byte b : messageDigest.digest()) {
        result.append(String.format("%02x", 0xFF & b));
      }
      return result.toString();
    } catch (NoSuchAlgorithmException ex) {
      return null;
    }
  }

  /**
   * Stronger digest algorithm for string.
   * @param aString
   * @return
   */
  public static String getStrongDigest(String aString) {
    return getStrongDigest(aString.getBytes());
  }

  /**
   * Stronger digest algorithm for string.
   * @param aBytes
   * @return
   */
  public static String getStrongDigest(byte[] aBytes) {
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("SHA-512");
      messageDigest.update(aBytes);
      messageDigest.update("<DIGEST_SALT>".getBytes());
      StringBuffer result = new StringBuffer();
      for (byte b : messageDigest.digest()) {
        result.append(Integer.toHexString(0xFF & b));
      }
      return result.toString();
    } catch (NoSuchAlgorithmException ex) {
      return null;
    }
  }

}
