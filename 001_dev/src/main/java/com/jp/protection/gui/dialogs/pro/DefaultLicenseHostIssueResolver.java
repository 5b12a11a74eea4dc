/*
 * Resolves license-host problems (expired, invalid, activation lock violation, missing activation,
 * not locked, cannot be upgraded) by showing the matching wizard as a modal dialog and returning
 * whether it succeeded. Each resolve method runs its wizard through UIUtils.invokeAndWait, so the
 * calling thread blocks until the dialog closes, and reads the outcome back from a Value holder.
 * Wizards are built lazily on first use and then reused. Product info, login and password are
 * stored here and pushed to wizards that already exist. The host is cast to LicenseHostPro in
 * several places, so a plain LicenseHost fails with ClassCastException.
 */
package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.BasicLicenseWizard;
import com.jp.protection.gui.dialogs.LicensingWizard;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseHostIssueResolver;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.lserver.LicensingServiceProviderFactory;

import dev.gui.UIUtils;
import dev.lang.BitTools;
import dev.lang.Value;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.Icon;

public class DefaultLicenseHostIssueResolver  implements LicenseHostIssueResolver{

	public DefaultLicenseHostIssueResolver(LicenseHost aLicenseHost, Component anOwner) {
		super();
		fOwner = anOwner;
		fLicenseHost = aLicenseHost;
	}
	/**
	 * Builds and configures the wizard only on the first call; later calls return the cached
	 * instance. The protocol is re-applied on every call while providers exist, so a provider
	 * registered after the wizard was created is still picked up.
	 */
	public LicensingWizardPro getLicensingWizard() {
		if (fLicensingWizard == null) {
			fLicensingWizard = createLicensingWizard();
			fLicensingWizard.setProductInfo(fProductInfo);
			fLicensingWizard.setLicenseReader(fLicenseHost.getLicenseReader());
			fLicensingWizard.setLogin(getLogin());
			fLicensingWizard.setPassword(getPassword());
			fLicensingWizard.setLicenseHost((LicenseHostPro) fLicenseHost);
		}
		if (LicensingServiceProviderFactory.getInstance().hasProviders()) {
			fLicensingWizard.setProtocol(LicensingServiceProviderFactory
					.getInstance().getProviderProtocol());
		}
		return fLicensingWizard;
	}
	/**
	 * Override point for a custom wizard; getLicensingWizard configures whatever this returns.
	 */
	protected LicensingWizardPro createLicensingWizard() {
		return new LicensingWizardPro(fOwner);
	}
	/**
	 * Unlike the licensing wizard, the protocol is set once at creation, even when no providers
	 * are registered, and no login or password is passed on.
	 */
	public LicenseLockWizard getLicenseLockWizard() {
		if (fLicenseLockWizard == null) {
			fLicenseLockWizard = createLicenseLockWizard();
			fLicenseLockWizard.setProductInfo(fProductInfo);
			fLicenseLockWizard.setLicenseReader(fLicenseHost.getLicenseReader());
			fLicenseLockWizard.setLicenseHost((LicenseHostPro) fLicenseHost);
			fLicenseLockWizard.setProtocol(LicensingServiceProviderFactory
					.getInstance().getProviderProtocol());
		}
		return fLicenseLockWizard;
	}
	protected LicenseLockWizard createLicenseLockWizard() {
		return new LicenseLockWizard(fOwner);
	}
	public ProductInfo getProductInfo() {
		return fProductInfo;
	}
	/**
	 * Only the activation wizard is updated here; licensing and lock wizards already built keep
	 * the product info they were created with.
	 */
	public void setProductInfo(ProductInfo aProductInfo) {
		fProductInfo = aProductInfo;
		if (fLicenseActivationWizard != null) {
			fLicenseActivationWizard.setProductInfo(fProductInfo);
		}
	}
	/**
	 * The license host is not set here; the resolve methods set it from their source argument just
	 * before showing the dialog.
	 */
	public LicenseActivationWizard getLicenseActivationWizard() {
		if (fLicenseActivationWizard == null) {
			fLicenseActivationWizard = new LicenseActivationWizard(fOwner);
			fLicenseActivationWizard.setProductInfo(fProductInfo);
			fLicenseActivationWizard.setLogin(getLogin());
			fLicenseActivationWizard.setPassword(getPassword());
		}
		return fLicenseActivationWizard;
	}
	public String getLogin() {
		return fLogin;
	}
	/**
	 * Pushes the new login to whichever of the activation and licensing wizards already exist;
	 * wizards created later read it through getLogin.
	 */
	public void setLogin(String aLogin) {
		fLogin = aLogin;
		if (fLicenseActivationWizard != null) {
			fLicenseActivationWizard.setLogin(aLogin);
		}
		if (fLicensingWizard != null) {
			fLicensingWizard.setLogin(aLogin);
		}
	}
	public String getPassword() {
		return fPassword;
	}
	public void setPassword(String aPassword) {
		fPassword = aPassword;
		if (fLicenseActivationWizard != null) {
			fLicenseActivationWizard.setPassword(aPassword);
		}
		if (fLicensingWizard != null) {
			fLicensingWizard.setPassword(aPassword);
		}
	}
	protected LicenseHost fLicenseHost;
	protected LicensingWizardPro fLicensingWizard;
	protected LicenseLockWizard fLicenseLockWizard;
	protected String fLogin;
	protected String fPassword;
	protected LicenseActivationWizard fLicenseActivationWizard;
	protected Component fOwner;
	protected ProductInfo fProductInfo;
	/**
	 * Loaded when the class initialises; it supplies the issue-name texts shown by the licensing
	 * wizard.
	 */
	static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.Res");
	/**
	 * The option and logo accessors below create their wizard on demand, so calling them before
	 * any issue occurs builds the dialog early.
	 */
	public int getLicensingWizardOptions() {
		return getLicensingWizard().getOptions();
	}
	public void setLicensingWizardOptions(int anOptions) {
		getLicensingWizard().setOptions(anOptions);
	}
	public String getLicensingFacadeProviderName() {
		return getLicensingWizard().getLicensingFacadeProviderName();
	}
	public void setLicensingFacadeProviderName(String aName) {
		getLicensingWizard().setLicensingFacadeProviderName(aName);
	}
	public void setLicensingWizardLogo(Icon anIcon) {
		getLicensingWizard().setWizardIcon(anIcon);
	}
	public int getActivationWizardOptions() {
		return getLicenseActivationWizard().getOptions();
	}
	public void setActivationWizardOptions(int anOptions) {
		getLicenseActivationWizard().setOptions(anOptions);
	}
	public void setLicenseLockWizardOptions(int anOptions) {
		getLicenseLockWizard().setOptions(anOptions);
	}
	public int getLicenseLockWizardOptions() {
		return getLicenseLockWizard().getOptions();
		
	}
	public String getActivationFacadeProviderName() {
		return getLicenseActivationWizard().getLicensingFacadeProviderName();
	}
	public void setActivationFacadeProviderName(String aName) {
		getLicenseActivationWizard().setLicensingFacadeProviderName(aName);
	}
	public void setActivationWizardLogo(Icon anIcon) {
		getLicenseActivationWizard().setWizardIcon(anIcon);
	}
	public void setLicenseLockWizardLogo(Icon anIcon) {
		getLicenseLockWizard().setWizardIcon(anIcon);
	}
	@Override
	public boolean resolveLicenseExpired(final LicenseHost aSource) {
		// The anonymous Runnable can only capture final locals, so the result travels through this
		// holder; false is returned if the run never sets it.
		final Value<Boolean> result = new Value<Boolean>(false);
		UIUtils.invokeAndWait(new Runnable() {
			
			@Override
			public void run() {
				// Brings the wizard to the front before the modal dialog opens.
				BasicLicenseWizard.requestForeground();
				LicensingWizard wizard = getLicensingWizard();
				wizard.setIssueName(res.getString("wizard_IssueName_Expired"));
				// Expired licenses allow requesting an extended evaluation; the invalid-license
				// path below turns this off on the same shared wizard.
				wizard.setRequestExtEvaluation(true);
				result.setValue(wizard.executeModal());				
			}
		});

		return result.getValue();
	}
	@Override
	public boolean resolveLicenseInvalid(final LicenseHost aSource) {
		final Value<Boolean> result = new Value<Boolean>(false);
		UIUtils.invokeAndWait(new Runnable() {
			
			@Override
			public void run() {
				BasicLicenseWizard.requestForeground();
				LicensingWizard wizard = getLicensingWizard();
				wizard.setIssueName(res.getString("wizard_IssueName_Invalid"));
				wizard.setRequestExtEvaluation(false);
				result.setValue(wizard.executeModal());
			}
		});
		return result.getValue();
	}
	public boolean isSilentActivation() {
		return fSilentActivation;
	}
	public void setSilentActivation(boolean aSilentActivation) {
		fSilentActivation = aSilentActivation;
	}
	/**
	 * Off by default, so a missing activation always opens the activation dialog.
	 */
	protected boolean fSilentActivation = false;
	@Override
	public boolean resolveLicenseActivationLockViolation(final LicenseHost aSource) {
		final Value<Boolean> result = new Value<Boolean>(false);
		UIUtils.invokeAndWait(new Runnable() {
			
			@Override
			public void run() {
				BasicLicenseWizard.requestForeground();
				LicenseActivationWizard licenseHostIssueWizard = getLicenseActivationWizard();
				// Uses the host that raised the issue rather than the one passed to the
				// constructor.
				licenseHostIssueWizard.setLicenseHost((LicenseHostPro) aSource);		
				result.setValue(licenseHostIssueWizard.executeModal());
			}
		});		
		return result.getValue();
	}
	@Override
	public boolean resolveLicenseMissingActivation(final LicenseHost aSource, final String aLicenseKey) {
		final Value<Boolean> result = new Value<Boolean>(false);
		UIUtils.invokeAndWait(new Runnable() {
			
			@Override
			public void run() {
				BasicLicenseWizard.requestForeground();
				LicenseActivationWizard licenseHostIssueWizard = getLicenseActivationWizard();
				licenseHostIssueWizard.setLicenseHost((LicenseHostPro) aSource);
				// silent activation only when the license option bit 4 is not set
				if(isSilentActivation() && !BitTools.checkBit(aSource.getLicense().getLicenseOptions(), 4)){
					result.setValue(licenseHostIssueWizard.activateLicense(false));
				}
				if(!result.getValue()){
					result.setValue(licenseHostIssueWizard.executeModal());
				}
			}
		});
		
		return result.getValue();
	}
	@Override
	public boolean resolveLicenseNotLocked(final LicenseHost aSource) {
		final Value<Boolean> result = new Value<Boolean>(false);
		UIUtils.invokeAndWait(new Runnable() {
			
			@Override
			public void run() {
				BasicLicenseWizard.requestForeground();
				LicenseHostPro host = (LicenseHostPro) aSource;
				// Without a licensing service provider no dialog is shown and false is returned.
				if(host.getLicensingServiceSupport().hasLicensingServiceProvider()){
					LicenseLockWizard wizard = getLicenseLockWizard();
					wizard.setLicenseHost(host);
					result.setValue(wizard.executeModal());
				}
			}
		});
		return result.getValue();
	}	
	protected LicenseUpgradeWizard fLicenseUpgradeWizard;
	/**
	 * Created lazily with the constructor's host, not the source passed to
	 * resolveLicenseCanNotBeUpgraded.
	 */
	protected LicenseUpgradeWizard getLicenseUpgradeWizard() {
		if(fLicenseUpgradeWizard == null){
			fLicenseUpgradeWizard = createLicenseUpgradeWizard();
		}
		return fLicenseUpgradeWizard;
	}
	protected LicenseUpgradeWizard createLicenseUpgradeWizard() {
		LicenseUpgradeWizard result = new LicenseUpgradeWizard(fOwner);
		result.setLicenseHost((LicenseHostPro) fLicenseHost);
		return result;
	}
	@Override
	public boolean resolveLicenseCanNotBeUpgraded(final LicenseHost aSource) {
		final Value<Boolean> result = new Value<Boolean>(false);
		UIUtils.invokeAndWait(new Runnable() {
			
			@Override
			public void run() {
				BasicLicenseWizard.requestForeground();
				LicenseUpgradeWizard wizard = getLicenseUpgradeWizard();
				result.setValue(wizard.executeModal());
			}
		});
		return result.getValue();
	}
}
