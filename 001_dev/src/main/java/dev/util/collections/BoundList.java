package dev.util.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * BoundList.class
 * 
 * Модификация класса <code>BoundList</code>, допускающая использовать
 * динамически определяемый список в качестве источника данных.
 */
public class BoundList extends ListProxy
{

  /**
   * Уникальный идентификатор сериализации
   */
  public static final long serialVersionUID = 3392510652753377744L;

  /**
   * Список слушателей событий
   */
  private transient Vector fListeners = new Vector(INITIAL_LISTENERS_COUNT);

  /**
   * Источник событий
   */
  protected Object fEventSource = this;

  /**
   * Объект-замок для синхронизации обращения к методам
   */
  protected Object fLock = this;

  /**
   * Конструктор
   * @param aList - список, обрабатываемый прокси
   */
  public BoundList(List aList)
  {
    super(aList);
  }

  /**
   * Конструктор
   * @param aList - список, обрабатываемый прокси
   * @param l - слушатель событий
   */
  public BoundList(List aList, ContainerListener l)
  {
    this(aList);
    addContainerListener(l);
  }

  /**
   * Конструктор
   * @param aProvider - источник списка, обрабатываемого прокси
   */
  public BoundList(ContainedListProvider aProvider)
  {
    super(aProvider);
  }

  /**
   * Конструктор
   */
  public BoundList()
  {
    super();
  }

  /**
   * Устанавливает замок
   * @param aLock - новый замок
   */
  public void setLock(Object aLock)
  {
    // The lock can be replaced only while it is still the object itself. Once a different lock is
    // set, a second call throws. Passing this keeps it replaceable.
    if (fLock != this)
    {
      throw new IllegalArgumentException("Lock is already specified");
    }
    fLock = aLock;
  }

  /**
   * Устанавливает источник событий
   * @param aSource - новый источник событий
   */
  public void setEventSource(Object aSource)
  {
    fEventSource = aSource;
  }

  /**
   * Добавляет элемент в список в указанную позицию
   * @param anIndex - позиция для вставки элемента
   * @param anElement - элемент, вставляемый в список
   */
  public void add(int anIndex, Object anElement)
  {
    // Every mutator holds fLock while it asks the hook, changes the list and fires, so listeners
    // run inside the lock and see the change already applied.
    synchronized (fLock)
    {
      // If the hook returns false, the list is left untouched and nothing is fired.
      if (beforeAddElement(anElement))
      {
        getContainedList().add(anIndex, anElement);
        fireAddElement(anElement);
      }
    }
  }

  /**
   * Удаляет все элементы из списка, не принадлежащие специфицированной
   * коллекции
   * @param anElements - коллекция
   * @return boolean - true в случае успеха
   */
  public boolean retainAll(Collection anElements)
  {
    boolean result = false;
    synchronized (fLock)
    {
      // The elements to drop are collected first, because after retainAll they are gone and both
      // the hook and the listeners need them. Example: list [a, b, c] with anElements {b} gives
      // [a, c].
      Collection elementsToRemove = new ArrayList();
      Iterator iter = getContainedList().iterator();
      Object element;
      while (iter.hasNext())
      {
        element = iter.next();
        if (!anElements.contains(element))
        {
          elementsToRemove.add(element);
        }
      }
      if (beforeRemoveElements(elementsToRemove))
      {
        result = getContainedList().retainAll(anElements);
        // Listeners hear of the removal only when the list actually changed.
        if (result)
        {
          fireRemoveElements(elementsToRemove);
        }
      }
    }
    return result;
  }

  /**
  * Возвращает true, если при изменении элементов в списке вызываются
  * нотификации для изменяемых элементов
  * @return boolean
  */
  public boolean isNotifyOnSet()
  {
    return fNotifyOnSet;
  }

  /**
  * Устанавливает в true, если при изменении элементов в списке необходимо
  * вызывать нотификации для изменяемых элементов
  * @param aNotifyOnSet boolean
  */
  public void setNotifyOnSet(boolean aNotifyOnSet)
  {
    fNotifyOnSet = aNotifyOnSet;
  }

  /**
  * Значение флага возвращается методом isNotifyOnSet, по умолчанию флаг
  * установлен в true
  */
  protected boolean fNotifyOnSet = true;

