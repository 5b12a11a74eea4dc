/*
 * Callbacks that PaintLayers fires when a painter is added to or removed from a component.
 */
package dev.gui;

import java.awt.Component;

public interface Attachable
{
	void onAttach(Component comp);
	void onDetach(Component comp);
}
