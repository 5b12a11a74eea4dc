/*
 * Toolbar combo action that switches the grid view pane to whichever view is picked. Adding and
 * removing items through the silent methods sets fFreezeListener first, so actionPerformed ignores
 * any events fired while the list changes and the pane keeps its current view.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.GridView;
import com.jp.comp.grid.GridViewPane;

import dev.kit.appshell.actions.ToolbarSelectorAction;

import java.awt.event.ActionEvent;

public class GridViewToolbarSelectorAction extends ToolbarSelectorAction{
	protected GridViewPane fGridViewPane;
	protected boolean fFreezeListener;
	private static final String label;
	static final long serialVersionUID=5897842574907264036L;

	// XOR-decoded label text
	static
	{
		// The label is built by XORing every character with one of five keys, picked by position
		// modulo 5.
		char[] chars="\022m\024\005\013".toCharArray();
		for(int i=0;i<chars.length;i++)
		{
			int key;
			switch(i%5)
			{
			case 0: key=68; break;
			case 1: key=4; break;
			case 2: key=113; break;
			case 3: key=114; break;
			default: key=49; break;
			}
			chars[i]=(char)(chars[i]^key);
		}
		label=new String(chars).intern();
	}

	public GridViewToolbarSelectorAction(GridViewPane pGridViewPane)
	{
		fGridViewPane=pGridViewPane;
		getLabel().setText(label);
	}

	public GridView getSelectedValue()
	{
		return (GridView)getComboBox().getSelectedItem();
	}

	public void setSelectedValue(GridView pGridView)
	{
		getComboBox().setSelectedItem(pGridView);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Skipped during a silent add or remove, so changing the list does not switch the view.
		if(fFreezeListener)return;
		fGridViewPane.setGridView(getSelectedValue());
	}

	public void addItemSilently(GridView pItem)
	{
		fFreezeListener=true;
		try
		{
			getComboBox().addItem(pItem);
		}
		finally
		{
			// Reset in finally so that an exception from the combo cannot leave the listener
			// frozen.
			fFreezeListener=false;
		}
	}

	public void removeItemSilently(GridView pItem)
	{
		fFreezeListener=true;
		try
		{
			getComboBox().removeItem(pItem);
		}
		finally
		{
			fFreezeListener=false;
		}
	}
}
