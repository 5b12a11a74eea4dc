/*
 * Forwards an action to a target object by method name at run time. Performing calls the target's
 * public method named fName plus "_actionPerformed", and updating calls fName plus
 * "_actionUpdate". A target lacking either method is left alone, so it implements only the hooks
 * it needs.
 */
package dev.kit.appshell.actions;

import dev.gui.actions.BasicAction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Action that calls the target's methods <code>name_actionPerformed(Object, String)</code>
 * and, to update its state, <code>name_actionUpdate(Object, BasicAction)</code>.
 */
public class ReflectiveAction extends UpdatableBasicAction {

	protected final Object fTarget;
	protected final String fName;

	public ReflectiveAction(Object target, String name) {
		fTarget = target;
		fName = name;
	}

	@Override
	public void performAction(Object sender, String command) {
		invoke("_actionPerformed", new Class[] { Object.class, String.class }, new Object[] { sender, command });
	}

	public void updateState(Object sender) {
		invoke("_actionUpdate", new Class[] { Object.class, BasicAction.class }, new Object[] { sender, this });
	}

	protected void invoke(String suffix, Class[] types, Object[] args) {
		Method method;
		try {
			// getMethod finds only public methods, inherited ones included; for the name "save"
			// this looks up save_actionPerformed(Object, String).
			method = fTarget.getClass().getMethod(fName + suffix, types);
		} catch (NoSuchMethodException e) {
			return;
		}
		try {
			method.invoke(fTarget, args);
		} catch (InvocationTargetException e) {
			// Runtime exceptions from the target pass through unchanged; checked exceptions and
			// errors arrive wrapped in IllegalStateException.
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			throw new IllegalStateException(cause);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
