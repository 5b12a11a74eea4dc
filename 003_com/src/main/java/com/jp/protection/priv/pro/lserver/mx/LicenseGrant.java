/*
 * Serializable grant record with a fixed identity and two mutable lists of user and user-group
 * identities. Callers change the lists through the returned list references.
 */
package com.jp.protection.priv.pro.lserver.mx;

import dev.entities.Identifiable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LicenseGrant implements Serializable, Identifiable {

	public static final long serialVersionUID = 1L;
	protected Object fIdentity;
	protected List fUserIdentities = new ArrayList();
	protected List fUserGroupIdentities = new ArrayList();

	public List getUserGroupIdentities() {
		return fUserGroupIdentities;
	}

	public List getUserIdentities() {
		return fUserIdentities;
	}

	public Object getIdentity() {
		return fIdentity;
	}

	public void setIdentity(Object identity) {
		// Always throws an IllegalArgumentException with errorMessage, so the identity set by the
		// constructor cannot be replaced.
		throw new IllegalArgumentException(errorMessage);
	}

	public LicenseGrant(int identity) {
		fIdentity = new Integer(identity);
	}

	/**
	 * Leaves the identity null and both lists empty.
	 */
	protected LicenseGrant() {
	}
	
	private static final String errorMessage;
	
	// XOR-decodes the obfuscated string constant
	static {
		// Each character is XORed with a key picked by its index modulo 5, cycling 2, 58, 117, 57,
		// 22. The result is interned into errorMessage.
		char[] chars = "VR\020\031\177f_\033M\177vCUVp\"[UU\177a_\033Js\"]\007Xxv\032\026Xx%NU[s\"Y\035Xxe_\021".toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 2;
					break;
				case 1:
					key = 58;
					break;
				case 2:
					key = 117;
					break;
				case 3:
					key = 57;
					break;
				default:
					key = 22;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		
		String str = new String(chars).intern();
		errorMessage = str;
	}
}
