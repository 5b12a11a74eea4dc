/*
 * Replace action configured by ActionUtils; behaviour comes from DelegateAction.
 */
package dev.kit.appshell.actions;

public class ReplaceDelegateAction extends DelegateAction {
	public ReplaceDelegateAction() {
		ActionUtils.configureReplace(this);
	}
}
