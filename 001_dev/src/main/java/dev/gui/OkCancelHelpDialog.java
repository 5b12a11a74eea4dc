package dev.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Dialog with OK, Cancel and Help buttons in a panel along the bottom. Help starts disabled and is
 * enabled only by setComponentHelpDelegate, and only when the delegate reports isOpen().
 */
public class OkCancelHelpDialog extends JCDialog implements ActionListener
{
	/**
	 * The <code>JPanel</code> that contains the buttons
	 */
	protected JPanel pnlButtons = new JPanel();
	/**
	 * The <code>JButton</code> with the text <b>Ok</b>
	 */
	protected JButton btnOk = new JButton();
	/**
	 * The <code>JButton</code> with the text <b>Cancel</b>
	 */
	protected JButton btnCancel = new JButton();
	/**
	 * The <code>JButton</code> with the text <b>Help</b>
	 */
	protected JButton btnHelp = new JButton();
	/**
	 * The resource bundle with all the strings for this class
	 */
	static ResourceBundle res =
		ResourceBundle.getBundle("dev.gui.Res");

	/**
	 * Constructs a new modeless <code>OkCancelHelpDialog</code> object
	 * of the specified <code>owner</code>.
	 *
	 * @param owner the <code>Frame</code> which owns this dialog
	 */
	public OkCancelHelpDialog(Frame owner)
	{
		super(owner);
		// Any exception from jbInit is only printed, so the constructor still returns a dialog,
		// though its button panel may be only partly built. Every constructor follows this
		// pattern.
		try	{
			jbInit();
		} catch (Exception ex)	{
			ex.printStackTrace();
		}
	}
	/**
	 * Constructs a new <code>OkCancelHelpDialog</code> object of the specified
	 * <code>owner</code> and <code>modal</code> status.
	 *
	 * @param owner the <code>Frame</code> which owns this dialog
	 * @param modal a boolean value. If true, the dialog will be modal.
	 */
	public OkCancelHelpDialog(Frame owner, boolean modal)
	{
		super(owner, modal);
		try	{
			jbInit();
		} catch (Exception ex)	{
			ex.printStackTrace();
		}
	}
	/**
	 * Constructs a new modeless <code>OkCancelHelpDialog</code> object of the
	 * specified <code>owner</code> and <code>title</code>.
	 *
	 * @param owner the <code>Frame</code> which owns this dialog
	 * @param title the dialog's title
	 */
	public OkCancelHelpDialog(Frame owner, String title)
	{
		super(owner, title);
		try	{
			jbInit();
		} catch (Exception ex)	{
			ex.printStackTrace();
		}
	}
	/**
	 * Constructs a new <code>OkCancelHelpDialog</code> object of the specified
	 * <code>owner</code>, <code>title</code>, and <code>modal</code> status.
	 *
	 * @param owner the <code>Frame</code> which owns this dialog
	 * @param title the dialog's title
	 * @param modal a boolean value. If true, this dialog will be modal.
	 */
	public OkCancelHelpDialog(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		try	{
			jbInit();
		} catch (Exception ex)	{
			ex.printStackTrace();
		}
	}
	/**
	 * Constructs a new modeless <code>OkCancelHelpDialog</code> object of the
	 * specified <code>owner</code>.
	 *
	 * @param owner the <code>Dialog</code> which owns this dialog
	 */
	public OkCancelHelpDialog(Dialog owner)
	{
		super(owner);
		try	{
			jbInit();
		} catch (Exception ex)	{
			ex.printStackTrace();
		}
	}
	/**
	 * Constructs a new <code>OkCancelHelpDialog</code> object of the specified
	 * <code>owner</code> and <code>modal</code> status.
	 *
	 * @param owner the <code>Dialog</code> which owns this dialog
	 * @param modal a boolean value. If true, the dialog will be modal.
	 */
	public OkCancelHelpDialog(Dialog owner, boolean modal)
	{
		super(owner, modal);
		try	{
			jbInit();
		} catch (Exception ex)	{
			ex.printStackTrace();
		}
	}
	/**
	 * Constructs a new modeless <code>OkCancelHelpDialog</code> object of the
	 * specified <code>owner</code> and <code>title</code>.
	 *
	 * @param owner the <code>Dialog</code> which owns this dialog
	 * @param title the dialog's title
	 */
	public OkCancelHelpDialog(Dialog owner, String title)
	{
		super(owner, title);
		try	{
			jbInit();
		} catch (Exception ex)	{
			ex.printStackTrace();
		}
	}
	/**
	 * Constructs a new <code>OkCancelHelpDialog</code> object of the specified
	 * <code>owner</code>, <code>title</code>, and <code>modal</code> boolean.
	 *
	 * @param owner the <code>Dialog</code> which owns this dialog
	 * @param title the dialog's title
	 * @param modal a boolean value. If true, the dialog will be modal.
	 */
	public OkCancelHelpDialog(Dialog owner, String title, boolean modal)
	{
		super(owner, title, modal);
		try	{
			jbInit();
		} catch (Exception ex)	{
			ex.printStackTrace();
		}
	}
	/**
	 * Constructs a new modeless <code>OkCancelHelpDialog</code> object.
	 */
	public OkCancelHelpDialog()
	{
		// No owner is passed here, so the dialog is created without a parent window.
		try	{
			jbInit();
		} catch (Exception ex)	{
			ex.printStackTrace();
		}
	}
	/**
	 * Pads the button panel by 5 pixels on the left and right. The top grows to 10 whenever
	 * JCDialog.isInsetContentPane() is true.
	 */
	protected class RightGapBorder extends EmptyBorder
	{
		final static int RIGHT_GAP = 16;
		final static int RIGHT_GAP_SMALL = 6;

