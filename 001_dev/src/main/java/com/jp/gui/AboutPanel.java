package com.jp.gui;

import com.dialog.DialogCallback;
import com.dialog.InfoPanel;

/**
 * The panel of an {@link AboutDialog}: the About panel of com.dialog ({@link InfoPanel}), whose
 * license section a {@link LicenseDelegate} fills.
 */
public class AboutPanel extends InfoPanel {

  /**
   * What an About box shows of a license, and the acceptance of its agreement: the
   * {@link DialogCallback} of the About panel under the names of the license.
   */
  public interface LicenseDelegate extends DialogCallback {

    String getLicenseText();

    boolean isLicenseAccepted();

    void acceptLicense();

    String getLicenseNumber();

    String getLicenseOwner();

    String getLicenseIssueInfo();

    String getLicenseExpireInfo();

    String getLicenseType();

    boolean isLicenseAvailable();

    boolean isLicenseOK();

    String getLicenseState();

    /**
     * These defaults map the panel's callback queries onto the license queries, so an
     * implementation only supplies the getLicense... and license-state methods.
     */
    default boolean isAvailable() {
      return isLicenseAvailable();
    }

    default String getName() {
      return getLicenseNumber();
    }

    default String getSummary() {
      return getLicenseOwner();
    }

    default String getHint() {
      return getLicenseIssueInfo();
    }

    default boolean isValid() {
      return isLicenseOK();
    }

    default boolean isAccepted() {
      return isLicenseAccepted();
    }

    default void accept() {
      acceptLicense();
    }

    default String getValueText() {
      return getLicenseType();
    }

    default String getValueSuffix() {
      return getLicenseState();
    }

    default String getAgreementText() {
      return getLicenseText();
    }

    default String getValueHint() {
      return getLicenseExpireInfo();
    }
  }

  /** The license delegate, or null when the panel shows no license. */
  public LicenseDelegate getLicenseDelegate() {
    // The model may be any callback; this gives null when it is not a LicenseDelegate, including
    // when there is no model, since instanceof is false for null.
    return getModel() instanceof LicenseDelegate ? (LicenseDelegate) getModel() : null;
  }
}
