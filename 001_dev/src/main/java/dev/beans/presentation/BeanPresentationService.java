package dev.beans.presentation;

import dev.entities.PrimaryInterfaceHolder;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A service to define own view (presentation) of the value object attributes at runtime
 */
public class BeanPresentationService
{
   /**
    * One eagerly created instance holds the registry shared by all callers, and its HashMaps are
    * not synchronized.
    */
   protected static BeanPresentationService fInstance = new BeanPresentationService();

   public static BeanPresentationService getInstance()
   {
      return fInstance;
   }

   /**
    * Gets a <code>BeanPresentation</code> instance for the given class
    *
    * @param aBeanClass a value object or domain model object class
    * @param aSelector context selector
    * @return  a <code>BeanPresentation</code> instance for the given class
    */
   public BeanPresentation getBeanPresentation(Class aBeanClass, Object aSelector)
   {
      return getBeanPresentation(aBeanClass, aSelector, null);
   }

   /**
    * Gets a <code>BeanPresentation</code> instance for the given class
    *
    * @param aBeanClass a value object or domain model object class
    * @param aSelector context selector
    * @param aParams parameter object
    * @return  a <code>BeanPresentation</code> instance for the given class
    */
   public BeanPresentation getBeanPresentation(Class aBeanClass, Object aSelector, Object aParams)
   {
      // A new presentation is built and initialized on every call; nothing is cached across calls.
      BeanPresentationImpl result = new BeanPresentationImpl(aBeanClass, aSelector, aParams);
      result.init();
      return result;
   }

   /**
    * Registers a <code>PropertyPresentation</code> class to define own view (presentation) of the
    * value object attribute for the given bean class
    *
    * @param aBeanClass a value object or domain model object class
    * @param aPropertyName a property name
    * @param aPropertyPresentationClass a <code>PropertyPresentation</code> class
    */
   public void registerPropertyPresentation(Class aBeanClass, String aPropertyName, Class aPropertyPresentationClass)
   {
      registerPropertyPresentation(aBeanClass, aPropertyName, null, aPropertyPresentationClass);
   }

   /**
    * Registers a <code>PropertyPresentation</code> class to define own view (presentation) of the
    * value object attribute for the given bean class
    *
    * @param aBeanClass a value object or domain model object class
    * @param aPropertyName a property name
    * @param aSelector context selector
    * @param aPropertyPresentationClass a <code>PropertyPresentation</code> class
    */
   public void registerPropertyPresentation(Class aBeanClass, String aPropertyName, Object aSelector, Class aPropertyPresentationClass)
   {
      // Registering the same name and selector again replaces the class. Presentations already
      // built keep their snapshot, since init copies registrations at creation.
      HashMap propertyPresentationMap = (HashMap)fBeanClassMap.get(aBeanClass);
      if (propertyPresentationMap == null)
      {
         propertyPresentationMap = new HashMap();
         fBeanClassMap.put(aBeanClass, propertyPresentationMap);
      }
      propertyPresentationMap.put(new PropertyPresentationKey(aPropertyName, aSelector), aPropertyPresentationClass);
   }

   /**
    * Unregisters a <code>PropertyPresentation</code> instance for the given bean class
    *
    * @param aBeanClass a value object or domain model object class
    * @param aPropertyName a property name
    */
   public void unRegisterPropertyPresentation(Class aBeanClass, String aPropertyName)
   {
      unRegisterPropertyPresentation(aBeanClass, aPropertyName, null);
   }

   /**
    * Unregisters a <code>PropertyPresentation</code> instance for the given bean class
    *
    * @param aBeanClass a value object or domain model object class
    * @param aPropertyName a property name
    * @param aSelector context selection
    */
   public void unRegisterPropertyPresentation(Class aBeanClass, String aPropertyName, String aSelector)
   {
      HashMap propertyPresentationMap = (HashMap)fBeanClassMap.get(aBeanClass);
      if (propertyPresentationMap != null)
      {
         propertyPresentationMap.remove(new PropertyPresentationKey(aPropertyName, aSelector));
         // The per-class map is dropped once empty.
         if (propertyPresentationMap.isEmpty())
         {
            fBeanClassMap.remove(aBeanClass);
         }
      }
   }

