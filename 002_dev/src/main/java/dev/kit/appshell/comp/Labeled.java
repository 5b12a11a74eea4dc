/*
 * Text, colour and refresh contract for labels that show context-dependent values.
 */
package dev.kit.appshell.comp;

import java.awt.Color;

public interface Labeled {
	public void refresh(Object context);
	public void setText(String s);
	public String getText();
	public void setForeground(Color c);
	public Color getForeground();
}
