package dev.kit.appshell;

import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextProxy;

/**
 * Part of an application that joins the application's bean context through
 * its proxy, and is told when it joins and leaves it.
 */
public class AppContext implements AppObject, BeanContextProxy {

	/**
	 * The child gets this context while it is being built, before any subclass constructor runs.
	 */
	protected final AppBeanContextChild fChild = new AppBeanContextChild(this);

	public BeanContextChild getBeanContextProxy() {
		return fChild;
	}

	/** Called when the context joins a bean context. */
	protected void initializeResources() {
	}

	/** Called when the context leaves its bean context. */
	protected void releaseResources() {
	}
}
