package dev.gui;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JComponent;

/**
 * Drop target listener that watches a drag over a component and hands its
 * steps to simpler hooks: entered, moved, exited and dropped. The drop itself
 * is left to the component's transfer handler.
 */
public class DropListenerAdapter implements DropTargetListener {

	public void dragEnter(DropTargetDragEvent event) {
		// component() yields null when the target is not a JComponent, so every hook must accept
		// null.
		dragEntered(component(event.getDropTargetContext().getComponent()));
	}

	public void dragOver(DropTargetDragEvent event) {
		dragMoved(component(event.getDropTargetContext().getComponent()), event.getLocation());
	}

	/**
	 * A change of drop action reaches no hook.
	 */
	public void dropActionChanged(DropTargetDragEvent event) {
	}

	public void dragExit(DropTargetEvent event) {
		dragExited(component(event.getDropTargetContext().getComponent()));
	}

	public void drop(DropTargetDropEvent event) {
		dropped(component(event.getDropTargetContext().getComponent()));
	}

	/**
	 * Returns null for null and for any plain AWT component.
	 */
	private static JComponent component(Object c) {
		return c instanceof JComponent ? (JComponent) c : null;
	}

	protected void dragEntered(JComponent component) {
	}

	/** The drag moved to the location; by default the drop point changed. */
	protected void dragMoved(JComponent component, Point location) {
		dropPointChanged(component, location);
	}

	protected void dragExited(JComponent component) {
		// Leaving and dropping both end in dropFinished, so subclasses tidy up in one place.
		dropFinished(component);
	}

	/** The data was dropped; by default the drop is finished. */
	protected void dropped(JComponent component) {
		dropFinished(component);
	}

	protected void dropPointChanged(JComponent component, Point dropPoint) {
	}

	protected void dropFinished(JComponent component) {
	}
}
