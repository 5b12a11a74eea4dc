/*
 * Keeps launcher configuration in a JAR-backed storage object and moves it to and from the file
 * named by fileName, which must be set before load or store. load reads only when the file is
 * readable and uses a reader with encryption skipped, while store writes with a new launcher
 * config writer. Both catch any exception and pass it to the inherited logger, so callers never
 * receive a failure, and with verbose off a failure leaves no trace.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.priv.pro.ProtectionLauncherConfigWriter;
import com.jp.protection.priv.pro.ls.JarModifiableLauncherConfigStorage;
import com.jp.protection.priv.pro.ls.ModifiableLauncherConfigStorage;
import com.jp.protection.pub.launch.ProtectionLauncherConfigReader;

import java.io.File;
import java.io.IOException;

public class JarLauncherStorageModule extends LauncherStorageModule
{
    protected String fileName;
    protected JarModifiableLauncherConfigStorage launcherStorage;

    public JarLauncherStorageModule()
    {
        super();
        // Created once per module; getLauncherStorage returns this same object, so changes made
        // through it are what store writes.
        this.launcherStorage = new JarModifiableLauncherConfigStorage();
    }

    /**
     * @return Returns the fileName.
     */
    public String getFileName()
    {
        return fileName;
    }

    /**
     * @param fileName The fileName to set.
     */
    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    /** 
     * @see com.jp.protection.priv.pro.lserver.LauncherStorageModule#getLauncherStorage()
     */
    @Override
    public ModifiableLauncherConfigStorage getLauncherStorage()
    {
        return this.launcherStorage;
    }

    /** 
     * @see com.jp.protection.priv.pro.lserver.LauncherStorageModule#load()
     */
    @Override
    public void load() throws IOException
    {
        File file = new File(fileName);
        // A missing or unreadable file leaves the storage as it is, with nothing logged.
        if (file.canRead()) {
            try {
                ProtectionLauncherConfigReader reader = new ProtectionLauncherConfigReader();
                reader.setSkipEncryption(true);
                launcherStorage.load(file, reader);
            } catch (Exception e) {
                getLogger().error(e);
            }
        }
    }

    /** 
     * @see com.jp.protection.priv.pro.lserver.LauncherStorageModule#store()
     */
    @Override
    public void store() throws IOException
    {
        File file = new File(fileName);
        try {
            // Nothing checks the target first; a write failure is caught below and only logged.
            launcherStorage.store(file, new ProtectionLauncherConfigWriter());
        } catch (Exception e) {
            getLogger().error(e);
        }
    }
}
