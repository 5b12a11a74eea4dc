/*
 * Contract for one kind of cell value: a name, a settable Format, a class test, a value
 * computation, a horizontal alignment and text formatting; AbstractGridRenderer picks one by
 * acceptsType.
 */
package com.jp.comp.grid;

import java.awt.Component;
import java.text.Format;

import javax.swing.tree.DefaultMutableTreeNode;

public interface CellDefinition
{
	public String getName();
	public void setFormat(Format format);
	public boolean acceptsType(Class cls);
	public Object getValue(Component c, DefaultMutableTreeNode node, GroupKey key, JGrid grid, Object value, boolean isSelected, boolean hasfocus, int row, int column);
	public int getAlignment();
	public String formatValue(Object value);
}
