package dev.kit.appshell;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.HashMap;
import java.util.Map;

/**
 * Handler of the <code>resource</code> URLs, which name class path resources.
 */
public class BindingBase extends URLStreamHandler {

	/** The protocols this handler serves. */
	public static final Map protocols = new HashMap();

	// obfuscation flag: only flipped
	public static boolean toggle;

	static {
		// Maps the protocol name to the connection class that serves it; only "resource" is
		// registered.
		protocols.put("resource", ResourceURLConnection.class);
	}

	@Override
	protected URLConnection openConnection(URL url) {
		// Every call makes a new connection for the URL; nothing is kept between calls.
		return new ResourceURLConnection(url);
	}
}
