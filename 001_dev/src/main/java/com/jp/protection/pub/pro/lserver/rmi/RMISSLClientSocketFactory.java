package com.jp.protection.pub.pro.lserver.rmi;

import javax.rmi.ssl.SslRMIClientSocketFactory;

/** RMI client socket factory for SSL connections to a licensing server (the JDK's SSL sockets). */
public class RMISSLClientSocketFactory extends SslRMIClientSocketFactory {

  /**
   * A client socket factory is serialized along with the server's stubs, so this value must not
   * change.
   */
  private static final long serialVersionUID = 1L;
}
