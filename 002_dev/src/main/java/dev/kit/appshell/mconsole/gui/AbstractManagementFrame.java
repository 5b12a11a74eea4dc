package dev.kit.appshell.mconsole.gui;

import dev.kit.appshell.AppShell;
import dev.kit.appshell.mconsole.ServerConnectionPool;

import java.awt.HeadlessException;

/**
 * Base GUI class for a client-server (JMX-based) application.
 */
public abstract class AbstractManagementFrame extends AppShell {
  
  protected ServerConnectionPool connectionPool ;
  
  public ServerConnectionPool getConnectionPool()
  {
    return connectionPool;
  }
  /**
   * The frame registers itself as the shell during construction.
   */
  public AbstractManagementFrame( String title )
  {
    super( title ) ;
    registerShell( this );
  }

  /*
   * Create the connection pool and the app components
   */
  protected void initConnectionPool()
                             throws HeadlessException
  {
    connectionPool  = new ServerConnectionPool() ;
    createComponents() ;
  }
  
  public abstract void createComponents() ;
  
  public abstract void refreshComponents() ;
}
