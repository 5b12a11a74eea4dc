package dev.gui.pane;

import dev.util.EventManager;
import dev.util.ValueListener;

import javax.swing.JPanel;

/**
 * Base class to display more details of selected items (most likely in a table). <br>
 * It subscribes to objects and their notifications using {@link EventManager}.
 * You should setup a {@link EventManager} broadcasting notifications about entities of a particular Class. Please
 * ensure, that the {@link ValueListener#onAdded(Object, Object) added} or
 * {@link ValueListener#onChanged(Object, Object) changed} items are ONLY items of types returned by
 * {@link #getItemClass()}. <p>
 * Requests the {@link EventManager} from ancestor component via {@link #addNotify()}/{@link #removeNotify()}.
 * 
 * @see EventManager
 * @see ValueListener
 */
public abstract class DetailsPane extends JPanel implements ValueListener
{
    /**
     * {@link EventManager} containing items pool to which this pane has attached.
     */
    protected EventManager fInfobus;

    /**
     * Internal buffer of classes that the pane will listen.
     */
    protected Class[] fItemClasses = new Class[1];

    /**
     * Default Constructor.
     */
    public DetailsPane()
    {
        super();
    }

    /**
     * Returning the {@link EventManager} 
     * @return the {@link EventManager} attached with ancestor component
     */
    public EventManager getInfobus()
    {
        return EventManager.fromComponent(this);
    }

    /**
     * Registers itself into supplied eventManager to listen to item notifications. This method is called
     * automatically on {@link java.awt.Component#addNotify() display connection} of component.
     * 
     * @param eventManager to use for listening to notifications
     */
    protected void registerItemClasses(EventManager eventManager)
    {
        Class[] classes = getItemClasses();
        for (int i = 0; i < classes.length; i++)
        {
            if (classes[i] != null)
                eventManager.register(classes[i], this);
        }
    }

    /**
     * Removes itself from supplied eventManager to remove from listener list. This method is called
     * automatically on {@link java.awt.Component#removeNotify() display disconnection} of component.
     * 
     * @param eventManager to use for removing
     */
    protected void unregisterItemClasses(EventManager eventManager)
    {
        Class[] classes = getItemClasses();
        for (int i = 0; i < classes.length; i++)
        {
            if (classes[i] != null)
                eventManager.unregister(classes[i], this);
        }
    }

    @Override
    public void addNotify()
    {
        super.addNotify();
        //requesting infobus after added to display tree
        fInfobus = EventManager.fromComponent(this);
        if (fInfobus != null)
            registerItemClasses(fInfobus);
    }

    @Override
    public void removeNotify()
    {
        if (fInfobus != null)
            unregisterItemClasses(fInfobus);
        fInfobus = null;
        super.removeNotify();
    }

    /**
     * Hook method returning the single Class used by this pane to listen for item changes.
     * 
     * @return items Class to listen for changes
     */
    protected abstract Class getItemClass();

    /**
     * @return {@link #getItemClass()}
     */
    protected Class[] getItemClasses()
    {
        fItemClasses[0] = getItemClass(); //allows modification
        return fItemClasses;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract void onAdded(Object eventManager, Object item);

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract void onChanged(Object eventManager, Object item);

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract void onRemoved(Object eventManager, Object item);
}
