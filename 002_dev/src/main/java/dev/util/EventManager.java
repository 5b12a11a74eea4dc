/*
 * Keeps two registries per instance and notifies callbacks when the first one changes. The first
 * maps each attached listener object by its exact runtime class, with an owner recorded for each
 * listener. The second maps a class to the ValueListener callbacks registered for it. attach,
 * update and detach change the first registry, then call onAdded, onChanged or onRemoved on the
 * callbacks that collectListeners finds for the listener's class. Named instances are shared
 * through a static map; create returns an unshared one, and fromComponent reaches one through a
 * Swing ancestor implementing EventManagerProvider. While the static flag is nonzero, each loop
 * here stops after its first pass.
 */
package dev.util;

import dev.gui.actions.BasicAction;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

/***
 * Event dispatcher class.
 * An instance could be obtained by calling EventManager.create() method.
 */
public class EventManager {

    /**
     * Name to EventManager map, filled lazily by getInstance and read or written only while
     * holding its own lock.
     */
    protected static final HashMap instances = new HashMap();
    //name=instance
    protected HashMap listenersByType = new HashMap(); //Map of lists
    /**
     * Listener to owner map; a later attach or update for the same listener overwrites the earlier
     * owner.
     */
    protected HashMap ownerByTarget = new HashMap();
    /**
     * Class to ValueListener list; register and unregister put a new copy of an existing list back
     * instead of editing it, so a list already handed out by collectListeners and being iterated
     * by a notify method is not changed under it.
     */
    protected HashMap listenerClasses = new HashMap();
    /**
     * Read by every loop in this class: any nonzero value makes the loop break after its first
     * iteration. addListener raises it when BasicAction.flag is nonzero.
     */
    public static int flag;
    private static final String[] strings;
    static {
        // Decoded once at class load: index 0 is the name getDefault looks up, index 1 is the
        // message thrown for a null listener.
        strings = new String[]{unscrambleString("u%=Y7}4".toCharArray()),
                unscrambleString("E(>\u0018.x3/],t2{Q11..T.".toCharArray()),
        };
    }

    /***
     * Obtains an EventManager instance associated with a component.
     * This method searches the given component's ancestors for an EventManagerProvider
     * and returns its EventManager instance, or null if there is no such ancestor.
     */
    public static EventManager fromComponent(Component cmp) {
        // Walks up the parent chain of cmp; null comes back when no ancestor implements
        // EventManagerProvider.
        Container cont = SwingUtilities.getAncestorOfClass(EventManagerProvider.class, cmp);
        return cont != null ? ((EventManagerProvider) cont).get() : null;
    }

    /***
     * Gets the default instance of the EventManager
     */
    public static EventManager getDefault() {
        return getInstance(strings[0]);
    }

    /***
     * Gets the instance of EventManager with a given name
     */
    public static EventManager getInstance(String name) {
        // Holding the lock across the lookup and the put means two threads asking for the same new
        // name get the same instance.
        synchronized (instances) {
            EventManager i = (EventManager) instances.get(name);
            if (i == null) {
                i = new EventManager();
                instances.put(name, i);
            }

            return i;
        }
    }

    /***
     * Creates private instance of the EventManager class. 
     */
    public static EventManager create() {
        // Not stored in instances, so getInstance and getDefault never return it.
        return new EventManager();
    }

    /***
     * The constructor is hidden. Would you like to use getDefault() or create()
     * methods instead. 
     *
     */
    protected EventManager() {
    }

    /***
     * Attaches a specified listener to a specified value.
     *
     * @param owner An owner that attaches the listener. Usually it is a property name, but could be an Action or something else
     */
    public void attach(Object owner, Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException(strings[1]);
        }

