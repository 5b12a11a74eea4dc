/*
 * JFrame that can place itself in the middle of the screen; showWithTitle packs before centering,
 * so the preferred size used for the position matches the packed size.
 */
package dev.gui;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

public class CenteredFrame extends JFrame
{
	public void center()
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension wnd_size = getPreferredSize();
		
		// Example: a 1920x1080 screen and a 400x300 window give location (760, 390).
		setLocation(
			(screen.width - wnd_size.width) / 2,
			(screen.height - wnd_size.height) / 2);
	}
	
	public void showWithTitle(String text)
	{
		setTitle(text);
		pack();
		center();
		setVisible(true);
		toFront();
	}
	
	public void hideFrame()
	{
		setVisible(false);
	}
}
