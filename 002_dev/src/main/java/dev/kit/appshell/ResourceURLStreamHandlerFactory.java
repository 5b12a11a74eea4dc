/*
 * Supplies a BindingBase handler for any protocol whose lower-cased name is a key of
 * BindingBase.protocols.
 */
package dev.kit.appshell;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class ResourceURLStreamHandlerFactory implements URLStreamHandlerFactory {

    public URLStreamHandler createURLStreamHandler(String protocol) {
        if (protocol != null && BindingBase.protocols.containsKey(protocol.toLowerCase())) {
            return new BindingBase();
        }
        // Returning null lets URL fall back to its default handler lookup for this protocol.
        return null;
    }
}
