/*
 * Builds a HashedBoundList whose keys are each string's first character and checks that its
 * read-only view sees later adds and removes, finds items by key and refuses changes.
 */
package dev.util.collections;

import static org.junit.Assert.*;

import dev.util.HashedListStrategy;
import java.util.ArrayList;
import org.junit.Test;

public class HashedBoundListTest
{
  @Test
  public void readOnlyViewFollowsTheListAndFindsByKey()
  {
    HashedBoundList list = new HashedBoundList(new ArrayList(), new HashedListStrategy() {
      public Object getKeyForObject(Object anObject)
      {
        // "apple" gets key "a" and "banana" gets key "b".
        return anObject.toString().substring(0, 1);
      }
    });
    ReadOnlyHashedBoundList view = list.getReadOnlyHashedBoundList();
    assertEquals(0, view.size());
    list.add("apple");
    list.add("banana");
    assertEquals(2, view.size());
    assertEquals("banana", view.get("b"));
    list.remove("apple");
    // Removing the item also drops its key from lookups.
    assertNull(view.get("a"));
    try
    {
      // Any add through the view must throw UnsupportedOperationException.
      view.add("cherry");
      fail("the view is read-only");
    }
    catch (UnsupportedOperationException expected)
    {
    }
  }
}
