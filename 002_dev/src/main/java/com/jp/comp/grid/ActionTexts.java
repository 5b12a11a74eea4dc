package com.jp.comp.grid;

/** Texts of the grid's actions. */
class ActionTexts
{
	static final String LABEL = "Apply View";
	static final String HINT = "Applies the selected grid view";
}
