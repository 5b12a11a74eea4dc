/*
 * Checks text fields with formatting rules. GroupedTextField must strip group dashes and
 * upper-case its value, and commit null when empty. LimitedDocument cuts an insert to its length
 * limit, while FilterDocument refuses inserts that break its pattern or length.
 * CompletionController inserts provider items on Ctrl+Space, and the blink timer of
 * IndicatorPasswordField follows the field in and out of its frame.
 */
package dev.gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyEvent;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class FieldsTest
{
	@Test
	public void groupedFieldShowsTheGroupsAndEmptyIsNull() throws Exception
	{
		GroupedTextField field = new GroupedTextField( true );
		field.setValue( "abcd-1234-efgh-5678" );
		// The dashed, lower-case input becomes one upper-case run of 16 characters, both as text
		// and as value.
		assertEquals( "ABCD1234EFGH5678", field.getText() );
		assertEquals( "ABCD1234EFGH5678", field.getValue() );
		field.setText( "" );
		// An empty field commits null rather than an empty string.
		assertNull( field.getCommittedValue( true ) );
	}

	@Test
	public void limitedAndFilteredDocumentsRefuseWhatDoesNotFit() throws Exception
	{
		LimitedDocument limited = new LimitedDocument( 5, true );
		JTextField field = new JTextField( limited, "", 5 );
		limited.insertString( 0, "abc", null );
		// The limit is 5 and "abc" is already there, so only "de" of "defg" fits and the rest is
		// dropped.
		limited.insertString( 3, "defg", null );
		assertEquals( "partial input is cut to the limit", "abcde", field.getText() );

		FilterDocument digits = new FilterDocument( "[0-9]*", 4 );
		digits.insertString( 0, "12", null );
		digits.insertString( 2, "x", null );
		// "x" breaks the digit pattern, and "345" would make five characters where the limit is 4,
		// so both are refused whole, unlike the cut made above.
		digits.insertString( 2, "345", null );
		assertEquals( "12", digits.getText( 0, digits.getLength() ) );
	}

	@Test
	public void completionControllerInsertsTheProvidersItemsOnCtrlSpace() throws Exception
	{
		SwingUtilities.invokeAndWait( () -> {
		JTextFieldEx field = new JTextFieldEx();
		JFrame frame = new JFrame();
		frame.add( field );
		frame.pack();
		frame.setVisible( true );
		CompletionController controller = new CompletionController( field );
		controller.setProvider( new PopupItemProvider() {
			public String[] getItems( Component c, StringArrayListener setter, Point location, int height ) { return new String[] { "host", ".example.com" }; }
			public String[] getDefaultItems( Component c, StringArrayListener setter, Point location, int height ) { return new String[] { "localhost" }; }
		} );
		field.setText( "www." );
		field.setCaretPosition( 4 );
		controller.keyReleased( new KeyEvent( field, KeyEvent.KEY_RELEASED, 0, KeyEvent.CTRL_MASK, KeyEvent.VK_SPACE, ' ' ) );
		assertEquals( "www.host.example.com", field.getText() );
		// Adding Shift inserts the default items instead, here at the end of the text.
		controller.keyReleased( new KeyEvent( field, KeyEvent.KEY_RELEASED, 0, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK, KeyEvent.VK_SPACE, ' ' ) );
		assertEquals( "www.host.example.comlocalhost", field.getText() );
		frame.dispose();
		} );
	}

	@Test
	public void blinkingPasswordFieldStopsWhenRemovedAndBlinksAgainWhenAddedBack() throws Exception
	{
		SwingUtilities.invokeAndWait( () -> {
		IndicatorPasswordField field = new IndicatorPasswordField();
		JFrame frame = new JFrame();
		frame.add( field );
		frame.pack();
		field.setBlinking( true );
		frame.remove( field );
		// Removing the field stops the timer while blinking is still on, and adding it back
		// restarts it.
		assertFalse( field.blinkTimer.isRunning() );
		frame.add( field );
		assertTrue( field.blinkTimer.isRunning() );
		frame.remove( field );
		field.setBlinking( false );
		frame.dispose();
		} );
	}
}
