package dev.kit.appshell;

/**
 * Generic interface for a component that supplies a screen object.  This interface allows a
 * container to look up objects that implement {@link AppScreen} when only a reference to the top
 * level component is available.
 */
public interface AppScreenProvider {
    /**
     * Lets a container reach the screen when it holds only the top-level component.
     */
    public AppScreen getScreen();
}
