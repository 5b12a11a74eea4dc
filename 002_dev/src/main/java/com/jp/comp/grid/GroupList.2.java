/*
 * List whose indexOf matches by calling each element's equals with the argument, so the element
 * decides what it equals.
 */
package com.jp.comp.grid;

import java.util.ArrayList;

class GroupList extends ArrayList
{
	private final GroupModel owner;
	
	GroupList(GroupModel owner)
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
			if (get(i).equals(obj))
				return i;
			i++;
		}
		while (! (JGrid.loopFlag));
		return -1;
	}
}
