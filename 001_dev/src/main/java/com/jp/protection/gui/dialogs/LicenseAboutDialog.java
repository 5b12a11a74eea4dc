/*
 * AboutDialog that shows ProductInfo texts and license details. execute builds an
 * AboutPanel.LicenseDelegate over a LicenseHost and its License, or passes null when there is no
 * license. The dialog listens to its ProductInfo and copies site and feedback changes into the
 * dialog as they arrive. The feedback URL is treated as a MessageFormat pattern whose {0} receives
 * the URL-encoded license number, and it is rebuilt when either the delegate or that URL changes.
 */
package com.jp.protection.gui.dialogs;

import com.jp.gui.AboutDialog;
import com.jp.gui.AboutPanel;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.utils.LicenseUtils;

import dev.entities.Customer;
import dev.gui.UIUtils;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * AboutDialog extension with the license information.
 */
public class LicenseAboutDialog extends AboutDialog implements PropertyChangeListener {

  public LicenseAboutDialog() {
    // The cast picks the Component overload, since a bare null would match the Component, Frame
    // and Dialog constructors alike.
    this((Component) null);
  }

  public LicenseAboutDialog(Component anOwner) {
    super(anOwner);
    UIUtils.applyComponentOrientation(this); 
  }

  public LicenseAboutDialog(Frame anOwner) {
    super(anOwner);
    UIUtils.applyComponentOrientation(this); 
  }

  public LicenseAboutDialog(Dialog anOwner) {
    super(anOwner);
    UIUtils.applyComponentOrientation(this); 
  }
  
  static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.Res");
  /**
   * Short date style of the default locale at class load, shared by all dialogs.
   */
  protected static final DateFormat DATE_FORMAT = DateFormat.getDateInstance(DateFormat.SHORT);
  
  /**
   * Shows the LicenseAboutDialog with a {@link AboutPanel.LicenseDelegate}.
   * @param aDialog the LicenseAboutDialog.
   */
  public static void execute(LicenseAboutDialog aDialog, final LicenseHost aLicenseHost) {
    final License license = aLicenseHost.getLicense();
    // Without a license no delegate is passed, so the dialog gets null instead of a delegate over
    // a missing license.
    execute(aDialog, license == null ? null : new AboutPanel.LicenseDelegate() {
      
      public String getLicenseText() {
        return license.getLicenseText();
      }

      public boolean isLicenseAccepted() {
        return aLicenseHost.isLicenseAccepted();
      }

      public void acceptLicense() {
        aLicenseHost.setLicenseAccepted(true);
      }

      public String getLicenseNumber() {
        return license.getLicenseNumber();
      }

      protected Customer fCustomer;
      
      protected Customer getCustomer() {
        // Built once per delegate from the license fields; if first name, last name and company
        // are all null, it is filled instead from the stored customer preferences for the
        // license's product.
        if (fCustomer == null) {
          fCustomer = new Customer();
          LicenseUtils.fromLicense(license, fCustomer);
          if (fCustomer.getFirstName() == null 
              && fCustomer.getLastName() == null 
              && fCustomer.getCompany() == null) {
             fCustomer.fromPreferences(LicenseUtils.getCustomerPreferences(license.getProduct()));
          }
        }
        return fCustomer;
      }

      public String getLicenseOwner() {
        StringBuffer result = new StringBuffer();
        getCustomer();
        // Separators depend on which parts exist: first F, last L, company C give "F L, C"; only
        // company C gives "C"; no parts give an empty string.
        if (fCustomer.getFirstName() != null) result.append(fCustomer.getFirstName());
        if (fCustomer.getLastName() != null) {
          if (result.length() > 0) result.append(" ");
          result.append(fCustomer.getLastName());
        }
        if (fCustomer.getCompany() != null) {
          if (result.length() > 0) result.append(", ");
          result.append(fCustomer.getCompany());
        }
        return result.toString();
      }

      public String getLicenseIssueInfo() {
        return DATE_FORMAT.format(license.getLicenseIssueDate());
      }

      public String getLicenseExpireInfo() {
        return LicenseAboutDialog.getLicenseExpireInfo(license, aLicenseHost);
      }

      public String getLicenseType() {
        // Only type 3 shows Commercial; every other type shows Evaluation.
        return 
          license.getLicenseType() == 3 ? 
            LicenseAboutDialog.res.getString("Commercial")
            : LicenseAboutDialog.res.getString("Evaluation");
      }

      public boolean isLicenseAvailable() {
        // States 4 and 1 count as not available; any other state counts as available, but only
        // state 2 counts as OK below.
        return license.getLicenseState() != 4
            && license.getLicenseState() != 1;
      }

      public boolean isLicenseOK() {
        return license.getLicenseState() == 2;
      }

      public String getLicenseState() {
        return LicenseHostPro.getLicenseStateInfo(aLicenseHost, license);
      }
      
    });
  }
  
