package dev.kit.appshell;

import java.util.EventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the objects posted to a frame (events such as a login to a server) to
 * the listeners registered for their class.
 */
public class EventDispatcher {

	/** Is told that an object was added to, removed from or changed in a target. */
	public interface Listener extends EventListener {
		void objectAdded(Object target, Object object);

		void objectRemoved(Object target, Object object);

		void objectChanged(Object target, Object object);
	}

	/**
	 * Each entry is a pair {Class, Listener}. Copy-on-write lets a listener add or remove
	 * registrations while a fire loop runs, because the loop walks a snapshot.
	 */
	protected final List<Object[]> fListeners = new CopyOnWriteArrayList<Object[]>();

	public void addListener(Class type, Listener listener) {
		fListeners.add(new Object[] { type, listener });
	}

	public void removeListener(Class type, Listener listener) {
		// Matches type and listener by identity. Adding the same pair twice makes two entries, and
		// this loop removes both.
		for (Object[] registration : fListeners)
			if (registration[0] == type && registration[1] == listener)
				fListeners.remove(registration);
	}

	public void fireObjectAdded(Object target, Object object) {
		// A listener hears every object that is an instance of its type, so a listener for a
		// supertype also hears subtypes. A null object reaches no listener.
		for (Object[] registration : fListeners)
			if (((Class) registration[0]).isInstance(object))
				((Listener) registration[1]).objectAdded(target, object);
	}

	public void fireObjectRemoved(Object target, Object object) {
		for (Object[] registration : fListeners)
			if (((Class) registration[0]).isInstance(object))
				((Listener) registration[1]).objectRemoved(target, object);
	}

	public void fireObjectChanged(Object target, Object object) {
		for (Object[] registration : fListeners)
			if (((Class) registration[0]).isInstance(object))
				((Listener) registration[1]).objectChanged(target, object);
	}
}
