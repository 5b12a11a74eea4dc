package dev.kit.appshell.actions;

import dev.gui.actions.BasicAction;
import dev.kit.appshell.comp.toolbar.ActionProvider;

import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Action shown in a tool bar as a label and a combo box; choosing an item
 * performs the action.
 */
public abstract class ToolbarSelectorAction extends BasicAction {

	/** Value key of the component that a tool bar shows for the action. */
	public static final String TOOLBAR_COMPONENT = "ToolbarComponent";

	protected final JLabel fLabel = new JLabel();
	protected final JComboBox fComboBox = new JComboBox();

	/**
	 * The action itself listens to the combo box, so choosing an item calls actionPerformed.
	 */
	public ToolbarSelectorAction() {
		Selector selector = new Selector();
		selector.setAction(this);
		// A tool bar shows this panel for the action instead of a plain button.
		putValue(TOOLBAR_COMPONENT, selector);
	}

	public JComboBox getComboBox() {
		return fComboBox;
	}

	public JLabel getLabel() {
		return fLabel;
	}

	public void addItem(Object item) {
		fComboBox.addItem(item);
	}

	public void removeItem(Object item) {
		fComboBox.removeItem(item);
	}

	class Selector extends JPanel implements ActionProvider {
		Action fAction;

		Selector() {
			super(new FlowLayout(FlowLayout.LEFT, 2, 0));
			setOpaque(false);
			// The label and combo box belong to the action. A Swing component has one parent, so a
			// second Selector would take them from the first.
			add(fLabel);
			add(fComboBox);
		}

		public Action getAction() {
			return fAction;
		}

		public void setAction(Action action) {
			// The old listener is removed first, so swapping actions never leaves two on the combo
			// box; null only detaches.
			if (fAction != null)
				fComboBox.removeActionListener(fAction);
			fAction = action;
			if (fAction != null)
				fComboBox.addActionListener(fAction);
		}
	}
}