   /** Class to be used for a <code>PropertyPresentation</code> instance index */
   static class PropertyPresentationKey
   {
      /** Property name */
      protected String fPropertyName;

      /** Property selector */
      protected Object fSelector;

      public PropertyPresentationKey(String aPropertyName, Object aSelector)
      {
         fPropertyName = aPropertyName;
         fSelector = aSelector;
      }

      public boolean equals(Object obj)
      {
         if (!(obj instanceof PropertyPresentationKey))
         {
            return false;
         }

         PropertyPresentationKey key = (PropertyPresentationKey)obj;
         // Selectors match by equals in either direction or when both are null; the property name
         // must not be null.
         return fPropertyName.equals(key.fPropertyName) && equalsSelector(key.fSelector);
      }

      public boolean equalsSelector(Object aSelector)
      {
         if (fSelector == aSelector)
         {
            return true;
         }

         boolean result = false;
         if (fSelector != null)
         {
            result = fSelector.equals(aSelector);
         }
         else if (aSelector != null)
         {
            result = aSelector.equals(fSelector);
         }
         return result;
      }

      public int hashCode()
      {
         // Consistent with equals: equal name and selector give equal sums.
         return fPropertyName.hashCode() + (fSelector != null ? fSelector.hashCode() : 0);
      }
   }

   /** main index */
   protected HashMap fBeanClassMap = new HashMap();

   /**
    * Argument array for invoking no-argument getters.
    */
   protected static final Object[] EMPTY_PARAMS = new Object[0];

