/*
 * Forwards list cell rendering to a delegate ListCellRenderer; the UIResource marker lets Swing
 * look-and-feel code recognize it as UI-installed.
 */
package dev.gui;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.UIResource;

public class DelegatingCellRenderer implements ListCellRenderer, UIResource {

	protected ListCellRenderer delegate;

	public ListCellRenderer getDelegate() {
		return this.delegate;
	}

	public void setDelegate(ListCellRenderer newValue) {
		if (newValue instanceof DelegatingCellRenderer) {
			// For another DelegatingCellRenderer, its inner delegate is taken rather than the
			// wrapper itself.
			delegate = ((DelegatingCellRenderer)newValue).getDelegate();
			if (ControlFlags.mode == 0) {
				return;
			}
		}
		delegate = newValue;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
	                                              boolean cellHasFocus) {

		// The delegate must be set before any cell is rendered, or this call throws
		// NullPointerException.
		return delegate.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
}
