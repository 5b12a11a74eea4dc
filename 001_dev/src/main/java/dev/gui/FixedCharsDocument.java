/*
 * Plain text document that caps its length at fMaxChars when that limit is positive; zero or
 * below, including the default -1, means no limit. An insert that would overflow is dropped, or
 * cut to the remaining room when truncation is on, and a beep sounds in both cases.
 */
package dev.gui;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FixedCharsDocument extends PlainDocument {

    protected int fMaxChars = -1;
    protected boolean fTrancate = false;

    public FixedCharsDocument() {
    }

    public FixedCharsDocument(int aMaxChars) {
	this(aMaxChars, false);
    }

    public FixedCharsDocument(int aMaxChars, boolean isTrancate) {
        setMaxChars(aMaxChars);
	setTrancate(isTrancate);
    }

    public FixedCharsDocument(AbstractDocument.Content c) {
        super(c);
    }

    public FixedCharsDocument(AbstractDocument.Content c, int aMaxChars) {
        super(c);
	setMaxChars(aMaxChars);
    }

    public int getMaxChars() {
        return fMaxChars;
    }

    public void setMaxChars(int aMaxChars) {
        fMaxChars = aMaxChars;
    }


    @Override
    public void insertString(int offs, String str, AttributeSet a)
        throws BadLocationException {
        if (fMaxChars>0) {
    	    String text = str;
	    if (str.length()>fMaxChars) {
	        text = str.substring(0, fMaxChars);
	    }
	    // Example: limit 5, current length 3, inserting "abcd" with truncation on. 3+4 exceeds 5,
	    // so room is 2, "ab" is inserted and the beep sounds.
	    if ((getLength()+text.length()) <= fMaxChars) {
        	super.insertString(offs, text, a);
            }
    	    else {
		if (isTrancate()) {
		    int room = fMaxChars-getLength();
		    if (room>0)
        		super.insertString(offs, text.substring(0, room), a);
		}
               Toolkit.getDefaultToolkit().beep();
            }
	}
	else
            super.insertString(offs, str, a);
    }

    public boolean isTrancate() {
        return fTrancate;
    }

    public void setTrancate(boolean trancate) {
        fTrancate = trancate;
    }
}
