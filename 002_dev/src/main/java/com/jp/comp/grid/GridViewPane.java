package com.jp.comp.grid;

import com.jp.comp.grid.panel.FilterConditionsPanel;
import com.jp.comp.grid.panel.GridViewToolbarSelectorAction;

import dev.gui.ActionDialog;
import dev.gui.JCDialog;
import dev.gui.actions.BasicAction;
import dev.kit.appshell.actions.ToolbarSelectorAction;
import dev.util.collections.BoundList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * A grid with its views: a tool bar chooses a saved view, saves the grid as a new
 * view, deletes the saved views, edits the columns and the filter, turns the
 * views' filters on or off and filters by the selection. The views are kept in a
 * preferences node, a child node for each.
 */
public class GridViewPane extends JPanel
{
	protected JGrid fGrid;
	/**
	 * GridViewsListener sees every add and remove, so the tool bar selector follows this list.
	 */
	protected BoundList fGridViews = new BoundList(new ArrayList());
	protected Preferences fPreferences;
	protected GridView fSelectedGridView;
	protected GridView fDefaultView;
	protected boolean fApplyFilter = true;
	protected boolean fReloading;
	protected GridViewToolbarSelectorAction fGridViewToolbarSelectorAction;
	protected GridViewAction fGridViewAction;
	protected FilterToggleAction fFilterToggle;
	/**
	 * The Delete Views action runs this listener.
	 */
	protected final GridEventListener fClearListener = new ClearGridViewsAction(this);
	protected final JToolBar fToolBar = new JToolBar();

	public GridViewPane(JGrid grid, Preferences preferences)
	{
		super(new BorderLayout());
		fGrid = grid;
		fPreferences = preferences;
		fGridViewToolbarSelectorAction = new GridViewToolbarSelectorAction(this);
		fGridViews.addContainerListener(new GridViewsListener(this));
		// A snapshot of the grid as the pane receives it; it stays at index 0, which
		// storeGridViews skips, so it is never written.
		fDefaultView = grid.createGridView("Default");
		fGridViewAction = new GridViewAction(this);
		fFilterToggle = new FilterToggleAction(this);
		BasicAction save = new PaneAction("Save View...", PaneAction.SAVE);
		BasicAction columns = new PaneAction("Columns...", PaneAction.COLUMNS);
		BasicAction filter = new PaneAction("Filter...", PaneAction.FILTER);
		BasicAction clear = new PaneAction("Delete Views", PaneAction.CLEAR);
		fToolBar.setFloatable(false);
		fToolBar.add((Component) fGridViewToolbarSelectorAction.getValue(ToolbarSelectorAction.TOOLBAR_COMPONENT));
		fToolBar.add(new JButton(save));
		fToolBar.add(new JButton(clear));
		fToolBar.addSeparator();
		fToolBar.add(new JButton(columns));
		fToolBar.add(new JButton(filter));
		fToolBar.add(new JToggleButton(fFilterToggle));
		fToolBar.add(new JButton(fGridViewAction));
		grid.fGridViewConfigActionGroup.addAction(save);
		grid.fGridViewConfigActionGroup.addAction(columns);
		grid.fGridViewConfigActionGroup.addAction(filter);
		grid.fGridViewConfigActionGroup.addAction(fFilterToggle);
		grid.fGridViewConfigActionGroup.addAction(clear);
		// Each selection change updates the state of the filter-by-selection action.
		grid.getSelectionModel().addListSelectionListener(e -> fGridViewAction.updateState(this));
		add(fToolBar, BorderLayout.NORTH);
		add(new JScrollPane(grid), BorderLayout.CENTER);
		// Reloading ends by applying the default view to the grid.
		reloadGridViews();
	}

	public JGrid getGrid()
	{
		return fGrid;
	}

	public List getGridViews()
	{
		return fGridViews;
	}

	/** The preferences node of the views, made again if it was removed. */
	protected Preferences preferences()
	{
		try
		{
			// nodeExists("") is false once the node was removed; it is then made again at the same
			// path, in the user or system tree as before. If the store fails, the old node is
			// kept.
			if (!fPreferences.nodeExists(""))
				fPreferences = (fPreferences.isUserNode() ? Preferences.userRoot() : Preferences.systemRoot()).node(fPreferences.absolutePath());
		}
		catch (BackingStoreException e)
		{
		}
		return fPreferences;
	}

	/** Reads the views again: the default view (the grid as the pane found it) and the saved ones; applies the default. */
	public void reloadGridViews()
	{
		// setGridView does nothing while this is set, so the views added here are not applied;
		// only the default is applied, once, after the flag is cleared.
		fReloading = true;
		try
		{
			fGridViews.clear();
			fGridViews.add(fDefaultView);
			Preferences node = preferences();
			String[] names = node.childrenNames();
			// storeGridViews names the nodes by position with four digits, "0001", "0002", ..., so
			// sorting the names gives back the saved order.
			Arrays.sort(names);
			for (int i = 0; i < names.length; i++)
				fGridViews.add(GridView.load(node.node(names[i]), fGrid));
		}
		catch (BackingStoreException e)
		{
			// The views read before the failure stay in the list.
			JCDialog.error(this, e.getMessage());
		}
		finally
		{
			fReloading = false;
		}
		selectGridView(fDefaultView);
	}

