/*
 * Groups Actions into an ordered, nestable tree: the BoundList can hold plain actions and other
 * ActionGroups, and the recursive walks descend into nested groups. propagateContext pushes a
 * context object down to Updatable members, findAction searches depth-first by a name value, and
 * getActionMap flattens the tree into a name-to-action map. Each group starts disabled and
 * registers its container listener on its own list when constructed. ActionsListeners live in a
 * copy-on-write Vector, so the fire methods iterate a snapshot without locking.
 */
package dev.kit.appshell.actions;

import dev.gui.actions.BasicAction;
import dev.util.collections.BoundList;
import dev.util.collections.ContainerListener;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;

/**
 * Contains Actions and Action Groups.
 */
public class ActionGroup extends BasicAction implements PropertyChangeListener {

    /**
     * Property name passed to firePropertyChange whenever setDefaultAction replaces the default
     * action.
     */
    public static final String defaultActionProperty = decode("PF+s6XW\014q7]L#");

    /**
     * Value key that findGroup compares against the requested id on each directly nested group.
     */
    public static final String groupKey = decode("sQ\"g3}G");

    public static final Object INTEGER_ONE = new Integer(1);

    public static final Object INTEGER_TWO = new Integer(2);

    public static final Object INTEGER_THREE = new Integer(3);

    public static final Object INTEGER_FOUR = new Integer(4);

    public static final Object INTEGER_FIVE = new Integer(5);

    /**
     * Value key under which findAction and fillActionMap read the name of each non-group action.
     */
    private static final String nameKey = decode("u@9{,Z`\"\177.UM)Y&M");

    /**
    * Keeps track of ActionsListeners
    */
    private transient Vector listeners;

    /**
     * Child entries in insertion order; may contain nested ActionGroups as well as plain Actions.
     */
    protected BoundList fActions = new BoundList(new ArrayList());

    /**
     * Built per instance with this group as argument and attached to fActions by the no-argument
     * constructor, which every other constructor calls first.
     */
    protected ContainerListener fContainerListener = new ActionGroupContainerListener(this);

    protected Action fDefaultAction;

    protected boolean fPopup = false;

    static final long serialVersionUID = 2530805598686276111L;

