package com.jp.comp.grid;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * An action on a column of a grid, from a mouse event on its header.
 */
public class GridActionEvent extends ActionEvent
{
	protected int column;
	protected MouseEvent mouseEvent;

	/**
	 * The mouse event is kept as it came, so listeners can read its point, button and modifiers.
	 */
	public GridActionEvent(Object source, int id, String command, int column, MouseEvent mouseEvent)
	{
		super(source, id, command);
		this.column = column;
		this.mouseEvent = mouseEvent;
	}

	/** The view index of the column. */
	public int getColumn()
	{
		return column;
	}

	public MouseEvent getMouseEvent()
	{
		return mouseEvent;
	}
}
