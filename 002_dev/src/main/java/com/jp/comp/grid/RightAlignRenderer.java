/*
 * Base renderer that right-aligns its content and reports RIGHT as its alignment.
 */
package com.jp.comp.grid;

import javax.swing.SwingConstants;

public class RightAlignRenderer extends BaseCellRenderer {
  public int getAlignment() {
    return SwingConstants.RIGHT;
    }
  public RightAlignRenderer() {
    super();
    setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }
