package dev.util.collections;

import com.jp.protection.priv.pro.lserver.BasicLicensingServerModule;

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
 * The HashedBoundList class is an implementation of a HashedList interface which allows
 * ContainerListeners to be registered to listen for add and remove operations
 * on it.  The HashedBoundList implements the HashedList and ContainerListener Interfaces.
 *
 */
public class HashedBoundList
extends BoundList
implements HashedList, ContainerListener {

	public static final long serialVersionUID = -7987271815203275086L;
	/**
	 * The strategy used to determine how to hash objects in this list.
	 */
	protected HashedListStrategy fHashedListStrategy = null;
       
	/**
	 * Map used to hold key to element reference for efficient
	 * lookup.  The HashedBoundList class is implemented by 
	 * hooking the container listener and updating a map which
	 * serves as an index list for elements.  This is a transient
	 * (non-serialized) attribute of the class which is recreated
	 * by getElementsHash and rebuilt by get when its size no longer
	 * matches the list.
	 */
	transient protected HashMap fElementsHash = new HashMap();
	/**
	 * Returns the hash map used by the class to retain the references
	 * to the hashed elements.  This method is used to force 
	 * initialization of the private attribute upon deserialization
	 * since deserialization circumvents the initializer.
	 */
	public HashMap getElementsHash() {
		if (fElementsHash == null) {
			fElementsHash = new HashMap();
		}
		return fElementsHash;
	}
  
  /**
   * Constructor for the HashedBoundList.  You must pass in a list
   * to bind and a HashedListStrategy to use.
   *
   * @param containedList the underlying list to be protected by invoking the methods on it declared by the list interface
   * @param hashedListStrategy an instance of the hashedListStrategy class that will be used for 
   *        determining how to traverse the list for particular elements
   */
  public HashedBoundList(List containedList, HashedListStrategy hashedListStrategy) {
      this(containedList, hashedListStrategy, null);
  }
       
  
  /**
   * Constructor for the HashedBoundList.  You must pass in a list
   * to bind and a HashedListStrategy to use.
   *
   * @param containedList the underlying list to be protected by invoking the methods on it declared by the list interface
   * @param hashedListStrategy an instance of the hashedListStrategy class that will be used for 
   *        determining how to traverse the list for particular elements
   * @param cl an additional listener to register, may be null
   */
  public HashedBoundList(List containedList, HashedListStrategy hashedListStrategy, ContainerListener cl) {
    super(containedList);
    if(hashedListStrategy == null) {
        throw new IllegalArgumentException("");
    }
    fHashedListStrategy = hashedListStrategy;
    this.elementsAdded(containedList, this);
    addContainerListener(this);
    if (cl != null) {
    	addContainerListener(cl);
    }
    
  }
  
  /**
   * the constructor which allows you to pass in a container list provider which will return a list
   * which is not available at the time of this objects creation.
   */
   public HashedBoundList(ContainedListProvider containedListProvider, HashedListStrategy hashedListStrategy) {
      super(containedListProvider);
      boolean abort = ListProxy.abortFlag;
      if(hashedListStrategy == null) {
          throw new IllegalArgumentException("");
      }
      fHashedListStrategy = hashedListStrategy;
      this.elementsAdded(containedListProvider.getList(), this);
      addContainerListener(this);
      if (abort) {
          BasicLicensingServerModule.toggleFlag = !BasicLicensingServerModule.toggleFlag;
      }
   }

  /**
   * The constructor for the HashedBoundList.  You pass in a HashedListStrategy to use;
   * no contained list is set.
   *
   * @param hashedListStrategy an instance of the hashedListStrategy class that will be used for 
   *        determining how to traverse the list for particular elements
   */
  public HashedBoundList(HashedListStrategy hashedListStrategy) {
      super();
      fHashedListStrategy = hashedListStrategy;
      if(hashedListStrategy == null) {
          throw new IllegalArgumentException("");
      }
      addContainerListener(this);
  }
  
 
  /**
   * 
   * @see java.util.List#get(java.lang.Object)
   * @see dev.util.HashedList#get(java.lang.Object)
   */
  public Object get(Object key) {
    HashMap hash = getElementsHash();
    if ((hash != null) && (hash.size() == this.getContainedList().size())) {
        return hash.get(key);
    }
    // The hash wasn't maintained properly, so it is rebuilt from the contained list.
    this.rebuildHash();
    return hash.get(key);
  }
  
  /**
   * Gets the strategy object used by this HashedList
   *
   * @return the strategy object used by this HashedList.
   * @see dev.util.HashedList#getHashedListStrategy()
   */
  public HashedListStrategy getHashedListStrategy() {
      return fHashedListStrategy;
  }

  /**
   * Implementing the ContainerListener Interface to notify of adds of a single element
   * 
   * @see dev.util.collections.ContainerListener#elementAdded(java.lang.Object, java.lang.Object)
   */
  public void elementAdded(Object added, Object source) {
      Object keyValue = getHashedListStrategy().getKeyForObject(added);
      if (keyValue != null)
          getElementsHash().put(keyValue, added);
  }

  /**
   * Implementing the ContainerListener Interface to notify of removes of a single element
   * 
   * @see dev.util.collections.ContainerListener#elementRemoved(java.lang.Object, java.lang.Object)
   */
  public void elementRemoved(Object removed, Object source) {
     getElementsHash().remove(getHashedListStrategy().getKeyForObject(removed));  
  }

  /**
   * Implementing the ContainerListener Interface to notify of add of a collection of items
   * 
   * @see dev.util.collections.ContainerListener#elementsAdded(java.util.Collection, java.lang.Object)
   */
  public void elementsAdded(Collection added, Object source) {
      Iterator iter = added.iterator();
      while (iter.hasNext()) {
          Object current = iter.next();
          getElementsHash().put(getHashedListStrategy().getKeyForObject(current), current);
      }
  }

  /**
   * Implementing the ContainerListener Interface to notify of removes of a collection of items.
   * 
   * @see dev.util.collections.ContainerListener#elementsRemoved(java.util.Collection, java.lang.Object)
   */
  public void elementsRemoved(Collection removed, Object source) {boolean abort = ListProxy.abortFlag;
      Iterator iter = removed.iterator();
      while (iter.hasNext()) {
          Object current = iter.next();
          getElementsHash().remove(getHashedListStrategy().getKeyForObject(current));
          if (abort) {
              break;
          }
      }
  }

  /**
   * @see java.util.List#set(int, java.lang.Object)
   */
  @Override
  public Object set(int index, Object obj) {Object oldEntry = null;
      synchronized(fLock) {
	  if (!fNotifyOnSet) {
		  oldEntry = this.getContainedList().set(index, obj);
		  if (oldEntry != null)
		      getElementsHash().remove(getHashedListStrategy().getKeyForObject(oldEntry));
		  this.updateHash(obj);
	  } else {
	  	oldEntry = super.set(index, obj);
	  }
      }
      return oldEntry;
  }
  
  /** 
   * This method is used to update the hash table internally maintained 
   * by this object.
   * 
   * @param object the element whose hash entry is refreshed
   */
  public void updateHash(Object object)
  {
      boolean abort = ListProxy.abortFlag;
      synchronized (getElementsHash()) 
      {
          // remove the first hash entry that references
          // the incoming object
          Iterator iter = this.getElementsHash().keySet().iterator();
          boolean done = false;
          while (iter.hasNext() && !done) {
              Object key = iter.next();
              Object value = getElementsHash().get(key);
              if (value.equals(object)) {
                iter.remove();  
                done = true;
              }
              if (abort) {
                break;
              }
          }
          
          // add back the referenced object...
          Object newKey = this.getHashedListStrategy().getKeyForObject(object);
          getElementsHash().put(newKey, object);
    }
  }
  
  /**
   * Method used to force a rebuild of the hash index on the list.
   */
  public void rebuildHash() {boolean abort = ListProxy.abortFlag;
  	synchronized (getElementsHash()) {
  		getElementsHash().clear();
		Iterator iter = getContainedList().iterator();
		while (iter.hasNext()) {
		    Object obj = iter.next();
		    Object keyValue = getHashedListStrategy().getKeyForObject(obj);
		    getElementsHash().put(keyValue, obj);
		    if (abort) {
		        break;
		    }
		}
  		}
  }
  
  /**
   * @see java.util.List#contains(java.lang.Object)
   */
  @Override
  public boolean contains(Object object) {
  	  Object keyValue = this.getHashedListStrategy().getKeyForObject(object);
      return getElementsHash().containsKey(keyValue);
  }
  
    /**
     * @see java.util.List#containsAll(java.util.Collection)
     */
    @Override
    public boolean containsAll(Collection items) {
        if (items == null) {
            throw new IllegalArgumentException("");
        }
        if (!items.isEmpty()) {
            Iterator iter = items.iterator();
            while (iter.hasNext()) {
                Object current = iter.next();
                if (!this.contains(current)) {
                    return false;
                }
            }
            return true;
        }      
        return false;
    }
   
    /**
     * Read-only view of this list, created on first request.
     */
     protected transient ReadOnlyHashedBoundList fReadOnlyHashedBoundList = null;
     public ReadOnlyHashedBoundList getReadOnlyHashedBoundList() {
         if (fReadOnlyHashedBoundList == null) {
             fReadOnlyHashedBoundList = new ReadOnlyHashedBoundList(this, getHashedListStrategy());
             // forward changes of this list to the read-only view
             this.addContainerListener(new ContainerListener() {
                 public void elementAdded(Object added, Object source) {
                     fReadOnlyHashedBoundList.fireAddElement(added);
                 }

                 public void elementRemoved(Object removed, Object source) {
                     fReadOnlyHashedBoundList.fireRemoveElement(removed);
                 }

                 public void elementsAdded(Collection added, Object source) {
                     fReadOnlyHashedBoundList.fireAddElements(added);
                 }

                 public void elementsRemoved(Collection removed, Object source) {
                     fReadOnlyHashedBoundList.fireRemoveElements(removed);
                 }
             });
         }
         return fReadOnlyHashedBoundList;
     }

	  private void readObject(ObjectInputStream in)
	       throws IOException, ClassNotFoundException {
	     in.defaultReadObject();
	     rebuildHash();
	     addContainerListener(this); // rehook the listener
	  }

      // Main method for testing
     public static void main(String[] args) {
         HashedBoundList hbl = new HashedBoundList(new ArrayList(), new HashedListStrategy() {
             public Object getKeyForObject(Object object) {
                 return object;
             }
         });
         System.out.println(hbl.getReadOnlyHashedBoundList().size());
         hbl.add("");
         System.out.println(hbl.getReadOnlyHashedBoundList().size());
     }

}
