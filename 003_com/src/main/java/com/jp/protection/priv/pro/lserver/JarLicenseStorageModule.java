/*
 * Reads licences packed in jar files as well as plain licence files: a jar that opens counts as a
 * licence file, each of its non-directory entries with a licence extension other than .jar is
 * added under the jar's storage name plus "/" plus the entry name, and removing a name holding
 * ".jar/" is refused. Other files go to the base class.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.pro.ls.LicenseStorage;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Licence storage whose folder holds licence files and jar files of licences: each licence
 * of a jar stands under the name "jar name/entry name". Licences packed in a jar are
 * read only: removing one is refused.
 */
public class JarLicenseStorageModule extends LicenseStorageModule
{
    public static final String JAR_EXTENSION = ".jar";

    public JarLicenseStorageModule()
    {
        // Appended after the default extension, so with the default list the first extension,
        // which names imported licence files, stays .lic.
        licenseFileExtensions.add(JAR_EXTENSION);
    }

    @Override
    public boolean isLicenseFile(File file)
    {
        if (!file.getName().toLowerCase().endsWith(JAR_EXTENSION))
            return super.isLicenseFile(file);
        // The jar is opened only to prove it can be read; an IOException, as for a folder or a
        // broken archive, makes it no licence file.
        try (JarFile jar = new JarFile(file)) {
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    @Override
    protected boolean loadLicenseFile(File file)
    {
        if (!file.getName().toLowerCase().endsWith(JAR_EXTENSION))
            return super.loadLicenseFile(file);
        boolean result = false;
        // Example: /sub/a.jar with entry lic/x.lic gives the name /sub/a.jar/lic/x.lic. An
        // IOException stops reading the jar, but licences added before it stay; true when at least
        // one entry was accepted.
        try (JarFile jar = new JarFile(file)) {
            for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
                JarEntry entry = e.nextElement();
                if (!entry.isDirectory() && isLicenseName(entry.getName()))
                    result |= addLicense(getName(file) + "/" + entry.getName(), jar.getInputStream(entry).readAllBytes());
            }
        } catch (IOException ex) {
            warning("The license jar " + file + " can't be read: " + ex.getMessage());
        }
        return result;
    }

    protected boolean isLicenseName(String name)
    {
        for (String extension : licenseFileExtensions) {
            // Skips .jar so a jar inside a jar is not read as a licence.
            if (!extension.equals(JAR_EXTENSION) && name.toLowerCase().endsWith(extension))
                return true;
        }
        return false;
    }

    @Override
    public void removeLicenseEntry(LicenseStorage.LicenseEntry entry)
    {
        String name = licenseStorage.getName(entry);
        // updateLicenseEntry calls this too, so replacing a jar-packed licence throws here before
        // the new file is written.
        if (name != null && name.toLowerCase().contains(JAR_EXTENSION + "/"))
            throw new IllegalStateException("The license " + name + " is packed in a jar and can't be removed");
        super.removeLicenseEntry(entry);
    }
}
