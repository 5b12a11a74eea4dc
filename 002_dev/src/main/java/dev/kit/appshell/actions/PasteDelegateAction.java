/*
 * Paste action configured by ActionUtils; behaviour comes from DelegateAction.
 */
package dev.kit.appshell.actions;

public class PasteDelegateAction extends DelegateAction {
	public PasteDelegateAction() {
		ActionUtils.configurePaste(this);
	}
}
