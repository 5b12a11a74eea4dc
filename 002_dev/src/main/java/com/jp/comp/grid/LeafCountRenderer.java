/*
 * Cell definition that shows how many leaf nodes lie below a tree node, as a right-aligned
 * integer. render ignores the cell value and counts the leaves under node with the recursive
 * countLeaves. formatValue then passes the resulting Integer to the current Format. acceptsType
 * returns true for every class, so inside an AbstractGridRenderer it matches any cell value.
 */
package com.jp.comp.grid;

import java.awt.Component;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Enumeration;

import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;

public class LeafCountRenderer implements CellDefinition
{
	/**
	 * Integer NumberFormat by default; setFormat replaces it, and formatValue uses whichever
	 * Format is set.
	 */
	protected Format format = NumberFormat.getIntegerInstance();
	private final static String label;
	
	static 
	{
		// decodes the string by xor with a repeating five-value key
		char c0[] = "\003+po\022\014!dgF".toCharArray();
		int i = c0.length;
		int j = 0;
		do
		{
			int key;
			switch (j % 5)
			{
				case 0: key = 79; break;
				case 1: key = 78; break;
				case 2: key = 17; break;
				case 3: key = 9; break;
				default: key = 50; break;
			}
			c0[j] = (char) (c0[j] ^ key);
			j++;
		}
		while (j < i);
		label = new String(c0).intern();
	}
	public LeafCountRenderer()
	{
	}
	
	public String getName()
	{
		return label;
	}

	public void setFormat(Format format)
	{
		this.format = format;
	}
	
	public boolean acceptsType(Class cls)
	{
		return true;
	}
	
	/**
	 * Counts the leaf nodes below the given node.
	 */
	public Object render(Component c, DefaultMutableTreeNode node, GroupKey key, JGrid grid, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Boxes the count so formatValue can pass it to Format, which takes an Object.
		return new Integer(countLeaves(node));
	}

	public String formatValue(Object value)
	{
		return format.format(value);
	}

	public int getAlignment()
	{
		return SwingConstants.RIGHT;
	}
	
	/**
	 * A null node, or a node with no children, gives 0, so the node itself is not counted. Each
	 * leaf child adds 1 and each inner child adds its own count. For example, a root with leaf A
	 * and inner node B holding two leaves gives 1 + 2 = 3.
	 */
	public static int countLeaves(DefaultMutableTreeNode parent)
	{
		int flag = AbstractGridRenderer.counter;
		int count = 0;

		if (parent == null || parent.isLeaf())
			return 0;

		Enumeration e = parent.children();
		do
		{
			if (!e.hasMoreElements())
				return count;
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) e.nextElement();
			// Inner children recurse, so the count covers every depth below, not just the direct
			// children.
			if (!child.isLeaf())
			{
				count += countLeaves(child);
				if (flag == 0)
					continue;
			}
			if (child.isLeaf())
				count++;
		}
		while (flag == 0);
		return count;
	}
}
