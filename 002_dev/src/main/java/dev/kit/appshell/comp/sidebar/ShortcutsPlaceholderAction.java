/*
 * Action with a fixed name, mnemonic and description that has no effect, since both performAction
 * and updateState are empty. Its two strings are placed in STRINGS when the class loads. Index 1
 * is the name and index 0 the description.
 */
package dev.kit.appshell.comp.sidebar;

import dev.kit.appshell.actions.UpdatableBasicAction;

class ShortcutsPlaceholderAction extends UpdatableBasicAction {
	final ShortcutsSideBarPage page;

	ShortcutsPlaceholderAction(ShortcutsSideBarPage page) {
		super();
		this.page = page;
		
		setName(STRINGS[1]);
		setMnemonic('S');
		setDescription(STRINGS[0]);
	}
	/**
	 * Does nothing.
	 */
	@Override
	public void performAction(Object src, String command) {
	}

	public void updateState(Object src) {}
	private static final String STRINGS[]; 
	// decodes the XOR-obfuscated action strings
	static {
		String as[] = new String[2];
		// Each character is XORed with one of five keys chosen by its index modulo 5, and the
		// second, shorter string uses the same keys.
		char ac[] = "\015r3{{=o(z/1||}g7i|yn9\177".toCharArray();
		for(int i = 0; i < ac.length; i++) {
			switch(i % 5) {
			case 0:
				ac[i] ^= '^';
				break;

			case 1:
				ac[i] ^= '\032';
				break;

			case 2:
				ac[i] ^= '\\';
				break;

			case 3:
				ac[i] ^= '\t';
				break;

			default:
				ac[i] ^= '\017';
				break;
			}
		}

		as[0] = new String(ac).intern();
		char ac1[] = "\015r3{{=o(z".toCharArray();
		for(int l = 0; l < ac1.length; l++) {
			switch(l % 5) {
			case 0:
				ac1[l] ^= '^';
				break;

			case 1:
				ac1[l] ^= '\032';
				break;

			case 2:
				ac1[l] ^= '\\';
				break;

			case 3:
				ac1[l] ^= '\t';
				break;

			default:
				ac1[l] ^= '\017';
				break;
			}
		}

		as[1] = new String(ac1).intern();
		STRINGS = as;
	}
}
