/*
 * List of CellDefinition objects whose indexOf takes three kinds of key: a CellDefinition matched
 * by equals, a Class matched by each element's acceptsType, and a String matched by getName.
 * AbstractGridRenderer uses all three.
 */
package com.jp.comp.grid;

import java.util.ArrayList;

class RendererList extends ArrayList
{
	private final AbstractGridRenderer owner;
	
	RendererList(AbstractGridRenderer owner)
	{
		this.owner = owner;
	}
	
	public int indexOf(Object obj)
	{
		int i = 0;
		do 
		{
			if (i >= size())
				break;
			if (obj instanceof CellDefinition && get(i).equals(obj) ||
					obj instanceof Class && ((CellDefinition) get(i)).acceptsType((Class) obj) ||
					obj instanceof String && ((CellDefinition) get(i)).getName().equals(obj))
			{
				return i;
			}
			i++;
		}	while (AbstractGridRenderer.counter == 0);
		return -1;
	}
}
