package dev.kit.appshell;

/**
 * Extra screen capabilities.
 *
 * @see ScreenCapabilities
 */
public interface ExtraCapabilities {
    /**
     * Whether the screen allows editing.
     */
    public boolean isEditable();


    /**
     * Whether the screen may be removed.
     */
    public boolean isRemovable();
}