  /**
   * Начальная емкость списка слушателей
   */
  public static final int INITIAL_LISTENERS_COUNT = 2;

  /**
   * Устанавливает в заданной позиции данный элемент
   * @param anIndex - позиция в списке
   * @param anElement - новый элемент
   * @return Object - элемент, ранее находившийся в этой позиции
   */
  public Object set(int anIndex, Object anElement)
  {
    synchronized (fLock)
    {
      // A replacement is reported as removal of the old element followed by addition of the new
      // one, and both hooks must agree. If either refuses, the list stays as it was, but the
      // current element is still returned.
      if (fNotifyOnSet)
      {
        Object result = getContainedList().get(anIndex);
        if (beforeRemoveElement(result) && beforeAddElement(anElement))
        {
          getContainedList().set(anIndex, anElement);
          fireRemoveElement(result);
          fireAddElement(anElement);
        }
        return result;
      }
      else
      {
        // Without notification, no hook runs and no event is fired.
        return getContainedList().set(anIndex, anElement);
      }
    }
  }

  /**
   * Добавляет элемент в список
   * @param anElement - элемент, вставляемый в список
   * @return boolean - true в случае успеха
   */
  public boolean add(Object anElement)
  {
    boolean result = false;
    synchronized (fLock)
    {
      if (beforeAddElement(anElement))
      {
        result = getContainedList().add(anElement);
        // The event follows only if the contained list reports a change.
        if (result)
        {
          fireAddElement(anElement);
        }
      }
    }
    return result;
  }

  /**
   * Добавляет в список все элементы специфицированной коллекции
   * @param anElements - коллекция
   * @return boolean - true в случае успеха
   */
  public boolean addAll(Collection anElements)
  {
    boolean result = false;
    synchronized (fLock)
    {
      if (beforeAddElements(anElements))
      {
        // Listeners receive the same collection that was passed in.
        result = getContainedList().addAll(anElements);
        if (result)
        {
          fireAddElements(anElements);
        }
      }
    }
    return result;
  }

  /**
   * Перемещает элемент в конец списка (если элемент не найден в списке,
   * ничего не происходит).
   * @param aObject - объект, который надо переместить в конец списка
   * @return boolean - true, если объект найден в списке и перемещен
   */
  public boolean moveToTail(Object aObject)
  {
    synchronized (fLock)
    {
      // Reordering runs no hook and fires no event, because the element stays in the list and
      // membership does not change. Only the first equal element moves.
      int index = getContainedList().indexOf(aObject);
      if (index != -1)
      {
        getContainedList().remove(index);
        getContainedList().add(aObject);
        return true;
      }
      else
      {
        return false;
      }
    }
  }

  /**
   * Перемещает элемент в начало списка (если элемент не найден в списке,
   * ничего не происходит).
   * @param aObject - объект, который надо переместить в начало списка
   * @return boolean - true, если объект найден в списке и перемещен
   */
  public boolean moveToHead(Object aObject)
  {
    synchronized (fLock)
    {
      // Same rules as moveToTail: no hook, no event, and only the first equal element moves.
      List containedList = getContainedList();
      int index = containedList.indexOf(aObject);
      if (index != -1)
      {
        containedList.remove(index);
        containedList.add(0, aObject);
        return true;
      }
      else
      {
        return false;
      }
    }
  }

  /**
   * Удаляет из списка все элементы, принадлежащие специфицированной коллекции
   * @param anElements - коллекция
   * @return boolean - true в случае успеха
   */
  public boolean removeAll(Collection anElements)
  {
    boolean result = false;
    synchronized (fLock)
    {
      if (beforeRemoveElements(anElements))
      {
        // Listeners receive the argument collection itself, so it may hold elements that were not
        // in the list.
        result = getContainedList().removeAll(anElements);
        if (result)
        {
          fireRemoveElements(anElements);
        }
      }
    }
    return result;
  }

  /**
   * Удаляет все элементы из списка
   */
  public void clear()
  {
    // Clearing goes through removeAll so that hooks and events apply. The copy matters: passing
    // the contained list itself would hand listeners a collection that removeAll has just emptied.
    removeAll(new ArrayList(getContainedList()));
  }

