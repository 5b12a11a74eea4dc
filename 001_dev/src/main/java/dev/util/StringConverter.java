package dev.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 *
 * String converter utility fuctions.
 *
 */
public class StringConverter {

  /**
   * Number format.
   */
  static final NumberFormat NUMBER_FORMAT = NumberFormat.getNumberInstance();

  /**
   * Currency format.
   */
  static final NumberFormat CURRENCY_FORMAT = NumberFormat.getCurrencyInstance();

  /**
   * Percent format.
   */
  static final NumberFormat PERCENT_FORMAT = NumberFormat.getPercentInstance();

  /**
   * Date format.
   */
  static final DateFormat DATE_FORMAT = DateFormat.getDateInstance(DateFormat.SHORT);

  /**
   * Date time format.
   */
  static final DateFormat DATE_TIME_FORMAT = DateFormat.getDateInstance(DateFormat.SHORT);

  /**
   * Value converters.
   */
  static final Map VALUE_CONVERTERS = new HashMap();

  static final String DELIMITER = ",";

  /**
   * Byte array delimiter.
   */
  public static final String BYTE_DELIMITER = ",";

  /**
   * Long array delimiter.
   */
  public static final String LONG_DELIMITER = ",";

  /**
   * Standard converters.
   */
  static {
    addValueConverter(String.class, Double.class, new StringToDoubleConverter());
    addValueConverter(String.class, Long.class, new StringToLongConverter());
    addValueConverter(String.class, Integer.class, new StringToIntegerConverter());
    addValueConverter(String.class, Date.class, new StringToDateConverter());
  }

  /**
   * Add value converter.
   *
   * @param aClassFrom - Class from
   * @param aClassTo - Class to
   * @param aConverter - Value converter
   */
  public static void addValueConverter(Class aClassFrom, Class aClassTo, ValueConverter aConverter) {
    VALUE_CONVERTERS.put(aClassFrom.getName() + aClassTo.getName(), aConverter);
  }

  /**
   * Convert
   *
   * @param aClassFrom - Class from
   * @param aClassTo - Class to
   * @param aValue - Value
   * @return Object
   */
  public static Object convert(Class aClassFrom, Class aClassTo, Object aValue) {
    Object value = aValue;
    ValueConverter converter = getConverter(aClassFrom, aClassTo);
    if (converter != null)
      value = converter.convert(aValue);
    else
      if (aClassTo.equals(String.class))
        value = aValue.toString();
    return value;
  }

  /**
   * Get value converter registered for given classes.
   *
   * @param aClassFrom
   * @param aClassTo
   * @return Value converter or null
   */
  public static ValueConverter getConverter(Class aClassFrom, Class aClassTo) {
    return (ValueConverter)VALUE_CONVERTERS.get(aClassFrom.getName() + aClassTo.getName());
  }

  /**
   * Convert generic string to int.
   *
   * @param aValue
   * @return int
   * @throws ParseException
   */
  public static int toInt(String aValue) throws ParseException {
    int result;
    try {
      result = Integer.parseInt(aValue);
    }
    catch (NumberFormatException ex) {
      result = NUMBER_FORMAT.parse(aValue).intValue();
    }
    return result;
  }

  /**
   * Convert generic string to long.
   *
   * @param aValue
   * @return long
   * @throws ParseException
   */
  public static long toLong(String aValue) throws ParseException {
    long result;
    try {
      result = Long.parseLong(aValue);
    }
    catch (NumberFormatException ex) {
      result = NUMBER_FORMAT.parse(aValue).longValue();
    }
    return result;
  }

  /**
   * Convert generic string to float.
   *
   * @param aValue
   * @return float
   * @throws ParseException
   */
  public static float toFloat(String aValue) throws ParseException {
    float result;
    try {
      result = Float.parseFloat(aValue);
    }
    catch (NumberFormatException ex) {
      result = NUMBER_FORMAT.parse(aValue).floatValue();
    }
    return result;
  }

  /**
   * Convert generic string to currency.
   *
   * @param aValue
   * @return long
   * @throws ParseException
   */
  public static long toCurrency(String aValue) throws ParseException {
    long result;
    try {
      result = Math.round(NUMBER_FORMAT.parse(aValue).doubleValue() * 100);
    }
    catch (ParseException ex) {
      result = Math.round(CURRENCY_FORMAT.parse(aValue).doubleValue() * 100);
    }
    return result;
  }

  /**
   * Convert generic string to double.
   *
   * @param aValue
   * @return double
   * @throws ParseException
   */
  public static double toDouble(String aValue) throws ParseException {
    double result;
    try {
      ParsePosition position = new ParsePosition(0);
      Number number = NUMBER_FORMAT.parse(aValue, position);
      if (number == null || position.getIndex() < aValue.length()) // not a plain number as a whole, such as 50%
        throw new ParseException(aValue, position.getIndex());
      result = number.doubleValue();
    }
    catch (ParseException ex) {
      try {
        result = CURRENCY_FORMAT.parse(aValue).doubleValue();
      }
      catch (Exception ex2) {
        result = PERCENT_FORMAT.parse(aValue).doubleValue();
      }
    }
    return result;
  }

  /**
   * Convert generic string to date.
   *
   * @param aValue
   * @return date
   * @throws ParseException
   */
  public static Date toDate(String aValue) throws ParseException {
    Date result;
    try {
      result = DATE_FORMAT.parse(aValue);
    }
    catch (ParseException ex) {
      result = DATE_TIME_FORMAT.parse(aValue);
    }

    return result;
  }

