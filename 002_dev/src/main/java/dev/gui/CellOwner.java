/*
 * Panel that puts an editor in the centre and a button at the east edge, and keeps its own action
 * listeners, which fireActionEvent calls in turn; the button's action is built from this panel and
 * its kind.
 */
package dev.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * An editor with a button beside it; the button tells the action listeners. A button of the
 * kind "..." is drawn small and square.
 */
public class CellOwner extends JPanel
{
	protected final String kind;
	protected final JComponent editor;
	protected final JButton button = new CompactButton( this );

	public CellOwner( JComponent editor, String kind )
	{
		super( new BorderLayout() );
		this.editor = editor;
		this.kind = kind;
		button.setAction( new ForwardingAction( this, kind ) );
		// A button that is not focusable leaves the keyboard focus with the editor when it is
		// clicked.
		button.setFocusable( false );
		add( editor, BorderLayout.CENTER );
		add( button, BorderLayout.EAST );
	}

	public String getKind()
	{
		return kind;
	}

	public JComponent getEditor()
	{
		return editor;
	}

	public void addActionListener( ActionListener l )
	{
		listenerList.add( ActionListener.class, l );
	}

	public void removeActionListener( ActionListener l )
	{
		listenerList.remove( ActionListener.class, l );
	}

	public void fireActionEvent( ActionEvent e )
	{
		// getListeners returns a new array, so a listener that removes itself during the loop does
		// not disturb it; every listener runs on the caller's thread.
		for( ActionListener l : listenerList.getListeners( ActionListener.class ) )
		{
			l.actionPerformed( e );
		}
	}
}
