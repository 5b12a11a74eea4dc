package dev.kit.appshell;

import dev.kit.appshell.actions.ActionGroup;

import java.util.List;

/**
 * A collection of screens with listeners for changes. getScreen(Object) finds a screen by key,
 * while getScreen(int) takes a zero-based position. A call with an int argument picks the index
 * overload, so a numeric key must be passed as an object to search by key.
 */
public interface ScreenList {

    /**
     * Listens for addition to and removal from the screen list
     *
     * @param listener the listener to add
     */
    void addListener(ScreenListListener listener);

    /**
     * Removes a listener for addition to and removal from the screen list
     *
     * @param listener the listener to remove
     */
    void removeListener(ScreenListListener listener);


    /**
     * Returns the list that contains the screens
     *
     * @return A list of screen objects
     */
    List getScreens();



    /**
     * Finds a screen matching the given key
     *
     * @param type Identifies which screen to return
     * @return The screen
     */
    AppScreen getScreen(Object type);


    /**
     * Returns a screen with a particular index
     *
     * @param index the index of the screen to return, zero based
     * @return The screen
     */
    AppScreen getScreen(int index);


    /**
     * Adds a screen to the screen list.
     *
     * @param screen the screen to add
     */
    void addScreen(AppScreen screen);


    /**
     * Returns the screen that is active, or currently displays data
     *
     * @return the active screen
     */
    AppScreen getActiveScreen();


    /**
     * Returns actions that should be added to the toolbar for this list.
     *
     * @return The toolbarActions value
     */
    ActionGroup getToolbarActions();


    /**
     * Returns actions that should be added under a menu for this list
     *
     * @return The menuActions value
     */
    ActionGroup getMenuActions();

    /**
     * Removes all screens in the group
     */
    void removeAll();



}
