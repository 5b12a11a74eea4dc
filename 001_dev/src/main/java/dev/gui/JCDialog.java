package dev.gui;

import dev.beans.beancontext.CustomBeanContextServicesSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyVetoException;
import java.beans.beancontext.BeanContext;
import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextProxy;
import java.beans.beancontext.BeanContextServiceRevokedEvent;
import java.beans.beancontext.BeanContextServiceRevokedListener;
import java.beans.beancontext.BeanContextServices;
import java.util.Hashtable;
import java.util.TooManyListenersException;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.Keymap;

public class JCDialog extends JDialog implements WindowListener, BeanContextServiceRevokedListener, BeanContextProxy {

	/**
	 * Values kept in fModalResult. Only RESULT_NONE and RESULT_CANCEL are set in this class.
	 */
	public static final int	RESULT_NONE				= 0;
	public static final int	RESULT_OK				= 1;
	public static final int	RESULT_CANCEL			= 2;
	public static final int	RESULT_HELP				= 3;
	public static final int	RESULT_YES				= 4;
	public static final int	RESULT_NO				= 5;

	protected int			fModalResult			= RESULT_NONE;

	/** Obfuscation flag of the dialog family, only read; 0 is the normal path. */
	public static int debug;

	/** specifies the minimum size for the dialog */
	private Dimension		fDialogMinimumSize;

	/** specifies the maximum size for the dialog */
	private Dimension		fDialogMaximumSize;

	/** if keyboard focus is on a component contained on the JDialog, pressing the ESCAPE key will close the dialog */
	protected boolean		fCloseOnEscape			= true;

	public JCDialog() {
		super();
		init();
	}

	public JCDialog(java.awt.Frame owner) {
		this(owner, null, true);
	}

	public JCDialog(java.awt.Frame owner, boolean modal) {
		this(owner, null, modal);
	}

	public JCDialog(java.awt.Frame owner, String title) {
		this(owner, title, true);
	}

	public JCDialog(java.awt.Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		init();
	}

	public JCDialog(java.awt.Dialog owner) {
		super(owner);
		init();
	}

	public JCDialog(java.awt.Dialog owner, boolean modal) {
		super(owner, modal);
		init();
	}

	public JCDialog(java.awt.Dialog owner, String title) {
		super(owner, title);
		init();
	}

	public JCDialog(java.awt.Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		init();
	}

	public Component getDefaultFocusOwner() {
		return fDefaultFocusOwner;
	}

	public void setDefaultFocusOwner(Component aDefaultFocusOwner) {
		fDefaultFocusOwner = aDefaultFocusOwner;
	}

	private ComponentListener fComponentListener = new ComponentAdapter() {

		public void componentResized(ComponentEvent e) {
			JCDialog.this.componentResized(e);
		}

		// Focus goes to the default focus owner each time the dialog is shown, if one is set.
		public void componentShown(ComponentEvent e) {
			if (getDefaultFocusOwner() != null) {
				getDefaultFocusOwner().requestFocus();
			}
		}

	};															// ComponentListener()
	protected Component	fDefaultFocusOwner;

	// if enabled, will apply a insets border around the content pane
	protected static boolean fInsetContentPane = false;

	public static boolean isInsetContentPane() {
		return fInsetContentPane;
	}

	public static void setInsetContentPane(boolean aValue) {
		fInsetContentPane = aValue;
	}

	/**
	 * fInsetContentPane is static and read only here, so changing it affects only dialogs built
	 * afterwards.
	 */
	private void init() {
		if (fInsetContentPane) {
			// apply insets to content pane
			if (getContentPane() instanceof JComponent) {
				((JComponent)getContentPane()).setBorder(new EmptyBorder(10, 10, 10, 10));
			}
		}
		addWindowListener(this);
		getContentPane().addComponentListener(fContentPaneListener);
	}

	/**
	 * Detaches what this dialog registered on itself and on the global focus manager, so a
	 * disposed dialog no longer receives key events.
	 */
	private void deInit() {
		removeWindowListener(this);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(fKeyEventDispatcher);
		removeComponentListener (fComponentListener);
	}

	protected JComponent	fWatermarkComponent;

	public JComponent getWatermarkComponent() {
		return fWatermarkComponent;
	}

