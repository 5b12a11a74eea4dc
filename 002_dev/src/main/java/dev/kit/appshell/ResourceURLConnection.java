/*
 * URL connection that reads the URL's path as a class path resource. A leading slash is added so
 * the path resolves as absolute, not relative to this class's package.
 */
package dev.kit.appshell;

import dev.gui.actions.BasicAction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * URLConnection subclass that loads the url path as a class path resource.
 */
public class ResourceURLConnection extends URLConnection {

    public ResourceURLConnection(URL url) {
        super(url);
    }


    /**
     * There is nothing to open here; the resource is looked up when getInputStream is called.
     */
    public void connect() throws IOException {
    }


    public InputStream getInputStream() throws IOException {
        boolean toggle = BindingBase.toggle;
        String path = getURL().getPath();
        if (!path.startsWith("/")) path = "/" + path;
        // This returns null rather than throwing when no resource exists at the path.
        InputStream stream = getClass().getResourceAsStream(path);
        if (BasicAction.level != 0) {
            BindingBase.toggle = !toggle;
        }
        return stream;
    }
}
