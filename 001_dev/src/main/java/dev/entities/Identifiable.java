package dev.entities;

/**
 * An object known by an identity value.
 */
public interface Identifiable
{
  /**
   * IdentityComparator sorts by String.valueOf of this value, ignoring case.
   */
  public Object getIdentity();

  public void setIdentity(Object identity);
}
