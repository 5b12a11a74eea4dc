/*
 * Checks the animation helpers around BindingGroup. The demo's printed x and y values are captured
 * from System.out and parsed. Further tests cover a UiBridge proxy passing an unlisted property
 * straight to its target, SequenceAnimator playing children in order or stopping once cancelled,
 * AnimationThread accepting a restart while running, and UiBridge.run clearing its session after
 * an exception.
 */
package dev.gui;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Set;
import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import java.awt.Color;
import javax.swing.JLabel;
import org.junit.Test;

public class BindingGroupTest
{
	@Test
	public void demoAnimatesBothPropertiesAndTheSecondGroupTakesOver() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Standard output is redirected to a buffer and restored in finally, even if main throws.
		System.setOut( new PrintStream( buffer, true ) );
		try
		{
			BindingGroup.main( new String[0] );
			// The pause lets the demo's animations print their values before output is restored.
			Thread.sleep( 1500 );
		}
		finally
		{
			System.setOut( out );
		}
		String[] lines = buffer.toString().split( "\\R" );
		double x = Double.NaN, y = Double.NaN, maxX = 0;
		for( String line : lines )
		{
			// x keeps the last printed value and maxX the highest; y keeps only its last value.
			if( line.startsWith( "x = " ) ) maxX = Math.max( maxX, x = Double.parseDouble( line.substring( 4 ) ) );
			if( line.startsWith( "y = " ) ) y = Double.parseDouble( line.substring( 4 ) );
		}
		// x must first rise past 50 without going over 150, and later end at -50 while y ends at
		// -100.
		assertTrue( "x rose towards 150 first: " + maxX, maxX > 50 && maxX <= 150 );
		assertEquals( -50.0, x, 0.01 );
		assertEquals( -100.0, y, 0.01 );
	}

	@Test
	public void proxyLeavesPropertiesOutsideTheIncludeSetToTheTarget() throws Exception
	{
		DefaultBoundedRangeModel model = new DefaultBoundedRangeModel( 0, 0, 0, 100 );
		BoundedRangeModel proxy = (BoundedRangeModel) UiBridge.createProxyWithFilters( BoundedRangeModel.class, model, Set.of( "maximum" ), Set.of( "minimum" ) );
		proxy.setValue( 30 );
		assertEquals( "value is not included: set on the model at once", 30, model.getValue() );
	}

	@Test
	public void sequenceWithoutRepeatsPlaysEveryChildAndARunningThreadTakesARestart() throws Exception
	{
		JLabel label = new JLabel();
		new SequenceAnimator().addChild( new BindingGroup( 100L ).bindValue( label, "foreground", Color.RED ) )
			.addChild( new BindingGroup( 100L ).bindValue( label, "foreground", Color.BLUE ) ).start();
		// Each child lasts 100 ms, so after one second both have run and the second, blue, is
		// applied last.
		Thread.sleep( 1000 );
		assertEquals( Color.BLUE, label.getForeground() );

		AnimationThread thread = new AnimationThread( new BindingGroup( 300L ).bindValue( label, "foreground", Color.RED ) );
		thread.startAnimation();
		// restartAnimation is called while the thread is still running; join waits up to two
		// seconds for it to end on red.
		thread.restartAnimation( 2 );
		thread.join( 2000 );
		assertEquals( Color.RED, label.getForeground() );
	}

	@Test
	public void cancelledSequenceStartsNoFurtherChild() throws Exception
	{
		JLabel label = new JLabel();
		SequenceAnimator sequence = new SequenceAnimator().addChild( new BindingGroup( 300L ).bindValue( label, "foreground", Color.RED ) )
			.addChild( new BindingGroup( 300L ).bindValue( label, "foreground", Color.BLUE ) );
		sequence.start();
		Thread.sleep( 100 );
		sequence.cancel();
		Thread.sleep( 1000 );
		// Cancelled 100 ms into the first 300 ms child, the label still reaches red, and blue is
		// never applied.
		assertEquals( Color.RED, label.getForeground() );
	}

	@Test
	public void runEndsItsSessionWhenTheRunnableThrows()
	{
		try
		{
			UiBridge.run( () -> { throw new IllegalStateException(); } );
			fail();
		}
		catch( IllegalStateException expected ) {}
		// The session must be cleared even though the runnable threw.
		assertNull( UiBridge.currentSession() );
	}
}
