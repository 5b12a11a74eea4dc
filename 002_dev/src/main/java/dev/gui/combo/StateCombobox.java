package dev.gui.combo;

import dev.gui.JComboBoxEx;

/** A combo box of the states of the United States; it can show each state's code beside its name. */
public class StateCombobox extends JComboBoxEx
{
	/** Obfuscation flag, only read; 0 is the normal path. */
	public static int flowState;

	/**
	 * KEYS and LABELS run in parallel with 51 entries each, including DC; the same index must name
	 * the same state in both arrays.
	 */
	public static final String[] KEYS = { "AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "HI", "ID", "IL",
		"IN", "IA", "KS", "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ", "NM", "NY", "NC",
		"ND", "OH", "OK", "OR", "PA", "RI", "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI", "WY" };
	public static final String[] LABELS = { "Alabama", "Alaska", "Arizona", "Arkansas", "California", "Colorado", "Connecticut",
		"Delaware", "District of Columbia", "Florida", "Georgia", "Hawaii", "Idaho", "Illinois", "Indiana", "Iowa", "Kansas",
		"Kentucky", "Louisiana", "Maine", "Maryland", "Massachusetts", "Michigan", "Minnesota", "Mississippi", "Missouri",
		"Montana", "Nebraska", "Nevada", "New Hampshire", "New Jersey", "New Mexico", "New York", "North Carolina",
		"North Dakota", "Ohio", "Oklahoma", "Oregon", "Pennsylvania", "Rhode Island", "South Carolina", "South Dakota",
		"Tennessee", "Texas", "Utah", "Vermont", "Virginia", "Washington", "West Virginia", "Wisconsin", "Wyoming" };

	protected boolean showKeys;

	public StateCombobox()
	{
		super( LABELS );
		// Not editable, so every selected index maps into KEYS.
		setEditable( false );
		setRenderer( new StateComboRenderer( this ) );
	}

	public boolean isShowKeys()
	{
		return showKeys;
	}

	public void setShowKeys( boolean showKeys )
	{
		this.showKeys = showKeys;
		repaint();
	}

	/** The code of the selected state, or null. */
	public String getSelectedState()
	{
		int index = getSelectedIndex();
		// getSelectedIndex gives -1 when nothing is selected, so the method returns null.
		return index >= 0 ? KEYS[ index ] : null;
	}

	/** Selects a state by its code or its name. */
	public void selectState( String state )
	{
		for( int i = 0; i < KEYS.length; i++ )
		{
			// Matching ignores case and accepts a code or a name; null matches nothing.
			if( KEYS[ i ].equalsIgnoreCase( state ) || LABELS[ i ].equalsIgnoreCase( state ) )
			{
				setSelectedIndex( i );
				return;
			}
		}
		// An unknown state clears the selection instead of keeping the old one.
		setSelectedItem( null );
	}
}
