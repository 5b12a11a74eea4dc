/*
 * Keeps a nesting counter for a container's busy state. The first enable gives the owner and every
 * descendant the wait cursor, remembering each component's explicitly set cursor, or null when it
 * inherits one. The last disable restores those cursors, and the map is cleared whenever the count
 * is zero. Each enable must be paired with a disable; an extra disable throws.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.util.HashMap;

public class WaitStateSupport {
	public WaitStateSupport(Container aOwner) {
		fOwner = aOwner;
	}

	public boolean isWaitState(){
		return fWaitState > 0;
	}

	public void setWaitState(boolean aWaitState){
		if (aWaitState) {
			fWaitState++;
		} else {
			if (fWaitState == 0){
				throw new IllegalStateException("Component is already in no-waiting state");
			}
			fWaitState--;
		}

		// Only the 0-to-1 and 1-to-0 transitions touch components; nested calls just count. The
		// walk holds the AWT tree lock so the hierarchy stays put.
		if (fWaitState == 1 && aWaitState || fWaitState == 0 && !aWaitState){
			synchronized (fOwner.getTreeLock()) {
				setWaitState(fOwner, aWaitState);
			}
		}

		if (!isWaitState()){
			fComponentCursorMap.clear();
		}
	}

	protected void setWaitState(Container aContainer, boolean aWaitState){
		setWaitState((Component) aContainer, aWaitState);

		for(int i=0;i<aContainer.getComponentCount();i++){
			Component c = aContainer.getComponent(i);
			if (c instanceof Container){
				setWaitState((Container) c, aWaitState);
			} else {
				setWaitState(c, aWaitState);
			}
		}
	}

	protected void setWaitState(Component aComponent, boolean aWaitState){
		if (aWaitState) {
			// A stored null makes the later setCursor(null) restore inheritance. Components added
			// during the wait find nothing in the map and are also reset to inherit.
			fComponentCursorMap.put(aComponent, aComponent.isCursorSet()?aComponent.getCursor():null);
			aComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		} else {
			Cursor cursor = (Cursor) fComponentCursorMap.remove(aComponent);
			aComponent.setCursor(cursor);
		}
	}

	protected Container fOwner;
	protected HashMap fComponentCursorMap = new HashMap();
	protected int fWaitState = 0;

}
