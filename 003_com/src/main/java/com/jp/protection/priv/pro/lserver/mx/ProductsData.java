/*
 * Holds a serializable catalogue of products keyed by product ID. Each product carries a short
 * name, a full name and a map from edition ID to edition name. Callers build Product objects, add
 * them one at a time or in bulk, and read them back by ID or all together. Adding a product whose
 * ID is already present replaces the earlier entry.
 */
package com.jp.protection.priv.pro.lserver.mx;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class ProductsData implements Serializable {
	/**
	 * One shared instance handed out wherever no product data can be built, so every such caller
	 * receives the same object.
	 */
	public static final ProductsData EMPTY_PRODUCTS_DATA = new ProductsData();
	public static final long serialVersionUID = 1L;
	protected HashMap fProductMap = new HashMap(); // productId - Product
	
	public Product getProduct(String productId) {
		return (Product)fProductMap.get(productId);
	}
	
	public void addProduct(Product product) {
		// The entry is keyed by the ID at the time of adding, so an ID changed later through setID
		// leaves the entry under its old key, and removeProduct or getProduct with the new ID will
		// not find it.
		fProductMap.put(product.getID(), product); 
	}	
	
	public void removeProduct(Product product) {
		fProductMap.remove(product.getID());
	}	
	
	public Collection getProducts() {
		// Returns the map's live values view, so later adds, removes and clears show through a
		// collection obtained earlier.
		return fProductMap.values();
	}	
	
	public void clearProducts() {
		fProductMap.clear();
	}	
	
	public void addProducts(Collection products) {
		for (Iterator i = products.iterator(); i.hasNext(); ) 
			addProduct((Product)i.next());
	}
	
	public static class Product implements Serializable {
		static final long serialVersionUID = 1L;
		protected String fID;
		protected String fShortName;
		protected String fName;
		protected HashMap fProductEditionsMap = new HashMap(); // id - name
		
		public Product(String id, String shortName, String name) {
			fID = id;
			fShortName = shortName;
			fName = name;
		}
		
		public String getID() {
			return fID;
		}
		
		public void setID(String id) {
			fID = id;
		}
		
		public String getShortName() {
			return fShortName;
		}
		
		public void setShortName(String shortName) {
			fShortName = shortName;
		}
		
		public String getName() {
			return fName;
		}
		
		public void setName(String name) {
			fName = name;
		}
		
		public void setEditionName(String id, String name) {
			fProductEditionsMap.put(id, name);
		}
		
		public String getEditionName(String id) {
			return (String)fProductEditionsMap.get(id);
		}
	}
}
