package dev.kit.appshell.actions;

/**
 * Convenience class for redo-type actions
 */
public class RedoDelegateAction extends DelegateAction {
	/**
	 * Only applies redo presentation; the delegate supplies behaviour.
	 */
	public RedoDelegateAction() {
		ActionUtils.configureRedo(this);
	}
}