	/**
	 * The old watermark is removed before the new one is added. The drag layer keeps it above the
	 * content. A null argument simply removes the current one.
	 */
	public void setWatermarkComponent(JComponent aComponent) {
		if (fWatermarkComponent != null) {
			getLayeredPane().remove(fWatermarkComponent);
		}
		fWatermarkComponent = aComponent;
		if (fWatermarkComponent != null) {
			getLayeredPane().add(fWatermarkComponent, JLayeredPane.DRAG_LAYER);
		}
	}

	/**
	 * Sees every key event in the application before normal dispatch, but only acts on those whose
	 * source sits in this dialog. Returning false lets the event carry on to its target.
	 */
	protected java.awt.KeyEventDispatcher	fKeyEventDispatcher	= new KeyEventDispatcher() {

																public boolean dispatchKeyEvent(KeyEvent e) {
																	if (SwingUtilities.getWindowAncestor ((Component) e.getSource())==JCDialog.this) {
																		onAnyComponentKeyPressed (e);
																	}
																	return false;
																}

															};

	/**
	 * The key dispatcher and the shown listener are registered before super.setVisible because a
	 * modal dialog's setVisible(true) blocks until it is hidden. Registering them afterwards would
	 * miss the whole time the dialog is on screen. Hiding removes both again.
	 */
	public void setVisible (boolean aVisible) {
		if (aVisible) {
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(fKeyEventDispatcher);
		} else {
			KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(fKeyEventDispatcher);
		}

		if (aVisible) {
			addComponentListener (fComponentListener);
		} else {
			removeComponentListener (fComponentListener);
		}

		super.setVisible (aVisible);
	}

	/**
	 * Stops at the first visible component in the popup layer.
	 */
	protected boolean hasVisiblePopups () {
		boolean result = false;
		Component[] components = getLayeredPane().getComponentsInLayer(JLayeredPane.POPUP_LAYER);
		for (int i=0; !result && (i<components.length); i++) {
			result |= components[i].isVisible();
		}
		return result;
	}

	/**
	 * ESCAPE closes the dialog only if closing is enabled, no component in the popup layer is
	 * visible, and no owned window is showing. An open popup or child window takes the key first.
	 */
	public boolean isCloseOnEscape (Component aComponent) {
		boolean result = isCloseOnEscape();
		if (result) {
			// component is specified.. however also verify that there isn't a popup
			// window visible.. if so, do not close dialog
			result = !hasVisiblePopups();
		}
		if (result && getOwnedWindows().length > 0) {
			// Do not close if any owned windows are present
			for (Window window : getOwnedWindows()) {
				if (window.isShowing()) {
					result = false;
					return result;
				}
			}
		}
		return result;
	}

	/**
	 * determines whether the dialog can close on ESCAPE key.. however the
	 * {@link #isCloseOnEscape(Component) } method will ultimately determine if
	 * the dialog will close
	 */
	public boolean isCloseOnEscape () {
		return fCloseOnEscape;
	}

	/**
	 * determines whether the dialog can close on ESCAPE key.. however the
	 * {@link #isCloseOnEscape(Component) } method will ultimately determine if
	 * the dialog will close
	 */
	public void setCloseOnEscape (boolean aCloseOnEscape) {
		fCloseOnEscape = aCloseOnEscape;
	}

	/**
	 * Resize events from other sources are ignored, so only the dialog's own resizing is clamped.
	 * The listener is attached only while the dialog is visible.
	 */
	public void componentResized(ComponentEvent anEvent) {

		if (anEvent.getSource() != this) {
			// don't process
			return;
		}

		updateSizeToFitRange();
	}

	private boolean	fUpdatingSize	= false;

	/**
	 * called by <code>componentResized</code> event to updating sizing according to minimum and maximum size properties.
	 * This is only done if either properties are not null.
	 */
	protected void updateSizeToFitRange() {

		Dimension size = getSize();

		int newWidth = size.width;
		int newHeight = size.height;

		Dimension minimumSize = getDialogMinimumSize();
		Dimension maximumSize = getDialogMaximumSize();

		if (minimumSize != null) {
			if (newWidth < minimumSize.width) {
				newWidth = minimumSize.width;
			}
			if (newHeight < minimumSize.height) {
				newHeight = minimumSize.height;
			}
		}

		if (maximumSize != null) {
			if (newWidth > maximumSize.width) {
				newWidth = maximumSize.width;
			}
			if (newHeight > maximumSize.height) {
				newHeight = maximumSize.height;
			}
		}

		if ((size.width != newWidth) || (size.height != newHeight)) {

			Dimension newSize = new Dimension(newWidth, newHeight);
			setSize(newSize);
		}
	}

