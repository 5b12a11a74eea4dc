/*
 * Management operations on the server's licence storage. Entries can be found by name, index or
 * licence number, listed by folder or through a text search with offset and count, and added,
 * updated or removed together with their encoded licence bytes. Licence files can also be imported
 * into a folder.
 */
package com.jp.protection.priv.pro.lserver.mx;

import com.jp.protection.pub.pro.ls.LicenseStorage.LicenseEntry;

import java.util.Collection;

/**
 * The licence storage of the server: its entries, and the import of licence files.
 */
public interface LicenseStorageMgrMBean
{
    public LicenseEntry createLicenseEntry();

    public LicenseEntry getLicenseEntry(String name);

    public LicenseEntry getLicenseEntry(int index);

    public LicenseEntry getLicenseEntryForLicenseNumber(String licenseNumber);

    public Collection getLicenseEntries(String folder, boolean recursive);

    public Collection getLicenseEntries(String folder, String text, int offset, int count, int licenseTypes);

    public String getName(LicenseEntry entry);

    public byte[] getLicenseBytes(LicenseEntry entry);

    public void addLicenseEntry(LicenseEntry entry, String originalLicenseNumber, byte[] encodedLicenseBytes);

    public void updateLicenseEntry(LicenseEntry entry, String originalLicenseNumber, byte[] encodedLicenseBytes);

    public void removeLicenseEntry(LicenseEntry entry);

    public boolean importLicense(byte[] encodedLicenseBytes, String folder);
}
