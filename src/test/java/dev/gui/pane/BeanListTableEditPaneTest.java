/*
 * Checks that moving and deleting in the edit pane act on the selected row even when another row
 * holds an equal bean.
 */
package dev.gui.pane;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.table.AbstractTableModel;
import org.junit.Test;

public class BeanListTableEditPaneTest
{
	/**
	 * Rows 0 and 2 hold equal strings, so a lookup by equality would find row 0 instead of the
	 * selected row 2.
	 */
	final List<String> beans = new ArrayList<String>( Arrays.asList( "a", "b", "a" ) );

	final BeanListTableEditPane pane = new BeanListTableEditPane() {
		protected Object newBean() { return null; }
		protected boolean isBeanValid( Object bean ) { return true; }
	};

	@Test
	public void theSelectedOfTwoEqualBeansIsTheOneMovedOrDeleted()
	{
		pane.setTableModel( new AbstractTableModel() {
			public int getRowCount() { return beans.size(); }
			public int getColumnCount() { return 1; }
			public Object getValueAt( int row, int column ) { return beans.get( row ); }
		} );
		pane.setBeanList( beans );
		pane.selectRow( 2 );
		// Trace: row 2 moves up to give [a, a, b], then back down to [a, b, a], and delete removes
		// index 2, leaving [a, b].
		pane.onMoveUp();
		assertEquals( "[a, a, b]", beans.toString() );
		pane.onMoveDown();
		assertEquals( "[a, b, a]", beans.toString() );
		pane.onDelete();
		assertEquals( "[a, b]", beans.toString() );
	}
}
