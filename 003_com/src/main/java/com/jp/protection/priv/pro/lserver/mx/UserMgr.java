/*
 * Manages licensing-server users for a management console, resolving the caller from the JAAS
 * Subject on the current access-control context and checking the caller's role. The current user
 * is built from the authenticator's principal, then matched by name against the authenticator's
 * user list to fill in its password. Password expiry, password change, and the admin-only listing
 * and replacement of users all work on that same list, and changes are written back through the
 * authenticator's updateUsers.
 */
package com.jp.protection.priv.pro.lserver.mx;

import com.jp.protection.priv.pro.lserver.LicensingServer;
import com.jp.protection.priv.pro.lserver.LicensingServerAuthenticator;

import dev.kit.appshell.mconsole.User;
import dev.util.CalendarUtil;
import dev.util.StringUtils;

import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.security.auth.Subject;

public class UserMgr implements UserMgrMBean {
	protected LicensingServer fLicensingServer;
	/**
	 * Index 0 is the message used when a role check fails, and index 1 is the message used when no
	 * matching principal is found on the Subject.
	 */
	private static final String[] MESSAGES = { decode("Rl3;\016ua$<\010&v9w\036&`9~\010&j9o[va$v\022r$\"s\022u$9k\036te\"r\024h"), decode("Rl3;\030gh:~\011&m%;\025ipvz[jk1|\036b)?u[sw3i[ibvo\023c$%~\011pa$") };
	
