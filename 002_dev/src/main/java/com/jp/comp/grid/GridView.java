package com.jp.comp.grid;

import com.jp.comp.grid.filter.FilterCondition;
import com.jp.comp.grid.filter.GridFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * A named setting of a grid: its columns (order, width, visibility), grouping,
 * sorting and filter. It is kept in preferences and applied to the grid again.
 */
public class GridView
{
	protected String fName;
	protected List fColumns = new SearchableList();
	protected List fGroups = new ArrayList();
	protected List fSortKeys = new ArrayList();
	protected GridFilter fFilter = new GridFilter();
	protected boolean fApplyFilter = true;
	protected boolean fSelectable = true;

	public GridView(String name)
	{
		fName = name;
	}

	public String getName() { return fName; }

	/** The ColumnSettings of the columns in their order, hidden ones included. */
	public List getColumns() { return fColumns; }

	/** The model indexes (Integer) of the columns that the rows are grouped by. */
	public List getGroups() { return fGroups; }

	/** The sorted columns, each an int[] { model index, sort state (1 ascending, 2 descending) }. */
	public List getSortKeys() { return fSortKeys; }

	public GridFilter getFilter() { return fFilter; }

	public void setFilter(GridFilter filter) { fFilter = filter; }

	/** Applying the view applies its filter too. */
	public boolean isApplyFilter() { return fApplyFilter; }

	public void setApplyFilter(boolean applyFilter) { fApplyFilter = applyFilter; }

	/** The view is offered for choice. */
	public boolean isSelectable() { return fSelectable; }

	public String toString() { return fName; }

	/** Writes the view to a preferences node. */
	public void store(Preferences node)
	{
		// Columns are written as modelIndex:width:visible joined by ';', e.g.
		// "2:75:true;0:40:false"; groups as "3;1", sort keys as "2:1;0:2".
		node.put("name", fName);
		StringBuffer columns = new StringBuffer();
		for (int i = 0; i < fColumns.size(); i++)
		{
			ColumnSettings cs = (ColumnSettings) fColumns.get(i);
			columns.append(i > 0 ? ";" : "").append(cs.getModelIndex()).append(':').append(cs.getWidth()).append(':').append(cs.getVisible());
		}
		node.put("columns", columns.toString());
		node.put("groups", join(fGroups));
		List sort = new ArrayList();
		for (int i = 0; i < fSortKeys.size(); i++)
			sort.add(((int[]) fSortKeys.get(i))[0] + ":" + ((int[]) fSortKeys.get(i))[1]);
		node.put("sort", join(sort));
		node.putBoolean("matchAll", fFilter.isMatchAll());
		// load reads exactly this many conditions; a null value is not written and loads back as
		// null.
		node.putInt("conditions", fFilter.getConditions().size());
		for (int i = 0; i < fFilter.getConditions().size(); i++)
		{
			FilterCondition condition = (FilterCondition) fFilter.getConditions().get(i);
			node.putInt("condition." + i + ".column", condition.getColumnModelIndex());
			// The operator is kept by its method name, which load looks up again in the grid's
			// filter support.
			node.put("condition." + i + ".operator", condition.getOperator().getMethod());
			if (condition.getValue() != null)
				node.put("condition." + i + ".value", condition.getValue());
		}
	}

	/** Reads a view that store wrote, for a grid whose filter support knows the operators. */
	public static GridView load(Preferences node, JGrid grid) throws BackingStoreException
	{
		// The node's own name is used when no name was stored.
		GridView view = new GridView(node.get("name", node.name()));
		// An empty string splits into one empty entry, which the loop skips.
		String[] columns = node.get("columns", "").split(";");
		for (int i = 0; i < columns.length; i++)
		{
			if (columns[i].length() == 0)
				continue;
			String[] parts = columns[i].split(":");
			// Each entry needs three parts with whole numbers first; a short or non-numeric entry
			// throws and ends the load.
			ColumnSettings cs = new ColumnSettings(Integer.parseInt(parts[0]));
			cs.width = Integer.parseInt(parts[1]);
			// Anything but "true", in any case, reads as hidden.
			cs.setVisible(Boolean.valueOf(parts[2]).booleanValue());
			view.fColumns.add(cs);
		}
		String[] groups = node.get("groups", "").split(";");
		for (int i = 0; i < groups.length; i++)
			if (groups[i].length() > 0)
				view.fGroups.add(Integer.valueOf(groups[i]));
		String[] sort = node.get("sort", "").split(";");
		for (int i = 0; i < sort.length; i++)
			if (sort[i].length() > 0)
				view.fSortKeys.add(new int[] { Integer.parseInt(sort[i].split(":")[0]), Integer.parseInt(sort[i].split(":")[1]) });
		view.fFilter.setMatchAll(node.getBoolean("matchAll", true));
		// The stored count bounds the loop; it is 0 when no count was written.
		for (int i = 0; i < node.getInt("conditions", 0); i++)
		{
			FilterCondition condition = new FilterCondition();
			condition.setColumnModelIndex(node.getInt("condition." + i + ".column", 0));
			condition.setOperator(grid.getFilterSupport().getOperator(grid.getFilterDataType(condition.getColumnModelIndex()),
					node.get("condition." + i + ".operator", "")));
			condition.setValue(node.get("condition." + i + ".value", null));
			// A condition whose operator the filter support does not know for the column's data
			// type is dropped.
			if (condition.getOperator() != null)
				view.fFilter.addCondition(condition);
		}
		return view;
	}

	/**
	 * Joins the elements' text with ';'; an empty list gives an empty string.
	 */
	static String join(List values)
	{
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < values.size(); i++)
			result.append(i > 0 ? ";" : "").append(values.get(i));
		return result.toString();
	}
}
