/*
 * Opens the action and list selection dialogs through their static showDialog calls on the event
 * thread, drives them from the test thread and checks the values those calls return. Each
 * showDialog call blocks its task until a button closes the dialog, so get on the FutureTask waits
 * for that.
 */
package dev.gui;

import static dev.gui.SwingDriver.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class DialogsTest
{
	@Test
	public void actionDialogShowsTheContentAndReturnsTheButtonPressed() throws Exception
	{
		final JLabel content = new JLabel( "content" );
		// showDialog is modal, so it runs as a task while the test thread waits for its window to
		// appear.
		FutureTask<Integer> result = startOnEdt( new Callable<Integer>() {
			public Integer call() { return ActionDialog.showDialog( null, "Title", content ); } } );
		ActionDialog dialog = (ActionDialog) waitForWindow( w -> w instanceof ActionDialog );
		assertTrue( content.isShowing() );
		assertEquals( "OK", dialog.getOkButton().getText() );
		assertFalse( dialog.getHelpButton().isVisible() );
		click( dialog.getOkButton() );
		// OK yields 1; the Cancel button in the second round yields 2.
		assertEquals( 1, result.get().intValue() );

		// The same content component is reused for a second dialog.
		result = startOnEdt( new Callable<Integer>() {
			public Integer call() { return ActionDialog.showDialog( null, "Title", content ); } } );
		click( ( (ActionDialog) waitForWindow( w -> w instanceof ActionDialog ) ).getCancelButton() );
		assertEquals( 2, result.get().intValue() );
	}

	@Test
	public void listSelectionDialogReturnsTheSelectedItems() throws Exception
	{
		FutureTask<Object[]> result = startOnEdt( new Callable<Object[]>() {
			public Object[] call() { return ListSelectionDialog.showDialog( null, "Pick", Arrays.asList( "alpha", "beta", "gamma" ) ); } } );
		final ListSelectionDialog dialog = (ListSelectionDialog) waitForWindow( w -> w instanceof ListSelectionDialog );
		// Selects indices 0 and 2 on the event thread, so the expected result is alpha and gamma.
		SwingUtilities.invokeAndWait( new Runnable() { public void run() { dialog.list.setSelectedIndices( new int[] { 0, 2 } ); } } );
		click( dialog.getOkButton() );
		assertArrayEquals( new Object[] { "alpha", "gamma" }, result.get() );
	}
}
