/*
 * Configures log4j's root logger when the module starts: init sets the root level from the level
 * string, then attaches a console appender and, if fileName has a value, a file appender, both
 * using the same layout pattern. The appenders it creates are kept in a list, so release detaches
 * and closes only those and leaves any other root appenders in place. The setters must run before
 * init, because init reads the fields once.
 */
package com.jp.protection.priv.pro.lserver;

import dev.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * Sets up the server's log: the level, the console and the log file (fileName).
 */
public class LoggingModule extends BasicLicensingServerModule
{
    protected String fileName;
    protected String level = "INFO";
    protected String pattern = "%d %-5p [%c] - %m%n";
    protected boolean console = true;
    protected List<Appender> appenders = new ArrayList<Appender>();

    @Override
    public boolean init(LicensingServer licensingServer, Map initParams)
    {
        if (!super.init(licensingServer, initParams))
            return false;
        Logger root = Logger.getRootLogger();
        // Level.toLevel falls back to DEBUG for a name it does not recognise, so a mistyped level
        // logs more rather than failing.
        root.setLevel(Level.toLevel(level));
        if (console)
            appenders.add(new ConsoleAppender(new PatternLayout(pattern)));
        if (!StringUtils.noValue(fileName)) {
            File file = new File(fileName).getAbsoluteFile();
            // Taking the absolute file first ensures getParentFile is not null for a bare name
            // such as "server.log", so the directory can be created before the appender opens the
            // file.
            file.getParentFile().mkdirs();
            try {
                // The final true opens the file in append mode, so earlier log content survives a
                // restart.
                appenders.add(new FileAppender(new PatternLayout(pattern), file.getPath(), true));
            } catch (IOException ex) {
                // A file that can't be opened makes init fail by throwing, not by returning false.
                throw new IllegalStateException("The log file " + file + " can't be opened: " + ex.getMessage(), ex);
            }
        }
        // Appenders are attached only after all of them were built, so a failure opening the file
        // leaves no new appender on the root logger.
        for (Appender appender : appenders)
            root.addAppender(appender);
        return true;
    }

    @Override
    public void release()
    {
        for (Appender appender : appenders) {
            // Each appender is detached before it is closed, so no log event reaches a closed
            // appender.
            Logger.getRootLogger().removeAppender(appender);
            appender.close();
        }
        appenders.clear();
        super.release();
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public String getLevel()
    {
        return level;
    }

    public void setLevel(String level)
    {
        this.level = level;
    }

    public String getPattern()
    {
        return pattern;
    }

    public void setPattern(String pattern)
    {
        this.pattern = pattern;
    }

    public boolean isConsole()
    {
        return console;
    }

    public void setConsole(boolean console)
    {
        this.console = console;
    }
}
