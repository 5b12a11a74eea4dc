package dev.gui;

import java.io.File;
import java.io.FilenameFilter;
import java.util.StringTokenizer;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter by file name extension, for a file chooser and for the native file dialog.
 * <p><b>Example: </b><code>new GenericFileFilter("Image Files", "png, gif")</code></p>
 */
public class GenericFileFilter extends FileFilter implements FilenameFilter
{
	protected String fDescription;
	protected String[] fAcceptableExtensions;

	/**
	 * @param aDescription the text shown in the file chooser
	 * @param anExtensions one or more extensions without the dot, separated by commas, semicolons or spaces
	 */
	public GenericFileFilter(String aDescription, String anExtensions)
	{
		// A null string throws NullPointerException. An empty one gives no extensions, so only
		// directories are accepted.
		StringTokenizer tokens = new StringTokenizer(anExtensions, ",; ");
		fAcceptableExtensions = new String[tokens.countTokens()];
		for (int i = 0; i < fAcceptableExtensions.length; i++) {
			String extension = tokens.nextToken();
			// One leading dot is dropped, so ".png" and "png" are the same; "..png" keeps one dot.
			fAcceptableExtensions[i] = extension.startsWith(".") ? extension.substring(1) : extension;
		}
		fDescription = aDescription;
	}

	/** @return the extensions without the dot, the first one is the default */
	public String[] getAcceptableExtensions()
	{
		return fAcceptableExtensions;
	}

	public boolean accept(File aFile)
	{
		// Directories always pass, so the chooser can still open them.
		return aFile.isDirectory() || accept(aFile.getParentFile(), aFile.getName());
	}

	public boolean accept(File aDirectory, String aName)
	{
		String name = aName.toLowerCase();
		for (int i = 0; i < fAcceptableExtensions.length; i++) {
			// Case is ignored and the dot is required: "photo.PNG" matches "png", but a file named
			// just "png" does not.
			if (name.endsWith("." + fAcceptableExtensions[i].toLowerCase()))
				return true;
		}
		return false;
	}

	public String getDescription()
	{
		// "Image Files" with "png, gif" gives "Image Files (*.png, *.gif)".
		StringBuilder result = new StringBuilder(fDescription).append(" (");
		for (int i = 0; i < fAcceptableExtensions.length; i++)
			result.append(i > 0 ? ", *." : "*.").append(fAcceptableExtensions[i]);
		return result.append(')').toString();
	}
}
