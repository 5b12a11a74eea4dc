package dev.gui.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneLayout;

/**
 * A scroll pane for a table with a second header row under the column header, such as the one
 * JTableHeaders attaches; the row scrolls sideways with the table.
 */
public class TableScrollPane extends JScrollPane
{
	protected final JViewport headerViewport = new JViewport();

	public TableScrollPane()
	{
		this( null );
	}

	public TableScrollPane( Component view )
	{
		super( view );
		// Replaces the layout the super constructor set, so the header row gets room.
		setLayout( new HeaderRowLayout() );
		add( headerViewport );
	}

	/** Keeps the UI that scrolls the header row along with the column header. */
	@Override
	public void updateUI()
	{
		// Does not call the superclass, so a look-and-feel change keeps this UI.
		setUI( new ColumnHeaderSyncScrollPaneUI() );
	}

	public JViewport getHeaderViewport()
	{
		return headerViewport;
	}

	/** The viewport that follows the column header, while there is a header row. */
	public JViewport getLinkedViewport()
	{
		return headerViewport.getView() != null ? headerViewport : null;
	}

	public void setHeaderComponent( Component header )
	{
		headerViewport.setView( header );
		revalidate();
		repaint();
	}

	protected int getHeaderRowHeight()
	{
		Component view = headerViewport.getView();
		// A missing or hidden header row takes no space, and the layout is that of a plain scroll
		// pane.
		return view != null && view.isVisible() ? view.getPreferredSize().height : 0;
	}

	/** Puts the header row between the column header and the viewport. */
	class HeaderRowLayout extends ScrollPaneLayout
	{
		@Override
		public void layoutContainer( Container parent )
		{
			super.layoutContainer( parent );
			int height = getHeaderRowHeight();
			Rectangle bounds = viewport.getBounds();
			// The row takes the top of the viewport's area. With a 300 px viewport and a 24 px
			// row, the row gets 24 and the viewport the 276 below it, never less than 0.
			headerViewport.setBounds( bounds.x, bounds.y, bounds.width, height );
			viewport.setBounds( bounds.x, bounds.y + height, bounds.width, Math.max( 0, bounds.height - height ) );
		}

		@Override
		public Dimension preferredLayoutSize( Container parent )
		{
			Dimension size = super.preferredLayoutSize( parent );
			size.height += getHeaderRowHeight();
			return size;
		}
	}
}
