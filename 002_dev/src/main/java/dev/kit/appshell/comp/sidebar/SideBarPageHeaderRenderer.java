/*
 * One JButton is reconfigured on each call to stand in for a page header. createItemComponent
 * loads the item's text and icons, the given button states, the bar style and the item's position
 * among its siblings. It then sizes the button to the page width and returns it for painting or
 * measuring. SideBarPage shares one instance across its pages, so its fields describe only the
 * page most recently asked about.
 */
package dev.kit.appshell.comp.sidebar;

import dev.gui.ColorUtils;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.border.Border;

public class SideBarPageHeaderRenderer extends JButton implements
		SideBarComponentFactory {

	protected int fSideBarStyle;

	protected static final int ITEM_FIRST = 1;

	protected static final int ITEM_LAST = 2;

	protected static final int ITEM_MIDDLE = 3;

	/**
	 * The current item's position, set by createItemComponent to ITEM_FIRST, ITEM_LAST or
	 * ITEM_MIDDLE.
	 */
	protected int fItemIndex;

	protected boolean fItemExpanded;

	/**
	 * Whether the page directly above the current one is expanded; false for the first item.
	 */
	protected boolean fPrevItemExpanded;

	protected boolean fWinXPLookFeel;

	protected static final Border SHADOW_BORDER = new SideBarHeaderBorder(
			SystemColor.controlShadow, SystemColor.controlDkShadow,
			SystemColor.controlHighlight, SystemColor.controlLtHighlight);

	public SideBarPageHeaderRenderer() {
		this.fSideBarStyle = SideBar.STYLE_PLAIN;
		this.fItemIndex = ITEM_MIDDLE;
		this.fItemExpanded = false;
		this.fPrevItemExpanded = false;
		this.fWinXPLookFeel = false;

		updateUI();
		setRolloverEnabled(true);
	}

	/**
	 * The given component must be a SideBarPage inside a SideBar, because the model and the
	 * previous page are reached through getSideBar().
	 */
	public Component createItemComponent(JComponent sideBarTopPage,
			SideBarItem item, boolean pressed, boolean selected,
			boolean hasFocus, boolean over) {

		SideBarPage page = (SideBarPage) sideBarTopPage;
		fItemExpanded = page.isExpanded();

		SideBarItemsModel model = page.getSideBar().getSideBarModel();
		int itemIndex = model.indexOfItem(item);

		// If this is the only page we always display the item type "FIRST"
		if (itemIndex == 0) {
			fItemIndex = ITEM_FIRST;
		} else if (itemIndex == model.getSize() - 1) {
			fItemIndex = ITEM_LAST;
		} else {
			fItemIndex = ITEM_MIDDLE;
		}

		if (itemIndex > 0) {
			fPrevItemExpanded = page.getSideBar().getPage(
					model.getItem(itemIndex - 1)).isExpanded();
		} else {
			fPrevItemExpanded = false;
		}

		fSideBarStyle = ((SideBarPage) sideBarTopPage).getStyle();

		// Other styles always get the shadow border and no filled background. Plain style fills
		// the content area and gets the shadow border unless the XP look and feel is active, in
		// which case the border is left as it was.
		setContentAreaFilled(fSideBarStyle == SideBar.STYLE_PLAIN);

		if (fSideBarStyle == SideBar.STYLE_PLAIN) {
			if (!fWinXPLookFeel) {
				setBorder(SHADOW_BORDER);
			}
		} else {
			setBorder(SHADOW_BORDER);
		}

		setText(item.getText());
		setIcon(item.getIcon());
		setRolloverIcon(item.getRolloverIcon());

		ButtonModel buttonModel = getModel();
		buttonModel.setPressed(pressed);
		buttonModel.setArmed(pressed);
		buttonModel.setSelected(selected);
		buttonModel.setRollover(over);

		// Adjust size
		Insets insets = (sideBarTopPage.getBorder() != null) ? sideBarTopPage
				.getBorder().getBorderInsets(sideBarTopPage) : new Insets(0, 0,
				0, 0);

		setSize(sideBarTopPage.getWidth() - insets.left - insets.right,
				getPreferredSize().height);

		return this;
	}

	/**
	 * If detecting the XP look throws, the previous flag value stays.
	 */
	public void updateUI() {
		super.updateUI();
		try {
			fWinXPLookFeel = isXPLookAndFeel();
		} catch (Throwable e) {
			// nothing to do here...
		}
	}

	/**
	 * Left empty because paintComponent draws the border itself, in an order that depends on the
	 * style.
	 */
	protected void paintBorder(Graphics graphics) {
	}

	/**
	 * Non-plain styles draw the border first and the content over it; plain style draws the
	 * content first and the border on top.
	 */
	protected void paintComponent(Graphics graphics) {
		if (fSideBarStyle != SideBar.STYLE_PLAIN) {
			super.paintBorder(graphics);
			super.paintComponent(graphics);
		} else {
			super.paintComponent(graphics);
			super.paintBorder(graphics);
		}
	}

	static final long serialVersionUID = 6072233419117252401L;

	static boolean isXPLookAndFeel() {
		return ColorUtils.isWindowsXPLookAndFeel();
	}
}
