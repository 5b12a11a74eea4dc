/*
 * Exercises JGrid on a four-row employee model. The tests cover grouping by a column and
 * collapsing a group, sorting by header clicks, and filter conditions applied through FilterPanel,
 * including refusal of a value that does not parse. They also cover hiding a column through
 * GridColumnsPane, right-to-left painting of group rows, the state of the filter conditions panel,
 * and grid views saved to a throwaway Preferences node. Each test builds its grid on the EDT. The
 * rows helper turns the visible rows into a string, so each check compares the whole shown order
 * at once.
 */
package com.jp.comp.grid;

import static org.junit.Assert.*;

import com.jp.comp.grid.filter.FilterCondition;
import com.jp.comp.grid.filter.FilterOperator;
import com.jp.comp.grid.filter.GridFilter;
import com.jp.comp.grid.filter.GridFilterSupport;
import com.jp.comp.grid.panel.FilterConditionsPanel;

import dev.gui.SwingDriver;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.prefs.Preferences;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import org.junit.Test;

public class JGridTest
{
	JGrid grid;

	static JGrid grid()
	{
		// Salary is declared Integer and the other columns String, so sorting compares numbers and
		// the filter offers numeric operators such as ">" and "more" for column 2.
		return new JGrid( new DefaultTableModel( new Object[][] {
			{ "Alice", "Sales", 5200 }, { "Bob", "Sales", 4100 }, { "Carla", "Support", 3900 }, { "Dan", "Development", 6100 } },
			new Object[] { "Name", "Department", "Salary" } ) {
			public Class getColumnClass( int column ) { return column == 2 ? Integer.class : String.class; }
		} );
	}

	/** The shown rows: "[group value]" for a group row, the name for a data row. */
	static List<String> rows( JGrid grid )
	{
		List<String> rows = new ArrayList<String>();
		for( int r = 0; r < grid.getRowCount(); r++ )
		{
			GridNode node = grid.getGridNodeAt( r );
			// Data rows are read through getModelRow from model column 0, so the name still shows
			// when view columns are hidden or reordered.
			rows.add( node.isGroupRow() ? "[" + node.getValue() + "]" : (String) grid.getGridModel().getValueAt( node.getModelRow(), 0 ) );
		}
		return rows;
	}

	@Test
	public void groupsRowsByAColumnAndCollapsesAndExpandsAGroup() throws Exception
	{
		SwingUtilities.invokeAndWait( () -> {
			grid = grid();
			grid.getGroupModel().addGroup( 1 );
			// Grouping by Department puts the groups in alphabetical order: Development, Sales,
			// then Support, each followed by its rows.
			assertEquals( "[[Development], Dan, [Sales], Alice, Bob, [Support], Carla]", rows( grid ).toString() );
			// Row 2 is the [Sales] group row; collapsing it hides Alice and Bob.
			grid.setExpanded( 2, false );
			assertEquals( "[[Development], Dan, [Sales], [Support], Carla]", rows( grid ).toString() );
			grid.setExpanded( 2, true );
			// Three group rows plus four data rows give 7 once Sales is expanded again.
			assertEquals( 7, grid.getRowCount() );
		} );
	}

