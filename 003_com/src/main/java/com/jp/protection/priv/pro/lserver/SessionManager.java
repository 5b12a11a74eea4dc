/*
 * Keeps the live sessions of a licensing server in a list keyed by session ID and tells registered
 * listeners when sessions are added, removed, updated or expired. Adding to or removing from that
 * list calls back into the anonymous adapter, which forwards to fireSessionAdded and
 * fireSessionRemoved. When garbage collection is switched on, a background thread sweeps every
 * five seconds and expires sessions idle longer than the timeout. Listeners are held in a
 * copy-on-write Vector so the fire methods can iterate without locking.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.utils.ProtectionLogger;

import dev.util.HashedListStrategy;
import dev.util.collections.ContainerAdapter;
import dev.util.collections.HashedBoundList;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SessionManager {

	/**
	 * Idle limit in milliseconds, 60 * 1000 = 60 seconds, compared against each session's last
	 * activity time.
	 */
	protected long timeout = 60 * 1000;
	/**
	 * Sessions are looked up by the key SessionHashedListStrategy extracts, which is the session
	 * ID.
	 */
	protected HashedBoundList sessions = new HashedBoundList(new ArrayList(),new SessionHashedListStrategy(), new ContainerAdapter() {
		static final long serialVersionUID = 64816778067373187L;
		@Override
		public void elementAdded(Object e, Object constr) {
			fireSessionAdded((Session)e);
		}
		@Override
		public void elementRemoved(Object e, Object constr) {
			fireSessionRemoved((Session)e);
		}
	});
	
	protected long sessionCounter = 1;
	protected long idSeed = encodedStrings[1].hashCode();
	private final SecureRandom idRandom = new SecureRandom();
	protected LicensingServer licensingServer;

	public long getTimeout() {
		return timeout;
	}
	
	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	protected boolean collectingGarbage = false;
	protected Thread garbageThread;
	
	public void collectGarbage() {
	    boolean stopEarly = LicensingServer.stopEarly;
		try {
			// Iterates over a snapshot copy so removeSession can shrink the list mid-loop; this
			// method is not synchronized, but removeSession is.
			for (Iterator i = new ArrayList(sessions).iterator(); i.hasNext();) {
			    Session session = (Session)i.next();
			    // Null entries and sessions still within the timeout are skipped; when stopEarly
			    // is set the sweep returns after the first entry.
			    if (null==session || session.checkAlive()) {
			        if (stopEarly) return;
			        continue;
				}
				// Listeners receive sessionExpired first, then sessionRemoved through the list
				// adapter when removeSession runs.
				session.setAlive(false);
				fireSessionExpired(session);
				removeSession(session.getSessionID());
                if (stopEarly) return;
			}
		} catch (Throwable e) {
			// Any failure is logged and ends this sweep; the background thread retries on its next
			// pass.
			getLogger().error(e);
		}
	}

    protected ProtectionLogger getLogger() {
        return licensingServer.getLogger();
    }
    
    public synchronized Session createSession(Map attributes) {
		Session session = newSession(attributes);
		// Adding runs elementAdded, so sessionAdded listeners are notified while this lock is
		// still held.
		sessions.add(session);
		return session;
	}

	protected Session newSession(Map attributes) {
		return new Session(this, generateSessionId(), attributes, null);
	}

	public synchronized Session getSession(String sessionID) {
		return (Session)sessions.get(sessionID);
	}

	public synchronized void removeSession(String sessionID) {
		Session session = getSession(sessionID);
		// Unknown IDs are ignored, so removing the same session twice is harmless.
		if (session == null) return;
		sessions.remove(session);
		// Release happens only after removal, so the removed listeners still see an unreleased
		// session.
		session.release();
	}

	public synchronized void release() {
	    boolean stopEarly = LicensingServer.stopEarly;;
		for (Iterator i = new ArrayList(sessions).iterator(); i.hasNext();) {
			Session session = (Session)i.next();
			removeSession(session.getSessionID());
            if (stopEarly) return;
		}
	}
		
	public List getSessions() {
		// A read-only view of the live list, not a copy, so it reflects later adds and removals.
		return Collections.unmodifiableList(sessions);
	}

	protected synchronized String generateSessionId() {
		// Masking with Long.MAX_VALUE clears the sign bit, so each part prints as a non-negative
		// decimal; random parts 123 and 45 with counter 7 give "123457".
		return String.valueOf(idRandom.nextLong() & Long.MAX_VALUE)
				+ String.valueOf(idRandom.nextLong() & Long.MAX_VALUE)
				+ (sessionCounter++);
	}

	public SessionManager(LicensingServer licensingServer) {
		this.licensingServer = licensingServer;
	}
	
	public LicensingServer getLicensingServer() {
		return licensingServer;
	}
	
	public boolean isCollectGarbage() {
		return collectingGarbage;
	}

	public void setCollectGarbage(boolean collectGarbage) {
		// Repeating the current state does nothing, so a second true does not start a second
		// thread.
		if (this.collectingGarbage == collectGarbage) return;
		this.collectingGarbage = collectGarbage;
		if (collectingGarbage) {
			garbageThread = new Thread(new Runnable() {
				public void run() {
					while (isCollectGarbage()) {
						collectGarbage();
						try {
							Thread.currentThread().sleep(5000);
						} catch (Exception e) {
							// An interrupted sleep ends the thread even while the flag is still
							// true.
							break;
						}
					}
				}
			}, getThreadName());
			// Runs below normal priority so the sweep yields to request handling.
			garbageThread.setPriority(Thread.NORM_PRIORITY - 2);
			garbageThread.start();
		} else {
			// The old thread is not stopped here; it exits once it wakes and sees the flag is
			// false.
			garbageThread = null;
		}
	}

	private static final String[] encodedStrings = {
		decodeString("-\011\023z.\021\002-h)\037\013\005{"),
		decodeString("\015\011\023z.\021\002"),
		};
	
	// XORs each character with a repeating five-character key
	static private String decodeString(String s) {
		char[] buffer = s.toCharArray();
		for (int keyIndex = 0, bufferSize = buffer.length;
				keyIndex < bufferSize; ++keyIndex) {
			buffer[keyIndex] = (char)(buffer[keyIndex] ^ "~l`\tG".charAt(keyIndex % 5));
		}
		return new String(buffer).intern();
	}

	public String getThreadName() {
		return encodedStrings[0];
	}

	transient Vector listeners;
  
	public synchronized void addSessionManagerListener(SessionManagerListener listener) {
		// Copy-on-write: a fresh Vector replaces the old one, so a fire method already iterating
		// keeps its own unchanged snapshot; duplicate listeners are ignored.
		Vector v = (listeners == null) ? 
			new Vector(2) : (Vector) listeners.clone();
		if (!v.contains(listener)) {
			v.addElement(listener);
			listeners = v;
		}
  }

	public synchronized void removeSessionManagerListener(SessionManagerListener listener) {
		if (listeners != null && listeners.contains(listener)) {
    	Vector v = (Vector) listeners.clone();
    	v.removeElement(listener);
    	listeners = v;
		}
	}

	protected void fireSessionAdded(Session session) {
        boolean stopEarly = LicensingServer.stopEarly;;
	    if (listeners != null) {
			// Reads the field once so a concurrent add or remove cannot change the list during
			// this loop.
			Vector listenerList = listeners;
			int count = listenerList.size();
			for (int i = 0; i < count; i++) {
				try {
					((SessionManagerListener)listenerList.elementAt(i)).sessionAdded(this,session);
				} catch (Exception e) {
					getLogger().error(e);
				}
                if (stopEarly) return;
			}
		}
	}

	protected void fireSessionRemoved(Session session) {
        boolean stopEarly = LicensingServer.stopEarly;;
	    if (listeners != null) {
			Vector listenerList = listeners;
			int count = listenerList.size();
			for (int i = 0; i < count; i++) {
				try {
					((SessionManagerListener)listenerList.elementAt(i)).sessionRemoved(this,session);
				} catch (Exception e) {
					getLogger().error(e);
				}
                if (stopEarly) return;
			}
		}
	}

	protected void fireSessionUpdated(Session session,int attributeActionID) {
        boolean stopEarly = LicensingServer.stopEarly;;
	    if (listeners != null) {
			Vector listenerList = listeners;
			int count = listenerList.size();
			for (int i = 0; i < count; i++) {
				try {
					((SessionManagerListener)listenerList.elementAt(i)).sessionUpdated(this,session,attributeActionID);
				} catch (Exception e) {
					getLogger().error(e);
				}
                if (stopEarly) return;
			}
		}
	}

	protected void fireSessionExpired(Session session) {
        boolean stopEarly = LicensingServer.stopEarly;;
	    if (listeners != null) {
			Vector listenerList = listeners;
			int count = listenerList.size();
			for (int i = 0; i < count; i++) {
				try {
					((SessionManagerListener)listenerList.elementAt(i)).sessionExpired(this,session);
				} catch (Exception e) {
					getLogger().error(e);
				}
                if (stopEarly) return;
			}
		}
	}

	public static class SessionHashedListStrategy implements HashedListStrategy {
		static final long serialVersionUID = 1320843544600241742L;

		protected SessionHashedListStrategy() {
		}
		
		public Object getKeyForObject(Object object) {
			// Keys sessions by ID, which is what getSession(String) looks up.
			return ((Session)object).getSessionID();
		}
		
	}
	
    public static class Session {
    	protected Map attributes;
        protected String sessionID; 
        protected SessionManager sessionManager;
        protected Date creationDate;
        protected long lastActivityTime = System.currentTimeMillis();
        protected boolean alive = true;
        
		public Session(SessionManager sessionManager,String sessionID,Map attributes,Date creationDate) {
			this.sessionManager = sessionManager;
			this.sessionID = sessionID;
			// Attributes are copied into a new HashMap; a null argument gives the immutable empty
			// map.
			this.attributes = (attributes!=null)?new HashMap(attributes):Collections.EMPTY_MAP;
			this.creationDate = (creationDate!=null)?creationDate:new Date();
		}
		
		public Date getCreationDate() {
			return creationDate;
		}
		
        public SessionManager getSessionManager() {
            return sessionManager;
        }
        
        public String getSessionID() {
            return sessionID;
        }
		
		public Map getAttributes() {
			return attributes;
		}
		
		public boolean isAlive() {
			return alive;
		}
		
		public void setAlive(boolean alive) {
			// Setting true also refreshes the activity time; setting false leaves it as it was.
			if ((this.alive = alive)) {
				lastActivityTime=System.currentTimeMillis(); 
			}
		}
		
		public boolean checkAlive(){
			// With a 60,000 ms timeout, a session last active 59,999 ms ago is alive and one
			// 60,000 ms ago is not.
			return isAlive() && (System.currentTimeMillis() - lastActivityTime < sessionManager.getTimeout());
		};

		/**
		 * Does nothing here; removeSession calls it after the session leaves the list.
		 */
		public void release() {
		}

    }
    	
}
