/*
 * Draws the server icon, or its connected variant when the connected flag is set, and overlays a
 * status badge chosen from the connection's current status. The badge is read at every paint, so a
 * repaint picks up status changes without rebuilding the icon.
 */
package dev.kit.appshell.mconsole.gui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Provides an icon that overlays a status badge on top of the server icon.
 */
public class StatusIcon implements Icon {
  protected boolean connected;
  final ServerConnectionAction action;

  public StatusIcon( ServerConnectionAction action, boolean conected )
  {
    this.action = action ;
    this.connected = conected ;
  }
  
  public int getIconHeight()
  {
    return connected ? ServerIcons.connectedServerIcon.getIconHeight() : 
                       ServerIcons.serverIcon.getIconHeight() ;
  }

  public int getIconWidth()
  {
    return connected ? ServerIcons.connectedServerIcon.getIconWidth() : 
                       ServerIcons.serverIcon.getIconWidth() ;
  }

  public void paintIcon( Component c, Graphics g, int x, int y )
  {
    if( connected )
      ServerIcons.connectedServerIcon.paintIcon( c, g, x, y ) ;
    else
      ServerIcons.serverIcon.paintIcon( c, g, x, y ) ;
    
    Icon st = null ;
    // Only statuses 2 and 5 get a badge; any other status leaves st null, so only the server icon
    // is painted.
    switch( action.fServerConnection.getStatus() ){
      case 2 : 
        st = connected ? ServerIcons.connectedOnlineBadge : ServerIcons.onlineBadge ;
        break ;
      case 5 :
        st = connected ? ServerIcons.connectedAlertBadge : ServerIcons.alertBadge ;
        break;
    }
    
    if( st != null ){
      // Example: a 32 by 32 icon with a 12 by 12 badge gives dx = dy = 20, aligning the badge's
      // bottom-right corner with the icon's.
      int dx = getIconWidth() - st.getIconWidth() ;
      int dy = getIconHeight() - st.getIconHeight() ;
      g.translate( dx, dy ) ;
      st.paintIcon( c, g, x, y ) ;
      // Undoing the translation leaves the Graphics origin as the caller passed it.
      g.translate( -dx, -dy ) ;
    }
  }
}
