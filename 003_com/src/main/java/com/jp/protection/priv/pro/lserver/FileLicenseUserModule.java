package com.jp.protection.priv.pro.lserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Keeps the licence users, groups and grants in a file (fileName).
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
                licenseUsers = (Collection) in.readObject();
                licenseUserGroups = (Collection) in.readObject();
                licenseGrants = (Collection) in.readObject();
            } catch (Exception ex) {
                throw new IllegalStateException("The license users file " + file.getAbsolutePath() + " can't be read: " + ex, ex);
            }
            fireAllChanged();
        }
        return true;
    }

    @Override
    protected void store()
    {
        File file = new File(fileName).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new ArrayList(licenseUsers));
            out.writeObject(new ArrayList(licenseUserGroups));
            out.writeObject(new ArrayList(licenseGrants));
        } catch (IOException ex) {
            throw new IllegalStateException("The license users file " + file + " can't be written: " + ex.getMessage(), ex);
        }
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
