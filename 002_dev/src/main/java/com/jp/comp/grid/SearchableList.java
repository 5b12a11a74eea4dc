/*
 * ArrayList whose constructors pass straight through and whose indexOf calls each element's equals
 * with the argument, the reverse of ArrayList's own order of comparison.
 */
package com.jp.comp.grid;

import java.util.ArrayList;
import java.util.Collection;

public class SearchableList extends ArrayList
{
	public SearchableList()
	{
	}
	
	public SearchableList(int initialCapacity)
	{
		super(initialCapacity);
	}
	
	public SearchableList(Collection c)
	{
		super(c);
	}
	
	public int indexOf(Object o)
	{
		int i = 0;
		do
		{
			if (i >= size())
				break;
			if (get(i).equals(o))
				return i;
			i++;
		}
		while (! (JGrid.loopFlag));
		return -1;
	}
}
