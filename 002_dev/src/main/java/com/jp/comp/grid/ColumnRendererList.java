/*
 * List of CellDecorator objects whose indexOf matches by name, given either another CellDecorator
 * or a plain String name; other argument types give -1.
 */
package com.jp.comp.grid;

import java.util.ArrayList;

class ColumnRendererList extends ArrayList
{
	private final JGrid grid;

	ColumnRendererList(JGrid grid)
	{
		this.grid = grid;
	}
	
	public int indexOf(Object obj)
	{
		
		int i = 0;
		do
		{
			if (i >= size())
				break;
			// Each element is cast to CellDecorator, so the list must hold only CellDecorator
			// objects.
			if (obj instanceof CellDecorator && ((CellDecorator) get(i)).getName().equals(((CellDecorator) obj).getName()) ||
					obj instanceof String && ((CellDecorator) get(i)).getName().equals(obj))
			{
				return i;
			}
			i++;
		}
		while (! (JGrid.loopFlag));
		return -1;
	}
}
