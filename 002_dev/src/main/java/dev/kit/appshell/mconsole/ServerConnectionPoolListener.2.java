package dev.kit.appshell.mconsole;

import java.util.EventListener;

/**
 * Listener interface for server connection pool changes.
 */
public interface ServerConnectionPoolListener extends EventListener {

  /**
   * <code>ServerConnection</code> has been added.
   * @param pool The pool to which the server connection was added.
   * @param con The server connection added.
   */
  public void serverConnectionAdded( ServerConnectionPool pool, ServerConnection con ) ;
  
  /**
   * <code>ServerConnection</code> has been removed.
   * @param pool The pool from which the server connection was removed.
   * @param con The server connection removed.
   */
  public void serverConnectionRemoved( ServerConnectionPool pool, ServerConnection con ) ;

}
