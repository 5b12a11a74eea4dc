package dev.gui;

/**
 * Passes the bean context resource callbacks on to the panel.
 */
class PanelBeanContextAdapter extends dev.ChildContextBase {

    final JCPanel panel;

    PanelBeanContextAdapter(JCPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    protected void initializeBeanContextResources() {
        // The panel's init and cleanup hooks follow the bean context resource lifecycle.
        panel.onInit();
    }

    @Override
    protected void releaseBeanContextResources() {
        panel.onCleanup();
    }
}
