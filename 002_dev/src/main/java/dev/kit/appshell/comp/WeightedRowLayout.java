package dev.kit.appshell.comp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * A layout manager that fills up the entire row of space, proportionally
 * assigning fill weights to the components.
 *
 */
class WeightedRowLayout
  implements java.awt.LayoutManager2
{

  protected int rowHeight = 18;
  protected java.util.HashMap constraints = new java.util.HashMap();
  protected int gap = 4;

  private static final String message;

  // message text, XOR-masked and unmasked at class load
  static
  {
    char[] chars = "\020F&G/\023I3Qz+`#P{\177K%P|+Z+Wa+[j_}:\010+]l:X>[k".toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int mask;
      switch (i % 5)
      {
        case 0:
          mask = 95;
          break;
        case 1:
          mask = 40;
          break;
        case 2:
          mask = 74;
          break;
        case 3:
          mask = 62;
          break;
        default:
          mask = 15;
          break;
      }
      chars[i] = (char)(chars[i] ^ mask);
    }
    message = new String(chars).intern();
  }


// ACCESSOR/MUTATORS


  /**
   * Returns the height to be allocated for every row, and always 
   * returns this value for the preferred and minimum height
   */
  public int getRowHeight()
  {
    return rowHeight;
  }


  /**
   * Sets the height to be allocated for every row, and always 
   * returns this value for the preferred and minimum height
   * @param rowHeight the new row height
   */
  public void setRowHeight(int rowHeight)
  {
    this.rowHeight = rowHeight;
  }


// COMPONENT MANAGEMENT


  /**
   * Only LayoutHint constraints are accepted
   */
  public void addLayoutComponent(Component comp, Object constraint)
  {
    if ( !(constraint instanceof LayoutHint))
      throw new IllegalArgumentException(message);
    else
      constraints.put(comp, constraint);
  }

  
  public Dimension maximumLayoutSize(Container target)
  {
    return this.preferredLayoutSize(target);
  }

   
  public float getLayoutAlignmentX(Container target)
  {
    return 0.0F;
  }


  public float getLayoutAlignmentY(Container target)
  {
    return 1.0F;
  }


  public void invalidateLayout(Container target)
  {
    // no caching -- no op
  }


  /**
   * Not tracking names
   */
  public void addLayoutComponent(String name, Component comp)
  {
    addLayoutComponent(comp, null);
  }


  /**
   * Removes the constraint of the specified component
   */
  public void removeLayoutComponent(Component comp)
  {
    constraints.remove(comp);
  }


  /**
   * Returns the preferred dimensions for this layout, 
   * given the components in the specified target container.
   */
  public Dimension preferredLayoutSize(Container container)
  {
    return new Dimension(container.getWidth(), rowHeight);
  }


  /**
   * Returns the minimum dimensions needed to layout the components 
   * contained in the specified target container.
   */
  public Dimension minimumLayoutSize(Container container)
  {
    return this.preferredLayoutSize(container);
  }


// ACCESS/MUTATORS


  public int getGap()
  {
    return gap;
  }


  public void setGap(int gap)
  {
    this.gap = gap;
  }


  /**
   * Lays out the container in the specified panel.
   * @param container the component which needs to be laid out 
   */
  public void layoutContainer(Container container)
  {
    boolean includeInvisible = CollapsiblePane.includeInvisible;
    Insets insets = container.getInsets();

    int usedWidth = 0;
    float totalWeight = 0;
    int weightedLeft = 0;
    int allWeights = 0;
    int allPxs = 0;
    // first pass, calc the px,weight info
    for (int i = 0; i < container.getComponentCount(); i++)
    {
      Component component = container.getComponent(i);
      if ( (!component.isVisible()) && (!includeInvisible))
        continue;

      LayoutHint hint = (LayoutHint)constraints.get(component);
      switch (hint == null ? 1 : hint.getKind())
      {
        case 1:
          // preferred width
          allPxs += component.getPreferredSize().width;
          break;

        case 2:
          // fixed width
          allPxs += hint.getCount();
          break;
            
        case 3:
          ++allWeights;
          // count up weight
          totalWeight += hint.getWeight();
          break;
          
        default:
      }
    }

    // second pass, set the bounds
    int width = container.getWidth() - insets.left - insets.right - (gap * (container.getComponentCount() + 1));
    int height = container.getHeight() - insets.top - insets.bottom;
    // width left over for the weighted components
    int weightedWidth = width - allPxs;
    int x = insets.left + gap;
    int y = insets.top;

    for (int i = 0; i < container.getComponentCount(); i++)
    {
      Component component = container.getComponent(i);
      if ( (!component.isVisible()) && (!includeInvisible))
        continue;
      
      LayoutHint hint = (LayoutHint)constraints.get(component);
      int kind = hint == null ? 1 : hint.getKind();
      Dimension dim = component.getPreferredSize();
      switch (kind)
      {
        case 3:
          ++weightedLeft;
          int compw = 0;
          if (weightedLeft == allWeights)
            // last component gets remaining pixels to avoid rounding loss
            compw = weightedWidth - usedWidth;
          else
            // share of the weighted width by this component's weight
            compw = (int)(weightedWidth / totalWeight * hint.getWeight());

          usedWidth += compw;
          component.setBounds(x, y, compw, height);
          break;
          
        case 2:
          component.setBounds(x, y, hint.getCount(), height);
          break;
            
        case 1:
          component.setBounds(x, y, dim.width, height);
          break;
          
        default:
      }

      // advance past the component and the gap
      x += component.getWidth() + gap;

    }
  }

}
