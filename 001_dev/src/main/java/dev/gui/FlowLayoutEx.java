/*
 * Flow layout with two orientations. Horizontal mode wraps visible components into rows at their
 * preferred sizes. Vertical mode stacks them into columns that wrap to the right when the height
 * runs out. Each mode first measures a line, then passes its index range and leftover space to a
 * move method that sets locations by alignment. For vertical mode, sizing reports a single column;
 * for horizontal mode it reports FlowLayout's size, or, with fCountContainerWidth, the current
 * width and the height of the wrapped rows.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * FlowLayout, который может раскладывать компоненты и по вертикали
 */
public class FlowLayoutEx extends FlowLayout {

    public FlowLayoutEx()
    {
        super();
    }

    public FlowLayoutEx(int align) {
        super(align);
    }

    public FlowLayoutEx(int align, int hgap, int vgap) {
        super(align, hgap, vgap);
    }

    @Override
    public void layoutContainer(Container container) {
        // Runs under the AWT tree lock. Any orientation value other than horizontal lays out
        // vertically.
        synchronized (container.getTreeLock()) {
	    if (getOrientation()==ORIENTATION_HORIZONTAL)
		layoutHorizontally(container);
	    else
        	layoutVertically(container);
	}
    }


    ////Horizontal
    private void layoutHorizontally(Container container)
    {
	Insets insets = container.getInsets();

        int hg = getHgap();
        int vg = getVgap();

	// Row width between the insets, less one horizontal gap on each side; rows start at
	// insets.left plus that gap.
	int maxwidth = container.getWidth() - (insets.left + insets.right + hg*2);

        int nmembers = container.getComponentCount();
        int x = 0, y = insets.top + vg;
	int rowh = 0, start = 0;

	boolean ltr = container.getComponentOrientation().isLeftToRight();

	for (int i = 0 ; i < nmembers ; i++) {
	    Component m = container.getComponent(i);
	    if (m.isVisible()) {
	        Dimension d = m.getPreferredSize();
		m.setSize(d.width, d.height);

		// A row wraps only when it already holds a component, so an over-wide component gets a row
		// of its own. Example: maxwidth 100, gap 5, widths 40, 40, 40. The row reaches 85, and
		// adding 40 gives 125, so the first two are placed with 15 pixels left over and the third
		// starts a new row.
		if ((x != 0) && 
		    ((x + d.width) > maxwidth)) {
		    moveComponentsHorizontally(container, insets.left+hg, y, maxwidth - x, rowh, start, i, ltr);
		    x = d.width;
		    y += vg + rowh;
		    rowh = d.height;
		    start = i;
		} 
		else {
		    if (x>0)
		        x += hg;
		    x += d.width;
		    rowh = Math.max(rowh, d.height);
		}
	    }
	}

	// Places the last row, which the loop never flushes.
	moveComponentsHorizontally(container, insets.left + hg, y, maxwidth - x, rowh, start, nmembers, ltr);

    }

    private void moveComponentsHorizontally(Container target, int x, int y, int width, int height, int rowStart, int rowEnd, boolean ltr) {
        // The leftover width shifts the row start. LEFT and RIGHT are absolute sides, mirrored
        // back by the right-to-left branch below. LEADING keeps the start, and TRAILING adds all
        // the leftover.
        switch (getAlignment()) {
            case LEFT:
    		x += ltr ? 0 : width;
            break;
            case CENTER:
    		x += width / 2;
            break;
            case RIGHT:
    		x += ltr ? width : 0;
            break;
            case LEADING:
            break;
            case TRAILING:
    		x += width;
            break;
        }
	int hg = getHgap();
	for (int i = rowStart ; i < rowEnd ; i++) {
	    Component m = target.getComponent(i);
	    if (m.isVisible()) {
    		int yOffs = 0;
		// TOP and BOTTOM place the component against the row edge; any other value centers it in
		// the row height.
		switch (fVerticalAlign) {
		    case VALIGN_BOTTOM:
			yOffs = y + ((height - m.getHeight()));
		        break;
		    case VALIGN_TOP:
	    		yOffs = y;
		        break;
	            default:
			yOffs = y + ((height - m.getHeight()) / 2);
		}

		if (ltr) {
		    m.setLocation(x, yOffs);
		} 
		else {
		    // Mirrors the running x across the container width, so in right-to-left order the
		    // first component lands at the right.
		    m.setLocation(target.getWidth() - x - m.getWidth(), yOffs);
		}
		x += m.getWidth() + hg;
	    }
	}


    }

