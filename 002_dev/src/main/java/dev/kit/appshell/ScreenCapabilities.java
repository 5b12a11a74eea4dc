package dev.kit.appshell;

/**
 * Describes whether or not the screen can perform certain standard actions.
 */
public interface ScreenCapabilities extends AppScreen, ExtraCapabilities {
    /**
     * Each flag tells whether a standard action applies to this screen.
     */
    public boolean isDirty();


    public boolean isReadOnly();


    public boolean isPrintable();


    public boolean isExportable();


    public boolean isSearchable();


    public boolean isReorderable();


    public boolean isSplittable();


    public boolean isFilterable();


    public boolean isMovable();
}
