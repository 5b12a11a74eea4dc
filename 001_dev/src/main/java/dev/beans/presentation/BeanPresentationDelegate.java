package dev.beans.presentation;

/**
 * A delegate interface to describe own view (presentation) of the value object attributes for runtime
 */
public interface BeanPresentationDelegate
{
   /**
    * Gets value of the given property of the bean.<br>
    * The property name should match to the following pattern:<br>
    * <code>property{[index](.subProperty)?}?</code>
    *
    * @param aPropertyName a property name
    * @return a property value
    */
   public Object getPropertyValue(String aPropertyName);

   /**
    * Sets a value to the given property of the bean.<br>
    * The property name should match to the following pattern:<br>
    * <code>property{[index](.subProperty)?}?</code>
    *
    * @param aPropertyName property name
    * @param aPropertyValue a property value
    */
   public void setPropertyValue(String aPropertyName, Object aPropertyValue);

   /**
    * Checks property is defined or not
    * <p>
    * The property name should match to the following pattern:<br>
    * <code>property{[index](.subProperty)?}?</code>
    *
    * @param aPropertyName a property name
    * @return true if the specified property is defined, otherwise false
    */
   public boolean isPropertyExists(String aPropertyName);
}
