/*
 * Exposes a licensing server's license storage through a management bean interface. Reads and
 * lookups go to the storage object, which is fetched from the server's storage module on every
 * call. Add, update, remove and import go through the module itself. Construction registers the
 * instance as a storage listener, but each listener callback is empty. Only import runs a manager
 * permission check first.
 */
package com.jp.protection.priv.pro.lserver.mx;

import com.jp.protection.priv.pro.lserver.LicensingServer;
import com.jp.protection.pub.pro.ls.LicenseStorage;
import com.jp.protection.pub.pro.ls.LicenseStorage.LicenseEntry;
import com.jp.protection.pub.pro.ls.LicenseStorageListener;

import java.util.Collection;

public class LicenseStorageMgr implements LicenseStorageMgrMBean, LicenseStorageListener
{


  /**
   * Set once in the constructor, and every method reaches storage through it, so it must be
   * non-null and have its storage module ready before construction.
   */
  protected LicensingServer fLicensingServer;

  
  public LicenseStorageMgr(LicensingServer lServer)
  {
    fLicensingServer = lServer;
    
    // The listener is attached to the storage instance returned at construction time.
    fLicensingServer.getLicenseStorageModule().getLicenseStorage().addLicenseStorageListener(this);
  }

  
  /**
   * Not cached, so each call follows whatever storage the module returns at that moment.
   */
  public LicenseStorage getLicenseStorage()
  {
    return fLicensingServer.getLicenseStorageModule().getLicenseStorage();
  }
  
  @Override
  public LicenseEntry createLicenseEntry()
  {
    return getLicenseStorage().createLicenseEntry();
  }


  @Override
  public LicenseEntry getLicenseEntry(String licenseNumber)
  {
    return getLicenseStorage().getLicenseEntry(licenseNumber); 
  }


  @Override
  public LicenseEntry getLicenseEntryForLicenseNumber(String licenseNumber)
  {
    return getLicenseStorage().getLicenseEntryForLicenseNumber(licenseNumber);
  }

  
  @Override
  public LicenseEntry getLicenseEntry(int index)
  {
    return getLicenseStorage().getLicenseEntry(index);
  }

  
  @Override
  public Collection getLicenseEntries(String licenseName, boolean includeNullListName)
  {
    return getLicenseStorage().getLicenseEntries(licenseName, includeNullListName);
  }

  
  @Override
  public Collection getLicenseEntries(String licenseName, String listName, 
    int offset, int count, int licenseTypes)
  {
    return getLicenseStorage().getLicenseEntries(licenseName, listName, offset, count, licenseTypes);
  }
  
  
  @Override
  public String getName(LicenseEntry entry)
  {
    return getLicenseStorage().getName(entry);
  }

  
  /**
   * The bytes come from a second lookup rather than from the argument: the entry's name is taken
   * from the storage and then resolved with getLicenseEntry(String). The result is null if the
   * name is null or no entry matches it.
   */
  @Override
  public byte[] getLicenseBytes(LicenseEntry entry)
  {
    byte[] result = null;
    
    String name = getName(entry);
    
    if (name != null)
    {
      LicenseEntry actualEntry = getLicenseEntry(name);
      
      if (actualEntry != null)
      {
        result = actualEntry.getLicenseBytes();
      }
    }
    
    return result;
  }
  
  /**
   * Writes go to the module rather than straight to the storage object that reads use.
   */
  @Override
  public void addLicenseEntry(LicenseEntry entry, String originalLicenseNumber,
    byte[] encodedLicenseBytes)
  {
    fLicensingServer.getLicenseStorageModule().addLicenseEntry(entry, originalLicenseNumber, encodedLicenseBytes);
  }

  
  @Override
  public void updateLicenseEntry(LicenseEntry entry, String originalLicenseNumberKey,
    byte[] encodedLicenseBytes)
  {
    fLicensingServer.getLicenseStorageModule().updateLicenseEntry(entry, originalLicenseNumberKey, encodedLicenseBytes);
  }
  

  @Override
  public void removeLicenseEntry(LicenseEntry entry)
  {
    fLicensingServer.getLicenseStorageModule().removeLicenseEntry(entry);
  }

  
  @Override
  public boolean importLicense(byte[] encodedLicenseBytes, String folder)
  {
    // The check runs before the import, and null is passed for the module's middle argument.
    UserMgr.checkManagerPermissions();
    return fLicensingServer.getLicenseStorageModule().importLicense(encodedLicenseBytes, null, folder);
  }


  /**
   * Like the other callbacks below, this does nothing, so registering as a listener has no effect
   * here.
   */
  @Override
  public void licenseEntryAdded(LicenseStorage storage, LicenseEntry entry)
  {
    
  }

  
  @Override
  public void licenseEntryUpdated(LicenseStorage storage, LicenseEntry entry)
  {

  }

  
  @Override
  public void licenseEntryRemoved(LicenseStorage storage, LicenseEntry entry)
  {

  }

  
  @Override
  public void beforeLicenseStorageLoad(LicenseStorage storage)
  {
        
  }

  
  @Override
  public void licenseStorageLoaded(LicenseStorage storage, boolean passwordChanged)
  {
   
  }

  
  @Override
  public void beforeLicenseStorageSave(LicenseStorage storage)
  {

  }

  
  @Override
  public void licenseStorageSaved(LicenseStorage storage, boolean passwordChanged)
  {

  }

  
 
}