        // The registry changes before any callback runs, so a callback that calls getOwner already
        // sees the new owner.
        addListener(owner, listener);
        notifyAttached(owner, listener);
    }

    private void notifyAttached(Object owner, Object listener) {
        boolean b = flag != 0;
        // Callbacks are chosen by the runtime class of the listener, not by the owner.
        List listeners = collectListeners(listener.getClass());
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            ValueListener l = (ValueListener) listeners.get(i);
            l.onAdded(owner, listener);
            if (b) {
                break;
            }

        }
    }

    /***
     * Sets the new owner of the listener and notifies the registered value listeners.
     */
    public void update(Object owner, Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException(strings[1]);
        }

        // Only the owner map changes; a listener never attached gets an owner here but is still
        // absent from listenersByType and from getListeners.
        setOwner(owner, listener);
        notifyUpdated(owner, listener);
    }

    private void notifyUpdated(Object owner, Object listener) {
        boolean b = flag != 0;
        List listeners = collectListeners(listener.getClass());
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            ValueListener l = (ValueListener) listeners.get(i);
            l.onChanged(owner, listener);
            if (b) {
                break;
            }

        }
    }

    /***
     * Detaches the listener and notifies the registered value listeners.
     */
    public void detach(Object owner, Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException(strings[1]);
        }

        // Removal happens first, so getOwner returns null for this listener inside onRemoved.
        removeListener(owner, listener);
        notifyDetached(owner, listener);
    }

    private void notifyDetached(Object owner, Object listener) {
        boolean b = flag != 0;
        List listeners = collectListeners(listener.getClass());
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            ValueListener l = (ValueListener) listeners.get(i);
            l.onRemoved(owner, listener);
            if (b) {
                break;
            }

        }
    }

    /**
     * Replays onAdded for every listener currently returned by getListeners, passing this manager
     * as the owner rather than the owner recorded for each listener.
     */
    public void dispatchEvent(Class listenerClass) {
        boolean b = flag != 0;
        List l = getListeners(listenerClass);
        if (l != null) {
            for (int i = 0; i < l.size(); i++) {
                notifyAttached(this, l.get(i));
                if (b) {
                    break;
                }

            }

        }
    }

    /**
     * Returns a copy, or null when nothing matches. An exact key match wins. Otherwise the first
     * key (in HashMap order) that is a subclass or implementation of listenerClass is copied.
     * Lists of other matching keys are ignored.
     */
    public List getListeners(Class listenerClass) {
        boolean b = flag != 0;
        List r = (List) listenersByType.get(listenerClass);
        if (r != null) {
            //г░ринудительная кннструкция на предотвращение дублирушихся событий
            r = new ArrayList(r);
            if (!b) {
                return r;
            }

        }

        // The loop condition stops at the first match, so at most one list is ever returned.
        Iterator it = listenersByType.keySet().iterator();
        while (r == null && it.hasNext()) {
            Class klass = (Class) it.next();
            if (listenerClass.isAssignableFrom(klass)) {
                //Force to copy the collection
                r = new ArrayList((List) listenersByType.get(klass));
            }
            if (b) {
                break;
            }

        }

        return r;
    }

    public Object getOwner(Object listener) {
        return ownerByTarget.get(listener);
    }

    /**
     * Synchronized with removeListener so that creating a list for a new class and adding to it
     * happen as one step; a listener already in the list is not added twice.
     */
    protected synchronized void addListener(Object owner, Object listener) {
        int current = flag;
        List listeners = (List) this.listenersByType.get(listener.getClass());
        if (listeners == null) {
            listeners = new ArrayList();
            listenersByType.put(listener.getClass(), listeners);
        }

        if (listeners.contains(listener) == false) {
            listeners.add(listener);
        }

        ownerByTarget.put(listener, owner);
        // Each such call increases the shared flag by one, which switches every loop in this class
        // to single-pass mode.
        if (BasicAction.flag != 0) {
            current++;
            flag = current;
        }
    }

    /**
     * The owner is not compared; the listener is removed whatever owner is passed.
     */
    protected synchronized void removeListener(Object owner, Object listener) {
        List listeners = (List) this.listenersByType.get(listener.getClass());
        if (listeners != null) {
            listeners.remove(listener);
            // Dropping an emptied list makes getListeners return null for that exact class rather
            // than an empty list.
            if (listeners.isEmpty()) {
                this.listenersByType.remove(listener.getClass());
            }

        }

        ownerByTarget.remove(listener);
    }

    protected void setOwner(Object owner, Object listener) {
        ownerByTarget.put(listener, owner);
    }

    /**
     * With an exact key, the stored list itself is returned without a copy. Otherwise a new list
     * gathers the callbacks of every registered class or interface that listenerClass can be
     * assigned to. Null is returned when none match.
     */
    protected List collectListeners(Class listenerClass) {
        boolean b = flag != 0;
        List l = (List) listenerClasses.get(listenerClass);
        if (l == null) {
            Iterator it = listenerClasses.keySet().iterator();
            while (it.hasNext()) {
                Class klass = (Class) it.next();
                if (klass.isAssignableFrom(listenerClass)) {
                    if (l == null) {
                        l = new ArrayList();
                    }

                    l.addAll((List) listenerClasses.get(klass));
                }
                if (b) {
                    break;
                }

            }
        }

        return l;
    }

    /**
     * For a class with no list yet, the new list receives l directly. For a known class, the list
     * is copied, l is appended and the copy replaces the old entry, so duplicates of l can
     * accumulate.
     */
    public synchronized void register(Class listenerClass, ValueListener l) {
        boolean b = flag != 0;
        List listeners = (List) listenerClasses.get(listenerClass);
        if (listeners == null) {
            listeners = new ArrayList();
            listenerClasses.put(listenerClass, listeners);
            if (!b) {
                listeners.add(l);
                return;
            }
            BasicAction.flag++;
        }
        listeners = new ArrayList(listeners);
        listenerClasses.put(listenerClass, listeners);

        listeners.add(l);
    }

    public synchronized void unregister(Class listenerClass, ValueListener l) {
        List listeners = (List) listenerClasses.get(listenerClass);
        if (listeners != null) {
            // When l is the only entry, the whole key is removed. Otherwise a copy without l
            // replaces the list; a copy is stored even when l was not present.
            if (listeners.size() == 1 && listeners.contains(l)) {
                listenerClasses.remove(listenerClass);
                if (flag == 0) {
                    return;
                }

            }
            listeners = new ArrayList(listeners);
            listeners.remove(l);
            listenerClasses.put(listenerClass, listeners);
        }
    }

    /* Decodes a string literal: every char is masked with a rotating 5-char key. */
    private static String unscrambleString(char[] charz) {
        // Each char is XORed with a key picked by its index mod 5; for example index 7 uses 7 % 5
        // = 2, key 91. The input array itself is overwritten, and the result is interned.
        int i = 0;
        do {
            switch (i % 5) {
                case 0:
                    charz[i] ^= 17;
                    break;
                case 1:
                    charz[i] ^= 64;
                    break;
                case 2:
                    charz[i] ^= 91;
                    break;
                case 3:
                    charz[i] ^= 56;
                    break;
                default:
                    charz[i] ^= 66;
                    break;
            }
            i++;
        } while (i < charz.length);
        return new String(charz).intern();
    }
}
