/*
 * Calls MainWindow's hover handlers on the Swing event thread and checks the label's background.
 * On enter it changes within 300 ms. On exit it is still changing at first and is back to the
 * start colour within a second. After the checkbox is clicked, enter then exit restores the colour
 * at once.
 */
package dev;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class MainWindowTest
{
	/**
	 * Written inside invokeAndWait on the event thread and read by the test thread after that call
	 * returns.
	 */
	MainWindow window;
	Color before;

	/**
	 * Calls the window's handler directly with a MouseEvent on label1, instead of posting the
	 * event to the queue.
	 */
	private void hover( final int id ) throws Exception
	{
		SwingUtilities.invokeAndWait( new Runnable() {
			public void run()
			{
				MouseEvent e = new MouseEvent( window.label1, id, 0, 0, 1, 1, 0, false );
				if( id == MouseEvent.MOUSE_ENTERED ) window.mouseEntered( e ); else window.mouseExited( e );
			}
		} );
	}

	@Test
	public void hoverAnimatesTheLabelAndTheCheckBoxTurnsItsAnimationOff() throws Exception
	{
		SwingUtilities.invokeAndWait( new Runnable() {
			public void run()
			{
				window = new MainWindow();
				window.pack();
				window.setVisible( true );
				before = window.label1.getBackground();
			}
		} );
		assertEquals( "First", window.label1.getText() );
		hover( MouseEvent.MOUSE_ENTERED );
		// Gives the hover animation time to change the colour.
		Thread.sleep( 300 );
		assertNotEquals( before, window.label1.getBackground() );
		hover( MouseEvent.MOUSE_EXITED );
		// Checked straight after exit, while the colour is still on its way back.
		assertNotEquals( "leaving animates back", before, window.label1.getBackground() );
		Thread.sleep( 1000 );
		assertEquals( before, window.label1.getBackground() );

		SwingUtilities.invokeAndWait( new Runnable() {
			public void run()
			{
				// doClick toggles the checkbox just as a user click would, turning the animation
				// off.
				window.animationCheckBox.doClick();
			}
		} );
		hover( MouseEvent.MOUSE_ENTERED );
		Thread.sleep( 300 );
		hover( MouseEvent.MOUSE_EXITED );
		assertEquals( "without animation the colour is set at once", before, window.label1.getBackground() );
		window.dispose();
	}
}
