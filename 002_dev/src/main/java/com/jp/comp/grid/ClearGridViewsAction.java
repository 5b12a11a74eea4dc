/*
 * Grid event listener that resets a GridViewPane's views after a Yes answer in a confirmation
 * dialog. It applies the first grid view, deletes the pane's preferences node, reloads the views
 * and selects the first view again. It reads and writes the pane's fields directly, so it depends
 * on being in the same package.
 */
package com.jp.comp.grid;

import dev.gui.JCDialog;

import javax.swing.JOptionPane;

class ClearGridViewsAction implements GridEventListener
{
	private final GridViewPane view;
	private final static String confirmMessage;

	ClearGridViewsAction(GridViewPane v)
	{
		view = v;
	}
	
	public void onEvent()
	{
		// Any answer other than Yes, including closing the dialog, leaves everything unchanged.
		if (JOptionPane.showConfirmDialog(JOptionPane.getFrameForComponent(view), confirmMessage, JCDialog.getMessageTitle(view), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return;
		
		if (view.fGridViews.size() != 0)
			view.applyGridView((GridView) view.fGridViews.get(0), true);
		// Any failure while removing the preferences node is swallowed, so the reload below still
		// runs.
		if (view.fPreferences != null)
		{
			try { view.fPreferences.removeNode(); }
        	catch (Exception e) { }
		}
       
		// The selection is cleared both before and after reloadGridViews, so selectGridView starts
		// with no selection whatever the reload sets.
		view.fSelectedGridView = null;
		view.reloadGridViews();
		view.fSelectedGridView = null;
		if (view.fGridViews.size() != 0)
			view.selectGridView((GridView) view.fGridViews.get(0));
	}

	static
	{
		// decodes the string by xor with a repeating five-value key
		char c0[] = "f`w^\010G%zW\020\002vzM\031F%|I\025F%mR\031Uv$".toCharArray();
		int i = c0.length;
		int j = 0;
		do
		{
			int key;
			switch (j % 5)
			{
				case 0: key = 34; break;
				case 1: key = 5; break;
				case 2: key = 27; break;
				case 3: key = 59; break;
				default: key = 124; break;
			}
			c0[j] = (char) (c0[j] ^ key);
			j++;
		}
		while (j < i);
		confirmMessage = new String(c0).intern();
	}
}
