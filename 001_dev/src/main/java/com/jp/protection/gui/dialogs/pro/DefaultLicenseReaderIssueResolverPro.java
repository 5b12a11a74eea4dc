/*
 * Extends the reader issue resolver so that its licensing wizard is a LicensingWizardPro. The
 * wizard is made through ProtectionFactory and wired with the license host and the provider
 * protocol. It also holds a login and password for the wizard, and it can refresh a license
 * headlessly from the licensing server. The wizard, host, product info, owner and reader fields
 * are inherited from the superclass.
 */
package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.DefaultLicenseReaderIssueResolver;
import com.jp.protection.gui.dialogs.LicensingWizard;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProtectionFactory;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.integration.HeadlessLicenseReaderIssueResolver;
import com.jp.protection.pub.pro.lserver.LicensingServiceProviderFactory;

import java.awt.Component;

public class DefaultLicenseReaderIssueResolverPro extends
		DefaultLicenseReaderIssueResolver {
	public DefaultLicenseReaderIssueResolverPro(LicenseReader aLicenseReader, Component anOwner) {
		super(aLicenseReader, anOwner);
	}
	public DefaultLicenseReaderIssueResolverPro(LicenseReader aLicenseReader) {
		super(aLicenseReader);
	}
	/**
	 * Stores the host for wizards created later and forwards it to a wizard that already exists.
	 */
	public void setLicenseHost(LicenseHostPro aLicenseHost) {
		fLicenseHost = aLicenseHost;
		if (fLicensingWizard != null) {
			((LicensingWizardPro) fLicensingWizard)
					.setLicenseHost(aLicenseHost);
		}
	}

	/**
	 * The factory result is cast, so it must be a LicensingWizardPro or a ClassCastException is
	 * thrown.
	 */
	@Override
	protected LicensingWizard createLicensingWizard() {
		LicensingWizardPro result = (LicensingWizardPro) ProtectionFactory
				.createLicensingWizard(null, fOwner, fProductInfo);
		result.setLicenseHost((LicenseHostPro) fLicenseHost);
		return result;
	}
	/**
	 * @returns flag indicating if 'request evaluation license' button visible
	 *          in the licensing wizard UI
	 */
	public boolean isRequestEvalEnabled() {
		LicensingWizard delegate = getLicensingWizard();
		return delegate.isRequestEvalEnabled();
	}

	/**
	 * @param aValue
	 *            flag indicating if 'request evaluation license' button visible
	 *            in the licensing wizard UI
	 */
	public void setRequestEvalEnabled(boolean aValue) {
		LicensingWizard delegate = getLicensingWizard();
		delegate.setRequestEvalEnabled(aValue);
	}

	/**
	 * Re-applies the provider protocol on each call, so it follows the factory's current
	 * providers.
	 */
	public LicensingWizard getLicensingWizard() {
		LicensingWizardPro licensingWizard = (LicensingWizardPro) super
				.getLicensingWizard();
		if (LicensingServiceProviderFactory.getInstance().hasProviders()) {
			licensingWizard.setProtocol(LicensingServiceProviderFactory
					.getInstance().getProviderProtocol());
		}
		return licensingWizard;
	}
	/**
	 * Goes through getLicensingWizard, so it creates the wizard if needed and refreshes its
	 * protocol.
	 */
	protected LicensingWizardPro getLicensingWizardPro() {
		return (LicensingWizardPro) getLicensingWizard();
	}
	public String getLicensingFacadeProviderName() {
		return getLicensingWizard().getLicensingFacadeProviderName();
	}

	public void setLicensingFacadeProviderName(String aName) {
		getLicensingWizard().setLicensingFacadeProviderName(aName);
	}
	/**
	 * The login and password are forwarded only to a wizard that already exists when they are set.
	 */
	protected String fLogin;
	protected String fPassword;
	public String getLogin() {
		return fLogin;
	}
	public void setLogin(String aLogin) {
		fLogin = aLogin;
		if(fLicensingWizard != null){
			getLicensingWizardPro().setLogin(aLogin);
		}
	}
	public String getPassword() {
		return fPassword;
	}
	public void setPassword(String aPassword) {
		fPassword = aPassword;
		if(fLicensingWizard != null){
			getLicensingWizardPro().setPassword(aPassword);
		}
	}
	/**
	 * Both accessors create the wizard on demand.
	 */
	public boolean isSkipCustomerInfoForSerialNumbers() {
		LicensingWizardPro delegate = getLicensingWizardPro();
		return delegate.isSkipCustomerInfoForSerialNumbers();
	}

	public void setSkipCustomerInfoForSerialNumbers(
			boolean aSkipCustomerInfoForSerialNumbers) {
		LicensingWizardPro delegate = getLicensingWizardPro();
		delegate.setSkipCustomerInfoForSerialNumbers(aSkipCustomerInfoForSerialNumbers);
	}
	@Override
	public boolean updateLicense(LicenseReader aSource) {
		boolean result = false;
		License license = aSource.getLicense();
		if(license != null && (license.isAutoUpdateLicenseFromLicensingServer() || isAutoUpdateLicenseFromLicensingServer())){
			// only user licensing models 4 and 5 are updated from the licensing server
			if(license.getUserLicensingModel() == 4 || license.getUserLicensingModel() == 5){
				try{
					result = HeadlessLicenseReaderIssueResolver.updateLicenseFromLicensingServer(fLicenseReader, (LicenseHostPro) fLicenseHost, fProductInfo);
				}catch (Throwable ex) {
					if(fLicenseReader.isVerbose()){
						ex.printStackTrace();
					}
				}
			}
		}
		return result;
	}
	

}
