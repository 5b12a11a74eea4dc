package dev.gui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * A helper object that dispatches calls to DelayedStateListeners associated
 * with a component.
 */
public class ComponentBinder implements PropertyChangeListener {
    /**
     * The view component.
     */
    protected JComponent component;

    protected String propertyName;

    /**
     * The bindings to notify on value change.
     */
    protected List bindings = new ArrayList();

    /**
     * Base Constructor.
     */
    public ComponentBinder(JComponent jc, String propName) {
        propertyName = propName;
        setComponent(jc);
    }

    /**
     * Constructor for a single binding.
     */
    public ComponentBinder(JComponent jc, String propName,
            DelayedStateListener b) {
        propertyName = propName;
        setComponent(jc);
        addBinding(b);
    }

    /**
     * Constructor for several bindings.
     */
    public ComponentBinder(JComponent jc, String propName,
            DelayedStateListener[] b) {
        propertyName = propName;
        setComponent(jc);
        addBindings(Arrays.asList(b));
    }

    /**
     * Return the component being edited.
     */
    public JComponent getComponent() {
        return component;
    }

    /**
     * Set the component being edited.  Un-installs the data binder from any
     * previous component and then connects the binder to the new component.
     */
    public void setComponent(JComponent c) {
        // Remove binder from any previous component.
        if (component != null) {
            component.removePropertyChangeListener(propertyName, this);
        }

        // Add binder to the new component.
        component = c;

        if (component != null) {
            component.addPropertyChangeListener(propertyName, this);
        }
    }

    /**
     * PropertyChangeListener method; called when component's property is
     * changed.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        for (Iterator i = bindings.iterator(); i.hasNext(); ) {
            DelayedStateListener b = (DelayedStateListener)i.next();
            b.propertyChange(propertyChangeEvent);
        }
    }

    /**
     * Add a binder to this object.
     */
    public void addBinding(DelayedStateListener b) {
        bindings.add(b);
        b.setComponent(component);
    }

    /**
     * Add a set of binders to this object.
     */
    public void addBindings(Collection c) {
        for (Iterator i = c.iterator(); i.hasNext(); ) {
            DelayedStateListener b = (DelayedStateListener)i.next();
            b.setComponent(component);
            addBinding(b);
        }
    }

    /**
     * Remove a binder from this object
     */
    public void removeBinding(DelayedStateListener b) {
        b.clearComponent(component);
        bindings.remove(b);
    }
}
