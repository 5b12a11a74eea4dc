package com.jp.protection.pub;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Describes the protected product: its identity, version, editions, web site and feedback links.
 * The site and feedback properties fire property change events.
 */
public class ProductInfo implements Serializable {

  private static final long serialVersionUID = 1L;

  /** A named link of the product, such as "support". */
  public static class ProductInfoLink implements Serializable {
    private static final long serialVersionUID = 1L;
    protected final String fURL;
    protected final String fText;

    /**
     * Both fields are final, so a link cannot change once it is built; the constructor checks
     * neither value, so either may be null.
     */
    public ProductInfoLink(String anURL, String aText) {
      fURL = anURL;
      fText = aText;
    }

    public String getURL() {
      return fURL;
    }

    public String getText() {
      return fText;
    }
  }

  /**
   * Listeners get events with this object as their source; PropertyChangeSupport sends no event
   * when the old and new values are equal and non-null, so setting the same text twice notifies
   * only once.
   */
  protected final PropertyChangeSupport fChangeSupport = new PropertyChangeSupport(this);
  protected String fID;
  protected String fName;
  protected String fShortName;
  protected String fEdition;
  protected int fMajorVersion;
  protected int fMinorVersion;
  protected String fSiteURLDomain;
  protected String fSiteText;
  protected String fSiteTooltipText;
  protected String fSiteURL;
  protected String fFeedbackText;
  protected String fFeedbackTooltipText;
  protected String fFeedbackURL;
  protected String fCopyright;
  /**
   * Insertion order is kept, so editions are listed in the order they were put.
   */
  protected final Map<String, String> fProductEditionMap = new LinkedHashMap<>();
  protected final Map<String, ProductInfoLink> fProductInfoLinks = new LinkedHashMap<>();

  public void addPropertyChangeListener(PropertyChangeListener aListener) {
    fChangeSupport.addPropertyChangeListener(aListener);
  }

  public void removePropertyChangeListener(PropertyChangeListener aListener) {
    fChangeSupport.removePropertyChangeListener(aListener);
  }

  public String getID() {
    return fID;
  }

  public void setID(String anID) {
    fID = anID;
  }

  public String getName() {
    return fName;
  }

  public void setName(String aName) {
    fName = aName;
  }

  /** The short name, or the name when no short name is set. */
  public String getShortName() {
    // Falls back on each call, so setting the short name back to null shows the full name again.
    return fShortName != null ? fShortName : fName;
  }

  public void setShortName(String aShortName) {
    fShortName = aShortName;
  }

  public String getEdition() {
    return fEdition;
  }

  public void setEdition(String anEdition) {
    fEdition = anEdition;
  }

  public int getMajorVersion() {
    return fMajorVersion;
  }

  public void setMajorVersion(int aMajorVersion) {
    fMajorVersion = aMajorVersion;
  }

  public int getMinorVersion() {
    return fMinorVersion;
  }

  public void setMinorVersion(int aMinorVersion) {
    fMinorVersion = aMinorVersion;
  }

  public String getSiteURLDomain() {
    return fSiteURLDomain;
  }

  public void setSiteURLDomain(String aSiteURLDomain) {
    fSiteURLDomain = aSiteURLDomain;
  }

  public String getSiteText() {
    return fSiteText;
  }

  public void setSiteText(String aSiteText) {
    // The old value is read before the assignment so that the event carries the previous text; the
    // other firing setters follow the same order.
    String old = fSiteText;
    fSiteText = aSiteText;
    fChangeSupport.firePropertyChange("siteText", old, aSiteText);
  }

  public String getSiteTooltipText() {
    return fSiteTooltipText;
  }

  public void setSiteTooltipText(String aSiteTooltipText) {
    String old = fSiteTooltipText;
    fSiteTooltipText = aSiteTooltipText;
    fChangeSupport.firePropertyChange("siteTooltipText", old, aSiteTooltipText);
  }

  public String getSiteURL() {
    return fSiteURL;
  }

  public void setSiteURL(String aSiteURL) {
    String old = fSiteURL;
    fSiteURL = aSiteURL;
    fChangeSupport.firePropertyChange("siteURL", old, aSiteURL);
  }

  public String getFeedbackText() {
    return fFeedbackText;
  }

  public void setFeedbackText(String aFeedbackText) {
    String old = fFeedbackText;
    fFeedbackText = aFeedbackText;
    fChangeSupport.firePropertyChange("feedbackText", old, aFeedbackText);
  }

  public String getFeedbackTooltipText() {
    return fFeedbackTooltipText;
  }

  public void setFeedbackTooltipText(String aFeedbackTooltipText) {
    String old = fFeedbackTooltipText;
    fFeedbackTooltipText = aFeedbackTooltipText;
    fChangeSupport.firePropertyChange("feedbackTooltipText", old, aFeedbackTooltipText);
  }

  /** The feedback URL; a MessageFormat pattern whose {0} is the license number. */
  public String getFeedbackURL() {
    return fFeedbackURL;
  }

  public void setFeedbackURL(String aFeedbackURL) {
    String old = fFeedbackURL;
    fFeedbackURL = aFeedbackURL;
    fChangeSupport.firePropertyChange("feedbackURL", old, aFeedbackURL);
  }

  public String getCopyright() {
    return fCopyright;
  }

  public void setCopyright(String aCopyright) {
    fCopyright = aCopyright;
  }

  /** Edition IDs mapped to their display names. */
  public Map<String, String> getProductEditionMap() {
    // This is the live map, not a copy, so entries put into it change getProductEditionName at
    // once.
    return fProductEditionMap;
  }

  /** The display name of an edition, or the edition ID when it has no name. */
  public String getProductEditionName(String anEditionID) {
    // With "pro" mapped to "Professional", "pro" gives "Professional" while "std" has no entry and
    // comes back as "std"; a null ID gives null.
    String result = fProductEditionMap.get(anEditionID);
    return result != null ? result : anEditionID;
  }

  /** Named links of the product, such as "support". */
  public Map<String, ProductInfoLink> getProductInfoLinks() {
    // Also the live map; callers add links by putting them into it.
    return fProductInfoLinks;
  }

  public ProductInfoLink getProductInfoLink(String aName) {
    // Null when no link has that name.
    return fProductInfoLinks.get(aName);
  }
}
