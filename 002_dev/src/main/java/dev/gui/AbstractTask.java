package dev.gui;

public abstract class AbstractTask
{
	public static int instanceCount;
	
	protected abstract void update();
}
