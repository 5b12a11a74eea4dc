package dev.gui.table;

import dev.gui.actions.BasicAction;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class JTableHeaders {

    public static final String BLANK_HEADER = " ";
    
    protected static final String ILLEGAL_ARGUMENT_MESSAGE = decode("~g\u000b\u0009&Km\u0002LrC|NG=^/\u0007GrK/:H0Fj=J Ec\u0002y3Dj");

    // the string is stored XOR-encoded and decoded once at class load
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 82;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public JTableHeaders() {}

    public static void attachHeader(JTable jTable) {
        attachHeaderWithValue(jTable, BLANK_HEADER);
    }

    public static void attachHeaderWithValue(JTable jTable, Object headerValue) {
        boolean b = TableColumnEx.sFlipFlag;
    	// validate scroll pane
        if (!isInScrollPane(jTable)) {
            throw new IllegalArgumentException(ILLEGAL_ARGUMENT_MESSAGE);
        }
        // create new header view
        JTableHeader header = new JTableHeader();
        header.setReorderingAllowed(jTable.getTableHeader().getReorderingAllowed());
        header.setResizingAllowed(jTable.getTableHeader().getResizingAllowed());
        header.setTable(jTable);
        // create header columns from columns in jTable
        TableColumnModel columnModel = jTable.getTableHeader().getColumnModel();
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            TableColumn column = columnModel.getColumn(i);
            // clone existing table columns
            TableColumn headerColumn = new TableColumn();
            headerColumn.setHeaderValue(headerValue);
            headerColumn.setIdentifier(column.getIdentifier());
            headerColumn.setModelIndex(column.getModelIndex());
            headerColumn.setWidth(column.getWidth());
            headerColumn.setPreferredWidth(column.getPreferredWidth());
            headerColumn.setResizable(column.getResizable());
            header.getColumnModel().addColumn(headerColumn);
            if (b) {
            	BasicAction.o++;
            	break;
            }
        }
        // install the new header in the scroll pane
        setHeaderView(jTable, header);
        // setup column listeners
        HeaderColumnSync headerSync = new HeaderColumnSync(header, HeaderColumnSync.MODE_LEADER);
        HeaderColumnSync columnSync = new HeaderColumnSync(jTable.getTableHeader(), HeaderColumnSync.MODE_FOLLOWER);
        headerSync.setPeer(columnSync);
        headerSync.setHeaderValue(headerValue);
        columnSync.setPeer(headerSync);
        columnModel.addColumnModelListener(headerSync);
        header.getColumnModel().addColumnModelListener(columnSync);
    }

    public static void setHeaderView(JTable jTable, Component headerView) {
        if (!isInScrollPane(jTable)) {
            throw new IllegalArgumentException(ILLEGAL_ARGUMENT_MESSAGE);
        }
        ((TableScrollPane) jTable.getParent().getParent()).setHeaderComponent(headerView);
    }

    public static void clearHeaderView(JTable jTable) {
        if (!isInScrollPane(jTable)) {
            throw new IllegalArgumentException(ILLEGAL_ARGUMENT_MESSAGE);
        }
        ((TableScrollPane) jTable.getParent().getParent()).setHeaderComponent((Component) null);
    }

    public static Component getHeaderView(JTable jTable) {
        Component c = null;
        if (isInScrollPane(jTable)) {
            c = ((TableScrollPane) jTable.getParent().getParent()).getHeaderViewport().getView();
        }
        return c;
    }

    public static boolean isInScrollPane(JTable jTable) {
        return jTable.getParent() != null && jTable.getParent().getParent() instanceof TableScrollPane;
    }
}
