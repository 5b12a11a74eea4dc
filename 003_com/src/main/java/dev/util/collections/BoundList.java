package dev.util.collections;

import com.jp.protection.priv.pro.lserver.BasicLicensingServerModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * The BoundList class is an implementation of the List interface which allows
 * ContainerListeners to be registered to listen for add and remove operations
 * on it.
 *
 */
public class BoundList extends ListProxy {
    public static final long serialVersionUID = 3392510652753377744L;
    private transient Vector listeners = new Vector(INITIAL_LISTENERS_COUNT);
    /**
     * The object that other objects looking to register this present object will look for to determine
     * who event originated from.  Set to 'this' by default.
     */
    protected Object fEventSource = this;
    /**
     * The object used as a lock for accessing the contained list.
     * Set to 'this' by default.
     */
    protected Object fLock = this;
    /**
     * Indicates whether or not the elementAdded and elementRemoved events
     * should be fired when the set method is called. Set to true by default.
     */
    
    protected boolean fNotifyOnSet = true;
    /**
     * This is the initial vector size that will be allocated for listeners.
     */
    public static final int INITIAL_LISTENERS_COUNT = 2;
    
	/**
	 * Default constructor for class.
	 */
    public BoundList() {
      super();
    }
    
    /**
     * the primary constructor for this class
     */
    public BoundList(List containedList) {
      super(containedList);
    }

    /**
     * the primary constructor for this class
     */
    public BoundList(ContainedListProvider containedListProvider) {
      super(containedListProvider);
    }
    public BoundList(List containedList, ContainerListener containerListener) {
        this(containedList);
        addContainerListener(containerListener);
      }

    /**
     * Sets an external Object as the lock used to synchronize list access
     *
     * @param lock the object to be used to synchronize the list
     */
    public void setLock(Object lock) {
      if (fLock != this) {
          throw new IllegalArgumentException("");
      }
      fLock = lock;
    }


    /**
     * May be used to set the source that events should come from for this list 
     *
     * @param sourceObject the source object to be identified as the source of the event
     */
    public void setEventSource(Object sourceObject) {
      fEventSource = sourceObject;
    }

    /**
     * Inserts the specified element at the specified position in the List (optional operation).
     * Shifts the element currently at that position (if any) and any subsequent elements to the left
     * (adds one to their indices). 
     *
     * @param index index at which the specified element is to be inserted.
     * @param obj element to be inserted.
     * @throws UnsupportedOperationException if the add method is not supported by this list.
     * @throws ClassCastException if the class of the specified element prevents it from being added to this list.
     * @throws IllegalArgumentException if some aspect of the specified element prevents it from being added to this List.
     * @throws IndexOutOfBoundsException if the index is out of range (index < 0 || index > size()).
     */
    public void add(int index, Object obj) {
      synchronized(fLock) {
	  if (!beforeAddElement(obj)) {
	      return;
	  }
	  getContainedList().add(index, obj);
	  fireAddElement(obj);
      }
    }

    /**
    * Retains only the objects of this collection that are contained in the specified collection
    * (optional operation). If beforeRemoveElements(c) returns true, then this method returns the
    * results of retainAll( c ) on the underlying collection.  If that changed the collection, a
    * removeElements event is fired with the elements that were not retained.
    * @param c collection that defines which objects will be retained in this collection.
    * @return true if this collection changed as a result of the call
    * @throws UnsupportedOperationException if the retainAll method is not supported by this collection.
    * @throws ClassCastException if the class of an object in this collection is incompatible with the specified collection (optional).
    * @throws NullPointerException if the specified collection is null.
    */
   public boolean retainAll(Collection c) {boolean abort = ListProxy.abortFlag;
       boolean result = false;
       synchronized(fLock) {
         List notRetained = new ArrayList();

         for (Iterator iter = getContainedList().iterator(); iter.hasNext();) {
             Object item = iter.next();
             if (!c.contains(item)) {
                 notRetained.add(item);
             }
             if (abort) {
                 break;
             }
         }

         if (beforeRemoveElements(c)) {
           result = getContainedList().retainAll(c);
           if (result) {
               fireRemoveElements(notRetained);
           }
         }
       }
       if (BasicLicensingServerModule.toggleFlag) {
           ListProxy.abortFlag = !abort;
       }
       return result;
   }


