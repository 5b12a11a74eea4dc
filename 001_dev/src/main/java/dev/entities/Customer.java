package dev.entities;

import java.util.prefs.Preferences;

/** A customer: the owner of a license. */
public class Customer {

  protected String fFirstName;
  protected String fLastName;
  protected String fCompany;

  public String getFirstName() {
    return fFirstName;
  }

  public void setFirstName(String aFirstName) {
    fFirstName = aFirstName;
  }

  public String getLastName() {
    return fLastName;
  }

  public void setLastName(String aLastName) {
    fLastName = aLastName;
  }

  public String getCompany() {
    return fCompany;
  }

  public void setCompany(String aCompany) {
    fCompany = aCompany;
  }

  /** Reads the customer from preferences (keys firstName, lastName, company). */
  public void fromPreferences(Preferences aPreferences) {
    // A missing key sets its field to null, replacing any earlier value.
    fFirstName = aPreferences.get("firstName", null);
    fLastName = aPreferences.get("lastName", null);
    fCompany = aPreferences.get("company", null);
  }

  /** Writes the customer to preferences (keys firstName, lastName, company); the names and company must not be null. */
  public void toPreferences(Preferences aPreferences) {
    // A null field makes put throw NullPointerException, and the keys written before it stay
    // stored.
    aPreferences.put("firstName", fFirstName);
    aPreferences.put("lastName", fLastName);
    aPreferences.put("company", fCompany);
  }
}
