/*
 * Callbacks for components being added, removed or selected in a SmartSplitPane.
 */
package dev.kit.appshell.comp;

import java.awt.Component;
import java.util.EventListener;

public interface SplitPaneListener extends EventListener {
	void componentAdded(SmartSplitPane splitPane, Component component);
	void componentRemoved(SmartSplitPane splitPane, Component component);
	void componentSelected(SmartSplitPane splitPane, Component component);
}
