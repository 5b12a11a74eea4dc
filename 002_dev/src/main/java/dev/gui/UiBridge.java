/*
 * Routes property changes either into animated BindingGroups or straight onto the target.
 * beginSession opens a group for the current thread, dispatch calls on that thread add bindings to
 * it, and endSession starts the group and drops it; run and runWithCleanup wrap this pairing. A
 * dispatch with no open session gets its own group, which starts at once. Disabled targets are
 * written directly through the ReflectiveAccessor.
 */
package dev.gui;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The UiBridge class keeps a BindingGroup for each thread and dispatches property changes to it.
 *
 */
public class UiBridge {
    private static BindingGroup session;
    /**
     * Held by beginSession, endSession and dispatchFull, so that looking up, creating and binding
     * a session does not interleave with another thread's map updates.
     */
    private static final Object lock = new Object();

    /**
     * Copied into each new BindingGroup when it is created; changing it does not affect groups
     * already open.
     */
    private static EasingMode mode = EasingMode.EasyOut; //Default transition mode

    /**
     * An entry exists only between beginSession and endSession on the same thread.
     */
    private static Map<Thread, BindingGroup> sessionsByThread = new HashMap<Thread, BindingGroup>(); //A BindingGroup for each running session

    static ReflectiveAccessor dispatcher;

    protected static Set<Object> disabledObjects;

    static {
        dispatcher = new BeanAccessor();
        disabledObjects =  Collections.synchronizedSet(new HashSet<Object>());
    }

    public static EasingMode getMode() {
        return mode;
    }

    public static void setMode(EasingMode mode) {
        UiBridge.mode = mode;
    }

    /**
     * Returns the thread's open group when there is one, so nested calls share it. The first
     * endSession then starts and removes that group, and any later endSession returns null.
     */
    public static BindingGroup beginSession() {
        synchronized (lock) {
            BindingGroup currentSession = currentSession();
            if (currentSession == null) {
                currentSession = new BindingGroup();
                currentSession.setMode(getMode());
                sessionsByThread.put(Thread.currentThread(), currentSession);

            }
            return currentSession;

        }
    }

    public static BindingGroup endSession() {
        synchronized (lock) {
            BindingGroup currentSession = currentSession();
            if (currentSession != null) {
                currentSession.start();
                sessionsByThread.remove(Thread.currentThread());
            }

            return currentSession;
        }
    }

    public static BindingGroup run(Runnable runnable) {
        return runWithCleanup(runnable, null);

    }

    public static BindingGroup runWithCleanup(Runnable runnable, Runnable cleanup) {
        // The cleanup listener is added before the runnable runs. The finally block starts the
        // group even if the runnable throws. If a group was already open on this thread, that
        // outer group is the one returned and started here.
        BindingGroup group = beginSession();
        if (cleanup != null) group.addListener(new CompletionRunner(cleanup));
        try {
            runnable.run();
        } finally {
            endSession();
        }

        return group;
    }

    public static BindingGroup currentSession() {
        return sessionsByThread.get(Thread.currentThread());
    }

    public static void dispatch(Object target, String property, Object value) {
        dispatchFull(target, property, null, value, null, null);
    }

    public static void dispatchWithListener(Object target, String property, Object value, Handler listener) {
        dispatchFull(target, property, null, value, listener, null);
    }

    public static void dispatchWithCallbacks(Object target, String property, Object value, Handler converter, ValueProvider supplier) {
        dispatchFull(target, property, null, value, converter, supplier);
    }

    public static void dispatchWithValues(Object target, String property, Object previousValue, Object value) {
        dispatchFull(target, property, previousValue, value, null, null);
    }

    /**
     * For an enabled target, a non-null previousValue adds a binding from that value to value. A
     * null previousValue uses bindSupplied instead, which receives no start value. When
     * AbstractTask.flag is non-zero, both bindings are added. Any failure becomes an
     * IllegalStateException naming the property.
     */
    public static void dispatchFull(Object target, String property, Object previousValue, Object value, Handler valueConverter, ValueProvider valueSupplier) {
        if (isEnabled(target)) {
            try {
                synchronized (lock) {
                    boolean isNew = false;

                    BindingGroup currentSession = currentSession();
                    if (currentSession == null) {
                        currentSession = new BindingGroup();
                        currentSession.setMode(getMode());
                        isNew = true;
                    }

                    if (previousValue != null) {
                        currentSession.addBinding(target, property, previousValue, value, valueConverter, valueSupplier, false);
                        if (AbstractTask.flag != 0) {
                            currentSession.bindSupplied(target, property, value, valueConverter, valueSupplier);
                        }
                    } else {
                        currentSession.bindSupplied(target, property, value, valueConverter, valueSupplier);
                    }

                    // a group created only for this call is committed right away
                    if (isNew){
                        currentSession.start();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalStateException(strings[1] + property + strings[0] + e.getMessage());
            }
        }
        else {
            // For a disabled target, when a converter is given and AbstractTask.flag is zero, the
            // converter receives value and nothing is written. Otherwise the accessor writes value
            // directly, and any failure is rethrown as a RuntimeException carrying only its
            // message.
            if (valueConverter != null) {
                valueConverter.handle(value);
                if (AbstractTask.flag == 0) {
                    return;
                }
            }
            try {
                dispatcher.setValue(target, property, value, null);
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage());
            }
        }

    }

    public static Object createProxy(Class targetClass, Object target) {
        return PropertyProxyHandler.createProxyWithFilters(targetClass,  target, null, null);
    }

    public static Object createProxyWithFilters(Class targetClass, Object target, Set<String> includes, Set<String> excludes) {
        return PropertyProxyHandler.createProxyWithFilters(targetClass,  target, includes, excludes);
    }

    /**
     * With flag zero, a proxy's enabled state is its handler's flag alone. Any other target is
     * enabled unless it is listed in disabledObjects, so targets are enabled by default.
     */
    public static boolean isEnabled(Object target){
        PropertyProxyHandler proxyHandler = PropertyProxyHandler.getHandler(target);
        if (proxyHandler != null) {
            boolean enabled = proxyHandler.isEnabled();
            if (AbstractTask.flag == 0) {
                return enabled;
            }
        }
        return !disabledObjects.contains(target);
    }

    /**
     * Mirrors isEnabled. With flag zero, only a proxy's handler flag is set and disabledObjects is
     * left untouched. Otherwise enabling removes the target from the set and disabling adds it.
     */
    public static void setEnabled(Object target, boolean enabled){
        PropertyProxyHandler proxyHandler = PropertyProxyHandler.getHandler(target);
        if (proxyHandler != null) {
            proxyHandler.setEnabled(enabled);
            if (AbstractTask.flag == 0) {
                return;
            }
        }

        if (enabled) {
            disabledObjects.remove(target);
            if (AbstractTask.flag == 0) {
                return;
            }
        }
        disabledObjects.add(target);
    }

    //Strings
    private static final String[] strings;

    static {
        // strings[1] and strings[0] are the text placed before and after the property name in
        // dispatchFull's error message. Each is built by XORing its characters with a key that
        // repeats every five characters.
        String[] values = new String[2];

        for (int i = 0; i < values.length; i++) {
            char[] chars = "".toCharArray();

            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 5) {
                case 0:
                    key = 84;
                    break;

                case 1:
                    key = 95;
                    break;

                case 2:
                    key = 38;
                    break;

                case 3:
                    key = 41;
                    break;

                default:
                    key = 34;
                    break;
                }
                chars[j] = (char) (chars[j] ^ key);
            }
            values[i] = (new String(chars)).intern();
        }
        strings = values;
    }
}
