package dev.gui;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/** A list that can switch multiple selection on and off and show each cell's text as its tool tip. */
public class JListEx extends JList
{
	protected boolean cellToolTips;

	public void setMultiSelect( boolean multiSelect )
	{
		setSelectionMode( multiSelect ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION );
	}

	public boolean isMultiSelect()
	{
		// Both interval modes count as multi-select.
		return getSelectionMode() != ListSelectionModel.SINGLE_SELECTION;
	}

	public void setCellToolTips( boolean cellToolTips )
	{
		this.cellToolTips = cellToolTips;
	}

	/** The tool tip of the renderer of the cell under the mouse, or its value's text. */
	@Override
	public String getToolTipText( MouseEvent event )
	{
		int index = cellToolTips ? locationToIndex( event.getPoint() ) : -1;
		// locationToIndex returns the nearest cell even for points past the last one, so the
		// bounds check makes sure the mouse is on a cell.
		if( index < 0 || !getCellBounds( index, index ).contains( event.getPoint() ) )
		{
			return super.getToolTipText( event );
		}
		Object value = getModel().getElementAt( index );
		// The renderer is asked as neither selected nor focused, only for its tool tip.
		Component renderer = getCellRenderer().getListCellRendererComponent( this, value, index, false, false );
		String tip = renderer instanceof JComponent ? ( (JComponent) renderer ).getToolTipText() : null;
		return tip != null ? tip : String.valueOf( value );
	}
}
