package dev.beans.beancontext;

import java.beans.beancontext.BeanContext;
import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextServiceAvailableEvent;
import java.beans.beancontext.BeanContextServiceProvider;
import java.beans.beancontext.BeanContextServiceRevokedEvent;
import java.beans.beancontext.BeanContextServiceRevokedListener;
import java.beans.beancontext.BeanContextServices;
import java.beans.beancontext.BeanContextServicesListener;
import java.beans.beancontext.BeanContextSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TooManyListenersException;
import java.util.Vector;

/***************************************************************************************
 * BeanContextServices implementation that keeps track of the service instances
 * it has handed out, per requestor.
 * 
 * This implementation allows to cumulate different services supports within hierarchy:
 * requests for services that are not registered locally are forwarded to the nearest
 * parent BeanContextServices.
 */
public class CustomBeanContextServicesSupport extends BeanContextSupport implements BeanContextServices
{
	/** Hmap Class -> Provider */
	protected HashMap fServiceClass2ProviderMap = new HashMap();
	
	/** Hmap ServiceKey -> BeanContextServiceRevokedListener */
	protected HashMap fServiceKey2ServiceRevokedListenerMap = new HashMap();

	/** Container for storage between service itself and the service key */
	protected Service2ServiceKeyMap fService2ServiceKeyMap = new Service2ServiceKeyMap(); 

	/** Registered services listeners */
	private transient Vector fBeanContextServicesListeners;

    /** Container for service associations <-> service instances */
	protected static class Service2ServiceKeyMap
	{
		/**
		 * Maps each handed-out service instance to a map of requestor to ServiceKey. Lookups use
		 * the service's own equals and hashCode. An instance shared by several requestors keeps
		 * one key per requestor, and a second put for the same requestor replaces its key.
		 */
		protected HashMap fServiceMap = new HashMap();

		/**
		 * Returns the set of service instances.
		 * 
		 * @return Iterator	Service instances
		 */
		public Iterator services()
		{
			// Removing through this iterator drops the instance for every requestor at once.
			return fServiceMap.keySet().iterator();
		}

		/**
		 * Store a service instance.
		 * 
		 * @param aService		Service instance
		 * @param aServiceKey	Service key
		 */
		public void put(Object aService, ServiceKey aServiceKey)
		{
			HashMap lRequestor2ServiceKeyMap = (HashMap)(fServiceMap.get(aService));
			if(lRequestor2ServiceKeyMap == null) {
				lRequestor2ServiceKeyMap = new HashMap();
				fServiceMap.put(aService, lRequestor2ServiceKeyMap);
			}
			lRequestor2ServiceKeyMap.put(aServiceKey.fRequestor, aServiceKey);
		}

		/**
		 * Remove a service instance.
		 * 
		 * @param aService		Service instance
		 * @param aServiceKey	Service key
		 */
		public void remove(Object aService, ServiceKey aServiceKey)
		{
			HashMap lRequestor2ServiceKeyMap = (HashMap)(fServiceMap.get(aService));
			if(lRequestor2ServiceKeyMap != null) {
				lRequestor2ServiceKeyMap.remove(aServiceKey.fRequestor);
				// Empty inner maps are dropped so that services() lists only instances still held
				// by some requestor.
				if(lRequestor2ServiceKeyMap.isEmpty()) fServiceMap.remove(aService);
			}
		}

		/**
		 * Returns service key associated to service instance.
		 * 
		 * @param aService		Service instance
		 * @param aRequestor	Requestor
		 * @return ServiceKey	Service key
		 */
		public ServiceKey getServiceKey(Object aService, Object aRequestor)
		{
			ServiceKey result = null;
			HashMap lRequestor2ServiceKeyMap = (HashMap)(fServiceMap.get(aService));
			if(lRequestor2ServiceKeyMap != null) {
				result = (ServiceKey)(lRequestor2ServiceKeyMap.get(aRequestor));
			}
			return result;
		}
	}

