package com.dialog;

/**
 * What the {@link InfoPanel} of an About box shows in its license section, and the acceptance
 * of the license agreement that its link offers.
 */
public interface DialogCallback {

  /** True when there is a license to describe. */
  boolean isAvailable();

  /** The license number. */
  String getName();

  /** The owner of the license. */
  String getSummary();

  /** When the license was issued, or null to hide that line. */
  String getHint();

  /** True when the license passed its check. */
  boolean isValid();

  /** True when the license agreement was accepted. */
  boolean isAccepted();

  /** Records that the license agreement was accepted. */
  void accept();

  /** The license type. */
  String getValueText();

  /** The license state, shown after the type. */
  String getValueSuffix();

  /** The license agreement text, or null when there is none. */
  String getAgreementText();

  /** When the license expires, or null to hide that line. */
  String getValueHint();
}
