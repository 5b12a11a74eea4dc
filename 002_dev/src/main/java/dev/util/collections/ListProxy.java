/*
 * Abstract List that forwards the read operations to a backing list fetched from a
 * ContainedListProvider on every call, so the backing list can be replaced without recreating the
 * proxy. It supplies none of the mutating List methods, so concrete subclasses must provide them.
 * With no provider, getContainedList returns null and every delegate except iterator throws
 * NullPointerException.
 */
package dev.util.collections;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ListProxy implements List,  Cloneable, Serializable{
  
  public static final long serialVersionUID=1L;
  
  // The ContainedListProvider allows you to set another list to be the containing list.
  
  
  protected ContainedListProvider fListProvider=null;
  
  public ListProxy(ContainedListProvider provider){
    fListProvider = provider;
  }
  
  /**
   * Wraps the given list in a provider that returns that same list on every call; the captured
   * parameter is effectively final, so it cannot be reassigned later.
   */
  public ListProxy(List containedList){
    fListProvider=new ContainedListProvider(){
      public static final long serialVersionUID=-2015289497763856481L;

      
      public List getList(){
        return containedList;
      }      
    };
  }
  
  /**
   * Leaves the provider null, so a list must be set with setContainedList before most methods
   * work.
   */
  public ListProxy(){}
  
   public List getContainedList(){
     if(fListProvider==null){
       return null;
     }
     
     return fListProvider.getList();
   }
   
   /**
    * Replaces the whole provider, so any previously supplied provider is discarded and later calls
    * see only this list.
    */
   public void setContainedList(List containedList){
	    fListProvider=new ContainedListProvider(){
	      public static final long serialVersionUID=-370340627043000810L;

	      
	      public List getList(){
	        return containedList;
	      }      
	    };
	  }
   
   public boolean contains(Object object){
     return getContainedList().contains(object);
   }
   
   public boolean containsAll(Collection collection){
     return getContainedList().containsAll(collection);
   }
   
   public Object get(int index){
     return getContainedList().get(index);
   }
   
   public int indexOf(Object object){
     return getContainedList().indexOf(object);
   }

   public boolean isEmpty() {
     return getContainedList().isEmpty();
   }

   /**
    * Unlike the other delegates, this one tolerates a missing list and returns an empty iterator.
    */
   public Iterator iterator() {
	     if(getContainedList()!=null){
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
   
   public int lastIndexOf(Object object) {
     return getContainedList().lastIndexOf(object);
   }

   public int size() {
     return getContainedList().size();
   }
     
   public List subList(int fromIndex, int toIndex) {
     return getContainedList().subList(fromIndex,toIndex);
   }
   
   public Object[] toArray(){
     return getContainedList().toArray();
   }
   
   public Object[] toArray(Object[] array){
     return getContainedList().toArray(array);
   }

// Shared flag read by the loops in HashedBoundList
public static int breakFlag;
}
