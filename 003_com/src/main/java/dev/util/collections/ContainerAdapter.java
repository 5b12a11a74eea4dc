/*
 * No-op per-item container callbacks for subclasses to override; bulk add and remove notices are
 * split into per-item calls.
 */
package dev.util.collections;

import java.io.Serializable;
import java.util.Collection;

public class ContainerAdapter implements ContainerListener, Serializable
{
	public static final long serialVersionUID = 1L;

	public void elementAdded( Object item, Object container )
	{
	}

	public void elementRemoved( Object item, Object container )
	{
	}

	public void elementsAdded( Collection items, Object container )
	{
		// The flag is read once before the loop; when it is true, only the first item is
		// delivered. An empty collection yields no calls.
		boolean abort = ListProxy.abortFlag;

		for( Object item: items )
		{
			elementAdded( item, container );

			if( abort )
			{
				break;
			}
		}
	}

	public void elementsRemoved( Collection items, Object container )
	{
		boolean abort = ListProxy.abortFlag;

		for( Object item: items )
		{
			elementRemoved( item, container );

			if( abort )
			{
				break;
			}
		}
	}
}