  /**
   * Convert string to color.
   *
   * @param aColor
   * @return Color
   */
  public static Color toColor(String aColor) {
    return new Color(Integer.parseInt(aColor));
  }

  /**
   * Convert color to string.
   *
   * @param aColor
   * @return String
   */
  public static String fromColor(Color aColor) {
    return String.valueOf(aColor.getRGB());
  }

  /**
   * Convert string to rectangle.
   *
   * @param aRectangle
   * @return Rectangle
   */
  public static Rectangle toRectangle(String aRectangle) {
    int props [] = new int[4];
    int i = 0;
    StringTokenizer stringTokenizer = new StringTokenizer(aRectangle, ",");
    while (stringTokenizer.hasMoreTokens() && i < 4) {
      props[i++] = Integer.parseInt(stringTokenizer.nextToken());
    }
    return new Rectangle(props[0], props[1], props[2], props[3]);
  }

  /**
   * Convert rectangle to string.
   *
   * @param aRectangle
   * @return String
   */
  public static String fromRectangle(Rectangle aRectangle) {
    StringBuffer result = new StringBuffer();
    result.append(aRectangle.x);
    result.append(',');
    result.append(aRectangle.y);
    result.append(',');
    result.append(aRectangle.width);
    result.append(',');
    result.append(aRectangle.height);
    return result.toString();
  }

  /**
   * Convert string to dimension.
   *
   * @param aDimension
   * @return Dimension
   */
  public static Dimension toDimension(String aDimension) {
    int props [] = new int[2];
    int i = 0;
    StringTokenizer stringTokenizer = new StringTokenizer(aDimension, ",");
    while (stringTokenizer.hasMoreTokens() && i < 2) {
      props[i++] = Integer.parseInt(stringTokenizer.nextToken());
    }
    return new Dimension(props[0], props[1]);
  }

  /**
   * Convert dimension to string.
   *
   * @param aDimension
   * @return String
   */
  public static String fromDimension(Dimension aDimension) {
    StringBuffer result = new StringBuffer();
    result.append(aDimension.width);
    result.append(',');
    result.append(aDimension.height);
    return result.toString();
  }

  /**
   * Convert string to point.
   *
   * @param aPoint
   * @return Point
   */
  public static Point toPoint(String aPoint) {
    int props [] = new int[2];
    int i = 0;
    StringTokenizer stringTokenizer = new StringTokenizer(aPoint, ",");
    while (stringTokenizer.hasMoreTokens() && i < 2) {
      props[i++] = Integer.parseInt(stringTokenizer.nextToken());
    }
    return new Point(props[0], props[1]);
  }

  /**
   * Convert point to string.
   *
   * @param aPoint
   * @return String
   */
  public static String fromPoint(Point aPoint) {
    StringBuffer result = new StringBuffer();
    result.append(aPoint.x);
    result.append(',');
    result.append(aPoint.y);
    return result.toString();
  }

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
        result.append(',');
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
    String [] bytes = aBytes.split(",");
    byte [] result = new byte[bytes.length];
    for (int i = 0; i < bytes.length; i++) {
      result[i] = Byte.parseByte(bytes[i].trim());
    }
    return result;
  }

  /**
   * Convert long array to string.
   *
   * @param aLongs
   * @return String
   */
  public static String toString(long [] aLongs) {
    StringBuffer result = new StringBuffer();

    for (int i = 0; i < aLongs.length; i++) {
      if (result.length() > 0)
        result.append(',');
      result.append(aLongs[i]);
    }

    return result.toString();
  }

  /**
   * Convert string to long array.
   *
   * @param aLongs
   * @return long array
   */
  public static long [] toLongs(String aLongs) {
    String [] longs = aLongs.split(",");
    long [] result = new long[longs.length];
    for (int i = 0; i < longs.length; i++) {
      result[i] = Long.parseLong(longs[i].trim());
    }
    return result;
  }

  /**
   * Value converter.
   *
   */
  public interface ValueConverter {
    public Object convert(Object aValue);
  }

  /**
   * String to double converter.
   *
   */
  public static class StringToDoubleConverter implements ValueConverter {
    public Object convert(Object aValue) {
      Double result = null;
      try {
        result = new Double(StringConverter.toDouble(StringUtils.removeNotSymbols(aValue.toString())));
      }
      catch (ParseException ex) {
      }
      return result;
    }
  }

  /**
   * String to long converter.
   *
   */
  public static class StringToLongConverter implements ValueConverter {
    public Object convert(Object aValue) {
      Long result = null;
      try {
        result = new Long(new Double(StringConverter.toDouble(StringUtils.removeNotSymbols(aValue.toString()))).longValue());
      }
      catch (ParseException ex) {
      }
      return result;
    }
  }

  /**
   * String to integer converter.
   *
   */
  public static class StringToIntegerConverter implements ValueConverter {
    public Object convert(Object aValue) {
      Integer result = null;
      try {
        result = new Integer(new Double(StringConverter.toDouble(StringUtils.removeNotSymbols(aValue.toString()))).intValue());
      }
      catch (ParseException ex) {
      }
      return result;
    }
  }

  /**
   * String to date converter.
   *
   */
  public static class StringToDateConverter implements ValueConverter {
    public Object convert(Object aValue) {
      Date result = null;
      try {
        result = StringConverter.toDate(StringUtils.removeNotSymbols(aValue.toString()));
      }
      catch (ParseException ex) {
      }
      return result;
    }
  }

}
