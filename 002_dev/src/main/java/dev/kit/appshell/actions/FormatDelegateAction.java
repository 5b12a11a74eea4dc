/*
 * Format action configured by ActionUtils; behaviour comes from DelegateAction.
 */
package dev.kit.appshell.actions;

public class FormatDelegateAction extends DelegateAction {
	public FormatDelegateAction() {
		ActionUtils.configureFormat(this);
	}
}
