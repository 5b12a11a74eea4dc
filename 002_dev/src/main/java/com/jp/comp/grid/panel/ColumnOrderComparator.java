/*
 * Orders column settings by their position in the column list of the panel's current view.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ColumnSettings;

import java.util.Comparator;

class ColumnOrderComparator implements Comparator {
	private final AbstractGridPanel panel;

	ColumnOrderComparator(AbstractGridPanel pPanel) {
		panel = pPanel;
	}

	public boolean equals(Object obj) {
		return false;
	}

	public int compare(Object col1, Object col2) {
		ColumnSettings settings1 = (ColumnSettings) col1;
		ColumnSettings settings2 = (ColumnSettings) col2;
		// Positions are looked up on every call, so the panel's current view must be set; settings
		// missing from the view get -1 and sort first.
		int modelIndex1 = panel.current.getColumns().indexOf(
				settings1);
		int modelIndex2 = panel.current.getColumns().indexOf(
				settings2);
		return modelIndex1 != modelIndex2 ? modelIndex1 < modelIndex2 ? -1 : 1
				: 0;
	}
}
