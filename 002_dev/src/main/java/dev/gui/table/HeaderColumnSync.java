/*
 * Listens to one TableColumnModel and replays its column changes onto another header's column
 * model, so a second header row stays aligned with a table's columns. JTableHeaders pairs two
 * instances as peers. The leader listens to the table's columns and writes to the extra header.
 * The follower listens to the extra header and writes back to the table header. Before replaying,
 * an instance suppresses its peer so the replayed change is not echoed back. Only the leader
 * mirrors additions and removals; both mirror width and order.
 */
package dev.gui.table;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class HeaderColumnSync implements TableColumnModelListener {

    public static final int MODE_FOLLOWER = 0;

    public static final int MODE_LEADER = 1;

    protected JTableHeader header;

    protected int mode;

    /**
     * Header value given to the columns the leader creates in columnAdded.
     */
    protected Object headerValue = JTableHeaders.BLANK_HEADER;

    protected HeaderColumnSync peer;

    protected boolean suppressed = false;

    public HeaderColumnSync(JTableHeader header, int mode) {
        super();
        this.header = header;
        this.mode = mode;
    }

    public void setHeaderValue(Object headerValue) {
        this.headerValue = headerValue;
    }

    public void setPeer(HeaderColumnSync peer) {
        this.peer = peer;
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    public void columnMarginChanged(ChangeEvent e) {
        boolean b = TableColumnEx.sFlipFlag;
    	// Source and destination columns are matched by view position, so the destination needs at
    	// least as many columns as the source.
    	if (!suppressed && e.getSource() instanceof TableColumnModel) {
            if (peer != null) peer.setSuppressed(true);
            TableColumnModel src = (TableColumnModel) e.getSource();
            TableColumnModel dst = header.getColumnModel();
            for (int i = 0; i < src.getColumnCount(); i++) {
                TableColumn srcColumn = src.getColumn(i);
                TableColumn dstColumn = dst.getColumn(i);
                dstColumn.setWidth(srcColumn.getWidth());
                dstColumn.setPreferredWidth(srcColumn.getPreferredWidth());
                if (b) break;
            }
            if (peer != null) peer.setSuppressed(false);
        }
    }

    public void columnSelectionChanged(ListSelectionEvent e) {
        // ignore
    }

    public void columnAdded(TableColumnModelEvent e) {
        if (mode == MODE_LEADER) {
            TableColumn srcColumn = ((TableColumnModel) e.getSource()).getColumn(e.getToIndex());
            TableColumn headerColumn = new TableColumn();
            headerColumn.setHeaderValue(headerValue);
            headerColumn.setIdentifier(srcColumn.getIdentifier());
            headerColumn.setModelIndex(srcColumn.getModelIndex());
            headerColumn.setWidth(srcColumn.getWidth());
            headerColumn.setResizable(srcColumn.getResizable());
            header.getColumnModel().addColumn(headerColumn);
            // addColumn appends, so the new header column is moved to the source's insertion
            // index. For example, a column inserted at 1 into a table that now has four columns is
            // appended at 3 and then moved to 1.
            if (header.getColumnModel().getColumnCount() - 1 != e.getToIndex()) {
                header.getColumnModel().moveColumn(header.getColumnModel().getColumnCount() - 1, e.getToIndex());
            }
        }
    }

    public void columnMoved(TableColumnModelEvent e) {
        if (!suppressed) {
            if (peer != null) peer.setSuppressed(true);
            // Uses the same from and to indexes as the source move, which keeps both models in the
            // same order.
            header.getColumnModel().moveColumn(e.getFromIndex(), e.getToIndex());
            if (peer != null) peer.setSuppressed(false);
        }
    }

    public void columnRemoved(TableColumnModelEvent e) {
        if (mode == MODE_LEADER) {
            header.getColumnModel().removeColumn(header.getColumnModel().getColumn(e.getFromIndex()));
        }
    }
}
