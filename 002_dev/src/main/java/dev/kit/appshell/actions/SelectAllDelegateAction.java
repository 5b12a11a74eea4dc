/*
 * Select-all action configured by ActionUtils; behaviour comes from DelegateAction.
 */
package dev.kit.appshell.actions;

public class SelectAllDelegateAction extends DelegateAction {
	public SelectAllDelegateAction() {
		ActionUtils.configureSelectAll(this);
	}
}
