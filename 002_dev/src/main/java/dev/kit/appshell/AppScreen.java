package dev.kit.appshell;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.JComponent;

/**
 * A data container in an application.
 */
public interface AppScreen extends AppElement {
    /**
     * Access modes returned by getStatus. A screen belongs to the ScreenList given by
     * getScreenList. importData runs only after canImport has returned true and the user commits
     * the drop. MODE_NONE means neither reading nor writing.
     */
    public final static int MODE_NONE = 0;
    /**
     * Read access only, value 1.
     */
    public final static int MODE_READ = 1;
    /**
     * Write access only, value 2.
     */
    public final static int MODE_WRITE = 2;
    /**
     * Both read and write. The value equals MODE_READ | MODE_WRITE (1 | 2 = 3), so (status &
     * MODE_WRITE) != 0 is true for both MODE_WRITE and MODE_ALL, and (status & MODE_READ) != 0 for
     * both MODE_READ and MODE_ALL.
     */
    public final static int MODE_ALL = 3;

    /**
     * Returns the <code>ScreenList</code> object that contains this screen.
     *
     * @return The screenList value
     */
    ScreenList getScreenList();

    /**
     * Returns the current data access mode for the component.
     *
     * @return The Status value, one of:
     *         <ul>
     *         <li> {@link #MODE_NONE}
     *         <li> {@link #MODE_READ}
     *         <li> {@link #MODE_WRITE}
     *         <li> {@link #MODE_ALL}
     *         </ul>
     */
    int getStatus();

    /**
     * Returns the title of the screen.
     *
     * @return The title value
     */
    String getTitle();


    /**
     * Gets the Name of the screen.
     *
     * @return The name value
     */
    String getName();


    /**
     * Gets the Description of the screen.
     *
     * @return The description value
     */
    String getDescription();


    /**
     * Gets the iconName attribute of the screen.
     *
     * @return The iconName value
     */
    public String getIconName();


    /**
     * Gets the Tooltip of the screen.
     *
     * @return The toolTipText value
     */
    String getTooltip();


    /**
     * Returns an object containing icon resources for the screen.
     *
     * @return The icons value
     */
    IconSet getIcons();

    /**
     * Indicates that the contained component can be closed without closing the frame.
     *
     * @return The closable value
     */
    boolean isClosable();

    /**
     * Indicates that the containing frame can be resized.
     *
     * @return The resizable value
     */
    boolean isResizable();

    /**
     * Reverts the screen to its last saved contents.
     */
    void reload();

    /**
     * Indicates if the contents of the screen have been changed.
     *
     * @return The modified value
     */
    boolean isModified();

    /**
     * Saves the state of the screen
     */
    void save();

    /**
     * Gets the location of the screen's online documentation
     *
     * @return The helpUrl value
     */
    URL getHelpUrl();

    /**
     * Determines the availability of the screen.
     *
     * @return true/false
     */
    boolean isEnabled();


    /**
     * Sets whether or not the screen is enabled.
     *
     * @param isEnabled The new enabled value
     */
    void setEnabled(boolean isEnabled);

    /**
     * Adds a change listener that is notified when the state of the screen changes.
     *
     * @param listener The PropertyChangeListener to add
     */
    void addPropertyChangeListener(PropertyChangeListener listener);


    /**
     * Removes a change listener that is notified when the state of the screen changes.
     *
     * @param listener The PropertyChangeListener to remove
     */
    void removePropertyChangeListener(PropertyChangeListener listener);

    /**
     * Returns <code>true</code> if any elements of  <code>flavors</code> can be dropped into
     * <code>component</code>.
     *
     * @param component the dropTarget component
     * @param flavors   the data formats available
     * @return <code>true</code> if any of the <code>flavors</code> can be dropped into <code>
     *         component</code>; otherwise <code>false</code>.
     */
    boolean canImport(JComponent component,
                      DataFlavor[] flavors);

    /**
     * Called after  <code>canImport</code> has returned <code>true</code> and the drop operation is
     * committed by the user.
     *
     * @param component    the dropTarget component
     * @param transferable the data being transferred
     * @return <code>true</code> if the drop was successful; otherwise <code>false</code>
     */
    boolean importData(JComponent component,
                       Transferable transferable);
}
