/*
 * Find-next action configured by ActionUtils; behaviour comes from DelegateAction.
 */
package dev.kit.appshell.actions;

public class FindNextDelegateAction extends DelegateAction {
	public FindNextDelegateAction() {
		ActionUtils.configureFindNext(this);
	}
}
