/*
 * Combo box that lists a grid's column settings, naming each item through ColumnNameRenderer,
 * which reads header text from the grid. The grid should be set before the list is drawn, and the
 * columns before a column is selected by model index.
 */
package com.jp.comp.grid;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ColumnComboBox extends JComboBox
{
	protected JGrid grid;
	protected List columns;

	public ColumnComboBox() {
        this(null);
    }

	public ColumnComboBox(JGrid grid)
	{
		super();
		setGrid(grid);
		setRenderer(new ColumnNameRenderer(this));
		new ColumnListCellRenderer(this,this);
	}
	
	public void setGrid(JGrid grid)
	{
		this.grid=grid;
	}
	
	public void setColumns(List columnSettings)
	{
		// The list is kept alongside the combo model so that setSelectedModelIndex can search it;
		// the model gets its own Vector of the same items.
		columns=columnSettings;
		setModel(new DefaultComboBoxModel(new Vector(columnSettings)));
	}
	
	public ColumnSettings getSelectedColumn()
	{
		return (ColumnSettings) getSelectedItem();
	}
	
	/**
	 * Requires setColumns to have been called, since columns is null until then; when no entry
	 * matches, the selection is cleared.
	 */
	public void setSelectedModelIndex(int model)
	{
		int index=columns.indexOf(new Integer(model));
		if (index!=-1)
			setSelectedIndex(index);
		else
			setSelectedItem(null);
	}

    public static int counter;
	
}
