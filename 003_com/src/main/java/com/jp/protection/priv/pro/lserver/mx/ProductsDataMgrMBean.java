package com.jp.protection.priv.pro.lserver.mx;

/**
 * The products and editions of the launcher configs the server holds.
 */
public interface ProductsDataMgrMBean
{
    public ProductsData getProductsData();
}
