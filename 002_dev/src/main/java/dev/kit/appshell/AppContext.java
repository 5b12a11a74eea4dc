package dev.kit.appshell;

import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextProxy;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.EventListenerList;

/**
 * Model of named values shared by the parts of an application; it joins the
 * application's bean context through its proxy and tells its listeners about
 * the values it gains, changes and loses.
 */
public class AppContext implements AppObject, BeanContextProxy {

	protected final AppBeanContextChild fChild = new AppBeanContextChild(this);
	protected final Map fValues = new HashMap();
	protected final EventListenerList fListeners = new EventListenerList();

	public BeanContextChild getBeanContextProxy() {
		return fChild;
	}

	/** Called when the context joins a bean context. */
	protected void initializeResources() {
	}

	/** Called when the context leaves its bean context. */
	protected void releaseResources() {
	}

	public Object getValue(Object key) {
		return fValues.get(key);
	}

	public void putValue(Object key, Object value) {
		Object old = value == null ? fValues.remove(key) : fValues.put(key, value);
		for (EventListener l : fListeners.getListeners(ValueChangeListener.class)) {
			ValueChangeListener v = (ValueChangeListener) l;
			if (old == null && value != null)
				v.valueAdded(this, value);
			else if (value == null && old != null)
				v.valueRemoved(this, old);
			else if (old != value)
				v.valueChanged(this, old, value);
		}
	}

	public void addValueChangeListener(ValueChangeListener l) {
		fListeners.add(ValueChangeListener.class, l);
	}

	public void removeValueChangeListener(ValueChangeListener l) {
		fListeners.remove(ValueChangeListener.class, l);
	}
}
