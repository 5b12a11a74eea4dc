/*
 * List of ValueProvider entries whose indexOf matches by provider name.
 */
package com.jp.comp.grid;

import java.util.ArrayList;

class ColumnNameList extends ArrayList {
  private final JGrid grid;
  
  ColumnNameList(JGrid grid) {
    this.grid = grid;
    }
  /**
   * Returns the first position whose stored provider has the same name as the argument, which may
   * be a provider or a plain string; any other argument type gives -1.
   */
  public int indexOf(Object element) {
    for (int i = 0; i < this.size(); i++)
      if (element instanceof ValueProvider &&
            ((ValueProvider) this.get(i)).getName().equals(((ValueProvider) element).getName()) ||
          element instanceof String && ((ValueProvider) this.get(i)).getName().equals(element))
        return i;
    
    return -1;
    }
  }
