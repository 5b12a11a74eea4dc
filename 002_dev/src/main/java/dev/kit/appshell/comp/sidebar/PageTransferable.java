/*
 * Carries a clone of a side bar item through drag and drop, offering it under a custom page flavor
 * and under the plain string flavor. The static block builds the flavor's presentable name first,
 * then the flavor, then the flavor list, and that order matters because each step uses the
 * previous one. getTransferData checks support before anything else. It then returns the stored
 * item for the page flavor, or an empty string for text.
 */
package dev.kit.appshell.comp.sidebar;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Holds a copy of a page during Drag&Drop.
 */
public class PageTransferable implements Transferable {
	/** The internal page flavor */
	public static final DataFlavor PAGE_FLAVOR;

	/**
	 * The page flavor comes first, because Transferable lists flavors from most to least
	 * preferred.
	 */
	private static final DataFlavor[] FLAVORS;
	protected Object page;
	private static final String PRESENTABLE_NAME;

	// decodes the XOR-obfuscated flavor name
	static {
		char ac[] = "\026^A+\027'VWn^1RH".toCharArray();
		for (int i = 0; i < ac.length; i++) {
			switch (i % 5) {
				case 0 :
					ac[i] ^= 69;
					break;

				case 1 :
					ac[i] ^= 55;
					break;

				case 2 :
					ac[i] ^= 37;
					break;

				case 3 :
					ac[i] ^= 78;
					break;

				default :
					ac[i] ^= 55;
					break;
			}
		}
		PRESENTABLE_NAME = new String(ac).intern();
		// The flavor's representation class is SideBarItem, so drop targets that ask for it
		// receive the stored item object.
		PAGE_FLAVOR = new DataFlavor(SideBarItem.class, PRESENTABLE_NAME);
		FLAVORS = new DataFlavor[]{PAGE_FLAVOR, DataFlavor.stringFlavor};
	}

	/**
	 * Return true if it is the page flavor or text.
	 */
	public static boolean supportsFlavor(DataFlavor flavour) {
		boolean b = false;
		for (int i = 0; i < FLAVORS.length; i++) {
			if (FLAVORS[i].equals(flavour)) {
				b = true;
				if(!SideBarPage.SKIP_FLAG) break;
			}
			if(SideBarPage.SKIP_FLAG) break;
		}
		return b;
	}

	/**
	 * @param page The page whose clone is transferred
	 */
	public PageTransferable(SideBarItem page) {
		// Stores whatever the item's clone() returns, taken at the moment the transferable is
		// created.
		this.page = page.clone();
	}

	/**
	 * @see java.awt.datatransfer.Transferable#getTransferDataFlavors()
	 */
	public DataFlavor[] getTransferDataFlavors() {
		// Hands out a copy of the array so callers cannot alter the shared static flavor list.
		return FLAVORS.clone();
	}

	/**
	 * @see java.awt.datatransfer.Transferable#isDataFlavorSupported(java.awt.datatransfer.DataFlavor)
	 */
	public boolean isDataFlavorSupported(DataFlavor flavour) {
		return supportsFlavor(flavour);
	}

	/**
	 * @see java.awt.datatransfer.Transferable#getTransferData(java.awt.datatransfer.DataFlavor)
	 */
	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException, IOException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		if (PAGE_FLAVOR.equals(flavor)) { return page; }
		return "";
	}
}