   /**
    * BeanPresentation implementation for the specified value object or domain model object class.
    *
    * @see dev.beans.presentation.BeanPresentation
    */
   protected class BeanPresentationImpl
      implements BeanPresentation
   {
      protected Class fBeanClass;
      protected Object fSelector;
      protected Object fParams;

      /** Map containing defined/registered property names of the bean to be introspected */
      protected HashMap fPropertyMap = new HashMap();

      protected boolean verbose;
      public void setVerbose(boolean verbose)
      {
         this.verbose = verbose;
      }
      public boolean isVerbose()
      {
         return this.verbose;
      }

      /** Constructs new bean presentation */
      public BeanPresentationImpl(Class aBeanClass, Object aSelector, Object aParams)
      {
         fBeanClass = aBeanClass;
         fSelector = aSelector;
         fParams = aParams;
      }

      protected void cachePropertyDescriptors(Class aBeanClass)
         throws IntrospectionException
      {
         // For a class this includes the "class" property from getClass, so it appears among the
         // property names.
         PropertyDescriptor[] propertyDescriptors = Introspector.getBeanInfo(aBeanClass).getPropertyDescriptors();
         for (int i=0; i<propertyDescriptors.length; i++)
         {
            PropertyDescriptor propertyDescriptor = propertyDescriptors[i];
            fPropertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
         }
      }

      /** Caches defined property names of the bean to be introspected */
      protected void init()
      {
         try
         {
            /** Add defined properties for the given bean class */
            cachePropertyDescriptors(fBeanClass);

            // The Introspector does not report properties inherited by an interface, so those of
            // its direct superinterfaces are added here; deeper ones are not.
            if (fBeanClass.isInterface())
            {
               Class[] interfaces = fBeanClass.getInterfaces();
               for (int i=0; interfaces != null && i<interfaces.length; i++)
               {
                  cachePropertyDescriptors(interfaces[i]);
               }
            }

            HashMap propertyPresentationMap = (HashMap)fBeanClassMap.get(fBeanClass);
            if (propertyPresentationMap != null)
            {
               Iterator iterator = propertyPresentationMap.keySet().iterator();
               while (iterator.hasNext())
               {
                  PropertyPresentationKey propertyPresentationKey = (PropertyPresentationKey)iterator.next();
                  // A registration applies when its selector equals this presentation's selector,
                  // or when it has no selector and names a property not already in the map. So
                  // with a non-null selector, selector-less registrations add only virtual
                  // properties, and a selector-specific one wins over a selector-less one for the
                  // same name whatever the iteration order.
                  if (
                        (propertyPresentationKey.equalsSelector(fSelector)) ||
                        ((propertyPresentationKey.fSelector == null) && (!fPropertyMap.containsKey(propertyPresentationKey.fPropertyName)))
                     )
                  {
                     PropertyPresentation propertyPresentation = (PropertyPresentation)((Class)propertyPresentationMap.get(propertyPresentationKey)).newInstance();
                     
                     // The descriptor is null when the property was not found by introspection.
                     propertyPresentation.init(
                        fSelector,
                        (PropertyDescriptor)fPropertyMap.get(propertyPresentationKey.fPropertyName));

                     if (propertyPresentation instanceof ParameterizedPropertyPresentation)
                     {
                        ((ParameterizedPropertyPresentation)propertyPresentation).setParams(fParams);
                     }

                     if (propertyPresentation instanceof PropertyNameHolder)
                     {
                        ((PropertyNameHolder)propertyPresentation).setPropertyName(propertyPresentationKey.fPropertyName);
                     }

                     // From here the map holds either a PropertyDescriptor or a
                     // PropertyPresentation per name, and the get and set paths branch on which.
                     fPropertyMap.put(propertyPresentationKey.fPropertyName, propertyPresentation);
                  }
               }
            }
         }
         catch (Exception ex)
         {
            if (isVerbose()) {
                ex.printStackTrace();
            }
            // The cause is not attached; its stack trace is printed only in verbose mode.
            throw new IllegalStateException("Unable to initialize bean presentation");
         }
      }

      /** @see dev.beans.presentation.BeanPresentation.getPropertyNames */
      public Collection getPropertyNames()
      {
         // Live key set: introspected names plus registered virtual properties.
         return fPropertyMap.keySet();
      }

      /** @see dev.beans.presentation.BeanPresentation.getPropertyValue */
      public Object getPropertyValue(Object aBean, String aPropertyName)
      {
         // Example: "items[2].name" splits into "items[2]" and "name", giving container name
         // "items", index 2 and index text "2". For "props[key]" the index is -1 and the text
         // "key".
         String[] splittedPropertyName = splitPropertyName(aPropertyName);
         String propertyName = getContainerPropertyName(splittedPropertyName[0]);
         int containerIndex = getContainerIndex(splittedPropertyName[0]);
         String containerIndexText = BeanPresentationService.getContainerIndexText(splittedPropertyName[0]);

         Object result = null;
         if (aBean == null)
         {
            throw new IllegalArgumentException("Bean value shouldn\'t be null");
         }
         else if
            (
               aPropertyName.startsWith("[") &&
               aPropertyName.endsWith("]")
            )
         {
            // Only a name that is entirely bracketed reaches here. It addresses the bean itself as
            // an array, List or Map, and non-numeric text is used as a String map key. Any other
            // bean type yields null.
            int index = containerIndex;
            if (index > -1)
            {
               if (aBean.getClass().isArray())
               {
                  result = ((Object[])aBean)[index];
               }
               else if (aBean instanceof List)
               {
                  result = ((List)aBean).get(index);
               }
            }
            else if (aBean instanceof Map)
            {
               // key between the surrounding brackets
               String key = aPropertyName.substring(1, aPropertyName.length() - 1);
               result = ((Map)aBean).get(key);
            }
         }
         else
         {
            // A BeanPresentationDelegate bean is asked even for names not defined here, and it
            // receives the full name including index and sub-property.
            if ((isPropertyExists(propertyName)) || (aBean instanceof BeanPresentationDelegate))
            {
               Object propertyDescr = fPropertyMap.get(propertyName);

               if (propertyDescr instanceof PropertyDescriptor)
               {
                  PropertyDescriptor propertyDescriptor = (PropertyDescriptor)propertyDescr;
                  if (propertyDescriptor.getReadMethod() != null)
                  {
                     try
                     {
                        result = propertyDescriptor.getReadMethod().invoke(aBean, EMPTY_PARAMS);
                     }
                     catch (Exception ex)
                     {
                        if (isVerbose()) {
                            ex.printStackTrace();
                        }
                        throw new IllegalStateException("Unable to get property value: " + propertyName);
                     }
                  }
                  else
                  {
                     throw new IllegalArgumentException("Unable to get property read method: " + propertyName);
                  }
               }
               else if (propertyDescr instanceof PropertyPresentation)
               {
                  PropertyPresentation propertyPresentation = (PropertyPresentation)propertyDescr;
                  result = propertyPresentation.getPropertyValue(aBean);
               }
               else if (aBean instanceof BeanPresentationDelegate)
               {
                  BeanPresentationDelegate beanPresentationDelegate = (BeanPresentationDelegate)aBean;
                  if (beanPresentationDelegate.isPropertyExists(aPropertyName))
                  {
                     result = beanPresentationDelegate.getPropertyValue(aPropertyName);
                  }
                  else
                  {
                     throw new IllegalArgumentException("Property is not exists: " + propertyName);
                  }
               }
            }
            else
            {
               throw new IllegalArgumentException("Property doesn\'t exist: " + propertyName);
            }

            // A numeric index wins; otherwise the bracket text is a Map key. A null container
            // value stays null.
            if ((containerIndex != -1) && (result != null))
            {
               result = getContainerValue(result, containerIndex);
            }
            else if (containerIndexText != null)
            {
               result = getContainerValue(result, containerIndexText);
            }

            if ((result != null) && (splittedPropertyName[1] != null))
            {
               // A PrimaryInterfaceHolder is presented by its primary interface rather than its
               // runtime class.
               Class subPropertyBeanClass = (result instanceof PrimaryInterfaceHolder ? ((PrimaryInterfaceHolder)result).getPrimaryInterface() : result.getClass());

               // Nested presentations are cached per class for this instance and inherit its
               // selector and verbosity. The remaining name may contain further dots and is
               // resolved recursively.
               BeanPresentation subBeanPresentation = (BeanPresentation)fBeanPresentationMap.get(subPropertyBeanClass);
               if (subBeanPresentation == null)
               {
                  subBeanPresentation = BeanPresentationService.getInstance().getBeanPresentation(subPropertyBeanClass, fSelector);
                  subBeanPresentation.setVerbose(isVerbose());

                  fBeanPresentationMap.put(subPropertyBeanClass, subBeanPresentation);
               }

               result = subBeanPresentation.getPropertyValue(result, splittedPropertyName[1]);
            }
         }

         return result;
      }

      /** Cache for internal bean presentations */
      protected HashMap fBeanPresentationMap = new HashMap();

      /** @see dev.beans.presentation.BeanPresentation.isPropertyExists */
      public boolean isPropertyExists(String aPropertyName)
      {
         return fPropertyMap.containsKey(aPropertyName);
      }

      /** @see dev.beans.presentation.BeanPresentation.setPropertyValue */
      public void setPropertyValue(Object aBean, String aPropertyName, Object aPropertyValue)
      {
         String[] splittedPropertyName = splitPropertyName(aPropertyName);
         String propertyName = splittedPropertyName[0];
         // The name is checked without its index, and before the bean, so an unknown name fails
         // even for a null bean.
         if (!isPropertyExists(getContainerPropertyName(propertyName)))
         {
            throw new IllegalArgumentException("Property is not exists: " + propertyName);
         }

         if (aBean == null)
         {
            throw new IllegalArgumentException("Bean value shouldn\'t be null");
         }
         else
         {
            if (splittedPropertyName[1] == null)
            {
               Object propertyDescr = fPropertyMap.get(propertyName);

               if (propertyDescr instanceof PropertyDescriptor)
               {
                  PropertyDescriptor propertyDescriptor = (PropertyDescriptor)propertyDescr;
                  if (propertyDescriptor.getWriteMethod() != null)
                  {
                     try
                     {
                        setPropertyValue(aBean, aPropertyValue, propertyDescriptor);
                     }
                     catch (Exception ex)
                     {
                        throw new IllegalStateException("Unable to update property value: " + propertyName, ex);
                     }
                  }
                  else
                  {
                     throw new IllegalArgumentException("Unable to get property write method: " + propertyName);
                  }
               }
               else if (propertyDescr instanceof PropertyPresentation)
               {
                  PropertyPresentation propertyPresentation = (PropertyPresentation)propertyDescr;
                  propertyPresentation.setPropertyValue(aBean, aPropertyValue);
               }
            }
            else
            {
               // A nested set reads the intermediate value first; when it is null nothing is set
               // and no exception is thrown.
               Object subPropertyValue = getPropertyValue(aBean, propertyName);
               if (subPropertyValue != null)
               {
                  Class subPropertyBeanClass = (subPropertyValue instanceof PrimaryInterfaceHolder ? ((PrimaryInterfaceHolder)subPropertyValue).getPrimaryInterface() : subPropertyValue.getClass());

                  BeanPresentation subBeanPresentation = (BeanPresentation)fBeanPresentationMap.get(subPropertyBeanClass);
                  if (subBeanPresentation == null)
                  {
                     subBeanPresentation = BeanPresentationService.getInstance().getBeanPresentation(subPropertyBeanClass, fSelector);
                     subBeanPresentation.setVerbose(isVerbose());

                     fBeanPresentationMap.put(subPropertyBeanClass, subBeanPresentation);
                  }

                  subBeanPresentation.setPropertyValue(subPropertyValue, splittedPropertyName[1], aPropertyValue);
               }
            }
         }
      }

      /**
       * Sets property value with the type conversion
       *
       * @param aBean bean contains the property
       * @param aPropertyValue property value to be set
       * @param propertyDescriptor property descriptor contains information for the property
       * @return the value after setting it to the bean
       * @throws InvocationTargetException
       * @throws IllegalArgumentException
       * @throws IllegalAccessException
       */
      protected Object setPropertyValue(Object aBean, Object aPropertyValue, PropertyDescriptor propertyDescriptor)
         throws InvocationTargetException, IllegalArgumentException, IllegalAccessException
      {
         Object value = aPropertyValue;

         // Only String values are converted, and only for int, long, float, double and boolean
         // types and their wrappers; other values go to the setter unchanged. A malformed number
         // throws NumberFormatException, which the caller wraps into IllegalStateException. A
         // boolean string other than "true", in any case, becomes false.
         if (value instanceof String)
         {
            Class type = propertyDescriptor.getPropertyType();

            if ((type == int.class) || (type == Integer.class))
            {
               value = new Integer((String)value);
            }
            else if ((type == long.class) || (type == Long.class))
            {
               value = new Long((String)value);
            }
            else if ((type == float.class) || (type == Float.class))
            {
               value = new Float((String)value);
            }
            else if ((type == double.class) || (type == Double.class))
            {
               value = new Double((String)value);
            }
            else if ((type == boolean.class) || (type == Boolean.class))
            {
               value = new Boolean((String)value);
            }
         }

         // Returns what the setter returns, which is null for a void setter.
         return propertyDescriptor.getWriteMethod().invoke(aBean, new Object[]{value});
      }
   }

