/*
 * Makes a JButton auto-repeat while it is held down. It listens to the button's model for state
 * changes and to the button for a model replacement. While the model is armed, a DelayedInvoker
 * calls actionPerformed, which re-fires the model's action listeners and schedules the next call
 * with a delay that shrinks after a set number of repeats. setButton and setModel move the
 * listeners so that only the current button and model notify this handler.
 */
package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Auto-repeat mouse/keyboard button handling.
 */
public class RepeatButtonHandler implements ChangeListener, PropertyChangeListener, ActionListener {

	protected JButton button;
	protected ButtonModel model;

	// milliseconds before initial repeat after button push
	public static final int INITIAL_DELAY = 300;

	// milliseconds between repetitions
	public static final int REPEAT_DELAY = 200;

	// shortest possible milliseconds between repetitions
	public static final int MIN_DELAY = 25;

	// number of repetitions before shortest delay is reached
	public static final int ACCELERATION_THRESHOLD = 8;

	/**
	 * Calls back into this handler's actionPerformed after each delay.
	 */
	protected DelayedInvoker timer = new DelayedInvoker(INITIAL_DELAY, this);

	/**
	 * Counts the repeats since the button was last armed. It picks between the slow and fast
	 * delays.
	 */
	protected int clickCount = 0;

	public RepeatButtonHandler(JButton button) {
		this.setButton(button);
	}

	public RepeatButtonHandler() {
	}

	public JButton getButton() {
		return button;
	}

	/**
	 * The old button and model are detached first, so a replaced button stops triggering repeats.
	 */
	public void setButton(JButton newButton) {
		if (button != null) {
			button.removePropertyChangeListener(this);
			setModel(null);
		}
		button = newButton;
		if (button != null) {
			button.addPropertyChangeListener(this);
			setModel(button.getModel());
		}
	}

	public void setModel(ButtonModel newModel) {
		if (model != null) {
			model.removeChangeListener(this);
		}
		model = newModel;
		if (model != null) {
			model.addChangeListener(this);
		}
	}

	public void stateChanged(ChangeEvent e) {
		// Arming restarts the count and waits 300 ms before the first repeat. Any other state
		// change, such as a release, stops the timer.
		if (model.isArmed()) {
			clickCount = 0;
			timer.startWithDelay(INITIAL_DELAY);
			if (JCDialog.debug == 0) {
				return;
			}
		}
		timer.stop();
	}

	public void propertyChange(PropertyChangeEvent event) {
		// When the button reports a change to the watched property, the handler moves its change
		// listener to the new model.
		if (event.getSource() == button && event.getPropertyName().equals(watchedPropertyName)) {
			setModel((ButtonModel) event.getNewValue());
		}
	}

	public void actionPerformed(ActionEvent event) {
		fireActionPerformed();
		clickCount++;
		// With the defaults, the first repeat fires at 300 ms. The count then climbs through 1 to
		// 7 with 200 ms gaps, so the eighth repeat fires at 1700 ms. From then on the count is at
		// least 8 and the gap is 25 ms.
		timer.startWithDelay(clickCount<ACCELERATION_THRESHOLD?REPEAT_DELAY:MIN_DELAY);
	}

	protected void fireActionPerformed() {
		int debug = JCDialog.debug;
		// notify the model's action listeners directly
		if (model instanceof DefaultButtonModel) {
			DefaultButtonModel defaultModel = (DefaultButtonModel) model;
			ActionListener[] listeners = defaultModel.getActionListeners();
			ActionEvent e = new ActionEvent(defaultModel, ActionEvent.ACTION_PERFORMED, defaultModel.getActionCommand());
			for (int i = 0; i < listeners.length; i++) {
				listeners[i].actionPerformed(e);
				if (debug != 0) {
					break;
				}
			}
		}
	}

	/**
	 * Set once in the static block below and compared against property names in propertyChange.
	 */
	private static final String watchedPropertyName;

	static {
		String string1 = decode("");

		watchedPropertyName = string1;

	}

	// reverses the XOR applied to the class's string constants
	private static String decode(String s) {
		// XORs each character with one of five values picked by index modulo 5, then interns the
		// result.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int k;
			switch (i % 5) {
			case 0:
				k = 78;
				break;
			case 1:
				k = 107;
				break;
			case 2:
				k = 73;
				break;
			case 3:
				k = 101;
				break;
			default:
				k = 121;
			}
			chars[i] = (char) (chars[i] ^ k);
		}
		return new String(chars).intern();
	}

}
