/*
 * Contract for per-column cell decorators: a name and header, an enabled flag, a class test, and
 * render, which StyledTableCellRenderer calls for each cell.
 */
package com.jp.comp.grid;

import java.awt.Component;

import javax.swing.tree.DefaultMutableTreeNode;

public interface CellDecorator
{
	public String getName();
	public String getHeader();
	public boolean isEnabled();
	public boolean accepts(Class cls);
	public void render(Component c, DefaultMutableTreeNode node, GroupKey key, JGrid grid, 
			Object value, boolean isSelected, boolean hasfocus, int row, int column);	
}
