/*
 * Supplies the common base for licensing server modules. init binds the module to its server,
 * registers one path macro per entry in the server's path map, then sets each init parameter as a
 * property of the concrete subclass after expanding macros in string values. The logging helpers
 * forward to a logger fetched from the bound server, and they drop every message, errors included,
 * while verbose is false. release clears the server reference, so getLogger and macro expansion
 * then have no server to consult. PathMacro builds its pattern from fixed affixes around a path
 * name and resolves its value from the server config on each use.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.utils.ProtectionLogger;
import dev.AccessorRegistry;
import dev.PropertyAccessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public abstract class BasicLicensingServerModule implements LicensingServerModule
{
    public static boolean debugEnabled;

    /**
     * Decoded once when the class loads; getLogger asks the server for a logger under this name.
     */
    private static final String loggerName = unmask("pVXv9xJ", new int[] {29, 57, 60, 3, 85});

    protected LicensingServer licensingServer;
    protected boolean verbose = true;
    /**
     * Raw list of Macro objects that inlineMacro applies in insertion order; init appends path
     * macros to it, and addMacro can add more.
     */
    protected List macros = new ArrayList();

    /**
     * Reverses the XOR masking of a string constant, cycling through the given key.
     */
    private static String unmask(String masked, int[] key)
    {
        // Each character is XORed with key[i % key.length], so a key shorter than the string wraps
        // around: with a 5-entry key the sixth character uses key[0] again.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % key.length]);
        }
        return new String(chars).intern();
    }

    public boolean init(LicensingServer licensingServer, Map initParams)
    {
        // The server must be set first, because addPathMacros reads its path map and every
        // PathMacro value is read from its config.
        setLicensingServer(licensingServer);
        addPathMacros();
        // The accessor is built for the runtime class, so parameter names are matched against the
        // concrete subclass's properties and not just this base class.
        PropertyAccessor pa = AccessorRegistry.getInstance().createAccessor(this.getClass(), null);

        for (Iterator it = initParams.keySet().iterator(); it.hasNext();) {
            String property = (String) it.next();
            Object value = initParams.get(property);
            // Values pass through inlineMacro before being set, so a string parameter may contain
            // path macros; non-string values are set unchanged.
            pa.setProperty(this, property, inlineMacro(value));
        }
        // Every path that completes returns true; failures surface only as exceptions thrown from
        // the loop.
        return true;
    }

    public void ready()
    {/* do nothing */
    }

    public void preRelease()
    {/* do nothing */
    }
    
    public void debug(Object object)
    {
        // Gating uses the verbose flag alone, so with verbose false even error and fatal messages
        // are discarded by these helpers.
        if(isVerbose()) {
            getLogger().debug(object);
        }
    }

    public void debug(Object object, Throwable throwable)
    {
        if(isVerbose()) {
            getLogger().debug(object, throwable);
        }
    }

    public void error(Object object)
    {
        if(isVerbose()) {
            getLogger().error(object);
        }
    }

    public void error(Object object, Throwable throwable)
    {
        if(isVerbose()) {
            getLogger().error(object, throwable);
        }
    }

    public void fatal(Object object)
    {
        if(isVerbose()) {
            getLogger().fatal(object);
        }
    }

    public void info(Object object, Throwable throwable)
    {
        if(isVerbose()) {
            getLogger().info(object, throwable);
        }
    }

    public void info(Object object)
    {
        if(isVerbose()) {
            getLogger().info(object);
        }
    }
    
    public void warning(Object object)
    {
        if(isVerbose()) {
            getLogger().warning(object);
        }
    }

    public void warning(Object object, Throwable throwable)
    {
        if(isVerbose()) {
            getLogger().warning(object, throwable);
        }
    }

    public void release()
    {
        // Only the server reference is cleared; the registered macros stay in the list.
        setLicensingServer(null);
    }

    /**
     * @return Returns the licensingServer.
     */
    public LicensingServer getLicensingServer()
    {
        return licensingServer;
    }
    
    /**
     * @param licensingServer The licensingServer to set.
     */
    public void setLicensingServer(LicensingServer licensingServer)
    {
        this.licensingServer = licensingServer;
    }

    /**
     * @return Returns the verbose.
     */
    public boolean isVerbose()
    {
        return verbose;
    }

    /**
     * @param verbose The verbose to set.
     */
    public void setVerbose(boolean verbose)
    {
        this.verbose = verbose;
    }

    protected void addPathMacros()
    {
        Iterator it = licensingServer.getLicensingServerConfig().getPathMap().keySet().iterator();
        while (it.hasNext()) {
            String pathName = (String) it.next();
            Macro macro = new PathMacro(pathName);
            addMacro(macro);
        }
    }

    public void addMacro(Macro macro)
    {
        macros.add(macro);
    }

    /**
     * @param value
     * @return the string with all macros replaced, or the value itself if it is not a string
     */
    public Object inlineMacro(Object value)
    {
        Object prototype = value;
        if (prototype instanceof String) {
            String proto = (String) prototype;
            for (Iterator it = macros.iterator(); it.hasNext();) {
                Macro macro = (Macro) it.next();
                // replaceAll treats the pattern as a regular expression and the value as a
                // replacement string, so backslashes and dollar signs in a path value are
                // interpreted rather than copied. Each macro works on the previous result, so text
                // inserted by one macro can be matched by a later one.
                proto = proto.replaceAll(macro.getPattern(), macro.getValue(licensingServer));
            }
            return proto;
        }
        return prototype;
    }

    /**
     * Loads the class by name and calls its public no-argument constructor; a class that is not a
     * LicensingServerModule fails with ClassCastException.
     */
    public static LicensingServerModule createNewInstance(String className) throws Exception
    {
        Class clazz = Class.forName(className);
        return (LicensingServerModule) clazz.newInstance();
    }
    
    public ProtectionLogger getLogger()
    {
        // Needs a bound server: before init or after release licensingServer is null and this call
        // throws NullPointerException.
        return licensingServer.getLogger(loggerName);
    }

    public static interface Macro
    {
        public String getValue(LicensingServer server);

        public String getPattern();
    }

    public static class PathMacro implements Macro
    {
        protected String pathName;
        protected String pattern;

        private static final String[] affixes = new String[]
                {
                unmask("\007(", new int[] {91, 85, 82, 69, 39}), unmask("\007q\016>", new int[] {91, 85, 82, 69, 39})
                };

        public PathMacro(String pathName)
        {
            super();
            this.pathName = pathName;
            // The path name is placed into the regular expression as it stands, between affixes[1]
            // and affixes[0].
            this.pattern = affixes[1] + this.pathName + affixes[0];
        }

        public String getPattern()
        {
            return this.pattern;
        }

        public String getValue(LicensingServer server)
        {
            // Looked up on each call, so expansion reflects the server's current config.
            return server.getLicensingServerConfig().getPath(pathName);
        }
    }
}
