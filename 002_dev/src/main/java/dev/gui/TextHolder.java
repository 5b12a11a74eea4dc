package dev.gui;

public interface TextHolder
{
	String getValue();
	void setValue(String value);
}
