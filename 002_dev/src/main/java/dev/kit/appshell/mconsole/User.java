/*
 * Serializable user record with a name, a password and an integer role, which defaults to
 * ROLE_USER under the no-argument constructor. getPassword and setPassword only forward to
 * getPasword and setPasword, so both spellings read and write the same field. getRoleStr maps the
 * three known role codes to display strings held in STRINGS, which are decoded once when the class
 * is initialized.
 */
package dev.kit.appshell.mconsole;

import dev.entities.Entity;

import java.io.Serializable;

public class User implements Serializable, Entity {
	public static final long serialVersionUID = 1;

	protected String fName;
	protected int fRole = ROLE_USER;	
	protected String fPasword;
	

	public static final int ROLE_UNKNOWN = -1; 	
	public static final int ROLE_ADMIN = 1; 	
	public static final int ROLE_MANAGER = 2;
	public static final int ROLE_USER = 3;

	private static final String[] STRINGS = {
		decode("\032~vcj2m"),
		decode("\002l}p"),
		decode("\002qslb q8pb;z\"\""),
		decode("\026{ukc>llpl#pj")
	};

	// XORs each character with a repeating five-value sequence
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 87;
				break;
			case 1:
				mask = 31;
				break;
			case 2:
				mask = 24;
				break;
			case 3:
				mask = 2;
				break;
			default:
				mask = 13;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		// Interning makes each decoded value share one instance with any equal string.
		return new String(chars).intern();
	}
	

	/**
	 * This constructor leaves the password null.
	 */
	public User(String name, int role) {
		fName = name;
		fRole = role;
	}

	public User(String name, String pass, int role) {
		fName = name;
		fPasword = pass;
		fRole = role;
	}
	
	public String getPasword() {
		return fPasword;
	}

	public void setPasword(String fPasword) {
		this.fPasword = fPasword;
	}

	public String getPassword() {
		return getPasword();
	}
	public void setPassword(String password) {
		setPasword(password);
	}
	public String getName() {
		return fName;
	}

	public void setName(String fName) {
		this.fName = fName;
	}

	public int getRole() {
		return fRole;
	}	
	
	/**
	 * ROLE_UNKNOWN and any other unlisted code throw IllegalArgumentException, with the role
	 * number appended to the message prefix.
	 */
	public static String getRoleStr(int role) {
		switch (role) {
		case ROLE_ADMIN:
			return STRINGS[3];
		case ROLE_MANAGER:
			return STRINGS[0];
		case ROLE_USER:
			return STRINGS[1];
		}
		
		throw new IllegalArgumentException(STRINGS[2] + role);
	}

	public void setRole(int role) {
		this.fRole = role;
	}

	public User() {
	}
}
