package com.jp.app.protection.mconsole;

import java.util.Comparator;

/** Compares keys by the values they map to */
class MapValueComparator implements Comparator
{
    MapValueComparator( ScrollArrowIcon aScrollArrowIcon )
    {
        super();
        scrollArrowIcon = aScrollArrowIcon;
    }

    public int compare( Object key1, Object key2 )
    {
        return scrollArrowIcon.orderMap.get( key1 ).compareTo( scrollArrowIcon.orderMap.get( key2 ) );
    }

    final ScrollArrowIcon scrollArrowIcon;
}
