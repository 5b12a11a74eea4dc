/*
 * Each proxy carries its own handler instance. The static helpers find that handler through
 * getHandler to read or toggle its enabled flag. The proxy diverts a qualifying call only while
 * the handler is enabled and the property passes the includes and excludes filters. A failed
 * dispatch adds the property to excludes, so later calls for that property go straight to the
 * target.
 */
package dev.gui;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

/**
 * Reflection  InvocationHandler implementation that intercepts single-argument
 * property methods of the wrapped target and dispatches them through UiBridge
 * instead of calling the target. All other calls go to the target directly.
 *
 */
public class PropertyProxyHandler implements InvocationHandler {
    private Object target;
    /**
     * When non-null, only properties in this set are diverted; null admits all.
     */
    private Set<String> includes;
    private Set<String> excludes;
    private boolean enabled;
    private static final String prefix;

    public static Object createProxy(Class propertyEventSource, Object target) {
        return createProxyWithFilters(propertyEventSource, target, null, null);
    }

    /**
     * The proxy implements only propertyEventSource and uses that interface's class loader.
     * Method.invoke on the target therefore needs the target to implement the same interface.
     */
    public static Object createProxyWithFilters(Class propertyEventSource, Object target, Set<String> includes, Set<String> excludes) {
        PropertyProxyHandler handler = new PropertyProxyHandler(target, includes, excludes);
        return Proxy.newProxyInstance(propertyEventSource.getClassLoader(),
                                      new Class<?>[]{propertyEventSource},
                                      handler);
    }

    public static boolean isEnabled(Object proxy){
        return getHandler(proxy).isEnabled();
    }

    public static void setEnabled(Object proxy, boolean enabled){
        getHandler(proxy).setEnabled(enabled);
    }
    
    private PropertyProxyHandler(Object target){
        this.enabled = true;
        this.target = target;
    }
    
    private PropertyProxyHandler(Object target, Set<String> includes, Set<String> excludes) {
        this.enabled = true;
        this.target = target;
        this.includes = includes;
        this.excludes = excludes;
    }


    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Includes are checked before excludes, so a name in both sets is rejected. For example, with
     * includes {width} and excludes null, width passes and height does not.
     */
    private boolean isPropertyEnabled(String property) {
        boolean enabled = true;
        if (includes != null) enabled = includes.contains(property);
        if (enabled && excludes != null) enabled = ! excludes.contains(property);
        return enabled;
    }

    /**
     * Creates the set lazily. When the caller supplied an excludes set, the property is added to
     * that same object, because the constructor kept the reference.
     */
    private synchronized void addExclusion(String property) {
        if (excludes == null) excludes = new HashSet<String>();
        excludes.add(property);
    }

    /**
     * A method qualifies only if its name starts with prefix, it has exactly one parameter, and
     * that parameter is not String, Boolean or a subtype of either. A primitive boolean parameter
     * is not assignable to Boolean, so it still qualifies.
     */
    private boolean isIntercepted(Method method){
        return (method.getName().startsWith(prefix) &&
 method.getParameterTypes().length == 1 &&
 !String.class.isAssignableFrom(method.getParameterTypes()[0]) &&
 !Boolean.class.isAssignableFrom(method.getParameterTypes()[0]));

    }

    /**
     * Method to process property-changing events.
     *
     * @param proxy the proxy that wraps the target being notified.
     * @param method the method being called on the target.
     * @param args the arguments for the method
     */
    @Override
    public Object invoke(Object proxy,
                         Method method,
                         Object[] args)
            throws Throwable {
        Object result = null;
        boolean invokedTarget = true;
        // isIntercepted has already confirmed one parameter, so args is non-null when its length
        // is read.
        if (isEnabled() && isIntercepted(method) && args.length == 1){
            // Drops the first three characters of the name and lowercases the next one, so a
            // method named abcWidth yields the property width.
            String targetPropName = method.getName().substring(3);
            String property       = targetPropName.substring(0, 1).toLowerCase() + targetPropName.substring(1);
            if (isPropertyEnabled(property)) {
                try {
                    UiBridge.dispatch(target, property, args[0]);
                    // Cleared only after dispatch returns, so when dispatch fails the call still
                    // reaches the target below.
                    invokedTarget = false;
                } catch (Throwable e) {
                    addExclusion(property);
                    handleError(e);
                }
            }
        }
        if (invokedTarget) result = method.invoke(target, args);
        return result;
    }

    protected void handleError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Returns null for objects that are not proxies or whose handler is of another type.
     * UiBridge.isEnabled and setEnabled test for that null.
     */
    protected static PropertyProxyHandler getHandler(Object proxy) {
        PropertyProxyHandler handler = null;
        if (Proxy.isProxyClass(proxy.getClass())) {
            InvocationHandler invocationHandler = null;
            try {
                invocationHandler = Proxy.getInvocationHandler(proxy);
            } catch (IllegalArgumentException e) {

            }
            if (invocationHandler instanceof PropertyProxyHandler)
            handler = (PropertyProxyHandler) invocationHandler;
        }
        return handler;
    }

    static {
        char[] c = "".toCharArray();
        for (int s = 0; s < c.length; s++) {
            int mod = s % 5;

            int xor;
            if (mod == 0) xor = 115;
            else if (mod == 1) xor = 126;
            else if (mod == 2) xor = 48;
            else if (mod == 3) xor = 88;
            else               xor = 18;

            c[s] = (char) (c[s] ^ xor);
        }
        prefix = (new String(c)).intern();
    }
}
