/*
 * Ordered list of painters drawn over one component. Adding or removing a painter calls its
 * Attachable hooks and repaints the component when it is on screen. paint runs the painters in
 * insertion order, and getTooltipText returns the first non-null tooltip from painters that
 * provide one.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

public class PaintLayers implements TooltipTextProvider
{
	protected Component component;
	/**
	 * Created on the first add; while null, paint draws nothing and getTooltipText returns null.
	 */
	protected List painters;
	
	public PaintLayers(Component owner)
	{
		this.component = owner;
	}
	
	public void addPainter(Painter painter)
	{
		if (painters == null)
			painters = new ArrayList();
		painters.add(painter);
		
		if (painter instanceof Attachable)
			((Attachable)painter).onAttach(component);
		
		if (component.isShowing())
			component.repaint();
	}
	
	public void removePainter(Painter painter)
	{
		// onDetach is called before the removal and regardless of whether the painter was in the
		// list.
		if (painter instanceof Attachable)
			((Attachable)painter).onDetach(component);
		
		if ((painters != null) && painters.remove(painter))
			if (component.isShowing())
				component.repaint();
	}
	
	public void paint(Graphics g)
	{
		if (painters != null)
		{
			int count = painters.size();
			for (int i = 0; i < count; i++)
			{
				((Painter)painters.get(i)).paint(g, component);
			}
		}
	}
	
	@Override
	public String getTooltipText(MouseEvent e)
	{
		String result = null;
		if (painters != null)
		{
			int count = painters.size();
			// The loop stops at the first non-null result, so earlier painters win.
			for (int i = 0; (result == null) && (i < count); i++)
			{
				if (painters.get(i) instanceof TooltipTextProvider)
				{
					result = ((TooltipTextProvider)painters.get(i)).getTooltipText(e);
				}
			}
		}
		return result;
	}
}
