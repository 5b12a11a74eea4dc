/*
 * For a popup on an enabled list, focuses the list and selects the single index that
 * locationToIndex finds for the point; any failure, such as a source that is not a JList, is
 * printed to stderr.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JList;
import javax.swing.JPopupMenu;

public class ListPopupAction extends PopupAction
{
	@Override
	public void invoke(Component source, JPopupMenu menu, Point pt)
	{
		try
		{
			JList list = (JList)source;
			if (list.isEnabled())
			{
				list.requestFocus();
				int index = list.locationToIndex(pt);
				list.getSelectionModel().setSelectionInterval(index, index);
			}
		}
		catch (Throwable ex)
		{
			ex.printStackTrace(System.err);
		}
	}
}
