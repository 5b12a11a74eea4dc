package dev.beans.presentation;

/**
 * Interface maintaining property information added to bean presentation
 */
public interface PropertyNameHolder
{
   /**
    * Sets property name
    */
   public void setPropertyName(String aPropertyName);

   /**
    * Gets property name
    */
   public String getPropertyName();
}