	/**
	 * returns the specified size adjusted according to minimum and maximum size properties.
	 */
	protected Dimension getAdjustedSize(Dimension aSize) {

		int newWidth = aSize.width;
		int newHeight = aSize.height;

		Dimension minimumSize = getMinimumSize();
		Dimension maximumSize = getMaximumSize();

		if (minimumSize != null) {
			if (newWidth < minimumSize.width) {
				newWidth = minimumSize.width;
			}
			if (newHeight < minimumSize.height) {
				newHeight = minimumSize.height;
			}
		}

		if (maximumSize != null) {
			if (newWidth > maximumSize.width) {
				newWidth = maximumSize.width;
			}
			if (newHeight > maximumSize.height) {
				newHeight = maximumSize.height;
			}
		}

		return new Dimension(newWidth, newHeight);
	}

	/**
	 * aValue must not be null. It is first clamped by getAdjustedSize, and then the current size
	 * is re-fitted right away.
	 */
	public void setDialogMinimumSize(Dimension aValue) {
		fDialogMinimumSize = getAdjustedSize(aValue);
		updateSizeToFitRange();
	}

	public Dimension getDialogMinimumSize() {
		return fDialogMinimumSize;
	}

	public void setDialogMaximumSize(Dimension aValue) {
		fDialogMaximumSize = getAdjustedSize(aValue);
		updateSizeToFitRange();
	}

	public Dimension getDialogMaximumSize() {
		return fDialogMaximumSize;
	}

	public int getModalResult() {
		return fModalResult;
	}

	public void setModalResult(int aModalResult) {
		fModalResult = aModalResult;
	}

