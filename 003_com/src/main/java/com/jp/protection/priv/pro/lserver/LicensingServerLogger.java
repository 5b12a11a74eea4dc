/*
 * Logs through a log4j-backed logger and, for every error or fatal message, with or without a
 * throwable, also raises the server's error counter after the message is written.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.utils.ProtectionLog4JLogger;

import org.apache.log4j.Logger;

public class LicensingServerLogger extends ProtectionLog4JLogger
{
  protected LicensingServer server;

  public LicensingServerLogger(LicensingServer server, Logger log)
  {
    super(log);
    // Every error and fatal call uses this server, so it must be non-null.
    this.server = server;
  }

  @Override
  public void error(Object msg, Throwable ex)
  {
    // Logging comes before counting, so the count goes up only after the parent call returns.
    super.error(msg, ex);
    this.server.incErrorsCount();
  }

  @Override
  public void error(Object msg) {
    super.error(msg);
    this.server.incErrorsCount();
  }

  @Override
  public void fatal(Object msg, Throwable ex) {
    super.fatal(msg, ex);
    this.server.incErrorsCount();
  }

  @Override
  public void fatal(Object msg) {
    super.fatal(msg);
    this.server.incErrorsCount();
  }
}