   /**
    * Gets a name composed with a main property name
    * ane a sub-property name with an array or collection index as
    * follows: "mainProperty{[index](.subProperty)?}?"
    *
    * @param aPropertyName a property name composed a main and a sub-property
    * @return a two-element array - the first one is
    *         main property with an array or collection index and the second one is sub-property name
    */
   public static String[] splitPropertyName(String aPropertyName)
   {
      // Splits at the first dot, or at the first hyphen when there is no dot: "a.b.c" gives "a"
      // and "b.c", "a-b" gives "a" and "b". Without either, the second element is null.
      String[] result = new String[]{aPropertyName, null};
      int dotIndex = aPropertyName.indexOf('.');
      if (dotIndex == -1)
      {
         dotIndex = aPropertyName.indexOf('-');
      }
      if (dotIndex != -1)
      {
         result[0] = aPropertyName.substring(0, dotIndex);
         result[1] = aPropertyName.substring(dotIndex + 1, aPropertyName.length());
      }
      return result;
   }

   /**
    * Gets main property name
    *
    * @param aPropertyName a property name composed a main and a sub-property
    * @return main property name
    */
   public static String getContainerPropertyName(String aPropertyName)
   {
      String result = aPropertyName;
      int index = result.indexOf("[");
      // Brackets are stripped only when the name ends with "]": "items[2]" gives "items", while
      // "items[2" is kept whole.
      if ((index != -1) && result.endsWith("]"))
      {
         result = result.substring(0, index);
      }
      return result;
   }

