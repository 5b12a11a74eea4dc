package dev.util.collections;

import dev.util.HashedListStrategy;
import dev.util.ReadOnlyHashedList;

import java.util.Collection;
import java.util.List;

/**
 * ReadOnlyHashedBoundList.class
 * 
 * "Нередактируемая субкласс" класса HashedBoundList, позволяющий из "чистого списка"
 * сделать список, работающий "только на чтение".
 */
public class ReadOnlyHashedBoundList extends HashedBoundList
  implements ReadOnlyHashedList
{

  /**
   * Конструктор
   * @param aList - список, с которым работает слушатель
   * @param aHashedListStrategy - стратегия хеширования
   */
  public ReadOnlyHashedBoundList(List aList,
                         HashedListStrategy aHashedListStrategy)
  {
    // The inherited constructors index the existing elements by a direct call, not through the
    // hooks, so building over a filled list succeeds.
    super(aList, aHashedListStrategy);
  }

  /**
   * Конструктор
   * @param aProvider - источник основного списка, с которым работает слушатель
   * @param aHashedListStrategy - стратегия хеширования
   */
  public ReadOnlyHashedBoundList(ContainedListProvider aProvider,
                         HashedListStrategy aHashedListStrategy)
  {
    super(aProvider, aHashedListStrategy);
  }

  /**
   * Конструктор
   * @param aHashedListStrategy - стратегия хеширования
   */
  public ReadOnlyHashedBoundList(HashedListStrategy aHashedListStrategy)
  {
    super(aHashedListStrategy);
  }


  /**
   * Добавление элемента запрещено
   * @param anElement Object
   * @return boolean
   * @throws UnsupportedOperationException - доступ к списку только "на чтение"
   */
  protected boolean beforeAddElement(Object anElement)
  {
    // Throwing instead of returning false makes every mutator that asks this hook fail before the
    // list changes.
    throw new UnsupportedOperationException("Read-only list can't be modified");
  }

  /**
   * Удаление элемента запрещено
   * @param anElement Object
   * @return boolean
   * @throws UnsupportedOperationException - доступ к списку только "на чтение"
   */
  protected boolean beforeRemoveElement(Object anElement)
  {
    // Iterator remove() ends here through remove(int).
    throw new UnsupportedOperationException("Read-only list can't be modified");
  }

  /**
   * Добавление элементов запрещено
   * @param anElements Collection
   * @return boolean
   * @throws UnsupportedOperationException - доступ к списку только "на чтение"
   */
  protected boolean beforeAddElements(Collection anElements)
  {
    throw new UnsupportedOperationException("Read-only list can't be modified");
  }

  /**
   * Удаление элементов запрещено
   * @param anElements Collection
   * @return boolean
   * @throws UnsupportedOperationException - доступ к списку только "на чтение"
   */
  protected boolean beforeRemoveElements(Collection anElements)
  {
    // clear() reaches this hook through removeAll and fails the same way.
    throw new UnsupportedOperationException("Read-only list can't be modified");
  }

}
