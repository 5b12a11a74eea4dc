/*
 * Single-method contract for drawing onto a graphics context for a component.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Graphics;

public interface Painter
{
	void paint(Graphics g, Component c);
}
