/*
 * Opens a URL from a Swing or applet context. When the owner sits inside an applet, the applet
 * context shows the document. The same happens when the owner's window is owned by one of two
 * browser-plugin embedded frames that contains an applet. Otherwise the replaceable static Impl
 * opens the URL, by default through BrowserLauncher. Any exception is printed and swallowed, and a
 * null URL does nothing.
 */
package dev.gui;

import dev.util.BrowserLauncher;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.SwingUtilities;

/**
 * Needs {@link dev.util.BrowserLauncher}
 */
public class ExternalBrowser {

    public static void callBrowser(String aURL) {
        callBrowser(aURL, null);
    }

    public static void callBrowser(String aURL, Component anOwner)
    {
        try {
            if (aURL!=null)
            {
		// A null owner skips the whole applet lookup.
		Applet applet = anOwner==null?null:
		    (Applet)SwingUtilities.getAncestorOfClass(Applet.class, anOwner);
		if (applet==null) {
		    Window w = anOwner==null?null: (Window)SwingUtilities.getAncestorOfClass(Window.class, anOwner);
		    if (w!=null && w.getOwner()!=null) {
		        // Only for windows owned by these plugin frame classes is the owning frame's
		        // component tree searched for an applet.
		        if (w.getOwner().getClass().getName().equals("sun.plugin.viewer.frame.WNetscapeEmbeddedFrame") ||
			    w.getOwner().getClass().getName().equals("sun.plugin.viewer.frame.IExplorerEmbeddedFrame")
			    )
		        applet = findApplet(w.getOwner());
		    }
		}
	        if (applet!=null) {
	            // A malformed URL string throws here and ends in the catch below.
	            applet.getAppletContext().showDocument(new java.net.URL(aURL));
            }
            else
		fImpl.openURL(aURL);
	    }
    	}
	catch (Exception ex) {
	    ex.printStackTrace();
	}

    }


    static class DefaultImpl implements Impl {
         public void openURL(String aURL) throws IOException {
             try {
        	 BrowserLauncher.openURL(aURL);
             } catch (URISyntaxException ex) {
                 // Only the message is carried over into the IOException.
                 throw new IOException(ex.getMessage());
             }
         }
    }

    public static interface Impl {
         public void openURL(String aURL) throws IOException;
    }

    protected static Impl fImpl = new DefaultImpl();

    public static void setImpl(Impl anImpl) {
        if (anImpl==null)
	    throw new IllegalArgumentException("Null impl");
	else
	    fImpl = anImpl;
    }


    /**
     * Depth-first search in component order that returns the first Applet found, or null. The loop
     * stops as soon as a nested call finds one.
     */
    public static Applet findApplet(Container w) {
	Applet result = null;
	for (int i=0; result==null && i<w.getComponentCount(); i++) {
	    Component c = w.getComponent(i);
	    if (c instanceof Applet) {
		result = (Applet)c;
	    }
	    else if (c instanceof Container) {
		result = findApplet((Container)c);
	    }
	}
	return result;
    }

    public static void callBrowser(java.net.URL aURL) {
        callBrowser(aURL, null);
    }

    public static void callBrowser(java.net.URL aURL, Component anOwner) {
        if (aURL!=null)
            callBrowser(aURL.toString(), anOwner);
    }



}
