/*
 * Action that appends a new shortcut item to the side bar model of the page's parent. The name and
 * description come from STRINGS, which the static block fills in when the class loads, and
 * performAction reuses the description string as the new item's name.
 */
package dev.kit.appshell.comp.sidebar;

import dev.kit.appshell.actions.UpdatableBasicAction;

class AddShortcutAction extends UpdatableBasicAction {
	final ShortcutsSideBarPage page;

	AddShortcutAction(ShortcutsSideBarPage page) {
		super();
		this.page = page;

		setName(STRINGS[1]);
		setMnemonic('P');
		setDescription(STRINGS[0]);
	}

	@Override
	public void performAction(Object src, String command) {
		// The page's parent must be a SideBar, or the cast throws ClassCastException. Adding the
		// item to the model's list is what makes the model give it a parent and notify its
		// listeners.
		ShortcutItem i = new ShortcutItem();
		i.setName(STRINGS[0]);
		((SideBar)page.getParent()).getSideBarModel().addItem(i);
	}

	public void updateState(Object src) {}
	private static final String STRINGS[];
	// decodes the XOR-obfuscated action strings
	static {
		String as[] = new String[2];
		// Each character is XORed with one of five keys, picked by its index modulo 5, and the
		// second string uses the same five keys.
		char ac[] = "bX_B5MZM".toCharArray();
		for (int i = 0; i < ac.length; i++) {
			switch (i % 5) {
				case 0 :
					ac[i] ^= 44;
					break;

				case 1 :
					ac[i] ^= 61;
					break;

				case 2 :
					ac[i] ^= 40;
					break;

				case 3 :
					ac[i] ^= 98;
					break;

				default :
					ac[i] ^= 101;
					break;
			}
		}

		as[0] = new String(ac).intern();
		char ac1[] = "mYLB5MZM".toCharArray();
		for (int l = 0; l < ac1.length; l++) {
			switch (l % 5) {
				case 0 :
					ac1[l] ^= 44;
					break;

				case 1 :
					ac1[l] ^= 61;
					break;

				case 2 :
					ac1[l] ^= 40;
					break;

				case 3 :
					ac1[l] ^= 98;
					break;

				default :
					ac1[l] ^= 101;
					break;
			}
		}

		as[1] = new String(ac1).intern();
		STRINGS = as;
	}
}
