package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * A client's service session on a licensing server. The request maps carry the client's
 * attributes under the keys below.
 */
public interface RemoteLicensingService extends Remote {

  /**
   * Keys of the request maps. Values are strings, so counts such as cpu cores and memory travel as
   * text and must be parsed on the receiving side.
   */
  String USER_NAME = "userName";
  String HOST_NAME = "hostName";
  String HOST_ADDRESS = "hostAddress";
  /**
   * Compared with a core limit; a refusal reports CPU_CORES_LIMIT_EXCEEDED.
   */
  String CPU_CORES = "cpuCores";
  /** The client's memory in megabytes. */
  String MEMORY = "memory";

  /** Delivers the server's bytes of the client's license (update from the server). */
  LicensingServiceResult getLicense(LicenseData aLicenseData, Map<String, String> aRequest) throws RemoteException;

  /**
   * Checks the license out: takes one of its copies until the result's end date (the lock
   * outlives this service session).
   */
  LicensingServiceResult obtainLicenseLock(LicenseData aLicenseData, Map<String, String> aRequest) throws RemoteException;

  /** Checks a license back in: releases the lock of a ticket. */
  LicensingServiceResult releaseLicenseLock(String aTicket, Map<String, String> aRequest) throws RemoteException;

  /** Ends this service session. */
  void release() throws RemoteException;
}
