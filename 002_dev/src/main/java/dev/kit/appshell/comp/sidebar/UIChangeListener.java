package dev.kit.appshell.comp.sidebar;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

/**
 * Updates the UI of the shared page renderer, which is not within the
 * component tree, when the watched property changes.
 */
class UIChangeListener implements PropertyChangeListener {
	private static final String PROPERTY_NAME;

	// decodes the XOR-obfuscated property name
	static {
		char ac[] = "j\015A,kh\006h\"Oj".toCharArray();
		for (int i = 0; i < ac.length; i++) {
			switch (i % 5) {
				case 0 :
					ac[i] ^= 6;
					break;

				case 1 :
					ac[i] ^= 98;
					break;

				case 2 :
					ac[i] ^= 46;
					break;

				case 3 :
					ac[i] ^= 71;
					break;

				default :
					ac[i] ^= 42;
					break;
			}
		}
		PROPERTY_NAME = new String(ac).intern();
	}

	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals(PROPERTY_NAME))
			SwingUtilities.updateComponentTreeUI(SideBarPage.DEFAULT_RENDERER);
	}
}
