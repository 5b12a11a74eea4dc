package dev.kit.appshell.comp.toolbar;

import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.ActionsListener;

import java.util.Collection;

import javax.swing.Action;

/**
 * Keeps nested action groups subscribed to the toolbar's listener and rebuilds the toolbar
 * when actions are added or removed
 */
class ActionToolbarGroupListener implements ActionsListener
{

  /** Reference to ActionToolbar holding this group */
  final ActionToolbar fToolbar;

  /** Creates the listener for the given toolbar */
  ActionToolbarGroupListener(ActionToolbar owner)
  {
    fToolbar = owner;
  }
  
  /**
   * Subscribes an added ActionGroup and rebuilds the toolbar.
   */
  public void actionAdded(Action action, Object constraint)
  {
    if(action instanceof ActionGroup)
    {
      ((ActionGroup)action).addListener(fToolbar.fActionGroupListener);
    }
    fToolbar.scheduleBuild();
  }

  /**
   * Unsubscribes a removed ActionGroup and rebuilds the toolbar.
   */
  public void actionRemoved(Action action, Object constraint)
  {   
    if(action instanceof ActionGroup)
    {
      ((ActionGroup)action).removeListener(fToolbar.fActionGroupListener);
    }
    fToolbar.scheduleBuild();
  }

  /**
   * Subscribes all added ActionGroups and rebuilds the toolbar.
   */
  public void actionsAdded(Collection actions, Object constraint)
  {
    for (Object obj : actions) {
      if(obj instanceof ActionGroup)
      {
        ((ActionGroup)obj).addListener(fToolbar.fActionGroupListener);
      }
    }
    fToolbar.scheduleBuild();
  }

  /**
   * Unsubscribes all removed ActionGroups and rebuilds the toolbar.
   */
  public void actionsRemoved(Collection actions, Object constraint)
  {
    for (Object obj : actions) {
      if(obj instanceof ActionGroup)
      {
        ((ActionGroup)obj).removeListener(fToolbar.fActionGroupListener);
      }
    }
      fToolbar.scheduleBuild();
  }

}
