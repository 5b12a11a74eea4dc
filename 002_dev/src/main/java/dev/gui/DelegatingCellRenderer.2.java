package dev.gui;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.UIResource;

/**
 * Wrapper for another list cell renderer, which does the actual rendering.
 */
public class DelegatingCellRenderer implements ListCellRenderer, UIResource {

    /**
     * Renderer used to actually handle the work of rendering list items.
     */
    protected ListCellRenderer delegate;

    /**
     * Gets the delegate renderer contained by this renderer.
     *
     * @return The delegate value
     */
    public ListCellRenderer getDelegate() {
        return delegate;
    }

    /**
     * Sets the delegate renderer for this renderer. If the given renderer is
     * itself a <code>DelegatingCellRenderer</code>, that wrapper's own
     * delegate is used instead.
     *
     * @param renderer Renderer to set as the delegate.
     */
    public void setDelegate(ListCellRenderer renderer) {
        // Unwrapping one level stops wrappers from nesting. Passing this renderer itself stores
        // its current delegate instead of a loop back to itself.
        if (renderer instanceof DelegatingCellRenderer) {
            delegate = ((DelegatingCellRenderer) renderer).getDelegate();
        } else {
            delegate = renderer;
        }
    }

    public Component getListCellRendererComponent(JList list, Object value,
        int index, boolean isSelected, boolean cellHasFocus) {
        // A delegate must be set first, because rendering with a null delegate throws a
        // NullPointerException.
        return delegate.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
}
