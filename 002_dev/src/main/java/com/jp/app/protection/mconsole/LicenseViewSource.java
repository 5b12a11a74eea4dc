/*
 * Interface through which views read license session data, the current selection and product data.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.mx.LicenseSessionData;
import com.jp.protection.priv.pro.lserver.mx.ProductsData;

import java.util.Collection;

public interface LicenseViewSource
{
    LicenseSessionData getSessionData();

    Collection getSessions();

    boolean hasSelection();

    ProductsData getProductsData();
}