    /**
     * Gets a boolean property indicating whether or not the elementRemoved and elementAdded
     * events should be fired during a set operation.
     *
     * @return true if the events should be fired and false if not.
     */
    public boolean isNotifyOnSet() {
	return fNotifyOnSet;
    }
    
    /**
     * Set a boolean property indicating whether or not the elementRemoved and 
     * elementAdded events should be fired during a set operation.
     *
     * @param notifyOnSet true if the events should be fired and false if not.
     */
    public void setNotifyOnSet(boolean notifyOnSet) {
	fNotifyOnSet = notifyOnSet;
    }
    
    /**
     * Replaces the element at the specified position in this List with the specified object.
     * 
     * @param index index at which the specified element is to be inserted.
     * @param obj element to be inserted.
     * @throws UnsupportedOperationException if the add method is not supported by this list.
     * @throws ClassCastException if the class of the specified element prevents it from being added to this list.
     * @throws IllegalArgumentException if some aspect of the specified element prevents it from being added to this List.
     * @throws IndexOutOfBoundsException if the index is out of range (index < 0 || index >= size()).
     */
    public Object set(int index, Object obj) {
      
      synchronized(fLock) {
	if (fNotifyOnSet) {
		Object oldObject = getContainedList().get(index);

	    if (!beforeRemoveElement(oldObject)) {
	    	return oldObject;
	    }
	    if (!beforeAddElement(obj)) {
	       	return oldObject;
	    }
	    getContainedList().set(index, obj);
	    fireRemoveElement(oldObject);
	    fireAddElement(obj);
	
		return oldObject;
	} 
	
	return getContainedList().set(index, obj);
	
      }
    }

    /**
     * Ensures that this collection contains the specified element (optional operation).
     * 
     * @param obj object whose presence in this collection is to be ensured.
     * @return true if this collection changed as a result of the call
     * @throws UnsupportedOperationException if the add method is not supported by this collection.
     * @throws ClassCastException if the class of the specified object prevents it from being added to this collection.
     * @throws IllegalArgumentException if some aspect of this object prevents it from being added to this collection.
     */
    public boolean add(Object obj) {
      boolean result = false;
      synchronized(fLock) {
        if (beforeAddElement(obj)) {
          result = getContainedList().add(obj);
          if (result) {
            fireAddElement(obj);
          }
        }
      }
      return result;
    }

    /**
     * Adds all of the objects in the specified collection to this collection (optional operation).
     * If beforeAddElements(c) returns true, then this method returns the results of "addAll(c)" on
     * the underlying collection.  If that changed the collection, an "addElements" event is fired
     * with the original collection as the argument and the source object as the source.
     * 
     * @param c collection whose elements are to be added to this collection.
     * @return true if this collection changed as a result of the call
     * @throws UnsupportedOperationException if the addAll method is not supported by this collection.
     * @throws ClassCastException if the class of an object in c prevents it from being added to this
     * collection. 
     * @throws IllegalArgumentException if some aspect of an object in this c prevents it from being added to this collection.
     *
     */
    public boolean addAll(Collection c) {
	boolean result = false;
	synchronized(fLock) {
	    if (beforeAddElements(c)) {
		result = getContainedList().addAll(c);
		if (result) {
			fireAddElements(c);
		}
	    }
	}
	return result;
    }
	
	public boolean moveToTail(Object object) {
		boolean objectMoved = false;
		synchronized (fLock) {
			int objectIndex = getContainedList().indexOf(object);
			if (objectIndex != -1) {
			  getContainedList().remove(objectIndex);
			  getContainedList().add(object);
			  objectMoved = true;
			}
		}
		return objectMoved;
	}

