/*
 * Holds a numeric option value and matches it against Number inputs by equals, or against strings
 * parsed with the default-locale number format.
 */
package dev.gui.rule;

import java.text.NumberFormat;

/**
 * An option for a number-based rule.  This coerces string entries so they can be compared
 * against this option.
 */
public class NumberOption extends Option {

    public NumberOption(Object value,
                        String label) {
        super(value, label);
    }


    public NumberOption(long value, String label) {
        super(new Long(value), label);
    }

    static final NumberFormat NUMBER_FORMAT = NumberFormat.getNumberInstance();


    public NumberOption(double value, String label) {
        super(new Double(value), label);
    }


    @Override
    public boolean matches(Object o) {
        boolean matched = false;

        if (o instanceof Number) {
            matched = (value.equals(o));
            if (!Rule.lenient) return matched;
        }

        if (o instanceof String) {
            // Text that fails to parse is ignored, so matched stays false.
            try {
                Number number = NUMBER_FORMAT.parse((String) o);
                // NumberFormat.parse gives a Long for integral text such as "3", so for a Double
                // value it is widened to Double first; 3.0 then matches "3".
                matched = (value.equals(value instanceof Double ? Double.valueOf(number.doubleValue()) : number));
            } catch (Exception e) {
            }
        }
        return matched;
    }
}
