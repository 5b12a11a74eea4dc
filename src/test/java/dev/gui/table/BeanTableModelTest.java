/*
 * Checks that the row comparator, sorting by a bean property, treats two null values as equal in
 * either order and orders null against a value antisymmetrically.
 */
package dev.gui.table;

import static org.junit.Assert.*;

import javax.swing.JLabel;

import org.junit.Test;

public class BeanTableModelTest
{
	@Test
	public void rowsWithoutAValueCompareEqualInBothOrders()
	{
		BeanRowComparator comparator = new BeanRowComparator(new BeanTableModel(new TableColumnEx[0], JLabel.class), "toolTipText", true);
		JLabel first = new JLabel(), second = new JLabel(), named = new JLabel();
		named.setToolTipText("named");
		assertEquals(0, comparator.compare(first, second));
		assertEquals(0, comparator.compare(second, first));
		assertEquals(-comparator.compare(first, named), comparator.compare(named, first));
	}
}
