package dev.util.prefs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * <p>
 * Title: IndexedPreferencesSupport
 * </p>
 * 
 * <p>
 * Description: Поддержка для хранения свойств сериями.
 * <p>
 * Серии имеют общее название, свой индекс и сквозную нумерацию. Свойство элемента
 * серии имеет вид <code>PropertyPrefix[index].PropertyName</code>. В
 * наборе свройств, для хранения числа элеметов серии используется свойство,
 * имеющее наименование <code>PropertyPrefix.count</code>.
 */
public class IndexedPreferencesSupport
		implements
			Cloneable {

	protected Preferences fPreferences;

	protected String fIndexName;

	protected String fItemCountPropertyName;

	protected int fIndex;

	protected int fItemCount = 0;

	public int getItemCount() {
		int result = -1;
		// Returns -1 when the count key is absent. setIndexName must be called first, because the
		// count key name is null until then.
		result = Integer.parseInt(fPreferences.get(fItemCountPropertyName, "-1"));
		return result;
	}

	public void setItemCount(int aItemCount) {
		putItemCount(aItemCount);
	}

	public int getIndex() {
		return fIndex;
	}

	public void setIndex(int aIndex) {
		fIndex = aIndex;
	}

	public String getIndexName() {
		return fIndexName;
	}

	public void setIndexName(String aIndexName) {
		// Compares by reference, so an equal but distinct string still resets the index to 0.
		if (fIndexName != aIndexName) {
			fIndexName = aIndexName;
			// For a series named "item" the count key is "item.count".
			fItemCountPropertyName = fIndexName + ".count";
			setIndex(0);
		}
	}

	protected void putItemCount(int anItemCount) {
		fPreferences.put(fItemCountPropertyName, String.valueOf(anItemCount));
	}

	/**
	 * Конструктор
	 * 
	 * @param aPreferences
	 *            набор свойств для доступа к предпочтениям
	 */
	public IndexedPreferencesSupport(Preferences aPreferences) {
		fPreferences = aPreferences;
	}

	/**
	 * Возвращает имя свойства серии.
	 * 
	 * @param aPropertyName
	 *            наименование свойства серии
	 * @return уникальное имя свойства внутри серии
	 */
	public String getIndexedPropertyName(String aPropertyName) {
		return getIndexedPropertyPrefix() + aPropertyName;
	}

	/**
	 * Возвращает префикс имени индексированного свойства набора.
	 * 
	 * @return <code>fIndexName[index].</code> префикс имени индексированного
	 *         свойства набора
	 */
	public String getIndexedPropertyPrefix() {
		// With fIndexName "item" and fIndex 2 this gives "item[2].", so
		// getIndexedPropertyName("name") yields "item[2].name".
		return new StringBuilder().append(fIndexName).append("[").append(fIndex)
				.append("]").append(".").toString();
	}

	protected Collection getIndexedPropertyNames()
			throws BackingStoreException {
		List result = new ArrayList();
		// The trailing "]." keeps index 1 from matching keys of index 10: "item[10].x" does not
		// start with "item[1].".
		String prefix = getIndexedPropertyPrefix();
		String[] keys = fPreferences.keys();
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			if (key.startsWith(prefix))
				result.add(key);
		}
		return result;
	}

	public String getProperty(String key) {
		return fPreferences.get(getIndexedPropertyName(key), null);
	}

	public String getProperty(String key, String defaultValue) {
		return fPreferences.get(getIndexedPropertyName(key), defaultValue);
	}

	public void setProperty(String key, String value) {
		// A null value removes the key, since Preferences.put rejects null.
		if (value != null)
			fPreferences.put(getIndexedPropertyName(key), value);
		else
			fPreferences.remove(getIndexedPropertyName(key));
	}

	@Override
	public Object clone() {
		try {
			// Shallow copy: the clone shares fPreferences with this instance but keeps its own
			// index and name.
			return super.clone();
		} catch (Exception ex) {
			return null;
		}
	}

}
