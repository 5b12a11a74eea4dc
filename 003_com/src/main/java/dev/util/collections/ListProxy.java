package dev.util.collections;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * The ListProxy Class implements the List interface by containing a list internally
 * an redirects all the method calls to it.  This is useful in situations where you need 
 * to implement behavior differently when you access a list.  By declaring the essential list
 * behavior here, you can extend it to change the access behavior in your subclass as opposed to passing
 * the list as a parameter. 
 *
 */
public abstract class ListProxy implements List, Cloneable, Serializable {
	public static final long serialVersionUID = 1L;
  /**
   * An object that provides access to a collection.
   */
  protected ContainedListProvider fListProvider = null;	
    /**
     * Shared flag; when set, loops in the list classes stop after their first pass.
     */
    public static boolean abortFlag;

/**
 * The primary constructor which allows you to use a ContainedListProvider object for your lists.
 * 
 * @param containedListProvider the provider that will be queried for the underlying list
 */
public ListProxy(ContainedListProvider containedListProvider) {
  super();
  fListProvider = containedListProvider;
}

/**
 * The constructor you use if you don't need a special ContainedListProvider object
 * 
 * @param containedList the underlying list to deal with.
 */
public ListProxy(final List containedList) {
  super();
  fListProvider = new ContainedListProvider() {
    public List getList() {
      return containedList;
    }
  };
}

/**
 * Creates a proxy without a list provider.
 */
public ListProxy() {
  super();
}

/**
 * Gets the list which this class deals with extensively.
 * 
 * @return the list which this class deals with extensively.
 */
public List getContainedList() {
  if (fListProvider == null) {
    return null;
  }
  return fListProvider.getList();
}


/**
 * sets the list which this class deals with extensively.
 * 
 * @param containedList the list which to deals with
 */
public void setContainedList(final List containedList) {
  fListProvider = new ContainedListProvider() {
    public List getList() {
      return containedList;
    }
  };
}


public boolean contains(Object obj) {
  return getContainedList().contains(obj);
}

public boolean containsAll(Collection c) {
  return getContainedList().containsAll(c);
}

public Object get(int index) {
  return getContainedList().get(index);
}

public int indexOf(Object obj) {
  return getContainedList().indexOf(obj);
}

public boolean isEmpty() {
   return getContainedList().isEmpty();
}

public Iterator iterator() {
      if (getContainedList() != null) {
        return getContainedList().iterator();
      }
      return Collections.EMPTY_LIST.iterator();
   }

public ListIterator listIterator() {
  return getContainedList().listIterator();
}

public ListIterator listIterator(int index) {
  return getContainedList().listIterator(index);
}

public int lastIndexOf(Object obj) {
   return getContainedList().lastIndexOf(obj);
}
 
public int size() {
   return getContainedList().size();
}
  
public List subList(int fromIndex, int toIndex) {
   return getContainedList().subList(fromIndex, toIndex);
}

public Object[] toArray() {
   return getContainedList().toArray();
}

public Object[] toArray(Object[] a) {
   return getContainedList().toArray(a);
}


}