   /**
    * Gets array or collection index
    *
    * @param aPropertyName a property name composed a main and a sub-property
    * @return array or collection index
    */
   public static int getContainerIndex(String aPropertyName)
   {
      int result = -1;

      int index = aPropertyName.indexOf("[");

      try
      {
         if ((index != -1) && aPropertyName.endsWith("]"))
         {
            // A non-numeric index such as "key" leaves the result -1, because the parse failure is
            // swallowed.
            result = Integer.parseInt(getContainerIndexText(aPropertyName));
         }
      }
      catch (Exception ex)
      {
      }

      return result;
   }

   /**
    * Gets array or collection index as text
    *
    * @param aPropertyName a property name composed a main and a sub-property
    * @return array or collection index as text 
    */
   public static String getContainerIndexText(String aPropertyName)
   {
      String result = null;

      int index = aPropertyName.indexOf("[");

      if ((index != -1) && aPropertyName.endsWith("]"))
      {
         // The text runs from the first "[" to the final character: "m[a[b]]" gives "a[b]".
         result = aPropertyName.substring(index + 1, aPropertyName.length() - 1);
      }

      return result;
   }

   /**
    * Gets object value of the given map
    *
    * @param aContainer a map
    * @param aKey an object key
    * @return object value of the given map
    */
   public static Object getContainerValue(Object aContainer, String aKey)
   {
      Object result = null;

      // Anything but a Map, including null, yields null.
      if (aContainer instanceof Map)
      {
         result = ((Map)aContainer).get(aKey);
      }

      return result;
   }

