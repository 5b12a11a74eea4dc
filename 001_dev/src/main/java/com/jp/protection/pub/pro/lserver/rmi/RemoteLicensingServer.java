package com.jp.protection.pub.pro.lserver.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/** A licensing server as its RMI registry holds it under {@link #NAME}. */
public interface RemoteLicensingServer extends Remote {

  /** The name of the server in the RMI registry. */
  String NAME = "LicensingServer";

  /**
   * Opens a service session for a client.
   * @param aRequest the client's attributes (keys in {@link RemoteLicensingService}).
   */
  RemoteLicensingService getLicensingService(Map<String, String> aRequest) throws RemoteException;
}
