package dev.kit.appshell.actions;

/**
 * Convenience class for undo-type actions
 */
public class UndoDelegateAction extends DelegateAction {
	/**
	 * Only applies undo presentation; the delegate supplies behaviour.
	 */
	public UndoDelegateAction() {
		ActionUtils.configureUndo(this);
	}
}
