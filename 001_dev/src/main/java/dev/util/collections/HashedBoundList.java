package dev.util.collections;

import dev.util.HashedList;
import dev.util.HashedListStrategy;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * HashedBoundList.class
 * 
 * Список, хранящий хеш своих элементов по ключу, который определяется
 * стратегией хеширования.
 */
public class HashedBoundList extends BoundList implements HashedList,
  ContainerListener
{

  /**
   * Уникальный идентификатор сериализации
   */
  public static final long serialVersionUID = -7987271815203275086L;

  /**
   * Стратегия хеширования
   */
  protected HashedListStrategy fHashedListStrategy = null;

  /**
   * Хеш элементов
   */
  protected transient HashMap fElementsHash = new HashMap();

  /**
   * Метод возвращает хеш элементов
   * @return HashMap
   */
  public HashMap getElementsHash()
  {
    // The map is transient and is recreated empty when missing. readObject then refills it.
    if (fElementsHash == null)
    {
      fElementsHash = new HashMap();
    }
    return fElementsHash;
  }

  /**
   * Конструктор
   * @param aList - список, с которым работает слушатель
   * @param aHashedListStrategy - стратегия хеширования
   */
  public HashedBoundList(List aList, HashedListStrategy aHashedListStrategy)
  {
    this(aList, aHashedListStrategy, null);
  }
  
  /**
   * Конструктор
   * @param aList List
   * @param aHashedListStrategy HashedListStrategy
   * @param aContainerListener ContainerListener
   */
  public HashedBoundList(List aList,
    HashedListStrategy aHashedListStrategy,
    ContainerListener aContainerListener)
  {
    super(aList);
    if (aHashedListStrategy == null)
    {
      throw new IllegalArgumentException("A hashed list strategy should be " +
                                         "specified");
    }
    fHashedListStrategy = aHashedListStrategy;
    /*
     * Генерируем событие, чтобы построить начальный кеш
     */
    elementsAdded(aList, this);
    // The list registers itself before any extra listener, so the map is already updated when that
    // listener is called.
    addContainerListener(this);
    if (aContainerListener != null)
    {
      addContainerListener(aContainerListener);
    }
  }

  /**
   * Конструктор
   * @param aProvider - источник основного списка, с которым работает слушатель
   * @param aHashedListStrategy - стратегия хеширования
   */
  public HashedBoundList(ContainedListProvider aProvider,
                         HashedListStrategy aHashedListStrategy)
  {
    super(aProvider);
    if (aHashedListStrategy == null)
    {
      throw new IllegalArgumentException("A hashed list strategy should be " +
                                         "specified");
    }
    fHashedListStrategy = aHashedListStrategy;
    /*
     * Генерируем событие, чтобы построить начальный кеш
     */
    elementsAdded(aProvider.getList(), this);
    addContainerListener(this);
  }

  /**
   * Конструктор
   * @param aHashedListStrategy - стратегия хеширования
   */
  public HashedBoundList(HashedListStrategy aHashedListStrategy)
  {
    // This constructor leaves the contained list unset until setContainedList is called.
    fHashedListStrategy = aHashedListStrategy;
    if (aHashedListStrategy == null)
    {
      throw new IllegalArgumentException("A hashed list strategy should be " +
                                         "specified");
    }
    addContainerListener(this);
  }

  /**
   * Метод возвращает объект по ключу, если такой в списке имеется
   * @param aKey - ключ
   * @return Object - объект
   */
  public Object get(Object aKey)
  {
    HashMap hash = getElementsHash();
    // The map is rebuilt when its size differs from the list's, which catches elements added or
    // removed on the contained list directly. Elements sharing a key keep the sizes apart: two
    // elements with one key give sizes 2 and 1, so each lookup rebuilds.
    if ( (hash == null)
        || (hash.size() != getContainedList().size()))
    {
      rebuildHash();
    }
    return hash.get(aKey);
  }

  /**
   * Возвращает стратегию хеширования
   * @return HashedListStrategy
   */
  public HashedListStrategy getHashedListStrategy()
  {
    return fHashedListStrategy;
  }

  /**
   * Эвент добавления элемента
   * @param anElement - добавленный элемент
   * @param aSource - источник события
   */
  public void elementAdded(Object anElement, Object aSource)
  {
    Object key = getHashedListStrategy().getKeyForObject(anElement);
    // Null keys are not stored here, whereas elementsAdded and rebuildHash store such elements
    // under null.
    if (key != null)
    {
      getElementsHash().put(key, anElement);
    }
  }

  /**
   * Эвент удаления элемента
   * @param anElement - удаленный элемент
   * @param aSource - источник события
   */
  public void elementRemoved(Object anElement, Object aSource)
  {
    // Removal is by key, so it drops whatever element currently holds that key, even if it is a
    // different object.
    getElementsHash().remove(getHashedListStrategy().getKeyForObject(anElement));
  }

  /**
   * Эвент добавления элементов
   * @param anElements - добавленные элементы
   * @param aSource - источник события
   */
  public void elementsAdded(Collection anElements, Object aSource)
  {
    Iterator iter = anElements.iterator();
    Object element;
    while (iter.hasNext())
    {
      element = iter.next();
      getElementsHash().put(getHashedListStrategy().getKeyForObject(element),
                            element);
    }
  }

  /**
   * Эвент удаления элементов
   * @param anElements - удаленные элементы
   * @param aSource - источник события
   */
  public void elementsRemoved(Collection anElements, Object aSource)
  {
    Iterator iter = anElements.iterator();
    Object element;
    while (iter.hasNext())
    {
      element = iter.next();
      getElementsHash().remove(getHashedListStrategy().getKeyForObject(element));
    }
  }

  /**
   * Устанавливает в заданной позиции данный элемент
   * @param anIndex - позиция в списке
   * @param anElement - новый элемент
   * @return Object - элемент, ранее находившийся в этой позиции
   */
  public Object set(int anIndex, Object anElement)
  {
    /*
     * Если нет необходимости вызывать нотификации об изменении элементов,
     * то нет необходимости и удалять вначале замещенный элемент, достаточно
     * добавить новый.
     */
    Object result = null;
    synchronized (fLock)
    {
      if (!fNotifyOnSet)
      {
        // Without notification, BoundList fires no events, so the map is maintained here: the old
        // element's key is dropped, then the new element is indexed.
        result = getContainedList().set(anIndex, anElement);
        if (result != null)
        {
          getElementsHash().remove(getHashedListStrategy().getKeyForObject(result));
        }
        updateHash(anElement);
      }
      else
      {
        // With notification, the remove and add events reach this object as a listener and update
        // the map.
        result = super.set(anIndex, anElement);
      }
    }
    return result;
  }
  
  /**
   * Дополняет хеш переданным элементом. Если в хеш-таблице уже имеется элемент
   * с такими же "ключевыми" данными, то он в хеш-таблице будет перезаписан
   * @param anElement Object
   */
  public void updateHash(Object anElement)
  {
    // The entry whose value equals the element is dropped first, which clears it from a stale key
    // when the element's key data changed. The element is then stored under its current key. Only
    // the first equal value is dropped.
    synchronized ( getElementsHash() )
    {
      Iterator iterator = getElementsHash().keySet().iterator();
      Object key;
      while ( iterator.hasNext() )
      {
        key = iterator.next();
        /*
         * Объекты в хеше можно не сравнивать по ключу стратегии хеширования,
         * поскольку хеш-таблица всегда индексируется по этому ключу и при
         * добавлении элемента по такому ключу он просто не попадет в
         * итератор.
         */
        if ( getElementsHash().get(key).equals(anElement) )
        {
          iterator.remove();
          break;
        }
      }
      getElementsHash().put( getHashedListStrategy().getKeyForObject(anElement),
                             anElement );
    }
  }

  /**
   * Перестраивает хеш
   */
  public void rebuildHash()
  {
    // When several elements share a key, the last one in list order wins.
    synchronized (getElementsHash())
    {
      getElementsHash().clear();
      Iterator iter = getContainedList().iterator();
      Object element;
      while (iter.hasNext())
      {
        element = iter.next();
        getElementsHash().put(getHashedListStrategy().getKeyForObject(element),
                              element);
      }
    }
  }

  /**
   * Проверяет наличие в списке данного элемента
   *
   * @param anElement - элемент
   * @return boolean - true в случае успеха
   */
  public boolean contains(Object anElement)
  {
    // Membership is by key, so an element counts as present when any element with the same key is.
    // The map is used as is, without the size check done in get.
    return getElementsHash().containsKey(getHashedListStrategy().
                                         getKeyForObject(anElement));
  }

  /**
   * Проверяет наличие в списке всех элементов специфицированной коллекции
   *
   * @param anElements - коллекция
   * @return boolean - true в случае успеха
   */
  public boolean containsAll(Collection anElements)
  {
    if (anElements == null)
    {
      throw new IllegalArgumentException("Collection should be specified");
    }
    // An empty collection gives false.
    if (!anElements.isEmpty())
    {
      Iterator iter = anElements.iterator();
      Object element;
      while (iter.hasNext())
      {
        element = iter.next();
        if (!contains(element))
        {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Связанный с этим списком список, работающий только "на чтение"
   */
  protected transient ReadOnlyHashedBoundList fReadOnlyHashedBoundList = null;

  /**
   * Получить список, работающий только "на чтение".
   * @return ReadOnlyHashedBoundList
   */
  public ReadOnlyHashedBoundList getReadOnlyHashedBoundList()
  {
    // The view is created once and reads through this list. Its constructor indexes the current
    // elements. The listener added here forwards every later event to the view's listeners, the
    // view itself first, which keeps its map in step. The field is transient, so after
    // deserialization a new view and forwarder are made on first use.
    if (fReadOnlyHashedBoundList == null)
    {
      fReadOnlyHashedBoundList = new ReadOnlyHashedBoundList(this, getHashedListStrategy());
      addContainerListener(new ContainerListener()
      {
        public void elementAdded(Object anElement, Object aSource)
        {
          fReadOnlyHashedBoundList.fireAddElement(anElement);
        }

        public void elementRemoved(Object anElement, Object aSource)
        {
          fReadOnlyHashedBoundList.fireRemoveElement(anElement);
        }

        public void elementsAdded(Collection anElements, Object aSource)
        {
          fReadOnlyHashedBoundList.fireAddElements(anElements);
        }

        public void elementsRemoved(Collection anElements, Object aSource)
        {
          fReadOnlyHashedBoundList.fireRemoveElements(anElements);
        }
      });
    }
    return fReadOnlyHashedBoundList;
  }

  /**
   * Список слушателей не сериализуется, поэтому после восстановления
   * объекта он должен быть явно заново добавлен как слушатель.
   * @throws IOException, ClassNotFoundException
   * @param in ObjectInputStream
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    // The map is rebuilt from the restored list and the object re-registers itself. Listeners
    // added before serialization are not restored.
    in.defaultReadObject();
    rebuildHash();
    addContainerListener(this);
  }

  public static void main(String[] args)
  {
    HashedBoundList list = new HashedBoundList(new ArrayList(), new HashedListStrategy(){
        public Object getKeyForObject(Object aKey)
        {
          return aKey.toString();
        }
      });
    // Prints 0, then 1 after the add, since the view reads through this list and its map is fed by
    // the forwarded event.
    System.out.println(list.getReadOnlyHashedBoundList().size());
    list.add("1111111");
    System.out.println(list.getReadOnlyHashedBoundList().size());
  }

}
