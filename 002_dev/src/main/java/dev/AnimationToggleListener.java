package dev;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Hands the animation check box of the main window on to the window. */
class AnimationToggleListener implements ActionListener
{
	final MainWindow window;

	AnimationToggleListener( MainWindow window )
	{
		this.window = window;
	}

	public void actionPerformed( ActionEvent event )
	{
		// Forwards the event unchanged; the window acts on the check box.
		window.chkAnimationEnabled_actionPerformed( event );
	}
}
