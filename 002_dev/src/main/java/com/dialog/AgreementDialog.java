/*
 * Shows a modal dialog with scrolling non-editable text, accept and reject radio buttons and
 * OK/Cancel buttons, and reports whether the user accepted. showDialog and showReadOnly each build
 * a dialog, fill its text, pick the mode through setReadOnly, pack and centre it. They then block
 * in setVisible until an OK or Cancel listener stores a modal result and hides the dialog, and
 * dispose it afterwards. OK stays disabled until the accept radio is selected. The static
 * suppressed flag is read and toggled by setReadOnly and showDialog together with
 * BasicAction.suppressCount.
 */
package com.dialog;

import dev.gui.actions.BasicAction;
import dev.gui.ActionDialog;
import dev.gui.FlowPanel;
import dev.gui.ColorUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * Adds the agreement controls to the okButton, cancelButton and helpButton that come from
 * ActionDialog, since this class does not declare them.
 */
public class AgreementDialog extends ActionDialog {

    protected JPanel contentPanel = new JPanel();

    protected GridBagLayout layout = new GridBagLayout();
    protected JLabel messageLabel = new JLabel();
    protected JScrollPane scrollPane = new JScrollPane();

    /**
     * False for the accept/reject mode and true for the view-only mode; it changes only through
     * setReadOnly.
     */
    protected boolean readOnly = false;

    static ResourceBundle bundle;

    JEditorPane textArea = new JEditorPane();
    JRadioButton acceptRadio = new JRadioButton();
    JRadioButton rejectRadio = new JRadioButton();
    ButtonGroup radioGroup = new ButtonGroup();
    JPanel messagePanel = new FlowPanel();
    FlowLayout flowLayout = new FlowLayout();

    /**
     * Shared by every instance; setReadOnly flips it while BasicAction.suppressCount is non-zero,
     * and showDialog raises that count when the flag was set on entry.
     */
    public static boolean suppressed;

    /**
     * Built during class loading, before the static block at the end loads the bundle, because
     * static initializers run in textual order. Most entries are bundle keys, but entries 4, 5 and
     * 6 go straight to the content pane constraint, the editor content type and the UIManager icon
     * lookup.
     */
    private static final String[] keys = new String[]{
        decodeString(decodeChars("`S%\026jlQ9\007PsQ6\027")),
        decodeString(decodeChars("BX8\000j")),
        decodeString(decodeChars("BU9\020jm")),
        decodeString(decodeChars("`S%\026jlQ9\007PqF8\036\177u")),
        decodeString(decodeChars("BQ9\007js")),
        decodeString(decodeChars("uQ/\007 qX6\032a")),
        decodeString(decodeChars("ND#\032`od6\035j/]9\025`sY6\007fnZ\036\020`o")),
        decodeString(decodeChars("`S%\026jlQ9\007Pu]#\037j")),
        decodeString(decodeChars("N\177")),
        decodeString(decodeChars("sQ=\026lu")),
        decodeString(decodeChars("`W4\026\177u")),};

