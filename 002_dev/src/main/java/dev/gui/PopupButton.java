package dev.gui;

import java.awt.Dimension;

import javax.swing.JButton;

class PopupButton extends JButton
{
	private static final String labelText = decode("@\u000b\u0009");

	final FocusTarget owner;

	/** Reverses the XOR encoding of a string constant. */
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 110; break;
				case 1: key = 37; break;
				case 2: key = 39; break;
				case 3: key = 3; break;
				default: key = 108; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	PopupButton(FocusTarget owner)
	{
		super();
		this.owner = owner;
	}

	/** @return a size capped in height in compact mode, square-ish for the labelled button */
	@Override
	public Dimension getPreferredSize()
	{
		Dimension size = super.getPreferredSize();
		if (ColorUtils.isCompact())
		{
			size.height = Math.min(size.height, 20);

			if (labelText.equals(getText()))
				size.width = size.height + 4;
		}
		return size;
	}

	/** @return preferred size */
	@Override
	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}
}
