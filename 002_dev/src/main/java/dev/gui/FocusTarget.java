package dev.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.event.PopupMenuEvent;

/**
 * A field with a button that opens a popup panel below it, such as a date picker.
 * The button, or the key stroke in the editor, opens the popup.
 */
public class FocusTarget extends JPanel
{
	/** The text of the compact popup button. */
	static final String BUTTON_TEXT = "...";

	protected JComponent editor;
	protected JPanel popupPanel;
	protected JButton popupButton = new PopupButton( this );
	protected JPopupMenu popupWindow = new JPopupMenu();
	protected KeyStroke keyStroke;
	protected String popupName = "showPopup";

	public FocusTarget()
	{
		super( new BorderLayout() );
		popupButton.setText( BUTTON_TEXT );
		// Not focusable, so a click on the button leaves the focus in the editor.
		popupButton.setFocusable( false );
		popupButton.addActionListener( new PopupButtonListener( this ) );
		popupButton.getModel().addChangeListener( new PopupChangeListener( this ) );
		popupWindow.addPopupMenuListener( new PopupVisibilityListener( this ) );
		popupWindow.addPropertyChangeListener( new BooleanChangeListener( this ) );
		addFocusListener( new FocusGainedHandler( this ) );
		add( popupButton, BorderLayout.EAST );
	}

	public JComponent getEditor()
	{
		return editor;
	}

	public void setEditor( JComponent editor )
	{
		// Only one editor sits in CENTER; the old editor's input and action map entries stay in
		// place.
		if( this.editor != null ) remove( this.editor );
		this.editor = editor;
		add( editor, BorderLayout.CENTER );
		// The binding lives in each editor's own maps, so it is set again on the new editor.
		setKeyStroke( keyStroke );
	}

	public KeyStroke getKeyStroke()
	{
		return keyStroke;
	}

	/** The key stroke in the editor that opens the popup. */
	public void setKeyStroke( KeyStroke keyStroke )
	{
		this.keyStroke = keyStroke;
		if( editor != null && keyStroke != null )
		{
			// Uses the editor's WHEN_FOCUSED map, so the key works only while the editor itself
			// has the focus.
			editor.getInputMap().put( keyStroke, popupName );
			editor.getActionMap().put( popupName, new ShowPopupAction( this ) );
		}
	}

	public void setPopupName( String popupName )
	{
		this.popupName = popupName;
		// Rebinds under the new name; entries under the old name stay in the maps.
		setKeyStroke( keyStroke );
	}

	public void setPopupPanel( JPanel popupPanel )
	{
		this.popupPanel = popupPanel;
		// The popup holds only the current panel.
		popupWindow.removeAll();
		popupWindow.add( popupPanel );
	}

	/** Opens the popup below the field, or closes it when it is open. */
	public void btnPopup_actionPerformed( ActionEvent e )
	{
		// The popup opens at the field's bottom-left corner; without a popup panel nothing
		// happens.
		if( popupWindow.isVisible() ) popupWindow.setVisible( false );
		else if( popupPanel != null ) popupWindow.show( this, 0, getHeight() );
	}

	/** Called once the popup has opened: brings the popup in line with the field. */
	protected void activate()
	{
		updateSelection();
		// popupPanel must be set, because it is null until setPopupPanel is called.
		popupPanel.requestFocusInWindow();
	}

	/** Brings the popup panel in line with the value of the field before it shows. */
	protected void updateSelection()
	{
	}

	protected void onFocusGained()
	{
		// Focus given to the panel itself is passed on to the editor.
		if( editor != null ) editor.requestFocusInWindow();
	}

	protected void onPopupWillBecomeVisible( PopupMenuEvent e )
	{
	}

	protected void onPopupWillBecomeInvisible( PopupMenuEvent e )
	{
		// Closing the popup hands the focus back to the editor.
		onFocusGained();
	}

	protected void onPopupCanceled( PopupMenuEvent e )
	{
	}
}
