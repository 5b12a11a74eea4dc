/*
 * PlainDocument that checks each insertion against up to four optional rules. The whole resulting
 * text must match a regex. The inserted text may use only allowed characters and no forbidden one.
 * It must also keep the length within a maximum. A null rule or a max length of -1 is skipped, and
 * a rejected insertion leaves the text unchanged and beeps.
 */
package dev.gui;

import dev.util.StringUtils;

import java.awt.Toolkit;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FilterDocument extends PlainDocument
{
	protected String allowedChars;
	protected String forbiddenChars;
	protected String regex;
	/**
	 * -1 means no limit; fitsLength treats any other value, including 0, as a cap.
	 */
	protected int maxLength = -1;
	protected Pattern pattern;
	
	public FilterDocument(String regex)
	{
		this(regex, -1);
	}
	
	public FilterDocument(String regex, int maxLength)
	{
		setRegex(regex);
		setMaxLength(maxLength);
	}
	
	public FilterDocument(String allowChars, String forbidChars, String regex)
	{
		this(allowChars, forbidChars, regex, -1);
	}
	
	public FilterDocument(String allowChars, String forbidChars, String regex, int maxLength)
	{
		this.allowedChars = allowChars;
		this.forbiddenChars = forbidChars;
		setRegex(regex);
		setMaxLength(maxLength);
	}
	
	public FilterDocument(String allowChars, String forbidChars)
	{
		this(allowChars, forbidChars, -1);
	}
	
	public FilterDocument(String allowChars, String forbidChars, int maxLength)
	{
		this.allowedChars = allowChars;
		this.forbiddenChars = forbidChars;
		setMaxLength(maxLength);
	}
	
	public String getRegex()
	{
		return regex;
	}
	
	public void setRegex(String regex)
	{
		if (!StringUtils.equals(this.regex, regex))
		{
			this.regex = regex;
			// The pattern is compiled only when the regex string changes; a null regex clears the
			// pattern so insertString skips that check, and a malformed one makes Pattern.compile
			// throw PatternSyntaxException.
			this.pattern = (this.regex != null) ? Pattern.compile(this.regex) : null;
		}
	}
	
	public String getForbiddenChars()
	{
		return forbiddenChars;
	}
	
	public void setForbiddenChars(String value)
	{
		forbiddenChars = value;
	}
	
	public String getAllowedChars()
	{
		return allowedChars;
	}
	
	public void setAllowedChars(String value)
	{
		allowedChars = value;
	}
	
	/**
	 * Stops at the first character of value that appears in chars; an empty value gives false.
	 */
	protected boolean containsAny(String value, String chars)
	{
		boolean result = false;
		char value_chars[] = value.toCharArray();
		for (int i = 0; !result && i < value_chars.length; i++)
			result = (chars.indexOf(value_chars[i]) != -1);
		return result;
	}
	
	/**
	 * An empty value passes, since it has no character to reject.
	 */
	private boolean containsOnly(String value, String chars)
	{
		for (int i = 0; i < value.length(); i++)
			if (chars.indexOf(value.charAt(i)) == -1)
				return false;
		return true;
	}
	
	public int getMaxLength()
	{
		return maxLength;
	}
	
	public void setMaxLength(int value)
	{
		maxLength = value;
	}
	
	protected boolean fitsLength(String str)
	{
		// Example: with maxLength 5 and current length 3, inserting "ab" gives 5 and fits, while
		// "abc" gives 6 and is refused.
		return (maxLength == -1) || ((getLength() + str.length()) <= maxLength);
	}
	
	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
	{
		String accept = str;
		if (pattern != null)
		{
			// The regex is tested against the full text as it would be after the insertion, not
			// the inserted piece, so a pattern like \d{0,3} limits the whole field.
			StringBuffer newString = (new StringBuffer(getText(0, getLength()))).insert(offs, str);
			if (!pattern.matcher(newString).matches())
				accept = null;
		}
		
		if ((accept != null)
		  && (allowedChars != null)
		  && !containsOnly(accept, allowedChars))
		{
			accept = null;
		}
		
		if ((accept != null)
		  && (forbiddenChars != null)
		  && containsAny(accept, forbiddenChars))
		{
			accept = null;
		}
		
		// Rules run in the order regex, allowed, forbidden, length; the first failure leaves
		// accept null, and the remaining checks are skipped.
		if ((accept != null) && fitsLength(str))
		{
			super.insertString(offs, str, a);
		}
		else
		{
			Toolkit.getDefaultToolkit().beep();
		}
	}
}
