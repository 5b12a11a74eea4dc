/*
 * Toolbar state action that reads and sets the owning GridViewPane's toggle selection and shows
 * the filter icons. It is enabled only while the pane has a current view. Its label, description
 * and one property key come from a static table that is filled once, when the class loads.
 */
package com.jp.comp.grid;

import dev.kit.appshell.actions.StateAction;

class FilterToggleAction extends StateAction {
  private final GridViewPane owner;
  static final long serialVersionUID = -504860271461430980L;
  
  /**
   * Holds three entries: index 2 is the label, index 1 the description, and index 0 a property key
   * that the constructor sets to TRUE.
   */
  private static final String[] strings;
  
  // the key strings are stored XOR-encoded and decoded once here
  static {
    String[] cry = new String[3];
    char[] cla = "".toCharArray();
    for (int i = 0, j = cla.length; j > i; i++) cla[i] ^= i % 5 == 1 ? 63 : i % 5 == 2 ? 73 : i % 5 == 3 ? 51 : i % 5 == 4 ? 17 : 51;
    cry[0] = new String(cla).intern();
    cla = "rO9_xVLiGyV\037/Z}GZ;@1\\YiGyV\037.AxW\037?ZtDL".toCharArray();
    for (int i = 0, j = cla.length; j > i; i++) cla[i] ^= i % 5 == 1 ? 63 : i % 5 == 2 ? 73 : i % 5 == 3 ? 51 : i % 5 == 4 ? 17 : 51;
    cry[1] = new String(cla).intern();
    cla = "rO9_h\023i Vf\023y _eVM:".toCharArray();
    for (int i = 0, j = cla.length; j > i; i++) cla[i] ^= i % 5 == 1 ? 63 : i % 5 == 2 ? 73 : i % 5 == 3 ? 51 : i % 5 == 4 ? 17 : 51;
    cry[2] = new String(cla).intern();
    strings = cry;
    }
  
  FilterToggleAction(GridViewPane owner) {
    this.owner = owner;
    this.setLabel(strings[2]);
    this.setDescription(strings[1]);
    this.putValue(strings[0], Boolean.TRUE);
    setIcon(FilterIcon.icon);
    setSelectedIcon(FilterIcon.selectedIcon);
    }
  /**
   * The selection state lives in the owner, not in the action; the event argument is not used.
   */
  public boolean isSelected(Object event) {
    return this.owner.isToggleSelected();
    }
  public void setSelected(Object event, boolean selected) {
    this.owner.setToggleSelected(selected);
    }
  /**
   * Runs the inherited update first, then derives the enabled state from whether the pane has a
   * current view.
   */
  public void update(Object event) {
    super.update(event);
    this.setEnabled(this.owner.getCurrentView() != null);
    }
  }
