/*
 * Find action configured by ActionUtils; behaviour comes from DelegateAction.
 */
package dev.kit.appshell.actions;

public class FindDelegateAction extends DelegateAction {
	public FindDelegateAction() {
		ActionUtils.configureFind(this);
	}
}
