/*
 * Opens the field's file chooser, checks that it starts in the default folder with the first
 * filter active, then approves a name without an extension and expects the field's value to be
 * that path with the filter's extension added.
 */
package dev.gui.field;

import static dev.gui.SwingDriver.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FileChooserFieldTest
{
	@Test
	public void chosenFileGetsTheFilterExtensionAndBecomesTheValue() throws Exception
	{
		File folder = new File(System.getProperty("java.io.tmpdir"));
		FileChooserField field = new FileChooserField();
		field.setChoosableFileFilters(new String[][] {{"License Files", "lic"}, {"Text Files", "txt"}});
		field.setDefaultFolder(folder.getPath());

		// invokeLater rather than invokeAndWait, since chooseFile blocks while the modal chooser
		// is open.
		SwingUtilities.invokeLater(field::chooseFile);
		Window dialog = waitForWindow(w -> find(w, JFileChooser.class, c -> true) != null);
		JFileChooser chooser = find(dialog, JFileChooser.class, c -> true);
		assertEquals(folder.getCanonicalFile(), chooser.getCurrentDirectory().getCanonicalFile());
		// The license filter accepts .LIC in upper case and refuses .txt.
		assertTrue(chooser.getFileFilter().accept(new File(folder, "a.LIC")));
		assertFalse(chooser.getFileFilter().accept(new File(folder, "a.txt")));
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(new File(folder, "customer"));
			chooser.approveSelection();
		});
		// Flushes events queued by the approval before the field's value is read.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(new File(folder, "customer.lic").getAbsolutePath(), field.getValue());
	}
}
