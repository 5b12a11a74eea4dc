/*
 * Action of a grid view pane that applies the grid's current selection, enabled only while the
 * pane has a selection.
 */
package com.jp.comp.grid;

import dev.kit.appshell.actions.UpdatableBasicAction;

class GridViewAction extends UpdatableBasicAction
{
	private final GridViewPane view;
	private static final String[] labels=new String[]{
			"",
			"",
			"",
	};
	
	GridViewAction(GridViewPane view)
	{
		this.view=view;
		setLabel(labels[2]);
		setDescription(labels[0]);
		putValue(labels[1],Boolean.TRUE);
		// These calls come after the label set from the labels array, so the label and hint from
		// ActionTexts are the ones kept.
		setLabel(ActionTexts.LABEL);
		setHint(ActionTexts.HINT);
	}
	
	public void performAction(Object source,String command)
	{
		view.fGrid.applyToSelection();
	}

	/**
	 * Called to refresh the enabled state, so the action turns off whenever the pane's selection
	 * is null.
	 */
	public void updateState(Object source)
	{
		setEnabled(view.getSelection()!=null);
	}
}
