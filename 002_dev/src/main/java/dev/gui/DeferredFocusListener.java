/*
 * When a focus-gained event arrives, queues SpinnerSelectAllTask on the Swing event queue instead
 * of running it inside the focus event.
 */
package dev.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;

class DeferredFocusListener extends FocusAdapter
{
	final IndicatorSpinner owner;
	
	DeferredFocusListener(IndicatorSpinner owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void focusGained(FocusEvent ev)
	{
		SwingUtilities.invokeLater(new SpinnerSelectAllTask(this));
	}
}
