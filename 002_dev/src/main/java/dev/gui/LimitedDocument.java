/*
 * PlainDocument that caps its total length at maxLength when that value is positive; 0 or a
 * negative value disables the cap. An insertion that would exceed the cap is refused with a beep.
 * When partial inserts are allowed, it is instead cut to the room left, and the beep still sounds.
 */
package dev.gui;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LimitedDocument extends PlainDocument
{
	protected int maxLength = -1;
	protected boolean allowPartial = false;
	
	public LimitedDocument()
	{
		
	}
	
	public LimitedDocument(int maxLength)
	{
		this(maxLength, false);
	}
	
	public LimitedDocument(int maxLength, boolean allowPartial)
	{
		setMaxLength(maxLength);
		setAllowPartial(allowPartial);
	}
	
	public LimitedDocument(AbstractDocument.Content c)
	{
		super(c);
	}
	
	public LimitedDocument(AbstractDocument.Content c, int maxLength)
	{
		super(c);
		setMaxLength(maxLength);
	}
	
	public int getMaxLength()
	{
		return maxLength;
	}
	
	public void setMaxLength(int maxLength)
	{
		this.maxLength = maxLength;
	}
	
	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
	{
		if (maxLength > 0)
		{
			String testStr = str;
			// Oversized input is first trimmed to maxLength, so the partial insert below takes a
			// prefix of at most that many characters.
			if (str.length() > maxLength)
				testStr = str.substring(0, maxLength);
			
			if ((getLength() + testStr.length()) <= maxLength)
			{
				super.insertString(offs, testStr, a);
			}
			else
			{
				if (isAllowPartial())
				{
					// Example: with maxLength 10, length 7 and partial allowed, inserting "abcdef"
					// inserts "abc"; at length 10 nothing is inserted.
					int available = maxLength - getLength();
					if (available > 0)
						super.insertString(offs, testStr.substring(0, available), a);
				}
				
				Toolkit.getDefaultToolkit().beep();
			}
		}
		else
		{
			super.insertString(offs, str, a);
		}
	}
	
	public boolean isAllowPartial()
	{
		return allowPartial;
	}
	
	public void setAllowPartial(boolean allow)
	{
		this.allowPartial = allow;
	}
}
