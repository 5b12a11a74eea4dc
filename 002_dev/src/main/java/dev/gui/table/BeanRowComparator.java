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

    public int compare(Object arg0, Object arg1) {
        boolean b = TableColumnEx.sFlipFlag;
    	int result = -1;
        Object obj0 = model.fBeanPresentation.getPropertyValue(arg0, property);
        Object obj1 = model.fBeanPresentation.getPropertyValue(arg1, property);
        if (obj0 instanceof Comparable && obj1 instanceof Comparable) {
            if (ascending) {
                result = ((Comparable) obj0).compareTo(obj1);
                if (!b) return result;
            }
            result = ((Comparable) obj1).compareTo(obj0);
            if (!b) return result;
        }
        if (obj0 instanceof Boolean && obj1 instanceof Boolean) {
            result = obj0.hashCode() - obj1.hashCode();
            if (ascending) return result;
            result *= -1;
            if (!b) return result;
        }
        if (obj0 == null || obj1 == null) {
            result = obj0 != null ? 1 : -1;
            if (ascending) {
                result *= -1;
            }
        }
        return result;
    }
}
