/*
 * LicenseViewSource that reads everything directly from a LicenseSessionViewPane: its selected
 * session, its session list, its table selection and its fProductsData field.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.mx.LicenseSessionData;
import com.jp.protection.priv.pro.lserver.mx.ProductsData;

import java.util.Collection;

class PaneLicenseViewSource implements LicenseViewSource
{
    PaneLicenseViewSource( LicenseSessionViewPane aPane )
    {
        pane = aPane;
    }

    public LicenseSessionData getSessionData()
    {
        return pane.getSelectedSessionData();
    }

    public Collection getSessions()
    {
        return pane.getSessions();
    }

    /**
     * A selected row index of 0 or more counts as a selection, and -1 means none. For example, row
     * 0 selected gives true.
     */
    public boolean hasSelection()
    {
        return LicenseSessionViewPane.getTable( pane ).getSelectedRow() > -1;
    }

    public ProductsData getProductsData()
    {
        return pane.fProductsData;
    }

    final LicenseSessionViewPane pane;
}
