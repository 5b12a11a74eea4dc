package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Move Up button moves the selected condition up.
 */
class MoveUpListener implements ActionListener
{
	private final FilterConditionsPanel panel;

	MoveUpListener(FilterConditionsPanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		// 0 moves up; MoveDownListener passes 1 to move down.
		panel.moveRow(0);
	}
}
