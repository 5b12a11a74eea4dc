package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.LicenseStorage;

import dev.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * The server's licences: the licence files in storagePath (and its sub-folders), read at
 * start and every reloadPeriod milliseconds (0: never). A licence must pass the licence check
 * (well-formed, signed with the key of its product's launcher config, not expired); one
 * that fails is refused with its reason. Totals of a licence add its supplemental licences.
 */
public abstract class LicenseStorageModule extends BasicLicensingServerModule
{
    /**
     * Every licence file lies under this folder, since getName cuts its path off.
     */
    String storagePath;
    /**
     * The first extension names imported licence files, so the collection must not be empty when
     * importing.
     */
    Collection<String> licenseFileExtensions = new ArrayList<String>(Arrays.asList(".lic"));
    /**
     * In milliseconds; 0 or less never reloads.
     */
    protected long reloadPeriod;
    protected LicenseStorage licenseStorage = new LicenseStorage();
    /**
     * The checked licence of each storage entry; guarded by this object's lock.
     */
    protected Map<LicenseStorage.LicenseEntry, License> licenses = new HashMap<LicenseStorage.LicenseEntry, License>();
    protected Timer timer;
    protected LicenseStorageModule$SupplementalValueSupport numberCopies = new LicenseStorageModule$SupplementalValueSupport(this,
            new LicenseStorageModuleClosure4(this), new LicenseStorageModuleClosure5(this));
    protected LicenseStorageModule$SupplementalValueSupport usageLimit = new LicenseStorageModule$SupplementalValueSupport(this,
            new LicenseStorageModuleClosure6(this), new LicenseStorageModuleClosure7(this));
    protected LicenseStorageModule$SupplementalValueSupport cpuLimit = new LicenseStorageModule$SupplementalValueSupport(this,
            new LicenseStorageModuleClosure8(this), new LicenseStorageModuleClosure9(this));
    protected LicenseStorageModule$SupplementalValueSupport memoryLimit = new LicenseStorageModule$SupplementalValueSupport(this,
            new LicenseStorageModuleClosure10(this), new LicenseStorageModuleClosure11(this));

    @Override
    public boolean init(LicensingServer licensingServer, Map initParams)
    {
        if (!super.init(licensingServer, initParams))
            return false;
        // The folder is made so that a first start with no licences works.
        new File(storagePath).mkdirs();
        licenseStorage.fireBeforeLicenseStorageLoad();
        new LicenseStorageModuleClosure(this).run();
        if (reloadPeriod > 0) {
            // A daemon timer, so it doesn't keep the process alive. Its first run comes one period
            // after start, as init has just loaded.
            timer = new Timer("LicenseStorageReload", true);
            timer.schedule(new LicenseStorageModuleClosure2(this), reloadPeriod, reloadPeriod);
        }
        return true;
    }

    @Override
    public void release()
    {
        // The timer exists only when reloadPeriod is above 0.
        if (timer != null)
            timer.cancel();
        super.release();
    }

    /** Reads the licence files of a folder, of its sub-folders too when recursive. */
    public boolean loadLicenses(File folder, boolean recursive)
    {
        boolean result = false;
        // listFiles gives null for a missing or unreadable folder: nothing is loaded from it.
        File[] files = folder.listFiles(new LicenseStorageModuleClosure12(this));
        if (files == null)
            return false;
        // Sorted, so the files are read in the same order on every run.
        Arrays.sort(files);
        for (File file : files) {
            // When not recursive, sub-folders are skipped without being listed.
            if (file.isDirectory())
                result |= recursive && loadLicenses(file, true);
            else
                result |= loadLicenseFile(file);
        }
        return result;
    }

    /** Reads the licences of a file into the storage; false when refused. */
    protected boolean loadLicenseFile(File file)
    {
        try {
            return addLicense(getName(file), Files.readAllBytes(file.toPath()));
        } catch (IOException ex) {
            warning("The license file " + file + " can't be read: " + ex.getMessage());
            return false;
        }
    }

    /** @return the storage name of a file: its path in the storage folder */
    protected String getName(File file)
    {
        String folder = new File(storagePath).getAbsolutePath();
        // A file /srv/lic/a/b.lic in the storage /srv/lic gives "/a/b.lic". The file must lie in
        // the storage folder.
        return file.getAbsolutePath().substring(folder.length()).replace(File.separatorChar, '/');
    }

    /** Checks a licence and adds it to the storage under its name; refused with a warning otherwise. */
    protected boolean addLicense(String name, byte[] bytes)
    {
        try {
            addLicense(name, checkLicense(bytes));
            return true;
        } catch (IOException ex) {
            warning("The license " + name + " is refused: " + ex.getMessage());
            return false;
        }
    }

    /** Adds a licence that passed the check to the storage under its name. */
    protected void addLicense(String name, License license)
    {
        LicenseStorage.LicenseEntry entry = licenseStorage.createLicenseEntry();
        entry.fromLicense(license);
        // Valid, as only licences that passed checkLicense come here.
        entry.setValid(true);
        synchronized (this) {
            // The checked licence is kept before the entry joins the storage, so listeners of the
            // storage find it by getLicense.
            licenses.put(entry, license);
        }
        licenseStorage.addLicenseEntry(name, entry);
        debug("License " + license.getLicenseNumber() + " loaded from " + name);
    }

    /**
     * The licence check: the bytes must be a licence, signed with the key of the launcher
     * config of its product, and not expired.
     * @throws IOException with the reason of the refusal
     */
    public License checkLicense(byte[] bytes) throws IOException
    {
        LicenseImpl license = LicenseImpl.parse(bytes);
        LicenseStorage.LicenseEntry entry = licenseStorage.createLicenseEntry();
        entry.fromLicense(license);
        LauncherStorageModule launchers = getLicensingServer().getLauncherStorageModule();
        // Not an exact version: a licence of any version of its product is checked with that
        // product's key, one of the same major version preferred.
        ProtectionLauncherConfig config = launchers != null ? launchers.getLauncherConfig(entry, false) : null;
        // Without a config, or one with no key, the licence can't be checked and is refused.
        if (config == null || config.getDecryptKeyBytes() == null)
            throw new IOException("there is no launcher config with the key of the product " + license.getProduct());
        // no security algorithm: the default provider, as the client's LicenseReader uses
        Boolean verified;
        try {
            verified = LicenseReader.verifySignature(license, config.getDecryptKeyBytes(), config.getSecurityAlgorithm());
        } catch (java.security.GeneralSecurityException ex) {
            throw new IOException("the license " + license.getLicenseNumber() + " can't be verified: " + ex.getMessage(), ex);
        }
        // verifySignature gives null for an algorithm it does not know.
        if (verified == null)
            throw new IOException("the security algorithm " + config.getSecurityAlgorithm() + " is not known");
        if (!verified)
            throw new IOException("the signature of the license " + license.getLicenseNumber() + " is not valid");
        // A licence without an expire date never expires here. Expiry is checked only when a
        // licence is read, so one that expires later stays until the next reload.
        if (license.getLicenseExpireDate() != null && license.getLicenseExpireDate().before(new Date()))
            throw new IOException("the license " + license.getLicenseNumber() + " expired on " + license.getLicenseExpireDate());
        // The state is set only once every check has passed.
        license.setLicenseState(License.STATE_OK);
        return license;
    }

    /** Works out the supplemental totals and reports the storage loaded. */
    public void finishLoading()
    {
        // The totals are worked out anew after each change, before the listeners hear that the
        // storage is loaded.
        numberCopies.calculateSupplementalValue();
        usageLimit.calculateSupplementalValue();
        cpuLimit.calculateSupplementalValue();
        memoryLimit.calculateSupplementalValue();
        licenseStorage.fireLicenseStorageLoaded(true);
    }

    /** Reads all licence files anew. */
    public synchronized void reloadAll()
    {
        licenseStorage.fireBeforeLicenseStorageLoad();
        licenseStorage.clear();
        licenses.clear();
        new LicenseStorageModuleClosure(this).run();
    }

    public boolean isLicenseFile(File file)
    {
        return file.isFile() && file.canRead();
    }

    /** @return the checked licence of an entry, or null */
    public synchronized License getLicense(LicenseStorage.LicenseEntry entry)
    {
        return licenses.get(entry);
    }

    public LicenseStorage getLicenseStorage()
    {
        return licenseStorage;
    }

    /** @return the newest entry of a licence number, or null */
    public LicenseStorage.LicenseEntry getLicenseEntry(String licenseNumber)
    {
        List<LicenseStorage.LicenseEntry> entries = new ArrayList<LicenseStorage.LicenseEntry>();
        // "/" with true lists every entry of the storage, sub-folders included.
        for (LicenseStorage.LicenseEntry entry : licenseStorage.getLicenseEntries("/", true)) {
            if (StringUtils.equals(entry.getLicenseNumber(), licenseNumber))
                entries.add(entry);
        }
        Collections.sort(entries, new LicenseStorageModuleClosure3(this));
        return entries.isEmpty() ? null : entries.get(0);
    }

    /** @return an entry of a product whose licence passed the check, or null */
    public LicenseStorage.LicenseEntry getProductLicenseEntry(String product)
    {
        for (LicenseStorage.LicenseEntry entry : licenseStorage.getLicenseEntries("/", true)) {
            // The entry must be valid and have a checked licence too.
            if (StringUtils.equals(entry.getProduct(), product) && entry.isValid() && getLicense(entry) != null)
                return entry;
        }
        return null;
    }

    public int getTotalNumberOfCopies(String licenseNumber)
    {
        return (int) numberCopies.getTotalValue(licenseNumber);
    }

    public int getTotalUsageLimit(String licenseNumber)
    {
        return (int) usageLimit.getTotalValue(licenseNumber);
    }

    public int getTotalCPULimit(String licenseNumber)
    {
        return (int) cpuLimit.getTotalValue(licenseNumber);
    }

    public long getTotalMemoryLimit(String licenseNumber)
    {
        return memoryLimit.getTotalValue(licenseNumber);
    }

    /** Adds a licence: its file is written into the storage folder. */
    public void addLicenseEntry(LicenseStorage.LicenseEntry entry, String originalLicenseNumber, byte[] encodedLicenseBytes)
    {
        // The licence comes from the bytes alone, written to the storage root as NUMBER + first
        // extension; entry serves only in the message.
        if (!importLicense(encodedLicenseBytes, null, ""))
            throw new IllegalArgumentException("The license " + entry.getLicenseNumber() + " is refused");
    }

    /** Replaces the licence of originalLicenseNumber by the given one. */
    public void updateLicenseEntry(LicenseStorage.LicenseEntry entry, String originalLicenseNumber, byte[] encodedLicenseBytes)
    {
        LicenseStorage.LicenseEntry original = getLicenseEntry(originalLicenseNumber);
        String name = original != null ? licenseStorage.getName(original) : null;
        // The new file goes to the original's folder: "/a/b.lic" gives "/a", and "/b.lic" or no
        // original gives the root.
        String folder = name != null ? name.substring(0, name.lastIndexOf('/')) : "";
        License license;
        try {
            // Checked before the original is removed, so a refused licence leaves the original in
            // place.
            license = checkLicense(encodedLicenseBytes);
        } catch (IOException ex) {
            throw new IllegalArgumentException("The license " + entry.getLicenseNumber() + " is refused: " + ex.getMessage(), ex);
        }
        if (original != null)
            removeLicenseEntry(original);
        importLicense(license, encodedLicenseBytes, null, folder);
    }

    /** Removes a licence and deletes its file. */
    public void removeLicenseEntry(LicenseStorage.LicenseEntry entry)
    {
        String name = licenseStorage.getName(entry);
        if (name == null)
            return;
        // Names start with '/', and they resolve inside the storage folder. A name inside a jar is
        // no file, so nothing is deleted for it.
        File file = new File(storagePath, name);
        // A missing file is not an error; only an existing file that can't be deleted is.
        if (file.isFile() && !file.delete())
            throw new IllegalStateException("The license file " + file + " can't be deleted");
        // The entry stored under the name is removed, not the one given, as the map is keyed by
        // the stored entries.
        LicenseStorage.LicenseEntry stored = licenseStorage.getLicenseEntry(name);
        licenseStorage.removeLicenseEntry(stored);
        synchronized (this) {
            licenses.remove(stored);
        }
        // Totals are worked out again and the listeners told.
        finishLoading();
    }

    /**
     * Imports a licence into a folder of the storage, as a file named by its licence number.
     * @return false when the licence is refused
     */
    public boolean importLicense(byte[] encodedLicenseBytes, String fileName, String folder)
    {
        License license;
        try {
            license = checkLicense(encodedLicenseBytes);
        } catch (IOException ex) {
            warning("The imported license is refused: " + ex.getMessage());
            return false;
        }
        return importLicense(license, encodedLicenseBytes, fileName, folder);
    }

    /**
     * Imports a licence that passed the check, as importLicense(byte[], String, String) does.
     * @return false when its file can't be written
     */
    protected boolean importLicense(License license, byte[] encodedLicenseBytes, String fileName, String folder)
    {
        File dir = new File(storagePath, folder != null ? folder : "");
        // By default licence "L1" is written as "L1.lic" with the default extension; an existing
        // file of that name is overwritten.
        File file = new File(dir, fileName != null ? fileName : license.getLicenseNumber() + licenseFileExtensions.iterator().next());
        try {
            dir.mkdirs();
            Files.write(file.toPath(), encodedLicenseBytes);
        } catch (IOException ex) {
            error("The license file " + file + " can't be written", ex);
            return false;
        }
        // The licence joins the storage only after its file was written, so the storage and the
        // folder agree.
        addLicense(getName(file), license);
        finishLoading();
        return true;
    }

    public String getStoragePath()
    {
        return storagePath;
    }

    public void setStoragePath(String storagePath)
    {
        this.storagePath = storagePath;
    }

    public Collection<String> getLicenseFileExtensions()
    {
        return licenseFileExtensions;
    }

    public void setLicenseFileExtensions(Collection<String> licenseFileExtensions)
    {
        this.licenseFileExtensions = licenseFileExtensions;
    }

    public long getReloadPeriod()
    {
        return reloadPeriod;
    }

    public void setReloadPeriod(long reloadPeriod)
    {
        this.reloadPeriod = reloadPeriod;
    }
}
