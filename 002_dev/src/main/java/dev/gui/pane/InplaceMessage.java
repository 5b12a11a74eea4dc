/*
 * Holds a fixed message text and a type that picks the look-and-feel option pane icon shown beside
 * it.
 */
package dev.gui.pane;

import javax.swing.Icon;
import javax.swing.UIManager;

/** A message that an in-place message pane shows; its text may be HTML with links. */
public class InplaceMessage
{
	public static final int PLAIN = 0;
	public static final int INFORMATION = 1;
	public static final int WARNING = 2;
	public static final int ERROR = 3;

	private static final String[] ICON_KEYS = { null, "OptionPane.informationIcon", "OptionPane.warningIcon", "OptionPane.errorIcon" };

	protected final String text;
	protected final int type;

	public InplaceMessage( String text, int type )
	{
		this.text = text;
		this.type = type;
	}

	public String getText() { return text; }
	public int getType() { return type; }

	public Icon getIcon()
	{
		// PLAIN and any type outside 1..3 get no icon, which also avoids an out-of-range index.
		return type > PLAIN && type < ICON_KEYS.length ? UIManager.getIcon( ICON_KEYS[ type ] ) : null;
	}
}
