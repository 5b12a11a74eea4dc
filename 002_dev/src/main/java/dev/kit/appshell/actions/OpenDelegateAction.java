/*
 * Open action configured by ActionUtils; behaviour comes from DelegateAction.
 */
package dev.kit.appshell.actions;

public class OpenDelegateAction extends DelegateAction {
	public OpenDelegateAction() {
		ActionUtils.configureOpen(this);
	}
}