		public RightGapBorder()
		{
			super(0, 5, 0, 5);
		}

		public Insets getBorderInsets(Component aComponent)
		{
			// The flag is read on every call, so a change takes effect at the next layout without
			// replacing the border. All three overloads must apply the same rule, or the top inset
			// will depend on which one the caller uses.
			Insets result = super.getBorderInsets(aComponent);

			if (JCDialog.isInsetContentPane()) {
				result.top = 10;
			}
			return result;
		}

		public Insets getBorderInsets(Component aComponent, Insets aInsets)
		{
			Insets result = super.getBorderInsets(aComponent, aInsets);

			if (JCDialog.isInsetContentPane()) {
				result.top = 10;
			}
			return result;
		}

		public Insets getBorderInsets()
		{
			Insets result = super.getBorderInsets();

			if (JCDialog.isInsetContentPane()) {
				result.top = 10;
			}
			return result;
		}
	}//RightGapBorder
	/**
	 * Also used as the gridx of the filler panel below. It must stay below 11, or the filler no
	 * longer sits left of the buttons.
	 */
	public static int DEFAULT_INSET = 5;

	/**
	 * Initializes this dialog
	 *
	 * @throws Exception any exceptions thrown during the initialization
	 */
	private void jbInit() throws Exception
	{
		btnOk.setText(res.getString("OK"));
		btnOk.addActionListener(this);
		btnCancel.setText(res.getString("Cancel"));
		btnCancel.addActionListener(this);
		// Help stays disabled until setComponentHelpDelegate supplies a delegate that is open.
		btnHelp.setEnabled(false);
		btnHelp.setText(res.getString("Help"));
		btnHelp.addActionListener(this);

		pnlButtons.setLayout(new GridBagLayout());
		pnlButtons.setBorder(new RightGapBorder());
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);

