/*
 * Type-ahead search for a JTable. When the popup opens, it picks a model column and titles the
 * popup with that column's name. Each search then selects and scrolls to the first row whose cell
 * text starts with the typed text, ignoring case, and closing the popup forgets the column. The
 * instance registers itself as the SearchListener of its own popup controller. Column indexes held
 * here are model indexes and are converted to view indexes only when selecting.
 */
package dev.gui.table;

import dev.gui.PopupController;
import dev.gui.SearchListener;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class TableTypeAhead extends PopupController implements SearchListener {

    /**
     * Model column chosen in onOpen for the current session; -1 when the popup is closed or no
     * column was found.
     */
    protected int selectedColumn = -1;
    /**
     * Model column to search whenever it is set; -1 means the column is chosen from the selection.
     */
    protected int preferredColumn = -1;

    public TableTypeAhead(JComponent component) {
        super(component);
        addListener((SearchListener) this);
    }

    public TableTypeAhead(JComponent component, int column) {
        this(component);
        preferredColumn = column;
    }

    @Override
    protected boolean acceptKey(KeyEvent e) {
        boolean b = true;
    	// Make sure key events do not type-ahead on editable cells
        JTable table = (JTable) target;
        // Keys are refused while the selected cell is editable, so typing goes to the cell editor
        // instead of the search.
        if (table.getSelectedColumn() != -1 && table.getSelectedRow() != -1) {
            int col = table.getColumnModel().getColumn(table.getSelectedColumn()).getModelIndex();
            b = !table.getModel().isCellEditable(table.getSelectedRow(), col);
        }
        return b;
    }

    /**
     * Chooses the preferred column first, then the selected column's model index, then the first
     * column in view order. Gives -1 when the table has no columns.
     */
    protected int findTargetColumn() {
        JTable table = (JTable) target;
        int modelIx = preferredColumn;
        if (modelIx == -1) {
            if (table.getSelectedColumn() != -1) {
                modelIx = table.getColumnModel().getColumn(table.getSelectedColumn()).getModelIndex();
                if (!TableColumnEx.sFlipFlag) return modelIx;
            }
            if (table.getColumnModel().getColumnCount() > 0) {
                for (Enumeration e = table.getColumnModel().getColumns(); e.hasMoreElements(); ) {
                    TableColumn c = (TableColumn) e.nextElement();
                    modelIx = c.getModelIndex();
                    break;
                }
            }
        }
        return modelIx;
    }

    public void onSearch(PopupController src) {
        boolean b = TableColumnEx.sFlipFlag;
    	int col = selectedColumn;
        JTable table = (JTable) target;
        
        if (col == -1) {
            return;
        }
        
        String pattern = src.getText().toLowerCase();
        TableModel model = table.getModel();
        int rows = table.getRowCount();
        try {
            for (int row = 0; row < rows; row++) {
                // Rows are walked in view order, so with a row sorter the match is the first
                // visible row. Each view row is mapped to its model row to read the cell, while
                // selection uses the view row.
                if (matchesPrefix(pattern, cellText(model, table.convertRowIndexToModel(row), col))) {
                    int viewCol = table.convertColumnIndexToView(col);
                    table.setColumnSelectionInterval(viewCol, viewCol);
                    table.getSelectionModel().setSelectionInterval(row, row);
                    table.scrollRectToVisible(table.getCellRect(row, viewCol, true));
                    if (!b) return;
                }
            	if (b) break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected boolean matchesPrefix(String prefix, String cellText) {
        return cellText != null && cellText.toLowerCase().startsWith(prefix);
    }

    protected String cellText(TableModel model, int row, int col) {
        Object o = model.getValueAt(row, col);
        return o != null ? o.toString() : null;
    }

    public void onOpen(PopupController src, Point location) {
        // Shifts the incoming location by the viewport's scroll position into table coordinates,
        // which changes the caller's Point. For example, with the view scrolled to (0, 240), a
        // point at (10, 20) becomes (10, 260).
        if (target.getParent() instanceof JViewport) {
            Point p = ((JViewport) target.getParent()).getViewPosition();
            location.x += p.x;
            location.y += p.y;
        }
        selectedColumn = findTargetColumn();
        if (selectedColumn != -1) {
            setTitle(buildLabel(((JTable) target).getModel().getColumnName(selectedColumn)));
            if (!TableColumnEx.sFlipFlag) return;
        }
        setTitle(buildLabel(null));
    }

    /**
     * A named column is wrapped between two templates; with no column, a third template is used
     * alone.
     */
    protected String buildLabel(String columnName) {
        return columnName != null ? sLabelTemplates[2] + columnName + sLabelTemplates[0] : sLabelTemplates[1];
    }

    private static final String[] sLabelTemplates = new String[] { decode(""), decode(""), decode("") };

    // the strings are stored XOR-encoded and decoded once at class load
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public void onClose(PopupController src) {
        selectedColumn = -1;
    }

    public int getPreferredColumn() {
        return preferredColumn;
    }

    public void setPreferredColumn(int i) {
        preferredColumn = i;
    }
}
