package dev.beans;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Tools for bean programming
 */
public class BeanTools
{
	/**
	 * Copy properties.
	 * 
	 * @param aSource		Source object
	 * @param aDest			Dest. object
	 * @param aPropertyNames	Properties to copy
	 */
	public static void beanCopy(Object aSource, Object aDest, String[] aPropertyNames)
	{
			// Each property is read and then written before the next one, so a failure part way
			// leaves the earlier properties already copied. Every name must be readable on the
			// source and writable on the destination.
			for(int iI = 0; iI < aPropertyNames.length; iI++)
			{
				String         lsPropertyName	= aPropertyNames[iI];
				Object         lPropertyValue	= getPropertyValue(aSource, lsPropertyName);
				setPropertyValue(aDest, lsPropertyName, lPropertyValue);  
				
			}		
	}

	/**
	 * List of property descriptors for a bean class.
	 * 
	 * @param aBeanClass			Class to introspect
	 */
	public static List getPropertyDescriptors(Class aBeanClass)
	{
		List result = null;
		try {
			// Interfaces take the recursive path because the Introspector does not gather
			// properties declared in superinterfaces. On any failure the stack trace is printed
			// and null is returned.
			result = 
				aBeanClass.isInterface() ? 
						getPropertyDescriptorsForInterface(aBeanClass, null)
				: 
					new ArrayList(Arrays.asList(Introspector.getBeanInfo(aBeanClass).getPropertyDescriptors()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * List of property descriptors for an interface class.
	 * 
	 * @param anInterfaceClass			Class to introspect
	 */
	public static List getPropertyDescriptorsForInterface(Class anInterfaceClass)
	{
		return getPropertyDescriptorsForInterface(anInterfaceClass, null);
	}
	
	/**
	 * List of property descriptors for an interface class.
	 * 
	 * @param anInterfaceClass		Class to introspect
	 * @return  					Array of property descriptors 
	 * 								(the ones inherited from interface hierarchy are also taken into account)
	 */
	public static PropertyDescriptor [] getPropertyDescriptorsForInterfaceAsArray(Class anInterfaceClass)
	{
		// If introspection failed, the list is null and size() throws NullPointerException.
		List        lPropertyDescriptors = getPropertyDescriptorsForInterface(anInterfaceClass);
		PropertyDescriptor [] lPropertyDescriptorArray = new PropertyDescriptor[lPropertyDescriptors.size()];
		return (PropertyDescriptor [])lPropertyDescriptors.toArray(lPropertyDescriptorArray); 
	}

	/**
	 * List of property descriptors for an interface class.
	 * 
	 * @param anInterfaceClass	Interface class to scan for
	 * @param anInterfaceCache	Already checked interfaces (to protect from infinite loop)
	 */
	private static List getPropertyDescriptorsForInterface(Class anInterfaceClass, HashSet anInterfaceCache)
	{
		List result = null;
		try {
			// The cache is shared across the whole recursion and keyed by interface name, so an
			// interface reached through two paths is scanned once. The combined list is not
			// de-duplicated.
			BeanInfo lBeanInfo = Introspector.getBeanInfo(anInterfaceClass);
			result = new ArrayList(Arrays.asList(lBeanInfo.getPropertyDescriptors()));
			Class[] lInterfaces = anInterfaceClass.getInterfaces();
			if(lInterfaces.length > 0) {
				// The cache is created only when there are superinterfaces to visit.
				if(anInterfaceCache == null) anInterfaceCache = new HashSet();
				for (int i = 0; i < lInterfaces.length; i++) {
					if(!anInterfaceCache.contains(lInterfaces[i].getName())) {
						anInterfaceCache.add(lInterfaces[i].getName());
						result.addAll(getPropertyDescriptorsForInterface(lInterfaces[i], anInterfaceCache));
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Get property value of a bean.
	 * 
	 * @param anObject		Object to parse
	 * @param aPropertyName		Property to get
	 * @return				Property value
	 */
	public static Object getPropertyValue(Object anObject, String aPropertyName)
	{
		Object result     = null;
		// getReadMethod throws IllegalArgumentException for an unknown name. A null method here
		// means the property exists but is write-only.
		BeanInfo         lBeanInfo = getBeanInfo(anObject);
		Method           lMethod = getReadMethod(lBeanInfo, aPropertyName);
		if (lMethod == null)
		{
			throw new IllegalStateException("Read method not found: " 
			   + anObject.getClass().getName() + "." + aPropertyName);
		}

		result = invokeReadMethod(lMethod, anObject);
		return result;
	}

	/**
	 * Set property value of a bean.
	 * 
	 * @param anObject		Object to update
	 * @param aPropertyName		Property to set
	 * @param aPropertyValue	Property value
	 */
	public static void setPropertyValue(Object anObject,
		String aPropertyName, Object aPropertyValue)
	{
		setPropertyValue(anObject, new String[]{aPropertyName}, new Object[]{aPropertyValue});
	}

	/**
	 * Returns bean information for an object.
	 * 
	 * @param anObject		Object
	 * @return BeanInfo		Bean information
	 */
	public static BeanInfo getBeanInfo(Object anObject)
	{
		BeanInfo result      = null;
	
		try
		{
			// A null object throws NullPointerException here. The descriptors include the
			// read-only "class" property from Object, so naming it in a copy fails on the write
			// side.
			result = Introspector.getBeanInfo(anObject.getClass());
		} 
		catch (IntrospectionException ie) 
		{
		  ie.printStackTrace();
		  throw new IllegalStateException("Can't obtain bean information");
		}
	
		return result;
	}

	/**
	 * Returns property write method.
	 * 
	 * @param aBeanInfo		Bean information
	 * @param aPropertyName		Property to get information about
	 * @return Method 		Method associated with property
	 */
	public static Method getWriteMethod(BeanInfo aBeanInfo, String aPropertyName)
	{
		Method           result = null;
		PropertyDescriptor [] lPropertyDescr = aBeanInfo.getPropertyDescriptors();
		boolean             lbFound = false;

		for (int liI = 0; liI < lPropertyDescr.length; liI++)
		{
			PropertyDescriptor lPropertyDescriptor = lPropertyDescr[liI];

			// The first descriptor with the exact, case-sensitive name wins. An unknown name
			// throws, while a known read-only property returns null, which callers turn into
			// IllegalStateException.
			if (lPropertyDescriptor.getName().equals(aPropertyName))
			{
				result = lPropertyDescriptor.getWriteMethod();
				lbFound = true;
				break;
			}
		}

		if (!lbFound)
			throw new IllegalArgumentException("Property not found: " 
				+ aBeanInfo.getBeanDescriptor().getDisplayName() + "." 
				+ aPropertyName);

		return result;
	}

	public static Method getReadMethod(BeanInfo aBeanInfo, String aPropertyName)
	{
		Method           result = null;
		PropertyDescriptor [] lPropertyDescr = aBeanInfo.getPropertyDescriptors();
		boolean             lbFound = false;

		for (int liI = 0; liI < lPropertyDescr.length; liI++)
		{
			PropertyDescriptor lPropertyDescriptor = lPropertyDescr[liI];

			if (lPropertyDescriptor.getName().equals(aPropertyName))
			{
				lbFound = true;
				result = lPropertyDescriptor.getReadMethod();
				break;
			}
		}

		if (!lbFound)
			throw new IllegalArgumentException("Property not found: " 
				+ aBeanInfo.getBeanDescriptor().getDisplayName() + "." 
				+ aPropertyName);

		return result;
	}

	/**
	 * Invoke method.
	 * 
	 * @param aMethod		Method to invoke
	 * @param aBean			Bean
	 * @return Object		Returned method value
	 */
	public static Object invokeReadMethod(Method aMethod, Object aBean)
	{
		Object             result = null;

		try
		{
			// A null argument array calls a no-argument getter. Any failure, including an
			// exception thrown by the getter, is reported only by method name, and the stack trace
			// goes to standard error.
			result = aMethod.invoke(aBean, null);
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
			throw new IllegalStateException("Error while method invocation: " 
			+ aMethod.getName());
		}  

		return result;
	}

	/**
	 * Invokes write method.
	 * 
	 * @param aMethod		Method to invoke
	 * @param aBean			Bean
	 * @param aValue		Value to write
	 */
	public static void invokeWriteMethod(Method aMethod, Object aBean, Object aValue)
	{
		try
		{
			// The value is passed as the single argument. A null value for a primitive setter, or
			// a value of the wrong type, fails and is rethrown as IllegalStateException.
			aMethod.invoke(aBean, aValue);
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
			throw new IllegalStateException("Error while method invocation: " 
			+ aMethod.getName());
			}
	}

	/**
	 * Set property values of a bean.
	 * 
	 * @param anObject		Object to update
	 * @param aPropertyNames	Properties to set
	 * @param aPropertyValues	Properties values (MUST HAVE same size as previous array)
	 */
	public static void setPropertyValue(Object anObject, String[] aPropertyNames, Object[] aPropertyValues)
	{
		// Lengths are checked before anything is written, so a mismatch leaves the bean unchanged.
		// A failure on a later name leaves the earlier names already written.
		if(aPropertyNames.length != aPropertyValues.length) throw new IllegalArgumentException("Property names and values sizes mismatch");
		BeanInfo        lBeanInfo = getBeanInfo(anObject);

		for(int iI = 0; iI < aPropertyNames.length; iI++)
		{
        Method lMethod = getWriteMethod(lBeanInfo, aPropertyNames[iI]);
        if (lMethod == null)
        {
			throw new IllegalStateException("Write method not found: " 
			+ anObject.getClass().getName() + "." + aPropertyNames[iI]);
        }
		invokeWriteMethod(lMethod, anObject, aPropertyValues[iI]);
		}
    }

	/**
	 * Returns method reference.
	 * 
	 * @param aClass		Class
	 * @param aMethodName		Method to find
	 * @param aParams		Parameters 
	 * @return Method		Method or NULL
	 */
	public static Method getMethod(Class aClass, String aMethodName, Object [] aParams)
	{
		Method result = null;
		try
		{
			Class [] lParamsType = null;
			if(aParams == null)
			{
				lParamsType = new Class[0];
				aParams = new Object[0];
			}
			else
			{
				lParamsType = new Class[aParams.length];
				for(int iP=0; iP < aParams.length; iP++)
				{
					// Only Integer, Long and Boolean are mapped. Because of that mapping, a method
					// declared with an Integer, Long or Boolean parameter never matches such an
					// argument, and parameters of other primitive types, such as double, never
					// match at all. A null argument matches only a parameter declared as Object.
					if(aParams[iP]!=null)
					{
						// Wrapper instances are matched against the primitive parameter types
						if(aParams[iP].getClass() == Integer.class)
						{
							lParamsType[iP] = Integer.TYPE;
						}
						else if(aParams[iP].getClass() == Long.class)
						{
							lParamsType[iP] = Long.TYPE;
						}						
						else if(aParams[iP].getClass() == Boolean.class)
						{
							lParamsType[iP] = Boolean.TYPE;
						}						
						else
						{
							lParamsType[iP] = aParams[iP].getClass();							
						}
					}
					else
					{
                        // A null parameter is compared as Object
						lParamsType[iP] = Object.class;
					}
				}
				
			}
			
			// getMethods lists public methods only, inherited ones included. The first match in
			// its unspecified order wins, so two overloads that both accept the arguments may
			// resolve either way.
			Method []     lMethods = aClass.getMethods();
			for(int iI = 0; iI < lMethods.length; iI++)
			{
				Method lMethod = lMethods[iI];
				if(lMethod.getName().equals(aMethodName))
				{
					Class[] lMethodParametersType = lMethod.getParameterTypes();
					
					if(lMethodParametersType.length == lParamsType.length)
					{
						boolean lbAgree = true;
						for(int iP=0; iP < lMethodParametersType.length; iP++)
						{
							// Check that the method parameter can accept the given parameter
							lbAgree = lMethodParametersType[iP].isAssignableFrom(lParamsType[iP]);

							if(!lbAgree)  break; // If one parameter class type is not compatible the method is discarded
						}						
						if(lbAgree)
						{
							result = lMethod;	
							
							break;
						}	
					}
				}
				
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Null means no match, or a failure during lookup.
		return result;
	}

	/**
	 * Invoke a method - prior to that the right method instance has to be defined
	 * (it is important to consider parameters types present otherwise the wrong method 
	 * could be triggered).
	 * 
	 * @param aBean			Bean instance
	 * @param aMethodName		Method name
	 * @param aParams		Parameters
	 * @return	Object			Result
	 */
	public static Object invokeMethod(Object aBean, String aMethodName, Object [] aParams)
	{
		Object result = null;
		try
		{
			// Null comes back when no method matches, when the call fails (stack trace printed,
			// nothing thrown), or when the method returns null or is void. Callers cannot tell
			// these cases apart.
			Method lMethod = getMethod(aBean.getClass(), aMethodName, aParams);
			if(lMethod!=null)
			{
				// aParams is still the caller's array here, and null invokes a no-argument method.
				result = lMethod.invoke(aBean, aParams);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Check if supplied classes match those passed.
	 * 
	 * @param aParameterDescriptors	Parameter classes
	 * @param aParams				Parameters
	 * @return	boolean				True if acceptable parameters
	 */
	static boolean isAcceptableParameters(Class [] aParameterDescriptors, Object [] aParams)
	{
		boolean result = true;
		
        // The same array, including both null, counts as acceptable. Otherwise only the lengths
        // are compared, never the element types.
        if(aParameterDescriptors == aParams) return result;
        if((aParameterDescriptors == null)	||
           (aParams 			  == null)) result = false;
        else if(aParameterDescriptors.length != aParams.length) result = false;
        
		return result;
	}

}
