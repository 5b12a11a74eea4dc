package com.jp.comp.grid;

import com.jp.comp.grid.filter.FilterCondition;
import com.jp.comp.grid.filter.FilterDataType;
import com.jp.comp.grid.filter.GridFilter;
import com.jp.comp.grid.filter.GridFilterSupport;
import com.jp.comp.grid.sort.SortEvent;
import com.jp.comp.grid.sort.SortListener;
import com.jp.comp.grid.sort.SortingGridHeader;

import dev.gui.actions.BasicAction;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.StateAction;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A table that groups the rows of its model (the grid model) by the values of
 * columns, in a tree of group rows that expand and collapse; it filters the rows
 * with a GridFilter, sorts them by clicks on its header, hides and shows columns,
 * and shows group footers with cell decorators. Right clicks open the actions
 * of a column, a group or a footer.
 */
public class JGrid extends JTable implements SortListener
{
	public static boolean loopFlag;

	protected TableModel fGridModel;
	protected final GridRowModel fRowModel = new GridRowModel(this);
	/**
	 * Must be made before fGroups, which takes this model's list; both fields then share one list.
	 */
	protected final GroupModel fGroupModel = new GroupModel(this);
	/** The keys of the grouping columns, in grouping order. */
	protected List fGroups = fGroupModel.getGroups();
	/** The settings of every column of the grid model, hidden ones included, in view order. */
	protected SearchableList fColumns = new SearchableList();
	/** Set while the grid itself changes the column model. */
	protected boolean fColumnInternalAction;
	protected GridFilter fFilter = new GridFilter();
	protected final GridFilterSupport fFilterSupport = new GridFilterSupport();
	/** The sorted columns, each an int[] { model index, state 1 ascending or 2 descending }. */
	protected List fSortKeys = new ArrayList();
	/**
	 * A new tree is made on every refresh; nodes of an earlier tree are not updated.
	 */
	protected DefaultMutableTreeNode fRootNode = new GridTreeNode("");
	/** The data row of each model row; null where the filter hides it. */
	protected GridRow[] fModelRows = new GridRow[0];
	/** The paths of the collapsed groups. */
	protected Set fCollapsed = new HashSet();
	protected Map fDataValueProviders = new HashMap();
	/** The cell decorators that footers can show. */
	protected List fCellDecorators = new ColumnRendererList(this);
	/** The decorator of each column's footer cells, by model index. */
	protected Map fColumnDecorators = new HashMap();
	protected boolean fFooterVisible;
	protected boolean fGroupingEnabled = true;
	protected int fIndentWidth = 16;
	protected Color fIndentColor = new Color(0xE8, 0xE8, 0xE8);
	protected boolean fIndentShaded = true;
	protected Color fCellBackground;
	protected Color fCellForeground;
	/** The view index of the column that the open popup menu is about. */
	protected int fPopupColumn = -1;
	protected final TableCellRenderer fGroupRenderer = new GroupRowRenderer();
	protected final TableCellRenderer fFooterRenderer = new StyledTableCellRenderer();
	protected final TableModelListener fGridModelListener = new GridModelListener();

	protected ActionGroup fFooterListenerSelectorActionGroup = new ActionGroup();
	protected ActionGroup fGridViewConfigActionGroup = new ActionGroup();
	protected ActionGroup fGroupActionGroup = new ActionGroup();
	protected Action fHideGridFooterAction = new FooterAction();

	public JGrid()
	{
		// The table shows the row model; the grid model is reached only through it.
		setModel(fRowModel);
		// The grid manages its columns itself: made from the row model, they would be rebuilt on
		// each structure change and lose hidden columns and widths.
		setAutoCreateColumnsFromModel(false);
		getColumnModel().addColumnModelListener(new ColumnModelSyncListener(this));
		getSelectionModel().addListSelectionListener(new SelectFirstColumnListener(this));
		getColumnModel().getSelectionModel().addListSelectionListener(new SelectFirstColumnOnChangeListener(this));
		getSortingHeader().addSortListener(this);
		setDefaultRenderer(Object.class, new TextTableCellRenderer());
		setDefaultRenderer(Number.class, new NumberCellRenderer());
		setDefaultRenderer(Date.class, new DateCellRenderer());
		setDefaultRenderer(Boolean.class, new BooleanCellRenderer());
		setDefaultRenderer(Icon.class, new IconCellRenderer());
		addMouseListener(new GroupClickHandler());
		new WildcardRowFinder(this);

		// The row and tree handlers share one menu and the header handlers another, so their
		// action groups add up in the same menu.
		GridPopupMenu rowMenu = new GridPopupMenu();
		new TreePopupHandler(this, this, rowMenu);
		new TablePopupHandler(this, this, rowMenu);
		GridPopupMenu headerMenu = new GridPopupMenu();
		new HeaderPopupHandler(this, getTableHeader(), headerMenu);
		new ViewConfigPopupHandler(this, getTableHeader(), headerMenu);

		fGroupActionGroup.addAction(new GridAction("Expand All", GridAction.EXPAND_ALL, -1));
		fGroupActionGroup.addAction(new GridAction("Collapse All", GridAction.COLLAPSE_ALL, -1));
		// The count decorator is the first of the list; setGridModel puts it on the first column's
		// footers.
		DefaultGridRenderer count = new DefaultGridRenderer();
		fCellDecorators.add(count);
		fFooterListenerSelectorActionGroup.addAction(new DecoratorAction(count));
	}