  /**
   * Добавляет в список все элементы специфицированной коллекции
   * начиная с определенной позиции
   * @param anIndex - индекс вставляемого элемента
   * @param anElements - коллекция
   * @return boolean - true в случае успеха
   */
  public boolean addAll(int anIndex, Collection anElements)
  {
    boolean result = false;
    synchronized (fLock)
    {
      if (beforeAddElements(anElements))
      {
        result = getContainedList().addAll(anIndex, anElements);
        if (result)
        {
          fireAddElements(anElements);
        }
      }
    }
    return result;
  }

  /**
   * Удаляет из списка данный элемент
   * @param anElement - элемент, подлежащий удалению из списка
   * @return boolean - true в случае успеха
   */
  public boolean remove(Object anElement)
  {
    boolean result = false;
    synchronized (fLock)
    {
      if (beforeRemoveElement(anElement))
      {
        result = getContainedList().remove(anElement);
        if (result)
        {
          fireRemoveElement(anElement);
        }
      }
    }
    return result;
  }

  /**
   * Удаляет из списка элемент, расположенный в заданной позиции
   * @param anIndex - позиция
   * @return Object - удаленный элемент
   */
  public Object remove(int anIndex)
  {
    Object result = null;
    synchronized (fLock)
    {
      // The element is read first so the hook can judge it. An invalid index throws from get
      // before any hook runs. A refused removal returns null, the same as removing a null element.
      if (beforeRemoveElement(getContainedList().get(anIndex)))
      {
        result = getContainedList().remove(anIndex);
        fireRemoveElement(result);
      }
    }
    return result;
  }

  /**
   * Возвращает итератор
   * @return Iterator
   */
  public Iterator iterator()
  {
    // Iteration goes through BoundListIterator so that removals and insertions made through the
    // iterator pass the hooks and fire events.
    return listIterator();
  }

  /**
   * Возвращает итератор списка
   * @return ListIterator
   */
  public ListIterator listIterator()
  {
    return new BoundListIterator(this, 0);
  }

  /**
   * Возвращает итератор списка по списку начиная с указанного индекса
   * @param anIndex int
   * @return ListIterator
   */
  public ListIterator listIterator(int anIndex)
  {
    return new BoundListIterator(this, anIndex);
  }

  /**
   * Метод позволяет модифицировать элемент, до того как он будет добавлен
   * @param anElement Object
   * @return boolean - если метод возвращает false, элемент не будет добавлен
   * в список
   */
  protected boolean beforeAddElement(Object anElement)
  {
    // The default hooks allow everything. Subclasses may return false to veto or throw to forbid.
    // Hooks run inside fLock, before the list changes.
    return true;
  }

  /**
   * Метод позволяет модифицировать элемент, перед тем как он будет удален
   * из списка
   * @param anElement Object
   * @return boolean - если метод возвращает false, элемент не будет удален
   * из списка
   */
  protected boolean beforeRemoveElement(Object anElement)
  {
    return true;
  }

  /**
   * Метод позволяет модифицировать элемент, до того как он будет добавлен
   * @param anElements Collection
   * @return boolean - если метод возвращает false, элементы не будут
   * добавлены в список
   */
  protected boolean beforeAddElements(Collection anElements)
  {
    return true;
  }

  /**
   * Метод позволяет модифицировать элемент, перед тем как он будет удален
   * из списка
   * @param anElements Collection
   * @return boolean - если метод возвращает false, элементы не будут
   * удалены из списка
   */
  protected boolean beforeRemoveElements(Collection anElements)
  {
    return true;
  }

  /**
   * Добавляет слушателя событий
   * @param aListener - слушатель событий
   */
  public synchronized void addContainerListener(ContainerListener aListener)
  {
    // fListeners is transient, so it is null after deserialization and is recreated here. These
    // methods lock the object itself, not fLock.
    if (fListeners == null)
    {
      fListeners = new Vector(INITIAL_LISTENERS_COUNT);
    }
    fListeners.add(aListener);
  }

  /**
   * Удаляет слушателя событий
   * @param aListener - слушатель событий
   */
  public synchronized void removeContainerListener(ContainerListener aListener)
  {
    if (fListeners == null)
    {
      return;
    }
    fListeners.remove(aListener);
  }

