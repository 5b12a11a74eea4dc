package com.jp.comp.grid;

import java.awt.Color;

import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

/** Borders of the grid's cells. */
class GridBorders
{
	/** The grid lines at the right and the bottom of a cell. */
	static final Border lineBorder = new MatteBorder( 0, 0, 1, 1, new Color( 224, 224, 224 ) );
}
