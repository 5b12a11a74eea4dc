package dev.gui;

/**
 * Callback that consumes one value of type T and returns nothing.
 */
public interface Handler<T> {
  void handle(T input);
}
