/*
 * Checks the demo's output against now moved by the New York offset, human-readable durations,
 * summer zone shifts, a locale's week-day order, and how an nth weekday or weekend day past a
 * month's end clamps to the month's last one.
 */
package dev.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.Test;

public class CalendarUtilTest
{
	@Test
	public void demoPrintsTheTimeMovedByTheZoneOffsetAndDurationsRead() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// The finally block restores the real output stream even when main throws.
		System.setOut( new PrintStream( buffer, true ) );
		long now = System.currentTimeMillis();
		try
		{
			CalendarUtil.main( new String[0] );
		}
		finally
		{
			System.setOut( out );
		}
		// The pattern has the form of Date.toString; the 2000 ms tolerance absorbs the time main
		// takes.
		long printed = new SimpleDateFormat( "EEE MMM dd HH:mm:ss zzz yyyy", Locale.US ).parse( buffer.toString().trim() ).getTime();
		long expected = now + TimeZone.getTimeZone( "America/New_York" ).getOffset( now );
		assertEquals( expected, printed, 2000 );

		assertEquals( "1 min 30 s", CalendarUtil.formatTimeHumanReadable( 90000 ) );
		// (2 × 24 + 3) × 60 + 4 = 3064 minutes reads as 2 d 3 h 4 min.
		assertEquals( "2 d 3 h 4 min", CalendarUtil.formatTimeHumanReadable( ( ( 2 * 24 + 3 ) * 60 + 4 ) * 60000L ) );
	}

	@Test
	public void zoneShiftsCountDaylightSavingTime()
	{
		Date july = new Date( Instant.parse( "2026-07-01T12:00:00Z" ).toEpochMilli() );
		long fourHours = 4 * 3600000L;
		// July in New York is four hours behind GMT, so shifting away from GMT subtracts four
		// hours.
		assertEquals( july.getTime() - fourHours, CalendarUtil.fromGMT0( july, "America/New_York" ).getTime() );
		assertEquals( july.getTime() - fourHours, CalendarUtil.changeTimeZone( july, "America/New_York" ).getTime() );
		TimeZone zone = TimeZone.getDefault();
		// toGMT0 uses the default zone, which is set here and restored in finally.
		TimeZone.setDefault( TimeZone.getTimeZone( "America/New_York" ) );
		try
		{
			assertEquals( july.getTime() + fourHours, CalendarUtil.toGMT0( july ).getTime() );
		}
		finally
		{
			TimeZone.setDefault( zone );
		}
	}

	@Test
	public void weekDaysStartOnTheFirstDayOfTheLocale()
	{
		// Expects Calendar.SATURDAY (7) first, then SUNDAY (1) through FRIDAY (6).
		assertArrayEquals( new int[] { 7, 1, 2, 3, 4, 5, 6 }, CalendarUtil.getWeekDaysList( Locale.forLanguageTag( "ar-EG" ) ) );
	}

	@Test
	public void nthWeekdayOrWeekendDayPastTheEndOfDecemberIsItsLast()
	{
		Date december = new GregorianCalendar( 2026, Calendar.DECEMBER, 1 ).getTime();
		// December 2026 starts on a Tuesday. It has 23 weekdays, the last on Thursday the 31st,
		// and eight weekend days, the last on Sunday the 27th, so entries 25 and 10 clamp to those
		// days.
		assertEquals( 31, CalendarUtil.getDayOfWeekdayEntry( december, 25 ) );
		assertEquals( 27, CalendarUtil.getDayOfWeekendEntry( december, 10 ) );
		assertEquals( "October 2026 ends on a Saturday", 31, CalendarUtil.getLastDayOfWeekendEntry( new GregorianCalendar( 2026, Calendar.OCTOBER, 1 ).getTime() ) );
	}
}
