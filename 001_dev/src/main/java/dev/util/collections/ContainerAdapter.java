package dev.util.collections;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

/**
 * A listener with empty single-element callbacks. Bulk callbacks are split into one single-element
 * call per item, in iteration order, so a subclass that overrides only elementAdded and
 * elementRemoved still hears bulk changes.
 */
public class ContainerAdapter implements ContainerListener, Serializable
{

  /**
   * Уникальный идентификатор сериализации
   */
  public static final long serialVersionUID = 1L;

  /**
   * Событие о добалении элемента
   * @param anElement - добавленный элемент
   * @param aSource - источник события
   */
  public void elementAdded(Object anElement, Object aSource)
  {
  }

  /**
   * Событие об удалении элемента
   * @param anElement - удаленный элемент
   * @param aSource - источник события
   */
  public void elementRemoved(Object anElement, Object aSource)
  {
  }

  /**
   * Событие о добалении элементов
   * @param anElements - добавленные элементы
   * @param aSource - источник события
   */
  public void elementsAdded(Collection anElements, Object aSource)
  {
    Iterator elements = anElements.iterator();
    while (elements.hasNext())
    {
      elementAdded(elements.next(), aSource);
    }
  }

  /**
   * Событие об удалении элементов
   * @param anElements - удаленные элементы
   * @param aSource - источник события
   */
  public void elementsRemoved(Collection anElements, Object aSource)
  {
    Iterator elements = anElements.iterator();
    while (elements.hasNext())
    {
      elementRemoved(elements.next(), aSource);
    }
  }

}
