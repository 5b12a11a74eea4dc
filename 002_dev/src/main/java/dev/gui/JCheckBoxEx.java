package dev.gui;

import javax.swing.JCheckBox;

/** A check box whose button model reports the enabled state of the check box itself. */
public class JCheckBoxEx extends JCheckBox
{
	public JCheckBoxEx()
	{
		this( null, false );
	}

	public JCheckBoxEx( String text )
	{
		this( text, false );
	}

	public JCheckBoxEx( String text, boolean selected )
	{
		super( text, selected );
		// The model set by super is replaced here, so the selection must be set again on the new
		// model.
		setModel( new CheckBoxEnabledModel( this ) );
		setSelected( selected );
	}
}
