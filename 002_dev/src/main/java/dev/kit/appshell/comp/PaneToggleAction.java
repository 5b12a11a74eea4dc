/*
 * Wraps a collapsible pane in an action that toggles it when performed and is enabled only while
 * the pane reports it can toggle; the shared label, used as name and description, is unmasked once
 * in a static initializer.
 */
package dev.kit.appshell.comp;

import dev.kit.appshell.actions.UpdatableBasicAction;

/**
 * Action that toggles a CollapsiblePane.
 */
public class PaneToggleAction
  extends UpdatableBasicAction
{

  final CollapsiblePane pane;

  public PaneToggleAction(CollapsiblePane pane)
  {
    this.pane = pane;
    setIcon(PaneResources.TOGGLE_ICON);
    // The label is already set here, since the static block runs at class load, before any
    // constructor.
    setActionName(label);
    setDescription(label);
  }

  @Override
  public void performAction(Object source, String command)
  {
    pane.toggle();
  }


  public void updateState(Object source)
  {
    setEnabled(pane.canToggle());
  }


  private static final String label;

  // text XOR-masked and unmasked at class load
  static
  {
    char[] chars = "%\000AEU\026\034H\011[\024OHQD\007\001I".toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int mask;
      // The mask repeats every five characters, e.g. index 7 uses case 7 % 5 = 2, mask 45.
      switch (i % 5)
      {
        case 0:
          mask = 102;
          break;
        case 1:
          mask = 111;
          break;
        case 2:
          mask = 45;
          break;
        case 3:
          mask = 41;
          break;
        default:
          mask = 52;
          break;
      }
      chars[i] = (char)(chars[i] ^ mask);
    }
    label = new String(chars).intern();
  }
}
