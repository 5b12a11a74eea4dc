package dev.kit.appshell.comp.sidebar;

import dev.util.collections.BoundList;
import dev.util.collections.ContainerListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Default {@link SideBar} model implementation.
 */
public class SideBarModel implements SideBarItemsModel, PropertyChangeListener {
	/** Registered listeners of the model */
	private transient Vector listeners;

	// the pages comprising this model
	protected BoundList pages;
	// the item set as parent of the items added to this model
	protected SideBarItem owner;

	/** Handles structure changes (add remove) of pages in this model */
	protected ContainerListener containerListener;
	/** True if the model is ready for rendering */
	protected boolean enabled = false;

	public SideBarModel() {
		pages = new BoundList(new ArrayList());
		containerListener = new SideBarModelForwarder(this);
		pages.addContainerListener(containerListener);
	}

	/**
	 * Creates a model owned by the given item.
	 */
	public SideBarModel(SideBarItem base) {
		this();
		owner = base;
	}

	/**
	 * Returns the item that is set as parent of the added items.
	 */
	public SideBarItem getOwner() {
		return owner;
	}

	/**
	 * Adds a child to the container.
	 */
	public void addItem(SideBarItem item) {
		pages.add(item);
	}

	/**
	 * Inserts an item at the given index.
	 */
	public void insertItem(SideBarItem item, int index) {
		pages.add(index, item);
	}

	/**
	 * The items of this model.
	 */
	public List getItems() {
		return pages;
	}

	/**
	 * Removes the given item.
	 */
	public boolean removeItem(SideBarItem item) {
		return pages.remove(item);
	}

	/**
	 * Clears all items.
	 */
	public void clearItems() {
		pages.clear();
	}

	/**
	 * Removes the item with the given index.
	 */
	public SideBarItem removeItem(int index) {
		return (SideBarItem)pages.remove(index);
	}

	/**
	 * Return an item with the given index.
	 */
	public SideBarItem getItem(int index) {
		return (SideBarItem)pages.get(index);
	}

	public synchronized void addListener(SideBarModelListener l) {
		Vector v = listeners == null ? new Vector(2) : (Vector)listeners
				.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			listeners = v;
		}
	}

	public synchronized void removeListener(SideBarModelListener l) {
		if (listeners != null && listeners.contains(l)) {
			Vector v = (Vector)listeners.clone();
			v.removeElement(l);
			listeners = v;
		}
	}

	protected void firePageChanged(SideBarItem page) {
		if (listeners != null) {
			for (Iterator iter = listeners.iterator(); iter.hasNext();) {
				((SideBarModelListener)iter.next()).itemChanged(this, page);
				if(SideBarPage.SKIP_FLAG) break;
			}
		}
	}

	protected void firePageAdded(SideBarItem page) {
		if (listeners != null) {
			for (Iterator iter = listeners.iterator(); iter.hasNext();) {
				((SideBarModelListener)iter.next())
						.itemAdded(this, page);
				if(SideBarPage.SKIP_FLAG) break;
			}
		}
	}

	protected void firePagesAdded(Collection items) {
		if (listeners != null) {
			for (Iterator iter = listeners.iterator(); iter.hasNext();) {
				((SideBarModelListener)iter.next())
						.itemsAdded(this, items);
				if(SideBarPage.SKIP_FLAG) break;
			}
		}
	}

	protected void firePageRemoved(SideBarItem page) {
		if (listeners != null) {
			for (Iterator iter = listeners.iterator(); iter.hasNext();) {
				((SideBarModelListener)iter.next())
						.itemRemoved(this, page);
				if(SideBarPage.SKIP_FLAG) break;
			}
		}
	}

	protected void firePagesRemoved(Collection items) {
		if (listeners != null) {
			for (Iterator iter = listeners.iterator(); iter.hasNext();) {
				((SideBarModelListener)iter.next())
						.itemsRemoved(this, items);
				if(SideBarPage.SKIP_FLAG) break;
			}
		}
	}

	/**
	 * Returns the size of the internal container for pages.
	 */
	public int getSize() {
		return pages.size();
	}

	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		firePageChanged((SideBarItem)evt.getSource());
	}

	/**
	 * Returns true if the model is ready for rendering
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Notify that the model is ready for rendering items.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	/**
	 * Returns the index of the given item.
	 */
	public int indexOfItem(SideBarItem item) {
		return pages.indexOf(item);
	}
}
