/*
 * Type-ahead finder for a JGrid that turns the popup text into a case-insensitive regular
 * expression, with '?' for any one character and each '*' replaced by wildcardToken. It then
 * selects and scrolls to the first row that matches. In grouped mode only group rows of the chosen
 * group key are tested, against their node value; otherwise leaf rows are tested against the model
 * cell. The grouped flag and key are set by the constructor for a preferred column, or by
 * findTargetColumn.
 */
package com.jp.comp.grid;

import dev.gui.PopupController;
import dev.gui.table.TableTypeAhead;

import java.awt.Rectangle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * NOTE: does not handle '\' characters
 *
 */
public class WildcardRowFinder extends TableTypeAhead {

	public static final char singleCharWildcard = '?';
	public static final char multiCharWildcard = '*';
	
	protected static final char anyCharRegex = '.';
	
	/**
	 * Regex fragment that replaces each '*'. It is built once at class load by XOR-ing each
	 * character with a key chosen by its position mod 5.
	 */
	protected static final String wildcardToken;

	static {
		char[] chars = "n\010".toCharArray();

		for (int i = 0; i < chars.length; i++) {
			switch (i % 5) {
			case 0:
				chars[i] ^= 0x40;
				break;
			case 1:
				chars[i] ^= 0x22;
				break;
			case 2:
				chars[i] ^= 0x74;
				break;
			case 3:
				chars[i] ^= 0x0C;
				break;
			default:
				chars[i] ^= 0x7B;
			}
		}
		wildcardToken = new String(chars).intern();
	}

	protected boolean grouped = false;

	protected GroupKey group;

	
	public WildcardRowFinder(JComponent targetComponent) {
		super(targetComponent);
	}

	public WildcardRowFinder(JComponent targetComponent, int column) {
		super(targetComponent, column);

		if (preferredColumn != -1) {
			// When preferredColumn is found in fGroups, the finder becomes grouped and keeps that
			// entry as its GroupKey.
			int gindex = ((JGrid) target).fGroups.indexOf(new Integer(preferredColumn));

			if (gindex != -1) {
				this.grouped = true;
				this.group = (GroupKey) ((JGrid) target).fGroups.get(gindex);
			}
		}
	}
	
	protected int findTargetColumn() {
		int result;
		JGrid g = (JGrid) target;

		result = preferredColumn;

		// With no preferred column: no root gives -1, and a leaf root means plain table mode,
		// using the selected column's model index or else the first column's. Any other root uses
		// the active group's model index.
		if (result == -1) {
			if (g.getRootNode() == null) {
				return result;
			}

			// if root is a leaf, then it's in regular table mode
			if (g.getRootNode().isLeaf()) {
				grouped = false;
				this.group = null;

				// from either the selected column, or the first column
				if (g.getSelectedColumn() != -1) {
					result = g.getColumnModel().getColumn(g.getSelectedColumn()).getModelIndex();
				} else if (g.getColumnModel().getColumnCount() > 0) {
					result = ((TableColumn) g.getColumnModel().getColumns().nextElement()).getModelIndex();
				} else {
					return result;
				}
			} else {
				grouped = true;

				this.group = g.getGroupModel().getActiveGroup();
				result = this.group.getModelIndex();
			}
		}

		return result;
	}
	
	
	
	public void onSearch(PopupController pc) {
		int column = selectedColumn;

		if (column == -1) {
			return;
		}

		JGrid g = (JGrid) target;
		TableModel model = g.getModel();
		int rc = model.getRowCount();
		
		try {
			for (int i = 0; i < rc; i++) {
				DefaultMutableTreeNode node = g.getNodeAt(i);

				if (node == null) {
					continue;
				}

				// Plain mode tests only leaf rows. Grouped mode tests only non-leaf rows whose
				// group column and data key both equal the chosen group's.
				if ((!grouped && node.isLeaf()) || (grouped && !node.isLeaf()
						&& (((GridNode) node.getUserObject()).getGroupColumn() == group
								.getModelIndex())
						&& (((GridNode) node.getUserObject()).getGroup().getDataKey()
								.equals(group.getDataKey())))) {
					String cellText = cellText(model, node, i, column);

					if (cellText != null) {
						// Lower-cases the text and turns '?' into '.', so "A?c" becomes the
						// pattern "^a.c".
						char[] cpat = pc.getText().toLowerCase().replace(
								singleCharWildcard, anyCharRegex)
								.toCharArray();
						String r_pat = "";

						for (int k = 0; k < cpat.length; k++) {
							if (cpat[k] == multiCharWildcard) {
								r_pat += wildcardToken;
							} else {
								r_pat += cpat[k];
							}
						}

						// anchor the pattern at the beginning unless it starts
						// with the wildcard token
						if (r_pat.startsWith(wildcardToken) == false) {
							r_pat = "^" + r_pat;
						}

						Matcher m = Pattern.compile(r_pat, 0).matcher(
								cellText.toLowerCase());

						if (m.find()) {
							int tc;

							// Grouped rows are selected at view column 0, where group cells are
							// painted; plain rows convert the model column to its view index.
							if (this.grouped) {
								tc = 0;
							} else {
								tc = g.convertColumnIndexToView(column);
							}

							g.setColumnSelectionInterval(tc, tc);
							g.getSelectionModel().setSelectionInterval(i, i);

							Rectangle rect = g.getNodeCellRect(i, tc, true);

							g.scrollRectToVisible(rect);

							// Stops at the first match, so the topmost matching row wins.
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception during the search is printed and ends the search without a selection
			// change after that point.
			e.printStackTrace();
		}
	}
	
	/**
	 * Grouped rows read the GridNode's value and plain rows read the model cell. A null value
	 * gives null, and the row is skipped.
	 */
	protected String cellText(TableModel model, DefaultMutableTreeNode node,
			int row, int column) {
		Object value = null;
		if (this.grouped) {
			value = ((GridNode) node.getUserObject()).getValue();
		} else {
			value = model.getValueAt(row, column);
		}

		if (value != null) {
			return value.toString();
		}

		return null;
	}
	
}