	public JGrid(TableModel model)
	{
		this();
		setGridModel(model);
	}

	public void updateUI()
	{
		super.updateUI();
		// The grid's own UI replaces the look and feel's table UI on every UI update.
		setUI(new GridTableUI());
	}

	protected JTableHeader createDefaultTableHeader()
	{
		// getSortingHeader casts to this class, so the header must stay a SortingGridHeader.
		return new SortingGridHeader(columnModel);
	}

	public SortingGridHeader getSortingHeader()
	{
		return (SortingGridHeader) getTableHeader();
	}

	//------------------------------------------------------------ models

	public TableModel getGridModel()
	{
		return fGridModel;
	}

	/** Shows the rows of a model, in a column for each model column; grouping, sorting and filter start empty. */
	public void setGridModel(TableModel model)
	{
		// The old model stops refreshing this grid.
		if (fGridModel != null)
			fGridModel.removeTableModelListener(fGridModelListener);
		fGridModel = model;
		// The model must not be null; null throws here.
		fGridModel.addTableModelListener(fGridModelListener);
		fGroups.clear();
		fSortKeys.clear();
		fCollapsed.clear();
		// The old filter's conditions name columns of the old model, so a new, empty filter is
		// taken.
		fFilter = new GridFilter();
		fColumns.clear();
		// The flag marks these removals as the grid's own for the column model listener.
		fColumnInternalAction = true;
		try
		{
			while (getColumnModel().getColumnCount() > 0)
				removeColumn(getColumnModel().getColumn(0));
		}
		finally
		{
			fColumnInternalAction = false;
		}
		// Makes the table read the row model's columns again; since columns are not made from the
		// model, none are created by it.
		fRowModel.fireTableStructureChanged();
		for (int i = 0; i < model.getColumnCount(); i++)
			addColumn(new TableColumn(i));
		fColumnDecorators.clear();
		// Model column 0 gets the count decorator; a model with no columns gets none.
		if (model.getColumnCount() > 0)
			fColumnDecorators.put(new Integer(0), fCellDecorators.get(0));
		refresh();
	}

	public GridRowModel getRowModel()
	{
		return fRowModel;
	}

	public GroupModel getGroupModel()
	{
		return fGroupModel;
	}

	/** The data row of a model row, or null if the filter hides it. */
	public GridNode getRowInfo(int modelRow)
	{
		return modelRow >= 0 && modelRow < fModelRows.length ? fModelRows[modelRow] : null;
	}

	public DefaultMutableTreeNode getRootNode()
	{
		return fRootNode;
	}

	/** The tree node of a group or data row; null for a footer. */
	public DefaultMutableTreeNode getNodeAt(int row)
	{
		Object r = fRowModel.getRowAt(row);
		return r instanceof DefaultMutableTreeNode ? (DefaultMutableTreeNode) r : null;
	}

	/** The row of a group or data row; null for a footer. */
	public GridNode getGridNodeAt(int row)
	{
		DefaultMutableTreeNode node = getNodeAt(row);
		return node != null ? (GridNode) node.getUserObject() : null;
	}

	/** The row of any row: a footer gives the row of its group. */
	public GridNode getUserObjectAt(int row)
	{
		Object r = fRowModel.getRowAt(row);
		return r instanceof RowEntry ? ((RowEntry) r).getUserObject() : getGridNodeAt(row);
	}

	public DefaultMutableTreeNode getSelectedNode()
	{
		return getSelectedRow() == -1 ? null : getNodeAt(getSelectedRow());
	}

	//------------------------------------------------------------ rows

	/** Builds the rows again: filters and sorts the model rows, groups them and lists the visible ones. */
	public void refresh()
	{
		// No model means no rows.
		int count = fGridModel == null ? 0 : fGridModel.getRowCount();
		// A new array each time: model rows that the filter hides stay null, which getRowInfo
		// reports.
		fModelRows = new GridRow[count];
		List rows = new ArrayList();
		for (int r = 0; r < count; r++)
			if (matchesFilter(r))
				rows.add(new Integer(r));
		// Sorted before grouping, so data rows keep the sort order inside each group; equal rows
		// keep model order.
		Collections.sort(rows, new RowComparator());
		fRootNode = new GridTreeNode("");
		// Top groups start with an empty path and get one-value paths. Ungrouped nodes get no
		// parent; showRows later needs each data row's getTreeNode to give back its node.
		if (isGrouped())
			buildGroups(fRootNode, rows, 0, new ArrayList());
		else
			for (int i = 0; i < rows.size(); i++)
				new GridTreeNode(dataRow(((Integer) rows.get(i)).intValue(), 0));
		showRows(rows);
	}

