/*
 * Pins the watermark component of the notifier's owner to the top-right corner of that owner's
 * content pane, at its preferred size.
 */
package dev.gui;

import java.awt.Dimension;
import java.awt.Rectangle;

class ComponentPositioner implements Runnable
{
	final ResizeNotifier owner;
	
	ComponentPositioner(ResizeNotifier owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		Rectangle bounds = owner.owner.getContentPane().getBounds();
		Dimension cnrSize = owner.owner.fWatermarkComponent.getPreferredSize();
		// Example: content bounds (0, 0, 500, 300) and a preferred size of 80x20 give bounds (420,
		// 0, 80, 20).
		owner.owner.fWatermarkComponent.setBounds(
			bounds.x + bounds.width - cnrSize.width,
			bounds.y,
			cnrSize.width,
			cnrSize.height);
	}
}
