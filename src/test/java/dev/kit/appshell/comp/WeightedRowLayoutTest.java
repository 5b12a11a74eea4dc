/*
 * Lays out a 50-wide label and a weighted label in a 200-wide row with a gap of 5.
 */
package dev.kit.appshell.comp;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import javax.swing.JLabel;
import javax.swing.JPanel;
import org.junit.Test;

public class WeightedRowLayoutTest
{
	@Test
	public void weightedComponentEndsAGapBeforeTheRightEdge()
	{
		WeightedRowLayout layout = new WeightedRowLayout();
		layout.setGap( 5 );
		JPanel row = new JPanel( layout );
		JLabel weighted = new JLabel();
		row.add( new JLabel(), new LayoutHint( 50 ) );
		row.add( weighted, new LayoutHint( 1F ) );
		row.setSize( 200, 20 );
		row.doLayout();
		// x = 50 + 2 × 5 = 60, and 60 + 135 = 195, so the weighted label stops one gap short of
		// the edge at 200.
		assertEquals( new Rectangle( 60, 0, 135, 20 ), weighted.getBounds() );
	}
}
