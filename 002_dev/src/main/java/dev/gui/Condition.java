package dev.gui;

/**
 * A condition that can be checked.
 */
public interface Condition {

    /**
     * Return true if this condition has been satisfied.
     */
    boolean isSatisfied();
}
