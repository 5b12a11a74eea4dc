/*
 * Adapts a Log4J Logger to ProtectionLogger. The debug, error, fatal and info methods forward to
 * the same-named Log4J methods, warning goes to warn, and entering and exiting log at debug level
 * as "ENTER: class.method" or "EXITING: class.method".
 */
package com.jp.protection.utils;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * Logger based upon Log4J.
 */
public class ProtectionLog4JLogger implements ProtectionLogger
{
	/** Logger to use */
	protected Logger fLogger;
	
	/**
	 * Constructor.
	 * 
	 * @param isLogger	Logger to use
	 */
	public ProtectionLog4JLogger(Logger isLogger)
	{
		super();
		// Adds no level or appender, so output depends on how the given logger is already
		// configured.
		fLogger = isLogger;
	}
	
	/**
	 * Constructor.
	 * 
	 * @param isLoggerName	Logger name to create
	 * @param isLevel		Logging level to apply
	 */
	public ProtectionLog4JLogger(String isLoggerName, int isLevel)
	{
		super();
		Logger.getRootLogger();
		
		fLogger = Logger.getLogger(isLoggerName);
		setLevel(isLevel);
		// Log4J keeps loggers by name, so a second instance built with the same name adds another
		// console appender to the same logger. The pattern prints date, level padded to five
		// characters, logger name and message.
		fLogger.addAppender(new ConsoleAppender(new PatternLayout("%d %-5p [%c] - %m%n")));
	}
	
	public int getLevel()
	{
		// Inherits from ancestor loggers when none is set here, e.g. INFO gives 20000.
		return fLogger.getEffectiveLevel().toInt();
	}

	public void setLevel(int aLevel)
	{
		// Level.toLevel returns DEBUG for an int matching no level.
		fLogger.setLevel(Level.toLevel(aLevel));
	}
	
	public void debug(Object message, Throwable t)
	{
		fLogger.debug(message, t);
	}

	public void debug(Object message)
	{
		fLogger.debug(message);
	}

	public void entering(String isClass, String isMethod)
	{
		fLogger.debug("ENTER: "+isClass+"."+isMethod);
	}

	public void error(Object message, Throwable t)
	{
		fLogger.error(message, t);
	}

	public void error(Object message)
	{
		fLogger.error(message);
	}

	public void exiting(String isClass, String isMethod)
	{
		fLogger.debug("EXITING: "+isClass+"."+isMethod);
	}

	public void fatal(Object message, Throwable t)
	{
		fLogger.fatal(message, t);
	}

	public void fatal(Object message)
	{
		fLogger.fatal(message);
	}

	public void info(Object message, Throwable t)
	{
		fLogger.info(message, t);
	}

	public void info(Object message)
	{
		fLogger.info(message);
	}

	public void warning(Object message, Throwable t)
	{
		fLogger.warn(message, t);
	}

	public void warning(Object message)
	{
		fLogger.warn(message);
	}
}
