package dev.kit.appshell;

import javax.swing.Icon;

/**
 * A set of icons that represents an <code>AppScreen</code>.
 *
 * @see AppScreen
 */
public interface IconSet {
    /**
     * Returns a small icon appropriate for a menu, toolbar, or tree item.
     *
     * @return The smallIcon value
     */
    Icon getSmallIcon();


    /**
     * Returns a large icon appropriate for labelling a button.
     *
     * @return The largeIcon value
     */
    Icon getLargeIcon();


    /**
     * Returns an icon for a disabled component.
     *
     * @return The disabledIcon value
     */
    Icon getDisabledIcon();


    /**
     * Returns an icon for a selected component.
     *
     * @return The selectedIcon value
     */
    Icon getSelectedIcon();
}