   /**
    * Gets object or primitive value of the given array or collection
    *
    * @param aContainer an array or collection
    * @param anIndex object index
    * @return object or primitive value of the given array or collectionk
    */
   public static Object getContainerValue(Object aContainer, int anIndex)
   {
      Object result = null;

      // Primitive array elements are boxed. The container must not be null, and an index out of
      // range throws; a container that is neither array nor List yields null.
      if (aContainer.getClass().isArray())
      {
         Class componentType = aContainer.getClass().getComponentType();
         if (componentType.isPrimitive())
         {
            if (componentType == byte.class)
            {
               result = new Byte(((byte[])aContainer)[anIndex]);
            }
            else if (componentType == char.class)
            {
               result = new Character(((char[])aContainer)[anIndex]);
            }
            else if (componentType == int.class)
            {
               result = new Integer(((int[])aContainer)[anIndex]);
            }
            else if (componentType == long.class)
            {
               result = new Long(((long[])aContainer)[anIndex]);
            }
            else if (componentType == float.class)
            {
               result = new Float(((float[])aContainer)[anIndex]);
            }
            else if (componentType == double.class)
            {
               result = new Double(((double[])aContainer)[anIndex]);
            }
            else if (componentType == boolean.class)
            {
               result = new Boolean(((boolean[])aContainer)[anIndex]);
            }
            else if (componentType == short.class)
            {
               result = new Short(((short[])aContainer)[anIndex]);
            }
         }
         else
         {
            result = ((Object[])aContainer)[anIndex];
         }
      }
      else if (aContainer instanceof List)
      {
         result = ((List)aContainer).get(anIndex);
      }

      return result;
   }
}
