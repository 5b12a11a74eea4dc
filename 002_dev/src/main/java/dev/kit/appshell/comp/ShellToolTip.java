package dev.kit.appshell.comp;

import javax.swing.JToolTip;

/**
 * Tool tip of the shell's components; it shows several lines when the tip
 * text holds line breaks.
 */
public class ShellToolTip extends JToolTip {

	@Override
	public void setTipText(String text) {
		if (text != null && text.indexOf('\n') >= 0 && !text.startsWith("<html>"))
			text = "<html>" + text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>";
		super.setTipText(text);
	}
}