  /**
   * Посылает событие о добалении элемента
   * @param aElement - добавленный элемент
   */
  protected void fireAddElement(Object aElement)
  {
    if (fListeners == null)
    {
      return;
    }
    // The listeners are copied first, so a listener that adds or removes listeners during dispatch
    // affects only later events. Null entries are skipped.
    Object[] listeners = fListeners.toArray();
    int listenersSize = listeners.length;
    for (int i = 0; i < listenersSize; i++)
    {
      ContainerListener listener = (ContainerListener)listeners[i];
      if (listener != null)
      {
        listener.elementAdded(aElement, fEventSource);
      }
    }
  }

  /**
   * Посылает событие об удалении элемента
   * @param aElement - удаленный элемент
   */
  protected void fireRemoveElement(Object aElement)
  {
    if (fListeners == null)
    {
      return;
    }
    Object[] listeners = fListeners.toArray();
    int listenersSize = listeners.length;
    for (int i = 0; i < listenersSize; i++)
    {
      ContainerListener listener = (ContainerListener)listeners[i];
      if (listener != null)
      {
        listener.elementRemoved(aElement, fEventSource);
      }
    }
  }

  /**
   * Посылает событие о добалении элементов
   * @param anElements - добавленные элементы
   */
  protected void fireAddElements(Collection anElements)
  {
    if (fListeners == null)
    {
      return;
    }
    Object[] listeners = fListeners.toArray();
    int listenersSize = listeners.length;
    for (int i = 0; i < listenersSize; i++)
    {
      ContainerListener listener = (ContainerListener)listeners[i];
      if (listener != null)
      {
        listener.elementsAdded(anElements, fEventSource);
      }
    }
  }

  /**
   * Посылает событие об удалении элементов
   * @param anElements - удаленные элементы
   */
  protected void fireRemoveElements(Collection anElements)
  {
    if (fListeners == null)
    {
      return;
    }
    Object[] listeners = fListeners.toArray();
    int listenersSize = listeners.length;
    for (int i = 0; i < listenersSize; i++)
    {
      ContainerListener listener = (ContainerListener)listeners[i];
      if (listener != null)
      {
        listener.elementsRemoved(anElements, fEventSource);
      }
    }
  }

  /**
   * This cursor-based iterator reads through get and writes through the BoundList methods, so
   * every change made through it is vetted and announced. fIndex is the position of the next
   * element. fLastIndex is the element last returned, or -1 when there is none to remove or set.
   */
  class BoundListIterator implements ListIterator
  {

    private int fIndex = 0;
    private BoundList fList = null;
    private int fLastIndex = -1;

    public BoundListIterator(BoundList aList, int aInitialIndex)
    {
      fIndex = aInitialIndex;
      fList = aList;
    }

    public void add(Object obj)
    {
      // The new element goes before the cursor, and the cursor moves past it. Clearing fLastIndex
      // means that remove() or set() directly after add() passes -1 to the list, which a standard
      // List rejects with IndexOutOfBoundsException.
      fList.add(fIndex, obj);
      fIndex++;
      fLastIndex = -1;
    }

    public boolean hasNext()
    {
      return fIndex <= fList.size() - 1;
    }

    public boolean hasPrevious()
    {
      return fIndex > 0;
    }

    public Object next()
    {
      // Past the end, get throws IndexOutOfBoundsException.
      Object result = fList.get(fIndex);
      fLastIndex = fIndex;
      fIndex++;
      return result;
    }

    public int nextIndex()
    {
      return fIndex;
    }

    public Object previous()
    {
      // The cursor steps back first, so the returned element is the one now at fIndex, and a
      // following remove() deletes it without moving the cursor.
      fIndex--;
      Object result = fList.get(fIndex);
      fLastIndex = fIndex;
      return result;
    }

    public int previousIndex()
    {
      int result = fIndex - 1;
      if (result < 0)
      {
        result = -1;
      }
      return result;
    }

    public void remove()
    {
      // After next(), fLastIndex is fIndex - 1, so the cursor steps back with the list. After
      // previous() the two are equal and the cursor stays. Example: in [a, b, c], two next() calls
      // leave fIndex 2 and fLastIndex 1; remove() deletes b, fIndex becomes 1, and next() returns
      // c.
      fList.remove(fLastIndex);
      if (fLastIndex < fIndex)
      {
        fIndex--;
      }
      fLastIndex = -1;
    }

    public void set(Object obj)
    {
      // fLastIndex is kept, so set() may be repeated on the same element.
      fList.set(fLastIndex, obj);
    }

  }

}
