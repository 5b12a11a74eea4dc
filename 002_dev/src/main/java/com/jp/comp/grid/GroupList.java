/*
 * List whose indexOf calls each stored element's equals rather than the argument's, so lookups
 * follow the stored elements' own equality rules.
 */
package com.jp.comp.grid;

import java.util.ArrayList;

class GroupList extends ArrayList {
  private final GroupModel owner;
  
  GroupList(GroupModel owner) {
    this.owner = owner;
    }
  public int indexOf(Object element) {
    for (int i = 0; i < this.size(); i++)
      if (this.get(i).equals(element))
        return i;
    
    return -1;
    }
  }
