/*
 * Component listener that moves focus to a target each time the component it is added to is shown,
 * either at once or after pending events through invokeLater.
 */
package dev.gui;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class FocusHelper extends ComponentAdapter {

        protected boolean fInvokeLater = false;
        protected Component fFocusComponent;

	public FocusHelper(Component aFocusComponent) {
    	    this(aFocusComponent, false);
	}

	public FocusHelper(Component aFocusComponent, boolean invokeLater) {
    	    fFocusComponent = aFocusComponent;
    	    fInvokeLater = invokeLater;
	}

        @Override
	public void componentShown(ComponentEvent e) {
	    if (fInvokeLater) {
    		SwingUtilities.invokeLater(new Runnable() {
		    @Override
		    public void run() {
			requestFocus();
		    }
		});
	    }
	    else
        	requestFocus();
	}

	/**
	 * For a JComponent the default-focus lookup is tried first. When that returns false, the
	 * component itself is focused.
	 */
	private void requestFocus() {
	    if (fFocusComponent instanceof JComponent) {
		if (!((JComponent)fFocusComponent).requestDefaultFocus())
		    fFocusComponent.requestFocus();
	    }
	    else {
	        fFocusComponent.requestFocus();
	    }
	}

}
