/*
 * Drives the modal OK/Cancel/Help dialog from the test thread: with a help host given, Help is
 * enabled and hands the Help button itself to the host; without one, Help is hidden. The value
 * executeModal returns tells whether OK or Cancel closed the dialog.
 */
package dev.gui;

import static dev.gui.SwingDriver.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Window;
import java.util.concurrent.FutureTask;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class OkCancelHelpDialogTest
{
	@Test
	public void helpGoesToTheHelpHostAndOkClosesWithResultOk() throws Exception
	{
		Component[] helped = new Component[1];
		// Records which component the dialog passes to open.
		PopupHost help = new PopupHost() {
			public void open(Component c) { helped[0] = c; }
			public boolean isOpen() { return true; }
		};
		JPanel content = new JPanel();
		content.add(new JLabel("content"));
		// Casting null to Frame picks the overload that also takes a help host.
		FutureTask<Integer> result = startOnEdt(() -> OkCancelHelpDialog.executeModal((java.awt.Frame) null, "Title", content, help));
		Window dialog = waitForWindow(w -> w instanceof OkCancelHelpDialog);
		assertTrue(button(dialog, "Help").isEnabled());
		click(button(dialog, "Help"));
		assertSame(button(dialog, "Help"), helped[0]);
		click(button(dialog, "OK"));
		assertEquals(JCDialog.RESULT_OK, (int) result.get());
	}

	@Test
	public void withoutHelpTheHelpButtonIsHiddenAndCancelGivesResultCancel() throws Exception
	{
		// Casting null to Component picks the overload without a help host.
		FutureTask<Integer> result = startOnEdt(() -> OkCancelHelpDialog.executeModal((Component) null, "Title", new JPanel()));
		Window dialog = waitForWindow(w -> w instanceof OkCancelHelpDialog);
		assertFalse(button(dialog, "Help").isVisible());
		click(button(dialog, "Cancel"));
		assertEquals(JCDialog.RESULT_CANCEL, (int) result.get());
	}
}
