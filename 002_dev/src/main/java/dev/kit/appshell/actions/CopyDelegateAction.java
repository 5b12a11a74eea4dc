/*
 * Copy action configured by ActionUtils; behaviour comes from DelegateAction.
 */
package dev.kit.appshell.actions;

public class CopyDelegateAction extends DelegateAction {
	public CopyDelegateAction() {
		ActionUtils.configureCopy(this);
	}
}
