/*
 * Adapts the pane's side bar model to Swing's ListModel. Size and elements are read directly from
 * pane.fSideBarModel on each call, so nothing is cached here. Listener registration is
 * copy-on-write: add and remove build a new Vector and swap it in under the object lock. This lets
 * the fire methods iterate whichever Vector is current without locking, even while another thread
 * registers a listener.
 */
package dev.kit.appshell.comp.sidebar;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class ShortcutsListModel implements ListModel {
	private transient Vector listeners;
	final ShortcutsSideBarPane pane;

	ShortcutsListModel(ShortcutsSideBarPane shortcutsSideBarPane) {
		this.pane = shortcutsSideBarPane;
	}

	/**
	 * @see javax.swing.ListModel#getSize()
	 */
	public int getSize() {
		return pane.fSideBarModel.getItems().size();
	}

	/**
	 * @see javax.swing.ListModel#getElementAt(int)
	 */
	public Object getElementAt(int index) {
		return pane.fSideBarModel.getItem(index);
	}

	/**
	 * @see javax.swing.ListModel#removeListDataListener(javax.swing.event.ListDataListener)
	 */
	public synchronized void removeListDataListener(ListDataListener l) {
		// Removing a listener that was never added leaves the Vector as it is, and a clone is made
		// only when there is something to remove.
		if (listeners != null && listeners.contains(l)) {
			Vector v = (Vector)listeners.clone();
			v.removeElement(l);
			listeners = v;
		}
	}

	/**
	 * @see javax.swing.ListModel#addListDataListener(javax.swing.event.ListDataListener)
	 */
	public synchronized void addListDataListener(ListDataListener l) {
		Vector v = listeners == null ? new Vector(2) : (Vector)listeners
				.clone();
		// A listener that is already registered is not added again, so it appears once in the
		// Vector.
		if (!v.contains(l)) {
			v.addElement(l);
			listeners = v;
		}
	}

	protected void fireIntervalAdded(ListDataEvent event) {
		if (listeners != null) {
			for (Iterator iter = listeners.iterator(); iter.hasNext();) {
				((ListDataListener)iter.next()).intervalAdded(event);
				if(SideBarPage.SKIP_FLAG) break;
			}
		}
	}

	protected void fireIntervalRemoved(ListDataEvent event) {
		if (listeners != null) {
			for (Iterator iter = listeners.iterator(); iter.hasNext();) {
				((ListDataListener)iter.next()).intervalRemoved(event);
				if(SideBarPage.SKIP_FLAG) break;
			}
		}
	}

	protected void fireContentsChanged(ListDataEvent event) {
		if (listeners != null) {
			for (Iterator iter = listeners.iterator(); iter.hasNext();) {
				((ListDataListener)iter.next()).contentsChanged(event);
				if(SideBarPage.SKIP_FLAG) break;
			}
		}
	}
}
