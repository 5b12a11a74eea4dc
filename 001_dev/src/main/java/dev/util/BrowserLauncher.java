package dev.util;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;

/**
 * Opens URLs with the desktop's web browser or mail client.
 */
public class BrowserLauncher
{
	/**
	 * Open a URL with the desktop's web browser (http, https) or
	 * mail client (mailto). Other schemes are ignored.
	 *
	 * @param  url              URL to open
	 * @throws URISyntaxException       If the URL is malformed
	 * @throws IllegalStateException    If the URL could not be opened
	 */
	public static void openURL(String url) throws URISyntaxException
	{
		String errorMessage = MessageFormat.format( "Unable to open URL: {0}", url );
		// A malformed URL throws URISyntaxException before any desktop call.
		URI uri = new URI(url);
		
		try
		{
			// Scheme matching ignores case. Schemes other than mailto, http and https return
			// without doing anything.
			if(uri.getScheme().equalsIgnoreCase("mailto"))
			{
				if( !Desktop.getDesktop().isSupported( Desktop.Action.MAIL ) )
				{
					throw new IllegalStateException( errorMessage );
				}

				Desktop.getDesktop().mail( uri );
			}
			else if(uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https"))
			{
				if( !Desktop.getDesktop().isSupported( Desktop.Action.BROWSE ) )
				{
					throw new IllegalStateException( errorMessage );
				}

				Desktop.getDesktop().browse( uri );
			}
		}
		catch(IOException e)
		{
			// The IOException cause is dropped, and the message is the same as in the unsupported
			// case.
			throw new IllegalStateException( errorMessage );
		}
	}
}
