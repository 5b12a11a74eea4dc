package dev.gui;

import static org.junit.Assert.*;

import java.awt.Window;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class DialogsTest
{
	/** Runs a modal call on the event thread and returns the dialog it shows. */
	public static <T> FutureTask<T> open( Callable<T> call ) throws Exception
	{
		FutureTask<T> task = new FutureTask<T>( call );
		SwingUtilities.invokeLater( task );
		for( int i = 0; i < 50 && showing() == null; i++ ) Thread.sleep( 100 );
		return task;
	}

	public static JDialog showing()
	{
		for( Window w : Window.getWindows() ) if( w instanceof JDialog && w.isShowing() ) return (JDialog) w;
		return null;
	}

	static void click( final javax.swing.JButton button ) throws Exception
	{
		SwingUtilities.invokeAndWait( new Runnable() { public void run() { button.doClick(); } } );
	}

	@Test
	public void actionDialogShowsTheContentAndReturnsTheButtonPressed() throws Exception
	{
		final JLabel content = new JLabel( "content" );
		FutureTask<Integer> result = open( new Callable<Integer>() {
			public Integer call() { return ActionDialog.showDialog( null, "Title", content ); } } );
		ActionDialog dialog = (ActionDialog) showing();
		assertTrue( content.isShowing() );
		assertEquals( "OK", dialog.getOkButton().getText() );
		assertFalse( dialog.getHelpButton().isVisible() );
		click( dialog.getOkButton() );
		assertEquals( 1, result.get().intValue() );

		result = open( new Callable<Integer>() {
			public Integer call() { return ActionDialog.showDialog( null, "Title", content ); } } );
		click( ( (ActionDialog) showing() ).getCancelButton() );
		assertEquals( 2, result.get().intValue() );
	}

	@Test
	public void listSelectionDialogReturnsTheSelectedItems() throws Exception
	{
		FutureTask<Object[]> result = open( new Callable<Object[]>() {
			public Object[] call() { return ListSelectionDialog.showDialog( null, "Pick", Arrays.asList( "alpha", "beta", "gamma" ) ); } } );
		final ListSelectionDialog dialog = (ListSelectionDialog) showing();
		SwingUtilities.invokeAndWait( new Runnable() { public void run() { dialog.list.setSelectedIndices( new int[] { 0, 2 } ); } } );
		click( dialog.getOkButton() );
		assertArrayEquals( new Object[] { "alpha", "gamma" }, result.get() );
	}
}