    /** if true then all components width in container will be same (of Container width)*/
    protected boolean fRetainComponentsWidth = false;

    /**
     * Read only by layoutVertically, where it stretches every component to the container's inner
     * width.
     */
    public boolean isRetainComponentsWidth() {
        return fRetainComponentsWidth;
    }

    public void setRetainComponentsWidth(boolean aValue) {
        fRetainComponentsWidth = aValue;
    }


    // Vertical

    protected void layoutVertically(Container container) {
        Insets insets = container.getInsets();
	Dimension size = container.getSize();

	int w = container.getWidth() - insets.left - insets.right;
        int vg = getVgap();
	int hg = getHgap();

	int currentH = 0;
	int currentW = 0;
	// Column height between the insets, less one vertical gap at each end; columns start at
	// insets.left plus the horizontal gap.
	int h = size.height - (insets.top + insets.bottom + vg*2);
	int x = insets.left+hg;
	int current = 0;
	int count = container.getComponentCount();

        for (int i = 0; i < count; i++) 
	{
            Component component = container.getComponent(i);
            if (component.isVisible()) 
	    {
        	Dimension prefSize = component.getPreferredSize();
	    	component.setSize(isRetainComponentsWidth()?w:prefSize.width, prefSize.height);

		// A column wraps only when it is non-empty. The flushed column receives its leftover
		// height for vertical alignment, and the next column starts one gap right of that column's
		// widest member.
		if ((currentH != 0) && ((currentH + prefSize.height)> h)) 
		{
		    moveComponentsVertically(container, x, insets.top+vg, currentW, h - currentH, current, i);
		    x += hg+currentW;
		    currentH = prefSize.height;
    	    	    currentW = prefSize.width;
		    current = i;
		}
		else 
		{
		    if (currentH>0)
		        currentH += vg;
		    currentH += prefSize.height;
		    currentW = Math.max(currentW, prefSize.width);
		}
	    }	
        }

	moveComponentsVertically(container, x, insets.top+vg,  currentW, h - currentH, current, count);
	// current stays 0 only when everything fit in one column. In that case LEFT or RIGHT alignment
	// is applied again against the whole container.
	if (current == 0)
	    layoutHorizontally(container, insets.left + getHgap(), currentW);

    }

    /**
     * Changes only x and keeps each y. LEFT moves components to the given x; RIGHT puts each right
     * edge one gap inside the right inset. Other alignments keep the positions set by
     * moveComponentsVertically.
     */
    private void layoutHorizontally(Container container, int x, int width) {
        int count = container.getComponentCount();
        for (int i = 0; i < count; i++) 
	{
            Component component = container.getComponent(i);
	    if (component.isVisible()) 
            {
    		Dimension size = component.getSize();
        	switch (getAlignment()) {
        	    case LEFT:
                        component.setLocation(x, component.getY());
                    break;
        	    case RIGHT:
    			component.setLocation(container.getWidth() - container.getInsets().right - getHgap() - size.width, component.getY());
                    break;
        	    case CENTER:
            	    case LEADING:
            	    case TRAILING:
                    default:
                }
    	    }
        }
    }

    
    /*
    	rowStart -start component index in container
    	rowEnd - end component index in container
    */
    private void moveComponentsVertically(Container container, int x, int y, int width, int height, int rowStart, int rowEnd) 
    {
	// Leftover height shifts the column start: CENTER by half, BOTTOM by all of it. TOP or any
	// unknown value keeps the top.
	switch (fVerticalAlign) 
	{
            case VALIGN_CENTER:
		y += (height / 2);
            break;
            case VALIGN_BOTTOM:
                y += height;
            break;
            case VALIGN_TOP:
            break;
        }

	int vg = getVgap();
	for (int i=rowStart; i<rowEnd; i++) 
	{
	    Component component = container.getComponent(i);
    	    Dimension dimension = component.getSize();
	    if (component.isVisible()) 
	    {
		// Each component is centered in the column width unless the alignment is LEFT or RIGHT.
		// Example: a 50-pixel component in an 80-pixel column starts 15 pixels in.
		int xOffs = x + ((width - dimension.width) / 2);
		if (getAlignment() == LEFT)
		    xOffs = x;
		else if (getAlignment() == RIGHT)
		    xOffs = x + width - dimension.width;
		component.setLocation(xOffs, y);
		y += vg + dimension.height;
	    }
	}
    }

