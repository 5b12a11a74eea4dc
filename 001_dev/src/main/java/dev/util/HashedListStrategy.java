package dev.util;

import java.io.Serializable;

/**
 * Стратегия хеширования: ключ, по которому список хранит свой элемент.
 */
public interface HashedListStrategy extends Serializable
{
  /**
   * The key under which a list stores anObject. Implementations must be serializable.
   */
  public Object getKeyForObject(Object anObject);
}
