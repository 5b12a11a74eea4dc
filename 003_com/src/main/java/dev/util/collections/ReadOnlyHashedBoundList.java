package dev.util.collections;

import dev.util.HashedListStrategy;
import dev.util.ReadOnlyHashedList;

import java.util.Collection;
import java.util.List;

/**
 * This is a read-only extension to the HashedBoundList class which will throw 
 * UnsupportedOperationException for any add or remove operations on it.
 * It allows clients to observe a list and get and read elements
 * but not add or remove them through this list.
 *
 */
public class ReadOnlyHashedBoundList extends HashedBoundList implements ReadOnlyHashedList {

	static final long serialVersionUID = 6189292179685439192L;
  
	/**
   * the constructor which allows you to pass in the list to observe.
   */
   public ReadOnlyHashedBoundList(List containedListProvider, HashedListStrategy hashedListStrategy) {
      super(containedListProvider, hashedListStrategy);
   }
   
  /**
   * the constructor which allows you to pass in a container list provider which will return a list
   * which is not available at the time of this objects creation.
   */
   public ReadOnlyHashedBoundList(ContainedListProvider containedListProvider, HashedListStrategy hashedListStrategy) {
      super(containedListProvider, hashedListStrategy);
   }


  /**
   * The constructor for the ReadOnlyHashedBoundList.  You pass in a HashedListStrategy to use;
   * no contained list is set.
   *
   * @param hashedListStrategy an instance of the hashedListStrategy class that will be used for 
   *        determining how to traverse the list for particular elements
   */
  public ReadOnlyHashedBoundList(HashedListStrategy hashedListStrategy) {
       super(hashedListStrategy);
  }
  
    private static final String message = "";

/**
   * Hook method for child classes.  Called before the internal collection is added to, this
   * method will always throw an UnsupportedOperationException as we are implementing a read-only list.
   */
   @Override
   protected boolean beforeAddElement(Object obj){
     throw new UnsupportedOperationException(message);
   }
    
    /**
     * Hook method for child classes.  Called before the internal collection has an item removed
     * from it.  This method will always throw an UnsupportedOperationException as we are 
     * implementing a read-only list.
     *
     */
     @Override
     protected boolean beforeRemoveElement(Object obj){
       throw new UnsupportedOperationException(message);
     }
    
    /**
     * Hook method for child classes.  Called before any addAll or addAll index invocation on the internal collection.
     * This method will always throw an UnsupportedOperationException as we are implementing a read-only list.
     *
     */
    @Override
    protected  boolean beforeAddElements(Collection c) {
      throw new UnsupportedOperationException(message);
    }
    
    /**
     * Hook method for child classes.  Called before the internal collection has a collection of items removed.
     * This method will always throw an UnsupportedOperationException as we are implementing a read-only list.
     *
     */
    @Override
    protected  boolean beforeRemoveElements(Collection c) {
      throw new UnsupportedOperationException(message);
    }


  
}
