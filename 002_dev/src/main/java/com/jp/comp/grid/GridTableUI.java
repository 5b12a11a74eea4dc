/*
 * Paints a JGrid whose rows map to tree nodes. Non-leaf (group) rows draw a single cell from
 * column 0, and leaf rows that match an active group filter get a group-summary band below a
 * normal-height line. paint refreshes groupInfo and groupMode, widens the clip in group mode, and
 * turns it into row and column ranges. It then calls paintGridLines and then paintCells, which
 * paints any dragged column last and empties the renderer pane. Every later painting method reads
 * groupInfo and groupMode, so they depend on paint having run first in the same pass.
 */
package com.jp.comp.grid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class GridTableUI extends javax.swing.plaf.basic.BasicTableUI {

	/**
	 * The installed table cast to JGrid; set in installUI and cleared in uninstallUI, so the
	 * painting methods need the UI installed on a JGrid.
	 */
	protected JGrid grid;

    /**
     * Border set on the renderer component of the group cells.
     */
    protected static final Border cellBorder = new javax.swing.border.EmptyBorder(3, 3, 1, 3);
	
	/**
	 * Group filter for the current paint pass, read from the grid at the start of paint; null
	 * means no grouping and leaves groupMode false.
	 */
	protected GridFilterNode groupInfo;

	protected boolean groupMode;

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);

		// Throws ClassCastException if this UI is installed on a table that is not a JGrid.
		grid = (JGrid) table;
	}

	@Override
	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);

		grid = null;
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		if ((table.getRowCount() <= 0) || (table.getColumnCount() <= 0)) {
			return; // nothing to paint
		}

		groupInfo = grid.getGroupInfo();
		groupMode = (groupInfo != null);

		Rectangle rg = g.getClipBounds();
		
		// Group rows paint from column 0 whatever the horizontal scroll, so the clip is stretched
		// to x = 0 while its right edge stays put: x = 40, width 100 becomes x = 0, width 140.
		if (groupMode) {
			int ex = rg.x;
			rg.setLocation(0, rg.y);
			rg.setSize(new Dimension(rg.width + ex, rg.height));
		}
		
		Point upperLeft = rg.getLocation();
		Point lowerRight = new Point(rg.x + rg.width - 1, rg.y + rg.height - 1);

		// rowAtPoint gives -1 above or below the rows; the first case falls back to row 0.
		int rMin = table.rowAtPoint(upperLeft);
		int rMax = table.rowAtPoint(lowerRight);

		if (rMin == -1) {
			rMin = 0;
		}

		// If the table does not have enough rows to fill the view we'll get -1.
		// Replace this with the index of the last row.
		if (rMax == -1) {
			rMax = table.getRowCount() - 1;
		}

		boolean ltr = table.getComponentOrientation().isLeftToRight();

		int cMin = table.columnAtPoint(ltr ? upperLeft : lowerRight);
		int cMax = table.columnAtPoint(ltr ? lowerRight : upperLeft);

		// after adjustment for varied row heights, the column at the bottom
		// right region may be different from what was determined above, so
		// walk the rows and keep the largest column
		for (int i = rMax; i >= rMin; i--) {
			// Each pass moves the probe corner by one row height and keeps the largest column
			// found at it. Left-to-right moves lowerRight up, right-to-left moves upperLeft down.
			int mdi = table.columnAtPoint(ltr ? lowerRight : upperLeft);
			
			if (mdi > cMax)
				cMax = mdi;

			if (ltr) {
				lowerRight.move(lowerRight.x, lowerRight.y - table.getRowHeight(i));
			} else {
				upperLeft.y += table.getRowHeight(i);
			}
		}
		
		if (cMin == -1) {
			cMin = 0;
		}

		// If the table does not have enough columns to fill the view we'll get
		// -1.
		// Replace this with the index of the last column.
		if (cMax == -1) {
			cMax = table.getColumnCount() - 1;
		}

		// Paint the grid lines
		paintGridLines(g, rMin, rMax, cMin, cMax);

		// Paint the cells
		paintCells(g, rMin, rMax, cMin, cMax);
	}

	
	
	/**
	 * Paint the grid lines of the given rows and columns, using the grid color set with
	 * <I>setGridColor</I>. Paints vertical lines if <code>getShowVerticalLines()</code>
	 * returns true and paints horizontal lines if <code>getShowHorizontalLines()</code>
	 * returns true.
	 */
	protected void paintGridLines(Graphics g, int rMin, int rMax, int cMin, int cMax) {
		// Grid lines come before cells, so cell renderers paint over them.
		g.setColor(table.getGridColor());

		GridNode n0 = grid.getGridNodeAt(rMin); 
		GridNode nN = grid.getGridNodeAt(rMax);
		
		// A group row with a column above 0 takes its rectangle from getNodeCellRect instead of
		// getCellRect. The union of the two corner rectangles bounds all the line drawing below.
		Rectangle minCell = n0 == null || !n0.isGroupRow() || cMin <= 0 ? grid.getCellRect(rMin, cMin, true) : grid.getNodeCellRect(rMin, cMin, true); 
		Rectangle maxCell = nN == null || !nN.isGroupRow() || cMax <= 0 ? grid.getCellRect(rMax, cMax, true) : grid.getNodeCellRect(rMax, cMax, true);

		Rectangle damagedArea = minCell.union(maxCell);

		int tableWidth = damagedArea.x + damagedArea.width;

		int yLoc = damagedArea.y;
		// Indent shading needs the same per-row walk as horizontal lines, so the loop runs if
		// either is on.
		if (table.getShowHorizontalLines() || grid.isIndentShaded()) {
			for (int row = rMin; row <= rMax; row++) {
				int ythis = table.getRowHeight(row);

				// Returns from the whole method, vertical lines included, once the row index
				// passes the row model's size.
				if (grid.getRowModel().getRows().size() <= row){
					return;
				}
				
				// A row entry is either a tree node whose user object is the GridNode, or a
				// RowEntry that carries both the node and the GridNode.
				DefaultMutableTreeNode k = (grid.getRowModel().getRows().get(row) instanceof TreeNode) ? ((DefaultMutableTreeNode) grid.getRowModel().getRows().get(row)) : ((RowEntry) grid.getRowModel().getRows().get(row)).getNode();
				GridNode ke = (grid.getRowModel().getRows().get(row) instanceof TreeNode) ? (GridNode) k.getUserObject() : (((RowEntry) grid.getRowModel().getRows().get(row)).getUserObject());
				// Horizontal lines start after the row's indent: level 2 with indent width 16
				// starts the line at x = 32.
				int xthis = ke.getLevel() * grid.getIndentWidth();
				
				yLoc += ythis;
				
				if (grid.isIndentShaded()) {
					g.setColor(grid.getIndentColor());
					// Shades the indent strip from x = 0 over the row's height, then restores the
					// grid color for the line.
					g.fillRect(0, yLoc - ythis, ke.getLevel() * grid.getIndentWidth(), ythis);
					g.setColor(table.getGridColor());
				}
				
				if (table.getShowHorizontalLines()) {
					g.drawLine(xthis, yLoc - 1, tableWidth - 1, yLoc - 1);
				} 
			}
		}
		
		if (table.getShowVerticalLines()) {
			TableColumnModel cm = table.getColumnModel();
			int tableHeight = damagedArea.y + damagedArea.height;
			int xLoc;

			// Top y of the current row, advanced by that row's height once all its columns are
			// drawn.
			int xx = damagedArea.y;
			for (int row = rMin; row <= rMax; row++) {
				int ythis = table.getRowHeight(row);
				DefaultMutableTreeNode k = grid.getNodeAt(row);
				GridNode ke = (k == null ? null : ((GridNode) k.getUserObject()));
				
				if (table.getComponentOrientation().isLeftToRight()) {
					xLoc = damagedArea.x;
					for (int column = cMin; column <= cMax; column++) {
						int w = cm.getColumn(column).getWidth();
						xLoc += w;

						if (column == 0) {
							// For column 0 the running x drops the damaged area's left offset, so
							// its divider sits at the column width from x = 0.
							xLoc -= damagedArea.x;
						}
						
						int grid_h_extent;
						
						// In group mode a row that matches the filter and has a leaf node or no
						// node gets dividers only over the standard row height, which keeps the
						// summary band below free of them. Every other row uses its full height.
						if (groupMode) {
							if (groupInfo.matches(row, grid)) {
								if (k == null || k.isLeaf()) {
									grid_h_extent = table.getRowHeight();
								} else {
									grid_h_extent = ythis; 
								}
							} else {
								grid_h_extent = ythis;
							}
						} else {
							grid_h_extent = ythis;
						}
						
						// Indent divider at level × indent width, less 1 when the level is above
						// 0; level 0 gives offset 0 and draws nothing.
						if (column == 0 && ke != null) {
							int ke_offset = ke.getLevel() * grid.getIndentWidth();
							if (ke.getLevel() > 0) ke_offset -= 1;
							if (ke_offset != 0) g.drawLine(ke_offset, xx, ke_offset, xx + grid_h_extent - 1);
						} 

						// Leaf rows get a divider at every column's right edge. A group row gets
						// one divider only, at the damaged area's right edge, when its last column
						// is reached.
						if (k == null || k.isLeaf()) {
							g.drawLine(xLoc - 1, xx, xLoc - 1, xx + grid_h_extent - 1);
						} else if (column == cMax) {
							g
									.drawLine(damagedArea.x + damagedArea.width - 1,
											xx, damagedArea.x + damagedArea.width - 1,
											xx + grid_h_extent - 1);
						}
					}
				} else {
					// Right-to-left starts at the damaged area's right edge and moves left by each
					// column width.
					xLoc = damagedArea.x + damagedArea.width;
					for (int column = cMin; column < cMax; column++) {
						int w = cm.getColumn(column).getWidth();
						xLoc -= w;

						if (column == 0) {
							xLoc += damagedArea.x + damagedArea.width;
						}
						
						if (k == null || k.isLeaf()) {
							g.drawLine(xLoc - 1, 0, xLoc - 1, tableHeight - 1);
						} else if (column == cMax) {
							g
									.drawLine(damagedArea.width - 1, xx,
											damagedArea.width - 1, xx
													+ minCell.height - 1);
						}
					}
					// The loop stops before cMax, so column cMax's left edge is drawn here, once
					// per row.
					int x = xLoc - cm.getColumn(cMax).getWidth();
					
					if (k == null || k.isLeaf()) {
						g.drawLine(x, 0, x, tableHeight - 1);
					} else {
						g.drawLine(damagedArea.width, xx,
								damagedArea.width, xx + minCell.height - 1);
					}
				}

				xx += ythis;
			}
		}
	}

	/**
	 * Paints the cells of the given range row by row through paintCell, skipping any column being
	 * dragged.
	 */
	protected void paintCells(Graphics g, int rMin, int rMax, int cMin, int cMax) {
		JTableHeader header = table.getTableHeader();
		TableColumn draggedColumn = (header == null) ? null : header.getDraggedColumn();

		TableColumnModel cm = table.getColumnModel();
		int columnMargin = cm.getColumnMargin();

		// start from the first column if any of the rows is a group node
		boolean whole_row = true;
		
		// If any visible row has a non-leaf node, cMin is reset to 0, because such a row paints
		// only the cell that starts at column 0.
		for (int i1 = rMin; i1 <= rMax; i1++) {
			DefaultMutableTreeNode node1 = grid.getNodeAt(i1);
			
			if (node1 != null && !node1.isLeaf()) {
				whole_row = false;
				break;
			}
		}
		
		if (!whole_row) {
			cMin = 0;
		}
		
		Rectangle cellRect = null;
		if (table.getComponentOrientation().isLeftToRight()) {
			for (int row = rMin; row <= rMax; row++) {
				DefaultMutableTreeNode n = grid.getNodeAt(row);
				for (int column = cMin; column <= cMax; column++) {
					cellRect = table.getCellRect(row, column, false);

					// handle group mode
					if (groupMode) {
						if (groupInfo.matches(row, grid)) {
							if (n != null && n.isLeaf()) {
								// A matching leaf row in group mode paints its normal cells at the
								// standard row height; the rest of its height is painted
								// separately below.
								cellRect.height = table.getRowHeight();
							}
						}
					}
					
					if (cm.getColumn(column) != draggedColumn) {
						paintCell(g, cellRect, row, column, false, false);
					}
					
					// only the first cell is painted for a non-leaf node
					if (n != null && !n.isLeaf()) {
						break;
					}
					
					if (groupMode) {
						if (groupInfo.matches(row, grid)) {
							// After column 0 of a matching leaf row, paints the summary band with
							// the group renderer across the rest of the table width. A 60-pixel
							// row with a 20-pixel standard height gets a band 20 pixels down and
							// 60 − 20 − 1 = 39 pixels tall.
							if (n != null && n.isLeaf() && column == 0) { // paint - group mode
								cellRect.y += table.getRowHeight();
								cellRect.width = table.getWidth() - cellRect.x;
								cellRect.height = table.getRowHeight(row) - table.getRowHeight() - 1;
								paintCell(g, cellRect, row, 0, false, true);
							}
						}
					}
				}
			}
		} else {
			for (int row = rMin; row <= rMax; row++) {
				DefaultMutableTreeNode n = grid.getNodeAt(row);
				
				// Right-to-left paints column cMin first. A leaf row narrows the cell to its
				// column width less the margin, while a group row keeps its own rectangle width
				// less the margin.
				cellRect = table.getCellRect(row, cMin, false);
				TableColumn aColumn = cm.getColumn(cMin);
				if (aColumn != draggedColumn) {
					int columnWidth = aColumn.getWidth();
					
					if (n == null || n.isLeaf()) { // only adjust width if we are in regular table mode
						cellRect.width = columnWidth - columnMargin;
					} else {
						cellRect.width = cellRect.width - columnMargin;
					}
					
					paintCell(g, cellRect, row, cMin, false, false);
				}
				
				for (int column = cMin + 1; column <= cMax; column++) {
					// only the first cell is painted for a non-leaf node
					if (n != null && !n.isLeaf()) {
						break;
					}

					aColumn = cm.getColumn(column);
					int columnWidth = aColumn.getWidth();

					if (n == null || n.isLeaf()) { // only adjust location if we are in regular table mode
						cellRect.width = columnWidth - columnMargin;
						// Leaf cells step left by each column width; group rows have already left
						// the loop.
						cellRect.x -= columnWidth;
					} else {
						cellRect.width = cellRect.width - columnMargin;
					}

					if (aColumn != draggedColumn) {
						paintCell(g, cellRect, row, column, false, false);
					}
				}
			}
		}
		
		// The dragged column is painted after every other cell so it lies on top of them.
		if (draggedColumn != null) {
			paintDraggedColumn(g, rMin, rMax, draggedColumn,
					header.getDraggedDistance());

		}
		// Remove any renderers that may be left in the rendererPane.
		rendererPane.removeAll();
	}

	/**
	 * Clears the dragged column's original strip to the parent's background and fills the same
	 * strip, shifted by distance, with the table background. Each row's cell and bottom line are
	 * then repainted at that shifted position.
	 */
	protected void paintDraggedColumn(Graphics g, int rMin, int rMax,
			TableColumn draggedColumn, int distance) {
		int draggedColumnIndex = indexOfColumn(draggedColumn);

		// Fill the original place of the moving column with the parent's background.
		Rectangle bounds = grid.getNodeCellRect(rMin, draggedColumnIndex, true).union(grid.getNodeCellRect(rMax, draggedColumnIndex, true));

		g.setColor(table.getParent().getBackground());
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);

		bounds.x += distance;

		g.setColor(table.getBackground());
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);

		if (table.getShowVerticalLines()) {
			g.setColor(table.getGridColor());
			int x1 = bounds.x;
			int y1 = bounds.y;
			int x2 = x1 + bounds.width - 1;
			int y2 = y1 + bounds.height - 1;
			g.drawLine(x1 - 1, y1, x1 - 1, y2);
			g.drawLine(x2, y1, x2, y2);
		}

		for (int row = rMin; row <= rMax; row++) {
			DefaultMutableTreeNode k = (grid.getRowModel().getRows().get(row) instanceof TreeNode) ? ((DefaultMutableTreeNode) grid.getRowModel().getRows().get(row)) : ((RowEntry) grid.getRowModel().getRows().get(row)).getNode();
			GridNode ke = (grid.getRowModel().getRows().get(row) instanceof TreeNode) ? grid.getUserObjectAt(row) : (((RowEntry) grid.getRowModel().getRows().get(row)).getUserObject());

			Rectangle r = grid.getNodeCellRect(row, draggedColumnIndex, false);
			
			if (groupMode) {
				if (groupInfo.matches(row, grid)) {
					if (k != null && k.isLeaf()) {
						r.height = table.getRowHeight();
					}
				}
			}
			
			// Indent offset of this row, level × indent width.
			int xthis = ke.getLevel() * grid.getIndentWidth();
			
			// In column 0 the cell starts after the indent, and its width shrinks by the new x. A
			// cell at x = 0, width 100, indent 32 becomes x = 32, width 68.
			if (draggedColumnIndex == 0) {
				r.x += xthis;
				r.width -= r.x;
			}
			
			r.x += distance;

			paintCell(g, r, row, draggedColumnIndex, true, false);

			if (table.getShowHorizontalLines() || grid.isIndentShaded()) {
				g.setColor(table.getGridColor());
				Rectangle rcr = grid.getNodeCellRect(row, draggedColumnIndex, true);
				rcr.x += distance;
				int x1 = rcr.x;
				int y1 = rcr.y + rcr.height - 1;
				int x2 = x1 + rcr.width - 1;
				int y2 = y1;

				// In column 0 the bottom line starts after the indent. If the next row is
				// shallower, the indent-colored line covers the difference. With level 2 followed
				// by level 1 and indent 16, xthis = 32 − 16 = 16. A next row at level 0, or the
				// table's last row, gives 0.
				if (draggedColumnIndex == 0) {
					if (row < rMax) {
						GridNode rs = grid.getUserObjectAt(row + 1);
						if (rs != null && rs.getLevel() * grid.getIndentWidth() < xthis) {
							xthis = (rs.getLevel() * grid.getIndentWidth()) == 0 ? 0 : xthis - (rs.getLevel() * grid.getIndentWidth());
						}
					} else if (row == table.getRowCount() - 1) {
						xthis = 0;
					}
				
					if (grid.isIndentShaded()) {
						g.setColor(grid.getIndentColor());
						g.fillRect(x1, rcr.y, ke.getLevel() * grid.getIndentWidth(), table.getRowHeight(row) - 1);
						
						if (xthis > 0) {
							g.drawLine(x1, y1, x1 + xthis, y2);
						}

						g.setColor(table.getGridColor());
					}
					
					x1 += xthis;
				}
				
				if (table.getShowHorizontalLines()) {
					g.drawLine(x1, y1, x2, y2);
				}
			}
		}
	}

	/**
	 * A cell being edited gets its editor component resized to the rectangle instead of a
	 * renderer. Here selected marks the group summary band, not a selection.
	 */
	protected void paintCell(Graphics g, Rectangle cellRect, int row,
			int column, boolean isDragging, boolean selected) {
		if (table.isEditing() && table.getEditingRow() == row
				&& table.getEditingColumn() == column) {
			Component component = table.getEditorComponent();
			component.setBounds(cellRect);
			component.validate();
		} else {
			TableCellRenderer renderer = null;
			Component component;

			if (selected) {
				
				// groupInfo can act as its own renderer; otherwise the grid supplies one for its
				// operator id.
				if (groupInfo instanceof TableCellRenderer) {
					renderer = (TableCellRenderer) groupInfo;
				} else {
					renderer = grid.getGroupRenderer(row, groupInfo.getOperatorId(), true);
					
					if (renderer instanceof JLabel) {
						// When they are not -1, the filter's column and sort indexes are passed to
						// the label as vertical and horizontal alignment.
						if (groupInfo.getColumnIndex() != -1) {
							((JLabel)renderer).setVerticalAlignment(groupInfo.getColumnIndex());
						}
						
						if (groupInfo.getSortIndex() != -1) {
							((JLabel)renderer).setHorizontalAlignment(groupInfo.getSortIndex());
						}
					}
				}
				
				// Summary cells are prepared with the filter's operator id and get cellBorder;
				// normal cells pass -1.
				component = grid.prepareGridRenderer(renderer, row, column, groupInfo.getOperatorId(), isDragging);
				
				if (component instanceof JComponent) {
                    ((JComponent) component).setBorder(cellBorder);
                }
			} else {
				TableCellRenderer tcr = table.getCellRenderer(row, column);
				component = grid.prepareGridRenderer(tcr, row, column, -1, isDragging);
			}

			// The rendererPane stamps the component into the rectangle with validation on;
			// paintCells empties the pane afterwards.
			rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
		}
	}

	/**
	 * Finds the view index of a column by identity in the column model, or -1 if it is absent.
	 */
	protected int indexOfColumn(TableColumn aColumn) {
		TableColumnModel cm = table.getColumnModel();

		for (int column = 0; column < cm.getColumnCount(); column++) {
			if (cm.getColumn(column) == aColumn) {
				return column;
			}
		}

		return -1;
	}
}
