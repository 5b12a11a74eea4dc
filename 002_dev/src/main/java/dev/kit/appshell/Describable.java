package dev.kit.appshell;

/**
 * A user interface element that can be described.
 *
 */
public interface Describable {
    /**
     * Gets a key that identifies the component.
     *
     * @return The key value
     */
    String getKey();


    /**
     * Gets a description of the component.
     *
     * @return The Description value
     */
    String getDescription();
}