    /**
     * Unlike the parent-taking constructor, this one also applies the accept/reject mode; a setup
     * exception is printed and the partly built dialog is still returned.
     */
    public AgreementDialog() {
        try {
            initComponents();
            setReadOnly(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the frame that owns parent as owner and leaves the mode to the caller, as showDialog
     * and showReadOnly do.
     */
    public AgreementDialog(Component parent) {
        super(JOptionPane.getFrameForComponent(parent));

        try {
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * In read-only mode the radios and OK are hidden and Cancel is relabelled, and the labelled
     * block then exits early unless suppressed was true on entry. Example: readOnly true and
     * suppressed false runs only the read-only branch; readOnly true and suppressed true runs both
     * branches and ends in the editable state.
     */
    public void setReadOnly(boolean readOnly) {
        boolean prevSuppressed = suppressed;
        this.readOnly = readOnly;
        // when suppressed is set, the read-only setup is followed by the editable one
        readOnlyState:
        {
            if (this.readOnly) {
                messageLabel.setText(bundle.getString(keys[0]));
                acceptRadio.setVisible(false);
                rejectRadio.setVisible(false);
                okButton.setVisible(false);
                cancelButton.setText(bundle.getString(keys[1]));
                if (!prevSuppressed) {
                    break readOnlyState;
                }
            }
            messageLabel.setText(bundle.getString(keys[3]));
            acceptRadio.setVisible(true);
            rejectRadio.setVisible(true);
            okButton.setVisible(true);
            cancelButton.setText(bundle.getString(keys[2]));
        }
        // Toggles the shared flag from its entry value, so two calls while the count is non-zero
        // leave it unchanged; with a zero count the flag keeps its value.
        if (BasicAction.suppressCount != 0) {
            suppressed = !prevSuppressed;
        }
    }

    /**
     * Leaves OK disabled and the reject radio selected, so the user must choose accept before OK
     * can close with result 1; radioGroup keeps only one radio selected.
     */
    private void initComponents() throws Exception {
        helpButton.setVisible(false);
        setModal(true);
        setTitle(bundle.getString(keys[7]));
        contentPanel.setLayout(layout);
        messageLabel.setIcon(UIManager.getIcon(keys[6]));
        okButton.setText(bundle.getString(keys[8]));
        okButton.addActionListener(new AgreementOkListener(this));
        cancelButton.setText(bundle.getString(keys[2]));
        cancelButton.addActionListener(new AgreementCancelListener(this));
        scrollPane.setPreferredSize(new Dimension(450, 300));
        textArea.setEditable(false);
        textArea.setContentType(keys[5]);
        acceptRadio.setText(bundle.getString(keys[10]));
        acceptRadio.addActionListener(new AcceptListener(this));
        rejectRadio.setText(bundle.getString(keys[9]));
        rejectRadio.addActionListener(new RejectListener(this));
        messagePanel.setLayout(flowLayout);
        flowLayout.setAlignment(FlowLayout.LEADING);
        messagePanel.setOpaque(false);
        rejectRadio.setSelected(true);
        getContentPane().add(contentPanel, keys[4]);
        // Row 0 holds the message, row 1 the scroll pane, whose weights of 100 give it all extra
        // space on resize, and rows 2 and 3 the two radios.
        contentPanel.add(scrollPane, new GridBagConstraints(0, 1, 4, 1, 100.0, 100.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        contentPanel.add(acceptRadio, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
                ,GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        contentPanel.add(rejectRadio, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        contentPanel.add(messagePanel, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        messagePanel.add(messageLabel);
        scrollPane.getViewport().add(textArea, null);
        okButton.setEnabled(false);
        radioGroup.add(acceptRadio);
        radioGroup.add(rejectRadio);
        ColorUtils.applyColors(this);
    }

    /**
     * Result 1 is the only value showDialog treats as agreement; hiding the modal dialog lets
     * setVisible(true) return to the caller.
     */
    void btnOK_actionPerformed(ActionEvent e) {
        setModalResult(1);
        setVisible(false);
    }

    /**
     * Result 2, like any result other than 1, makes showDialog return false.
     */
    void btnCancel_actionPerformed(ActionEvent e) {
        setModalResult(2);
        setVisible(false);
    }

    public String getText() {
        return textArea.getText();
    }

    /**
     * Moves the caret to the start so the scroll pane opens at the top of long text.
     */
    public void setText(String text) {
        textArea.setText(text);
        textArea.setCaretPosition(0);
    }

    /**
     * Returns true only when the dialog closed with result 1. The flag is sampled before
     * construction, and if it was set, BasicAction.suppressCount is increased once the dialog is
     * disposed; dispose runs in finally even if showing throws.
     */
    public static boolean showDialog(Component parent, String title, String text) {
        boolean prevSuppressed = suppressed;
        AgreementDialog dlg = new AgreementDialog(parent);
        boolean agree = false;

        try {
            if (title != null) {
                dlg.setTitle(title);
            }
            dlg.setText(text);
            dlg.setReadOnly(false);
            dlg.pack();
            dlg.centerOnOwner();
            dlg.setVisible(true);
            agree = (dlg.getModalResult() == 1);
        } finally {
            dlg.dispose();
        }
        if (prevSuppressed) {
            BasicAction.suppressCount++;
        }

        return agree;
    }

    /**
     * Shows the text for reading only, with Cancel as the only visible button, and returns
     * nothing.
     */
    public static void showReadOnly(Component parent, String title, String text) {
        AgreementDialog dlg = new AgreementDialog(parent);

        try {
            if (title != null) {
                dlg.setTitle(title);
            }
            dlg.setText(text);
            dlg.setReadOnly(true);
            dlg.pack();
            dlg.centerOnOwner();
            dlg.setVisible(true);
        } finally {
            dlg.dispose();
        }
    }

    /**
     * Both radio handlers recompute OK from the accept radio, so OK is enabled exactly while
     * accept is selected.
     */
    void rbtnAccept_actionPerformed(ActionEvent e) {
        okButton.setEnabled(acceptRadio.isSelected());
    }

    void rbtnReject_actionPerformed(ActionEvent e) {
        okButton.setEnabled(acceptRadio.isSelected());
    }

    // inputs of two or more characters are returned unchanged
    private static char[] decodeChars(String str) {
        char[] chars = str.toCharArray();
        int n;
        do {
            n = chars.length;
            if (n >= 2) {
                return chars;
            }
        } while (n == 0);
        // A single character is XORed with 0x0F before being passed on.
        chars[0] ^= 0x0F;
        return chars;
    }

    /**
     * XORs each character in place with a key that cycles by index modulo 5 through 1, 52, 87, 115
     * and 15. Example: index 7 gives 7 % 5 = 2, so that character is XORed with 87. The result is
     * interned, so equal decoded strings share one instance.
     */
    private static String decodeString(char[] a) {
        int n = a.length;
        int index = 0;
        do {
            a[index] ^= (index % 5 != 0 ? index % 5 != 1 ? index % 5 != 2 ? index % 5
                    != 3 ? 15 : 115 : 87 : 52 : 1);
            index++;
        } while (index < n);
        return new String(a).intern();
    }
    static {
        // Runs after keys is built and before any constructor can run, so the bundle lookups in
        // initComponents and setReadOnly always find it loaded.
        bundle = ResourceBundle.getBundle(decodeString(decodeChars("b[:]khU;\034h/f2\000")));
    }
}
