package dev.entities;

/**
 * An object that is presented as its primary interface rather than its own class,
 * for example a proxy or an implementation class.
 */
public interface PrimaryInterfaceHolder
{
   /**
    * The interface to present this object as, instead of getClass().
    */
   public Class getPrimaryInterface();
}
