/*
 * Stacks the side bar's visible children top to bottom at full width, each at its preferred
 * height. In single-selection mode the selected page also gets all the height left over. The
 * selected index comes from the bar's selection model. Its indices line up with child positions
 * because SideBar.addPage inserts each page at its item's model index.
 */
package dev.kit.appshell.comp.sidebar;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.ListSelectionModel;

public class SideBarLayout extends FlowLayout {

	public SideBarLayout(SideBar sideBar) {
		// Left alignment with zero gaps, so the gap terms below add nothing.
		super(LEFT, 0, 0);
		this.sideBar = sideBar;
	}

	public void layoutContainer(Container container) {
		synchronized (container.getTreeLock()) {
			Insets insets = container.getInsets();

			int gapH = getHgap();
			int gapV = getVgap();

			int width = container.getWidth() - insets.left - insets.right
					- 2 * gapH;
			int height = container.getHeight() - insets.top - insets.bottom
					- 2 * gapV;

			int x = insets.left + gapH;
			int y = insets.top + gapV;
			int size = container.getComponentCount();

			for (int a = 0; a < size; a++) {
				Component component = container.getComponent(a);

				if (component.isVisible()) {
					Dimension preferredSize = component.getPreferredSize();

					component.setBounds(x, y, width, preferredSize.height);

					height -= preferredSize.height;
					y += preferredSize.height + gapV;
				}
			}

			// Leftover height goes to the lead-selected page. It grows by that amount and each
			// visible page below it moves down by the same amount, so the stack fills the
			// container. Example: 400 pixels and three 30-pixel pages with index 1 selected leaves
			// 310, so page 1 grows to 340 and page 2 moves from y 60 to y 370.
			if ((height > 0)
					&& (sideBar.fSelectionModel.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)) {

				int selectedIndex = sideBar.fSelectionModel
						.getLeadSelectionIndex();

				for (int a = selectedIndex; (selectedIndex > -1) && (a < size); a++) {
					Component component = container.getComponent(a);

					if (component.isVisible()) {
						if (a == selectedIndex) {
							component.setSize(component.getWidth(), component
									.getHeight()
									+ height);
						} else {
							component.setLocation(component.getX(), component
									.getY()
									+ height);
						}
					}
				}

			}

		}
	}

	/**
	 * The height is the sum of the visible children's preferred heights and the width is the
	 * widest of them, plus insets and twice each gap.
	 */
	public Dimension preferredLayoutSize(Container container) {
		synchronized (container.getTreeLock()) {
			int gapH = getHgap();
			int gapV = getVgap();

			Dimension result = new Dimension(0, 0);
			int size = container.getComponentCount();

			for (int a = 0; a < size; a++) {
				Component component = container.getComponent(a);

				if (component.isVisible()) {
					Dimension preferredSize = component.getPreferredSize();

					result.height += preferredSize.height;
					result.width = Math.max(result.width, preferredSize.width);
				}
			}

			Insets insets = container.getInsets();

			result.width += insets.left + insets.right + 2 * gapH;
			result.height += insets.top + insets.bottom + 2 * gapV;

			return result;
		}
	}

	/**
	 * The side bar whose selection model is used for the layout.
	 */
	final SideBar sideBar;

}