	/**
	 * returns true if no controlling component disapproves of the dialog closing.
	 */
	public boolean canClose() {
		// Only direct children of the content pane are asked. The first one that refuses stops the
		// scan. With no CloseController present the answer is true.
		boolean result = true;

		Container contentPane = getContentPane();
		for (int i=0; i<contentPane.getComponentCount(); i++) {
			Component component = contentPane.getComponent(i);
			if (component instanceof CloseController) {
				result = ((CloseController)component).canClose();
				if (!result) {
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Every opening starts from RESULT_NONE, so a result from an earlier showing is never reported
	 * again.
	 */
	public void windowOpened(java.awt.event.WindowEvent e) {
		setModalResult(RESULT_NONE);
	}

	public void windowActivated(java.awt.event.WindowEvent e) {
	}

	public void windowDeactivated(java.awt.event.WindowEvent e) {
	}

	public void windowClosing(java.awt.event.WindowEvent e) {
		doCancel();
	}

	public void windowClosed(java.awt.event.WindowEvent e) {
	}

	public void windowIconified(java.awt.event.WindowEvent e) {
	}

	public void windowDeiconified(java.awt.event.WindowEvent e) {
	}

	public void dispose() {
		deInit();
		super.dispose();
	}

	private static Hashtable fUsageHashtable = new Hashtable();

	public static boolean isInUse(String aClassName) {
		return !canUse(aClassName);
	}

	/**
	 * A class name with no entry counts as free. useEnd keeps the entry but marks it false, so
	 * canUse is then true again. The table is static and shared by all dialogs.
	 */
	public static boolean canUse(String aClassName) {
		boolean result = true;
		if (fUsageHashtable.containsKey(aClassName)) {
			result = !((Boolean)fUsageHashtable.get(aClassName)).booleanValue();
		}
		return result;
	}

	/**
	 * call to mark the start of a modal dialog's contents from being concurrently used
	 */
	public static void useBegin(String aClassName) {
		fUsageHashtable.put(aClassName, new Boolean(true));
	}

	/**
	 * call to mark the end of a modal dialog's contents from being used
	 */
	public static void useEnd(String aClassName) {
		fUsageHashtable.put(aClassName, new Boolean(false));
	}

	/**
	 * centers the form in middle of the screen
	 */
	public void centerOnScreen() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration());
		Dimension size = getSize();
		// Insets are subtracted from the free space before halving. For example, a 1920x1080
		// screen with a 40-pixel bottom inset and a 400x300 dialog gives x 760 and y 370.
		setLocation((screenSize.width - size.width - screenInsets.left - screenInsets.right) / 2, (screenSize.height - size.height - screenInsets.top - screenInsets.bottom) / 2);
	}

	/**
	 * centers the form in middle of the owner... however if not owner.. then centers on screen
	 */
	public void centerOnOwner() {

		if ((getOwner() != null) && (getOwner().isShowing())) {

			Rectangle parentBounds = getOwner().getBounds();
			Dimension size = getSize();

			// determine monitor of the dialog
			GraphicsConfiguration gc = getGraphicsConfiguration();
			// Without a graphics configuration, the primary screen size is used with no insets.
			Rectangle screenBounds = (gc == null) ? new Rectangle(new Point(), Toolkit.getDefaultToolkit().getScreenSize()) : gc.getBounds();
			Insets screenInsets = (gc == null) ? new Insets(0, 0, 0, 0) : Toolkit.getDefaultToolkit().getScreenInsets(gc);

			// adjust bounds
			screenBounds.x += screenInsets.left;
			screenBounds.y += screenInsets.top;
			screenBounds.width -= screenInsets.left + screenInsets.right;
			screenBounds.height -= screenInsets.top + screenInsets.bottom;

			// position horizontally
			int posX = parentBounds.x + parentBounds.width / 2 - size.width / 2;
			if (posX < screenBounds.x) {
				posX = screenBounds.x;
			} else if (posX + size.width > screenBounds.x + screenBounds.width) {
				posX = screenBounds.x + screenBounds.width - size.width;
			}

			// position vertically
			int posY = parentBounds.y + parentBounds.height / 2 - size.height / 2;
			if (posY < screenBounds.y) {
				posY = screenBounds.y;
			} else if (posY + size.height > screenBounds.y + screenBounds.height) {
				posY = screenBounds.y + screenBounds.height - size.height;
			}

			// apply positioning
			setLocation(posX, posY);

		} else {

			centerOnScreen();

		}
	}

	/** true on the Linux platform, where soft resizing is applied */
	protected boolean		fNeedSoftResizable	= "Linux".equalsIgnoreCase(System.getProperty("os.name"));

	/** set to true to enable soft resizing of JCDialog */
	protected boolean		fSoftResizable		= false;

	public boolean isSoftResizable() {
		return fSoftResizable && fNeedSoftResizable;
	}

	/**
	 * Stores the inverse of the argument. On Linux a request for a non-resizable dialog is not
	 * passed to the window system. Instead, pack pins the dialog minimum and maximum sizes to the
	 * preferred size, and componentResized snaps any resize back. Elsewhere super.setResizable
	 * always runs.
	 */
	public void setResizable(boolean b) {
		fSoftResizable = !b;
		if (b || !isSoftResizable()) {
			super.setResizable(b);
		}
	}

	/**************************************************************************************
	 * @name Handle keyboard events for components
	 **************************************************************************************/

	/**
	 * invoked when some component is pressed in the JCDialog.
	 */
	protected void onAnyComponentKeyPressed (KeyEvent e) {
		if (!e.isConsumed()) {
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				// handle presses on ESCAPE key
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					boolean canCloseOnEscape = isCloseOnEscape ((Component) e.getSource()); // source of key event
					if (canCloseOnEscape) {
						doCancel();
					}
				}
			}
		}
	}


	/**
	 * Under soft resizing, min and max both equal the packed preferred size, so
	 * updateSizeToFitRange holds the dialog at that size. This only takes effect if
	 * setResizable(false) ran before pack.
	 */
	public void pack() {
		super.pack();

		if (isSoftResizable()) {

			// set minimum and maximum to current size
			fDialogMaximumSize = getAdjustedSize(getPreferredSize());
			fDialogMinimumSize = fDialogMaximumSize;

		}
	}

	/**
	 * @return the .awt.Dialog ancestor of aComponent, or null if not descendent from a Dialog
	 */
	public static java.awt.Dialog getParentDialog(Component aComponent) {
		java.awt.Dialog result = null;
		Component parent = aComponent;
		while (parent != null) {
			if (parent instanceof java.awt.Dialog) {
				result = (java.awt.Dialog)parent;
				break;
			}
			parent = parent.getParent();
		}
		return result;
	}