		// GridBagLayout collapses empty columns, so only the order of gridx values 11, 12, 13 and
		// the filler's column matters.
		pnlButtons.add(btnOk,
								new GridBagConstraints(
									11, 0, 1, 1,
									0.0d, 0.0d, GridBagConstraints.CENTER,
									GridBagConstraints.NONE,
									new Insets(DEFAULT_INSET, DEFAULT_INSET,
										DEFAULT_INSET, DEFAULT_INSET),
									0, 0));
		// The left inset is -5 / 2 = -2, so Cancel sits 5 - 2 = 3 pixels from OK instead of 10.
		// Help uses the same rule against Cancel.
		pnlButtons.add(btnCancel,
								new GridBagConstraints(
									12, 0, 1, 1,
									0.0d, 0.0d, GridBagConstraints.CENTER,
									GridBagConstraints.NONE,
									new Insets(DEFAULT_INSET,
										-DEFAULT_INSET / 2, DEFAULT_INSET,
										DEFAULT_INSET), 0, 0));
		pnlButtons.add(btnHelp,
								new GridBagConstraints(
									13, 0, 1, 1,
									0.0d, 0.0d,
									GridBagConstraints.CENTER,
									GridBagConstraints.NONE,
									new Insets(DEFAULT_INSET, -DEFAULT_INSET / 2,
										DEFAULT_INSET, DEFAULT_INSET), 0, 0));
		// The filler is the only cell with weightx 1.0, so it takes all extra width and pushes the
		// buttons to the right edge.
		pnlButtons.add(jPanel1,
								new GridBagConstraints(
									DEFAULT_INSET, 0, 1, 1,
									1.0d, 0.0d,
									GridBagConstraints.CENTER,
									GridBagConstraints.HORIZONTAL,
									new Insets(0, 0, 0, 0), 0, 0));

