/*
 * New action configured by ActionUtils; behaviour comes from DelegateAction.
 */
package dev.kit.appshell.actions;

public class NewDelegateAction extends DelegateAction {
	public NewDelegateAction() {
		ActionUtils.configureNew(this);
	}
}
