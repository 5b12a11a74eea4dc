/*
 * Keeps a HashMap together with a second map from each value back to its key. Both maps are
 * updated on put, remove and clear, so values can be found by key and keys by value. put rejects
 * null keys and values. When several keys share one value, the reverse map keeps only the key most
 * recently stored for it.
 */
package dev.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HashDualMap extends HashMap
{
   private HashMap fHashMap_ValueKey;

   public HashDualMap()
   {
      super();

      fHashMap_ValueKey = new HashMap();
   }

   public HashDualMap(int aInitialCapacity)
   {
      super(aInitialCapacity);

      fHashMap_ValueKey = new HashMap(aInitialCapacity);
   }

   public HashDualMap(int aInitialCapacity, float aLoadFactor)
   {
      super(aInitialCapacity, aLoadFactor);

      fHashMap_ValueKey = new HashMap(aInitialCapacity, aLoadFactor);
   }

   public HashDualMap(Map aMap)
   {
      super(aMap.size());

      fHashMap_ValueKey = new HashMap(aMap.size());

      putAll(aMap);
   }

   public void clear()
   {
      super.clear();
      fHashMap_ValueKey.clear();
   }

   public Object put(Object aKey, Object aValue)
   {
      if (aKey != null && aValue != null)
      {
         Object old = super.put(aKey, aValue);
         // The old value's reverse entry is dropped only if it still points to this key. If
         // another key now holds that value, its mapping is kept.
         if (old != null && aKey.equals(fHashMap_ValueKey.get(old)))
            fHashMap_ValueKey.remove(old);
         fHashMap_ValueKey.put(aValue, aKey);
         return old;
      }
      else
      {
         throw new IllegalArgumentException("Null values are not supported.");
      }
   }

   public void putAll(Map aMap)
   {
      // Unlike put, this makes no null check. For a value shared by several source keys, the
      // reverse map ends with whichever key the iteration visits last.
      super.putAll(aMap);
      Iterator keys = aMap.keySet().iterator();
      while (keys.hasNext())
      {
         Object key = keys.next();
         Object value = aMap.get(key);
         fHashMap_ValueKey.put(value, key);
      }
   }

   public Object remove(Object aKey)
   {
      if (aKey == null)
         throw new IllegalArgumentException("Key can't be null");
      // The value must be looked up before the forward entry is removed, or its reverse entry
      // could not be found.
      Object value = getValue(aKey);
      fHashMap_ValueKey.remove(value);
      return super.remove(aKey);
   }

   public Object removeByValue(Object aValue)
   {
      if (aValue == null)
         throw new IllegalArgumentException("Value can't be null");

      Object key = getKey(aValue);
      super.remove(key);
      // Returns the key that was mapped to the value, or null if there was none.
      return fHashMap_ValueKey.remove(aValue);
   }

   public Object getValue(Object aKey)
   {
      return super.get(aKey);
   }

   public Object getKey(Object aValue)
   {
      return fHashMap_ValueKey.get(aValue);
   }

   public Set valueSet()
   {
      return fHashMap_ValueKey.keySet();
   }

   public Iterator keyIterator()
   {
      return keySet().iterator();
   }

   public Iterator valueIterator()
   {
      return valueSet().iterator();
   }

   public Object clone()
   {
      // The shallow copy of the forward map goes through the copying constructor, which rebuilds
      // the reverse map from it.
      return new HashDualMap((HashMap)super.clone());
   }

}
