/*
 * Text pane used as a filter value editor; its identity is its trimmed text.
 */
package com.jp.comp.grid;

import com.jp.comp.grid.filter.FilterValueEditor;

import dev.gui.HintEditorPane;

class FilterTextEditor extends HintEditorPane implements FilterValueEditor {
  
  private final FilterPanel owner;
  
  FilterTextEditor(FilterPanel owner) {
    super();
    this.owner = owner;
    }
  public String getText() {
    // Blank or whitespace-only text reads as null, so "  " and "" both give no value; otherwise
    // leading and trailing spaces are dropped.
    return super.getText().trim().length() == 0 ? null : super.getText().trim();
    }
  public Object getIdentity() {
    return this.getText();
    }
  public void setIdentity(Object value) {
    super.setText((String) value);
    // Moves the caret to the start so that a long value shows its beginning.
    super.setCaretPosition(0);
    }
  }