  public static void execute(Component anOwner, LicenseHost aLicenseHost) {
    execute(new LicenseAboutDialog(anOwner), aLicenseHost);
  }

  protected ProductInfo fProductInfo;
  
  public ProductInfo getProductInfo() {
    return fProductInfo;
  }

  public void setProductInfo(ProductInfo aProductInfo) {
    // The dialog moves its listener to the new ProductInfo; a null ProductInfo leaves the texts
    // already shown in place.
    if (fProductInfo != null) fProductInfo.removePropertyChangeListener(this);
    fProductInfo = aProductInfo;
    if (fProductInfo != null) {
      fProductInfo.addPropertyChangeListener(this);
      setProductName(fProductInfo.getName());
      setSiteText(fProductInfo.getSiteText());
      setSiteTooltipText(fProductInfo.getSiteTooltipText());
      setSiteURL(fProductInfo.getSiteURL());
      setFeedbackText(fProductInfo.getFeedbackText());
      setFeedbackTooltipText(fProductInfo.getFeedbackTooltipText());
      // Goes through assignFeedbackURL so the license number is put into the pattern.
      assignFeedbackURL(fProductInfo.getFeedbackURL());
      setCopyright(fProductInfo.getCopyright());
    }
  }

  protected void assignFeedbackURL(String anURL) {
    AboutPanel.LicenseDelegate licenseDelegate = pnlAbout.getLicenseDelegate();
    String licenseNumber = "";
    // The pattern is formatted only when both a delegate and a URL exist; otherwise the URL is set
    // as given, with {0} left in it.
    if (licenseDelegate != null && anURL != null) {
      try {
        // For example, license number A B encodes to A+B, so a pattern ending in n={0} becomes
        // n=A+B. If encoding fails, {0} becomes an empty string.
        licenseNumber = URLEncoder.encode(licenseDelegate.getLicenseNumber(), "UTF-8");
      } catch (UnsupportedEncodingException ex) {}
      // Single quotes in the pattern are MessageFormat quote characters, so they must be doubled
      // to appear in the URL.
      setFeedbackURL(new MessageFormat(anURL).format(new Object[]{licenseNumber}));
    } else {
      setFeedbackURL(anURL);
    }
  }
  
  public void setLicenseDelegate(AboutPanel.LicenseDelegate aLicenseDelegate) {
    super.setLicenseDelegate(aLicenseDelegate);
    // A new delegate can change the license number, so the feedback URL is rebuilt from the stored
    // pattern.
    if (fProductInfo != null) assignFeedbackURL(fProductInfo.getFeedbackURL());
  }
  
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getSource() instanceof ProductInfo) { 
      String propertyName = evt.getPropertyName();
      if (propertyName.equals("siteText")) setSiteText((String) evt.getNewValue());
      else if (propertyName.equals("siteTooltipText")) setSiteTooltipText((String) evt.getNewValue());
      else if (propertyName.equals("siteURL")) setSiteURL((String) evt.getNewValue());
      else if (propertyName.equals("feedbackText")) setFeedbackText((String) evt.getNewValue());
      else if (propertyName.equals("feedbackTooltipText")) setFeedbackTooltipText((String) evt.getNewValue());
      else if (propertyName.equals("feedbackURL")) assignFeedbackURL((String)evt.getNewValue());
    }
  }
  
  public static String getLicenseExpireInfo(License aLicense, LicenseHost aLicenseHost) {
    // Expiry text comes from the host rather than the license, so hosts decide how it reads.
    return aLicenseHost.getLicenseExpireInfo(aLicense);
  }

}
