package com.jp.app.protection.mconsole;

import java.util.Comparator;

/** Compares keys by the values they map to */
class MapValueComparator implements Comparator
{
    MapValueComparator( KeyOrder aKeyOrder )
    {
        super();
        keyOrder = aKeyOrder;
    }

    public int compare( Object key1, Object key2 )
    {
        // Keys sort by the values they map to, so every key compared must have an entry in
        // orderMap.
        return keyOrder.orderMap.get( key1 ).compareTo( keyOrder.orderMap.get( key2 ) );
    }

    final KeyOrder keyOrder;
}
