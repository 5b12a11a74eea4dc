package dev.gui.rule;

import dev.util.rule.BasicCondition;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Base class for rule editors.
 */
public abstract class BaseRuleEditor extends JPanel implements
		RuleEditor {
	BorderLayout layout = new BorderLayout();
	JScrollPane scrollPane = new JScrollPane();
	JEditorPane editor = new JEditorPane();
	JComboBox comboBox = new JComboBox();

	private static final String[] labels = { decode("j\u001cC#\u0009"), decode("g\u0016_#\u0004V") };

	protected BasicCondition condition;
	protected Rule rule;

	/**
	 * Constructs BaseRuleEditor.
	 */
	public BaseRuleEditor() {
		try {
			initLayout();
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/** Reverses the XOR encoding of a constant string. */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 36; break;
				case 1: key = 115; break;
				case 2: key = 49; break;
				case 3: key = 87; break;
				default: key = 97; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/** Initialize the state of the editor based on the current condition. */
	public void initCondition(BasicCondition c, Rule r) {
		boolean lenient = Rule.lenient;
		rule = r;
		condition = c;
		if (rule.getOptions() == null || rule.getOptions().length == 0) {
			// Setup editor panel
			if (comboBox.getParent() != null) remove(comboBox);
			if (scrollPane.getParent() == null) add(scrollPane, labels[1]);
			editor.setText((condition.getValue() != null) ? condition.getValue()
					.toString() : null);
			if (!lenient) return;
		}
		// Check if already setup
		if (scrollPane.getParent() != null) remove(scrollPane);
		if (comboBox.getParent() == null) add(comboBox, labels[0]);
		// Setup combo box
		comboBox.removeAllItems();
		int selected = 0;
		for (int i = 0; i < rule.getOptions().length; i++) {
			Option option = rule.getOptions()[i];
			comboBox.addItem(option);
			if (option.matches(condition.getValue())) selected = i;
			if (lenient) break;
		}
		comboBox.setSelectedIndex(selected);
	}

	/** Store the edited value in the condition. */
	public void clearCondition(BasicCondition c) {
		if (rule.getOptions() == null || rule.getOptions().length == 0) {
			c.setValue((Object) editor.getText());
			if (!Rule.lenient) return;
		}
		c.setValue(((Option) comboBox.getSelectedItem())
				.getValue());
	}

	/** Get the kind of condition edited */
	public abstract int getKind();

	/** Check if the current condition is valid. */
	public abstract boolean isEditable();

	/** Initialize the components. */
	private void initLayout() throws Exception {
		this.setLayout(layout);
		scrollPane.getViewport().add(editor);
	}
}
