/*
 * Drives CalendarDatePicker and DateMaskDocument with the US locale. A day picked in the popup
 * table must close the popup and reach both the picker's date and its text field as
 * month/day/year. Typed digits that cannot form a valid month or day are cut back to the digits
 * that fit. A picker with an empty field reports today's day, month and year.
 */
package com.jp.comp.calendar;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class CalendarDatePickerTest
{
	CalendarDatePicker picker;
	JFrame frame;

	@Test
	public void popupCalendarSetsTheChosenDayInTheField() throws Exception
	{
		SwingUtilities.invokeAndWait( () -> {
			picker = new CalendarDatePicker( java.util.Locale.US );
			frame = new JFrame();
			frame.add( picker );
			frame.pack();
			frame.setVisible( true );
			picker.btnPopup_actionPerformed( null );
		} );
		// The popup is opened inside the first EDT task; the pause gives it time to become showing
		// before the next task checks it.
		Thread.sleep( 300 );
		SwingUtilities.invokeAndWait( () -> {
			assertTrue( picker.getPopup().isShowing() );
			JTable days = picker.getPopup().table.getTable();
			days.changeSelection( 2, 3, false, false );
			// The click lands two pixels inside cell (2, 3), the cell selected just above, so the
			// item read back in the next task is the one clicked.
			days.dispatchEvent( new MouseEvent( days, MouseEvent.MOUSE_CLICKED, 0, 0, days.getCellRect( 2, 3, true ).x + 2, days.getCellRect( 2, 3, true ).y + 2, 1, false ) );
		} );
		SwingUtilities.invokeAndWait( () -> {
			Date chosen = picker.getPopup().table.getItemAt( 2, 3 ).getDate();
			assertFalse( picker.getPopup().isShowing() );
			assertEquals( chosen, picker.getDate() );
			Calendar c = Calendar.getInstance();
			c.setTime( chosen );
			// Spaces are stripped from the field text before comparing, because the mask pads
			// month and day with blanks, as in "1 /  /    " below.
			assertEquals( ( c.get( Calendar.MONTH ) + 1 ) + "/" + c.get( Calendar.DAY_OF_MONTH ) + "/" + c.get( Calendar.YEAR ),
				picker.getEditor() instanceof javax.swing.JTextField ? ( (javax.swing.JTextField) picker.getEditor() ).getText().replace( " ", "" ) : null );
			frame.dispose();
		} );
	}

	@Test
	public void typedDateThatDoesNotParseIsRefused() throws Exception
	{
		DateMaskDocument document = new DateMaskDocument( java.util.Locale.US );
		document.insertString( 0, "x", null );
		assertNull( document.getDate() );
		// "13" keeps only the 1, since no month 13 exists; "40" at offset 3 likewise keeps only
		// the 4 for the day.
		document.insertString( 0, "13", null );
		assertEquals( "1 /  /    ", document.getText( 0, document.getLength() ) );
		document.insertString( 3, "40", null );
		assertEquals( "1 /4 /    ", document.getText( 0, document.getLength() ) );
		document.insertString( 6, "2025", null );
		Calendar c = Calendar.getInstance();
		c.setTime( document.getDate() );
		assertEquals( 2025, c.get( Calendar.YEAR ) );
		assertEquals( Calendar.JANUARY, c.get( Calendar.MONTH ) );
		assertEquals( 4, c.get( Calendar.DAY_OF_MONTH ) );
	}

	@Test
	public void dayMonthAndYearOfAnEmptyFieldAreToday() throws Exception
	{
		SwingUtilities.invokeAndWait( () -> {
			CalendarDatePicker empty = new CalendarDatePicker( java.util.Locale.US );
			Calendar c = Calendar.getInstance();
			// Calendar.MONTH counts from zero, so this expects getMonth to count from zero as
			// well.
			assertEquals( c.get( Calendar.DAY_OF_MONTH ) + "/" + c.get( Calendar.MONTH ) + "/" + c.get( Calendar.YEAR ),
				empty.getDayOfMonth() + "/" + empty.getMonth() + "/" + empty.getYear() );
		} );
	}
}
