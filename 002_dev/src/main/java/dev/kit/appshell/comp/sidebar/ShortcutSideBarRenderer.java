/*
 * Configures one reusable label to draw each shortcut item in a sidebar pane, then returns that
 * same label. For each item, createItemComponent sets the text and icon, then the text placement,
 * color and button-model state, then a target width taken from the owner's parent. The icon comes
 * from one of four fallback chains, depending on big icons and rollover, and is grayed when the
 * item is disabled. The constructor installs a SideBarIcon that later calls cast and change in
 * place, and the owner passed in must be a ShortcutsSideBarPane.
 */
package dev.kit.appshell.comp.sidebar;

import dev.gui.actions.BasicAction;
import dev.gui.GrayIcons;
import dev.gui.ColorUtils;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ShortcutSideBarRenderer extends JLabel implements SideBarComponentFactory
{
    /**
     * Holds the pressed, armed, selected and rollover flags written by createItemComponent for the
     * current item, exposed through getModel since a label has no model of its own.
     */
    protected ButtonModel fModel = new DefaultButtonModel();

    public ButtonModel getModel()
    {
        return fModel;
    }

    public static final int PADDING = 3;
    public static final int MARGIN = 3;
    public static final int LAYOUT_STYLE = 2;
    
    /**
     * Parent width minus the parent's left and right insets, e.g. 200 wide with insets 2 and 2
     * gives 196; it keeps its old value when the owner has no parent.
     */
    protected int fTargetWidth;
    protected boolean fShowHyperlink;
    /**
     * True for divider items, which get no hyperlink color and have all model flags cleared.
     */
    protected boolean fDivider;

    static final ShortcutSideBarLabelUI sharedUI;

    static final long serialVersionUID = -67086534188732018L;

    public ShortcutSideBarRenderer()
    {
        // The SideBarIcon must be set first and kept, because createItemComponent casts getIcon()
        // to SideBarIcon and would throw on any other icon type.
        setIcon(new SideBarIcon());
        updateUI();
    }

    @Override
    public Insets getInsets(Insets insets)
    {
        // Grows the border insets by PADDING on every side, so an empty border yields 3 on each
        // side; the object from super is changed and returned.
        insets = super.getInsets(insets);
        insets.left += PADDING;
        insets.right += PADDING;
        insets.top += PADDING;
        insets.bottom += PADDING;
        return insets;
    }

    @Override
    public void updateUI()
    {
        // Installs a new ShortcutSideBarLabelUI each time the look and feel is refreshed.
        setUI(new ShortcutSideBarLabelUI());
    }

    public int getTargetWidth()
    {
        return fTargetWidth;
    }

    /**
     * The same label is reused for every item, so each property that varies between items is reset
     * on every call; the owner cast fails unless it is a ShortcutsSideBarPane.
     */
    public Component createItemComponent(JComponent owner, SideBarItem item, boolean pressed, boolean selected, boolean striped, boolean rollover)
    {
        boolean skip = SideBarPage.SKIP_FLAG;
        setEnabled(item.isEnabled());
        ShortcutsSideBarPane fPane = ((ShortcutsSideBarPane)owner);
        setText(item.getText());
        fDivider = item.isDivider();

        SideBarIcon icon = (SideBarIcon) getIcon();
        icon.setLarge(fPane.isShowBigIcons());
        // The chosen icon is cast to ImageIcon, so items must supply ImageIcons.
        ImageIcon image = (ImageIcon) selectIcon(owner, item, rollover);
        // A disabled item with an image gets a grayscale copy, and a missing image stays null.
        icon.setImage(isEnabled() || image == null ? image : toGrayIcon(image));
        // A divider shows its icon only when it has an image; other items keep it visible.
        icon.setVisible(fDivider ? (icon.getImage() != null) : true);

        // Positions other than 1 and 2 leave the alignment set for the previous item.
        switch (fPane.getTextPosition())
        {
        case 1: // text beside the icon
            setHorizontalAlignment(SwingConstants.LEFT);
            setVerticalTextPosition(SwingConstants.CENTER);
            setHorizontalTextPosition(SwingConstants.RIGHT);
            break;
        case 2: // text below the icon
            setHorizontalAlignment(SwingConstants.CENTER);
            setVerticalTextPosition(SwingConstants.BOTTOM);
            setHorizontalTextPosition(SwingConstants.CENTER);
            if (skip)
            {
                setHorizontalAlignment(SwingConstants.LEFT);
                setVerticalTextPosition(SwingConstants.CENTER);
                setHorizontalTextPosition(SwingConstants.RIGHT);
            }
            break;
        }

        if (fPane.isShowHyperlink() && !fDivider)
        {
            setForeground((rollover) ? ColorUtils.HYPERLINK_ROLLOVER_COLOR : ColorUtils.HYPERLINK_COLOR);
            if (skip) setForeground(UIManager.getColor(foregroundColorKey));
        } else  setForeground(UIManager.getColor(foregroundColorKey));
        fShowHyperlink = fPane.isShowHyperlink() && !fDivider;

        // Dividers never show as pressed, armed, selected or rolled over, and selection also needs
        // the pane's show-selection setting.
        fModel.setPressed(pressed && !fDivider);
        fModel.setArmed(pressed && !fDivider);
        fModel.setSelected(selected && fPane.isShowSelection() && !fDivider);
        fModel.setRollover(rollover && !fDivider);

        if (owner.getParent() != null)
        {
            Insets insets = owner.getParent().getInsets();
            fTargetWidth = owner.getParent().getWidth() - insets.left - insets.right;
            
            if (skip)
            {
                owner.getWidth();
            }
        } else  owner.getWidth();
        if (BasicAction.toggleCount != 0)
        {
            SideBarPage.SKIP_FLAG = !skip;
        }
        return this;
    }

    protected Icon selectIcon(JComponent owner, SideBarItem item, boolean rollover)
    {
        Icon icon = null;
        ShortcutsSideBarPane pane = (ShortcutsSideBarPane) owner;
        // Big icons use the pressed chain on rollover and the fallback chain otherwise; small
        // icons use the rollover and normal chains.
        if (pane.isShowBigIcons()) icon = (rollover) ? getPressedIcon(owner, item) : getFallbackIcon(owner, item);
        else icon = (rollover) ? getRolloverIcon(owner, item) : getNormalIcon(owner, item);
        return icon;
    }

    protected Icon getRolloverIcon(JComponent owner, SideBarItem item) {
        // A dedicated rollover icon is used as is; otherwise the first non-null of pressed, normal
        // and fallback is passed through GrayIcons.getFiltered, and null is returned if all are
        // missing.
        Icon icon = item.getRolloverIcon();
        if (icon == null) {
            icon = item.getPressedIcon();
            if (icon == null) icon = item.getNormalIcon();
            if (icon == null) icon = item.getFallbackIcon();
            if (icon != null) icon = GrayIcons.getFiltered((ImageIcon) icon);
        }
        return icon;
    }

    protected Icon getFallbackIcon(JComponent owner, SideBarItem item) {
        // Falls back to the normal icon when no fallback icon is set.
        Icon icon = item.getFallbackIcon();
        if (icon == null) icon = item.getNormalIcon();
        return icon;
    }

    protected Icon getPressedIcon(JComponent owner, SideBarItem item) {
        // A dedicated pressed icon is used as is; otherwise fallback or normal is filtered, or
        // null if neither exists.
        Icon icon = item.getPressedIcon();
        if (icon == null) {
            icon = item.getFallbackIcon();
            if (icon == null) icon = item.getNormalIcon();
            if (icon != null) icon = GrayIcons.getFiltered((ImageIcon) icon);
        }
        return icon;
    }

    protected Icon getNormalIcon(JComponent owner, SideBarItem item) {
        // Falls back to the fallback icon when no normal icon is set.
        Icon icon = item.getNormalIcon();
        if (icon == null) icon = item.getFallbackIcon();
        return icon;
    }

    @Override
    public Icon getDisabledIcon()
    {
        // Returns the current icon so JLabel does not derive its own disabled image, since graying
        // is already done in createItemComponent.
        return getIcon();
    }

    public static ImageIcon toGrayIcon(ImageIcon icon)
    {
        // Builds a new gray ImageIcon and leaves the source icon unchanged.
        return new ImageIcon(GrayFilter.createDisabledImage(icon.getImage()));
    }
    private static final String foregroundColorKey;

    static 
    {
        foregroundColorKey = decode("\035Q+\017\000\177V&\030\0116B&\037\0025");
        sharedUI = new ShortcutSideBarLabelUI();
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
                key = 81;
                break;
            case 1:
                key = 48;
                break;
            case 2:
                key = 73;
                break;
            case 3:
                key = 106;
                break;
            default:
                key = 108;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