		// Enter triggers OK, and it goes through the same canClose() check.
		setDefaultButton(btnOk);
	}
	/**
	 * OK closes only if canClose() agrees. The result is set before hiding: hiding a modal dialog
	 * releases the caller blocked in setVisible(true), which may read the result immediately.
	 */
	protected void onButtonOkActionPerformed(ActionEvent e)
	{
		if (canClose()) {
			setModalResult(RESULT_OK);
			setVisible(false);
		}
	}


	/**
	 * Shared stateless action that finds the enclosing OkCancelHelpDialog from the event source.
	 * The source must be a Component, or the cast fails. Outside such a dialog the action does
	 * nothing.
	 */
	public static final Action OK_ACTION = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			OkCancelHelpDialog dialog = (OkCancelHelpDialog)
					SwingUtilities.getAncestorOfClass(
								OkCancelHelpDialog.class, (Component)e.getSource());

			if (dialog != null) {
				dialog.onButtonOkActionPerformed(e);
			}
		}//actionPerformed
	};

	protected void onButtonHelpActionPerformed(ActionEvent e)
	{
		showHelp((Component)e.getSource());
	}
	/**
	 * With no delegate, help requests are silently ignored.
	 */
	protected void showHelp(Component c)
	{
		if (fComponentHelpDelegate != null) {
			fComponentHelpDelegate.open(c);
		}
	}

	/**
	 * <br>Overriden from JCDialog
	 */
	protected void onAnyComponentKeyPressed(KeyEvent e)
	{
		// F1 from any component in the dialog asks for help on that component. This happens even
		// when the Help button is disabled or hidden. The event is consumed so no other handler
		// acts on it.
		super.onAnyComponentKeyPressed(e);

		if (e.getKeyCode() == KeyEvent.VK_F1) {
			showHelp(e.getComponent());
			e.consume();
		}
	}


	/**
	 * Returns the panel that contains the <code>JButton</code> objects
	 *
	 * @return the panel that contains the <code>JButton</code> objects
	 */
	public JPanel getButtonsPanel()
	{
		return pnlButtons;
	}

	/**
	 * Returns the <code>JButton</code> which invokes the
	 * <code>onButtonHelpActionPerformed</code> method.
	 *
	 * @return the <code>JButton</code> which invokes
	 *			<code>onButtonHelpActionPerformed</code>
	 *
	 * @see #onButtonHelpActionPerformed
	 */
	public JButton getHelpButton()
	{
		return btnHelp;
	}

	/**
	 * Returns the <code>JButton</code> which invokes the
	 * <code>doCancel</code> method.
	 *
	 * @return the <code>JButton</code> which invokes
	 *			<code>doCancel</code>
	 */
	public JButton getCancelButton()
	{
		return btnCancel;
	}

	/**
	 * Returns the <code>JButton</code> which invokes the
	 * <code>onButtonOkActionPerformed</code> method.
	 *
	 * @return the <code>JButton</code> which invokes
	 *			<code>onButtonOkActionPerformed</code>
	 *
	 * @see #onButtonOkActionPerformed
	 */
	public JButton getOkButton()
	{
		return btnOk;
	}

	/**
	 * Create and execute a modal dialog containing the specified contents.
	 * On default the "Ok", "Cancel", and "Help" buttons are placed at the
	 * bottom of the dialog.
	 * <br>If a <code>ComponentHelpDelegate</code> feature was installed by
	 * the <code>ComponentHelpDelegateFactory</code>
	 * the "Help" button will get enabled.
	 *
	 * @param owner The component to parent this dialog's
	 * @param title
	 * @param aContentPane
	 * @return A component ID coresponding to the selected button object.
	 */
	public static int executeModal(Component owner, String title,
			JComponent aContentPane)
	{
		// A null delegate here reaches the Component overload, which may still obtain one from
		// DialogFactory.
		return executeModal(owner, title, aContentPane, null);
	}

	/**
	 * Create and execute a modal dialog containing the specified contents.
	 * On default the "Ok", "Cancel", and "Help" buttons are placed at the
	 * bottom of the dialog.
	 * <br>If no <code>ComponentHelpDelegate</code> is specified, one is
	 * requested via the <code>ComponentHelpDelegateFactory</code>; if there is
	 * still none, the "Help" button is hidden.
	 *
	 * @param owner The component to parent this dialog's
	 * @param title
	 * @param aContentPane
	 * @param aComponentHelpDelegate The ComponentHelpDelegate to be used for helps
	 * @return A component ID coresponding to the selected button object.
	 */
	public static int executeModal(Component owner, String title,
			JComponent aContentPane, PopupHost aComponentHelpDelegate)
	{
		// A Window owner is used as is. Any other component is replaced by its window ancestor. A
		// null owner, or one with no ancestor, gives a null window.
		Window w = owner != null ? (owner instanceof Window ?
										(Window)owner : SwingUtilities.getWindowAncestor(owner))
										: null;

		OkCancelHelpDialog dialog;
		// Everything that is not a Dialog goes to the Frame constructor, including null. A Window
		// that is neither a Dialog nor a Frame fails the cast.
		if (w instanceof Dialog) {
			dialog = new OkCancelHelpDialog((Dialog)w, title, true);
		} else {
			dialog = new OkCancelHelpDialog((Frame)w, title, true);
		}

		PopupHost helpDelegate = aComponentHelpDelegate;
		// Only this overload falls back to DialogFactory. The delegate is created for this dialog
		// and the given content pane.
		if (helpDelegate == null
						&& DialogFactory.getInstance() != null) {
			helpDelegate = DialogFactory.getInstance().createComponentHost(dialog, aContentPane);
		}
		// Without a delegate, Help is hidden rather than merely disabled, so the button row stays
		// free of a dead button.
		if (helpDelegate != null) {
			dialog.setComponentHelpDelegate(helpDelegate);
		} else {
			dialog.getHelpButton().setVisible(false);
		}
		return executeModal(dialog, aContentPane);
	}

	/**
	 * Create and execute a modal dialog containing the specified contents.
	 * On default the "Ok", "Cancel", and "Help" buttons are placed at the
	 * bottom of the dialog.
	 * <br>No <code>ComponentHelpDelegate</code> is used, so the "Help" button
	 * is hidden.
	 *
	 * @param owner The component to parent this dialog's
	 * @param title
	 * @param aContentPane
	 * @return A component ID coresponding to the selected button object.
	 */
	public static int executeModal(Frame owner, String title,
			JComponent aContentPane)
	{
		// The owner's static type is Frame, so the Frame overload is chosen. It never consults
		// DialogFactory, so Help is hidden.
		return executeModal(owner, title, aContentPane, null);
	}

	/**
	 * Create and execute a modal dialog containing the specified contents.
	 * On default the "Ok", "Cancel", and "Help" buttons are placed at the
	 * bottom of the dialog.
	 * <br>If a <code>ComponentHelpDelegate</code> is specified, it is used for
	 * the "Help" button, otherwise the "Help" button is hidden.
	 *
	 * @param owner The component to parent this dialog's
	 * @param title
	 * @param aContentPane
	 * @param aComponentHelpDelegate The ComponentHelpDelegate to be used for helps
	 * @return A component ID coresponding to the selected button object.
	 */
	public static int executeModal(Frame owner, String title,
			JComponent aContentPane, PopupHost aComponentHelpDelegate)
	{
		// Unlike the Component overload, no delegate is looked up here. A null delegate means Help
		// is hidden.
		OkCancelHelpDialog dialog = new OkCancelHelpDialog(owner, title, true);
		if (aComponentHelpDelegate != null) {
			dialog.setComponentHelpDelegate(aComponentHelpDelegate);
		} else {
			dialog.getHelpButton().setVisible(false);
		}
		return executeModal(dialog, aContentPane);
	}

	/**
	 * Create and execute a modal dialog containing the specified contents.
	 * On default the "Ok", "Cancel", and "Help" buttons are placed at the
	 * bottom of the dialog.
	 * <br>If a <code>ComponentHelpDelegate</code> is specified, it is used for
	 * the "Help" button, otherwise the "Help" button is hidden.
	 *
	 * @param owner The component to parent this dialog's
	 * @param title
	 * @param aContentPane
	 * @param aComponentHelpDelegate The ComponentHelpDelegate to be used for helps
	 * @return A component ID coresponding to the selected button object.
	 */
	public static int executeModal(Dialog owner, String title,
			JComponent aContentPane, PopupHost aComponentHelpDelegate)
	{
		OkCancelHelpDialog dialog = new OkCancelHelpDialog(owner, title, true);
		if (aComponentHelpDelegate != null) {
			dialog.setComponentHelpDelegate(aComponentHelpDelegate);
		} else {
			dialog.getHelpButton().setVisible(false);
		}
		return executeModal(dialog, aContentPane);
	}

	/**
	 * Returns the delegate used to display help by this dialog.
	 *
	 * The returned value has no meaning if the help button is disabled.
	 *
	 * @return the delegate used to display help by this dialog.
	 */
	public PopupHost getComponentHelpDelegate()
	{
		return fComponentHelpDelegate;
	}
	/**
	 * Sets the delegate used to display help by this dialog.
	 *
	 * @param aComponentHelpDelegate the delegate used to display help by this dialog.
	 */
	public void setComponentHelpDelegate(PopupHost aComponentHelpDelegate)
	{
		fComponentHelpDelegate = aComponentHelpDelegate;
		// The enabled state reflects isOpen() only at the moment of this call. Later changes in
		// the delegate do not update the button.
		btnHelp.setEnabled(fComponentHelpDelegate != null && fComponentHelpDelegate.isOpen());
	}
	protected PopupHost fComponentHelpDelegate = null;
	JPanel jPanel1 = new JPanel();


	public void actionPerformed(ActionEvent e)
	{
		// Dispatch is by identity of the three button instances. Other sources are ignored.
		if (e.getSource() == btnOk) onButtonOkActionPerformed(e);
		else if (e.getSource() == btnCancel) doCancel();
		else if (e.getSource() == btnHelp) onButtonHelpActionPerformed(e);
	}

}
