package com.jp.protection.pub.pro.lserver;

import java.io.Serializable;
import java.util.Date;

/** The answer of a licensing server to a request. */
public class LicensingServiceResult implements Serializable {

  /**
   * Results cross RMI between client and server, so both sides must carry this same value or
   * deserialization fails with InvalidClassException.
   */
  private static final long serialVersionUID = 1L;

  /** The request was granted. */
  public static final int RESULT_OK = 1;
  /** The request was refused: a limit of the license is exceeded, see {@link #getErrorCode()}. */
  public static final int RESULT_LIMIT_EXCEEDED = 2;
  /** The server holds no license of that number. */
  public static final int RESULT_LICENSE_NOT_FOUND = 3;
  /** The server's access list refused the client. */
  public static final int RESULT_ACCESS_DENIED = 4;
  /** The server's license is not valid (expired or not verified). */
  public static final int RESULT_LICENSE_INVALID = 5;
  /** The server failed to handle the request. */
  public static final int RESULT_ERROR = -1;

  /** Which limit refused a request. */
  public enum ErrorCode {
    NONE, NUMBER_OF_COPIES_EXCEEDED, USAGE_LIMIT_EXCEEDED, CPU_CORES_LIMIT_EXCEEDED, MEMORY_LIMIT_EXCEEDED
  }

  /**
   * Holds one of the RESULT_ constants. Ticket, end date and bytes are set after construction and
   * stay null until then.
   */
  protected final int fResult;
  protected final ErrorCode fErrorCode;
  protected final String fMessage;
  protected String fTicket;
  protected Date fEndDate;
  protected byte[] fBytes;

  public LicensingServiceResult(int aResult, ErrorCode anErrorCode, String aMessage) {
    fResult = aResult;
    fErrorCode = anErrorCode;
    fMessage = aMessage;
  }

  public int getResult() {
    return fResult;
  }

  /**
   * Every other code, RESULT_ERROR included, is a failure.
   */
  public boolean isOK() {
    return fResult == RESULT_OK;
  }

  public ErrorCode getErrorCode() {
    return fErrorCode;
  }

  public String getMessage() {
    return fMessage;
  }

  /** The ticket of a license lock (checkout), used to release it. */
  public String getTicket() {
    return fTicket;
  }

  public void setTicket(String aTicket) {
    fTicket = aTicket;
  }

  /** When a license lock (checkout) ends. */
  public Date getEndDate() {
    return fEndDate;
  }

  public void setEndDate(Date anEndDate) {
    fEndDate = anEndDate;
  }

  /** The license bytes the server delivers. */
  public byte[] getBytes() {
    // The stored array itself is returned, so a caller's changes show in this result.
    return fBytes;
  }

  public void setBytes(byte[] aBytes) {
    fBytes = aBytes;
  }
}
