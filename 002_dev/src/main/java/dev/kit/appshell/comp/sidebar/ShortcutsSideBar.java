/*
 * Provides a shortcuts sidebar that can be put into an application frame and shown or hidden as a
 * toggleable element. attach places it in the frame's content pane, in an owner with a
 * SplitLayout, or in any other owner under a name constraint, and refresh removes it again.
 * refresh uses the frame recorded by attach, so attach must come first. Each page is a
 * ShortcutsSideBarPage whose pane gets the bar's show-selection flag when created and whenever it
 * changes, and one shared selection listener follows pages as they are added and removed. To
 * select a shortcut, the code finds the page whose model item is the shortcut's key, may switch to
 * that page, then selects the item in its pane.
 */
package dev.kit.appshell.comp.sidebar;

import dev.gui.ColorUtils;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.AppObject;
import dev.kit.appshell.ToggleableElement;
import dev.kit.appshell.comp.SmartSplitPane;
import dev.kit.appshell.comp.SplitLayout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionListener;

public class ShortcutsSideBar extends SideBar implements ToggleableElement
{
    protected JComponent fOwner;
    /**
     * One shared listener instance, so removePage can detach the same object that addPage
     * attached.
     */
    protected ListSelectionListener fShortcutsListSelectionListener = new ShortcutsSelectionListener(this);
    /**
     * Copied into each new page's pane by createPage and pushed to existing pages by
     * setSelectionShown.
     */
    protected boolean fShowSelection = true;

    public static final String TITLE;

    static final long serialVersionUID = -4911138065325783205L;

    public ShortcutsSideBar(JComponent owner)
    {
        fOwner = owner;
        // Allows only single selection; the preferred width is 100, and the height of 0 leaves
        // height to the layout.
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setPreferredSize(new Dimension(100, 0));
        setBorder(new EmptyBorder(1, 1, 1, 1));
    }

    public ShortcutsSideBar()
    {
        this(null);
    }

    @Override
    public void attach(AppFrame appFrame)
    {
        boolean skip = SideBarPage.SKIP_FLAG;
        fAppFrame = appFrame;
        // With no owner the bar goes straight into the frame's content pane under the frame
        // sidebar constraint.
        if (fOwner == null) 
        {
            fAppFrame.getContentPane().add(this, SmartSplitPane.FRAME_SIDEBAR_CONSTRAINT);
            if (!skip) return;
        }
        // An owner using SplitLayout gets the split sidebar constraint; other owners get
        // nameKeys[1].
        if (fOwner.getLayout() instanceof SplitLayout)
        {
            fOwner.add(this, SmartSplitPane.SPLIT_SIDEBAR_CONSTRAINT);
            if (!skip) return;
        }
        fOwner.add(this, nameKeys[1]);
    }

    @Override
    public void refresh()
    {
        // Removes the bar from wherever attach placed it and forgets the frame.
        if (fOwner == null)
        {
            fAppFrame.getContentPane().remove(this);
            if (SideBarPage.SKIP_FLAG) fOwner.remove(this);
        } else fOwner.remove(this);
        fAppFrame = null;
    }

    public AppObject getModel()
    {
        // Returns the frame only when the bar sits directly in it, and null when it is embedded in
        // an owner.
        return (fOwner == null) ? fAppFrame : null;
    }

    @Override
    public boolean accepts(AppFrame appFrame)
    {
        return true;
    }

    @Override
    public boolean isActive()
    {
        return true;
    }

    public boolean isSelected()
    {
        // Selected state is the same as visibility, so toggling the element shows or hides the
        // bar.
        return isVisible();
    }

    public void setSelected(boolean selected)
    {
        setVisible(selected);
    }

    @Override
    public String getTitle()
    {
        return TITLE;
    }

    @Override
    public String getName()
    {
        return nameKeys[0];
    }

    @Override
    public void updateUI()
    {
        super.updateUI();
    }

    @Override
    protected void paintComponent(Graphics graphics)
    {
        super.paintComponent(graphics);

        Graphics2D g2d = (Graphics2D) graphics;
        Paint p = g2d.getPaint();
        // Fills from x=1, leaving the left column and the bottom row unfilled, then draws the
        // border in the rightmost column; e.g. 100 by 400 fills x 1 to 98 and y 0 to 398, with the
        // line at x=99.
        Rectangle bounds = getBounds();

        g2d.setColor(ColorUtils.SIDEBAR_BACKGROUND_COLOR);
        g2d.fillRect(1, 0, bounds.width-2, bounds.height-1);

        g2d.setColor(ColorUtils.SIDEBAR_BORDER_COLOR);
        g2d.drawLine(bounds.width-1, 0, bounds.width-1, bounds.height-1);

        // Restores the caller's paint so later painting is not tinted.
        g2d.setPaint(p);
    }

