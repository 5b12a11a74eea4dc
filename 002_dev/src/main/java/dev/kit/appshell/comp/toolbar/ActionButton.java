package dev.kit.appshell.comp.toolbar;

import dev.gui.actions.ActionBinding;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.StatusHelper;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Tool bar button of an action. The button of an action group has an arrow
 * that opens the group's actions in a popup menu.
 */
public class ActionButton extends JPanel {

	protected Action fAction;
	protected final JButton fCenterButton = new JButton();
	protected final JButton fArrowButton = new JButton(new GripIcon());
	/**
	 * fBinding keeps the center button in step with the action shown on it.
	 */
	protected final ActionBinding fBinding = new ActionBinding(fCenterButton);
	protected final int fFixedHeight;

	static final long serialVersionUID = 1L;

	public ActionButton(Action action, int fixedHeight, boolean horizontal) {
		super(new BorderLayout());
		fFixedHeight = fixedHeight;
		setOpaque(false);
		for (JButton b : new JButton[] { fCenterButton, fArrowButton }) {
			// Neither half of the button takes keyboard focus.
			b.setFocusable(false);
			b.setRolloverEnabled(true);
			b.setMargin(new Insets(2, 3, 2, 3));
		}
		// The arrow gets side margins of 1 instead of the 3 set in the loop, so it stays narrow.
		fArrowButton.setMargin(new Insets(2, 1, 2, 1));
		// The same listener serves both halves.
		ActionButtonMouseListener forwarder = new ActionButtonMouseListener(this);
		fCenterButton.addMouseListener(forwarder);
		fArrowButton.addMouseListener(forwarder);
		fCenterButton.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				// The status shows fAction, which for a group is the group itself, not its default
				// action.
				StatusHelper.showStatus(fAction);
			}

			public void mouseExited(MouseEvent e) {
				StatusHelper.showStatus(null);
			}
		});
		add(fCenterButton, BorderLayout.CENTER);
		add(fArrowButton, horizontal ? BorderLayout.EAST : BorderLayout.SOUTH);
		bindAction(action);
	}

	public Action getAction() {
		return fAction;
	}

	/** Binds the button to the action; null unbinds it. */
	public void bindAction(Action action) {
		// A group with a default action shows that action on the center button; a group without
		// one shows the group itself.
		Action shown = action instanceof ActionGroup && ((ActionGroup) action).getDefaultAction() != null
				? ((ActionGroup) action).getDefaultAction() : action;
		// The previous action must be read here, before setAction below replaces it.
		fBinding.update(shown, fCenterButton.getAction());
		fAction = action;
		fCenterButton.setAction(shown);
		// The text is hidden only when there is an icon, so an action without one still shows a
		// label.
		fCenterButton.setHideActionText(shown != null && shown.getValue(Action.SMALL_ICON) != null);
		fArrowButton.setVisible(action instanceof ActionGroup);
		// With a null action, the arrow keeps its previous enabled state.
		if (action != null)
			fArrowButton.setEnabled(action.isEnabled());
	}

	/**
	 * Where the button stands in a strip of buttons: 1 alone, 2 first, 3 inside, 4 last.
	 * The button draws no border of its own, so it keeps no style.
	 */
	public void setBorderStyle(int style) {
	}

	/** Opens the group's actions in a popup menu under the button. */
	public void showPopup() {
		if (fAction instanceof ActionGroup) {
			ActionPopupMenu menu = new ActionPopupMenu(fAction);
			// The popup opens at the button's bottom left corner.
			menu.show(this, 0, getHeight());
		}
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		// Only a positive fixed height applies; zero or less keeps the layout's height. The width
		// always comes from the layout.
		if (fFixedHeight > 0)
			size.height = fFixedHeight;
		return size;
	}
}
