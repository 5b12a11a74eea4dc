/*
 * Base cell decorator that keeps a list of CellDefinition objects and uses the one matching a cell
 * value's class to set a JLabel's alignment and text. decorate reads the value from the grid model
 * at the model row of row info 0 and at the column's model index. It finds a definition through
 * the list's indexOf, which matches a Class by acceptsType. It then runs computeValue,
 * transformValue, the definition's formatValue and the string decorate, in that order. Subclasses
 * supply getName and can override the protected steps; the text produced is the name, a fixed
 * separator and the formatted value.
 */
package com.jp.comp.grid;

import dev.gui.actions.BasicAction;

import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;

public abstract class AbstractGridRenderer implements CellDecorator
{
	/**
	 * RendererList with this renderer as owner; its indexOf matches a CellDefinition by equals, a
	 * Class by acceptsType and a String by getName, and accepts, decorate and findRenderer depend
	 * on that.
	 */
	protected List renderers = new RendererList(this);
	/**
	 * Static value shared with RendererList and LeafCountRenderer, whose loops read it.
	 */
	public static int counter;
	/**
	 * Text placed between getName() and the formatted value by decorate(String, ...); assigned
	 * once by the static initializer.
	 */
	private final static String separator;
	
	public AbstractGridRenderer()
	{
	}

	public String getHeader()
	{
		return getName();
	}
	
	public boolean isEnabled()
	{
		return true;
	}

	public boolean accepts(Class cls)
	{
		// True when the list's indexOf finds a definition whose acceptsType takes the class.
		return renderers.indexOf(cls) != -1;
	}

	public void decorate(Component c, DefaultMutableTreeNode node, GroupKey key, JGrid grid, Object value, boolean isSelected, boolean hasfocus, int row, int column)
	{
		int flag = counter;
		// Converts the view column to the model column, so a moved column still reads its own
		// model value; computeValue receives this index as its column.
		int modelIndex = grid.getColumnModel().getColumn(column).getModelIndex();
		done:
		{
			// With no row info at index 0 there is no model row to read, so a JLabel gets empty
			// text; with counter at zero the block is then left.
			if (grid.getRowInfo(0) == null)
			{
				if (!(c instanceof JLabel))
					break done;
				((JLabel) c).setText(null);
				if (flag == 0)
					break done;
			}
			// The value is read from the model row of row info 0, not from the row argument; a
			// null value clears a JLabel's text as above.
			Object cellValue = grid.getGridModel().getValueAt(grid.getRowInfo(0).getModelRow(), modelIndex);
			if (cellValue == null)
			{
				if (!(c instanceof JLabel))
					break done;
				((JLabel) c).setText(null);
				if (flag == 0)
					break done;
			}
			Class cls = cellValue.getClass();
			if (accepts(cls))
			{
				// indexOf(cls) finds the definition by the same acceptsType match that accepts
				// used.
				CellDefinition cellDef = (CellDefinition) renderers.get(renderers.indexOf(cls));
				// Alignment and text are set only on a JLabel; other components are left
				// unchanged.
				if (c instanceof JLabel)
				{
					applyAlignment(c, cellDef, cls);

					// modelIndex, not the view column, is passed on as the column.
					Object val = computeValue(c, node, key, grid, value, isSelected, hasfocus, row, modelIndex, cellDef, cls);
					((JLabel) c).setText(formatValue(val, node, key, grid, cellDef, cls));
				}
			}
		}
		if (BasicAction.counter != 0)
		{
			flag++;
			counter = flag;
		}
	}
	
	/**
	 * Hook for subclasses; by default it copies the definition's alignment, such as
	 * SwingConstants.RIGHT for LeafCountRenderer. The component must be a JLabel.
	 */
	protected void applyAlignment(Component c, CellDefinition cellDef, Class cls)
	{
		((JLabel) c).setHorizontalAlignment(cellDef.getAlignment());
	}
	
	/**
	 * By default it delegates to the definition's render; for LeafCountRenderer that yields the
	 * leaf count under node.
	 */
	public Object computeValue(Component c, DefaultMutableTreeNode node, GroupKey key, JGrid grid, Object value, boolean isSelected, boolean hasfocus, int row, int column,
			CellDefinition cellDef, Class cls)
	{
		return cellDef.render(c, node, key, grid, value, isSelected, hasfocus, row, column);
	}

	/**
	 * transformValue may replace the value, a non-null result is formatted by the definition, and
	 * decorate(String, ...) adds the name prefix. A null transformed value leaves text null, so
	 * the prefix is followed by the word null from string concatenation.
	 */
	protected String formatValue(Object value, DefaultMutableTreeNode node, GroupKey key, JGrid grid,
			CellDefinition cellDef, Class cls)
	{
		int flag = counter;
		Object val = null;
		String text = null;
		
		val = transformValue(value, node, key, grid, cellDef, cls);
		if (val != null)
			text = cellDef.formatValue(val);

		String result = decorate(text, node, key, grid, cellDef, cls);
		if (flag != 0)
			BasicAction.counter++;
		return result;
	}

	/**
	 * Identity by default; override it to map the computed value before it is formatted.
	 */
	protected Object transformValue(Object value, DefaultMutableTreeNode node, GroupKey key, JGrid grid, CellDefinition cellDef, Class cls)
	{
		return value;
	}
	
	/**
	 * String concatenation turns a null val into the text null.
	 */
	protected String decorate(String val, DefaultMutableTreeNode node, GroupKey key, JGrid grid, CellDefinition cellDef, Class cls)
	{
		return getName() + separator + val;
	}
	
	/**
	 * Null is ignored, and so is a definition that RendererList.indexOf already finds by equals.
	 */
	public void addRenderer(CellDefinition def)
	{
		if (def != null && renderers.indexOf(def) == -1)
			renderers.add(def);
	}
	
	public void removeRenderer(CellDefinition def)
	{
		if (def != null)
			renderers.remove(def);
	}
	
	/**
	 * Returns the live list, so changes made by callers affect matching in this renderer.
	 */
	public List getRenderers()
	{
		return renderers;
	}
	
	/**
	 * Looks up by name through RendererList.indexOf; returns null when no definition's getName
	 * equals key.
	 */
	public CellDefinition findRenderer(String key)
	{
		int index;
		if ((index = renderers.indexOf(key)) == -1)
			return null;
		
		return (CellDefinition) renderers.get(index);
	}
	
	/**
	 * Runs once at class load, before any instance can read separator.
	 */
	static 
	{
		// decodes the string by xor with a repeating five-value key
		char c0[] = "*9".toCharArray();
		int i = c0.length;
		int j = 0;
		do
		{
			int key;
			switch (j % 5)
			{
				case 0: key = 16; break;
				case 1: key = 25; break;
				case 2: key = 49; break;
				case 3: key = 117; break;
				default: key = 68; break;
			}
			c0[j] = (char) (c0[j] ^ key);
			j++;
		}
		while (j < i);
		separator = new String(c0).intern();
	}
}
