package dev.beans.presentation;

import java.beans.PropertyDescriptor;

/**
 * Own view (presentation) of one property of a value object, registered with
 * <code>BeanPresentationService.registerPropertyPresentation</code>: it computes the
 * value that the bean presentation shows under the property name.
 */
public interface PropertyPresentation
{
   /**
    * Called once after the presentation is created
    *
    * @param aSelector the context selector of the bean presentation
    * @param aPropertyDescriptor the bean's own descriptor of the property, or null if the bean has no such property
    */
   public void init(Object aSelector, PropertyDescriptor aPropertyDescriptor);

   /**
    * Gets the presented value of the property of the bean
    */
   public Object getPropertyValue(Object aBean);

   /**
    * Sets the property of the bean from a presented value
    */
   public void setPropertyValue(Object aBean, Object aPropertyValue);
}
