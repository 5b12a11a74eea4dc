package dev.kit.appshell;

/**
 * An optional UI element that can be turned on or off.
 */
public interface ToggleableElement extends AppElement {
    /**
     * Indicates if the element is currently selected.
     *
     * @return The selected value
     */
    public boolean isSelected();


    /**
     * Sets the selection of the element
     *
     * @param isSelected The new selected value
     */
    public void setSelected(boolean isSelected);


    /**
     * Returns an AppObject, while setModel from AppElement accepts any Object.
     */
    public AppObject getModel();
}
