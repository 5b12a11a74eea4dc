/*
 * Read-only variant of HashedBoundList that inherits key lookup, the hash and its listener
 * maintenance. It overrides the four before-change hooks so that each one throws
 * UnsupportedOperationException. HashedBoundList.getReadOnlyHashedBoundList builds one over the
 * source list and relays that list's changes to it.
 */
package dev.util.collections;

import dev.util.HashedListStrategy;
import dev.util.ReadOnlyHashedList;

import java.util.Collection;
import java.util.List;

public class ReadOnlyHashedBoundList extends HashedBoundList implements ReadOnlyHashedList {
  
  static final long serialVersionUID=6189292179685439192L;

  public ReadOnlyHashedBoundList(List containedList, HashedListStrategy strategy) {
    super(containedList, strategy);
  }

  public ReadOnlyHashedBoundList(ContainedListProvider containedListProvider,
      HashedListStrategy strategy) {
    super(containedListProvider, strategy);
  }
  
  public ReadOnlyHashedBoundList(HashedListStrategy strategy) {
    super(strategy);
  }
  
  /**
   * Throws instead of returning a boolean, so an add is refused by exception rather than by a
   * false result.
   */
  protected boolean beforeAddElement(Object object) {
    throw new UnsupportedOperationException(unsupportedMessage);
  }
  
  protected boolean beforeRemoveElement(Object object) {
    throw new UnsupportedOperationException(unsupportedMessage);
  }
  
  protected boolean beforeAddElements(Collection collection) {
    throw new UnsupportedOperationException(unsupportedMessage);
  }
  
  protected boolean beforeRemoveElements(Collection collection) {
    throw new UnsupportedOperationException(unsupportedMessage);
  }
  
  /**
   * Built once when the class loads and shared by all four hooks.
   */
  private static final String unsupportedMessage = decode("");  

  // Each character is XOR-ed with a repeating five-value key
  private static String decode(String encoded){
    // Same XOR scheme as in HashedBoundList but with different key values; index 3, for example,
    // gives 3 % 5 = 3 and uses the fourth.
    char[] chars=encoded.toCharArray();
    for(int i=0;i<chars.length;i++){
      int key;
      switch(i%5){
        case 0: key=116; break;
        case 1: key=127; break;
        case 2: key=47; break;
        case 3: key=91; break;
        default: key=78; break;
      }
      chars[i]=(char)(chars[i]^key);
    }
    return new String(chars).intern();
  }
}
