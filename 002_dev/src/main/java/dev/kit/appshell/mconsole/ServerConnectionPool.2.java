/*
 * Holds server connections in a list and notifies pool listeners when one is added or removed. The
 * notifications come from the ContainerAdapter given to the BoundList, which calls the fire
 * methods, not from the add and remove methods themselves. Listener registration is copy-on-write:
 * each change builds a new Vector and swaps it in, while the fire methods loop over whichever
 * Vector was current when they started.
 */
package dev.kit.appshell.mconsole;

import dev.util.StringUtils;
import dev.util.collections.BoundList;
import dev.util.collections.ContainerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ServerConnectionPool {
   
  // BoundList reports additions and removals to the pool listeners
  protected BoundList connections = 
                 new BoundList( new ArrayList(), new ContainerAdapter(){
                                           static final long serialVersionUID = 1405157599165481379L;
                                           @Override
                                           public void elementAdded( Object element, Object source ){
                                              fireServerConnectionAdded( (ServerConnection)element );
                                           }
                                           @Override
                                           public void elementRemoved( Object element, Object source ){
                                              fireServerConnectionRemoved( (ServerConnection)element );
                                           }
                                        } ) ;
  
  public ServerConnectionPool()
  {
  }
  
  public void addServerConnection( ServerConnection con ){
  	connections.add( con ) ;
  }
  
  public void removeServerConnection( ServerConnection con ){
    connections.remove( con );
  }
  
  /**
   * Returns the first connection whose ID matches, found by a linear scan, or null when none
   * matches, including on an empty pool.
   */
  public ServerConnection getServerConnection( String id ){
    ServerConnection result = null ;
    
    for( Iterator it = connections.iterator() ; it.hasNext() ; ){
      ServerConnection con = (ServerConnection)it.next();
      if( StringUtils.equals( con.getID(), id ) ){
        result = con ;
        break ;
      }
    }
    
    return result ;
  }
  
  public ServerConnection getServerConnection( int index ){
    return (ServerConnection)connections.get( index ) ;
  }
  
  public List getServerConnections()
  {
    // Hands out the live BoundList itself, not a copy.
    return connections;
  }

  /*  Event support */
  transient Vector listeners;

  /**
   * A listener already present is not added twice; the Vector is cloned before changing so a
   * notification loop in progress keeps its old list.
   */
  public synchronized void addServerConnectionPoolListener( ServerConnectionPoolListener listener )
  {
    Vector v = listeners == null ? new Vector(2) : (Vector) listeners.clone();
    if( !v.contains( listener ) ){
      v.addElement( listener );
      listeners = v;
    }
  }

  public synchronized void removeServerConnectionPoolListener( ServerConnectionPoolListener listener )
  {
    if( listeners != null && listeners.contains( listener ) ){
      Vector v = (Vector) listeners.clone();
      v.removeElement( listener );
      listeners = v;
    }
  }
  
  protected void fireServerConnectionAdded( ServerConnection con )
  {
    if( listeners != null ){
      // The field is read once, so listeners added or removed by a callback take effect from the
      // next event; callbacks run in registration order on the calling thread.
      Vector list = listeners;
      int cnt = list.size();
      for( int i = 0; i < cnt; i++ ){
        ServerConnectionPoolListener l = (ServerConnectionPoolListener) list.elementAt( i );
        l.serverConnectionAdded( this, con );
      }
    }
  }
  
  protected void fireServerConnectionRemoved( ServerConnection con )
  {
    if( listeners != null ){
      Vector list = listeners;
      int cnt = list.size();
      for( int i = 0; i < cnt; i++ ){
        ServerConnectionPoolListener l = (ServerConnectionPoolListener) list.elementAt( i );
        l.serverConnectionRemoved( this, con );
      }
    }
  }
}