	/** Service identifier (requestor, service class and service selector) */
	protected static class ServiceKey
	{
		// Service requestor
		Object fRequestor;
		// Service class
		Class fServiceClass;
		// Service selector 
		Object fServiceSelector;

		public ServiceKey(Object aRequestor, Class aServiceClass, Object aServiceSelector)
		{
			fRequestor = aRequestor;
			fServiceClass = aServiceClass;
			fServiceSelector = aServiceSelector;
		}
		
		/**
		 * Requestor and service class must be non-null, or equals and hashCode throw
		 * NullPointerException. A null selector matches only another null selector.
		 */
		public boolean equals(Object aServiceKey)
		{
			boolean result = false;;
			if(aServiceKey == this) return true;
			if(aServiceKey == null) return false;
			if(!(aServiceKey instanceof ServiceKey)) return false;
			
			ServiceKey lServiceKey = (ServiceKey)aServiceKey;
			result = fRequestor.equals(lServiceKey.fRequestor) &&
					 fServiceClass.equals(lServiceKey.fServiceClass);
			if(result) {
				if(this.fServiceSelector != null) {
					result = fServiceSelector.equals(lServiceKey.fServiceSelector);
				}
				else {
					result = (lServiceKey.fServiceSelector == this.fServiceSelector);
				}
			}
			
			return result;		
		}
		
		public int hashCode()
		{
			// The selector is added only when non-null, consistent with equals.
			int result = fServiceClass.hashCode() + fRequestor.hashCode();
			if(fServiceSelector != null) result += fServiceSelector.hashCode();			
			return result;		
		}
	}

	/**
	 * Returns services support instance in hierarchy (looks upward).
	 * 
	 * @return BeanContextServices
	 */
	protected BeanContextServices getParentBeanContextServices()
	{
		// Walks up the nesting and returns the first ancestor implementing BeanContextServices, or
		// null at the top of the hierarchy.
		BeanContextServices result = null;
		BeanContext p = getBeanContext();
		while(p != null) {
			if(p instanceof BeanContextServices) {
				result = (BeanContextServices)p;
				break;
			}
			else p = p.getBeanContext();
		}
		return result;		
	}
	
    /**
     * Adds a service to this context for the specified service class and
     * BeanContextServiceProvider. If the service wasn't previously registered
     * a BeanContextServiceAvailableEvent is fired.
     *
     * @param aServiceClass   the service class
     * @param aServiceProvider  the BeanContextServiceProvider associated
     *		with the service class
     * @return true if the service was added, false if already registered
     */ 
	public boolean addService(Class aServiceClass, BeanContextServiceProvider aServiceProvider)
	{
		boolean result = false;
    	synchronized(BeanContext.globalHierarchyLock) {
    		// The first provider registered for a class stays. A later call for the same class
    		// returns false and fires no event. Listeners are notified while the global hierarchy
    		// lock is held.
    		if(!fServiceClass2ProviderMap.containsKey(aServiceClass)) {
    			fServiceClass2ProviderMap.put(aServiceClass, aServiceProvider);
    			
                BeanContextServiceAvailableEvent bcsae = new BeanContextServiceAvailableEvent(this, aServiceClass);
                fireServiceAvailable(bcsae);
                
    			result = true;
    		}    		
    	}
		return result;
	}
	
