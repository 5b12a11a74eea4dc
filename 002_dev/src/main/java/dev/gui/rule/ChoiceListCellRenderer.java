/*
 * Draws list entries like the default renderer, but when the owning ConditionEditor has
 * valueLabels, shows the label looked up by the entry's value.
 */
package dev.gui.rule;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class ChoiceListCellRenderer extends DefaultListCellRenderer
{
	final ConditionEditor owner;

	ChoiceListCellRenderer(ConditionEditor owner) {
		super();
		this.owner = owner;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)	{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (owner.valueLabels != null) {
			// Entries must be Integer here, or the cast throws ClassCastException.
			setText(owner.valueLabels.getLabel(((Integer)value).intValue()));
		}
		return this;
	}
}
