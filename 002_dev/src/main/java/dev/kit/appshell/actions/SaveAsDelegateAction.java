/*
 * Save-as action configured by ActionUtils; behaviour comes from DelegateAction.
 */
package dev.kit.appshell.actions;

public class SaveAsDelegateAction extends DelegateAction {
	public SaveAsDelegateAction() {
		ActionUtils.configureSaveAs(this);
	}
}
