/*
 * Shows a modal message dialog made of an InfoPanel above a single OK button. Nearly all public
 * accessors forward to that panel, so the text, icon, links, callback and accessibility data live
 * there, not in the dialog. The static show, showWithCallback and display methods set the
 * callback, pack, resize to the preferred size and centre the dialog. They then block in
 * setVisible until OK stores result 1 and hides it, and dispose it. setVisible also shows a hidden
 * CenteredFrame owner before the dialog appears and hides that owner when the dialog is hidden.
 */
package com.dialog;

import dev.gui.JCDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class MessageDialog extends JCDialog {

    protected JButton okButton = new JButton();

    protected InfoPanel messageLabel = new InfoPanel();
    protected JPanel contentPanel = new JPanel();

    static ResourceBundle bundle;
    /**
     * Built before the static block below runs; entry 0 labels the OK button and entry 1 is the
     * dialog title.
     */
    private static final String[] keys = new String[]{
        decodeString(decodeChars("\0207")),
        decodeString(decodeChars("\036\036\"nC"))
    };

    static {
        bundle = ResourceBundle.getBundle(decodeString(decodeChars("<\023 5S6\035!tPq.(h")));
    }

    /**
     * Returns the panel's accessible context in place of the dialog's own, so assistive tools get
     * the message content.
     */
    public AccessibleContext getAccessibleContext() {
        return messageLabel.getAccessibleContext();
    }

    /**
     * Reads the footer text, the same property setMessage writes.
     */
    public String getText() {
        return messageLabel.getFooterText();
    }

    public Icon getIcon() {
        return messageLabel.getIcon();
    }

    public void setIcon(Icon icon) {
        messageLabel.setIcon(icon);
    }

    public void setMessage(String message) {
        messageLabel.setFooterText(message);
    }

    /**
     * Asks the panel, not the dialog, whether focus traversal keys are set for id.
     */
    public boolean areFocusTraversalKeysSet(int id) {
        return messageLabel.areFocusTraversalKeysSet(id);
    }

    /**
     * The accessors map dialog terms onto differently named panel properties: description to link
     * text, subtitle to link tooltip, footer to link URL, note, warning and hint to the second
     * link, and summary to title text. When one side of a pair changes, the other must change with
     * it.
     */
    public void setDescription(String description) {
        messageLabel.setLinkText(description);
    }

    public void setSubtitle(String subtilte) {
        messageLabel.setLinkTooltip(subtilte);
    }

    public void setFooter(String footer) {
        messageLabel.setLinkUrl(footer);
    }

    public void setCallback(DialogCallback callback) {
        messageLabel.setModel(callback);
    }

    /**
     * The type is stored as the panel's note-row count and read back unchanged by getMessageType.
     */
    public void setMessageType(int type) {
        messageLabel.setNoteRows(type);
    }

    public void setDetailText(String detailText) {

        messageLabel.setNoteText(detailText);
    }

    public void setSummary(String summary) {
        messageLabel.setTitleText(summary);
    }

    public void setNote(String note) {
        messageLabel.setSecondLinkText(note);
    }

    public void setWarning(String warning) {

        messageLabel.setSecondLinkTooltip(warning);
    }

    public void setHint(String hint) {
        messageLabel.setSecondLinkUrl(hint);
    }

    public String getDescription() {

        return messageLabel.getLinkText();
    }

    public String getSummary() {
        return messageLabel.getTitleText();
    }

    public String getNote() {
        return messageLabel.getSecondLinkText();
    }

    public DialogCallback getCallback() {
        return messageLabel.getModel();
    }

    public int getMessageType() {
        return messageLabel.getNoteRows();
    }

    public String getWarning() {

        return messageLabel.getSecondLinkTooltip();
    }

    public String getFooter() {
        return messageLabel.getLinkUrl();
    }

    public String getHint() {
        return messageLabel.getSecondLinkUrl();
    }

    public String getDetailText() {
        return messageLabel.getNoteText();
    }

    public String getSubtitle() {
        return messageLabel.getLinkTooltip();
    }

    public MessageDialog() {
        this((Frame) null);
    }

    /**
     * The owner is the frame containing parent, as found by JOptionPane.getFrameForComponent.
     */
    public MessageDialog(Component parent) {
        this(JOptionPane.getFrameForComponent(parent));
    }

    /**
     * Setup exceptions are printed and not rethrown, so the dialog may come back partly built.
     */
    public MessageDialog(Frame frame) {
        super(frame);
        try {
            initLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MessageDialog(Dialog dialog) {
        super(dialog);
        try {
            initLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OK becomes the root pane's default button, so Enter closes the dialog with result 1, and it
     * asks for focus.
     */
    private void initLayout() throws Exception {
        GridBagConstraints constraints;
        setTitle(bundle.getString(keys[1]));
        setResizable(false);
        setModal(true);
        okButton.setText(bundle.getString(keys[0]));
        okButton.addActionListener(new MessageOkListener(this));
        contentPanel.setLayout(new GridBagLayout());
        getContentPane().add(contentPanel);

        // Content message
        constraints = new GridBagConstraints(
                0, 0, 1, 1, //x,y,gridwidth,gridheight
                0.0, 0.0, //weightx,weighty
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, //anchor,fill
                new Insets(0, 0, 0, 0), 0, 0); //inset(top,left,bottom,right)
        // ipadx,ipady (internal padding)
        contentPanel.add(messageLabel, constraints);

        // OK button
        constraints = new GridBagConstraints(
                0, 1, 1, 1, //x,y,gridwidth,gridheight
                0.0, 0.0, //weightx,weighty
                GridBagConstraints.CENTER, GridBagConstraints.NONE, //anchor,fill
                new Insets(0, 0, 5, 0), 0, 0); //inset(top,left,bottom,right)
        // ipadx,ipady (internal padding)
        contentPanel.add(okButton, constraints);

        okButton.setDefaultCapable(true);
        getRootPane().setDefaultButton(okButton);
        okButton.requestFocus();
    }

    public static void show(Component parent) {
        showWithCallback(parent, null);
    }

    public static void showWithCallback(Component parent, DialogCallback callback) {

        MessageDialog dialog = new MessageDialog(parent);
        MessageDialog.display(dialog, callback);
    }

    /**
     * A null callback is stored as given, as show does. Dispose runs in finally, so the dialog is
     * released even if showing throws, and dlg cannot be shown again afterwards.
     */
    public static void display(MessageDialog dlg, DialogCallback callback) {
        try {
            dlg.setCallback(callback);
            dlg.pack();
            // make sure the dialog gets its preferred width
            Dimension prefSize = dlg.getPreferredSize();
            if (dlg.getWidth() != prefSize.width) {
                dlg.setSize(prefSize);
            }
            dlg.centerOnOwner();
            dlg.setVisible(true);
        } finally {
            dlg.dispose();
        }
    }

    /** After pack(): gives the dialog its preferred width and centres it on its owner. */
    public void layoutContent() {
        Dimension prefSize = getPreferredSize();
        if (getWidth() != prefSize.width) {
            setSize(prefSize);
        }
        centerOnOwner();
    }

    /**
     * Result 1 marks the OK path; hiding the modal dialog lets display continue on to dispose.
     */
    void btnOk_actionPerformed(ActionEvent e) {
        setModalResult(1);
        setVisible(false);
    }

    /**
     * Before showing, a hidden CenteredFrame owner is shown with this dialog's title. For a modal
     * dialog, super.setVisible(true) returns only after the dialog is hidden, so the second check
     * acts on the later call with visible false. That call hides the owner whenever the owner is
     * showing.
     */
    public void setVisible(boolean visible) {
        Window owner = getOwner();
        if (owner instanceof dev.gui.CenteredFrame) {
            if (!owner.isVisible() && visible) {
                dev.gui.CenteredFrame appFrame = (dev.gui.CenteredFrame) owner;
                appFrame.showWithTitle(getTitle());
            }
        }
        super.setVisible(visible);
        if (owner instanceof dev.gui.CenteredFrame) {
            if (owner.isVisible() && !visible) {
                dev.gui.CenteredFrame appFrame = (dev.gui.CenteredFrame) owner;
                appFrame.hideFrame();
            }
        }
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
        // A single character is XORed with 0x37 before being passed on.
        chars[0] ^= 0x37;
        return chars;
    }

    /**
     * XORs each character in place with a key that cycles by index modulo 5 through 95, 124, 77,
     * 27 and 55. Example: index 6 gives 6 % 5 = 1, which selects 124. The decoded string is
     * interned.
     */
    private static String decodeString(char[] a) {
        int n = a.length;
        int index = 0;
        do {
            a[index] ^= (index % 5 != 0 ? index % 5 != 1 ? index % 5 != 2 ? index % 5
                    != 3 ? 55 : 27 : 77 : 124 : 95);
            index++;
        } while (index < n);
        return new String(a).intern();
    }
}