    /**
     * Revoke a service.
     * 
     * Revokes a service from this context for the specified
     * service class and BeanContextServiceProvider. Notifies the registered
     * BeanContextServicesListeners as well as the BeanContextServiceRevokedListener
     * instances that were given when obtaining this service.
     *
     * @param aServiceClass   the service class
     * @param aServiceProvider  the BeanContextServiceProvider associated
     *		with the service class
     * @param aRevokeCurrentServicesNow    if true the service instances handed out
     * 		are also forgotten immediately
     */ 
    public void revokeService(Class aServiceClass, BeanContextServiceProvider aServiceProvider, boolean aRevokeCurrentServicesNow)
	{
		synchronized(BeanContext.globalHierarchyLock) {
    		if(!fServiceClass2ProviderMap.containsKey(aServiceClass)) throw new IllegalArgumentException("Service is missing: "+aServiceClass);
    		Object lExpectedServiceProvider = fServiceClass2ProviderMap.get(aServiceClass);
    		// Providers are compared by identity, not by equals.
    		if(lExpectedServiceProvider != aServiceProvider) throw new IllegalArgumentException("Service provider mismatch: "+lExpectedServiceProvider+" != "+aServiceProvider);
    		
			// The provider is removed before any notification, so listeners already see hasService
			// return false.
			fServiceClass2ProviderMap.remove(aServiceClass);

            BeanContextServiceRevokedEvent lBeanContextServiceRevokedEvent = new BeanContextServiceRevokedEvent(this, aServiceClass, aRevokeCurrentServicesNow);
			fireServiceRevoked(lBeanContextServiceRevokedEvent);
			
			for(Iterator services = fServiceKey2ServiceRevokedListenerMap.keySet().iterator(); services.hasNext();) {
				ServiceKey lServiceKey = (ServiceKey)services.next();
				if(lServiceKey.fServiceClass.equals(aServiceClass)) {
					BeanContextServiceRevokedListener lBeanContextServiceRevokedListener = (BeanContextServiceRevokedListener)(fServiceKey2ServiceRevokedListenerMap.get(lServiceKey));
					if(lBeanContextServiceRevokedListener != null) {
						// Each requestor's revocation listener always gets an event flagged as
						// immediate, whatever aRevokeCurrentServicesNow is. The listener may be
						// null, since getService stores whatever it is given.
						lBeanContextServiceRevokedListener.serviceRevoked(new BeanContextServiceRevokedEvent(this, aServiceClass, true));
					}
					// Without immediate revocation the instance record stays in
					// fService2ServiceKeyMap. A later releaseService therefore still finds it
					// locally but no longer has a provider to call.
					services.remove();		
					if(aRevokeCurrentServicesNow) {						
						for(Iterator lServiceIterator = fService2ServiceKeyMap.services(); lServiceIterator.hasNext();) {
							Object lService = lServiceIterator.next();
							// Removal through the iterator drops the matched instance for all of
							// its requestors, not only the one in lServiceKey.
							if(lServiceKey.equals(fService2ServiceKeyMap.getServiceKey(lService, lServiceKey.fRequestor))) {
								lServiceIterator.remove();								
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns true if the class of the requested service is registered.
	 * 
	 * @param aServiceClass		Service class
	 * @return boolean			True if requested service is registered
	 */
	public boolean hasService(Class aServiceClass)
	{
		// Only this context is checked, although getService also falls back to ancestors.
		return fServiceClass2ProviderMap.containsKey(aServiceClass);
	}

    /**
     * Obtain a reference to a service.
     *
     * If the service class is registered in this context, the service is obtained
     * from its provider and remembered for the requestor; otherwise the request is
     * forwarded to the parent BeanContextServices.
     *
     * A BeanContextChild releases its reference to a Service by calling
     * releaseService() with the same parameters used to acquire the service.
     *
     * @param aChild    the BeanContextChild to which the service is
     *		delivered
     * @param aRequestor  the requestor of the service
     * @param aServiceClass  the Class associated with the service desired
     * @param aServiceSelector   a service-dependent parameter
     * @param aBeanContextServiceRevokedListener  A BeanContextServiceRevokedListener
     *		for revocation notification
     *
     * @exception TooManyListenersException
     *
     * @return Returns the requested service instance.
     */
	public Object getService(BeanContextChild aChild, Object aRequestor, Class aServiceClass, Object aServiceSelector, BeanContextServiceRevokedListener aBeanContextServiceRevokedListener) throws TooManyListenersException 
	{
		Object result = null;
		ServiceKey lServiceKey = new ServiceKey(aRequestor, aServiceClass, aServiceSelector);
		// A requestor may not hold two services with the same class and selector from this context
		// at once. Only services provided here are recorded, so forwarded requests are not
		// checked.
		if(fServiceKey2ServiceRevokedListenerMap.containsKey(lServiceKey)) throw new IllegalArgumentException("Service is already given for that requestor: "+aRequestor);
		BeanContextServiceProvider lBeanContextServiceProvider = (BeanContextServiceProvider)fServiceClass2ProviderMap.get(aServiceClass);
		if(lBeanContextServiceProvider == null) {
			// When the service is not registered locally, the request goes to the nearest ancestor
			// together with the revocation listener. Nothing is recorded here, so the matching
			// releaseService is forwarded as well.
			BeanContextServices lBeanContextService = getParentBeanContextServices();
			if(lBeanContextService != null) {
				result = lBeanContextService.getService(aChild, aRequestor, aServiceClass, aServiceSelector, aBeanContextServiceRevokedListener);				
			}
			else {
				throw new IllegalArgumentException("Service is missing : "+aServiceClass);				
			}
		}
		else {
			// The provider receives the child when it is itself a BeanContextServices, otherwise
			// this context.
			BeanContextServices bcs = aChild instanceof BeanContextServices ? 
					                  (BeanContextServices) aChild 
					                  :
					                  this;
			result = lBeanContextServiceProvider.getService(bcs, aRequestor, aServiceClass, aServiceSelector); 
			// Bookkeeping happens only after the provider returns, so a provider exception leaves
			// both maps unchanged. The two maps are updated together, and releaseService relies on
			// both.
			fServiceKey2ServiceRevokedListenerMap.put(lServiceKey, aBeanContextServiceRevokedListener);
			fService2ServiceKeyMap.put(result, lServiceKey);
		}

		return result;
	}

    /**
     * The BeanContextChild releases its reference to a Service by calling
     * this method with the same parameters used to acquire the service.
     *
     * If the service was not handed out by this context, the call is
     * forwarded to the parent BeanContextServices.
     *
     * @param aChild    the BeanContextChild to which the service was
     *		delivered
     * @param aRequestor  the requestor of the service
     * @param aService  the Object instance previously acquired
     */
	public void releaseService(BeanContextChild aChild, Object aRequestor, Object aService)
	{
		// The instance is matched by its own equals and hashCode together with the requestor.
		ServiceKey lServiceKey = fService2ServiceKeyMap.getServiceKey(aService, aRequestor);
		if(lServiceKey == null) {
			BeanContextServices lBeanContextServices = getParentBeanContextServices();
			if(lBeanContextServices != null) {
				lBeanContextServices.releaseService(aChild, aRequestor, aService);
			}
			else {
				throw new IllegalArgumentException("The service doesn't belong to any bean context: "+aService);				
			}
		}
		else {
			BeanContextServiceProvider lBeanContextServiceProvider = (BeanContextServiceProvider)fServiceClass2ProviderMap.get(lServiceKey.fServiceClass);
			BeanContextServices bcs = aChild instanceof BeanContextServices ? 
					                  (BeanContextServices) aChild 
                                      :
			                          this;

			// The provider is absent after revokeService without immediate revocation. The records
			// are still cleared.
			if(lBeanContextServiceProvider != null) {
				lBeanContextServiceProvider.releaseService(bcs, aRequestor, aService);
			}
			fServiceKey2ServiceRevokedListenerMap.remove(lServiceKey);
			fService2ServiceKeyMap.remove(aService, lServiceKey);
		}
	}

    /**
     * The current set of service class references supported by this service
     * in the current context.
     *
     * @return supply the current set of service class references.
     */
	public Iterator getCurrentServiceClasses()
	{
		// This is the live key set. Removing through the iterator would drop a provider without
		// any revocation event.
		return fServiceClass2ProviderMap.keySet().iterator();
	}
	
    /**
     * The current set of service selectors for the given service class,
     * as returned by its registered provider.
     * 
     * @param aServiceClass  the service to list a current set of service selectors for
     * @return an Iterator instance of serviceSelectors available for this service
     */
	public Iterator getCurrentServiceSelectors(Class aServiceClass)
	{
		BeanContextServiceProvider lBeanContextServiceProvider = (BeanContextServiceProvider)fServiceClass2ProviderMap.get(aServiceClass);
		if(lBeanContextServiceProvider == null) throw new IllegalArgumentException("Service is missing : "+aServiceClass);				
		// The provider receives this context, not a child.
		return lBeanContextServiceProvider.getCurrentServiceSelectors(this, aServiceClass); 
	}

    /**
     * Removes a BeanContextServicesListener from this context.
     * 
     * @param l
     */
	public synchronized void removeBeanContextServicesListener(BeanContextServicesListener l)
	{
		// Copy-on-write: the Vector is never changed in place. The fire methods therefore iterate
		// a snapshot without locking, and listeners added or removed during a notification do not
		// affect the loop in progress.
		if (fBeanContextServicesListeners != null && fBeanContextServicesListeners.contains(l)) {
			Vector v = (Vector)fBeanContextServicesListeners.clone();
			v.removeElement(l);
			fBeanContextServicesListeners = v;
		}
	}

    /**
     * Adds a listener to the context which will be notified
     * when services are made available or revoked.
     * 
     * @param l
     */
	public synchronized void addBeanContextServicesListener(BeanContextServicesListener l)
	{
		Vector v = fBeanContextServicesListeners == null 
	               ? new Vector(2) 
	               : (Vector) fBeanContextServicesListeners.clone();
		
		// Adding a listener that is already present does nothing.
		if (!v.contains(l)) {
			v.addElement(l);
			fBeanContextServicesListeners = v;
		}
	}	
	
    /**
     * notify the specified BeanContextServicesListener objects that a
     * service has been registered.
     *
     * @param e The BeanContextServiceAvailableEvent to deliver
     *               to all currently registered BeanContextServicesListeners.
     */

	protected void fireServiceAvailable(BeanContextServiceAvailableEvent e)
	{
		if (fBeanContextServicesListeners != null) {
			// The reference is taken once. Since the Vector is replaced instead of modified, count
			// stays valid for the whole loop.
			Vector listeners = fBeanContextServicesListeners;
			int    count     = listeners.size();

			for (int i = 0; i < count; i++) {
				((BeanContextServicesListener)listeners.elementAt(i)).serviceAvailable(e);
			}
		}
	}	

    /**
     * notify the specified BeanContextServicesListener objects that a
     * service has been revoked.
     *
     * @param e The BeanContextServiceRevokedEvent to deliver
     *               to all currently registered BeanContextServicesListeners.
     */
	protected void fireServiceRevoked(BeanContextServiceRevokedEvent e)
	{
		if (fBeanContextServicesListeners != null) {
			Vector listeners = fBeanContextServicesListeners;
			int    count     = listeners.size();

			for (int i = 0; i < count; i++) {
				((BeanContextServicesListener)listeners.elementAt(i)).serviceRevoked(e);
			}
		}
	}	
	
    /**
     * Revokes immediately every service registered in this context.
     * 
     * @see java.beans.beancontext.BeanContextSupport#releaseBeanContextResources()
     */
	protected void releaseBeanContextResources()
	{
		// The keys are copied first because revokeService removes entries from the map, and
		// iterating the key set directly would throw ConcurrentModificationException. Every
		// service is revoked with immediate effect.
		ArrayList lServiceClass = new ArrayList(fServiceClass2ProviderMap.keySet()); 
		
		for(Iterator services = lServiceClass.iterator(); services.hasNext();) {
			Class lServiceClass2Revoke = (Class)services.next();
			revokeService(lServiceClass2Revoke, (BeanContextServiceProvider)fServiceClass2ProviderMap.get(lServiceClass2Revoke), true);			
		}
	}
}
