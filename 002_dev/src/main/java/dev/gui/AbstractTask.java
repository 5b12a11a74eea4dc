/*
 * Abstract base whose subclasses implement update; two public static ints are shared class-wide.
 */
package dev.gui;

public abstract class AbstractTask
{
	public static int instanceCount;
	public static int flag;
	
	protected abstract void update();
}
