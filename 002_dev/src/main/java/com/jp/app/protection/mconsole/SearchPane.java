/*
 * Builds the search form: a text field, then one check box per license type, laid out on a
 * four-row grid with the check boxes side by side in row 3. getText and getLicenseTypes read the
 * form back, and documentChanged keeps the Clear button enabled only while some criterion is set.
 * The button is built and wired here but placed by AddComponentTask once the pane is shown.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.pub.License;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The search of the license storage: a text that the license number or the
 * product contains, and the license types; its Clear button goes beside the
 * dialog's buttons.
 */
public class SearchPane extends JPanel {

	protected final JTextField txtText = new JTextField(24);
	protected final JCheckBox[] chkTypes = { new JCheckBox("Evaluation"), new JCheckBox("Extended evaluation"), new JCheckBox("Commercial") };
	/**
	 * Parallel to chkTypes: check box i stands for TYPES[i].
	 */
	static final int[] TYPES = { License.TYPE_EVALUATION, License.TYPE_EXTENDED_EVALUATION, License.TYPE_COMMERCIAL };
	final JButton panelButton = new JButton("Clear");

	static final long serialVersionUID = 1L;

	public SearchPane(String text, int licenseTypes) {
		super(new GridBagLayout());
		add(new JLabel("License number or product contains:"), new GridBagConstraints(0, 0, 3, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 4, 2, 4), 0, 0));
		add(txtText, new GridBagConstraints(0, 1, 3, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 6, 4), 0, 0));
		add(new JLabel("License types (none: all):"), new GridBagConstraints(0, 2, 3, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 4, 2, 4), 0, 0));
		for (int i = 0; i < chkTypes.length; i++) {
			// Bit TYPES[i] of licenseTypes ticks box i; for example, a mask of (1 <<
			// TYPE_EVALUATION) | (1 << TYPE_COMMERCIAL) ticks the first and third boxes.
			chkTypes[i].setSelected((licenseTypes & (1 << TYPES[i])) != 0);
			chkTypes[i].addActionListener(e -> documentChanged(this));
			add(chkTypes[i], new GridBagConstraints(i, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 4, 4), 0, 0));
		}
		// Set before the document listener is added, so the initial text does not notify it.
		txtText.setText(text);
		txtText.getDocument().addDocumentListener(new FieldChangeListener(this));
		panelButton.addActionListener(new ClearButtonListener(this));
		// Sets the initial enabled state of Clear from the given text and mask.
		documentChanged(this);
	}

	/** Once in its dialog, the Clear button joins the dialog's buttons. */
	@Override
	public void addNotify() {
		super.addNotify();
		// Deferred to a later event so that the task runs once this pane is fully inside its
		// dialog.
		SwingUtilities.invokeLater(new AddComponentTask(this));
	}

	public String getText() {
		return txtText.getText().trim();
	}

	/** The license types chosen, as a bit mask (1 << type); 0 for all. */
	public int getLicenseTypes() {
		int result = 0;
		for (int i = 0; i < chkTypes.length; i++)
			if (chkTypes[i].isSelected())
				result |= 1 << TYPES[i];
		return result;
	}

	static void documentChanged(SearchPane pane) {
		// The text counts after trimming, so blanks alone leave Clear disabled.
		pane.panelButton.setEnabled(pane.getText().length() > 0 || pane.getLicenseTypes() != 0);
	}

	void btnClear_actionPerformed(ActionEvent e) {
		txtText.setText("");
		for (JCheckBox chkType : chkTypes)
			chkType.setSelected(false);
		// Needed because setSelected fires no action event, so the check box listeners do not run.
		documentChanged(this);
	}
}
