/*
 * A Swing panel that shows users and groups in one list inside a scroll pane whose viewport
 * caption holds the search text. populateLists sorts both input lists in place with an
 * IdentityComparator and refills the shared model, users first and then groups. selectIdentity and
 * selectIdentities find model entries by comparing getIdentity() values, and isSatisfied acts as a
 * Condition that warns when nothing is selected. Double-clicks on the list reach whichever
 * ActionListener is currently set on the DoubleClickAdapter.
 */
package com.jp.app.protection.mconsole;

import dev.entities.Identifiable;
import dev.entities.collections.IdentityComparator;
import dev.gui.JCDialog;
import dev.gui.CaptionViewport;
import dev.gui.Condition;
import dev.gui.DoubleClickAdapter;
import dev.gui.JListEx;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class LicenseUserListPane extends JPanel implements Condition
{
    JScrollPane fScrollPane = new JScrollPane();
    JListEx lstAllocation = new JListEx(){
		static final long serialVersionUID = -4322528827580793339L;

		// Returning false keeps the list at its preferred height instead of stretching it to the
		// viewport, so the scroll pane scrolls when entries overflow.
		public boolean getScrollableTracksViewportHeight(){
    		return false;
    	}
    };
    DefaultListModel mdlAllocation = new DefaultListModel();

    public DefaultListModel getAllocationModel()
    {
        return mdlAllocation;
    }

    public JList getAllocationList()
    {
        return lstAllocation;
    }

    /**
     * Starts with a null listener, so double-clicks do nothing until setDoubleClickListener
     * supplies one.
     */
    protected DoubleClickAdapter fDblClickMouseAdapter = new DoubleClickAdapter(null);

    public ActionListener getDoubleClickListener()
    {
        return fDblClickMouseAdapter.getListener();
    }

    public void setDoubleClickListener(ActionListener doubleClickListener)
    {
        fDblClickMouseAdapter.setListener(doubleClickListener);
    }

    static final Comparator sortComparator = new IdentityComparator();
	
	static final long serialVersionUID = -7937085976693411358L;
 
    public LicenseUserListPane()
    {
        super(new BorderLayout());

        PaneViewport portViewport = new PaneViewport(this);
        fScrollPane.setViewport(portViewport);
        // The BorderLayout constraint comes from the static strings table filled in the static
        // block below.
        add(fScrollPane, strings[1]);
        
        lstAllocation.addMouseListener(fDblClickMouseAdapter);
        // A non-null tooltip text registers the list with Swing's ToolTipManager, which lets the
        // per-cell tooltips appear.
        lstAllocation.setToolTipText("");
        lstAllocation.setCellToolTips(true);
        lstAllocation.setCellRenderer(new UserCellRenderer(this));
        lstAllocation.setModel(mdlAllocation);
        
        // This must follow setViewport above, otherwise the list would go into the scroll pane's
        // original viewport and not the captioned one.
        fScrollPane.getViewport().add(lstAllocation);
    }
  
    public String getSearchText()
    {
        // The cast holds only because the constructor installs a PaneViewport, which this code
        // treats as a CaptionViewport.
        return ((CaptionViewport)fScrollPane.getViewport()).getCaption();
    }

    public void setSearchText(String searchText)
    {
        ((CaptionViewport)fScrollPane.getViewport()).setCaption(searchText);
    }

    public void populateLists(List userIdentities, List groupIdentities)
    {
        // Both lists are sorted in place, so the caller's lists are reordered.
        Collections.sort(groupIdentities, sortComparator);            
        Collections.sort(userIdentities, sortComparator);
        
        mdlAllocation.clear();
        // Each element is appended at the current size, so users stay in sorted order ahead of all
        // groups.
        for( Iterator itGroups = userIdentities.iterator(); itGroups.hasNext(); )
        {
            Object userIdentity = itGroups.next();
            mdlAllocation.add(mdlAllocation.size(), userIdentity);
        }
        
        for( Iterator itUsers = groupIdentities.iterator(); itUsers.hasNext(); )
        {
            Object groupIdentity = itUsers.next();
            mdlAllocation.add(mdlAllocation.size(), groupIdentity);
        }
    }
    
    public void selectIdentity(Object identityToSelect)
    {
        // Compares each entry's getIdentity() with the argument itself, which must be a raw
        // identity value. Only the first match is selected, and with no match the selection is
        // left unchanged.
        for (int i = 0, n = mdlAllocation.size(); i < n; i++)
        {
            Identifiable identity = (Identifiable)mdlAllocation.get(i);
            if (identity.getIdentity().equals(identityToSelect))
            {
                lstAllocation.setSelectedIndex(i);
                break;
            }
        }
    }

	public boolean isSatisfied()
	{
		if (lstAllocation.getSelectedIndex() == -1)
		{
			JCDialog.warning(this, strings[0]);
            return false;
		}

		return true;
	}

	public Object[] getSelectedValues()
	{
		return lstAllocation.getSelectedValues();
	}

	public Object getSelectedValue()
	{
		return lstAllocation.getSelectedValue();
	}

	public void selectIdentities(Object[] identities)
	{
		lstAllocation.clearSelection();
        // Unlike selectIdentity, the arguments here are Identifiable objects whose getIdentity()
        // values are compared. Every matching row is added to the selection, at a cost of model
        // size times array length.
        for (int i = 0, n = mdlAllocation.size(); i < n; i++)
        {
            Object modelElement = ((Identifiable)mdlAllocation.get(i)).getIdentity();
            for (int e = 0; e < identities.length; e++)
            {
                if (modelElement.equals(((Identifiable)identities[e]).getIdentity()))
                {
                    lstAllocation.addSelectionInterval(i, i);
                }
            }
        }
        // If nothing matched, the first row is selected. On an empty model Swing ignores index 0,
        // so no row is selected.
        if (lstAllocation.getSelectedIndex() == -1)
        {
            lstAllocation.setSelectedIndex(0);
        }
	}

    /**
     * Index 0 holds the warning shown by isSatisfied, and index 1 holds the layout constraint used
     * in the constructor.
     */
    private static String[] strings;

    static {
                String[] strings = new String[2];

                strings[0] = decode("\036ZE\024\0239\037HQ\005>Z[Q\037?\037HQ\027?P\\\001");
                strings[1] = decode("\016ZG\005\025?");

                // The field is assigned only after both entries are filled.
                LicenseUserListPane.strings = strings;
            }

    // Reverses the XOR masking applied to the string constants
    private static String decode(String encoded)
    {
        // The key is chosen by position modulo 5. For example, the character at index 7 uses 7 % 5
        // = 2, which gives key 41.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 113;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