	/**
	 * Sends a press and then a release with button 1, five pixels inside the header rectangle of
	 * the given view column.
	 */
	static void click( JTableHeader header, int column )
	{
		Rectangle r = header.getHeaderRect( column );
		for( int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED } )
			header.dispatchEvent( new MouseEvent( header, id, 0, MouseEvent.BUTTON1_DOWN_MASK, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1 ) );
	}

	@Test
	public void clickingASortableHeaderSortsAscendingThenDescending() throws Exception
	{
		SwingUtilities.invokeAndWait( () -> {
			grid = grid();
			click( grid.getTableHeader(), 2 );
			// The first click sorts by salary ascending: 3900 Carla, 4100 Bob, 5200 Alice, 6100
			// Dan; the second click reverses it.
			assertEquals( "[Carla, Bob, Alice, Dan]", rows( grid ).toString() );
			click( grid.getTableHeader(), 2 );
			assertEquals( "[Dan, Alice, Bob, Carla]", rows( grid ).toString() );
		} );
	}

	@Test
	public void filterConditionHidesTheRowsThatFailItAndAnInvalidValueIsRefused() throws Exception
	{
		// A one-element array lets the lambdas assign the panel, since a captured local must be
		// effectively final.
		final FilterPanel[] panel = new FilterPanel[1];
		SwingUtilities.invokeAndWait( () -> {
			grid = grid();
			panel[0] = new FilterPanel( grid );
			panel[0].columnCombo.setSelectedModelIndex( 2 );
			// Picks the ">" operator by its name rather than by position in the combo.
			for( int i = 0; i < panel[0].operatorCombo.getItemCount(); i++ )
				if( ( (FilterOperator) panel[0].operatorCombo.getItemAt( i ) ).getName().equals( ">" ) ) panel[0].operatorCombo.setSelectedIndex( i );
			panel[0].valueEditor.setIdentity( "-1" );
			panel[0].applyFilter();
			// Every salary exceeds -1, so all four rows remain; with 5000 only Alice (5200) and
			// Dan (6100) pass.
			assertEquals( 4, grid.getRowCount() );
			panel[0].valueEditor.setIdentity( "5000" );
			panel[0].applyFilter();
			assertEquals( "[Alice, Dan]", rows( grid ).toString() );
			panel[0].valueEditor.setIdentity( "lots" );
		} );
		// invokeLater is used because the error is shown in a modal dialog that would block an
		// invokeAndWait call until closed, so the test thread could never wait for the window.
		SwingUtilities.invokeLater( () -> panel[0].applyFilter() );
		final JDialog error = (JDialog) SwingDriver.waitForWindow( w -> w instanceof JDialog );
		assertNotNull( error );
		SwingUtilities.invokeAndWait( () -> error.dispose() );
		// The refused value leaves the filter from 5000 in place.
		SwingUtilities.invokeAndWait( () -> assertEquals( "[Alice, Dan]", rows( grid ).toString() ) );
	}

	@Test
	public void isNegativeKeepsANegativeFraction() throws Exception
	{
		SwingUtilities.invokeAndWait( () -> {
			// One Double column with -0.5 and 2.5; isNegative must keep the fraction -0.5, leaving
			// one row.
			grid = new JGrid( new DefaultTableModel( new Object[][] { { -0.5 }, { 2.5 } }, new Object[] { "Change" } ) {
				public Class getColumnClass( int column ) { return Double.class; }
			} );
			FilterPanel panel = new FilterPanel( grid );
			panel.operatorCombo.setOperator( grid.getFilterSupport().getOperator( GridFilterSupport.NUMBER, "isNegative" ) );
			panel.applyFilter();
			assertEquals( 1, grid.getRowCount() );
		} );
	}

	@Test
	public void columnsPaneHidesAColumnAndTheFilterPanelShowsAllRowsAgain() throws Exception
	{
		SwingUtilities.invokeAndWait( () -> {
			grid = grid();
			GridColumnsPane columns = new GridColumnsPane( grid );
			// Index 1 in the shown list is Department; after hiding and saving, two columns
			// remain.
			columns.shownList.setSelectedIndex( 1 );
			columns.hideColumns();
			columns.save();
			assertEquals( 2, grid.getColumnCount() );
			assertFalse( grid.isColumnVisible( 1 ) );
			FilterPanel filter = new FilterPanel( grid );
			// With the panel's default column and operator, "bob" leaves only Bob, matching
			// regardless of case.
			filter.valueEditor.setIdentity( "bob" );
			filter.applyFilter();
			assertEquals( "[Bob]", rows( grid ).toString() );
			filter.resetFilter();
			assertEquals( 4, grid.getRowCount() );
			filter.operatorCombo.setOperator( grid.getFilterSupport().getOperator( GridFilterSupport.STRING, "notLikes" ) );
			// A lone "(" still filters without an error, and since no name contains it, all four
			// rows pass notLikes.
			filter.valueEditor.setIdentity( "(" );
			filter.applyFilter();
			assertEquals( 4, grid.getRowCount() );
		} );
	}

	@Test
	public void aGroupRowIsPaintedAsOneCellRightToLeft() throws Exception
	{
		SwingUtilities.invokeAndWait( () -> {
			List<String> painted = new ArrayList<String>();
			// The subclass records "row:column" for every cell rendered on a group row, so the
			// list shows how each group row was split into cells.
			grid = new JGrid( grid().getGridModel() ) {
				public Component prepareGridRenderer( TableCellRenderer renderer, int row, int column, int id, boolean isDragging ) {
					if( getGridNodeAt( row ).isGroupRow() ) painted.add( row + ":" + column );
					return super.prepareGridRenderer( renderer, row, column, id, isDragging );
				}
			};
			grid.getGroupModel().addGroup( 1 );
			grid.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
			// Sizing the grid to hold every row puts all rows inside the paint clip.
			grid.setSize( 300, grid.getRowHeight() * grid.getRowCount() );
			Graphics g = new BufferedImage( 300, grid.getHeight(), BufferedImage.TYPE_INT_RGB ).getGraphics();
			g.setClip( 0, 0, 300, grid.getHeight() );
			grid.paint( g );
			// Group rows 0, 2 and 5 ([Development], [Sales], [Support]) are each rendered once, at
			// column 0, even right to left.
			assertEquals( "[0:0, 2:0, 5:0]", painted.toString() );
		} );
	}

	@Test
	public void moveDownIsDisabledWhenNoConditionIsSelected() throws Exception
	{
		SwingUtilities.invokeAndWait( () -> {
			grid = grid();
			GridFilter filter = new GridFilter();
			for( String value : new String[] { "4000", "5000" } )
			{
				FilterCondition condition = new FilterCondition();
				condition.setColumnModelIndex( 2 );
				condition.setOperator( grid.getFilterSupport().getOperator( GridFilterSupport.NUMBER, "more" ) );
				condition.setValue( value );
				// Two numeric conditions on Salary, more than 4000 and more than 5000, give the
				// panel a list to load.
				filter.addCondition( condition );
			}
			grid.setFilter( filter );
			FilterConditionsPanel panel = new FilterConditionsPanel();
			panel.setFilterOwner( grid, grid.createGridView( null ), null );
			panel.loadConditions();
			// With no row selected in the conditions table, the button with mnemonic 'M' must be
			// disabled.
			SwingDriver.find( panel, JTable.class, t -> true ).clearSelection();
			assertFalse( SwingDriver.find( panel, JButton.class, b -> b.getMnemonic() == 'M' ).isEnabled() );
		} );
	}

	@Test
	public void gridViewIsSavedToPreferencesAndAppliedAgain() throws Exception
	{
		// The node name carries System.nanoTime so runs never share saved views; the node is
		// removed at the end.
		final Preferences node = Preferences.userRoot().node( "/com/jp/comp/grid/JGridTest" + System.nanoTime() );
		SwingUtilities.invokeAndWait( () -> {
			grid = grid();
			// Creating the pane places the grid inside it, which is how getAncestorOfClass finds
			// the pane to save "Mine".
			new GridViewPane( grid, node );
			grid.getGroupModel().addGroup( 1 );
			// Sort state 2 on column 2 is set here and read back from the restored grid at the
			// end.
			grid.sortBy( 2, 2 );
			grid.setColumnVisible( 0, false );
			( (GridViewPane) SwingUtilities.getAncestorOfClass( GridViewPane.class, grid ) ).saveGridView( "Mine" );
			JGrid other = grid();
			GridViewPane pane = new GridViewPane( other, node );
			// A second pane on the same node sees two views, and index 1 is the one that restores
			// grouping, sort and the hidden column.
			assertEquals( 2, pane.getGridViews().size() );
			// A fresh grid keeps model order until a view is selected.
			assertEquals( "[Alice, Bob, Carla, Dan]", rows( other ).toString() );
			pane.selectGridView( (GridView) pane.getGridViews().get( 1 ) );
			assertEquals( "[[Development], Dan, [Sales], Alice, Bob, [Support], Carla]", rows( other ).toString() );
			assertEquals( 2, other.getColumnCount() );
			assertEquals( 2, other.getSortState( 2 ) );
		} );
		GridViewPane saved = (GridViewPane) SwingUtilities.getAncestorOfClass( GridViewPane.class, grid );
		// The clear action runs as a task on the EDT because it waits on a modal confirmation; the
		// test then closes that window rather than answering it.
		FutureTask<Object> clear = SwingDriver.startOnEdt( () -> { saved.fClearListener.onEvent(); return null; } );
		Window confirm = SwingDriver.waitForWindow( w -> SwingDriver.find( w, JOptionPane.class, p -> true ) != null );
		SwingUtilities.invokeAndWait( () -> confirm.dispatchEvent( new WindowEvent( confirm, WindowEvent.WINDOW_CLOSING ) ) );
		clear.get();
		assertEquals( "closing the confirmation deletes nothing", 2, saved.getGridViews().size() );
		// Removes the per-run node so saved views do not pile up in user preferences.
		node.removeNode();
	}
}
