package dev.gui.rule;

import dev.gui.JCDialog;
import dev.util.StringUtils;
import dev.util.rule.NumberCondition;

import java.text.NumberFormat;

/**
 * Condition editor for numeric values.
 */
public class NumberEditor extends BaseRuleEditor
{

	private static final String requiredMessage = decode("\u0008\u000cFjQ=@FeV=\u0012\u0003j\u0002.\u0001O~Gv");
	protected static final NumberFormat numberFormat = NumberFormat.getNumberInstance();

	/**
	 * Constructs NumberEditor.
	 */
	public NumberEditor() {
	}

	/** Reverses the XOR encoding of a constant string. */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 88; break;
				case 1: key = 96; break;
				case 2: key = 35; break;
				case 3: key = 11; break;
				default: key = 34; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/** Get the kind of condition edited */
	public int getKind() {
		return RuleRegistry.TYPE_NUMBER;
	}

	/** Check if the current condition is valid. */
	public boolean isEditable() {
		boolean result = true;
		String text = editor.getText();
		if (rule.getOptions() == null || rule.getOptions().length == 0) {
			if (condition.isValueRequired(condition.getOperator()) && StringUtils.noValue(text)) {
				editor.requestFocus();
				JCDialog.error(this, requiredMessage);
				result = false;
				if (!Rule.lenient) return result;
			}
			try {
				NumberCondition.parseValue(text);
			}
			catch (Exception exception) {
				editor.requestFocus();
				JCDialog.error(this, exception.getMessage());
				result = false;
			}
		}
		return result;
	}
}
