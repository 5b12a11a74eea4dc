package dev.util.rule;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.helpers.DefaultHandler;

/** A SAX handler that collects the conditions of the two groups of a pair rule. */
public abstract class RuleParseHandler extends DefaultHandler
{
	/**
	 * Filled by subclasses while parsing; the getters return these lists themselves, not copies.
	 */
	protected List<Condition> firstConditions = new ArrayList<Condition>();
	protected List<Condition> secondConditions = new ArrayList<Condition>();

	public List<Condition> getFirstConditions()
	{
		return firstConditions;
	}

	public List<Condition> getSecondConditions()
	{
		return secondConditions;
	}
}
