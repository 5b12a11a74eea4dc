/*
 * Bean context support that forwards its resource setup and release hooks to the owning
 * AppContext, which decides what to acquire and free.
 */
package dev.kit.appshell;

import dev.beans.beancontext.CustomBeanContextServicesSupport;

class AppBeanContextChild extends CustomBeanContextServicesSupport {
    final AppContext owner;


    AppBeanContextChild(AppContext owner) {
        this.owner = owner;
    }


    protected void initializeBeanContextResources() {
        owner.initializeResources();
    }


    protected void releaseBeanContextResources() {
        owner.releaseResources();
    }
}
