package dev.kit.appshell.comp.sidebar;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Item of a side bar: a page of the side bar, or a shortcut on a page. An
 * item holds its own items in its model ({@link #getModel()}); the model
 * that holds the item is set with {@link #setModel(SideBarItemsModel)}.
 */
public class SideBarItem implements Cloneable {

	/**
	 * fName is the shown text and the string form, and, when set, the preferences node name.
	 */
	protected String fName;
	protected Icon fNormalIcon;
	protected Icon fRolloverIcon;
	protected Icon fPressedIcon;
	protected Icon fFallbackIcon;
	protected String fToolTip;
	protected String fDisabledToolTip;
	protected boolean fEnabled = true;
	protected boolean fDivider;
	protected boolean fActivateOnDragOver;
	protected SideBarItem fParent;
	protected SideBarItemsModel fOwnerModel;
	protected SideBarModel fItems;
	protected SideBarPage fPage;
	protected SideBarComponentFactory fComponentFactory;

	public SideBarItem() {
	}

	public SideBarItem(String name) {
		fName = name;
	}

	public String getName() {
		return fName;
	}

	public void setName(String name) {
		String old = fName;
		fName = name;
		// Only setName, setNormalIcon and setEnabled notify the owner model. The other setters
		// change their field silently.
		firePropertyChange("name", old, name);
	}

	public String getText() {
		return fName;
	}

	/** Name of the preferences node of the item. */
	public String getNodeName() {
		// Every unnamed item gets the same node name, "item".
		return fName != null ? fName : "item";
	}

	public Icon getIcon() {
		return fNormalIcon;
	}

	public Icon getNormalIcon() {
		return fNormalIcon;
	}

	public void setNormalIcon(Icon icon) {
		fNormalIcon = icon;
		// The old icon is not passed; the event always carries null as the old value.
		firePropertyChange("icon", null, icon);
	}

	public Icon getRolloverIcon() {
		return fRolloverIcon;
	}

	public void setRolloverIcon(Icon icon) {
		fRolloverIcon = icon;
	}

	public Icon getPressedIcon() {
		return fPressedIcon;
	}

	public void setPressedIcon(Icon icon) {
		fPressedIcon = icon;
	}

	/** The large icon. */
	public Icon getFallbackIcon() {
		return fFallbackIcon;
	}

	public void setFallbackIcon(Icon icon) {
		fFallbackIcon = icon;
	}

	public String getToolTip() {
		return fToolTip;
	}

	public String getToolTipText() {
		return fToolTip;
	}

	public void setToolTip(String toolTip) {
		fToolTip = toolTip;
	}

	public String getDisabledToolTip() {
		return fDisabledToolTip;
	}

	public void setDisabledToolTip(String toolTip) {
		fDisabledToolTip = toolTip;
	}

	public boolean isEnabled() {
		return fEnabled;
	}

	public void setEnabled(boolean enabled) {
		boolean old = fEnabled;
		fEnabled = enabled;
		firePropertyChange("enabled", Boolean.valueOf(old), Boolean.valueOf(enabled));
	}

	/** Enabled, and so is the item that holds it. */
	public boolean isItemEnabled() {
		// This walks up the parents, so one disabled ancestor disables the whole subtree below it.
		return fEnabled && (fParent == null || fParent.isItemEnabled());
	}

	public boolean isDivider() {
		return fDivider;
	}

	public void setDivider(boolean divider) {
		fDivider = divider;
	}

	/** Whether a drag that rests on the item activates it. */
	public boolean isActivateOnDragOver() {
		return fActivateOnDragOver;
	}

	public void setActivateOnDragOver(boolean activate) {
		fActivateOnDragOver = activate;
	}

	/** The item is activated; a subclass acts on it. */
	public void actionPerformed(ActionEvent event) {
	}

	public SideBarItem getParent() {
		return fParent;
	}

	public void setParent(SideBarItem parent) {
		fParent = parent;
	}

	/** The page item that holds this item. */
	public SideBarItem getKey() {
		// This returns the same item as getParent().
		return fParent;
	}

	/** The items this item holds. */
	public SideBarItemsModel getModel() {
		// The model is made on the first call, with this item as owner, so getModel never returns
		// null.
		if (fItems == null)
			fItems = new SideBarModel(this);
		return fItems;
	}

	/** Sets the model that holds the item. */
	public void setModel(SideBarItemsModel model) {
		// This sets the model that holds this item and gets its property changes, not fItems.
		fOwnerModel = model;
	}

	public void removeModel(SideBarItemsModel model) {
		// The owner is cleared only if the given model is the current one, so a late remove from a
		// former model keeps the item in its new one.
		if (fOwnerModel == model)
			fOwnerModel = null;
	}

	/** The page that shows the item in a side bar, or null for the side bar's own. */
	public SideBarPage getPage() {
		return fPage;
	}

	public void setPage(SideBarPage page) {
		fPage = page;
	}

	public SideBarComponentFactory getComponentFactory() {
		return fComponentFactory;
	}

	public void setComponentFactory(SideBarComponentFactory factory) {
		fComponentFactory = factory;
	}

	/**
	 * By default an item accepts no drop.
	 */
	public boolean canImport(JComponent component, DataFlavor[] flavors) {
		return false;
	}

	public boolean importData(JComponent component, Transferable transferable) {
		return false;
	}

	/** Tells the model that holds the item about a change. */
	protected void firePropertyChange(String property, Object oldValue, Object newValue) {
		// No owner, or an owner that is no PropertyChangeListener, means no notice.
		if (fOwnerModel instanceof PropertyChangeListener)
			((PropertyChangeListener) fOwnerModel).propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
	}

	/** A copy that no model holds yet. */
	@Override
	public Object clone() {
		try {
			// super.clone is shallow, so the copy shares its icons, page, factory and fItems with
			// the original.
			SideBarItem copy = (SideBarItem) super.clone();
			copy.fOwnerModel = null;
			copy.fParent = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			// This cannot happen, since the class implements Cloneable.
			throw new InternalError(e);
		}
	}

	@Override
	public String toString() {
		return fName;
	}
}
