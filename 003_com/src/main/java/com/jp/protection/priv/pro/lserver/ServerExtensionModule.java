/*
 * Loads extension modules and passes the server's lifecycle on to them. init instantiates each
 * listed class, initialises it with this module's parameters and keeps only those whose init
 * returns true; ready and preRelease are forwarded in load order, and release runs in reverse load
 * order, so the last extension loaded is released first. One extension that fails to load is
 * logged and skipped, and this module's own init still succeeds.
 */
package com.jp.protection.priv.pro.lserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Runs the server's extensions: the modules whose class names the moduleClasses parameter
 * lists (comma-separated), each with this module's parameters, in the server's lifecycle.
 */
public class ServerExtensionModule extends BasicLicensingServerModule
{
    protected Collection<String> moduleClasses = new ArrayList<String>();
    protected List<LicensingServerModule> extensions = new ArrayList<LicensingServerModule>();

    @Override
    public boolean init(LicensingServer licensingServer, Map initParams)
    {
        if (!super.init(licensingServer, initParams))
            return false;
        for (String className : moduleClasses) {
            try {
                LicensingServerModule extension = createNewInstance(className);
                // Each extension gets the same parameter map that this module received.
                if (extension.init(licensingServer, initParams)) {
                    extensions.add(extension);
                    info("Extension loaded: " + className);
                }
            } catch (Exception ex) {
                // Catching Exception means a class that can't be created, or whose init throws, is
                // skipped while the remaining extensions still load.
                error("The extension " + className + " can't be loaded", ex);
            }
        }
        return true;
    }

    @Override
    public void ready()
    {
        for (LicensingServerModule extension : extensions)
            extension.ready();
    }

    @Override
    public void preRelease()
    {
        for (LicensingServerModule extension : extensions)
            extension.preRelease();
    }

    @Override
    public void release()
    {
        // Reversing a copy keeps the extensions list in load order while it is released.
        List<LicensingServerModule> loaded = new ArrayList<LicensingServerModule>(extensions);
        Collections.reverse(loaded);
        for (LicensingServerModule extension : loaded)
            extension.release();
        extensions.clear();
        super.release();
    }

    public List<LicensingServerModule> getExtensions()
    {
        // The returned list is a read-only view, so it shows later changes, such as the clear in
        // release.
        return Collections.unmodifiableList(extensions);
    }

    public Collection<String> getModuleClasses()
    {
        return moduleClasses;
    }

    public void setModuleClasses(Collection<String> moduleClasses)
    {
        this.moduleClasses = moduleClasses;
    }
}
