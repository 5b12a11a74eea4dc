package dev.gui.rule;

import dev.gui.JCDialog;
import dev.util.StringUtils;

/**
 * Condition editor for string values.
 */
public class StringEditor extends BaseRuleEditor
{
	private static final String requiredMessage = decode("5Pdjv\u0000\u001cdeq\u0000N!j%\u0013]m~`K");

	/**
	 * Constructs StringEditor.
	 */
	public StringEditor() {
	}

	/** Reverses the XOR encoding of a constant string. */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 101; break;
				case 1: key = 60; break;
				case 2: key = 1; break;
				case 3: key = 11; break;
				default: key = 5; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/** Get the kind of condition edited */
	public int getKind() {
		return RuleRegistry.TYPE_STRING;
	}

	/** Check if the current condition is valid. */
	public boolean isEditable() {
		boolean result = true;
		if ((rule.getOptions() == null || rule.getOptions().length == 0) && condition.isValueRequired(condition.getOperator())
				&& StringUtils.noValue(editor.getText())) {
			editor.requestFocus();
			JCDialog.error(this, requiredMessage);
			result = false;
		}
		return result;
	}
}
