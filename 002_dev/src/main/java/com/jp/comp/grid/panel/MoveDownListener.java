package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Move Down button moves the selected condition down.
 */
class MoveDownListener implements ActionListener
{
	private final FilterConditionsPanel panel;

	MoveDownListener(FilterConditionsPanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		// 1 moves down; MoveUpListener passes 0 to move up.
		panel.moveRow(1);
	}
}
