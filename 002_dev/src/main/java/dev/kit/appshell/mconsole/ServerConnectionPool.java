/*
 * Holds a list of server connections and tells pool listeners when one is added or removed. The
 * list is a BoundList whose container adapter forwards its element-added and element-removed
 * callbacks to fireServerConnectionAdded and fireServerConnectionRemoved. Because
 * getServerConnections hands out that same list, changes made through it go through the same
 * adapter. Listener registration uses the same copy-on-write Vector scheme as
 * ServerConnectionListenerSupport.
 */
package dev.kit.appshell.mconsole;

import dev.util.StringUtils;
import dev.util.collections.BoundList;
import dev.util.collections.ContainerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ServerConnectionPool {
    protected BoundList connections = new BoundList(new ArrayList(), new ContainerAdapter() {
        static final long serialVersionUID = 1405157599165481379L;

        public void elementAdded(Object element, Object container) {
            fireServerConnectionAdded((ServerConnection)element);
        }
        public void elementRemoved(Object element, Object container) {
            fireServerConnectionRemoved((ServerConnection)element);
        }
    });

    transient Vector listeners;
    
    public void addServerConnection(ServerConnection con) {
    	connections.add(con);
    }
    
    public void removeServerConnection(ServerConnection con) {
    	connections.remove(con);
    }
    
    /**
     * Linear search that returns the first connection whose ID matches id by StringUtils.equals,
     * or null if none matches.
     */
    public ServerConnection getServerConnection(String id) {
        ServerConnection result = null;
        for (Object o: connections) {
            if (StringUtils.equals(((ServerConnection)o).getID(), id)) {
                result = (ServerConnection)o;
                break;
            }
        }
        return result;
    }

    /**
     * Positional lookup in the same list that the ID search walks.
     */
    public ServerConnection getServerConnection(int index) {
        return (ServerConnection)connections.get(index);
    }

    /**
     * Returns the pool's own list, not a copy, so callers see later changes and can modify it
     * directly.
     */
    public List getServerConnections() {
        return connections;
    }
    
	public synchronized void addServerConnectionPoolListener(ServerConnectionPoolListener l) {
		Vector v = listeners == null ? new Vector(2) : (Vector) listeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			listeners = v;
		}
	}

	public synchronized void removeServerConnectionPoolListener(ServerConnectionPoolListener l) {
		if (listeners == null || !listeners.contains(l))
			return;
		Vector v = (Vector) listeners.clone();
		v.removeElement(l);
		listeners = v;
	}

	/**
	 * Iterates the listener Vector held at call time, so a listener added or removed during
	 * dispatch takes effect only from the next event.
	 */
	protected void fireServerConnectionAdded(ServerConnection con) {
		if (listeners != null) {
			Vector targets = listeners;
			int cnt = targets.size();
			for (int i = 0; i < cnt; i++) {
				((ServerConnectionPoolListener) targets.elementAt(i)).serverConnectionAdded(this, con);
			}
		}
	}

	protected void fireServerConnectionRemoved(ServerConnection con) {
		if (listeners != null) {
			Vector targets = listeners;
			int cnt = targets.size();
			for (int i = 0; i < cnt; i++) {
				((ServerConnectionPoolListener) targets.elementAt(i)).serverConnectionRemoved(this, con);
			}
		}
	}
}
