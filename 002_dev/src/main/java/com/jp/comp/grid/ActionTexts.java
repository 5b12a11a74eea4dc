package com.jp.comp.grid;

/** Texts of the grid's actions. */
class ActionTexts
{
	/**
	 * LABEL names the action; HINT tells the user what it does.
	 */
	static final String LABEL = "Filter by Selection";
	static final String HINT = "Shows only the rows with the value of the selected cell";
}
