/*
 * Listens to the model's BoundList and turns container events into model events. Added items get
 * the model's owner as parent and the model attached before the add event fires. Removed items are
 * detached from their parent and the model before the remove event fires.
 */
package dev.kit.appshell.comp.sidebar;

import dev.util.collections.ContainerListener;

import java.util.Collection;
import java.util.Iterator;

/** Forwards internal changes in the model. */
class SideBarModelForwarder implements ContainerListener {
	final SideBarModel model;

	SideBarModelForwarder(SideBarModel sideBarModel) {
		this.model = sideBarModel;
	}
	public void elementAdded(Object elem, Object key) {
		SideBarItem p = (SideBarItem)elem;
		p.setParent(model.getOwner());
		p.setModel(model);
		model.firePageAdded((SideBarItem)elem);
	}
	public void elementRemoved(Object elem, Object key) {
		SideBarItem p = (SideBarItem)elem;
		p.setParent(null);
		p.removeModel(model);
		model.firePageRemoved((SideBarItem)elem);
	}
	public void elementsAdded(Collection coll, Object key) {
		for (Iterator iter = coll.iterator(); iter.hasNext();) {
			SideBarItem p = (SideBarItem)iter.next();
			p.setParent(model.getOwner());
			p.setModel(model);
			if(SideBarPage.SKIP_FLAG) break;
		}
		// Fires one batch event for the whole collection rather than one per item. Listeners such
		// as SideBarModelHandler can therefore lay out once per batch.
		model.firePagesAdded(coll);
	}
	public void elementsRemoved(Collection coll, Object key) {
		for (Iterator iter = coll.iterator(); iter.hasNext();) {
			SideBarItem p = (SideBarItem)iter.next();
			p.removeModel(model);
			p.setParent(null);
			if(SideBarPage.SKIP_FLAG) break;
		}
		model.firePagesRemoved(coll);
	}
}
