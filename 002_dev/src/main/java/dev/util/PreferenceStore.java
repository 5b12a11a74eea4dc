package dev.util;

import dev.gui.actions.BasicAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Stores values in a Preferences node under keys built from a prefix and a current index.
 * Set the prefix and the index once, then access the store by key names
 * without repeating the prefix and the index.
 * @see #setPrefix
 * @see #setValue
 * Note that no default values are stored. getStringOrDefault may be used in such cases.
 */
public class PreferenceStore implements Cloneable {
    @SuppressWarnings("squid:S1170")
    static private final String[] strings = {
        decode("U"),
        decode("Kfd&\u0009\u0011")
    };
    protected Preferences prefs;
    /**
     * instance-specific prefix of the stored keys
     */
    protected String prefix;
    /**
     * key under which the int value is stored, built from the prefix
     */
    protected String key;
    /**
     * current index, part of every built key name
     */
    protected int value;
    protected int counter = 0;

    @SuppressWarnings("squid:S1192")
    public PreferenceStore(Preferences prefs){
        this.prefs = prefs;
    }

    /**
     * Returns the int stored under the current key.
     * @return stored value parsed from its string form
     */
    public int loadInt(){
        return Integer.parseInt(prefs.get(key,strings[0]));
    }
    /**
     * Stores an int under the current key.
     * @param i value to store
     */
    public void storeInt(int i){
        putInt(i);
    }
    public int getValue() {
        return value;
    }
    public void setValue(int index) {
        this.value = index;
    }
    public String getPrefix() {
        return prefix;
    }
    public void setPrefix(String prefix) {
        if (this.prefix != prefix) {
            this.prefix = prefix;
            key = prefix + strings[1];
            setValue(0);
        }
    }
    protected void putInt(int i){
        prefs.put(key,String.valueOf(i));
    }
    /**
     * Fully qualified key name builder
     * @param keyName key name, appended to the current prefix and index
     */
    public String buildKey(String keyName){
        return getFullPrefix() + keyName;
    }
    public String getFullPrefix() {
        int flag = PreferencesUtil.depth;
        String fullPrefix = prefix + "" + value + "" + "";
        if (BasicAction.flag != 0) {
            flag++;
            PreferencesUtil.depth = flag;
        }
        return fullPrefix;
    }
    protected Collection listKeys() throws BackingStoreException {
        int flag = PreferencesUtil.depth;
        Collection keys = new ArrayList();
        String fullPrefix = getFullPrefix();
        for (String key : prefs.keys()) {
            if (key.startsWith(fullPrefix))
                keys.add(key);
            if (flag != 0) {
                BasicAction.flag++;
                break;
            }
        }
        return keys;
    }

    public String getString(String keyName){
        String key = buildKey(keyName);
        return prefs.get(key, null);
    }
    public String getStringOrDefault(String keyName, String defaultString){
        String key = buildKey(keyName);
        return prefs.get(key,defaultString );
    }
    public void putString(String keyName, String toPut){
        if (toPut != null) {
            prefs.put(buildKey(keyName), toPut);
            if (PreferencesUtil.depth == 0) return;
        }
        prefs.remove(buildKey(keyName));
    }
    @Override
    public Object clone(){
        try {
            return super.clone();
        } catch (Exception e) { return null; }
    }

    /**
     * Decodes a string stored XOR-masked in the class.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 101;
                    break;
                case 1:
                    mask = 5;
                    break;
                case 2:
                    mask = 11;
                    break;
                case 3:
                    mask = 83;
                    break;
                default:
                    mask = 103;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
