package dev.gui;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

/**
 * Java 6 External brower implementation
  */
public class Java6ExternalBrowser extends ExternalBrowser {
	
	/**
	 * Initialize the delegating ExternalBrowser implementation class
	 */
	public static void init() {
		// If java.awt.Desktop cannot be loaded, the stack trace is printed and setImpl is skipped,
		// so the previously installed implementation stays.
		try {
			// throws if the Desktop class is not available
			Class.forName("java.awt.Desktop");
			
			setImpl(new Java6ExternalBrowserImpl());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * <b>Title:</b> Java6ExternalBrowserImpl<br>
	 */
	static class Java6ExternalBrowserImpl extends DefaultImpl {
		/**
		 * Opens the URL in a new default browser window
		 * @param aURL URL in text format 
		 * @exception IOException if fail to open the url 
		 */
		public void openURL(String aURL) throws IOException {
      try {
      	// When browsing is unsupported, the base implementation is used instead. Every exception,
      	// including a malformed URI, is printed here, so callers get no IOException from this
      	// method.
      	if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
      		Desktop.getDesktop().browse(new URI(aURL));
      	else
      		super.openURL(aURL);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
}
