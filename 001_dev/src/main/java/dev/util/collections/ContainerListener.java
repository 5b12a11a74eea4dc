/*
 * Callbacks for changes to a list's contents, for one element or a whole collection at a time;
 * each passes the element or elements and the object that reports the change.
 */
package dev.util.collections;

import java.util.Collection;
import java.util.EventListener;

/**
 * Слушатель изменений содержимого списка.
 */
public interface ContainerListener extends EventListener
{
  public void elementAdded(Object anElement, Object aSource);

  public void elementRemoved(Object anElement, Object aSource);

  public void elementsAdded(Collection anElements, Object aSource);

  public void elementsRemoved(Collection anElements, Object aSource);
}
