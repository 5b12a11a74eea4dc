package dev.lang;

/**
 * Holder of a value, settable from an inner class.
 */
public class Value<T>
{
  /**
   * Not synchronized: without outside locking, another thread may not see a new value.
   */
  private T fValue;

  public Value(T aValue)
  {
    fValue = aValue;
  }

  public T getValue()
  {
    return fValue;
  }

  public void setValue(T aValue)
  {
    fValue = aValue;
  }
}
