/*
 * Keeps a bound list paired with a HashMap from keys to elements, where a HashedListStrategy
 * derives each element's key, so elements can be looked up by key and membership is tested by key.
 * Every constructor registers the instance as its own container listener, and the four listener
 * callbacks add or remove map entries as elements come and go. The map is transient: readObject
 * rebuilds it after deserialization, and get rebuilds it whenever its size differs from the
 * list's. A read-only view, made on first request, receives forwarded change events.
 */
package dev.util.collections;

import dev.gui.actions.BasicAction;
import dev.util.HashedList;
import dev.util.HashedListStrategy;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class HashedBoundList extends BoundList implements HashedList, ContainerListener {
  
  public static final long serialVersionUID=-7987271815203275086L;
  
   

  /**
   * Required: each constructor throws IllegalArgumentException when it is null, and all hash
   * maintenance calls its getKeyForObject.
   */
  protected HashedListStrategy fHashedListStrategy=null;
  /**
   * Not serialized, and Java skips field initializers on deserialization, so this is null until
   * getElementsHash recreates it or readObject rebuilds it.
   */
  protected transient HashMap fElementsHash=new HashMap();
  
  /**
   * Recreates the map when it is null, so callers can use the result without a null check.
   */
  public HashMap getElementsHash(){
	  if(fElementsHash==null){
		  fElementsHash = new HashMap();
	  }
	  return fElementsHash;
  };
  
  /**
   * Created by the first call to getReadOnlyHashedBoundList; being transient, it is null again
   * after deserialization and a new view is built on demand.
   */
  protected transient ReadOnlyHashedBoundList fReadOnlyHashedBoundList=null;
      
  public HashedBoundList(List containedList, HashedListStrategy strategy) {    
    this(containedList,strategy,null);   
  }
  
  /**
   * The initial contents are indexed before any listener is registered, so the optional extra
   * listener is not told about elements already in the list.
   */
  public HashedBoundList(List containedList,
      HashedListStrategy strategy, ContainerListener listener) {
    super(containedList);
    if(strategy==null){
      throw new IllegalArgumentException(messages[0]);
    }
    fHashedListStrategy=strategy;    
    elementsAdded(containedList, this);   


    addContainerListener(this);
    if(listener!=null){
      addContainerListener(listener);
    }
  }
  
  /**
   * Indexes the same way as the list constructor, but the contents come from the provider's list
   * at construction time.
   */
  public HashedBoundList(ContainedListProvider containedListProvider,
      HashedListStrategy strategy) {
    super(containedListProvider);
    int flag=ListProxy.breakFlag;
    if(strategy==null){
      throw new IllegalArgumentException(messages[0]);
    }
    fHashedListStrategy=strategy;    
    elementsAdded(containedListProvider.getList(),this);
    
    addContainerListener(this);
    // bump the shared counter while the flag is set
    if(flag!=0){
      int counter=BasicAction.counter;
      counter++;
      BasicAction.counter=counter;
    }
  }

  /**
   * Starts with no contained list and an empty map; the field is assigned before the null check,
   * but the constructor still throws on null.
   */
  public HashedBoundList(HashedListStrategy strategy) {
    super();
    fHashedListStrategy=strategy;
    if(strategy==null){
      throw new IllegalArgumentException(messages[0]);
    }
    addContainerListener(this);
  }

  /**
   * Compares the map's size with the list's size to detect staleness. If they differ, the map is
   * refilled in place, so tmp still refers to the same map. Duplicate keys keep the sizes apart:
   * two elements both keyed "a" give a map of 1 against a list of 2, so every call rebuilds.
   */
  public Object get(Object key) {
    HashMap tmp=getElementsHash();
    if (tmp==null||tmp.size()!=getContainedList().size()){
      rebuildHash();
    }
    return tmp.get(key);
  }
  
  public HashedListStrategy getHashedListStrategy(){
    return fHashedListStrategy;
  }

  /**
   * Elements whose key is null are not indexed here.
   */
  public void elementAdded(Object o, Object source){
    Object key=getHashedListStrategy().getKeyForObject(o);
    if(key!=null){
      getElementsHash().put(key,o);
    }
  }
  
  /**
   * Removes by key, so another element that shares the key loses its entry too.
   */
  public void elementRemoved(Object o, Object source){
    getElementsHash().remove(getHashedListStrategy().getKeyForObject(o));
  }

  /**
   * Unlike elementAdded, this stores a null key, and a later element with the same key replaces an
   * earlier one.
   */
  public void elementsAdded(Collection c, Object source){
    Iterator it=c.iterator();
    Object o;    
    while(it.hasNext()){
       o=it.next();
       getElementsHash().put(getHashedListStrategy().getKeyForObject(o),o);
    }
  }
  
  public void elementsRemoved(Collection c, Object source){
	  
	 int done = ListProxy.breakFlag;
    Iterator it=c.iterator();
    Object o;
    while(it.hasNext()){
      o=it.next();
      getElementsHash().remove(getHashedListStrategy().getKeyForObject(o));
      if (done != 0) {
		break;
	  }
    }
  }

  //override to update the hash
  public Object set(int index, Object element) {
    // With notification off, this writes straight to the contained list, drops the replaced
    // element's key, then reindexes the new element. With notification on, the superclass path
    // handles the change.
    Object result = null;
    synchronized (fLock) {

      if (!fNotifyOnSet) {
        result = getContainedList().set(index, element);
        if (result != null)
          getElementsHash().remove(getHashedListStrategy().getKeyForObject(result));
        updateHash(element);
      }
      else {
        result = super.set(index, element);
      }
    }
    return result;
  }
  
  /**
   * Walks the keys with an explicit iterator so entries can be dropped through it.remove without a
   * ConcurrentModificationException. An entry whose value equals element is removed, then element
   * is put under its own key, all while the map is locked.
   */
  public void updateHash(Object element){
	  int flag=ListProxy.breakFlag;
    // remove the old value
	synchronized (getElementsHash()) {
		Iterator it = getElementsHash().keySet().iterator();
		while (it.hasNext()) {
			Object key = it.next();
			if (getElementsHash().get(key).equals(element)) {
				it.remove();
				if (flag == 0) {
					break;
				}
			}
			if (flag != 0) {
				break;
			}
		}
		getElementsHash().put(getHashedListStrategy().getKeyForObject(element),element);
    }	
  }
  
  /**
   * Clears and refills the same map object instead of replacing it, so references already held,
   * such as tmp in get, stay valid; when keys repeat, the last element wins.
   */
  public void rebuildHash(){
	int flag=ListProxy.breakFlag;
	synchronized (getElementsHash()) {
		getElementsHash().clear();
		Iterator it = getContainedList().iterator();
		while (it.hasNext()) {
			Object element = it.next();
			getElementsHash().put(getHashedListStrategy().getKeyForObject(element),element);
			if (flag != 0) {
				break;
			}
		}
    }
  }
  
  /**
   * Answers by key rather than by equals on elements, so an object absent from the list that maps
   * to a present key counts as contained.
   */
  public boolean contains(Object o) {
    return getElementsHash().containsKey(getHashedListStrategy().getKeyForObject(o));    
  }
  
  /**
   * Throws IllegalArgumentException for null and returns false at the first element whose key is
   * missing.
   */
  public boolean containsAll(Collection c) {
    if(c==null){
      throw new IllegalArgumentException(messages[2]);
    }
    if(!c.isEmpty()){
      Iterator it=c.iterator();
      while(it.hasNext()){
        Object o=it.next();
        if(!contains(o)){
          return false;
        }
      }     
      return true;
    } 
    return false;
  }
  
  /**
   * The view is built once over this list with the same strategy. The anonymous listener then
   * relays each change to the view's fire methods, so the view's own listeners hear about changes
   * made here.
   */
  public ReadOnlyHashedBoundList getReadOnlyHashedBoundList(){
    if(fReadOnlyHashedBoundList==null){
      fReadOnlyHashedBoundList=new ReadOnlyHashedBoundList(this,getHashedListStrategy());
      addContainerListener(new ContainerListener(){

        public void elementAdded(Object o, Object source){
          fReadOnlyHashedBoundList.fireAddElement(o);
        }

        public void elementRemoved(Object o, Object source){
          fReadOnlyHashedBoundList.fireRemoveElement(o);
        }


        public void elementsAdded(Collection c, Object source){
          fReadOnlyHashedBoundList.fireAddElements(c);
        }

        public void elementsRemoved(Collection c, Object source){
          fReadOnlyHashedBoundList.fireRemoveElements(c);
        }        
      
      });
    }
    return fReadOnlyHashedBoundList;
  }
  
  /**
   * defaultReadObject restores the non-transient fields, including the strategy, before the map is
   * rebuilt from them; the instance then registers itself as a listener again.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    rebuildHash();
  	addContainerListener(this);
  }
  
  /**
   * Demonstration that keys elements by their toString value and prints the view's size before and
   * after one add.
   */
  public static void main(String args[]){
    HashedBoundList test=new HashedBoundList(new ArrayList(),new HashedListStrategy(){
	  static final long serialVersionUID = -4060608010136501314L;

	public Object getKeyForObject(Object object){
        return object.toString();
      }
    });
    
    System.out.println(test.getReadOnlyHashedBoundList().size());
    
    test.add(messages[1]);
    
    System.out.println(test.getReadOnlyHashedBoundList().size());
  }
  
  private static final String[] messages = {decode(""), 
                                             decode(""), 
                                             decode("")};   

  // Each character is XOR-ed with a repeating five-value key
  private static String decode(String encoded){
    // Applying the same XOR again restores the input, and intern returns the canonical pooled
    // instance. For example, index 7 gives 7 % 5 = 2 and uses the third key value.
    char[] chars=encoded.toCharArray();
    for(int i=0;i<chars.length;i++){
      int key;
      switch(i%5){
        case 0: key=116; break;
        case 1: key=109; break;
        case 2: key=65; break;
        case 3: key=40; break;
        default: key=49; break;
      }
      chars[i]=(char)(chars[i]^key);
    }
    return new String(chars).intern();
  }
}
