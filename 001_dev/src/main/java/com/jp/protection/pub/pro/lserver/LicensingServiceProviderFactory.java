package com.jp.protection.pub.pro.lserver;

import com.jp.protection.pub.pro.lserver.rmi.RemoteLicensingServer;
import com.jp.protection.pub.pro.lserver.rmi.RemoteLicensingService;

import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ways (protocols) of reaching a licensing server. RMI is built in: the server's RMI
 * registry holds it under {@link RemoteLicensingServer#NAME}.
 */
public class LicensingServiceProviderFactory {

  /** Opens service sessions on a licensing server by one protocol. */
  public interface LicensingServiceProvider {

    String getProtocol();

    RemoteLicensingService getLicensingService(String aHost, int aPort, Map<String, String> aRequest) throws Exception;
  }

  /** Reaches a licensing server by RMI. */
  public static class RMILicensingServiceProvider implements LicensingServiceProvider {

    public String getProtocol() {
      return "rmi";
    }

    public RemoteLicensingService getLicensingService(String aHost, int aPort, Map<String, String> aRequest) throws Exception {
      // Looks up the registry on every call; nothing is cached. A server bound under another
      // interface fails the cast.
      RemoteLicensingServer server = (RemoteLicensingServer) LocateRegistry.getRegistry(aHost, aPort).lookup(RemoteLicensingServer.NAME);
      // A new session per call. The caller must release it, as LicensingServiceSupport does in a
      // finally block.
      return server.getLicensingService(aRequest);
    }
  }

  private static final LicensingServiceProviderFactory INSTANCE = new LicensingServiceProviderFactory();

  /**
   * Order matters: the first provider's protocol is the default that LicensingServiceSupport
   * starts with.
   */
  protected final List<LicensingServiceProvider> fProviders = new ArrayList<>();

  protected LicensingServiceProviderFactory() {
    fProviders.add(new RMILicensingServiceProvider());
  }

  public static LicensingServiceProviderFactory getInstance() {
    return INSTANCE;
  }

  public boolean hasProviders() {
    return !fProviders.isEmpty();
  }

  /** The protocol of the first provider, or null. */
  public String getProviderProtocol() {
    return hasProviders() ? fProviders.get(0).getProtocol() : null;
  }

  /** The provider of a protocol, or null. */
  public LicensingServiceProvider getProvider(String aProtocol) {
    for (LicensingServiceProvider provider : fProviders) {
      // The comparison is exact and case-sensitive. A null protocol finds no provider, and the
      // first match wins.
      if (provider.getProtocol().equals(aProtocol)) {
        return provider;
      }
    }
    return null;
  }
}
