/*
 * A table column that also carries the bean property it displays, a display name, and flags for
 * editing, sorting, visibility and alignment. BeanTableModel reads these to resolve cell values,
 * column names, classes and editability, and it uses isVisible to decide which columns enter the
 * view. setName also sets the header value. getToolTipText builds a default tip from the name for
 * sortable columns.
 */
package dev.gui.table;

import dev.gui.actions.BasicAction;

import java.awt.datatransfer.DataFlavor;

import javax.swing.Icon;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class TableColumnEx extends TableColumn {
    protected boolean fColumnEditable = false;
    protected boolean fSortable = true;
    protected boolean fShowSortOrder = true;
    protected String fPropertyName = null;
    protected Icon fIcon = null;
    protected boolean fVisible = true;
    protected String fName = null;
    protected Class fColumnClass = null;
    protected String fToolTipText = null;
    protected boolean fShowName = true;
    /**
     * Holds one of the ALIGN_ constants below and defaults to ALIGN_LEFT; setAlign does not check
     * the range.
     */
    protected int fAlign = ALIGN_LEFT;
    /**
     * Stored for callers only; nothing in this class reads it.
     */
    protected DataFlavor fDataFlavour;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_RIGHT = 3;
    public static final int ALIGN_TRAILING = 4;
    static final long serialVersionUID = 3813913801815989311L;
	public static boolean sFlipFlag;
	private static final String sTooltipPrefix;

	static {
		sTooltipPrefix = decode("");
	}

	// the string is stored XOR-encoded and decoded once at class load
	private static String decode(String encoded) {
		// Each char is XORed with a key picked by its index mod 5, so index 5 reuses the key of
		// index 0. XOR undoes itself, so the same routine both encodes and decodes.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 67;
					break;
				case 1:
					key = 78;
					break;
				case 2:
					key = 112;
					break;
				case 3:
					key = 37;
					break;
				default:
					key = 91;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// intern returns the canonical instance, so equal decoded strings share one object.
		return new String(chars).intern();
	}

    public TableColumnEx() {
        super();
    }

    public TableColumnEx(int i) {
        super(i);
    }

    public TableColumnEx(int i, int j) {
        super(i, j);
    }

    /**
     * Sets the name through setName so the header value matches it.
     */
    public TableColumnEx(int modelIndex, int width, String propertyName, String name) {
        super(modelIndex, width);
        boolean b = TableColumnEx.sFlipFlag;
    	setPropertyName(propertyName);
        setName(name);
        if (BasicAction.o != 0) sFlipFlag = !b;
    }

    public TableColumnEx(int i, int j, TableCellRenderer tablecellrenderer, TableCellEditor tablecelleditor) {
        super(i, j, tablecellrenderer, tablecelleditor);
    }

    /**
     * The row is ignored here, so editability applies to the whole column.
     * BeanTableModel.isCellEditable calls this per cell, which lets a subclass decide row by row.
     */
    public boolean isEditableAt(int row) {
        return fColumnEditable;
    }

    public boolean isColumnEditable() {
        return fColumnEditable;
    }

    public void setColumnEditable(boolean mColumnEditable) {
        fColumnEditable = mColumnEditable;
    }

    public Icon getIcon() {
        return fIcon;
    }

    public void setIcon(Icon mIcon) {
        fIcon = mIcon;
    }

    public String getPropertyName() {
        return fPropertyName;
    }

    public void setPropertyName(String mPropertyName) {
        fPropertyName = mPropertyName;
    }

    public boolean isSortable() {
        return fSortable;
    }

    public void setSortable(boolean mSortable) {
        fSortable = mSortable;
    }

    public boolean isVisible() {
        return fVisible;
    }

    public void setVisible(boolean mVisible) {
        fVisible = mVisible;
    }

    public String getName() {
        return fName;
    }

    public void setName(String name) {
        fName = name;
        // Keeps the header value equal to the name. When the name is null,
        // BeanTableModel.getColumnName falls back to the property name.
        setHeaderValue(fName);
    }

    public Class getColumnClass() {
        return fColumnClass;
    }

    public void setColumnClass(Class mColumnClass) {
        fColumnClass = mColumnClass;
    }

    public boolean isShowSortOrder() {
        return fShowSortOrder;
    }

    public void setShowSortOrder(boolean mShowSortOrder) {
        fShowSortOrder = mShowSortOrder;
    }

    public String getToolTipText() {
        // An explicit tip always wins. Otherwise a sortable column gets the prefix followed by the
        // name, and any other column gets no tip.
        if (fToolTipText != null) {
            return fToolTipText;
        }
        if (fSortable) {
            return sTooltipPrefix + fName;
        } else {
            return null;
        }
    }

    public void setToolTipText(String mToolTipText) {
        fToolTipText = mToolTipText;
    }

    public boolean isShowName() {
        return fShowName;
    }

    public void setShowName(boolean mShowName) {
        fShowName = mShowName;
    }

    public int getAlign() {
        return fAlign;
    }

    public void setAlign(int mAlign) {
        fAlign = mAlign;
    }

    public DataFlavor getDataFlavor() {
        return fDataFlavour;
    }

    public void setDataFlavor(DataFlavor mDataFlavour) {
        fDataFlavour = mDataFlavour;
    }
}
