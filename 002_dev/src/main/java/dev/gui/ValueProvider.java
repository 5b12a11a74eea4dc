package dev.gui;

/**
 * Supplies a value of type T on demand, taking no arguments.
 */
public interface ValueProvider<T> {
  T get();
}
