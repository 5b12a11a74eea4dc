package dev.gui;

import dev.ChildContextBase;

class PanelBeanContextAdapter extends ChildContextBase {
	final JCPanel panel;

	PanelBeanContextAdapter(JCPanel panel) {
		this.panel = panel;
	}

	@Override
	protected void initializeBeanContextResources() {
		panel.onInit();
	}

	@Override
	protected void releaseBeanContextResources() {
		panel.onCleanup();
	}

}
