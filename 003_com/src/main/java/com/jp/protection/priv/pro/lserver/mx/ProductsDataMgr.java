/*
 * Builds a ProductsData snapshot from the launcher configurations held by the licensing server's
 * storage module. Each config's product ID, names and edition map are copied into a new Product.
 * When the server has no storage module, the shared empty instance is returned rather than null.
 */
package com.jp.protection.priv.pro.lserver.mx;

import com.jp.protection.priv.pro.lserver.LauncherStorageModule;
import com.jp.protection.priv.pro.lserver.LicensingServer;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import java.util.Collection;

public class ProductsDataMgr implements ProductsDataMgrMBean {
	protected LicensingServer fLicensingServer;
	
	public ProductsDataMgr(LicensingServer licensingServer) {
		fLicensingServer = licensingServer;
	}
	
	public ProductsData getProductsData() {
		ProductsData result = null;
		LauncherStorageModule launcherStorageModule = fLicensingServer.getLauncherStorageModule();
		if (launcherStorageModule != null) {
			result = new ProductsData();
			// Configs that share a product ID collapse into one entry, and the config iterated
			// last wins.
			for (ProtectionLauncherConfig launcherConfig : (Collection<ProtectionLauncherConfig>)launcherStorageModule.getLauncherConfigs()) {
				ProductInfo productInfo = launcherConfig.getProductInfo();
				ProductsData.Product product = new ProductsData.Product(productInfo.getID(), productInfo.getShortName(), productInfo.getName());
				for (String editionID : productInfo.getProductEditionMap().keySet()) {
					product.setEditionName(editionID, productInfo.getProductEditionMap().get(editionID));
				}
				result.addProduct(product);
			}
		}
		return result != null ? result : ProductsData.EMPTY_PRODUCTS_DATA;
	}
}
