/*
 * Listener with a single callback for grid events that takes no arguments.
 */
package com.jp.comp.grid;

import java.util.EventListener;

public interface GridEventListener extends EventListener {
  public void onEvent();
  }