	/** Saves the grid as it is now as a new view. */
	public GridView saveGridView(String name)
	{
		GridView view = fGrid.createGridView(name);
		// The new view is not applied as it is added; selectGridView applies it after it is
		// stored.
		fReloading = true;
		try
		{
			fGridViews.add(view);
		}
		finally
		{
			fReloading = false;
		}
		storeGridViews();
		selectGridView(view);
		return view;
	}

	/** Writes the views, all but the default one, to the preferences. */
	protected void storeGridViews()
	{
		try
		{
			Preferences node = preferences();
			String[] names = node.childrenNames();
			for (int i = 0; i < names.length; i++)
				node.node(names[i]).removeNode();
			// Index 0 is the default view.
			for (int i = 1; i < fGridViews.size(); i++)
				((GridView) fGridViews.get(i)).store(node.node(String.format("%04d", new Object[] { new Integer(i) })));
			// Pushes the changes to the backing store now instead of whenever the preferences
			// choose.
			node.flush();
		}
		catch (BackingStoreException e)
		{
			JCDialog.error(this, e.getMessage());
		}
	}

	/** Sets the grid as the view says, with the view's filter if asked and the view's filter is on. */
	public void applyGridView(GridView view, boolean applyFilter)
	{
		// The filter is applied only if both the caller and the view ask for it; the pane's toggle
		// sets every view's flag.
		fGrid.applyGridView(view, applyFilter && view.isApplyFilter());
	}

	/** Chooses a view in the tool bar, which applies it. */
	public void selectGridView(GridView view)
	{
		fGridViewToolbarSelectorAction.setSelectedValue(view);
		// The view is applied here only when it is not the current one, so choosing the current
		// view again does nothing.
		if (fSelectedGridView != view)
			setGridView(view);
	}

	/** Applies a view that was chosen. */
	public void setGridView(GridView view)
	{
		// null, when nothing is chosen, and views met during a reload are ignored.
		if (fReloading || view == null)
			return;
		fSelectedGridView = view;
		applyGridView(view, true);
		fFilterToggle.update(this);
	}

	public GridView getCurrentView()
	{
		return fSelectedGridView;
	}

	/** The selected row of the grid, which filtering by the selection uses. */
	public Object getSelection()
	{
		return fGrid.getSelectedNode();
	}

	/** The views' filters are applied with them. */
	public boolean isToggleSelected()
	{
		return fApplyFilter;
	}

	public void setToggleSelected(boolean selected)
	{
		fApplyFilter = selected;
		// Every listed view takes the flag, and GridViewsListener gives it to views added later.
		for (int i = 0; i < fGridViews.size(); i++)
			((GridView) fGridViews.get(i)).setApplyFilter(selected);
		// Off clears the grid's filter; on applies the whole current view again, its columns,
		// grouping and sorting as well as its filter.
		if (!selected)
			fGrid.setFilter(null);
		else if (fSelectedGridView != null)
			applyGridView(fSelectedGridView, true);
	}

	/** Edits which columns show, in a dialog. */
	public void editColumns()
	{
		GridColumnsPane pane = new GridColumnsPane(fGrid);
		// The columns pane works on copies, so the grid changes only on OK.
		if (ActionDialog.showDialog(this, "Columns", pane) == JCDialog.RESULT_OK)
			pane.save();
	}

	/** Edits the conditions of the grid's filter, in a dialog. */
	public void editFilter()
	{
		FilterConditionsPanel panel = new FilterConditionsPanel();
		// The panel edits the filter of a snapshot; only on OK does the grid take that filter and
		// build its rows again.
		GridView view = fGrid.createGridView(null);
		panel.setFilterOwner(fGrid, view, null);
		panel.loadConditions();
		panel.setPreferredSize(new java.awt.Dimension(480, 240));
		if (ActionDialog.showDialog(this, "Filter", panel) == JCDialog.RESULT_OK)
		{
			panel.saveConditions();
			fGrid.setFilter(view.getFilter());
		}
	}

	/** An action of the pane's tool bar and of the grid's view menu. */
	class PaneAction extends BasicAction
	{
		static final int SAVE = 0, COLUMNS = 1, FILTER = 2, CLEAR = 3;
		final int code;

		PaneAction(String label, int code)
		{
			super(label);
			this.code = code;
		}

		public void actionPerformed(ActionEvent e)
		{
			switch (code)
			{
				case SAVE:
					String name = JOptionPane.showInputDialog(GridViewPane.this, "Name of the view:");
					// Cancel gives null and blank names are ignored; a name already in use makes a
					// second view with that name.
					if (name != null && name.trim().length() > 0)
						saveGridView(name.trim());
					break;
				case COLUMNS:
					editColumns();
					break;
				case FILTER:
					editFilter();
					break;
				default:
					// CLEAR, and any other code, runs the clear listener.
					fClearListener.onEvent();
			}
		}
	}
}
