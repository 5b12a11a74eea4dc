/*
 * Checks text with spaces and a thousands separator, and percent text, where 50% gives 0.5.
 */
package dev.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringConverterTest
{
	@Test
	public void convertsNumberAndPercentTextToDouble()
	{
		assertEquals( 1234.5, StringConverter.convert( String.class, Double.class, " 1,234.5 " ) );
		assertEquals( 0.5, StringConverter.convert( String.class, Double.class, "50%" ) );
	}
}
