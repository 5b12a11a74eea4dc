/*
 * Table model whose rows are beans held in a BoundList and whose columns are TableColumnEx
 * objects, each naming the bean property it shows. Cell reads and writes go through a
 * BeanPresentation obtained for the bean class, keyed by the column's property name.
 * configureTable installs the model on a JTable and puts the visible column objects themselves
 * into the view. Model column indexes are resolved by each column's model index rather than its
 * array position. sortBy reorders the contained list in place with BeanRowComparator and then
 * fires a full data change.
 */
package dev.gui.table;

import dev.beans.presentation.BeanPresentation;
import dev.beans.presentation.BeanPresentationService;
import dev.util.collections.BoundList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class BeanTableModel extends AbstractTableModel {

    protected BeanPresentation fBeanPresentation;
    /**
     * The add hooks ask isBeanAcceptable or isBeanCollectionAcceptable before the inherited check,
     * so a subclass can refuse beans by overriding those two methods. sortBy works on the
     * contained list directly.
     */
    protected BoundList fBeanList = new BoundList(new ArrayList()) {
    	static final long serialVersionUID = -6944859548335874083L;
        @Override
        protected boolean beforeAddElement(Object bean) {
            return isBeanAcceptable(bean) && super.beforeAddElement(bean);
        }

        @Override
        protected boolean beforeAddElements(Collection collection) {
            return isBeanCollectionAcceptable(collection) && super.beforeAddElements(collection);
        }
    };

    protected TableColumnEx[] fTableColumns = null;
    
    static final long serialVersionUID = 8531778854589302496L;

    public BeanTableModel(TableColumnEx[] tableColumns, Class beanClass) {
        this(tableColumns, beanClass, null);
    }

    public BeanTableModel(final TableColumnEx[] tableColumns, Class beanClass, Object propertyModifiers) {
        this(tableColumns, beanClass, propertyModifiers, null);
    }

    public BeanTableModel(final TableColumnEx[] tableColumns, Class beanClass, Object propertyModifiers, Object cellRendererModifiers) {
    	fTableColumns = tableColumns;
        fBeanPresentation = BeanPresentationService.getInstance().getBeanPresentation(beanClass, propertyModifiers, cellRendererModifiers);
    }

    // replaces the table's columns with the visible columns of this model
    public void configureTable(JTable table) {
        boolean b = TableColumnEx.sFlipFlag;
    	// Turned off before setModel so the JTable does not build default columns from the model;
    	// the columns come only from fTableColumns below.
    	table.setAutoCreateColumnsFromModel(false);
        table.setModel(this);
        // Empties the column model by removing index 0 again and again until none are left.
        for (TableColumnModel colModel = table.getColumnModel(); colModel.getColumnCount() > 0; ) {
            colModel.removeColumn(colModel.getColumn(0));
            if (b) break;
        }
        for (int i = 0; i < fTableColumns.length; i++) {
            if (fTableColumns[i].isVisible()) {
                // Invisible columns stay in the model, and getColumnCount still counts them, but
                // they are left out of the view.
                table.getColumnModel().addColumn(fTableColumns[i]);
            }
            if (b) break;
        }
    }

    public int getColumnCount() {
        return fTableColumns.length;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return getColumn(col).isEditableAt(row);
    }

    @Override
    public String getColumnName(int column) {
        TableColumnEx tc = getColumn(column);
        return tc.getName() != null ? tc.getName() : tc.getPropertyName();
    }

    /**
     * Matches on each column's model index, not on fTableColumns[colIndex]. Returns null when no
     * column carries that index.
     */
    public TableColumnEx getColumn(int colIndex) {
    	TableColumnEx tableColumn = null;
        for (int i = 0; i < fTableColumns.length; i++) {
            TableColumnEx ctc = fTableColumns[i];
            if (ctc.getModelIndex() == colIndex) {
                tableColumn = ctc;
                break;
            }
        }
        return tableColumn;
    }

    public String getPropertyName(int colIndex) {
        return getColumn(colIndex).getPropertyName();
    }

    public Object getValueAt(int row, int column) {
        return fBeanList != null ? fBeanPresentation.getPropertyValue(fBeanList.get(row), getPropertyName(column)) : null;
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
    	// The comparison is by reference, so an equal but distinct value is still written. A write
    	// fires an UPDATE for that one cell: row 3, column 2 gives rows 3..3, column 2.
    	if (getValueAt(row, column) != aValue) {
            fBeanPresentation.setPropertyValue(fBeanList.get(row), getPropertyName(column), aValue);
            fireTableChanged(new TableModelEvent(this, row, row, column, TableModelEvent.UPDATE));
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        TableColumnEx tc = getColumn(columnIndex);
        Class c = tc != null ? tc.getColumnClass() : null;
        // Falls back to AbstractTableModel's default when the column is unknown or declares no
        // class.
        return c != null ? c : super.getColumnClass(columnIndex);
    }

    public int getRowCount() {
        return fBeanList != null ? fBeanList.size() : 0;
    }

    public List getBeanList() {
        return fBeanList;
    }

    public void setBeanList(List modifierBeans) {
        fBeanList.setContainedList(modifierBeans);
        fireTableDataChanged();
    }

    public void sortBy(String propertyName, boolean ascending) {
        Collections.sort(fBeanList.getContainedList(), new BeanRowComparator(this, propertyName, ascending));
        fireTableDataChanged();
    }

    protected boolean isBeanAcceptable(Object bean) {
        return true;
    }

    protected boolean isBeanCollectionAcceptable(Collection col) {
        return true;
    }
}
