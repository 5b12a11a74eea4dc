package com.jp.gui;

import com.dialog.MessageDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Icon;

/**
 * The About box of the protection library: the About box of com.dialog ({@link MessageDialog})
 * with an {@link AboutPanel}, under the names of the product it describes.
 */
public class AboutDialog extends MessageDialog {

  /** The About panel (the dialog's message panel). */
  protected AboutPanel pnlAbout;

  /**
   * The cast picks the Frame constructor; a bare null would be ambiguous among the three owner
   * constructors.
   */
  public AboutDialog() {
    this((Frame) null);
  }

  public AboutDialog(Component anOwner) {
    super(anOwner);
    initAboutPanel();
  }

  public AboutDialog(Frame anOwner) {
    super(anOwner);
    initAboutPanel();
  }

  public AboutDialog(Dialog anOwner) {
    super(anOwner);
    initAboutPanel();
  }

  private void initAboutPanel() {
    // The message label's grid constraints are read before it is removed, so the About panel takes
    // exactly its place in the content panel.
    GridBagConstraints constraints = ((GridBagLayout) contentPanel.getLayout()).getConstraints(messageLabel);
    contentPanel.remove(messageLabel);
    // messageLabel is pointed at the panel too, so code of the base dialog that uses messageLabel
    // reaches the About panel.
    messageLabel = pnlAbout = new AboutPanel();
    contentPanel.add(pnlAbout, constraints);
  }

  /**
   * Shows the dialog modally with the license a delegate describes, then disposes it.
   * @param aDialog the dialog.
   * @param aLicenseDelegate the license delegate; null shows no license.
   */
  public static void execute(AboutDialog aDialog, AboutPanel.LicenseDelegate aLicenseDelegate) {
    // The delegate becomes the dialog's callback before the dialog is displayed.
    aDialog.setLicenseDelegate(aLicenseDelegate);
    display(aDialog, aLicenseDelegate);
  }

  public void setLicenseDelegate(AboutPanel.LicenseDelegate aLicenseDelegate) {
    setCallback(aLicenseDelegate);
  }

  public void setProductName(String aName) {
    setSummary(aName);
  }

  public void setSiteText(String aText) {
    setDescription(aText);
  }

  public void setSiteTooltipText(String aText) {
    setSubtitle(aText);
  }

  public void setSiteURL(String anURL) {
    setFooter(anURL);
  }

  public void setFeedbackText(String aText) {
    setNote(aText);
  }

  public void setFeedbackTooltipText(String aText) {
    setWarning(aText);
  }

  public void setFeedbackURL(String anURL) {
    setHint(anURL);
  }

  public void setCopyright(String aCopyright) {
    setMessage(aCopyright);
  }

  public void setLogoIcon(Icon anIcon) {
    setIcon(anIcon);
  }
}
