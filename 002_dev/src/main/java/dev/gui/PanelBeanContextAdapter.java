/*
 * Bean-context services support tied to a JCPanel's lifecycle: resource initialization calls the
 * panel's onInit and resource release calls onCleanup.
 */
package dev.gui;

import dev.beans.beancontext.CustomBeanContextServicesSupport;

class PanelBeanContextAdapter extends CustomBeanContextServicesSupport {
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