    @Override
    public Dimension minimumLayoutSize(Container container) {
	Dimension result;
	// Vertical mode measures one column of minimum sizes: the widest width, and the heights summed
	// with gaps between them. It then adds the insets and one gap on each side.
	if (getOrientation()!=ORIENTATION_HORIZONTAL) {
    	    int vg = getVgap();
    	    int hg = getHgap();

    	    result = new Dimension(0,0);

    	    Insets insets = container.getInsets();
    	    int count = container.getComponentCount();
    	    for (int j=0; j<count; j++) 
	    {
	        Component component = container.getComponent(j);
    		if (component.isVisible()) 
    		{
        	    Dimension minSize = component.getMinimumSize();
        	    result.width = Math.max(result.width, minSize.width);
    		    if (j>0)
    	    		result.height += vg;
        	    result.height += minSize.height;
    		}
    	    }
    	    result.width += insets.left + insets.right + hg*2;
    	    result.height += insets.top + insets.bottom + vg*2;
	}
	else {
	    result = super.minimumLayoutSize(container);
	}

	return result;
    }

    protected boolean fCountContainerWidth = false;

    public boolean isCountContainerWidth() {
        return fCountContainerWidth;
    }

    public void setCountContainerWidth(boolean aValue) {
        fCountContainerWidth = aValue;
    }

    /**
     * Repeats the row-wrapping walk of layoutHorizontally without placing anything, though it
     * still resizes each visible component to its preferred size. It needs the container to have a
     * width already; at width 0, every component after the first wraps onto its own row. The
     * result is the bottom of the last row plus a gap and the bottom inset.
     */
    protected int preferredLayoutHeight(Container container) {
        Insets insets = container.getInsets();

        int hg = getHgap();
        int vg = getVgap();
        int maxwidth = container.getWidth() - (insets.left + insets.right + hg*2);

        int nmembers = container.getComponentCount();
        int x = 0, y = insets.top + vg;
        int rowh = 0;

        boolean ltr = container.getComponentOrientation().isLeftToRight();

        for (int i = 0 ; i < nmembers ; i++) 
	{
            Component m = container.getComponent(i);
            if (m.isVisible())
	    {
                Dimension d = m.getPreferredSize();
                m.setSize(d.width, d.height);

                if ((x != 0) && ((x + d.width) > maxwidth)) 
		{
                    x = d.width;
                    y += vg + rowh;
                    rowh = d.height;
                }
                else 
		{
                    if (x>0)
                        x += hg;
                    x += d.width;
                    rowh = Math.max(rowh, d.height);
                }
            }
        }
        return y + rowh +vg + insets.bottom;
    }

    @Override
    public Dimension preferredLayoutSize(Container container) {
	Dimension result;
	if (getOrientation()!=ORIENTATION_HORIZONTAL)
	{
    	    int vg = getVgap();
    	    int hg = getHgap();

    	    result = new Dimension(0,0);

    	    Insets insets = container.getInsets();
    	    int i = container.getComponentCount();
    	    for (int j=0; j<i; j++) 
	    {
    		Component component = container.getComponent(j);
    		if (component.isVisible()) {
        	    Dimension prefSize = component.getPreferredSize();
	    	    result.width = Math.max(result.width, prefSize.width);
		    if (j > 0)
			result.height += vg;
	    	    result.height += prefSize.height;
		}
    	    }
    	    result.width += insets.left + insets.right + hg * 2;
    	    result.height += insets.top + insets.bottom + vg * 2;
	}
	else 
	{
	    // With fCountContainerWidth, the width is the container's current width and only the
	    // height comes from the wrapped rows.
	    result = this.isCountContainerWidth() ?
		new Dimension(container.getWidth(), this.preferredLayoutHeight(container)) :
		super.preferredLayoutSize(container);
	}
	return result;
    }

    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    public int getOrientation() {
        return fOrientation;
    }

    /**
     * Does not trigger a layout; the container must be revalidated for the change to show.
     */
    public void setOrientation(int anOrientation) {
        fOrientation = anOrientation;
    }

    int fOrientation = ORIENTATION_HORIZONTAL;


    public static final int VALIGN_TOP = 0;
    public static final int VALIGN_CENTER = 1;
    public static final int VALIGN_BOTTOM = 2;

    int fVerticalAlign = VALIGN_CENTER;
    
    
    public int getVerticalAlign() {
        return fVerticalAlign;
    }

    public void setVerticalAlign(int aVerticalAlign) {
        fVerticalAlign = aVerticalAlign;
    }

}
