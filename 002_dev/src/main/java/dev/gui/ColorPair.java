package dev.gui;

import java.awt.Color;

/**
 * Controls changes in enabled/disabled color. When the value of the state is
 * true, the enabled color is set as a foreground color. When the state is
 * false, the disabled color is set as the foreground.
 */
public class ColorPair extends DelayedStateListener {

    /**
     * Color to display when disabled.
     */
    protected Color disabledColor;

    /**
     * Color to display when enabled.
     */
    protected Color enabledColor;

    /**
     * The palette name is wrapped in a ThemeColor, which then serves as the disabled color.
     */
    public ColorPair(Color enabledColor, String paletteColor) {
        this(enabledColor, new ThemeColor(paletteColor));
    }

    public ColorPair(Color enabledColor, Color disabledColor) {
        this.enabledColor = enabledColor;
        this.disabledColor = disabledColor;
    }

    @Override
    protected void onActiveChanged(boolean isActive) {
        // The component held by the base listener must be set before the state changes.
        component.setForeground((isActive) ? enabledColor : disabledColor);
    }
}