	protected boolean isGrouped()
	{
		return fGroupingEnabled && !fGroups.isEmpty();
	}

	protected GridRow dataRow(int modelRow, int level)
	{
		// Records the data row by its model row, so getRowInfo and showRows find it.
		return fModelRows[modelRow] = new GridRow(level, modelRow);
	}

	/** Adds a group row under the parent for each value of the level's column, with the rows of that value below it. */
	protected void buildGroups(DefaultMutableTreeNode parent, List rows, int level, List path)
	{
		GroupKey key = (GroupKey) fGroups.get(level);
		int column = key.getModelIndex();
		// Group rows are ordered by value, descending when the grouping column is sorted
		// descending, whatever its place among the sort keys. Values the comparator finds equal
		// share a group: Integer 5 and String "5" compare by text, so they fall into one group.
		Map groups = new TreeMap(new ValueComparator(getSortState(column) == 2));
		for (int i = 0; i < rows.size(); i++)
		{
			Integer r = (Integer) rows.get(i);
			Object value = fGridModel.getValueAt(r.intValue(), column);
			List members = (List) groups.get(value);
			if (members == null)
				groups.put(value, members = new ArrayList());
			members.add(r);
		}
		for (Iterator i = groups.entrySet().iterator(); i.hasNext();)
		{
			Map.Entry entry = (Map.Entry) i.next();
			// Each group gets its own copy of the path, so sibling groups do not share a list.
			List groupPath = new ArrayList(path);
			groupPath.add(entry.getKey());
			GridRow group = new GridRow(level, key, entry.getKey(), groupPath);
			// The path of values, compared by its elements, is the key in fCollapsed, so a
			// collapsed group stays collapsed across refreshes while its values are the same.
			group.expanded = !fCollapsed.contains(groupPath);
			GridTreeNode node = new GridTreeNode(group);
			parent.add(node);
			List members = (List) entry.getValue();
			// The last grouping level holds the data rows, at a level equal to the number of
			// groups.
			if (level + 1 < fGroups.size())
				buildGroups(node, members, level + 1, groupPath);
			else
				for (int m = 0; m < members.size(); m++)
					node.add(new GridTreeNode(dataRow(((Integer) members.get(m)).intValue(), level + 1)));
		}
	}

	/** Lists the rows that show: the expanded part of the tree, or the data rows of an ungrouped grid. */
	protected void showRows(List dataRows)
	{
		List rows = new ArrayList();
		if (isGrouped())
			addVisibleRows(fRootNode, rows);
		else
			for (int i = 0; i < dataRows.size(); i++)
				rows.add(fModelRows[((Integer) dataRows.get(i)).intValue()].getTreeNode());
		fRowModel.setRows(rows);
	}

