/*
 * Print action configured by ActionUtils; behaviour comes from DelegateAction.
 */
package dev.kit.appshell.actions;

public class PrintDelegateAction extends DelegateAction {
	public PrintDelegateAction() {
		ActionUtils.configurePrint(this);
	}
}
