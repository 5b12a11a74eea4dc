package dev.gui;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/** The content of a search popup: a title and the text typed into the popup's target. */
public class PopupContent extends JPanel
{
	final PopupController controller;
	protected JLabel titleLabel = new JLabel();
	protected StyledTextField field = new StyledTextField( this );

	public PopupContent( PopupController controller )
	{
		super( new BorderLayout( 4, 0 ) );
		this.controller = controller;
		setBorder( BorderFactory.createLineBorder( UIManager.getColor( "controlShadow" ) ) );
		add( titleLabel, BorderLayout.WEST );
		add( field, BorderLayout.CENTER );
		// The field's preferred width is about 8 columns.
		field.setColumns( 8 );
		field.getDocument().addDocumentListener( new PackOnChangeListener( this ) );
	}

	public String getTitle()
	{
		return titleLabel.getText();
	}

	public void setTitle( String title )
	{
		titleLabel.setText( title );
	}

	public String getText()
	{
		return field.getText();
	}

	public void setValue( String value )
	{
		field.setText( value );
	}

	/** Types a key event of the popup's target into the field. */
	void handleKeyEvent( KeyEvent e )
	{
		// The copy has the field as its source, so the field handles it as its own; consuming it
		// keeps the target from handling it too.
		field.processKeyEvent( new KeyEvent( field, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode(), e.getKeyChar(), e.getKeyLocation() ) );
		e.consume();
	}
}
