package dev.util.collections;

import java.io.Serializable;
import java.util.List;

/**
 * Источник списка, с которым работает ListProxy.
 */
public interface ContainedListProvider extends Serializable
{
  /**
   * The list must be serializable along with its provider.
   */
  public List getList();
}
