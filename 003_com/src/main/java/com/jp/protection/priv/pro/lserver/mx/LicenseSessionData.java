/*
 * Serializable snapshot of a license session's state: flags, use count, license data, attributes,
 * ID and dates. It is read through getters and copied field by field into another instance by
 * update. toString formats it with a shared ObjectFormatter whose pattern is set in the static
 * initializer.
 */
package com.jp.protection.priv.pro.lserver.mx;

import com.jp.protection.pub.pro.lserver.LicenseData;

import dev.ObjectFormatter;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class LicenseSessionData implements Serializable {

	protected boolean fPersistent = false;
	protected LicenseData fLicenseData;
	protected boolean fLicenseRevoke = false;
	protected int fUseCount = 0;

	public Date getCreationDate() {
		return fCreationDate;
	}

	public Map getAttributes() {
		return fAttributes;
	}

	public LicenseData getLicenseData() {
		return fLicenseData;
	}

	public String getLicenseNumber() {
		return fLicenseData != null ? fLicenseData.getLicenseNumber() : null;
	}

	public boolean isLicenseRevoke() {
		return fLicenseRevoke;
	}

	public boolean isPersistent() {
		return fPersistent;
	}

	public String getSessionID() {
		return fSessionID;
	}

	public int getUseCount() {
		return fUseCount;
	}

	@Override
	public String toString() {
		return logger.format(this);
	}

	protected Map fAttributes;
	protected String fSessionID;
	protected Date fCreationDate;
	protected Date fCheckoutDate;

	public Date getCheckoutDate() {
		return fCheckoutDate;
	}

	public LicenseSessionData() {
	}

	public LicenseSessionData(Date creationDate, boolean persistent, LicenseData licenseData, boolean licenseRevoke, int useCount, Map attributes, String sessionID, Date checkoutDate) {
		fCreationDate = creationDate;
		fPersistent = persistent;
		fLicenseData = licenseData;
		fLicenseRevoke = licenseRevoke;
		fUseCount = useCount;
		fAttributes = attributes;
		fSessionID = sessionID;
		fCheckoutDate = checkoutDate;
	}

	public void update(LicenseSessionData target) {
		target.fPersistent = fPersistent;
		// The license data is cloned rather than shared, which needs fLicenseData to be non-null.
		// The other references, including both dates, are assigned as they are.
		target.fLicenseData = ((LicenseData) fLicenseData.clone());
		target.fLicenseRevoke = fLicenseRevoke;
		target.fUseCount = fUseCount;
		// The target's own map instance is kept and refilled, so both attribute maps must be
		// non-null. Afterwards the target holds exactly this object's entries.
		target.fAttributes.clear();
		target.fAttributes.putAll(fAttributes);
		target.fSessionID = fSessionID;
		target.fCreationDate = fCreationDate;
		target.fCheckoutDate = fCheckoutDate;
	}

	static final ObjectFormatter logger = new ObjectFormatter(LicenseSessionData.class);
	public static final long serialVersionUID = 1L;
	
	// XOR-decodes the obfuscated format pattern
	static {
		// This block runs after logger is initialized, because static initializers run in textual
		// order. Each character is XORed with a key picked by index modulo 5, cycling 117, 29, 37,
		// 104, 49, and the result becomes the formatter pattern.
		ObjectFormatter localObjectFormatter = logger;
		char[] chars = "\016-XUJD`\036H".toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 117;
					break;
				case 1:
					key = 29;
					break;
				case 2:
					key = 37;
					break;
				case 3:
					key = 104;
					break;
				default:
					key = 49;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		
		String str = new String(chars).intern();
		localObjectFormatter.setPattern(str);
	}
}