    /**
    * XOR-decodes an obfuscated string constant.
    */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles through five values by position: for example index 7 uses 7 % 5 = 2,
            // so that char is XORed with 77; the result is interned.
            switch (i % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 67;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public Action getDefaultAction() {
        return fDefaultAction;
    }

    /**
    * Sets the default action for this group of actions
    *
    * @param defaultAction the new default action
    */
    public void setDefaultAction(Action defaultAction) {
        Action oldAction = fDefaultAction;
        fDefaultAction = defaultAction;
        // Reports the old and new default actions under defaultActionProperty, so listeners of the
        // inherited property-change support can tell what was replaced.
        firePropertyChange(defaultActionProperty, oldAction, fDefaultAction);
    }

    public boolean addAction(Action action) {
        return fActions.add(action);
    }

    public void insertAction(int i, Action action) {
        fActions.add(i, action);
    }

    public boolean add(Action action) {
        return addAction(action);
    }

    public boolean removeAction(Action action) {
        return fActions.remove(action);
    }

    public Action getAction(int i) {
        return (Action)fActions.get(i);
    }

    public BoundList getActions() {
        return fActions;
    }

    public boolean isPopup() {
        return fPopup;
    }

    public void setPopup(boolean asPopup) {
        fPopup = asPopup;
    }

    public ActionGroup() {
        // A group starts disabled, and its actionPerformed does nothing.
        setEnabled(false);
        fActions.addContainerListener(fContainerListener);
    }

    public ActionGroup(Action action) {
        this();
        addAction(action);
    }

    public ActionGroup(Action[] actions) {
        this();
        for (int i = 0, n = actions.length; i < n; i++) {
            addAction(actions[i]);
        }
    }

    public ActionGroup(String baseName) {
        this();
        setBaseName(baseName);
    }

    public ActionGroup(String baseName, int size) {
        this(baseName);
        setSize(size);
    }

    public void actionPerformed(ActionEvent event) {
    }

    public void propagateContext(Object context, int levels) {
        int i = 0;
        while (i < fActions.size()) {
            Object action = fActions.get(i);

            // A nested group is descended only while levels is above zero; with levels 1, direct
            // child groups are called with 0 and update their own Updatable entries, but any
            // groups nested inside them are not entered.
            if (action instanceof ActionGroup && levels > 0) {
                ((ActionGroup)action).propagateContext(context, levels - 1);
            } else if (action instanceof Updatable) {
                ((Updatable)action).updateState(context);
            }

            i++;
        }
        // The default action is updated at every level regardless of the depth limit, after all
        // list entries.
        if (fDefaultAction instanceof Updatable) {
            ((Updatable)fDefaultAction).updateState(context);
        }
    }

    public void propagateContext(Object context) {
        // Integer.MAX_VALUE makes the depth limit effectively unbounded.
        propagateContext(context, Integer.MAX_VALUE);
    }

    /**
    * Removes the specified ActionsListener from the components listener list.
    */
    public synchronized void removeListener(ActionsListener l) {
        // Removing an absent or never-added listener is a no-op; otherwise a modified clone
        // replaces the Vector rather than changing the one a fire method may be iterating.
        if (listeners == null || !listeners.contains(l)) return;
        Vector vector = (Vector)listeners.clone();
        vector.removeElement(l);
        listeners = vector;
    }

    /**
    * Adds the specified ActionsListener to the components listener list.
    */
    public synchronized void addListener(ActionsListener l) {
        // Duplicates are ignored, and the Vector is cloned before adding so fire methods keep
        // iterating their old snapshot; a listener added during a fire is not notified of that
        // event.
        Vector v = (listeners == null) ? new Vector(2) : (Vector)listeners.clone();
        if (!v.contains(l)) {
          v.addElement(l);
          listeners = v;
        }
    }

    /**
    * Forwards the given Action added notification to listeners
    */
    protected void fireActionAdded(Action action, Object context) {
        // Not synchronized: it reads the current Vector reference once and relies on add and
        // remove never mutating that instance.
        if (listeners != null) {
            Vector l = listeners;
            int n = l.size();
            for (int i = 0; i < n; i++) {
                ((ActionsListener)l.elementAt(i)).actionAdded(action, context);
            }
        }
    }

    /**
    * Forwards the given Action removed notification to listeners
    */
    protected void fireActionRemoved(Action action, Object context) {
        if (listeners != null) {
            Vector l = listeners;
            int n = l.size();
            for (int i = 0; i < n; i++) {
                ((ActionsListener)l.elementAt(i)).actionRemoved(action, context);
            }
        }
    }

    /**
    * Forwards the given Actions added notification to listeners
    */
    protected void fireActionsAdded(Collection actions, Object context) {
        if (listeners != null) {
            Vector l = listeners;
            int n = l.size();
            for (int i = 0; i < n; i++) {
                ((ActionsListener)l.elementAt(i)).actionsAdded(actions, context);
            }
        }
    }

    /**
    * Forwards the given Actions removed notification to listeners
    */
    protected void fireActionsRemoved(Collection actions, Object context) {
        if (listeners != null) {
            Vector l = listeners;
            int n = l.size();
            for (int i = 0; i < n; i++) {
                ((ActionsListener)l.elementAt(i)).actionsRemoved(actions, context);
            }
        }
    }

    public void propertyChange(PropertyChangeEvent event) {
    }

    /**
     * Searches only direct children, not nested groups, and returns the first group whose groupKey
     * value equals id, or null; id must be non-null.
     */
    public ActionGroup findGroup(Object id) {
        ActionGroup rc = null;
        for (int i = 0; i < fActions.size(); i++) {
            Action action = (Action)fActions.get(i);
            if (action instanceof ActionGroup
              && id.equals(action.getValue(groupKey))) {
                rc = (ActionGroup)action;
                break;
            }
        }
        return rc;
    }

    /**
     * Depth-first search that returns the first match: a nested group is searched entirely before
     * later siblings, and group entries themselves are never matched by name.
     */
    public Action findAction(Object name) {
        Action rc = null;
        int i = 0;
        while (i < fActions.size()) {
            Action action = (Action)fActions.get(i);
            if (action instanceof ActionGroup) {
                rc = ((ActionGroup)action).findAction(name);
                if (rc != null) {
                    break;
                }
            } else if (name.equals(action.getValue(nameKey))) {
                rc = action;
                break;
            }
            i++;
        }
        return rc;
    }

    protected void fillActionMap(Map actions) {
        int i = 0;
        while (i < fActions.size()) {
            Action action = (Action)fActions.get(i);
            if (action instanceof ActionGroup) {
                ((ActionGroup)action).fillActionMap(actions);
            } else {
                // Actions without a name value are skipped; if two actions share a name, the one
                // visited later overwrites the earlier in the map.
                Object name = action.getValue(nameKey);
                if (name != null) {
                    actions.put(name, action);
                }
            }
            i++;
        }
    }

    /**
     * Returns a new HashMap on every call, so changes to it do not affect the group.
     */
    public Map getActionMap() {
        HashMap actions = new HashMap();
        fillActionMap(actions);
        return actions;
    }

}
