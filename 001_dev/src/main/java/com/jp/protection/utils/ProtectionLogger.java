/*
 * Declares the logging calls of the protection library: five severities, each with and without a
 * Throwable, a level that is read and set as a plain int, and tracing of method entry and exit by
 * class and method name.
 */
package com.jp.protection.utils;

/**
 * Logger used by the protection library and the licensing server.
 */
public interface ProtectionLogger {

  int getLevel();

  void setLevel(int aLevel);

  void debug(Object message);

  void debug(Object message, Throwable t);

  void info(Object message);

  void info(Object message, Throwable t);

  void warning(Object message);

  void warning(Object message, Throwable t);

  void error(Object message);

  void error(Object message, Throwable t);

  void fatal(Object message);

  void fatal(Object message, Throwable t);

  void entering(String aClass, String aMethod);

  void exiting(String aClass, String aMethod);
}
