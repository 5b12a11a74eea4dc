package dev.gui;

import java.text.MessageFormat;

/**
 * Prints each state change of a binding to standard output.
 */
final class StateChangeLogger implements ValueListener {

	private static final String messagePattern;

	static {
		String string1 = decode("");

		messagePattern = string1;

	}

	@Override
	public void changed(BindingBase n, AnimationState oldState, AnimationState newState) {
		System.out.println(MessageFormat.format(messagePattern, newState, Long.valueOf(n.getStartTime())));
	}

	// reverses the XOR applied to the class's string constants
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int k;
			switch (i % 5) {
			case 0:
				k = 72;
				break;
			case 1:
				k = 44;
				break;
			case 2:
				k = 77;
				break;
			case 3:
				k = 54;
				break;
			default:
				k = 36;
			}
			chars[i] = (char) (chars[i] ^ k);
		}
		return new String(chars).intern();
	}

}
