package com.jp.app.protection.mconsole;

import java.util.HashMap;
import java.util.Map;

/**
 * The order map that MapValueComparator sorts keys by: the position of each key.
 */
public class KeyOrder {

	/**
	 * Package-private and mutable; code in this package fills and reads it directly.
	 */
	final Map<Object, Integer> orderMap = new HashMap<Object, Integer>();
}
