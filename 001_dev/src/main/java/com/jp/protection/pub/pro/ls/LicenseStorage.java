package com.jp.protection.pub.pro.ls;

import com.jp.protection.pub.License;

import dev.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The licenses a licensing server holds, by name. A name is a path such as "/folder/file.lic";
 * a folder is a name prefix ending with "/", the root folder is "/" (or "").
 * Changes are reported to the {@link LicenseStorageListener}s.
 */
public class LicenseStorage {

  /** One license of the storage: the data of the license and its bytes. */
  public static class LicenseEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String fLicenseNumber;
    protected String fMainLicenseNumber;
    protected int fLicenseType;
    protected Date fLicenseIssueDate;
    protected byte[] fLicenseBytes;
    protected String fProduct;
    protected String fProductEdition;
    protected int fMajorVersion;
    protected int fMinorVersion;
    /**
     * A new entry starts with one copy and limits of -1 until fromLicense or the setters change
     * them.
     */
    protected int fNumberCopies = 1;
    protected int fUsageLimit = -1;
    protected int fCPULimit = -1;
    protected long fMemoryLimit = -1;
    protected int fSupplementalNumberCopies;
    protected int fSupplementalUsageLimit;
    protected int fSupplementalCPULimit;
    protected long fSupplementalMemoryLimit;
    protected boolean fValid;

    /** Copies the data of a license and its bytes into this entry. */
    public void fromLicense(License aLicense) {
      fLicenseNumber = aLicense.getLicenseNumber();
      fMainLicenseNumber = aLicense.getMainLicenseNumber();
      fLicenseType = aLicense.getLicenseType();
      fLicenseIssueDate = aLicense.getLicenseIssueDate();
      fLicenseBytes = aLicense.getLicenseBytes();
      fProduct = aLicense.getProduct();
      fProductEdition = aLicense.getProductEdition();
      fMajorVersion = aLicense.getProductMajorVersion();
      fMinorVersion = aLicense.getProductMinorVersion();
      fNumberCopies = aLicense.getNumberCopies();
      fUsageLimit = aLicense.getUsageLimit();
      fCPULimit = aLicense.getCPULimit();
      fMemoryLimit = aLicense.getMemoryLimit();
    }

    public String getLicenseNumber() { return fLicenseNumber; }
    public void setLicenseNumber(String aValue) { fLicenseNumber = aValue; }
    public String getMainLicenseNumber() { return fMainLicenseNumber; }
    public void setMainLicenseNumber(String aValue) { fMainLicenseNumber = aValue; }
    public int getLicenseType() { return fLicenseType; }
    public void setLicenseType(int aValue) { fLicenseType = aValue; }
    public Date getLicenseIssueDate() { return fLicenseIssueDate; }
    public void setLicenseIssueDate(Date aValue) { fLicenseIssueDate = aValue; }
    public byte[] getLicenseBytes() { return fLicenseBytes; }
    public void setLicenseBytes(byte[] aValue) { fLicenseBytes = aValue; }
    public String getProduct() { return fProduct; }
    public void setProduct(String aValue) { fProduct = aValue; }
    public String getProductEdition() { return fProductEdition; }
    public void setProductEdition(String aValue) { fProductEdition = aValue; }
    public int getMajorVersion() { return fMajorVersion; }
    public void setMajorVersion(int aValue) { fMajorVersion = aValue; }
    public int getMinorVersion() { return fMinorVersion; }
    public void setMinorVersion(int aValue) { fMinorVersion = aValue; }
    public int getNumberCopies() { return fNumberCopies; }
    public void setNumberCopies(int aValue) { fNumberCopies = aValue; }
    public int getUsageLimit() { return fUsageLimit; }
    public void setUsageLimit(int aValue) { fUsageLimit = aValue; }
    public int getCPULimit() { return fCPULimit; }
    public void setCPULimit(int aValue) { fCPULimit = aValue; }
    public long getMemoryLimit() { return fMemoryLimit; }
    public void setMemoryLimit(long aValue) { fMemoryLimit = aValue; }
    public int getSupplementalNumberCopies() { return fSupplementalNumberCopies; }
    public void setSupplementalNumberCopies(int aValue) { fSupplementalNumberCopies = aValue; }
    public int getSupplementalUsageLimit() { return fSupplementalUsageLimit; }
    public void setSupplementalUsageLimit(int aValue) { fSupplementalUsageLimit = aValue; }
    public int getSupplementalCPULimit() { return fSupplementalCPULimit; }
    public void setSupplementalCPULimit(int aValue) { fSupplementalCPULimit = aValue; }
    public long getSupplementalMemoryLimit() { return fSupplementalMemoryLimit; }
    public void setSupplementalMemoryLimit(long aValue) { fSupplementalMemoryLimit = aValue; }

