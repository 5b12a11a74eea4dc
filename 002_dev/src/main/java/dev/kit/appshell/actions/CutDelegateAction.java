/*
 * Cut action configured by ActionUtils; behaviour comes from DelegateAction.
 */
package dev.kit.appshell.actions;

public class CutDelegateAction extends DelegateAction {
	public CutDelegateAction() {
		ActionUtils.configureCut(this);
	}
}
