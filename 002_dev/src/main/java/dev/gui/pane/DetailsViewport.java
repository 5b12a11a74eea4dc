package dev.gui.pane;

import dev.gui.CaptionViewport;
import dev.util.StringUtils;

import java.awt.Component;

/** The viewport of a details pane; it shows its caption while the pane has no details. */
class DetailsViewport extends CaptionViewport
{
	final TextDetailsPane owner;

	DetailsViewport( TextDetailsPane owner )
	{
		this.owner = owner;
	}

	/**
	 * Empty goes by the owner's details, not the view, so the caption shows until the details have
	 * a value.
	 */
	@Override
	protected boolean isViewEmpty( Component view )
	{
		return StringUtils.noValue( owner.getDetails() );
	}
}
