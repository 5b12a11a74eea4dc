package dev.kit.appshell;

import dev.ChildContextBase;

class AppBeanContextChild extends ChildContextBase {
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
