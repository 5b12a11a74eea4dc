package dev.gui;

import java.awt.LayoutManager;
import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextProxy;
import java.beans.beancontext.BeanContextServiceRevokedEvent;
import java.beans.beancontext.BeanContextServiceRevokedListener;
import java.beans.beancontext.BeanContextServices;
import java.util.TooManyListenersException;

import javax.swing.JPanel;

/**
 * Panel acting as a BeanContextProxy, with shortcuts for getting and releasing
 * BeanContext services.
 */
public class JCPanel extends JPanel implements BeanContextProxy,
        BeanContextServiceRevokedListener {

    static final long serialVersionUID = -2126536459534546561L;

    public JCPanel(LayoutManager layout, boolean isDoubleBuffered) {

        super(layout, isDoubleBuffered);
    }

    public JCPanel(LayoutManager layout) {

        super(layout);
    }

    public JCPanel(boolean isDoubleBuffered) {

        super(isDoubleBuffered);
    }

    public JCPanel() {

        super();
    }

    /**
     * Hook for subclass-specific initialization.
     */
    protected void onInit() {

    }

    /**
     * Hook for subclass-specific cleanup.
     */
    protected void onCleanup() {

    }

    /**
     * Getter method for the BeanContext.
     * 
     * @see #fBeanContextChild
     */
    public BeanContextChild getBeanContextProxy() {

        return fBeanContextChild;
    }

    public Object getService(Class serviceClass) {

        return getService(serviceClass, this);
    }

    public Object getService(Class serviceClass, Object requestor) {

        return getService(serviceClass, requestor, null);
    }

    public Object getService(
        Class serviceClass,
        Object requestor,
        Object context) {

        try {
            return fBeanContextChild.getService(
                fBeanContextChild,
                requestor,
                serviceClass,
                context,
                this);
        } catch (TooManyListenersException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Release requestor's service
     * 
     * @see #fBeanContextChild
     */
    public void releaseService(Object service) {

        releaseServiceFor(service, this);
    }

    /**
     * Release a service for a particular requestor.
     * 
     * @see #fBeanContextChild
     */
    public void releaseServiceFor(Object service, Object requestor) {

        fBeanContextChild.releaseService(fBeanContextChild, requestor, service);
    }

    /**
     * Report the revoked service class on standard error.
     * 
     * @see #fBeanContextChild
     */
    public void serviceRevoked(BeanContextServiceRevokedEvent bcsre) {

        System.err.println(logPrefix + bcsre.getServiceClass());
    }
    /**
     * BeanContext services child this panel proxies to.
     * 
     * @see #getBeanContextProxy()
     */
    protected BeanContextServices fBeanContextChild = new PanelBeanContextAdapter(this);
    private static final String logPrefix = "".intern();
}
