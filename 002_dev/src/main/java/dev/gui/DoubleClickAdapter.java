/*
 * Mouse listener that turns a double click into an ACTION_PERFORMED event with an empty command,
 * sent to a replaceable ActionListener.
 */
package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class DoubleClickAdapter extends MouseAdapter
{
	protected ActionListener listener;
	
	public DoubleClickAdapter(ActionListener listener)
	{
		this.listener = listener;
	}
	
	public ActionListener getListener()
	{
		return listener;
	}
	
	public void setListener(ActionListener value)
	{
		this.listener = value;
	}
	
	@Override
	public void mouseClicked(MouseEvent e)
	{
		// A triple click has a count of 3 and is ignored, as are popup-trigger clicks and clicks
		// that arrive while the listener is null.
		if ((e.getClickCount() == 2) && !e.isPopupTrigger() && (listener != null))
			listener.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, ""));
	}
}
