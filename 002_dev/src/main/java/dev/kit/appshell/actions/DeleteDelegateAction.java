/*
 * Delete action configured by ActionUtils; behaviour comes from DelegateAction.
 */
package dev.kit.appshell.actions;

public class DeleteDelegateAction extends DelegateAction {
	public DeleteDelegateAction() {
		ActionUtils.configureDelete(this);
	}
}