	public boolean moveToHead(Object object) {
		boolean objectMoved = false;
      synchronized (fLock) {
      	List tasks = getContainedList();
        int objectIndex = tasks.indexOf(object);
        if (objectIndex != -1) {
          tasks.remove(objectIndex);
          tasks.add(0, object);
          objectMoved = true;
        }
      }
      return objectMoved;
	}


    /**
     * Removes all the objects in the specified collection from this collection (optional operation).
     * If beforeRemoveElements(c) returns true, then this method returns the results of removeAll( c )
     * on the underlying collection.  If that changed the collection, a removeElements event is fired
     * with parameters of the original collection c and the source object.
     * @param c collection that defines which objects will be removed from this collection.
     * @return true if this collection changed as a result of the call
     * @throws UnsupportedOperationException if the removeAll method is not supported by this collection.
     * @throws ClassCastException if the class of an object in this collection is incompatible with the specified collection (optional).
     * @throws NullPointerException if the specified collection is null.
     */
    public boolean removeAll( Collection c ) {
	boolean result = false;
	synchronized(fLock) {
	    if (beforeRemoveElements(c)) {
		result = getContainedList().removeAll(c);
		if (result) {
			fireRemoveElements(c);
		}
	    }
	}
	return result;
    }

    /**
     * Removes all the objects from the list through removeAll so that listeners are notified.
     */
	public void clear() {
		removeAll(new ArrayList(getContainedList()));
    }

    /**
     * Inserts all of the elements in the specified collection into this List at the specified position
     * (optional operation). Shifts the element currently at that position (if any) and any subsequent
     * elements to the right (increases their indices). The new elements will appear in the list in
     * the order that they are returned by the specified collection's iterator.
     * @param index index at which to insert first element from the specified collection.
     * @param c elements to be inserted into this List.
     * @return true if this list changed as a result of the call
     * @throws UnsupportedOperationException if the addAll method is not supported by this list.
     * @throws ClassCastException if the class of an element in the specified collection prevents it from being added to this List.
     * @throws IllegalArgumentException if some aspect of an element in the specified collection prevents it from being added to this List.
     * @throws IndexOutOfBoundsException if the index is out of range (index < 0 || index > size()).
     */
    public boolean addAll( int index, Collection c ) {
	boolean result = false;
	synchronized(fLock) {
	    if (beforeAddElements(c)) {
		result = getContainedList().addAll(index, c);
		if (result) {
			fireAddElements(c);
		}

	    }
	}
	return result;
    }

    /**
     * Removes a single instance of the specified element from this collection, if it is present (optional operation).
     * 
     * @param obj object to be removed from this collection, if present.
     * @return true if this collection changed as a result of the call
     * @throws UnsupportedOperationException if the remove method is not supported by this collection.
     * @throws ClassCastException if the type of the specified object is incompatible with the collection (optional).
     */
    public boolean remove( Object obj ) {
	boolean result = false;
	
	synchronized(fLock) {
	    if(beforeRemoveElement(obj)) {
		result = getContainedList().remove(obj);
		if(result) {
			fireRemoveElement(obj);
		}
	    }
	}
	return result;
    }

    /**
     * Removes the element at the specified position in this List (optional operation).
     * Shifts any subsequent elements to the left (subtracts one from their indices).
     * Returns the element that was removed from the List.
     * @param index the index of the element to removed.
     * @return the element previously at the specified position.
     * @throws UnsupportedOperationException if the add method is not supported by this List.
     * @throws IndexOutOfBoundsException if the index is out of range (index < 0 || index >= size()).
     */
    public Object remove( int index ) {
	Object result = null;
	synchronized(fLock) {
	    Object obj = getContainedList().get(index);
	    if(beforeRemoveElement(obj)) {
		result = getContainedList().remove(index);
		fireRemoveElement(result);
	    }
	}
	return result;

    }

