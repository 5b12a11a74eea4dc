/*
 * Compares painted pixels to check that the extended fields draw their extras. A prompt or hint
 * must change the look only while the field is empty. Setting an indicator must wrap the border of
 * each field kind in IndicatorBorder.CompoundBorder, widen the right inset and change the pixels,
 * and clearing it must undo the wrap. A combo box whose delegate renderer is set and then cleared
 * must get its own renderer back.
 */
package dev.gui;

import static org.junit.Assert.*;

import dev.gui.border.IndicatorBorder;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ExtendedFieldsTest
{
	/**
	 * Sizes the component to 200×30, paints it on the EDT, and returns its pixels row by row.
	 */
	static int[] pixels(JComponent c) throws Exception
	{
		BufferedImage image = new BufferedImage(200, 30, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			c.setSize(200, 30);
			Graphics g = image.getGraphics();
			c.paint(g);
			g.dispose();
		});
		return image.getRGB(0, 0, 200, 30, null, 0, 200);
	}

	@Test
	public void promptTextShowsOnlyWhileTheFieldIsEmpty() throws Exception
	{
		JTextFieldEx field = new JTextFieldEx(), plain = new JTextFieldEx();
		field.setPromptText("Search here");
		assertEquals("Search here", field.getPromptText());
		// A field with a prompt and one without differ while empty and match once both hold "abc".
		assertFalse(Arrays.equals(pixels(plain), pixels(field)));
		field.setText("abc");
		plain.setText("abc");
		assertArrayEquals(pixels(plain), pixels(field));
		field.setText("");
		plain.setText("");
		assertFalse(Arrays.equals(pixels(plain), pixels(field)));

		HintEditorPane pane = new HintEditorPane(), plainPane = new HintEditorPane();
		pane.setHint("Type a note");
		assertEquals("Type a note", pane.getHint());
		assertFalse(Arrays.equals(pixels(plainPane), pixels(pane)));
		pane.setText("abc");
		plainPane.setText("abc");
		assertArrayEquals(pixels(plainPane), pixels(pane));
	}

	@Test
	public void indicatorWrapsTheBorderOfEachFieldKind() throws Exception
	{
		// Each of the four field kinds is also a TextHolder, so setIndicator is called the same
		// way on all of them.
		for (JComponent field : new JComponent[] {new JTextFieldEx(), new JPasswordFieldEx(), new JFormattedTextFieldEx(), new JComboBoxEx()}) {
			TextHolder holder = (TextHolder) field;
			int[] before = pixels(field);
			int right = field.getInsets().right;
			holder.setIndicator("*");
			assertTrue(field.getBorder() instanceof IndicatorBorder.CompoundBorder);
			assertTrue(field.getInsets().right > right);
			assertFalse(Arrays.equals(before, pixels(field)));
			holder.setIndicator(null);
			assertFalse(field.getBorder() instanceof IndicatorBorder.CompoundBorder);
		}
	}

	@Test
	public void clearingTheDelegateRendererRestoresTheComboBoxRenderer()
	{
		JComboBoxEx combo = new JComboBoxEx();
		ListCellRenderer renderer = combo.getRenderer();
		combo.setDelegateRenderer(new DelegatingCellRenderer());
		combo.setDelegateRenderer(null);
		// Clearing the delegate must restore the exact renderer object the combo had before.
		assertSame(renderer, combo.getRenderer());
	}
}
