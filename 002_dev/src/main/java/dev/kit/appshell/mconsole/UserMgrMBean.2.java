/*
 * Declares user operations: read the current user or all users, update users, and change or check
 * the current password.
 */
package dev.kit.appshell.mconsole;

import java.util.Collection;

public interface UserMgrMBean {
  public User getCurrentUser() ;
  public Collection getUsers();
  public void updateUsers( Collection users ) ;
  public void changeCurrentUserPassword( String passwd );
  public boolean isCurrentUserNeedsChangePassword() ;
}
