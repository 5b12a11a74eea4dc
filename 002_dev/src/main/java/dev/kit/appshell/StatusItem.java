package dev.kit.appshell;

/**
 * An area on an application's status bar that is used for message or interface elements.
 */
public interface StatusItem {
    /**
     * Indicates if the label for the cell is active
     *
     * @return The active value
     */
    public boolean isActive();


    /**
     * Assigns the label to the cell
     *
     * @param label the text shown in the label
     */
    public void setLabel(String label);


    /**
     * Activates or deactivates the label for the cell
     *
     * @param active the new active value
     */
    public void setActive(boolean active);


    /**
     * A string representing the UI component
     *
     * @return The Label value
     */
    public String getLabel();
}
