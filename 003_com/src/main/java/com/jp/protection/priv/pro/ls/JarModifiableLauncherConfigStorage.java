/*
 * Keeps the launcher configs in a jar, one entry per config, named launchers/ plus the config's
 * key plus ".config". load reads each matching entry through the given reader and swaps the whole
 * list in at the end, so a failure midway leaves the list it had. store writes a snapshot of the
 * configs into a file of the same name plus ".new" beside the target, then deletes the target and
 * renames the new file to it.
 */
package com.jp.protection.priv.pro.ls;

import com.jp.protection.priv.pro.ProtectionLauncherConfigWriter;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigReader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

/**
 * Launcher configs kept in a jar file, one entry per config: launchers/KEY.config.
 */
public class JarModifiableLauncherConfigStorage extends ModifiableLauncherConfigStorage
{
    public static final String FOLDER = "launchers/";
    public static final String EXTENSION = ".config";

    @Override
    public void load(File file, ProtectionLauncherConfigReader reader) throws IOException
    {
        List<ProtectionLauncherConfig> configs = new ArrayList<ProtectionLauncherConfig>();
        try (JarFile jar = new JarFile(file)) {
            for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
                JarEntry entry = e.nextElement();
                // Entries outside launchers/ or with another ending, such as the manifest, are
                // skipped; each entry's bytes are read in full before the reader parses them.
                if (entry.getName().startsWith(FOLDER) && entry.getName().endsWith(EXTENSION))
                    configs.add(reader.read(new ByteArrayInputStream(jar.getInputStream(entry).readAllBytes())));
            }
        }
        // Swapped under the storage's lock, the same one the base class's synchronized methods
        // take.
        synchronized (this) {
            launcherConfigs = configs;
        }
    }

    @Override
    public void store(File file, ProtectionLauncherConfigWriter writer) throws IOException
    {
        File parent = file.getAbsoluteFile().getParentFile();
        parent.mkdirs();
        File temp = new File(parent, file.getName() + ".new");
        // Written to a separate file first, so a failure while writing leaves the existing jar as
        // it was.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(temp))) {
            for (ProtectionLauncherConfig config : getLauncherConfigs()) {
                out.putNextEntry(new JarEntry(FOLDER + getKey(config) + EXTENSION));
                writer.write(config, out);
                out.closeEntry();
            }
        }
        // A target that can't be deleted or a rename that fails throws; the ".new" file is then
        // left beside it.
        if (file.exists() && !file.delete() || !temp.renameTo(file))
            throw new IOException("The launcher storage " + file + " can't be replaced");
    }
}
