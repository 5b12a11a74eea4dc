package dev;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry binding bean value keys to bean types, grouped by requested type.
 * <p>
 * Keys take the form {@code name.property} (or {@code name-property}), optionally
 * followed by an index such as {@code [0]}; the static helpers split and parse them.
 * Bindings are added and removed with the register() and unregister() methods.
 */
@SuppressWarnings("unchecked")
public class ValueRegistry {

    // Instance member declarations

    protected HashMap bindings = new HashMap();

    protected static ValueRegistry instance = new ValueRegistry();
    protected static final Object[] EMPTY_ARGS = {};

    public static boolean enabled;


    /***********************************************************************
     * Retrieves the instance of this ValueRegistry.
     * @return The ValueRegistry singleton
     **********************************************************************/
    public static ValueRegistry getInstance() {
        return instance;
    }


    /***********************************************************************
     * Resolves the given bean keyed by the given value.
     *
     * @param key The key, passed on as the target of the three-argument form.
     **********************************************************************/
    public BeanPresentation resolve(Class requestedType, Object key) {
        return resolve(requestedType, key, null);
    }


    /***********************************************************************
     * Resolves the given bean keyed by the given value.
     *
     * @param requestedType The data type expected to resolve (i.e. bean type).
     * @param target The target, if any.
     * @param key The key.
     **********************************************************************/
    public BeanPresentation resolve(Class requestedType, Object target, Object key) {
        BeanPresentation resolution;

        resolution = new Resolution(this, requestedType, target, key);
        ((Resolution)resolution).resolve();

        return resolution;
    }


    /***********************************************************************
     * Binds the given key to the given bean type.
     *
     * @param requestedType The data type expected to resolve (i.e. bean type).
     * @param key The key.
     * @param beanType The bean class to be resolved by the given key.
     **********************************************************************/
    public void register(Class requestedType, String key, Class beanType) {
        register(requestedType, key, null, beanType);
    }


    /***********************************************************************
     * Binds the given key to the given bean type.
     *
     * @param requestedType The data type expected to resolve (i.e. bean type).
     * @param target The first part of the binding key.
     * @param key The second part of the binding key.
     * @param beanType The bean class to be resolved by the given key.
     **********************************************************************/
    public void register(Class requestedType, String target, Object key, Class beanType) {
        HashMap hashmap;

        hashmap = (HashMap)bindings.get(requestedType);

        if (hashmap == null)
            bindings.put(requestedType, hashmap = new HashMap());

        hashmap.put(new Key(target, key), beanType);
    }


    /***********************************************************************
     * Unregisters the type registered by the given key.
     *
     * @param requestedType The data type expected to resolve (i.e. bean type).
     * @param key The key.
     **********************************************************************/
    public void unregister(Class requestedType, String key) {
        unregister(requestedType, key, null);
    }


    /***********************************************************************
     * Unregisters the type registered by the given key.
     *
     * @param requestedType The data type expected to resolve (i.e. bean type).
     * @param target The first part of the binding key.
     * @param key The second part of the binding key.
     **********************************************************************/
    public void unregister(Class requestedType, String target, String key) {
        HashMap hashmap = (HashMap)bindings.get(requestedType);

        if (hashmap != null) {
            hashmap.remove(new Key(target, key));

            if (hashmap.isEmpty())
                bindings.remove(requestedType);
        }
    }


    /**
     * Returns an two-element array containing the instance name pointing to
     * the target to be examined and its property name.
     *
     * @param keylookup The key lookup expression.
     */
    public static String[] splitKey(String keylookup) {
        String[] strarr = { keylookup, null };
        int delimpos;

        delimpos = keylookup.indexOf('.');
        if (delimpos == -1)
            delimpos = keylookup.indexOf('-');

        if (delimpos != -1) {
            strarr[0] = keylookup.substring(0, delimpos);
            strarr[1] = keylookup.substring(delimpos + 1, keylookup.length());
        }

        return strarr;
    }


    /***********************************************************************
     * Strips the index notation of a mapping key arrangement.
     *
     * @param keylookup The key lookup expression.
     **********************************************************************/
    public static String stripIndex(String keylookup) {
        String stripped = keylookup;

        int indexindicator = keylookup.indexOf('[');

        if (indexindicator != -1 && keylookup.endsWith("]"))
            stripped = keylookup.substring(0, indexindicator);

        return stripped;
    }


    /***********************************************************************
     * Extracts the index from the given key lookup.
     *
     * @param keylookup The key lookup expression.
     **********************************************************************/
    public static int parseIndex(String keylookup) {
        int indexindicator, index;

        index = -1;

        indexindicator = keylookup.indexOf('[');

        try {
            if (indexindicator != -1 && keylookup.endsWith("]"))
                index = Integer.parseInt(extractIndex(keylookup));

        } catch (Exception e) {}

        return index;
    }


    /***********************************************************************
     * Extracts the index from the given key lookup.
     *
     * @param keylookup The key lookup expression.
     **********************************************************************/
    public static String extractIndex(String keylookup) {
        int indexindicator;
        String index;

        index = null;

        indexindicator = keylookup.indexOf('[');

        if (indexindicator != -1 && keylookup.endsWith("]"))
            index = keylookup.substring(indexindicator + 1, keylookup.length() - 1);

        return index;
    }


    /**
     * Retrieves the given map's value.
     */
    public static Object getMapValue(Object map, String key) {
        Object value = null;

        if (map instanceof Map)
            value = ((Map)map).get(key);

        return value;
    }


    /***********************************************************************
     * Retrieves an element from an array at the specified position.  
     * Primitive component types are supported.
     * If the given object is not an array, it is read as a List if it is one.
     *
     * @param array The array of elements to retrieve the element from.
     * @param pos The row position at which the element is contained.
     * @return The element contained in the array at row position point.
     **********************************************************************/
    public static Object getElement(Object array, int pos) {
        Class clas;
        Object object;

        object = null;

        if (array.getClass().isArray()) {
            clas = array.getClass().getComponentType();

            if (clas.isPrimitive()) {
                if (clas == byte.class)
                    object = new Byte(((byte[])array)[pos]);

                else if (clas == char.class)
                    object = new Character(((char[])array)[pos]);

                else if (clas == int.class)
                    object = new Integer(((int[])array)[pos]);

                else if (clas == long.class)
                    object = new Long(((long[])array)[pos]);

                else if (clas == float.class)
                    object = new Float(((float[])array)[pos]);

                else if (clas == double.class)
                    object = new Double(((double[])array)[pos]);

                else if (clas == boolean.class)
                    object = new Boolean(((boolean[])array)[pos]);

                else if (clas == short.class)
                    object = new Short(((short[])array)[pos]);
            }
            else {
                object = ((Object[])array)[pos];
            }
        }
        else if (array instanceof List)
            object = ((List)array).get(pos);

        return object;
    }

}
