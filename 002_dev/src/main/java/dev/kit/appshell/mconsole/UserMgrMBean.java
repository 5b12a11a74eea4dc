/*
 * Management operations for the user list and for the current user's password.
 */
package dev.kit.appshell.mconsole;

import java.util.Collection;

public interface UserMgrMBean {
    User getCurrentUser();
    Collection getUsers();
    void updateUsers(Collection users);
    void changeCurrentUserPassword(String newPass);
    boolean isCurrentUserNeedsChangePassword();
}
