package dev.gui;

import java.text.ParseException;

import javax.swing.text.MaskFormatter;

/**
 * The formatter of a grouped text field: four groups of four letters or digits, typed
 * without separators; a value given with '-' between its groups is taken without them.
 */
public class GroupedMaskFormatter extends MaskFormatter
{
	public static final char PLACEHOLDER = '_';
	public static final String SEPARATOR = "-";

	protected final boolean nullIfEmpty;

	public GroupedMaskFormatter( boolean nullIfEmpty ) throws ParseException
	{
		// MaskFormatter throws ParseException if the mask in GroupedTextField.text is malformed.
		super( GroupedTextField.text );
		this.nullIfEmpty = nullIfEmpty;
		setPlaceholderCharacter( PLACEHOLDER );
	}

	/** An empty field is a null value when the formatter says so. */
	@Override
	public Object stringToValue( String text ) throws ParseException
	{
		// Placeholders count as blanks, so a field showing only '_' is empty and gives null.
		if( nullIfEmpty && ( text == null || text.replace( PLACEHOLDER, ' ' ).trim().isEmpty() ) )
		{
			return null;
		}
		return super.stringToValue( text );
	}

	/** The field's text for a value such as "ABCD-1234-EFGH-5678". */
	public static Object encodeValue( Object value )
	{
		// For example, "abcd-1234" becomes "ABCD1234".
		return value != null ? value.toString().replace( SEPARATOR, "" ).trim().toUpperCase() : null;
	}

	/** The value for a field's text: the characters typed, or null when there are none. */
	public static Object decodeValue( Object value )
	{
		// Placeholders are dropped anywhere in the text, not only at the end; for example, "AB__"
		// gives "AB".
		String text = value != null ? value.toString().replace( String.valueOf( PLACEHOLDER ), "" ).trim() : "";
		return text.isEmpty() ? null : text;
	}
}
