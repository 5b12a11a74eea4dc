/*
 * Replaces the base class's licence users, groups and grants with three collections read, in that
 * order, from a file of Java-serialized objects (fileName) during init. A file that is absent or
 * can't be read is skipped and the base collections stay as they are; a file that fails to
 * deserialize stops init with an IllegalStateException.
 */
package com.jp.protection.priv.pro.lserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Collection;
import java.util.Map;

/**
 * Reads the licence users, groups and grants from a file (fileName) at start.
 */
public class FileLicenseUserModule extends LicenseUserModule
{
    protected String fileName;

    @Override
    public boolean init(LicensingServer licensingServer, Map initParams)
    {
        if (!super.init(licensingServer, initParams))
            return false;
        File file = new File(fileName);
        if (file.canRead()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // The three objects must be in this order; a wrong type here fails only later,
                // where the collections are used.
                licenseUsers = (Collection) in.readObject();
                licenseUserGroups = (Collection) in.readObject();
                licenseGrants = (Collection) in.readObject();
            } catch (Exception ex) {
                throw new IllegalStateException("The license users file " + file.getAbsolutePath() + " can't be read: " + ex, ex);
            }
        }
        return true;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }
}
