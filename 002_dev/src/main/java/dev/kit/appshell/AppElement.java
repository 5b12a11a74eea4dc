package dev.kit.appshell;

import java.beans.beancontext.BeanContextProxy;
import java.net.URL;
import java.util.prefs.Preferences;

/**
 * A module that attaches to an application frame. It is also a BeanContextProxy and a
 * ShutdownListener. The shutdown declared here is the same method that ShutdownListener declares,
 * so one implementation serves both. getModuleId is meant to be unique among modules.
 * getServiceOrDefault returns the given default when the service was not installed, while
 * getService has no such fallback. loadFrom reports failure by returning false.
 */
public interface AppElement extends AppObject, BeanContextProxy, ShutdownListener {

    /**
     * Retrieves the identifier used to uniquely identify this module
     *
     * @return The moduleID value
     */
    String getModuleId();

    /**
     * Gets the name attribute of the AppElement object
     *
     * @return The name value
     */
    String getName();

    /**
     * Unloads the module
     */
    void shutdown();

    /**
     * Gets the frame attribute of the AppElement object
     *
     * @return The frame value
     */
    AppFrame getFrame();

    /**
     * Indicates whether or not a component acts upon a frame
     *
     * @param frame the frame to test
     * @return The accepts value
     */
    boolean accepts(AppFrame frame);

    /**
     * Attaches this element to a frame.
     *
     * @param frame The frame that this element attaches to
     */
    void attach(AppFrame frame);

    /**
     * Indicates that the object's components are present and active.
     *
     * @return true if the component is in use
     */
    boolean isActive();

    /**
     * Notifies the component to refresh itself.
     */
    void refresh();

    /**
     * Gets an object that stores user preferences
     *
     * @return The Preferences value
     */
    Preferences getPreferences();

    /**
     * Gets an object that stores system preferences
     *
     * @return The Preferences value
     */
    Preferences getSystemPreferences();

    /**
     * Gets a service provided by the object
     *
     * @param serviceClass the class of service to find
     * @return The Service value
     */
    Object getService(Class serviceClass);

    /**
     * Gets a service provided by the object, or returns a default object if the service was not
     * installed.
     *
     * @param serviceClass the class of service to find
     * @param defaultImpl  the object to return if the service was not installed
     * @return The Service value
     */
    Object getServiceOrDefault(Class serviceClass, Object defaultImpl);

    /**
     * Supplies the object passed as model data.
     *
     * @param object The object to model
     */
    void setModel(Object object);

    /**
     * Resets the component to the content of a file
     *
     * @param file The file to load
     * @return <code>true</code> if the file was loaded successfully
     */
    boolean loadFrom(URL file);

    /**
     * Adds a generic shutdown listener
     *
     * @param listener The ShutdownListener to add
     */
    void addShutdownListener(ShutdownListener listener);

    /**
     * Removes a generic shutdown listener
     *
     * @param listener The ShutdownListener to remove
     */
    void removeShutdownListener(ShutdownListener listener);
}
