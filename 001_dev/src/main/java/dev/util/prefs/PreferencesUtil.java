/*
 * Utility methods for java.util.prefs: resolving a delimited path into nested nodes, copying keys
 * from one node to another with optional recursion, writing or removing a key depending on null,
 * and moving entries between Preferences and Properties.
 */
package dev.util.prefs;

import java.util.Properties;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class PreferencesUtil {
	
	public static Preferences getNode(Preferences aPreferences, String aNode) {
		// The default delimiter is the regex "[.]", so "a.b" resolves to child "a" and then its
		// child "b".
		return getNode(aPreferences, aNode, "[.]");
	}

	public static Preferences getNode(Preferences aPreferences, String aNode, String aDelimiter) {
		Preferences result = aPreferences;
		if(aNode != null) {
			if(aDelimiter == null) {
				result = aPreferences.node(aNode);
			} else {
				String[] nodes = aNode.split(aDelimiter);
				// A path made only of delimiters, such as ".", splits to an empty array, and the
				// whole string is passed to node() unchanged.
				if(nodes.length == 0) {
					result = aPreferences.node(aNode);
				} else {
					for(int i = 0; i < nodes.length; i++) {
						String node = nodes[i];
						// Empty segments, as from "a..b" or a leading dot, are skipped.
						if(!"".equals(node))
							result = result.node(node);
					}
				}
			}
		}
		return result;
	}
	public static void copyNodes(Preferences aSource, Preferences aDesctination, boolean isCopyDescendants) throws BackingStoreException {
		String[] keys = aSource.keys();
		for(int i = 0; i < keys.length; i++) {
			String key = keys[i];
			// Destination keys with the same name are overwritten; its other keys are kept.
			aDesctination.put(key, aSource.get(key, null));
		}
		if(isCopyDescendants) {
			String[] childrenNames = aSource.childrenNames();
			for(int i = 0; i < childrenNames.length; i++) {
				String childrenName = childrenNames[i];
				// node() creates a missing child in the destination before the recursive copy.
				copyNodes(aSource.node(childrenName), aDesctination.node(childrenName), true);
			}
		}
	}
	
	/**
	 * <p>Description: Записывает пару ключ-значение; при значении null удаляет ключ из набора свойств</p>
	 */
	public static void put(Preferences aPrefs, String aName, String aValue) {
		if(aValue != null)
			aPrefs.put(aName, aValue);
		else
			aPrefs.remove(aName);
	}

	public static void toProperties(Preferences aPrefs, Properties aProps) throws BackingStoreException {
		for(String name: aPrefs.keys())
			aProps.put(name, aPrefs.get(name, null));
	}

	public static void toPreferences(Properties aProps, Preferences aPrefs) throws BackingStoreException {
		// Keys and values are stored as their toString() text.
		for(Object key: aProps.keySet())
			aPrefs.put(key.toString(), aProps.get(key).toString());
	}
}
