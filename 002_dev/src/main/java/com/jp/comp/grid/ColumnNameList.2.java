/*
 * List of ValueProvider objects whose indexOf matches by name, given either another ValueProvider
 * or a plain String name; other argument types give -1.
 */
package com.jp.comp.grid;

import java.util.ArrayList;

class ColumnNameList extends ArrayList
{
	private final JGrid grid;
	
	ColumnNameList(JGrid grid)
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
			// Each element is cast to ValueProvider, so the list must hold only ValueProvider
			// objects.
			if (obj instanceof ValueProvider && ((ValueProvider) get(i)).getName().equals(((ValueProvider) obj).getName()) ||
					obj instanceof String && ((ValueProvider) get(i)).getName().equals(obj))
			{
				return i;
			}
			i++;
		}
		while (! (JGrid.loopFlag));
		return -1;
	}
}
