/*
 * Lays out a table in a scroll pane beside a column of five buttons, each wired to an abstract
 * hook that a subclass fills in. Selection changes in the table enable or disable the buttons, and
 * Enter is bound to an EditCommitAction built on this pane. The modified flag fires a property
 * change event when it changes.
 */
package dev.gui.pane;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * A table with buttons beside it to add, copy, delete and move its rows; Enter ends the cell
 * editing or updates the selected row. Subclasses do the work of each button.
 */
public abstract class TableEditPane extends JPanel
{
	public static final String MODIFIED_PROPERTY = "modified";

	protected JTable fTable = new JTable();
	protected boolean fModified;
	protected JButton btnAdd = new JButton( "Add" );
	protected JButton btnCopy = new JButton( "Copy" );
	protected JButton btnDelete = new JButton( "Delete" );
	protected JButton btnMoveUp = new JButton( "Move Up" );
	protected JButton btnMoveDown = new JButton( "Move Down" );

	public TableEditPane()
	{
		super( new BorderLayout( 5, 0 ) );
		// Zero rows and one column stack the buttons vertically, however many are added.
		JPanel buttons = new JPanel( new GridLayout( 0, 1, 0, 5 ) );
		for( JButton button : new JButton[] { btnAdd, btnCopy, btnDelete, btnMoveUp, btnMoveDown } ) buttons.add( button );
		btnAdd.addActionListener( e -> onAdd() );
		btnCopy.addActionListener( e -> onCopy() );
		btnDelete.addActionListener( e -> onDelete() );
		btnMoveUp.addActionListener( e -> onMoveUp() );
		btnMoveDown.addActionListener( e -> onMoveDown() );
		JPanel east = new JPanel( new BorderLayout() );
		// Placing the grid at the north keeps the buttons at their natural height instead of
		// stretching them down the pane.
		east.add( buttons, BorderLayout.NORTH );
		add( new JScrollPane( fTable ), BorderLayout.CENTER );
		add( east, BorderLayout.EAST );
		setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
		EditCommitAction commit = new EditCommitAction( this );
		// The ancestor condition lets Enter reach the action even while a cell editor inside the
		// table holds the focus; the action's name links the input map entry to the action map
		// entry.
		fTable.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ), commit.getValue( javax.swing.Action.NAME ) );
		fTable.getActionMap().put( commit.getValue( javax.swing.Action.NAME ), commit );
		fTable.getSelectionModel().addListSelectionListener( e -> updateButtons() );
		updateButtons();
	}

	public JTable getTable()
	{
		return fTable;
	}

	public boolean isModified()
	{
		return fModified;
	}

	public void setModified( boolean modified )
	{
		boolean old = fModified;
		fModified = modified;
		// No event fires when the flag is set to the value it already has.
		firePropertyChange( MODIFIED_PROPERTY, old, modified );
	}

	public void selectRow( int row )
	{
		fTable.getSelectionModel().setSelectionInterval( row, row );
		fTable.scrollRectToVisible( fTable.getCellRect( row, 0, true ) );
	}

	protected void updateButtons()
	{
		int row = fTable.getSelectedRow();
		btnCopy.setEnabled( row != -1 );
		btnDelete.setEnabled( row != -1 );
		// With 5 rows and row 4 selected, Move Up is enabled and Move Down disabled; with nothing
		// selected (-1), every button but Add is off.
		btnMoveUp.setEnabled( row > 0 );
		btnMoveDown.setEnabled( row != -1 && row < fTable.getRowCount() - 1 );
	}

	public abstract void onAdd();
	protected abstract void onCopy();
	protected abstract void onUpdate();
	protected abstract void onDelete();
	protected abstract void onMoveUp();
	protected abstract void onMoveDown();
}
