package dev.gui;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Icon loading that reports a missing resource instead of failing.
 */
public class ResourceUtils
{
	/**
	 *	Load <code>ImageIcon</code> from the specified resource.
	 *
	 *  <br><i>Note: this method actually calls
	 *    {@link ResourceUtils#loadImageIcon(Class, String)}
	 *    explicitly specifying <code>ResourceUtils</code> class as a first parameter</i>
	 *
	 * @param	aURL	the name of the resource
	 * @return 	the image icon, if found, otherwise null
	 */
	public static ImageIcon loadImageIcon(String aURL)
	{
		// A relative name is resolved against the dev.gui package of ResourceUtils. A leading
		// slash makes it absolute on the class path.
		return loadImageIcon(ResourceUtils.class, aURL);
	}

	/**
	 * Load an ImageIcon from the specified resource.
	 *
	 * @param	aClass the Class of which the classloader to use to find the resource
	 * @param	aURL the name of the resource
	 * @return 	the image icon, if found, otherwise null
	 */
	public static ImageIcon loadImageIcon(Class aClass, String aURL)
	{
		ImageIcon result = null;
		URL url = aClass.getResource(aURL);

		// A missing resource prints the caller's stack trace and yields null, so callers must
		// handle a null icon.
		if (url == null) {
			System.err.println("- Can't load image from resource " + aURL);
			new Exception().printStackTrace();
		} else {
			result = new ImageIcon(url);
		}
		return result;
	}
}
