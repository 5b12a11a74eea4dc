/*
 * Registry list of CellDefinitions whose indexOf matches a definition by equals, a Class by
 * acceptsType, or a String by name.
 */
package com.jp.comp.grid;

import java.util.ArrayList;

class RendererList extends ArrayList {
  private final AbstractGridRenderer owner;
  
  RendererList(AbstractGridRenderer owner) {
    this.owner = owner;
    }
  /**
   * The first match wins, so for a Class lookup the list order decides which definition is chosen
   * when several accept the type.
   */
  public int indexOf(Object element) {
    for (int i = 0; i < this.size(); i++)
      if ((element instanceof CellDefinition && this.get(i).equals(element)) ||
          (element instanceof Class && ((CellDefinition) this.get(i)).acceptsType((Class) element)) ||
          (element instanceof String && ((CellDefinition) this.get(i)).getName().equals(
              (String) element)))
        return i;
    
    return -1;
    }
  }
