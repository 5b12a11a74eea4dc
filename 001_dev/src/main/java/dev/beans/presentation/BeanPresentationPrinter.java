package dev.beans.presentation;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Property information printer for value objects using property information defined with
 * <code>BeanPresentationService</code> at runtime. Print format can be modified by applying custom pattern
 */
public class BeanPresentationPrinter
{
   /**
    * Argument 0 is the property name and argument 1 its value, so a property age of 30 prints as
    * "age - 30" followed by a newline.
    */
   protected MessageFormat fMessageFormat = new MessageFormat("{0} - {1}\n");

   /**
    * Applies a print format
    *
    * @param newPattern a print format
    */
   public void applyPattern(String newPattern)
   {
      fMessageFormat.applyPattern(newPattern);
   }

   /**
    * Returns current print format
    *
    * @return current print format
    */
   public String toPattern()
   {
      return fMessageFormat.toPattern();
   }

   public BeanPresentationPrinter(Class aBeanClass)
   {
      this(aBeanClass, null);
   }

   public BeanPresentationPrinter(Class aBeanClass, Object aSelector)
   {
      // The presentation is resolved once here, so presentations registered with the service
      // afterwards are not seen by this printer.
      fBeanPresentation = BeanPresentationService.getInstance().getBeanPresentation(aBeanClass, aSelector);
   }

   protected BeanPresentation fBeanPresentation;

   /**
    * Prints defined properties of the given bean
    *
    * @param aBean a bean
    * @return the string representation of the bean's properties
    */
   public String print(Object aBean)
   {
      return print(aBean, null);
   }

   /**
    * Prints given properties of the bean
    *
    * @param aBean a bean
    * @param anIncludeSet containing property names to be used at printing
    * @return the string representation of the bean's properties
    */
   public String print(Object aBean, HashSet anIncludeSet)
   {
      StringBuffer result = new StringBuffer();
      print(aBean, result, anIncludeSet);
      return result.toString();
   }

   /**
    * Prints properties of the bean
    *
    * @param aBean a bean
    * @param aStringBuffer a string buffer to contain the string representation of the bean's properties
    * @param anIncludeSet containing property names to be used at printing
    */
   public void print(Object aBean, StringBuffer aStringBuffer, HashSet anIncludeSet)
   {
      Object[] args = new Object[2];
      // A null include set prints every defined property in the key-set order of the presentation.
      // Names in the set may use the indexed or dotted syntax.
      Iterator propertyNames = (anIncludeSet == null ? fBeanPresentation.getPropertyNames().iterator() : anIncludeSet.iterator());
      while (propertyNames.hasNext())
      {
         String propertyName = (String)propertyNames.next();
         args[0] = propertyName;
         args[1] = fBeanPresentation.getPropertyValue(aBean, propertyName);
         fMessageFormat.format(args, aStringBuffer, null);
      }
   }
}
