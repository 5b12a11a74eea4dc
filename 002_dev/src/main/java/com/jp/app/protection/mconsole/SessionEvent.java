package com.jp.app.protection.mconsole;

/**
 * The console's session with a server began (authenticated), failed or ended;
 * posted to the frame's event dispatcher.
 */
public class SessionEvent {

	/**
	 * This is true only for a login that began, and false for one that failed or ended.
	 */
	protected final boolean fAuthenticated;

	public SessionEvent(boolean authenticated) {
		fAuthenticated = authenticated;
	}

	public boolean isAuthenticated() {
		return fAuthenticated;
	}
}
