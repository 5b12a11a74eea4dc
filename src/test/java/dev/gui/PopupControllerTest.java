/*
 * Checks PopupController's demo and TableTypeAhead. Keys typed into the demo dialog must show in a
 * popup window, and Escape must hide it. Type-ahead text must select the matching row of a sorted
 * table. Key events are dispatched on the EDT, and the popup is found among the showing windows.
 */
package dev.gui;

import static dev.gui.SwingDriver.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import javax.swing.JDialog;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import dev.gui.table.TableTypeAhead;
import java.awt.Point;
import javax.swing.JTable;
import org.junit.Test;

public class PopupControllerTest
{
	/**
	 * Returns the first component of the first showing JWindow as the popup, or null when no such
	 * window is showing.
	 */
	static PopupContent popup()
	{
		for( Window w : Window.getWindows() )
			if( w instanceof JWindow && w.isShowing() ) return (PopupContent) ( (JWindow) w ).getContentPane().getComponent( 0 );
		return null;
	}

	static void key( final Component target, final int id, final int code, final char ch ) throws Exception
	{
		SwingUtilities.invokeAndWait( new Runnable() { public void run() {
			target.dispatchEvent( new KeyEvent( target, id, 0, 0, code, ch ) ); } } );
	}

	@Test
	public void demoShowsTheTypedTextInAPopupAndEscapeHidesIt() throws Exception
	{
		// main does not return until the dialog is hidden, as demo.get() after hiding shows, so it
		// runs as a task while the test drives the dialog.
		FutureTask<Object> demo = startOnEdt( new Callable<Object>() {
			public Object call() { PopupController.main( new String[0] ); return null; } } );
		final JDialog dialog = (JDialog) waitForWindow( w -> w instanceof JDialog );
		Component panel = dialog.getContentPane().getComponent( 0 );
		key( panel, KeyEvent.KEY_PRESSED, KeyEvent.VK_A, 'a' );
		// After the press of A, the typed a and b must build "ab" in the popup.
		key( panel, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'a' );
		key( panel, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'b' );
		assertEquals( "ab", popup().getText() );
		key( panel, KeyEvent.KEY_PRESSED, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED );
		assertNull( popup() );
		SwingUtilities.invokeAndWait( new Runnable() { public void run() { dialog.setVisible( false ); } } );
		demo.get();
	}

	@Test
	public void tableTypeAheadSelectsTheMatchingRowOfASortedTable() throws Exception
	{
		final JTable table = new JTable( new Object[][] { { "banana" }, { "cherry" }, { "apple" } }, new Object[] { "Fruit" } );
		SwingUtilities.invokeAndWait( new Runnable() {
			public void run()
			{
				table.setAutoCreateRowSorter( true );
				// Sorting ascending gives apple, banana, cherry, so the selected view row holds
				// "cherry" only if the match uses view order.
				table.getRowSorter().toggleSortOrder( 0 );
				TableTypeAhead typeAhead = new TableTypeAhead( table, 0 );
				typeAhead.onOpen( typeAhead, new Point() );
				typeAhead.onSearch( new PopupController() { public String getText() { return "ch"; } } );
			}
		} );
		assertEquals( "cherry", table.getValueAt( table.getSelectedRow(), 0 ) );
	}
}
