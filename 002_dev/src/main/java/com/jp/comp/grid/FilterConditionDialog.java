package com.jp.comp.grid;

import com.jp.comp.grid.filter.FilterCondition;

import dev.gui.ActionDialog;
import dev.gui.JCDialog;

import java.awt.Component;

/**
 * A dialog that edits a filter condition of a grid.
 */
public class FilterConditionDialog
{
	/**
	 * Edits a condition, or a new one if it is null; the value must pass the
	 * operator's validator. Returns the condition, or null if the dialog was cancelled.
	 */
	public static FilterCondition showDialog(Component owner, FilterCondition condition, String title, JGrid grid, Object context)
	{
		// The panel is built without Apply and Reset, so Enter in the value field does not apply a
		// filter to the grid.
		FilterPanel panel = new FilterPanel(grid, false);
		if (condition != null)
			panel.setCondition(condition);
		if (ActionDialog.showDialog(owner, title, panel) != JCDialog.RESULT_OK)
			return null;
		// A given condition is edited in place and returned; only a null condition leads to a new
		// object.
		FilterCondition result = condition != null ? condition : new FilterCondition();
		panel.fill(result);
		return result;
	}
}
