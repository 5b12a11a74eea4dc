/*
 * Edits a filter's conditions as a table, with buttons and keys to add, edit, delete and reorder
 * rows, and a pair of radio buttons choosing whether all or any condition must match.
 * loadConditions copies the owner filter's conditions into a fresh BeanTableModel. It must run
 * before any row operation or button-state update, because tableModel is null until then. Each row
 * operation changes the model's bean list, fires the matching table event, moves the selection and
 * then refreshes button enablement. saveConditions writes the list and the match choice back to
 * the filter.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.FilterConditionDialog;
import com.jp.comp.grid.filter.FilterCondition;
import com.jp.comp.grid.filter.FilterDataType;
import com.jp.comp.grid.filter.FilterValueViewer;

import dev.beans.presentation.BeanPresentationService;
import dev.gui.actions.BasicAction;
import dev.gui.CaptionViewport;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.util.collections.BoundList;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

public class FilterConditionsPanel extends FilterEditorPanel {
	/**
	 * Decoded once at class load. Entries serve as button captions, action-map keys, layout
	 * constraints, column property names and a class name. It must stay declared above the static
	 * block further down, which reads it during the same class initialisation.
	 */
	private static final String[] strings = {
			decodeString(decodeChars("\003[W;7")),
			decodeString(decodeChars(">QU\0140>PK;6?Z")),
			decodeString(decodeChars("\025PK;q~\032")),
			decodeString(decodeChars("5PK;\034?ZF&+9[L")),
			decodeString(decodeChars("\035UV,7pUL6\1773[L+6$]M!")),
			decodeString(decodeChars("\036QUaq~")),
			decodeString(decodeChars("\024QN*+5")),
			decodeString(decodeChars("\035[T*\177\005D")),
			decodeString(decodeChars("\023QL;:\"")),
			decodeString(decodeChars("\036[P;7")),
			decodeString(decodeChars("\035[T*\177\024[U!")),
			decodeString(decodeChars("\035UV,7pUN#\1773[L+6$]M!,")),
			decodeString(decodeChars("\023[N:2>")),
			decodeString(decodeChars("\037DG=>$[P")),
			decodeString(decodeChars("?DG=>$[P\001>=Q")),
			decodeString(decodeChars("3[N:2>zC\":")),
			decodeString(decodeChars("\006UN::")),
			decodeString(decodeChars("4]Q?31Mt.3%Q")),
			decodeString(decodeChars("\024QN*+5\024V':pGG#:3@G+\1773[L+6$]M!`")),
			decodeString(decodeChars("\036QUo\034?ZF&+9[L")),
			decodeString(decodeChars("\025PK;\177\023[L+6$]M!")),
			decodeString(decodeChars("3[Oa5 \032A 2 \032E=64\032D&3$QPa\0319XV*-\023[L+6$]M!")) };
	
	//=============================================================
	//                                              COLUMN INDICES
	//=============================================================
	protected static final int firstIndex = 0;
	protected static final int secondIndex = 1;
	
	//=============================================================
	//                                              TABLE COLUMNS
	//=============================================================
	protected static final TableColumnEx firstColumn = new TableColumnEx(firstIndex);
	
	protected static final TableColumnEx secondColumn = new TableColumnEx(secondIndex);
	/**
	 * Uses literal index 2, the model column after secondIndex.
	 */
	protected static final TableColumnEx thirdColumn = new TableColumnEx(2);
	
	/**
	 * These columns are static, so every panel instance shares them, and initColumns re-applies
	 * the same settings on each construction. Array order is the column order handed to
	 * BeanTableModel.
	 */
	protected static final TableColumnEx [] columns =
	{
		firstColumn, secondColumn, thirdColumn
	};
	
	/**
	 * Null until loadConditions runs, and every method that touches rows or button states
	 * dereferences it.
	 */
	protected BeanTableModel tableModel;
	
	JPanel  matchPanel = new JPanel(new GridBagLayout());
	ButtonGroup matchGroup = new ButtonGroup();
	JRadioButton matchAllButton = new JRadioButton();
	JRadioButton matchAnyButton = new JRadioButton();
	JScrollPane  tableScrollPane = new JScrollPane();
	JTable conditionTable = new JTable();
	JPanel buttonPanel = new JPanel(new GridBagLayout());
	JButton moveUpButton = new JButton();
	JButton moveDownButton = new JButton();
	JButton newButton = new JButton();
	JButton editButton = new JButton();
	JButton deleteButton = new JButton();
	
	/**
	 * Exceptions from building the layout or columns are printed and swallowed, so construction
	 * always returns, possibly with a partly built panel.
	 */
	public FilterConditionsPanel() {
		try {
			initComponents();
			initColumns();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	void initComponents() throws Exception {
		int mode = FilterEditorPanel.mode;
		this.setLayout(new BorderLayout());
		
		// The viewport replaces the scroll pane's default one before the table is added to it.
		tableScrollPane.setViewport(new CaptionViewport());
		tableScrollPane.getViewport().add(conditionTable, null);
		// Registered on the viewport so it also receives clicks on the empty area below the rows,
		// which the table's own listener does not get.
		tableScrollPane.getViewport().addMouseListener(new ClickHandler(this));
		// Single selection lets every row operation work from getSelectedRow alone.
		conditionTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Columns are added by hand in initColumns. With auto-creation off, the setModel call in
		// loadConditions keeps them instead of rebuilding columns from the model.
		conditionTable.setAutoCreateColumnsFromModel(false);
		conditionTable.addMouseListener(new ConditionTableMouseListener(this));
		
		conditionTable.getSelectionModel().addListSelectionListener(new ConditionSelectionListener(this));
		
		//---------------------------------------------------------
		//                            register table actions
		//---------------------------------------------------------
		conditionTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), strings[3]);
		conditionTable.getActionMap().put(strings[3], new EditConditionAction(this));
		
		conditionTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), strings[1]);
		conditionTable.getActionMap().put(strings[1], new NewConditionAction(this));
		
		conditionTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), strings[6]);
		conditionTable.getActionMap().put(strings[6], new DeleteConditionAction(this));

		moveUpButton.setMnemonic('U');
		moveUpButton.setText(strings[7]);
		moveUpButton.addActionListener(new MoveUpListener(this));

		moveDownButton.setMnemonic('M');
		moveDownButton.setText(strings[10]);
		moveDownButton.addActionListener(new MoveDownListener(this));
		
		newButton.setMnemonic('N');
		newButton.setText(strings[5]);
		newButton.addActionListener(new NewConditionListener(this));
		
		editButton.setMnemonic('E');
		editButton.setText(strings[2]);
		editButton.addActionListener(new EditConditionListener(this));
		
		deleteButton.setMnemonic('D');
		deleteButton.setText(strings[6]);
		deleteButton.addActionListener(new DeleteConditionListener(this));
		
		matchAllButton.setMnemonic('M');
		matchAllButton.setText(strings[11]);
		matchAllButton.setSelected(true);
		
		matchAnyButton.setMnemonic('A');
		matchAnyButton.setText(strings[4]);

		matchGroup.add(matchAllButton);
		matchGroup.add(matchAnyButton);
		
		this.add(matchPanel, strings[9]);
		this.add(tableScrollPane, strings[8]);
		this.add(buttonPanel, strings[0]);
		
		buttonPanel.add(moveUpButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		buttonPanel.add(moveDownButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		// A filler with weightx 1.0 takes all spare width, keeping the move buttons at the left
		// and new, edit and delete at the right.
		buttonPanel.add(new JPanel(), new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		buttonPanel.add(newButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		buttonPanel.add(editButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		buttonPanel.add(deleteButton, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		matchPanel.add(matchAllButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		matchPanel.add(matchAnyButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		// A filler taking the spare width so the radio buttons stay at the left.
		matchPanel.add(new JPanel(), new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		if (mode != 0)
			BasicAction.counter++;
	}

	/**
	 * Sets each shared column's property name, header name and preferred width from the string
	 * table, then adds the columns to the table's column model.
	 */
	protected void initColumns() {
		int mode = FilterEditorPanel.mode;
		firstColumn.setPropertyName(strings[15]);
		firstColumn.setName(strings[12]);
		firstColumn.setPreferredWidth(150);
		
		secondColumn.setPropertyName(strings[14]);
		secondColumn.setName(strings[13]);
		secondColumn.setPreferredWidth(100);
		
		thirdColumn.setPropertyName(strings[17]);
		thirdColumn.setName(strings[16]);
		thirdColumn.setPreferredWidth(200);

		TableColumnModel model = conditionTable.getColumnModel();
		for (int i = 0; i < columns.length; i++) {
			model.addColumn(columns[i]);
			if (mode != 0)
				break;
		}
	}

	/**
	 * An offset of 0 moves the selected row up, and any other value moves it down, by swapping it
	 * with its neighbour in the bean list. For example, row 2 with offset 0 swaps rows 2 and 1 and
	 * selects row 1. It relies on updateMoveButtons having enabled the calling button only when a
	 * row is selected and a neighbour exists on that side.
	 */
	protected void moveRow(int offset) {
		int row = conditionTable.getSelectedRow();
		int newRow = offset == 0 ? row - 1 : row + 1;
		
		FilterCondition condition = (FilterCondition)tableModel.getBeanList().get(row);
		tableModel.getBeanList().set(row, tableModel.getBeanList().get(newRow));
		tableModel.getBeanList().set(newRow, condition);
		
		// Only the two swapped rows changed, so each gets its own update event.
		tableModel.fireTableRowsUpdated(row, row);
		tableModel.fireTableRowsUpdated(newRow, newRow);

		// Selection follows the moved condition, so repeated clicks keep moving the same one.
		conditionTable.setRowSelectionInterval(newRow, newRow);
		conditionTable.scrollRectToVisible(conditionTable.getCellRect(newRow, 0, true));
		
		updateMoveButtons();
	}
	
	/**
	 * Opens the dialog with no starting condition, and a null result adds nothing. The new
	 * condition is appended, so its row is size minus one; for example, a fourth condition lands
	 * at row 3, which is then selected and scrolled into view.
	 */
	protected void addCondition() {
		FilterCondition condition = FilterConditionDialog.showDialog(this, null, strings[19], grid,
				filterContext);
		
		if (condition != null) {
			tableModel.getBeanList().add(condition);

			int row = tableModel.getBeanList().size() - 1;
			tableModel.fireTableRowsInserted(row, row);

			conditionTable.setRowSelectionInterval(row, row);
			conditionTable.scrollRectToVisible(conditionTable.getCellRect(row, 0, true));
			
			updateButtonStates();
		}
	}
	
	/**
	 * Guarded by the edit button's enabled state, so it does nothing while no row is selected,
	 * whatever triggered it. The list entry is not replaced here, and a non-null dialog result
	 * only fires an update for that row.
	 */
	protected void editCondition() {
		if (editButton.isEnabled()) {
			int row = conditionTable.getSelectedRow();
			
			FilterCondition condition = FilterConditionDialog.showDialog(this, (FilterCondition)tableModel.getBeanList().get(row),  strings[20],
					grid, filterContext);
	
			if (condition != null)
				tableModel.fireTableRowsUpdated(row, row);
		}
	}
	
	protected void deleteCondition() {
		// Guarded by the delete button's state, like editCondition. The confirmation dialog uses
		// the owning frame's title.
		if (deleteButton.isEnabled()) {
			int response = JOptionPane.showConfirmDialog(JOptionPane.getFrameForComponent(this), strings[18], JOptionPane.getFrameForComponent(this).getTitle(), JOptionPane.YES_NO_OPTION);
			if (response == JOptionPane.YES_OPTION) {
				int row = conditionTable.getSelectedRow();
				tableModel.getBeanList().remove(row);
				tableModel.fireTableRowsDeleted(row, row);
				
				// set selection on the next row, or the previous if the selected row was the last one
				if (row >= tableModel.getBeanList().size())
					row--;
				// For example, with three rows, deleting row 2 leaves size 2, so row drops to 1.
				// Deleting the only row gives -1 and leaves nothing selected.
				if (row >= 0)
					conditionTable.setRowSelectionInterval(row, row);

				updateButtonStates();
			}
		}
	}
	
	/**
	 * Edit and delete need a selected row in a non-empty table. The move buttons are left to
	 * updateMoveButtons, which needs tableModel set.
	 */
	protected void updateButtonStates() {
		editButton.setEnabled(conditionTable.getRowCount() > 0 && conditionTable.getSelectedRow() != -1);
		deleteButton.setEnabled(conditionTable.getRowCount() > 0 && conditionTable.getSelectedRow() != -1);
		
		updateMoveButtons();
	}
	
	/**
	 * Up needs a selection past row 0, and down needs a selection before the last row. With 3
	 * rows, row 0 enables only down, row 2 enables only up, and no selection (-1) enables neither.
	 */
	protected void updateMoveButtons() {
		moveUpButton.setEnabled(tableModel.getBeanList().size() > 0 && conditionTable.getSelectedRow() > 0);
		moveDownButton.setEnabled(tableModel.getBeanList().size() > 0 && conditionTable.getSelectedRow() != -1 && conditionTable.getSelectedRow() < tableModel.getBeanList().size() - 1);
	}
	
	//=============================================================
	//                                   TABLE UTILITY METHODS
	//=============================================================

	protected Object getDisplayValue(FilterCondition condition) {
		// Without a viewer for this condition the raw value is returned; otherwise the viewer
		// converts it for display.
		FilterValueViewer viewer = getValueViewer(condition);
		if (viewer == null)
			return condition.getValue();

		return viewer.getValue(condition.getValue());
	}
	
	/**
	 * First asks the grid's filter support for a data type keyed by the column's model index. If
	 * none is found, it falls back to the type for the grid model's column class. The viewer is
	 * then chosen by that type, the operator and the column index, and may be null.
	 */
	protected FilterValueViewer getValueViewer(FilterCondition condition) {
		FilterDataType type = grid.getFilterSupport()
				.getDataTypeByColumnType(condition.getColumnModelIndex());
		
		if (type == null)
			type = grid.getFilterSupport().getDataTypeByColumnType(
					grid.getGridModel().getColumnClass(condition.getColumnModelIndex()));
		
		FilterValueViewer viewer = grid.getFilterSupport().getFilterValueViewer(type,
				condition.getOperator(),  condition.getColumnModelIndex());
		
		return viewer;
	}

	/**
	 * Class objects cached on first use through loadClass. The static block and loadConditions
	 * both load only when the field is null, so each class is loaded once.
	 */
	static Class rowBeanClass;
	static Class firstColumnClass;
	static Class secondColumnClass;
	static Class thirdColumnClass;
	static {
		// Registers, for the row bean class, a presentation class for each of the three column
		// properties set in initColumns. The same encoded class name is passed for all three.
		BeanPresentationService.getInstance().registerPropertyPresentation(
				rowBeanClass == null ? rowBeanClass = loadClass(strings[21])
				: rowBeanClass, strings[15], firstColumnClass == null ? firstColumnClass = loadClass(decodeString(decodeChars("3[Oa5 \032A 2 \032E=64\032R.15X\014\0140>PK;6?Zr=:#QL;>$]M!"))) : firstColumnClass);
		BeanPresentationService.getInstance().registerPropertyPresentation(
				rowBeanClass == null ? rowBeanClass = loadClass(strings[21])
				: rowBeanClass, strings[14], secondColumnClass == null ? secondColumnClass = loadClass(decodeString(decodeChars("3[Oa5 \032A 2 \032E=64\032R.15X\014\0140>PK;6?Zr=:#QL;>$]M!"))) : secondColumnClass);
		BeanPresentationService.getInstance().registerPropertyPresentation(rowBeanClass == null ? rowBeanClass = loadClass(strings[21])
				: rowBeanClass, strings[17], thirdColumnClass == null ? thirdColumnClass = loadClass(decodeString(decodeChars("3[Oa5 \032A 2 \032E=64\032R.15X\014\0140>PK;6?Zr=:#QL;>$]M!"))) : thirdColumnClass);
	}
	
	public void loadConditions() {
		// Condition list changes (add, delete, reorder) stay in this new model until
		// saveConditions writes them back, since the filter's conditions are copied into a new
		// ArrayList.
		conditionTable.setModel(tableModel = new BeanTableModel(columns, rowBeanClass == null ? rowBeanClass = loadClass(strings[21]) : rowBeanClass, null, this));
		tableModel.setBeanList(new ArrayList(filterOwner.getFilter().getConditions()));
		
		if (filterOwner.getFilter().isMatchAll()) {
			matchAllButton.setSelected(true);
			if (FilterEditorPanel.mode != 0)
				matchAnyButton.setSelected(true);
		}
		else
			matchAnyButton.setSelected(true);
		
		// The first row is selected when there is one, so edit and delete start enabled.
		if (conditionTable.getRowCount() > 0)
			conditionTable.setRowSelectionInterval(0, 0);
		
		updateButtonStates();
	}

	public void saveConditions() {
		// The cast expects the model to hold its bean list as a BoundList, and the list it
		// contains is what the filter receives.
		filterOwner.getFilter().setConditions(((BoundList)tableModel.getBeanList()).getContainedList());
		filterOwner.getFilter().setMatchAll(matchAllButton.isSelected());
	}
	
	public void clearConditions() {
		// Starts a fresh empty list and resets to match-all. The filter itself is unchanged until
		// saveConditions.
		tableModel.setBeanList(new ArrayList());
		matchAllButton.setSelected(true);
		updateButtonStates();
	}
	
	/**
	 * Any list of conditions is accepted, including an empty one.
	 */
	public boolean isInputValid() {
		return true;
	}

	public void requestFocus() {
		// Focus goes to the table so the Enter, Insert and Delete bindings work at once.
		conditionTable.requestFocus();
	}
	
	/**
	 * A missing class is rethrown as NoClassDefFoundError. Because that is an Error, a failure
	 * inside the static block makes this class's initialisation fail.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		}
		catch(ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}
	/**
	 * Strings of two or more chars are returned unchanged. A single-char string has its char XORed
	 * with '_'.
	 */
	private static char[] decodeChars(String encoded) {
		char[] chars = encoded.toCharArray();
		char[] worker = chars;
		while (true) {
			if (worker.length >= 2)
				return chars;
			chars = worker;
			if (worker.length == 0)
				continue;
			worker[0] ^= '_';
			return chars;
		}
	}
	
	/**
	 * XORs each char in place with a key picked by its index modulo 5 (80, 52, 34, 79, 95), then
	 * returns the interned String. For example, the char at index 7 uses key 34, since 7 % 5 is 2.
	 * The tooBig flag alternates between checking for the end of the array and decoding the next
	 * index.
	 */
	private static String decodeString(char[] chars) {
		boolean tooBig = chars.length > 1;
		int i = 0;
		while (true) {
			if (tooBig) {
				if (chars.length <= i)
					return new String(chars).intern();
				tooBig = false;
				continue;
			}
			char[] ac = chars;
			int j = i;
			do {
				char c = ac[j];
				int key;
				switch (i % 5) {
				case 0:
					key = 80;
					break;
				case 1:
					key = 52;
					break;
				case 2:
					key = 34;
					break;
				case 3:
					key = 79;
					break;
				default:
					key = 95;
					break;
				}
				ac[j] = (char)(c ^ key);
				++i;
				if (chars.length != 0) {
					tooBig = true;
					break;
				}
				ac = chars;
				j = chars.length;
			} while (true);
		}
	}

}
