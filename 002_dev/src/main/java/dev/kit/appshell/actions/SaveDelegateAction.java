/*
 * Save action configured by ActionUtils; behaviour comes from DelegateAction.
 */
package dev.kit.appshell.actions;

public class SaveDelegateAction extends DelegateAction {
	public SaveDelegateAction() {
		ActionUtils.configureSave(this);
	}
}
