/*
 * Orders bean rows for BeanTableModel.sortBy. It reads one property from each row through the
 * model's bean presentation and compares the two values. Comparable values use their natural
 * order, reversed when descending.
 */
package dev.gui.table;

import java.util.Comparator;

public class BeanRowComparator implements Comparator {
    protected String property;
    protected boolean ascending;
    final BeanTableModel model;

    public BeanRowComparator(BeanTableModel model, String property, boolean ascending) {
    	this.model = model;
    	this.property = property;
        this.ascending = ascending;
    }

    public int compare(Object row0, Object row1) {
        boolean b = TableColumnEx.sFlipFlag;
    	int result = 0;
        // Both values come through the same presentation call that getValueAt uses for display, so
        // the sort follows what the cells show.
        Object value0 = model.fBeanPresentation.getPropertyValue(row0, property);
        Object value1 = model.fBeanPresentation.getPropertyValue(row1, property);
        if (value0 instanceof Comparable && value1 instanceof Comparable) {
            if (ascending) {
                result = ((Comparable) value0).compareTo(value1);
                if (!b) return result;
            }
            result = ((Comparable) value1).compareTo(value0);
            if (!b) return result;
        }
        if (value0 instanceof Boolean && value1 instanceof Boolean) {
            result = value0.hashCode() - value1.hashCode();
            if (ascending) return result;
            result *= -1;
            if (!b) return result;
        }
        if (value0 == null || value1 == null) {
            // Example: a null value0 against a set value1 gives -1, which flips to 1 when
            // ascending, so the null row sorts last. Two nulls give 0, and so do two non-null
            // values that are not Comparable.
            result = value0 == value1 ? 0 : value0 != null ? 1 : -1;
            if (ascending) {
                result *= -1;
            }
        }
        return result;
    }
}