    /** True when the license passed verification and has not expired. */
    public boolean isValid() { return fValid; }
    public void setValid(boolean aValue) { fValid = aValue; }

    /** True when this license adds to another (main) license. */
    public boolean isSupplemental() {
      // A null main license number, or one equal to this entry's own number, marks a main license.
      // "L-2" with main "L-1" is supplemental; "L-1" with main "L-1" is not.
      return fMainLicenseNumber != null && !fMainLicenseNumber.equals(fLicenseNumber);
    }

    /** True when this license adds to the specified license. */
    public boolean isSupplementalFor(LicenseEntry anEntry) {
      return anEntry != null && isSupplemental() && fMainLicenseNumber.equals(anEntry.getLicenseNumber());
    }
  }

  /**
   * Insertion order is kept. Index access and listings follow it, and replacing a name keeps its
   * position. Guarded by this storage's lock.
   */
  protected final Map<String, LicenseEntry> fEntries = new LinkedHashMap<>();
  /**
   * Listeners are called outside the lock. This list lets them be added or removed while an event
   * is being delivered.
   */
  protected final List<LicenseStorageListener> fListeners = new CopyOnWriteArrayList<>();

  public void addLicenseStorageListener(LicenseStorageListener aListener) {
    fListeners.add(aListener);
  }

  public void removeLicenseStorageListener(LicenseStorageListener aListener) {
    fListeners.remove(aListener);
  }

  public LicenseEntry createLicenseEntry() {
    return new LicenseEntry();
  }

  protected static String normalize(String aName) {
    // null and "" give "/", and "a/b.lic" gives "/a/b.lic". Nothing else is changed, so "/a/b.lic"
    // and "/a//b.lic" are different names.
    return aName == null || aName.isEmpty() ? "/" : aName.startsWith("/") ? aName : "/" + aName;
  }

  /** Adds an entry under a name, or replaces the entry of that name. */
  public void addLicenseEntry(String aName, LicenseEntry anEntry) {
    LicenseEntry old;
    synchronized (this) {
      // The previous entry decides between an added and an updated event. Listeners run after the
      // lock is released, so they may call back into the storage.
      old = fEntries.put(normalize(aName), anEntry);
    }
    for (LicenseStorageListener listener : fListeners) {
      if (old == null) {
        listener.licenseEntryAdded(this, anEntry);
      } else {
        listener.licenseEntryUpdated(this, anEntry);
      }
    }
  }

  public void removeLicenseEntry(LicenseEntry anEntry) {
    // The match is by identity or by license number. An equal-numbered copy therefore removes the
    // stored entry, and listeners receive the stored one.
    String name = getName(anEntry);
    LicenseEntry removed;
    synchronized (this) {
      removed = name == null ? null : fEntries.remove(name);
    }
    if (removed != null) {
      for (LicenseStorageListener listener : fListeners) {
        listener.licenseEntryRemoved(this, removed);
      }
    }
  }

  /** Removes all entries without reporting them (before a reload). */
  public synchronized void clear() {
    // No listener is told of the cleared entries.
    fEntries.clear();
  }

  public synchronized LicenseEntry getLicenseEntry(String aName) {
    return fEntries.get(normalize(aName));
  }

  public synchronized LicenseEntry getLicenseEntry(int anIndex) {
    // Copies all values on each call. An index out of range throws IndexOutOfBoundsException.
    return new ArrayList<>(fEntries.values()).get(anIndex);
  }

  public synchronized LicenseEntry getLicenseEntryForLicenseNumber(String aLicenseNumber) {
    for (LicenseEntry entry : fEntries.values()) {
      // The first match in insertion order is returned.
      if (StringUtils.equals(entry.getLicenseNumber(), aLicenseNumber)) {
        return entry;
      }
    }
    return null;
  }

  /** The name of an entry, found by identity or else by its license number; null if absent. */
  public synchronized String getName(LicenseEntry anEntry) {
    String result = null;
    for (Map.Entry<String, LicenseEntry> e : fEntries.entrySet()) {
      // An identity match wins even after an earlier license-number match. Otherwise the first
      // license-number match is returned.
      if (e.getValue() == anEntry) {
        return e.getKey();
      }
      if (result == null && anEntry != null && StringUtils.equals(e.getValue().getLicenseNumber(), anEntry.getLicenseNumber())) {
        result = e.getKey();
      }
    }
    return result;
  }

  /** The entries in a folder, and in its sub-folders when aRecursive is true. */
  public synchronized Collection<LicenseEntry> getLicenseEntries(String aFolder, boolean aRecursive) {
    String folder = normalize(aFolder);
    // "/a" becomes "/a/", so "/ab/x.lic" is not counted as inside folder "/a".
    if (!folder.endsWith("/")) {
      folder += "/";
    }
    List<LicenseEntry> result = new ArrayList<>();
    for (Map.Entry<String, LicenseEntry> e : fEntries.entrySet()) {
      String name = e.getKey();
      // Non-recursive means no further "/" after the folder. For "/a/", "/a/x.lic" matches and
      // "/a/b/x.lic" does not.
      if (name.startsWith(folder) && (aRecursive || name.indexOf('/', folder.length()) < 0)) {
        result.add(e.getValue());
      }
    }
    return result;
  }

  /**
   * One page of the entries under a folder (sub-folders included) whose license number or product
   * contains aText (null: all), of the license types in the bit mask aLicenseTypes
   * (bit 1 &lt;&lt; type; 0: all types), from anOffset, at most aCount of them (-1: all).
   */
  public synchronized Collection<LicenseEntry> getLicenseEntries(String aFolder, String aText, int anOffset, int aCount, int aLicenseTypes) {
    List<LicenseEntry> result = new ArrayList<>();
    int index = 0;
    for (LicenseEntry entry : getLicenseEntries(aFolder, true)) {
      // The match ignores case and uses the default locale.
      boolean textMatches = StringUtils.noValue(aText) || contains(entry.getLicenseNumber(), aText) || contains(entry.getProduct(), aText);
      // The shift uses only the low five bits of the type, so types 0 to 31 have their own bit. A
      // type of 32 would test bit 0.
      boolean typeMatches = aLicenseTypes == 0 || (aLicenseTypes & (1 << entry.getLicenseType())) != 0;
      // The index advances only for matching entries, so anOffset skips matches, not stored
      // entries. A negative offset starts at the first match.
      if (textMatches && typeMatches && index++ >= anOffset && (aCount < 0 || result.size() < aCount)) {
        result.add(entry);
      }
    }
    return result;
  }

  private static boolean contains(String aValue, String aText) {
    // aText is not null here: the caller checks it first.
    return aValue != null && aValue.toLowerCase().contains(aText.toLowerCase());
  }

  public void fireBeforeLicenseStorageLoad() {
    for (LicenseStorageListener listener : fListeners) listener.beforeLicenseStorageLoad(this);
  }

  public void fireLicenseStorageLoaded(boolean aSuccess) {
    for (LicenseStorageListener listener : fListeners) listener.licenseStorageLoaded(this, aSuccess);
  }
}