	// string table decoded with a repeating XOR key
	private static String decode(String encoded) {
		// Each character is XORed with a key chosen by its position modulo 5, so applying the same
		// routine again restores the input; interning makes equal results share one instance.
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 6;
					break;
				case 1:
					key = 4;
					break;
				case 2:
					key = 86;
					break;
				case 3:
					key = 27;
					break;
				default:
					key = 123;
					break;
			}
			chars[index] = (char)(chars[index] ^ key);
		}
		return new String(chars).intern();
	}
	
	public UserMgr(LicensingServer licensingServer) {
		fLicensingServer = licensingServer;
	}
	
	public User getCurrentUser() {
		return getCurrentUserStatic();
	}
	
	public static void checkAdminPermissions() {
		checkUserPermissions(User.ROLE_ADMIN);
	}
	
	public static void checkManagerPermissions() {
		checkUserPermissions(User.ROLE_MANAGER);
	}
	
	public static void checkUserPermissions() {
		checkUserPermissions(User.ROLE_USER);
	}
	
	/**
	 * A smaller role number means more rights: the check passes when the user's role is at most
	 * the required one, so with a required role of 2, a role of 1 passes and a role of 3 throws.
	 */
	public static void checkUserPermissions(int type) {
		if (getCurrentUserStatic().getRole() > type) 
			throw new SecurityException(MESSAGES[0]);
	}
	
	public static User getCurrentUserStatic() throws SecurityException {
    	User result = null;
    
    	AccessControlContext acc = AccessController.getContext();
    	// The Subject is read inside a privileged block, so the lookup runs with this class's
    	// permissions rather than those of every caller on the stack.
    	final Subject subject = (Subject)AccessController.doPrivileged(new PrivilegedAction() {
    		public Object run() {
    			return Subject.getSubject(acc);
    		}
    	});
    	// Only the first LicensingServerAuthenticator principal is used, and principals of any
    	// other type are skipped.
    	for (Iterator i = subject.getPrincipals().iterator(); result == null && i.hasNext(); ) {
    		Principal principal = (Principal)i.next();
	    	if (principal instanceof LicensingServerAuthenticator.Principal) {
    			LicensingServerAuthenticator.Principal p = (LicensingServerAuthenticator.Principal)principal;
    			result = new User(p.getName(), p.getRole());
    			// The password is copied from the stored user with the same name; if no name
    			// matches, the User keeps whatever the two-argument constructor set.
    			for (Iterator j = LicensingServer.getLicensingServer().getLicensingServerAuthenticator().getUsers().iterator(); j.hasNext(); ) {
    				LicensingServerAuthenticator.User user = (LicensingServerAuthenticator.User)j.next();
					if (user.getName().equals(result.getName())) {
    					result.setPassword(user.getPassword());
    					break;
    				}
    			}
    		}
    	}
    	
    	if (result == null) 
    		throw new SecurityException(MESSAGES[1]);
    	
		return result;
	}
	
	public boolean isCurrentUserNeedsChangePassword() {
		boolean result = false;
		int passwordValidityPeriod = fLicensingServer.getLicensingServerAuthenticator().getPasswordValidityPeriod();
		// A validity period of zero or less turns expiry off, so the method answers false.
		if (passwordValidityPeriod > 0) {
			User currentUser = getCurrentUser();
			for (Iterator i = fLicensingServer.getLicensingServerAuthenticator().getUsers().iterator(); 
				i.hasNext(); ) {
				LicensingServerAuthenticator.User user = (LicensingServerAuthenticator.User)i.next();
				if (user.getName().equals(currentUser.getName())) {
					// A password that was never changed, or was changed at least the period's days
					// ago, must be changed; for example, a period of 90 with a change 90 days ago
					// gives true, and Math.abs makes a future change date count the same way.
					if (user.getPasswordChangeDate() == null || 
						Math.abs(CalendarUtil.getDaysDifferenceInt(new Date(), user.getPasswordChangeDate())) >= passwordValidityPeriod) {
						result = true;
						break;
					}
				}
			}
		}			
		return result;
	}
	
	public void changeCurrentUserPassword(String newPassword) {
		User currentUser = getCurrentUser();
		Collection users = fLicensingServer.getLicensingServerAuthenticator().getUsers();
		for (Iterator i = users.iterator(); i.hasNext(); ) {
			LicensingServerAuthenticator.User user = (LicensingServerAuthenticator.User)i.next();
			if (currentUser.getName().equals(user.getName())) {
				user.setPassword(newPassword);
				user.setPasswordChangeDate(new Date());
				break;
			}
		}
		// The whole list is written back, including untouched users; if the current user's name
		// matches nobody, the list goes back unchanged.
		fLicensingServer.getLicensingServerAuthenticator().updateUsers(users);
	}
	
	public Collection getUsers() {
		// Admin-only listing that returns console User copies, passwords included.
		checkAdminPermissions();
		Collection result = new ArrayList();
		for (Iterator i = fLicensingServer.getLicensingServerAuthenticator().getUsers().iterator(); 
			i.hasNext(); ) {
			LicensingServerAuthenticator.User user = (LicensingServerAuthenticator.User)i.next();
			result.add(new User(user.getName(), user.getPassword(), user.getRole()));
		}
		return result;
	}
	
	protected LicensingServerAuthenticator.User getUser(String name) {
		LicensingServerAuthenticator.User result = null;
		for (Iterator i = fLicensingServer.getLicensingServerAuthenticator().getUsers().iterator(); 
			i.hasNext(); ) {
			LicensingServerAuthenticator.User user = (LicensingServerAuthenticator.User)i.next();
			if (name.equals(user.getName())) {
				result = user;
				break;
			}
		}
		return result;
	}
	
	public void updateUsers(Collection users) {
		checkAdminPermissions();
		// The new list replaces the stored one, so users missing from the argument are dropped.
		List newUsers = new ArrayList();
		for (Iterator i = users.iterator(); i.hasNext(); ) {
			User user = (User)i.next();
			LicensingServerAuthenticator.User newUser = fLicensingServer.getLicensingServerAuthenticator().createUser(
				user.getName(), user.getPassword(), user.getRole());
			LicensingServerAuthenticator.User oldUser = getUser(user.getName());
			// The old change date is kept only for an existing name whose password is unchanged; a
			// new user or a new password gets the current date, which restarts the validity
			// period.
			if (oldUser != null && StringUtils.equals(newUser.getPassword(), oldUser.getPassword())) 
				newUser.setPasswordChangeDate(oldUser.getPasswordChangeDate());
			else 
				newUser.setPasswordChangeDate(new Date());
			newUsers.add(newUser);
		}
		fLicensingServer.getLicensingServerAuthenticator().updateUsers(newUsers);
	}
}
