/*
 * Contract for components that hold a StatusBarModel and report class support.
 */
package dev.kit.appshell.comp;

public interface StatusBarHost {
	public StatusBarModel getStatusBarModel();
	public void setStatusBarModel(StatusBarModel value);
	public boolean supports(Class aClass);
}
