package dev.gui;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BeanAccessor implements ReflectiveAccessor {
    
    private Map<Object, Map<String, Method>> getterCache = new HashMap<Object, Map<String, Method>>();
    private Map<Object, Map<String, Method>> setterCache = new HashMap<Object, Map<String, Method>>();
    private static final String[] prefixes = new String[] {decode("\u0010\n\u0017"), decode("\u0004\n\u0017")};

    /** Reverses the XOR encoding of a string constant. */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 119; break;
                case 1: key = 111; break;
                case 2: key = 99; break;
                case 3: key = 25; break;
                default: key = 61; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    public BeanAccessor() {
    }
    
	public Map<String, Method> getGetters(Object object) {
        Map<String, Method> getters = getterCache.get(object);
        if (getters == null) {
            getters = new HashMap<String, Method>();
            getterCache.put(object, getters);
        }
        return getters;
    }
    
	public Map<String, Method> getSetters(Object object) {
        Map<String, Method> setters = setterCache.get(object);
        if (setters == null) {
            setters = new HashMap<String, Method>();
            setterCache.put(object, setters);
        }
        return setters;
    }
    
    private synchronized Method findGetter(Object object, String property) throws NoSuchMethodException  {
        Map<String, Method> getters = getGetters(object);
        Method getter = getters.get(property);
        if (getter == null) {
            final String name = prefixes[0] + property.substring(0, 1).toUpperCase() + property.substring(1);
            getter = object.getClass().getMethod(name, (Class[])null);
            getters.put(property, getter);
        }
        return getter;
    }
    
    private synchronized Method findSetter(Object object, String property, Class type) throws NoSuchMethodException {
        Map<String, Method> setters = getSetters(object);
        Method setter = setters.get(property);
        if (setter == null) {
            Class hint = type;
            if (hint == null)
                hint = findGetter(object, property).getReturnType();
            final String name = prefixes[1] + property.substring(0, 1).toUpperCase() + property.substring(1);
            setter = object.getClass().getMethod(name, hint);
            setters.put(property, setter);
        }
        return setter;
    }
    
    @Override
    public Object getValue(Object object, String property) throws Exception {
        return findGetter(object, property).invoke(object);
    }
    
    @Override
    public void setValue(Object object, String property, Object value, Class hint) throws Exception {
        findSetter(object, property, hint).invoke(object, value);
    }
}
