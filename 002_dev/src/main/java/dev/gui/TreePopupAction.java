/*
 * For a popup on an enabled tree, focuses it and selects the path closest to the point, replacing
 * any existing selection; failures, such as a source that is not a JTree, are printed to stderr.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class TreePopupAction extends PopupAction
{
	@Override
	public void invoke(Component source, JPopupMenu menu, Point pt)
	{
		try
		{
			JTree tree = (JTree)source;
			if (tree.isEnabled())
			{
				tree.requestFocus();
				TreePath hit = tree.getClosestPathForLocation(pt.x, pt.y);
				tree.setSelectionPath(hit);
			}
		}
		catch (Throwable ex)
		{
			ex.printStackTrace(System.err);
		}
	}
}
