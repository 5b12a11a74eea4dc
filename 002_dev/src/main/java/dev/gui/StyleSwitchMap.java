package dev.gui;

/**
 * Maps the ordinals of the JCircularGauge styles onto switch case numbers.
 */
class StyleSwitchMap {
    static final int[] styleOrdinals = new int[JCircularGauge.Style.values().length];

    static {
        try {
            styleOrdinals[JCircularGauge.Style.Half.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            styleOrdinals[JCircularGauge.Style.TreeQuarters.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
