/*
 * Shows a wait cursor over a whole component tree while any nested busy request is open. setBusy
 * counts the requests, and only the first start and the last end walk the tree. On the way in,
 * each component's own cursor is saved before the wait cursor is set, and on the way out the saved
 * cursors are restored.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.util.HashMap;

public class WaitCursorManager
{
    protected Container container;
    protected HashMap savedCursors;
    /**
     * The number of open busy requests; going from 0 to 1 applies the wait cursor, and going from
     * 1 to 0 restores the saved cursors.
     */
    protected int busyCount;
    private static final String NOT_BUSY_MESSAGE = decode("");

    // Strings are stored XOR-obfuscated with a repeating five-value key.
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 85;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 66;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public WaitCursorManager(Container container)
    {
        savedCursors = new HashMap();
        busyCount = 0;
        this.container = container;
    }

    public boolean isBusy()
    {
        return busyCount > 0;
    }

    public void setBusy(boolean busy)
    {
        // Ending more requests than were started throws IllegalStateException and leaves the count
        // at 0.
        if (busy)
            busyCount++;
        else if (busyCount == 0)
            throw new IllegalStateException(NOT_BUSY_MESSAGE);
        else
            busyCount--;
        // Two starts followed by two ends touch the tree only on the first start and the last end;
        // the tree lock keeps the hierarchy from changing during the walk.
        if (busyCount == 1 && busy || busyCount == 0 && !busy)
            synchronized (container.getTreeLock())
            {
                applyBusyToTree(container, busy);
            }
        if (!isBusy())
            savedCursors.clear();
    }

    protected void applyBusyToTree(Container c, boolean busy)
    {
        applyBusyCursor(c, busy);
        for (int i = 0; i < c.getComponentCount(); i++)
        {
            Component comp = c.getComponent(i);
            if (comp instanceof Container)
            {
                applyBusyToTree((Container)comp, busy);
            } else
            {
                applyBusyCursor(comp, busy);
            }
        }
    }

    protected void applyBusyCursor(Component comp, boolean busy)
    {
        if (busy)
        {
            // null records that the component had no cursor of its own, so restoring it with
            // setCursor(null) makes it inherit its parent's cursor again; 3 is Cursor.WAIT_CURSOR.
            savedCursors.put(comp, comp.isCursorSet() ? ((Object) (comp.getCursor())) : null);
            comp.setCursor(Cursor.getPredefinedCursor(3));
        } else
        {
            // A component that was not seen when the busy state began gets null here and has its
            // cursor cleared.
            Cursor savedCursor = (Cursor)savedCursors.remove(comp);
            comp.setCursor(savedCursor);
        }
    }
}
