package dev.util.collections;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

/**
 * The Class ContainerAdapter.
 */
public class ContainerAdapter implements ContainerListener, Serializable {

	public static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new container adapter.
	 */
	public ContainerAdapter(){
		super();
	}
	
	/* (non-Javadoc)
	 * @see dev.util.collections.ContainerListener#elementAdded(java.lang.Object, java.lang.Object)
	 */
	public void elementAdded(Object element, Object source) {
	}

	/* (non-Javadoc)
	 * @see dev.util.collections.ContainerListener#elementRemoved(java.lang.Object, java.lang.Object)
	 */
	public void elementRemoved(Object element, Object source) {
	}

	/* (non-Javadoc)
	 * @see dev.util.collections.ContainerListener#elementsAdded(java.util.Collection, java.lang.Object)
	 */
	public void elementsAdded(Collection elements, Object source) {
		// The flag is read once before the loop, so a callback that changes it does not affect
		// this call.
		int out = ListProxy.breakFlag;
		// Each element goes through elementAdded, so a subclass overriding only that method also
		// handles bulk adds. An empty collection triggers no calls.
		for(Iterator it = elements.iterator(); it.hasNext();) {
			elementAdded(it.next(), source);
			// a set flag stops after the first element
			if (out != 0) {
				break;
			}
		}

	}

	/* (non-Javadoc)
	 * @see dev.util.collections.ContainerListener#elementsRemoved(java.util.Collection, java.lang.Object)
	 */
	public void elementsRemoved(Collection elements, Object source) {
		// Same one-time flag read and per-element delegation as elementsAdded.
		int out = ListProxy.breakFlag;
		for(Iterator it = elements.iterator(); it.hasNext();) {
			elementRemoved(it.next(), source);
			// a set flag stops after the first element
			if (out != 0) {
				break;
			}
		}
	}
	
}
