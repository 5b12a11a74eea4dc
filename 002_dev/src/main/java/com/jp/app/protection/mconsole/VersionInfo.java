package com.jp.app.protection.mconsole;

import dev.util.VersionSupport;

/**
 * The console's version; its build number and date come from Version.properties
 * beside this class.
 */
public class VersionInfo extends VersionSupport {

	public VersionInfo() {
		// The version is fixed here; the build number and date are read separately.
		super("1.0", null);
	}
}
