package dev.gui.insight;

import java.awt.Point;

import javax.swing.text.JTextComponent;

/**
 * Offers completion ("insight") values for a text component. A container above
 * the text component implements it; the text is replaced by the returned values
 * at once, or by those handed to the consumer later.
 */
public interface TextInsightDelegate
{
	/**
	 * @param aComponent the text component asking
	 * @param aConsumer takes the values when they are chosen later
	 * @param aLocation where a popup may open, below the caret
	 * @param aFlipHeight the caret height, to open a popup above the caret instead
	 * @return the values to insert now, or null
	 */
	String[] doPrimaryAction(JTextComponent aComponent, TextInsightConsumer aConsumer, Point aLocation, int aFlipHeight);

	/**
	 * Same contract as doPrimaryAction. Values chosen later reach consumeSecondaryAction.
	 */
	String[] doSecondaryAction(JTextComponent aComponent, TextInsightConsumer aConsumer, Point aLocation, int aFlipHeight);
}
