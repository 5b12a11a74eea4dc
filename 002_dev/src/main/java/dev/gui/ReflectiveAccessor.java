/*
 * Reads and writes a named value on a target object. Either call may throw.
 */
package dev.gui;

public interface ReflectiveAccessor {
  Object getValue(Object target, String name) throws Exception;
  
  void setValue(Object target, String name, Object value, Class type) throws Exception;
}
