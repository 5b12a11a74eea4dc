package com.jp.comp.grid.panel;

/**
 * Shows a column of a column list by its header.
 */
class ItemListRenderer extends ColumnRenderer
{
	/**
	 * Adds nothing to ColumnRenderer, which does not keep the owner.
	 */
	ItemListRenderer(MultiSelectList owner, AbstractGridPanel model)
	{
		super(owner, model);
	}
}
