package com.jp.protection.pub.pro.integration;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the {@link LicensingFacade} of an online licensing service. A provider is named by its
 * class name; the default is the web service provider {@link #DEFAULT_PROVIDER}.
 */
public abstract class LicensingFacadeProvider {

  public static final String DEFAULT_PROVIDER = "com.jp.protection.pub.pro.integration.ws.LicensingFacadeWS$Provider";

  /**
   * Caches one provider per class name. It is only touched inside the synchronized getInstance.
   */
  private static final Map<String, LicensingFacadeProvider> INSTANCES = new HashMap<>();

  /** The provider of a class name (null: the default provider). */
  public static synchronized LicensingFacadeProvider getInstance(String aName) {
    String name = aName != null ? aName : DEFAULT_PROVIDER;
    LicensingFacadeProvider result = INSTANCES.get(name);
    if (result == null) {
      try {
        // The class needs an accessible no-argument constructor. A failed load is not cached, so a
        // later call tries again.
        result = (LicensingFacadeProvider) Class.forName(name).getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException ex) {
        throw new IllegalArgumentException("Unknown licensing facade provider: " + name, ex);
      }
      INSTANCES.put(name, result);
    }
    return result;
  }

  public abstract LicensingFacade getLicensingFacade() throws Exception;
}
