package dev.gui.wizard;

import dev.gui.ExternalBrowser;
import dev.gui.HyperlinkSupport;
import dev.util.StringUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * This is an informational WizardPane.
 * It doesn't have any choices, just OK to continue.
 *
 */
public class MessageWizardPane extends WizardPane implements ActionListener {
	static ResourceBundle res = ResourceBundle.getBundle("dev.gui.wizard.res.Res");
	public static final String NAME = "MessageWizardPane";
	WizardPaneHeader fWizardPaneHeader = new WizardPaneHeader();
	JLabel lblMessage = new JLabel() {
		public Dimension getPreferredSize() {
			Dimension result = super.getPreferredSize();
			result.width = 200; // fixed preferred width so that the message text wraps
			return result;
		}
	};
	/**
	 * Activating a link opens it in the external browser; hovering shows the link's description as
	 * the label's tooltip and leaving clears it.
	 */
	protected HyperlinkSupport fHyperlinkSupport = new HyperlinkSupport(lblMessage, new HyperlinkListener() {
		public void hyperlinkUpdate(HyperlinkEvent e) {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				ExternalBrowser.callBrowser(e.getURL(), MessageWizardPane.this);
			} else if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
				// A description without a value gives a null tooltip, so no empty tooltip appears.
				lblMessage.setToolTipText((!StringUtils.noValue(e.getDescription()) ? e.getDescription() : null));
			} else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
				lblMessage.setToolTipText(null);
			}
		}
	});
	JPanel pnlFill = new JPanel();
	protected String fMessage;
	protected String fHeaderName;
	protected String fHeaderDescription;

	/**
	 * Create an empty <code>MessageWizardPane</code>.
	 */
	public MessageWizardPane() {
		setName(NAME);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(new GridBagLayout());

		// The checkbox's visibility is the only record of whether confirmation is needed;
		// isNeedConfirmation reads it back.
		chkConfirmation.setVisible(false); //by default checkbox doesn't show
		chkConfirmation.setText("");
		// Ticking or clearing the box calls update() through actionPerformed, so Next is
		// re-evaluated.
		chkConfirmation.addActionListener(this);

		fWizardPaneHeader.setDescriptionText("Description");
		fWizardPaneHeader.setNameText("Name");

		pnlFill.setMinimumSize(new Dimension(0, 0));
		pnlFill.setPreferredSize(new Dimension(0, 0));
		lblMessage.setText("");
		lblIcon.setText("");
		this.add(fWizardPaneHeader, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(lblMessage, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 5), 0, 0));
		// The filler sits in row 21, below the header (row 0), message (row 1) and checkbox (row
		// 3), and takes all extra height, which keeps the content at the top.
		this.add(pnlFill, new GridBagConstraints(0, 21, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(chkConfirmation, new GridBagConstraints(0, 3, 2, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 0), 0, 0));
		this.add(lblIcon, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(15, 5, 0, 5), 0, 0));
	}

	/**
	 * Get the message displayed by the <code>WizardPane</code>.
	 */
	public String getMessage() {
		return fMessage;
	}

	/**
	 * Set the message displayed by the <code>WizardPane</code>.
	 */
	public void setMessage(String aMessage) {
		fMessage = aMessage;
		lblMessage.setText(fMessage);
	}

	/**
	 * Get the description displayed by the <code>WizardPane</code>.
	 */
	public String getHeaderDescription() {
		return fWizardPaneHeader.getDescriptionText();
	}

	/**
	 * Set the description displayed by the <code>WizardPane</code>.
	 */
	public void setHeaderDescription(String aHeaderDescription) {
		fWizardPaneHeader.setDescriptionText(aHeaderDescription);
	}

	/**
	 * Get the name displayed by the <code>WizardPane</code>.
	 */
	public String getHeaderName() {
		return fWizardPaneHeader.getNameText();
	}

	/**
	 * Set the name displayed by the <code>WizardPane</code>.
	 */
	public void setHeaderName(String aHeaderName) {
		fWizardPaneHeader.setNameText(aHeaderName);
	}

	/**
	 * Check if way to proceed is available.  '.canNext()' will test if confirmation is necessary.
	 */
	public boolean canNext() {
		// Next needs a next pane name; when confirmation is needed the box must also be ticked.
		boolean result = fNextPaneName != null;
		if (result && isNeedConfirmation()) {
			result = chkConfirmation.isSelected();
		}
		return result;
	}

	/**
	 * Returns the name of the next pane.
	 * Method is only called if '.canNext()' returns true.
	 **/
	public String next() {
		return fNextPaneName;
	}

	/**
	 * Will return to the normal default back operation and pass the String result.  Except if a back confirmation is set
	 * it will prompt the user, asking if they want to continue, and if not it will return
	 * "-none-" String.
	 */
	public String back() {
		String result = super.back();
		// super.back() always runs first. With a back confirmation set, any answer but Yes,
		// including closing the prompt, replaces its result with "-none-".
		if ((fBackConfirmation != null) && (WizardDialog.prompt(this, fBackConfirmation) != JOptionPane.YES_OPTION)) {
			result = "-none-";
		}
		return result;
	}

	/***
	 * @return Gets the Icon that is shown to the left of the wizard message
	 */
	public Icon getMessageIcon() {
		return lblIcon.getIcon();
	}

	/***
	 * @param anIcon - the new Icon to show to the left of the wizard message
	 */
	public void setMessageIcon(Icon anIcon) {
		lblIcon.setIcon(anIcon);
	}

	protected JCheckBox chkConfirmation = new JCheckBox();
	JLabel lblIcon = new JLabel();

	/***
	 * @return Whether or not the user must select a check box to acknowledge some condition, such as a policy or agreement,
	 * and then select the 'Next' button to go to the next pane, otherwise the 'Next' button stays disabled.
	 * False by default.
	 */
	public boolean isNeedConfirmation() {
		return chkConfirmation.isVisible();
	}

	/***
	 * @param aValue - Whether or not the user must select a check box to acknowledge some condition, such as a policy or agreement,
	 * and then select the 'Next' button to go to the next pane, otherwise the 'Next' button stays disabled.
	 * False by default.
	 */
	public void setNeedConfirmation(boolean aValue) {
		chkConfirmation.setVisible(aValue);
		if (aValue) {
			// Turning confirmation on clears any earlier tick, so the user has to confirm again;
			// turning it off keeps the tick, which canNext then ignores.
			chkConfirmation.setSelected(false);
		}
		// Refresh so the Next state follows the new requirement.
		update();
	}

	/***
	 * @return The text for the confirmation that will appear below the message panel.
	 */
	public String getConfirmation() {
		return chkConfirmation.getText();
	}

	/***
	 * @param aText - the text to use for the confirmation that will appear below the message panel.
	 */
	public void setConfirmation(String aText) {
		chkConfirmation.setText(aText);
	}

	/***
	 * @return The message that will prompt the user if they want to go to the previous pane, if this message is null
	 * no prompt will show.
	 */
	public String getBackConfirmation() {
		return fBackConfirmation;
	}

	/***
	 * @param aBackConfirmation - text of the prompt that will be presented to the user if they want to
	 * go to the previous pane.  If your message is null the prompt is disabled.
	 */
	public void setBackConfirmation(String aBackConfirmation) {
		fBackConfirmation = aBackConfirmation;
	}

	protected String fBackConfirmation;

	/**
	 * Concrete implementation of same name function.
	 * Arbitrary returns false
	 */
	public boolean canFinish() {
		// Finish is never offered from this pane.
		return false;
	}

	/**
	 * Concrete implementation of same name function.
	 * Arbitrary returns 0
	 */
	public int finish() {
		return 0;
	}

	public void actionPerformed(ActionEvent e) {
		// Only events from the confirmation checkbox trigger a refresh.
		if (e.getSource() == chkConfirmation) {
			update();
		}
	}

}
