/*
 * Runs the country combo box demo on the event thread under a German default locale, then checks
 * its entry count and its selection by country code. A second test checks that a state combo box
 * showing keys renders both the key and the name of the selected state.
 */
package dev.gui.combo;

import static dev.gui.SwingDriver.*;
import static org.junit.Assert.*;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.JLabel;
import javax.swing.JList;
import org.junit.Test;

public class CountryComboboxTest
{
	@Test
	public void demoShowsTheCountriesWithTheDefaultOneSelected() throws Exception
	{
		// The assertion below expects the first selection to follow the default locale's country,
		// so the locale is set before the demo starts.
		Locale.setDefault( Locale.GERMANY );
		FutureTask<Object> demo = startOnEdt( new Callable<Object>() {
			public Object call() { CountryCombobox.main( new String[0] ); return null; } } );
		final JDialog dialog = (JDialog) waitForWindow( w -> w instanceof JDialog );
		CountryCombobox combo = (CountryCombobox) dialog.getContentPane().getComponent( 0 );
		assertEquals( 237, combo.getItemCount() );
		assertEquals( "Germany", combo.getSelectedCountry() );
		combo.selectCountry( "FR" );
		assertEquals( "France", combo.getSelectedCountry() );
		combo.selectCountry( "Atlantis" );
		assertNull( combo.getSelectedCountry() );
		// Hiding the dialog ends the demo so that demo.get() can return; get also rethrows
		// anything main threw.
		SwingUtilities.invokeAndWait( new Runnable() { public void run() { dialog.setVisible( false ); } } );
		demo.get();
	}

	@Test
	public void stateComboShowingKeysPaintsItsSelectedState() throws Exception
	{
		StateCombobox combo = new StateCombobox();
		combo.setShowKeys( true );
		combo.selectState( "CA" );
		// Index -1 asks for the closed box's display of the selected item rather than for a list
		// row.
		JLabel box = (JLabel) combo.getRenderer().getListCellRendererComponent( new JList(), combo.getSelectedItem(), -1, false, false );
		assertTrue( box.getText(), box.getText().startsWith( "CA" ) && box.getText().endsWith( "California" ) );
	}
}
