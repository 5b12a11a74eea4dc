/*
 * JEditorPane with a completion controller, painters drawn over the text and an optional
 * placeholder hint. The controller looks up its provider in addNotify and clears it in
 * removeNotify. Active state and value class pass straight through to it. Painters live in a
 * lazily built PaintLayers drawn after the normal text, and the hint is one such painter.
 */
package dev.gui;

import dev.util.StringUtils;

import java.awt.Graphics;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;

public class HintEditorPane extends JEditorPane implements PainterRegistry
{
	protected CompletionController helper;
	protected PaintLayers painters;
	protected PlaceholderPainter hint;
	
	public HintEditorPane()
	{
		helper = new CompletionController(this);
	}
	
	public HintEditorPane(URL initialPage) throws IOException
	{
		super(initialPage);
		helper = new CompletionController(this);
	}

	public HintEditorPane(String url) throws IOException
	{
		super(url);
		helper = new CompletionController(this);
	}

	public HintEditorPane(String type, String text)
	{
		super(type, text);
		helper = new CompletionController(this);
	}
	
	@Override
	public void addNotify()
	{
		super.addNotify();
		// super.addNotify runs first, so the pane is already in its hierarchy when the provider
		// search starts; removeNotify clears the provider before detaching.
		helper.findProvider();
	}

	@Override
	public void removeNotify()
	{
		helper.clearProvider();
		super.removeNotify();
	}
	
	protected PaintLayers getPainters()
	{
		// Created on the first add, so panes without painters skip the extra pass in
		// paintComponent.
		if (painters == null)
			painters = new PaintLayers(this);
		return painters;
	}
	
	public void addPainter(Painter p)
	{
		getPainters().addPainter(p);
	}
	
	public void removePainter(Painter p)
	{
		getPainters().removePainter(p);
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (painters != null)
			painters.paint(g);
	}
	
	public boolean isActive()
	{
		return helper.isActive();
	}
	
	public void setActive(boolean value)
	{
		helper.setActive(value);
	}
	
	public Class getValueClass()
	{
		return helper.getProviderClass();
	}
	
	public void setValueClass(Class valueClass)
	{
		helper.setProviderClass(valueClass);
	}
	
	public String getHint()
	{
		return (hint != null) ? hint.getText() : null;
	}
	
	/**
	 * For a hint that StringUtils.noValue does not reject, the placeholder painter is created
	 * once; later calls only change its text and refresh its visibility when the pane is on
	 * screen. Any other hint removes and drops the painter.
	 */
	public void setHint(String hint)
	{
		if (!StringUtils.noValue(hint))
		{
			if (this.hint == null)
			{
				this.hint = new PlaceholderPainter(this, hint, false, 3);
				addPainter(this.hint);
				return;
			}
			this.hint.setText(hint);
			if (isShowing())
				this.hint.updateVisibility();
			return;
		}
		
		if (this.hint != null)
		{
			removePainter(this.hint);
			this.hint = null;
		}
	}
}
