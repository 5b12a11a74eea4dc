package dev.beans.presentation;

import java.util.Collection;

/**
 * An interface for to describe own view (presentation) of the value object attributes
 */
public interface BeanPresentation
{
   /**
    * Gets value of the given property of the bean
    *
    * @param aBean value object or domain model object
    * @param aPropertyName property name
    * @return a property value
    */
   public Object getPropertyValue(Object aBean, String aPropertyName);

   /**
    * Sets a value to the gioven property of the bean
    *
    * @param aBean value object or domain model object
    * @param aPropertyName property name
    * @param aPropertyValue a property value
    */
   public void setPropertyValue(Object aBean, String aPropertyName, Object aPropertyValue);

   /**
    * Gets defined property names of the bean or instance
    *
    * @return defined property names
    */
   public Collection getPropertyNames();

   /**
    * Checks property is defined or not
    *
    * @param aPropertyName a property name
    * @return true if the specified property is defined, otherwise false
    */
   public boolean isPropertyExists(String aPropertyName);

   /** Enables throwing an exceptional state to be visible or not */
   public void setVerbose(boolean verbose);

   /** Checks an exceptioanal state to be visible or not */
   public boolean isVerbose();
}
