package dev.kit.appshell;

import java.util.EventListener;

/**
 * Objects that track values in a model object.
 */
public interface ValueChangeListener extends EventListener {
    /**
     * Invoked when a value is changed in the model.
     *
     * @param model the context that contains the item(s)
     * @param old   The object that used to be associated with the item
     * @param value The current value object (if any)
     */
    public void valueChanged(AppContext model,
                             Object old,
                             Object value);


    /**
     * Invoked when a value is added to a model.
     *
     * @param model the context that contains the item(s)
     * @param value the value object that was added
     */
    public void valueAdded(AppContext model,
                           Object value);


    /**
     * Invoked when a value is removed from a model.
     *
     * @param model the context that contains the item(s)
     * @param value the value object that was removed
     */
    public void valueRemoved(AppContext model,
                             Object value);
}
