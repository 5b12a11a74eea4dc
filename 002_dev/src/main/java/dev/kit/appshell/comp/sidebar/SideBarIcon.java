/*
 * Icon that draws an ImageIcon as a square, 32 pixels when large and 20 otherwise, and reports
 * zero size when hidden. If the image already matches that size, paintIcon draws it directly.
 * Otherwise, on a Graphics2D, it scales the image into the square with antialiasing and quality
 * rendering, then restores the previous hints. On a plain Graphics, a mismatched image is not
 * drawn.
 */
package dev.kit.appshell.comp.sidebar;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.ImageIcon;

class SideBarIcon implements Icon {
	protected int largeSize = 32;

	protected int smallSize = 20;

	protected ImageIcon image;

	protected boolean large = false;

	protected boolean visible = true;

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public ImageIcon getImage() {
		return image;
	}

	public void setImage(ImageIcon image) {
		this.image = image;
	}

	public boolean isLarge() {
		return large;
	}

	public void setLarge(boolean large) {
		this.large = large;
	}

	/* (non-Javadoc)
	 * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Without an image nothing is drawn, although the icon still reports its size to the
		// layout.
		if (image == null)
			return;
		if (image.getIconWidth() == getIconWidth()
				&& image.getIconHeight() == getIconHeight()) {
			image.paintIcon(c, g, x, y);
			if (!SideBarPage.SKIP_FLAG)
				return;
		}

		// scale the image to the current icon size
		if (g instanceof Graphics2D) {
			Graphics2D g2d = (Graphics2D)g;
			// The previous hint values are kept so that later painting on the same Graphics is not
			// changed by this icon.
			Object oldHints = null;
			Object oldRender = null;
			oldHints = g2d
					.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			oldRender = g2d.getRenderingHint(RenderingHints.KEY_RENDERING);
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
					RenderingHints.VALUE_RENDER_QUALITY);

			g2d.drawImage(image.getImage(), x, y, getIconWidth(),
					getIconHeight(), image.getImageObserver());

			g2d
					.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
							oldHints);
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING, oldRender);
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.Icon#getIconWidth()
	 */
	public int getIconWidth() {
		// For example, visible and large gives 32 by 32, visible and small gives 20 by 20, and
		// hidden gives 0 by 0, so the layout reserves no space.
		if (visible)
			return large ? largeSize : smallSize;
		else
			return 0;
	}

	/* (non-Javadoc)
	 * @see javax.swing.Icon#getIconHeight()
	 */
	public int getIconHeight() {
		if (visible)
			return large ? largeSize : smallSize;
		else
			return 0;
	}
}
