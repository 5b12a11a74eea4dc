package dev.util;

import java.util.List;

/**
 * Список, элементы которого доступны по ключу стратегии хеширования.
 */
public interface HashedList extends List
{
  /**
   * Overloads List.get(int): an Integer argument calls this key lookup, while an int calls the
   * index lookup.
   */
  public Object get(Object aKey);
}
