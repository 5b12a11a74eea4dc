/*
 * Lets the user move a grid's columns between a shown list and a hidden list, then write the
 * result back. refresh takes a GridView from the grid into current, and fill splits current's
 * ColumnSettings into the two list models by visibility. The hide and show buttons flip the
 * visibility of the selected entries and refill. save hands current's columns to the grid, reset
 * reads them again, and hasChanges compares each entry with the grid's visibility.
 */
package com.jp.comp.grid;

import com.jp.comp.grid.panel.AbstractGridPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Edits which columns of a grid show: the shown columns and the hidden ones, with
 * buttons that move the selected columns between them. Save sets the grid so.
 */
public class GridColumnsPane extends AbstractGridPanel
{
	protected final DefaultListModel shownModel = new DefaultListModel();
	protected final DefaultListModel hiddenModel = new DefaultListModel();
	protected final JList shownList = new JList(shownModel);
	protected final JList hiddenList = new JList(hiddenModel);
	protected final JButton hideButton = new JButton("Hide >");
	protected final JButton showButton = new JButton("< Show");

	public GridColumnsPane(JGrid grid)
	{
		super.setLayout(new BorderLayout(6, 6));
		setGrid(grid);
		shownList.setCellRenderer(new HeaderRenderer());
		hiddenList.setCellRenderer(new HeaderRenderer());
		hideButton.addActionListener(new HideColumnsListener(this));
		showButton.addActionListener(new ShowColumnsListener(this));
		JPanel lists = new JPanel(new GridLayout(1, 2, 6, 0));
		lists.add(titled(new JScrollPane(shownList), "Shown columns"));
		lists.add(titled(new JScrollPane(hiddenList), "Hidden columns"));
		JPanel buttons = new JPanel();
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.Y_AXIS));
		buttons.add(Box.createVerticalGlue());
		buttons.add(hideButton);
		buttons.add(showButton);
		buttons.add(Box.createVerticalGlue());
		add(lists, BorderLayout.CENTER);
		add(buttons, BorderLayout.EAST);
		setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		refresh();
	}

	static Component titled(JScrollPane pane, String title)
	{
		pane.setBorder(BorderFactory.createTitledBorder(title));
		return pane;
	}

	/** Takes the grid's columns as they are now. */
	public void refresh()
	{
		// setCurrent must come before fill, because fill reads current.
		setCurrent(grid.createGridView(null));
		fill();
	}

	protected void fill()
	{
		shownModel.clear();
		hiddenModel.clear();
		// Each column goes into exactly one of the two lists and keeps its order from the view.
		List columns = current.getColumns();
		for (int i = 0; i < columns.size(); i++)
			(((ColumnSettings) columns.get(i)).getVisible() ? shownModel : hiddenModel).addElement(columns.get(i));
	}

	void hideColumns()
	{
		move(shownList, false);
	}

	void showColumns()
	{
		move(hiddenList, true);
	}

	protected void move(JList list, boolean visible)
	{
		// The selected ColumnSettings are changed in place, so the change lives in current until
		// save. Refilling the models drops the list selection.
		Object[] selected = list.getSelectedValues();
		for (int i = 0; i < selected.length; i++)
			((ColumnSettings) selected[i]).setVisible(visible);
		fill();
	}

	public void save()
	{
		grid.applyColumns(current.getColumns());
	}

	public void reset()
	{
		refresh();
	}

	public boolean hasChanges()
	{
		// True as soon as one column's visibility in current differs from the grid's. Order and
		// width are not compared.
		List columns = current.getColumns();
		for (int i = 0; i < columns.size(); i++)
		{
			ColumnSettings cs = (ColumnSettings) columns.get(i);
			if (cs.getVisible() != grid.isColumnVisible(cs.getModelIndex()))
				return true;
		}
		return false;
	}

	/** Shows a column by its header. */
	class HeaderRenderer extends DefaultListCellRenderer
	{
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// The super call keeps the list's selection colors. The text is the header of the grid
			// column found by the entry's model index.
			setText(String.valueOf(grid.getColumnByModelIndex(((ColumnSettings) value).getModelIndex()).getHeaderValue()));
			return this;
		}
	}
}