	@Override
	public Iterator iterator() {
		return listIterator();
	}


	/**
	* Returns a ListIterator over this List.
	*/
	@Override
	public ListIterator listIterator() {
		return new BoundListIterator(this, 0);
	}
	
	@Override
	public ListIterator listIterator(int startingIndex) {
		return new BoundListIterator(this, startingIndex);
	}
	

    /**
     * Hook method for child classes.  Called before the internal collection is added to, if false
     * is returned, the object will not be added to the internal collection.
     *
     */
    protected boolean beforeAddElement(Object obj) {
	return true;
    }
    
    /**
     * Hook method for child classes.  Called before the internal collection has an item removed from it, if false
     * is returned, an item will not be removed from the internal collection.
     *
     */
    protected boolean beforeRemoveElement(Object obj) {
	return true;
    }
    
    /**
     * Hook method for child classes.  Called before any addAll or addAll index invocation on the internal collection.
     *
     */
    protected boolean beforeAddElements(Collection c) {
	return true;
    }
    
    /**
     * Hook method for child classes.  Called before the internal collection has a collection of items removed.
     *
     */
    protected boolean beforeRemoveElements(Collection c) {
	return true;
    }
    
    /**
     * Adds a container listener that will be notified on adds and removes to the underlying collection.
     *
     * @param cl a container listener that will be used to listen for modifications to the underlying collection.
     */
    synchronized public void addContainerListener(ContainerListener cl) {
      if(listeners == null) {
          listeners = new Vector(INITIAL_LISTENERS_COUNT);
      }
      listeners.add(cl);
    }
    
    /**
     * Removes a container listener that was registered to be notified on adds and removes
     * to the underlying collection.
     *
     * @param cl a container listener that will be used to listen for modifications to the underlying collection.
     */
    synchronized public void removeContainerListener(ContainerListener cl) {
      if(listeners == null) {
          return;
      }
      listeners.remove(cl);
    }
    
    /**
     * Hook method for child classes.  Fires the elementAdded Event for a single item added to
     * the underlying list.
     *
     */
    protected void fireAddElement(Object addedObject) {
      if(listeners == null) {
          return;
      }
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
	  ContainerListener cl = (ContainerListener)listeners.get(i);
	  if (cl != null) {
	    cl.elementAdded(addedObject, fEventSource);
	  }
      }
    }
    
    
    /**
     * Hook method for child classes.  Fires the elementRemoved Event for a single item removed from
     * the underlying list.
     *
     */
    protected void fireRemoveElement(Object removedObject) {boolean abort = ListProxy.abortFlag;
      if(listeners == null) {
          return;
      }
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
	  ContainerListener cl = (ContainerListener)listeners.get(i);
	  if (cl != null) {
	    cl.elementRemoved(removedObject, fEventSource);
	  }
	  if (abort) {
	    break;
	  }
      }
    }
    
    
    
    /**
     * Hook method for child classes.  Fires the elementAdded Event for a collection of items added to
     * the underlying list.
     *
     */
    protected void fireAddElements(Collection newCollection) {boolean abort = ListProxy.abortFlag;
      if(listeners == null) {
          return;
      }
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
	  ContainerListener cl = (ContainerListener)listeners.get(i);
  	  if (cl != null) {
	    cl.elementsAdded(newCollection, fEventSource);
	  }
	  if (abort) {
	    break;
	  }
      }
    }
    
    
    /**
     * Hook method for child classes.  Fires the elementRemoved Event for a collection of items
     * removed from the underlying list.
     *
     */
    protected void fireRemoveElements(Collection removedCollection) {boolean abort = ListProxy.abortFlag;
      if(listeners == null) {
          return;
      }
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
	  ContainerListener cl = (ContainerListener)listeners.get(i);
	  if (cl != null) {
	    cl.elementsRemoved(removedCollection, fEventSource);
	  }
	  if (abort) {
	    break;
	  }
      }
    }

}