    @Override
    protected SideBarPage createPage(SideBarItem item)
    {
        ShortcutsSideBarPage page = new ShortcutsSideBarPage(item);
        page.getPane().setShowSelection(fShowSelection);
        return page;
    }

    public boolean getSelectionShown()
    {
        return fShowSelection;
    }

    public void setSelectionShown(boolean selectionShown)
    {
        boolean skip = SideBarPage.SKIP_FLAG;
        // An unchanged value returns at once without touching any page.
        if (fShowSelection == selectionShown) return;
        fShowSelection = selectionShown;
        for (int i = 0; i < getComponentCount(); i++)
        {
            Component component = getComponent(i);
            // Only ShortcutsSideBarPage children have a pane to update.
            if (component instanceof ShortcutsSideBarPage) ((ShortcutsSideBarPage) component).getPane().setShowSelection(fShowSelection);
            if (skip) return;
        }
    }

    @Override
    protected void addPage(SideBarItem sideBarItem, SideBarItemsModel sideBarModel)
    {
        // Calls super first so getPage can find the newly created page.
        super.addPage(sideBarItem, sideBarModel);
        SideBarPage page = getPage(sideBarItem);
        if (page instanceof ShortcutsSideBarPage) ((ShortcutsSideBarPage) page).addSelectionListener(fShortcutsListSelectionListener);
    }

    @Override
    protected void removePage(SideBarItem sideBarItem, SideBarItemsModel sideBarModel)
    {
        // Detaches the listener and clears the list model's selection model before super removes
        // the page, so the removed page stops reporting selections here.
        SideBarPage page = getPage(sideBarItem);
        if (page instanceof ShortcutsSideBarPage)
        {
            ((ShortcutsSideBarPage) page).removeSelectionListener(fShortcutsListSelectionListener);
            ((ShortcutsSideBarPage) page).getListModel().setSelectionModel(null);
        }
        super.removePage(sideBarItem, sideBarModel);
    }

    public SideBarItem getSelectedShortcut()
    {
        SideBarItem selectedItem = null;
        SideBarPage page = getSelectedPage();
        // Returns null when the selected page is not a shortcuts page or its pane has no
        // selection.
        if (page instanceof ShortcutsSideBarPage) selectedItem = ((ShortcutsSideBarPage) page).getPane().getSelectedItem();
        return selectedItem;
    }

    public boolean selectShortcut(SideBarItem shortcut)
    {
        // Also switches to the page that holds the shortcut.
        return trySelectShortcut(shortcut, true);
    }

    public boolean trySelectShortcut(SideBarItem shortcut, boolean selectPage)
    {
        boolean selected = false;
        boolean skip = SideBarPage.SKIP_FLAG;
        if (fModel.getSize() > 0)
        {
            SideBarPage selectedPage = getSelectedPage();
            int i = 0;
            // A page matches when the shortcut's key is the same object as a model item; if none
            // matches, selectedPage stays the current page and the item is tried there.
            while (i < fModel.getSize() && shortcut != null)
            {
                SideBarItem key = fModel.getItem(i);
                if (shortcut.getKey() == key)
                {
                    selectedPage = getPage(key);
                    if (!skip) break;
                }
                i++;
                if (skip) break;
            }
            // Switches pages only when the page differs and selectPage is true.
            if (getSelectedPage() != selectedPage && selectPage) selectPage(selectedPage);
            
            if (selectedPage != null)
            {
                // Assumes the page is a ShortcutsSideBarPage; the result is whatever the pane's
                // selectItem reports.
                selected = ((ShortcutsSideBarPage) selectedPage).getPane().selectItem(shortcut);
            } 
        }
        return selected;
    }

    private static final String[] nameKeys;

    static 
    {
        String as[] = new String[2];
        // Sets TITLE for getTitle; nameKeys[0] is returned by getName and nameKeys[1] is the
        // constraint used by attach.
        TITLE = decode("\0060>k96-%j");
        as[0] = decode("\0060>k96-%j\036<<4[,'");
        as[1] = decode("\002=\"m");
        nameKeys = as;
    }

    // Reverses the XOR obfuscation of the string constants
    private static String decode(String encoded)
    {
        // Each char is XORed with one of five keys picked by its index modulo 5, so running it
        // twice restores the input; the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 85;
                break;
            case 1:
                key = 88;
                break;
            case 2:
                key = 81;
                break;
            case 3:
                key = 25;
                break;
            default:
                key = 77;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