	protected void addVisibleRows(DefaultMutableTreeNode parent, List rows)
	{
		for (int i = 0; i < parent.getChildCount(); i++)
		{
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) parent.getChildAt(i);
			GridRow row = (GridRow) child.getUserObject();
			rows.add(child);
			// The rows of a collapsed group are left out; an inner group's footer comes before its
			// outer group's footer.
			if (row.isGroupRow() && row.isExpanded())
			{
				addVisibleRows(child, rows);
				// The footer holds its group's node and key; getUserObjectAt gives the group row
				// for it.
				if (fFooterVisible)
					rows.add(new RowEntry(child, row.getGroup()));
			}
		}
	}

	public boolean isExpanded(int row)
	{
		GridNode node = getGridNodeAt(row);
		return node instanceof GridRow && node.isGroupRow() && ((GridRow) node).isExpanded();
	}

	/** Shows or hides the rows below a group row. */
	public void setExpanded(int row, boolean expanded)
	{
		GridNode node = getGridNodeAt(row);
		// Data rows, footers and groups already in the asked state are ignored.
		if (!(node instanceof GridRow) || !node.isGroupRow() || ((GridRow) node).isExpanded() == expanded)
			return;
		setExpanded((GridRow) node, expanded);
		List rows = new ArrayList();
		// Only the list of shown rows is rebuilt; the tree, sorting and filter stay.
		addVisibleRows(fRootNode, rows);
		fRowModel.setRows(rows);
		// The group keeps its index, since only rows below it come or go, and is selected again
		// after the table reloads.
		getSelectionModel().setSelectionInterval(row, row);
	}

	protected void setExpanded(GridRow group, boolean expanded)
	{
		group.expanded = expanded;
		// Removing uses list equality, so an equal path from an earlier build matches.
		if (expanded)
			fCollapsed.remove(group.path);
		else
			fCollapsed.add(group.path);
	}

	/** Expands or collapses every group. */
	public void setAllExpanded(boolean expanded)
	{
		// Goes through every level, so nested groups change too; their paths are added to or
		// removed from fCollapsed.
		for (java.util.Enumeration e = fRootNode.preorderEnumeration(); e.hasMoreElements();)
		{
			Object row = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
			if (row instanceof GridRow && ((GridRow) row).isGroupRow())
				setExpanded((GridRow) row, expanded);
		}
		List rows = new ArrayList();
		addVisibleRows(fRootNode, rows);
		fRowModel.setRows(rows);
	}

	public boolean isGroupingEnabled()
	{
		return fGroupingEnabled;
	}

	public void setGroupingEnabled(boolean enabled)
	{
		fGroupingEnabled = enabled;
		refresh();
	}

	/** The view index of the column that a group row groups by, -1 if it is hidden or the row is no group. */
	public int getGroupColumnAt(int row)
	{
		GridNode node = getGridNodeAt(row);
		// The view index is -1 when the grouping column is hidden.
		return node == null || !node.isGroupRow() ? -1 : convertColumnIndexToView(node.getGroupColumn());
	}

	/** The row filter that a group preview would use; the grid shows no previews. */
	public GridFilterNode getGroupInfo()
	{
		return null;
	}

	public boolean isFooterVisible()
	{
		return fFooterVisible;
	}

	/** Shows a footer row under each expanded group, with the cell decorators of the columns. */
	public void setFooterVisible(boolean visible)
	{
		fFooterVisible = visible;
		refresh();
	}

	//------------------------------------------------------------ filter

	public GridFilterSupport getFilterSupport()
	{
		return fFilterSupport;
	}

	/** The filter data type of a column: the one set for it, or the one of its class. */
	public FilterDataType getFilterDataType(int column)
	{
		FilterDataType type = fFilterSupport.getDataTypeByColumnType(column);
		return type != null ? type : fFilterSupport.getDataTypeByColumnType(fGridModel.getColumnClass(column));
	}

	public GridFilter getFilter()
	{
		return fFilter;
	}

	/** Shows only the rows that pass the filter. */
	public void setFilter(GridFilter filter)
	{
		// null means no filter: every row shows.
		fFilter = filter != null ? filter : new GridFilter();
		refresh();
	}

	protected boolean matchesFilter(int modelRow)
	{
		// Match all stops at the first condition that fails and returns false; match any stops at
		// the first that passes and returns true. Past the loop, match all passes and match any
		// fails, e.g. match any with two failing conditions hides the row; no conditions show
		// every row.
		List conditions = fFilter.getConditions();
		for (int i = 0; i < conditions.size(); i++)
		{
			boolean matches = matches((FilterCondition) conditions.get(i), modelRow);
			if (fFilter.isMatchAll() != matches)
				return matches;
		}
		return conditions.isEmpty() || fFilter.isMatchAll();
	}

	protected boolean matches(FilterCondition condition, int modelRow)
	{
		int column = condition.getColumnModelIndex();
		// A condition with no operator, or with a column outside the model, lets every row pass.
		if (condition.getOperator() == null || column < 0 || column >= fGridModel.getColumnCount())
			return true;
		FilterDataType type = getFilterDataType(column);
		Object value = fGridModel.getValueAt(modelRow, column);
		// A column typed as string is compared by the value's text, whatever its class.
		if (type == GridFilterSupport.STRING && value != null)
			value = value.toString();
		return condition.getOperator().matches(fFilterSupport.getComparator(type), value, condition.getValue());
	}

	/** Filters by the selection: shows only the rows with the value of the selected cell, or of the selected group. */
	public void applyToSelection()
	{
		int row = getSelectedRow();
		GridNode node = getGridNodeAt(row);
		if (node == null)
			return;
		// A group row filters by its grouping column and value; a data row by the lead selected
		// column, 0 if none is selected, as a model index.
		int column = node.isGroupRow() ? node.getGroupColumn()
				: convertColumnIndexToModel(Math.max(0, getColumnModel().getSelectionModel().getLeadSelectionIndex()));
		Object value = node.isGroupRow() ? node.getValue() : fGridModel.getValueAt(node.getModelRow(), column);
		FilterDataType type = getFilterDataType(column);
		FilterCondition condition = new FilterCondition();
		condition.setColumnModelIndex(column);
		// A null value is matched with "hasNoValue"; others with "equal" on text in the filter's
		// date or number format, since a condition keeps its value as text.
		if (value == null)
			condition.setOperator(fFilterSupport.getOperator(type, "hasNoValue"));
		else
		{
			condition.setOperator(fFilterSupport.getOperator(type, "equal"));
			condition.setValue(type == GridFilterSupport.DATE ? com.jp.comp.grid.filter.DateComparator.DATE_FORMAT.format(value)
					: type == GridFilterSupport.NUMBER ? com.jp.comp.grid.filter.NumberComparator.NUMBER_FORMAT.format(value) : value.toString());
		}
		// The condition is added to a copy of the current filter: it narrows the rows when the
		// filter matches all, but with match any it lets more rows through.
		GridFilter filter = (GridFilter) fFilter.clone();
		filter.addCondition(condition);
		setFilter(filter);
	}

	//------------------------------------------------------------ sort

	public int getSortState(int modelIndex)
	{
		for (int i = 0; i < fSortKeys.size(); i++)
			if (((int[]) fSortKeys.get(i))[0] == modelIndex)
				return ((int[]) fSortKeys.get(i))[1];
		// 3 means unsorted, the same state sortBy takes.
		return 3;
	}

	/** Sorts by one column alone: state 1 ascending, 2 descending, 3 unsorted. */
	public void sortBy(int modelIndex, int state)
	{
		getSortingHeader().setSortState(modelIndex, state, true, true);
	}

	/** A click on the header: sorts by the column, alone or (with Shift) after the other sorted columns. */
	public void sortStateChanged(SortEvent e)
	{
		// A single sort replaces every key; otherwise the column's old key is dropped and the new
		// one goes last, and state 3 just drops it.
		if (e.isSingle())
			fSortKeys.clear();
		for (int i = fSortKeys.size() - 1; i >= 0; i--)
			if (((int[]) fSortKeys.get(i))[0] == e.getColumn())
				fSortKeys.remove(i);
		if (e.getSortState() == 1 || e.getSortState() == 2)
			fSortKeys.add(new int[] { e.getColumn(), e.getSortState() });
		if (e.isSingle())
			getSortingHeader().setSortState(e.getColumn(), e.getSortState(), true, false);
		refresh();
	}

	/** Orders values: nulls first, comparable values of one class by their order, others by their text. */
	static int compareValues(Object a, Object b)
	{
		// Also covers two nulls.
		if (a == b)
			return 0;
		if (a == null)
			return -1;
		if (b == null)
			return 1;
		// Only when b is of a's class or a subclass; mixed classes compare by text ignoring case,
		// e.g. Integer 10 and Long 9 compare as "10" and "9", so 10 comes first.
		if (a instanceof Comparable && a.getClass().isInstance(b))
			return ((Comparable) a).compareTo(b);
		return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
	}

	class ValueComparator implements Comparator
	{
		final boolean descending;

		ValueComparator(boolean descending)
		{
			this.descending = descending;
		}

		public int compare(Object a, Object b)
		{
			// Swapping the arguments also puts nulls last.
			return descending ? compareValues(b, a) : compareValues(a, b);
		}
	}

	/** Orders model rows (Integer) by the sorted columns. */
	class RowComparator implements Comparator
	{
		public int compare(Object a, Object b)
		{
			int r1 = ((Integer) a).intValue(), r2 = ((Integer) b).intValue();
			for (int i = 0; i < fSortKeys.size(); i++)
			{
				int[] key = (int[]) fSortKeys.get(i);
				int result = compareValues(fGridModel.getValueAt(r1, key[0]), fGridModel.getValueAt(r2, key[0]));
				// The first sort key with a difference decides; descending negates it.
				if (result != 0)
					return key[1] == 2 ? -result : result;
			}
			// Ties keep model order; both indexes are 0 or more, so the difference does not
			// overflow.
			return r1 - r2;
		}
	}

	//------------------------------------------------------------ columns

	/** The column of a model index, visible or hidden. */
	public TableColumn getColumnByModelIndex(int modelIndex)
	{
		// The settings list is searched by an Integer model index.
		int index = fColumns.indexOf(new Integer(modelIndex));
		return index == -1 ? null : ((ColumnSettings) fColumns.get(index)).getColumn();
	}

	public TableColumn getColumnForModelIndex(int modelIndex)
	{
		return getColumnByModelIndex(modelIndex);
	}

	/** The settings of the columns, hidden ones included, in their order. */
	public List getColumnSettings()
	{
		return fColumns;
	}

	public boolean isColumnVisible(int modelIndex)
	{
		int index = fColumns.indexOf(new Integer(modelIndex));
		return index != -1 && ((ColumnSettings) fColumns.get(index)).getVisible();
	}

	/** Hides a column, or shows it again at its place. */
	public void setColumnVisible(int modelIndex, boolean visible)
	{
		int index = fColumns.indexOf(new Integer(modelIndex));
		// Unknown columns and columns already in the asked state are ignored.
		if (index == -1 || isColumnVisible(modelIndex) == visible)
			return;
		ColumnSettings settings = (ColumnSettings) fColumns.get(index);
		// The flag marks the column model change as the grid's own.
		fColumnInternalAction = true;
		try
		{
			if (!visible)
			{
				settings.setVisible(false);
				removeColumn(settings.getColumn());
			}
			else
			{
				// The view position is the number of visible columns before it in the settings
				// order: with A shown, B hidden, C shown, showing D puts it at 2.
				int position = 0;
				for (int i = 0; i < index; i++)
					if (((ColumnSettings) fColumns.get(i)).getVisible())
						position++;
				addColumn(settings.getColumn());
				moveColumn(getColumnCount() - 1, position);
			}
		}
		finally
		{
			fColumnInternalAction = false;
		}
	}

	/** Orders, sizes, hides and shows the columns as the settings say. */
	public void applyColumns(List settings)
	{
		fColumnInternalAction = true;
		try
		{
			// Every column is taken out and added back in the new order; the flag marks all of it
			// as the grid's own.
			while (getColumnModel().getColumnCount() > 0)
				removeColumn(getColumnModel().getColumn(0));
			List ordered = new ArrayList();
			for (int i = 0; i < settings.size(); i++)
			{
				ColumnSettings s = (ColumnSettings) settings.get(i);
				// Settings for columns the grid lacks are skipped; a width of 0 or less keeps the
				// current width.
				int index = fColumns.indexOf(new Integer(s.getModelIndex()));
				if (index == -1)
					continue;
				ColumnSettings cs = (ColumnSettings) fColumns.get(index);
				if (s.getWidth() > 0)
					cs.setWidth(s.getWidth());
				cs.setVisible(s.getVisible());
				ordered.add(cs);
			}
			// Columns the settings leave out keep their flags and follow the listed ones, in their
			// old order.
			for (int i = 0; i < fColumns.size(); i++)
				if (!ordered.contains(fColumns.get(i)))
					ordered.add(fColumns.get(i));
			// Reordered in place, since getColumnSettings gives out this same list.
			fColumns.clear();
			fColumns.addAll(ordered);
			for (int i = 0; i < fColumns.size(); i++)
				if (((ColumnSettings) fColumns.get(i)).getVisible())
					addColumn(((ColumnSettings) fColumns.get(i)).getColumn());
		}
		finally
		{
			fColumnInternalAction = false;
		}
	}

	//------------------------------------------------------------ views

	/** A view of the grid as it is now. */
	public GridView createGridView(String name)
	{
		GridView view = new GridView(name);
		// Settings, sort keys and filter are copied, so changing the view leaves the grid as it
		// is.
		for (int i = 0; i < fColumns.size(); i++)
			view.getColumns().add(((ColumnSettings) fColumns.get(i)).clone());
		for (int i = 0; i < fGroups.size(); i++)
			view.getGroups().add(new Integer(((GroupKey) fGroups.get(i)).getModelIndex()));
		for (int i = 0; i < fSortKeys.size(); i++)
			view.getSortKeys().add(((int[]) fSortKeys.get(i)).clone());
		view.setFilter((GridFilter) fFilter.clone());
		return view;
	}

	/** Sets the grid as the view says: columns, grouping, sorting, and the view's filter if asked. */
	public void applyGridView(GridView view, boolean applyFilter)
	{
		applyColumns(view.getColumns());
		// New keys are made from the view's model indexes; fCollapsed is kept, so groups whose
		// paths were collapsed stay collapsed.
		fGroups.clear();
		for (int i = 0; i < view.getGroups().size(); i++)
		{
			GroupKey key = new GroupKey(((Integer) view.getGroups().get(i)).intValue());
			fGroups.add(key);
		}
		fSortKeys.clear();
		// The header's sort states are cleared and set again from the view's keys.
		getSortingHeader().resetAllStates();
		for (int i = 0; i < view.getSortKeys().size(); i++)
		{
			int[] key = (int[]) ((int[]) view.getSortKeys().get(i)).clone();
			fSortKeys.add(key);
			getSortingHeader().setSortState(key[0], key[1], false, false);
		}
		// Without applyFilter the grid keeps its current filter.
		if (applyFilter)
			fFilter = (GridFilter) view.getFilter().clone();
		// One refresh covers the grouping, sorting and filter changes.
		refresh();
	}

	//------------------------------------------------------------ rendering

	public TableCellRenderer getCellRenderer(int row, int column)
	{
		// The table can call this from its own constructor, before the grid's fields are set.
		Object r = fRowModel == null ? null : fRowModel.getRowAt(row);
		if (r instanceof RowEntry)
			return fFooterRenderer;
		GridNode node = getGridNodeAt(row);
		if (node != null && node.isGroupRow())
			return fGroupRenderer;
		return super.getCellRenderer(row, column);
	}

	/** The renderer of a group row. */
	public TableCellRenderer getGroupRenderer(int row, int id, boolean preview)
	{
		return fGroupRenderer;
	}

	public Component prepareGridRenderer(TableCellRenderer renderer, int row, int column, int id, boolean isDragging)
	{
		return prepareRenderer(renderer, row, column);
	}

	/** A group row spans the row from its indent; the first column of a data row starts at its indent. */
	public Rectangle getCellRect(int row, int column, boolean includeSpacing)
	{
		Rectangle r = super.getCellRect(row, column, includeSpacing);
		// Null while the table is still being built; a footer takes its group's level.
		GridNode node = fRowModel == null ? null : getUserObjectAt(row);
		if (node == null || !isGrouped())
			return r;
		int indent = node.getLevel() * getIndentWidth();
		// A group row spans from its indent to the total column width: at level 2 with an indent
		// width of 16 it starts at 32.
		if (node.isGroupRow() && getNodeAt(row) != null)
			return new Rectangle(indent, r.y, Math.max(0, getColumnModel().getTotalColumnWidth() - indent), r.height);
		// The first cell of data rows and footers shrinks by the indent.
		if (column == 0)
		{
			r.x += indent;
			r.width -= indent;
		}
		return r;
	}

	/** The cell's own rectangle, as a plain table has it. */
	public Rectangle getNodeCellRect(int row, int column, boolean includeSpacing)
	{
		return super.getCellRect(row, column, includeSpacing);
	}

	public int getIndentWidth()
	{
		return fIndentWidth;
	}

	public Color getIndentColor()
	{
		return fIndentColor;
	}

	public boolean isIndentShaded()
	{
		return fIndentShaded && isGrouped();
	}

	public Color getRowBackground()
	{
		return fCellBackground != null ? fCellBackground : getBackground();
	}

	public void setCellBackground(Color color)
	{
		fCellBackground = color;
		repaint();
	}

	public Color getCellBackground(Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// A selected cell gets null, no colour of its own.
		return isSelected ? null : fCellBackground;
	}

	public void setCellForeground(Color color)
	{
		fCellForeground = color;
		repaint();
	}

	public Color getCellForeground(Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		return isSelected ? null : fCellForeground;
	}

	/** The decorator of a column's footer cells, or null. */
	public CellDecorator getCellDecorator(int modelIndex)
	{
		return (CellDecorator) fColumnDecorators.get(new Integer(modelIndex));
	}

	public void setCellDecorator(int modelIndex, CellDecorator decorator)
	{
		if (decorator == null)
			fColumnDecorators.remove(new Integer(modelIndex));
		else
			fColumnDecorators.put(new Integer(modelIndex), decorator);
		repaint();
	}

	/** The provider of a column's shown values for a data key; column -1 serves every column. */
	public DataValueProvider getDataValueProvider(int column, String key)
	{
		// Keys are "column:key", e.g. "-1:" and the key for the provider of every column.
		return (DataValueProvider) fDataValueProviders.get(column + ":" + key);
	}

	public void setDataValueProvider(int column, String key, DataValueProvider provider)
	{
		fDataValueProviders.put(column + ":" + key, provider);
		repaint();
	}

	/** The text of a data cell: the column's data value provider turns the value into the shown one. */
	public String formatCellText(Object value, int row, int column, boolean isSelected, boolean hasFocus)
	{
		int modelIndex = convertColumnIndexToModel(column);
		// The column's own provider comes first, then the one for every column.
		DataValueProvider provider = getDataValueProvider(modelIndex, GroupKey.defaultKey);
		if (provider == null)
			provider = getDataValueProvider(-1, GroupKey.defaultKey);
		Object shown = provider == null ? value : provider.provideValue(value, this, row, modelIndex);
		return shown == null ? "" : shown.toString();
	}

	/** Paints a group row: the expand icon, the column, the value and the number of rows. */
	class GroupRowRenderer extends DefaultTableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// The cell value is the group row itself, so null goes to the superclass and only the
			// text set below shows.
			super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
			GridNode node = getGridNodeAt(row);
			if (node == null)
				return this;
			TableColumn groupColumn = getColumnByModelIndex(node.getGroupColumn());
			Object shown = node.getGroup().renderValue(node.getValue(), JGrid.this, row, node.getGroupColumn());
			// E.g. "City: Paris (12)"; the header prefix is left out when the grouping column
			// cannot be found.
			setText((groupColumn != null ? groupColumn.getHeaderValue() + ": " : "") + shown
					+ " (" + LeafCountRenderer.countLeaves(getNodeAt(row)) + ")");
			setIcon(UIManager.getIcon(isExpanded(row) ? "Tree.expandedIcon" : "Tree.collapsedIcon"));
			if (!isSelected)
				setBackground(getIndentColor());
			return this;
		}
	}

	/** A click on the expand icon of a group row, or a double click on the row, expands or collapses it. */
	class GroupClickHandler extends MouseAdapter
	{
		public void mousePressed(MouseEvent e)
		{
			int row = rowAtPoint(e.getPoint());
			GridNode node = getGridNodeAt(row);
			if (!SwingUtilities.isLeftMouseButton(e) || node == null || !node.isGroupRow())
				return;
			int indent = node.getLevel() * getIndentWidth();
			// The icon area is the 20 pixels after the row's indent; a double click anywhere on
			// the group row toggles it too.
			if (e.getClickCount() == 2 || e.getX() >= indent && e.getX() < indent + 20)
				setExpanded(row, !isExpanded(row));
		}
	}

	class GridModelListener implements TableModelListener
	{
		public void tableChanged(TableModelEvent e)
		{
			// A header row event means the model's structure changed: setGridModel resets columns,
			// grouping, sorting and filter. Any other event only rebuilds the rows.
			if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
				setGridModel(fGridModel);
			else
				refresh();
		}
	}

	//------------------------------------------------------------ actions

	/** Adds the actions of a column (view index) to a popup's group: sort, group by, hide. */
	public void addColumnActions(int column, ActionGroup actions)
	{
		// Kept even when out of range, so DecoratorAction finds no column.
		fPopupColumn = column;
		if (column < 0 || column >= getColumnCount())
			return;
		int modelIndex = convertColumnIndexToModel(column);
		actions.addAction(new GridAction("Sort Ascending", GridAction.SORT_ASCENDING, modelIndex));
		actions.addAction(new GridAction("Sort Descending", GridAction.SORT_DESCENDING, modelIndex));
		actions.addAction(new GroupByAction(modelIndex));
		actions.addAction(new GridAction("Hide Column", GridAction.HIDE, modelIndex));
	}

	/** Adds the header's actions: a check item per column to show or hide it; with Shift, also one to show all columns. */
	public void addHeaderActions(int column, boolean singleSelect, ActionGroup actions)
	{
		fPopupColumn = column;
		ActionGroup columns = new ActionGroup();
		for (int i = 0; i < fColumns.size(); i++)
			columns.addAction(new ColumnVisibleAction(((ColumnSettings) fColumns.get(i)).getModelIndex()));
		actions.addAction(columns);
		if (!singleSelect)
			actions.addAction(new GridAction("Show All Columns", GridAction.SHOW_ALL, -1));
	}

	/** An action of the grid on a column (by model index) or on all rows. */
	class GridAction extends BasicAction
	{
		static final int SORT_ASCENDING = 1, SORT_DESCENDING = 2, HIDE = 3, SHOW_ALL = 4, EXPAND_ALL = 5, COLLAPSE_ALL = 6;
		final int code;
		final int modelIndex;

		GridAction(String label, int code, int modelIndex)
		{
			super(label);
			this.code = code;
			this.modelIndex = modelIndex;
		}

		public void actionPerformed(ActionEvent e)
		{
			switch (code)
			{
				case SORT_ASCENDING:
				case SORT_DESCENDING:
					// The action codes 1 and 2 are the sort states ascending and descending.
					sortBy(modelIndex, code);
					break;
				case HIDE:
					setColumnVisible(modelIndex, false);
					break;
				case SHOW_ALL:
					for (int i = 0; i < fColumns.size(); i++)
						setColumnVisible(((ColumnSettings) fColumns.get(i)).getModelIndex(), true);
					break;
				default:
					// EXPAND_ALL expands; COLLAPSE_ALL, and any other code, collapses.
					setAllExpanded(code == EXPAND_ALL);
			}
		}
	}

	/** Groups the rows by a column, or stops grouping by it. */
	class GroupByAction extends StateAction
	{
		final int modelIndex;

		GroupByAction(int modelIndex)
		{
			this.modelIndex = modelIndex;
			setLabel("Group by This Column");
		}

		public boolean isSelected(Object source)
		{
			return fGroupModel.isGrouped(modelIndex);
		}

		public void setSelected(Object source, boolean selected)
		{
			if (selected)
				fGroupModel.addGroup(modelIndex);
			else
				fGroupModel.removeGroup(modelIndex);
		}
	}

	/** Shows or hides a column. */
	class ColumnVisibleAction extends StateAction
	{
		final int modelIndex;

		ColumnVisibleAction(int modelIndex)
		{
			this.modelIndex = modelIndex;
			// The label is read once, when the action is made.
			setLabel(String.valueOf(getColumnByModelIndex(modelIndex).getHeaderValue()));
		}

		public boolean isSelected(Object source)
		{
			return isColumnVisible(modelIndex);
		}

		public void setSelected(Object source, boolean selected)
		{
			setColumnVisible(modelIndex, selected);
		}
	}

	/** Shows or hides the group footers. */
	class FooterAction extends StateAction
	{
		FooterAction()
		{
			setLabel("Group Footers");
		}

		public boolean isSelected(Object source)
		{
			return isFooterVisible();
		}

		public void setSelected(Object source, boolean selected)
		{
			setFooterVisible(selected);
		}
	}

	/** Shows a cell decorator in the footer cells of the popup's column, or removes it. */
	class DecoratorAction extends StateAction
	{
		final CellDecorator decorator;

		DecoratorAction(CellDecorator decorator)
		{
			this.decorator = decorator;
			setLabel(decorator instanceof DefaultGridRenderer ? DefaultGridRenderer.displayName : decorator.getHeader());
		}

		int modelIndex()
		{
			// Outside the columns the action shows unselected and does nothing.
			return fPopupColumn < 0 || fPopupColumn >= getColumnCount() ? -1 : convertColumnIndexToModel(fPopupColumn);
		}

		public boolean isSelected(Object source)
		{
			return modelIndex() != -1 && getCellDecorator(modelIndex()) == decorator;
		}

		public void setSelected(Object source, boolean selected)
		{
			if (modelIndex() != -1)
				setCellDecorator(modelIndex(), selected ? decorator : null);
		}
	}

	/**
	 * The grid's popup menu: the handlers that open it add their groups of actions to it,
	 * and it drops them once it has closed.
	 */
	static class GridPopupMenu extends ActionPopupMenu
	{
		ActionGroup fItems = new ActionGroup();

		public void addGroupMenu(ActionGroup group)
		{
			// Groups add up until the menu closes.
			fItems.addAction(group);
			setAction(fItems);
		}

		public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
		{
			super.popupMenuWillBecomeInvisible(e);
			// Cleared later on the event queue, so the closing menu's items stay in place while
			// the current event finishes.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					fItems = new ActionGroup();
					setAction(fItems);
				}
			});
		}
	}
}
