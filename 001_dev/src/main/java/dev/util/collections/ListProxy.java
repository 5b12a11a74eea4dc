package dev.util.collections;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * ListProxy.class
 * 
 * Прокси для списка.
 */
public abstract class ListProxy implements List, Cloneable, Serializable
{
  /**
   * Уникальный идентификатор сериализации
   */
  public static final long serialVersionUID = 1L;

  /**
   * Источник списка, обрабатываемого прокси
   */
  protected ContainedListProvider fListProvider = null;

  /**
   * Конструктор
   * @param aListProvider ContainedListProvider
   */
  public ListProxy(ContainedListProvider aListProvider)
  {
    fListProvider = aListProvider;
  }

  /**
   * Конструктор
   * @param aContainedList - список, обрабатываемый прокси
   */
  public ListProxy(final List aContainedList)
  {
    // The list is captured by an anonymous provider, which is serialized with the proxy together
    // with the list it holds.
    fListProvider = new ContainedListProvider()
    {
      public static final long serialVersionUID = -2015289497763856481L;

      public List getList()
      {
        return aContainedList;
      }
    };
  }

  /**
   * Конструктор
   */
  public ListProxy()
  {
  }

  /**
   * Метод возвращает список, обрабатываемый прокси
   * @return List
   */
  public List getContainedList()
  {
    // Without a provider there is no list. Only iterator() handles that case; the other delegating
    // methods need a list.
    if (fListProvider == null)
    {
      return null;
    }
    else
    {
      // The provider is asked on every call, so it can supply a different list each time.
      return fListProvider.getList();
    }
  }

  /**
   * Метод устанавливает список, обрабатываемый прокси
   * @param aContainedList List
   */
  public void setContainedList(final List aContainedList)
  {
    // Replacing the list fires no events and does not touch any hash kept by subclasses.
    fListProvider = new ContainedListProvider()
    {
      public static final long serialVersionUID = -370340627043000810L;

      public List getList()
      {
        return aContainedList;
      }
    };
  }

  /**
   * Проверяет наличие в списке данного элемента
   *
   * @param anElement - элемент
   * @return boolean - true в случае успеха
   */
  public boolean contains(Object anElement)
  {
    return getContainedList().contains(anElement);
  }

  /**
   * Проверяет наличие в списке всех элементов специфицированной коллекции
   *
   * @param anElements - коллекция
   * @return boolean - true в случае успеха
   */
  public boolean containsAll(Collection anElements)
  {
    return getContainedList().containsAll(anElements);
  }

  /**
   * Метод возвращает объект под индексом, если такой в списке имеется
   * @param anIndex - индекс
   * @return Object - объект
   */
  public Object get(int anIndex)
  {
    return getContainedList().get(anIndex);
  }

  /**
   * Возвращает индекс первого вхождения данного элемента в список
   *
   * @param anElement - элемент
   * @return int - индекс или -1
   */
  public int indexOf(Object anElement)
  {
    return getContainedList().indexOf(anElement);
  }

  /**
   * Проверяет, пуст ли список
   *
   * @return boolean - true, если список пуст
   */
  public boolean isEmpty()
  {
    return getContainedList().isEmpty();
  }

  /**
   * Возвращает итератор
   * @return Iterator
   */
  public Iterator iterator()
  {
    if (getContainedList() != null)
    {
      return getContainedList().iterator();
    }
    else
    {
      // An empty iterator is returned when no list is set.
      return Collections.EMPTY_LIST.iterator();
    }
  }

  /**
   * Возвращает итератор списка
   * @return ListIterator
   */
  public ListIterator listIterator()
  {
    // These iterators, and the views from subList, act on the contained list directly, bypassing
    // any hooks or events a subclass adds to its own methods.
    return getContainedList().listIterator();
  }

  /**
   * Возвращает итератор списка по списку начиная с указанного индекса
   * @param anIndex int
   * @return ListIterator
   */
  public ListIterator listIterator(int anIndex)
  {
    return getContainedList().listIterator(anIndex);
  }

  /**
   * Метод возвращает индекс последнего вхождения объекта, если таковой в списке имеется
   * @param anElement - адресуемый объект
   * @return int
   */
  public int lastIndexOf(Object anElement)
  {
    return getContainedList().lastIndexOf(anElement);
  }

  /**
   * Метод возвращает размер главного списка, с которым работает объект
   * @return int - размер
   */
  public int size()
  {
    return getContainedList().size();
  }

  /**
   * Метод возвращает часть содержащегося списка от aFromIndex до aToIndex
   * @param aFromIndex - начальный индекс
   * @param aToIndex - конечный индекс
   * @return List
   */
  public List subList(int aFromIndex, int aToIndex)
  {
    return getContainedList().subList(aFromIndex, aToIndex);
  }

  /**
   * Метод возвращает массив элементов списка
   * @return Object[]
   */
  public Object[] toArray()
  {
    return getContainedList().toArray();
  }

  /**
   * Метод возвращает массив элементов списка
   * @return Object[]
   */
  public Object[] toArray(Object[] anArray)
  {
    return getContainedList().toArray(anArray);
  }

}