	/**
	 * @return the .awt.Frame ancestor of aComponent, or null if not descendent from a Frame
	 */
	public static java.awt.Frame getParentFrame(Component aComponent) {
		java.awt.Frame result = null;
		Component parent = aComponent;
		while (parent != null) {
			if (parent instanceof java.awt.Frame) {
				result = (java.awt.Frame)parent;
				break;
			}
			parent = parent.getParent();
		}
		return result;
	}

	/**
	 * sets a button as the default button.. does white-magic so that if the user presses return key on a text component, the
	 * action's should be invoked.
	 */
	public void setDefaultButton(JButton aButton) {

		// Passing null leaves the current default button and key bindings untouched.
		if (aButton == null) {
			return;
		}

		// set as default
		aButton.setDefaultCapable(true);
		getRootPane().setDefaultButton(aButton);

		// Next, remove the ENTER binding of text fields so that the key stroke reaches the default button
		JTextField textField = new JTextField();
		Keymap fieldKeymap = textField.getKeymap();
		fieldKeymap.removeKeyStrokeBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));

		JFormattedTextField formattedTextField = new JFormattedTextField();
		InputMap formattedTextFieldInputMap = formattedTextField.getInputMap(JComponent.WHEN_FOCUSED);
		KeyStroke returnKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		// InputMap.get also looks in parent maps. If ENTER still resolves after removing the local
		// entry, it is inherited, so the loop walks up to the parent and removes it there. The
		// loop ends when nothing resolves or the chain runs out.
		while (formattedTextFieldInputMap != null) {
			formattedTextFieldInputMap.remove(returnKeyStroke);
			if (formattedTextFieldInputMap.get(returnKeyStroke) == null) {
				// no binding left for the key stroke
				break;
			} else {
				// still bound through a parent input map.. remove it there as well
				formattedTextFieldInputMap = formattedTextFieldInputMap.getParent();
				continue;
			}
		}
		return;
	}

	public static int executeModal (Component owner, String title, JComponent aContentPane) {
		return executeModal (JOptionPane.getFrameForComponent(owner), title, aContentPane);
	}

	/**
	 * Builds a modal dialog for this one call and always disposes it, even when executeModal
	 * reports an error via RESULT_NONE.
	 */
	public static int executeModal (java.awt.Frame owner, String title, JComponent aContentPane) {
		JCDialog dialog = new JCDialog (owner, title, true);
		int result = executeModal (dialog, aContentPane);
		dialog.dispose();
		return result;
	}

	/**
	 * Returns the modal result read once the dialog is hidden. This relies on the dialog being
	 * modal, because a non-modal dialog returns at once with whatever result is set. On any
	 * exception the stack trace is printed and RESULT_NONE is returned.
	 */
	public static int executeModal (JCDialog dialog, JComponent aContentPane) {
		int result = RESULT_NONE;
		try {
			FocusHelper fl = null;

			// setup so that when dialog is shown, the desired component receives focus
			if (aContentPane != null) {
				dialog.getContentPane().add(aContentPane, BorderLayout.CENTER);
				fl = new FocusHelper (aContentPane);
				dialog.addComponentListener (fl);

			} else {
				// visible component not specified.. set focus to default focus component if one is
				// specified
				fl = new FocusHelper (dialog.getContentPane());
				dialog.addComponentListener (fl);
			}

			dialog.pack();
			dialog.centerOnOwner();
			dialog.setVisible (true);
			result = dialog.getModalResult();

			// The content is taken out again so the same panel can go into another dialog, and the
			// listener is removed so a reused dialog does not collect them.
			if (aContentPane != null) {
				dialog.getContentPane().remove (aContentPane);
			}

			dialog.removeComponentListener (fl);

		} catch (Exception ex) {
			ex.printStackTrace();

		}

		return result;
	}

	public void initBeanContext(Component anOwner) {

		try {

			if (anOwner instanceof BeanContextProxy) {

				BeanContextChild child = ((BeanContextProxy)anOwner).getBeanContextProxy();
				if (child instanceof BeanContext) {
					setBeanContext((BeanContext)child);
				}
			}

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	public BeanContext getBeanContext() {
		return fBeanContextChild.getBeanContext();
	}

	public void setBeanContext(BeanContext bc) throws PropertyVetoException {
		fBeanContextChild.setBeanContext(bc);
	}

	/** bean context child that is accessible to any who wants to locate services */
	protected BeanContextServices	fBeanContextChild	= new CustomBeanContextServicesSupport();

	public BeanContextChild getBeanContextProxy() {
		return fBeanContextChild;
	}

	/**
	 * The dialog is both requestor and revocation listener. The result is null when
	 * TooManyListenersException is thrown.
	 */
	public Object getService(Class aServiceClass, Object aServiceSelector) {

		try {

			return fBeanContextChild.getService(fBeanContextChild, this, aServiceClass, aServiceSelector, this);

		} catch (TooManyListenersException ex) {

			ex.printStackTrace();
		}

		return null;
	}

	public Object getService(Class aServiceClass) {
		return getService(aServiceClass, null);
	}

	public void releaseService(Object aService) {
		fBeanContextChild.releaseService(fBeanContextChild, this, aService);
	}

	public void serviceRevoked(BeanContextServiceRevokedEvent bcsre) {
		System.err.println("Service revoked: " + bcsre.getServiceClass());
	}

	/**************************************************************************************
	 * @name Wait-state management
	 **************************************************************************************/

	public boolean isWaitState() {
		return fWaitStateSupport.isWaitState();
	}

	public void setWaitState(boolean aWaitState) {
		fWaitStateSupport.setWaitState(aWaitState);
	}

	protected WaitStateSupport fWaitStateSupport = new WaitStateSupport (this);


	/**************************************************************************************
	 * @name Message display utility
	 **************************************************************************************/

	/**
	 * displays message to user
	 */
	public static int prompt(Component aComponent, String aMessage) {
		String messageTitle = getMessageTitle(aComponent);
		return JOptionPane.showConfirmDialog(JOptionPane.getFrameForComponent(aComponent), aMessage, messageTitle != null ? messageTitle : "Question", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
	}

	/**
	 * displays message to user... this also includes a checkbox to remember the decision
	 */
	public static int prompt(Component aComponent, String aMessage, JCheckBox chkRememberDecision) {
		String messageTitle = getMessageTitle(aComponent);
		return JOptionPane.showConfirmDialog(JOptionPane.getFrameForComponent(aComponent), new Object[] { aMessage, chkRememberDecision }, messageTitle != null ? messageTitle : "Question", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
	}

	/**
	 * displays error message to user
	 */
	public static void error(Component aComponent, String aMessage) {
		String messageTitle = getMessageTitle(aComponent);
		JOptionPane.showMessageDialog(JOptionPane.getFrameForComponent(aComponent), aMessage, messageTitle != null ? messageTitle : "Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * displays warning message to user
	 */
	public static void warning(Component aComponent, String aMessage) {
		String messageTitle = getMessageTitle(aComponent);
		JOptionPane.showMessageDialog(JOptionPane.getFrameForComponent(aComponent), aMessage, messageTitle != null ? messageTitle : "Warning", JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * displays information message to user
	 */
	public static void message(Component aComponent, String aMessage) {
		String messageTitle = getMessageTitle(aComponent);
		JOptionPane.showMessageDialog(JOptionPane.getFrameForComponent(aComponent), aMessage, messageTitle != null ? messageTitle : "Message", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * internal method for retreiving the title of a dialog..
	 */
	private static String getMessageTitleInt(Component aComponent) {
		if (aComponent instanceof java.awt.Dialog) {
			return ((java.awt.Dialog)aComponent).getTitle();
		} else if (aComponent instanceof java.awt.Frame) {
			return ((java.awt.Frame)aComponent).getTitle();
		} else {
			return null;
		}
	}

	/**
	 * returns the title of the dialog that this instance may belong to. If this null, then returns null so that a default
	 * title is used.
	 */
	public static String getMessageTitle(Component aComponent) {
		String result = getMessageTitleInt(aComponent);
		if ((result == null) && (aComponent != null)) {
			// search parent for suitable title
			result = getMessageTitleInt(SwingUtilities.getWindowAncestor(aComponent));
		}
		return result;
	}

	/**
	 * perform cancellation of the dialog
	 */
	protected void doCancel () {
		if (canCancel()) {
			setModalResult (RESULT_CANCEL);
			setVisible (false);
		}
	}

	/**
	 * True if dismissal of the dialog should be allowed.
	 *
	 * Subclasses should override this method and return true if the Dialog should be allowed to be closed.
	 */
	public boolean canCancel () {
		return true;
	}


	private ComponentListener fContentPaneListener = new ComponentAdapter() {

		public void componentResized(ComponentEvent e) {
			if (fWatermarkComponent != null) {
				// Placement is deferred until pending events have run. The watermark then sits at
				// its preferred size in the top-right corner of the content pane. For a pane at x
				// 0 with width 500 and a preferred width of 112, it goes at x 388.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						Rectangle bounds = getContentPane().getBounds();
						Dimension prefSize = fWatermarkComponent.getPreferredSize();
						fWatermarkComponent.setBounds(bounds.x + bounds.width - prefSize.width, bounds.y, prefSize.width, prefSize.height);
					}
				});
			}
		}

	};

	public static class WatermarkComponent extends JComponent {

		public static final Dimension	PREF_SIZE	= new Dimension(96, 96);					// preferred size

		Dimension						fBoundingSize;

		public static final int			GAP_X		= 4;										// gap between lines

		public static final int			GAP_Y		= 4;										// gap between lines

		public WatermarkComponent() {
			setForeground(Color.WHITE);
			setBackground(Color.RED);
		}

		/**
		 * @param aText
		 *            text to display.. "\n" is taken as a start to a new line
		 */
		public WatermarkComponent(String aText) {

			this();

			setText(aText);
		}

		/**
		 * Also fills fBoundingSize, which paintComponent reads, so this must run before painting.
		 * The returned size is square. For a text box of 100x30 it is (int)sqrt(100*100/2) +
		 * (int)sqrt(2*30*30) = 70 + 42 = 112. No text gives 0x0.
		 */
		public Dimension getPreferredSize() {

			fBoundingSize = new Dimension();

			if (fTextLines != null) {

				Font f = this.getFont();
				FontRenderContext fontCtx = ((Graphics2D)getGraphics()).getFontRenderContext();

				// calculate text extents
				for (int i=0; i<fTextLines.length; i++) {

					Rectangle2D r = f.getStringBounds(fTextLines[i], fontCtx);
					fBoundingSize.height += r.getHeight();
					fBoundingSize.width = Math.max(fBoundingSize.width, (int)r.getWidth());

					// add gap
					if (i>0) {
						fBoundingSize.height += GAP_Y;
					}
				}

				// add paddings
				fBoundingSize.height += 8;
				fBoundingSize.width += 8;
			}

			// calculate pref size based on extents of the text
			int size = (fTextLines != null) ? ((int)Math.sqrt((fBoundingSize.width * fBoundingSize.width) / 2) + (int)Math.sqrt(2*fBoundingSize.height * fBoundingSize.height)) : 0;
			return new Dimension(size, size);
		}

		protected String	fText;

		public String getText() {
			return fText;
		}

		protected String[] fTextLines;

		public void setText(String aText) {
			fText = aText;
			fTextLines = (fText != null) ? fText.split("\n") : null;
		}

		protected void paintComponent(Graphics g) {

			if (fTextLines != null) {
				int w = getWidth();
				int h = getHeight();

				Graphics2D g2d = (Graphics2D)g;
				g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
				AffineTransform t = g2d.getTransform();

				// The shift is the text box height times sqrt(2). For a height of 30 that is 42,
				// which moves the band right so the 45-degree rotated text starts inside the
				// component.
				int shift = (int)Math.sqrt(2*fBoundingSize.height * fBoundingSize.height);
				g.setColor(getForeground());
				// shift right and rotate by 45 degrees
				g2d.translate(shift, 0);
				g2d.transform(AffineTransform.getRotateInstance(Math.toRadians(45)));

				int y = GAP_Y;

				Font f = this.getFont();
				FontRenderContext fontCtx = ((Graphics2D)getGraphics()).getFontRenderContext();

				// draw background
				Color backColor = getBackground();
				// The gradient is cyclic and runs along the rotated band from alpha 16 to alpha 92
				// over half the width, using the background RGB. The rectangle starts one box
				// height to the left so the band's end is covered after rotation.
				g2d.setPaint(new GradientPaint(- fBoundingSize.height, 0, new Color(backColor.getRed(), backColor.getGreen(), backColor.getBlue(), 16), w/2, 0, new Color(backColor.getRed(), backColor.getGreen(), backColor.getBlue(), 92), true));
				g2d.fillRect(- fBoundingSize.height, 0, w + fBoundingSize.height + 10, fBoundingSize.height);

				g.setColor(getForeground());

				// text is rendered aligned to center of component
				for (int i=0; i<fTextLines.length; i++) {

					// calculate text extents
					Rectangle2D r = f.getStringBounds(fTextLines[i], fontCtx);
					LineMetrics m = f.getLineMetrics(fTextLines[i], fontCtx);

					// center it..
					g.drawString(fTextLines[i], (int)((fBoundingSize.width-r.getWidth())/2), y + (int)m.getAscent());

					// shift y position next line...
					y += GAP_Y + r.getHeight();
				}
			}


		}
	}

	public static class TemporaryComponentHighlighter extends JComponent implements ActionListener {

		protected JComponent[]	fHighlightComponents;

		public TemporaryComponentHighlighter (JComponent aHighlightComponent) {
			this (new JComponent[] { aHighlightComponent });
		}

		public TemporaryComponentHighlighter (JComponent[] aHighlightComponents) {
			super();

			fHighlightComponents = aHighlightComponents;

			setBorder (new LineBorder (Color.YELLOW));
			setFocusable (false);
			setEnabled (false);
		}

		/**
		 * Not opaque, so only the yellow border paints over the highlighted components.
		 */
		public boolean isOpaque () {
			return false;
		}

		protected DelayedInvoker fDelayedInvoker = new DelayedInvoker (250, this);

		/**
		 * Needs at least one component. Bounds are unioned in parent coordinates and converted
		 * from the first component's parent, so all components are expected to share that parent.
		 * Only a group of two or more is grown by 2 pixels.
		 */
		public Rectangle getHighlightComponentsBounds() {
			Rectangle result = new Rectangle (fHighlightComponents[0].getBounds());
			for (int i=1; i<fHighlightComponents.length; i++) {
				result.add (fHighlightComponents[i].getBounds());
			}

			if (fHighlightComponents.length > 1) {
				result.grow (2, 2);
			}
			return result;
		}

		public void highlight () {
			start();
		}



		protected boolean fStarted = false;

		public boolean isStarted () {
			return fStarted;
		}

		/**
		 * It is added to the popup layer, so while showing it also makes hasVisiblePopups true and
		 * blocks close-on-escape.
		 */
		public void start () {
			if (!fStarted) {
				fStarted = true;

				RootPaneContainer root = (RootPaneContainer)SwingUtilities.getAncestorOfClass (RootPaneContainer.class, fHighlightComponents[0]);
				if (root != null) {

					setBounds (SwingUtilities.convertRectangle (fHighlightComponents[0].getParent(), getHighlightComponentsBounds(), root.getLayeredPane()));
					root.getLayeredPane().add (this, JLayeredPane.POPUP_LAYER);

					fDelayedInvoker.start();
				}
			}
		}

		public void stop () {
			if (fStarted) {
				fDelayedInvoker.stop();

				RootPaneContainer root = (RootPaneContainer)SwingUtilities.getAncestorOfClass (RootPaneContainer.class, fHighlightComponents[0]);
				root.getLayeredPane().remove (this);
				root.getLayeredPane().repaint (getBounds());

				fCurrentIndex = 0;
				fStarted = false;
			}
		}

		protected int fCurrentIndex = 0;

		public void actionPerformed(ActionEvent e) {

			// Ticks 0 to 9 alternate hide and show, ending on show at tick 9. Tick 10 calls stop,
			// which takes the highlight off the layered pane. Each tick restarts fDelayedInvoker.
			if (fCurrentIndex < 10) {

				// toggle visibility on each tick
				if ((fCurrentIndex++ % 2) == 0) {
					setVisible (false);

				} else {
					setVisible (true);
				}

				fDelayedInvoker.start();

			} else {
				stop();
			}
		}

	}

	public static interface CloseController {
		boolean canClose();
	}


	public static void main(String[] args) {

		OkCancelHelpDialog dialog = new OkCancelHelpDialog();
		WatermarkComponent w = new WatermarkComponent();
		w.setForeground(Color.WHITE);
		w.setBackground(Color.RED);
		w.setText("Not for\ndeployment");
		dialog.setWatermarkComponent(w);
		dialog.setModal(true);

		JPanel panel = new JPanel();
		panel.setPreferredSize(new Dimension(300, 300));
		dialog.setDialogMinimumSize(new Dimension(200, 200));
		executeModal(dialog, panel);

		System.exit(0);

	}

}
