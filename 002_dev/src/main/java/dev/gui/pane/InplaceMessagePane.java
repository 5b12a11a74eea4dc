/*
 * Keeps a list of messages and shows the one added last as an icon and HTML text, hiding itself
 * while the list is empty. Adding or removing a message redisplays the current one. Activating a
 * link opens it in the desktop browser and reports any failure in an error dialog.
 */
package dev.gui.pane;

import dev.gui.JCDialog;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;

/** A bar that shows the latest of its messages in place; a link in a message opens. */
public class InplaceMessagePane extends JPanel
{
	protected final List<InplaceMessage> messages = new ArrayList<InplaceMessage>();
	protected final JLabel iconLabel = new JLabel();
	protected final JEditorPane textPane = new JEditorPane( "text/html", "" );

	public InplaceMessagePane()
	{
		super( new BorderLayout( 6, 0 ) );
		setBorder( BorderFactory.createEmptyBorder( 4, 6, 4, 6 ) );
		textPane.setEditable( false );
		textPane.setOpaque( false );
		textPane.addHyperlinkListener( e -> {
			// Only activation opens a link; hover enter and exit events are ignored.
			if( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
			{
				try
				{
					openLink( e.getURL() );
				}
				catch( IOException ex )
				{
					JCDialog.error( this, ex.getMessage() );
				}
			}
		} );
		add( iconLabel, BorderLayout.WEST );
		add( textPane, BorderLayout.CENTER );
		setVisible( false );
	}

	public void addMessage( InplaceMessage message )
	{
		messages.add( message );
		showCurrentMessage();
	}

	public void removeMessage( InplaceMessage message )
	{
		// Removes the first equal entry; removing the shown message reveals the one added before
		// it.
		messages.remove( message );
		showCurrentMessage();
	}

	/** The latest message, or null when there is none. */
	public InplaceMessage getCurrentMessage()
	{
		return messages.isEmpty() ? null : messages.get( messages.size() - 1 );
	}

	public JComponent getContentComponent()
	{
		return textPane;
	}

	protected void showCurrentMessage()
	{
		InplaceMessage message = getCurrentMessage();
		// With no message the old text and icon stay in place, but the pane is hidden.
		if( message != null )
		{
			textPane.setText( message.getText() );
			iconLabel.setIcon( message.getIcon() );
		}
		setVisible( message != null );
		// Showing or hiding the pane changes the parent's layout, so it revalidates.
		revalidate();
		repaint();
	}

	/** Opens a link of a message in the browser. */
	protected void openLink( URL url ) throws IOException
	{
		try
		{
			Desktop.getDesktop().browse( url.toURI() );
		}
		catch( URISyntaxException | UnsupportedOperationException ex )
		{
			throw new IOException( ex.getMessage(), ex );
		}
	}
}
