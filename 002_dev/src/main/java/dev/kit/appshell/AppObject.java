package dev.kit.appshell;

/**
 * A marker interface for most objects used in an application.
 */
public interface AppObject {
}
