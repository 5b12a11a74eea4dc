package dev.kit.appshell.comp;

import dev.gui.actions.BasicAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Layout manager implementation for SmartSplitPane
 */
public class SplitLayout
	implements java.awt.LayoutManager2
{

	/**
	 * Maps Component to orientation/placement constraint
	 */
	protected java.util.HashMap constraints = new java.util.HashMap();

	/**
	 * List of side dividers
	 */
	protected List sideDividers = new ArrayList();

	/**
	 * List of edge dividers
	 */
	protected List edgeDividers = new ArrayList();

	/**
	 * Map of divider rectangles to the components they belong to
	 */
	protected HashMap dividerComponents = new HashMap();

	/**
	 * Inter-component gap
	 */
	protected int gap = 5;

	/**
	 * List of fill components
	 */
	protected List fillComponents = new ArrayList();

	/**
	 * List of side components
	 */
	protected List sideComponents = new ArrayList();

	private static final String[] messages;

	// string table, XOR-masked and unmasked at class load
	static
	{
		String[] encoded = { "\017\013Zu\004-\013\021k\007;\006Tv\0164\021\013;", "\024\012\021k\007;\006Tv\0164\021\021}\004(ERt\006*\012_~\005._\021", "\017\013Zu\004-\013\021k\007;\006Tv\0164\021\021u\0127\000\013;" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
		{
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				int mask;
				switch (i % 5)
				{
				case 0:
					mask = 90;
					break;
				case 1:
					mask = 101;
					break;
				case 2:
					mask = 49;
					break;
				case 3:
					mask = 27;
					break;
				default:
					mask = 107;
					break;
				}
				chars[i] = (char)(chars[i] ^ mask);
			}
			decoded[n] = new String(chars).intern();
		}
		messages = decoded;
	}

	/**
	 * Sets a constraint for the specified component. A String constraint 
	 * is looked up among the named constraints of SmartSplitPane.
	 * <p>
	 * No checks are made on validity of the constraints
	 * 
	 * @param comp       the Component to set a constraint on
	 * @param constraint the constraint to set
	 */
	public void putConstraint(Component comp, Object constraint)
	{
		// First, convert String to int if that's what was sent
		if (constraint instanceof String)
			constraint = SmartSplitPane.NAMED_CONSTRAINTS.get(constraint);

		// Handle defaults of null values and unknown types
		if (constraint == null)
			constraints.put(comp, SmartSplitPane.DEFAULT_CONSTRAINT);
		else
			constraints.put(comp, constraint);
	}

	/**
	 * Adds the specified component with the specified constraints to 
	 * the layout.
	 * <p>
	 * Valid constraints are the named constraint Strings of SmartSplitPane 
	 * or their Integer values.
	 * <p>
	 * No checks are made on validity of Integer constraints
	 * @param comp        the component to be added
	 * @param constraint  the hint describing the constraints for this component
	 * @exception IllegalArgumentException if constraint is an unknown String
	 */
	public void addLayoutComponent(Component comp, Object constraint)
	{
		if (constraint instanceof String)
		{
			addLayoutComponent((String)constraint, comp);
			if (!CollapsiblePane.includeInvisible)
				return;
		}

		// Handle defaults of null values and unknown types
		if (constraint == null)
			constraints.put(comp, SmartSplitPane.DEFAULT_CONSTRAINT);
		else
			constraints.put(comp, constraint);
	}

	public Dimension maximumLayoutSize(Container target)
	{
		return SmartSplitPane.MAXIMUM_SIZE;
	}

	public float getLayoutAlignmentX(Container target)
	{
		return 0.5F;
	}

	public float getLayoutAlignmentY(Container target)
	{
		return 0.5F;
	}

	public List getSideDividers()
	{
		return sideDividers;
	}

	public List getEdgeDividers()
	{
		return edgeDividers;
	}

	public HashMap getDividerComponents()
	{
		return dividerComponents;
	}

	public void invalidateLayout(Container target)
	{
		// no caching, nothing to invalidate
	}


	/**
	 * Have to support this from LayoutManager...
	 * Only known placement names are allowed; null means the default
	 */
	public void addLayoutComponent(String placement, Component comp)
	{
		Object ints = SmartSplitPane.DEFAULT_CONSTRAINT;

		// Only use if non-null and valid
		if (placement != null)
		{
			ints = SmartSplitPane.NAMED_CONSTRAINTS.get(placement);
			// If not found, throws an exception instead of 
			// using defaults
			if (ints == null)
			{
				throw new IllegalArgumentException(messages[2] + placement);
			}
		}

		addLayoutComponent(comp, ints);
	}


	/**
	 * Removes the specified component from the layout.
	 * @param comp  the component to be removed
	 */
	public void removeLayoutComponent(Component comp)
	{
		constraints.remove(comp);
	}

	/**
	 * Returns the preferred dimensions for this layout, given the 
	 * components in the specified target container.
	 * @param target the component which needs to be laid out
	 * @return the preferred dimensions to lay out the components 
	 *		in the specified panel
	 * @see java.awt.Container
	 */
	public Dimension preferredLayoutSize(Container target)
	{
		Insets insets;
		int ncomponents;
		Component component;
		Dimension size;
		Dimension result;
		boolean justSeenOne;
		boolean includeInvisibleComps;
		result = new Dimension(0, 0);
		includeInvisibleComps = CollapsiblePane.includeInvisible;
		synchronized (target.getTreeLock())
		{
			insets = target.getInsets();
			result.width += insets.left + insets.right;
			result.height += insets.top + insets.bottom;
			// Size of the fill area: maximum over the components 
			// in each direction
			Dimension centerSize = new Dimension(0, 0);
			Integer placement;
			justSeenOne = ((SmartSplitPane)target).isGapEnabled();
			ncomponents = target.getComponentCount();
			for (int i = 0; i < ncomponents; i++)
			{
				component = target.getComponent(i);
				if (component.isVisible() || includeInvisibleComps)
				{
					// add incl. size plus gap	
					size = component.getPreferredSize();
					placement = (Integer)constraints.get(component);
					if (placement == null)
					{
						throw new IllegalArgumentException(messages[1] + placement);
					}
					else
					{
						switch (placement.intValue())
						{
						case 0:
							// fill: take the biggest, doesn't matter
							centerSize.width = Math.max(centerSize.width, size.width);
							centerSize.height = Math.max(centerSize.height, size.height);
							break;

						case 1:
						case 3:
							// stacked vertically, gap only when enabled
							if (justSeenOne)
							{
								result.height += gap;
							}

							result.height += size.height;
							// take max width
							centerSize.width = Math.max(centerSize.width, size.width);
							break;

						case 2:
						case 4:
							// stacked vertically, always with a divider
							result.height += gap;
							result.height += size.height;
							// take max width
							centerSize.width = Math.max(centerSize.width, size.width);
							break;

						case 5:
						case 7:
							// side by side, gap only when enabled
							if (justSeenOne)
							{
								result.width += gap;
							}

							result.width += size.width;
							// take max height
							centerSize.height = Math.max(centerSize.height, size.height);
							break;

						case 6:
						case 8:
							// side by side, always with a divider
							result.width += gap;
							result.width += size.width;
							// take max height
							centerSize.height = Math.max(centerSize.height, size.height);
							break;

						default:
							throw new IllegalArgumentException(messages[0] + placement.intValue());
						}
					}
				}
			}

			// Add size of 'center' area for total dims
			result.width += centerSize.width;
			result.height += centerSize.height;
			return result;
		}
	}

	public Dimension minimumLayoutSize(Container target)
	{
		return SmartSplitPane.MINIMUM_SIZE;
	}

	public int getGap()
	{
		return gap;
	}

	public void setGap(int gap)
	{
		this.gap = gap;
	}

	public List getFillComponents()
	{
		return fillComponents;
	}

	/**
	 * Lays out the container in the specified panel.
	 * @param target the component which needs to be laid out
	 * @see java.awt.Container
	 */
	public void layoutContainer(Container target)
	{
		Insets insets;
		int ncomponents;
		Component component;
		Component comp;
		Dimension size;
		boolean justSeenOne;
		boolean includeInvisibleComps;
		Integer placement;
		includeInvisibleComps = CollapsiblePane.includeInvisible;
		// clear cached values
		edgeDividers.clear();
		sideDividers.clear();
		dividerComponents.clear();
		fillComponents.clear();
		sideComponents.clear();
		synchronized (target.getTreeLock())
		{
			insets = target.getInsets();
			// workspace
			int w;
			int h;
			int lobound;
			int hibound;
			int fillx;
			int rightBound;
			int fillw;
			int fillh;
			w = target.getWidth() - insets.left - insets.right;
			h = target.getHeight() - insets.top - insets.bottom;
			fillw = w;
			fillh = h;
			lobound = insets.top;
			hibound = target.getHeight() - insets.bottom;
			fillx = insets.left;
			rightBound = target.getWidth() - insets.right;
			justSeenOne = ((SmartSplitPane)target).isGapEnabled();
			ncomponents = target.getComponentCount();
			for (int i = 0; i < ncomponents; i++)
			{
				component = target.getComponent(i);
				if (component.isVisible() || includeInvisibleComps)
				{
					placement = (Integer)constraints.get(component);
					if (placement == null)
					{
						throw new IllegalArgumentException(messages[1] + placement);
					}
					else
					{
						switch (placement.intValue())
						{
						case 0:
							// fill components get the remaining area at the end
							fillComponents.add(component);
							break;

						case 1:
						case 2:
							// top: full width, to ensure no scrolling
							component.setSize(w, 0);
							size = component.getPreferredSize();
							// set size into box
							component.setBounds(insets.left, lobound, w, size.height);
							lobound += size.height;
							fillh -= size.height;
							if (placement.intValue() == 2)
							{
								// divider below the component
								Rectangle boundsRect = new Rectangle(0, lobound, w, gap);
								dividerComponents.put(boundsRect, component);
								edgeDividers.add(boundsRect);
								lobound += gap;
								fillh -= gap;
							}
							else if (justSeenOne)
							{
								// room for gap
								lobound += gap;
								fillh -= gap;
							}

							break;

						case 3:
						case 4:
							// bottom: track from bottom up, full width
							component.setSize(w, 0);
							size = component.getPreferredSize();
							// set size into box
							component.setBounds(insets.left, hibound - size.height, w, size.height);
							hibound -= size.height;
							// we're out of workable area, getting smaller
							fillh -= size.height;
							if (placement.intValue() == 4)
							{
								// divider above the component
								hibound -= gap;
								fillh -= gap;
								// track the divider area
								Rectangle boundsRect = new Rectangle(0, hibound, w, gap);
								dividerComponents.put(boundsRect, component);
								edgeDividers.add(boundsRect);
							}
							else if (justSeenOne)
							{
								// room for gap
								hibound -= gap;
								fillh -= gap;
							}

							break;

						case 5:
						case 6:
							// handle in end pass, after top and bottom are set
							sideComponents.add(component);
							break;

						case 7:
						case 8:
							sideComponents.add(component);
							break;

						default:
							throw new IllegalArgumentException(messages[0] + placement.intValue());
						}
					}
				}
			}

			// Set size/location of side components
			// so bounds are set before assigning fill area
			for (int i = 0, c = sideComponents.size(); i < c; ++i)
			{
				comp = (Component)sideComponents.get(i);
				size = comp.getPreferredSize();
				placement = (Integer)constraints.get(comp);
				switch (placement.intValue())
				{
				case 5:
				case 6:
					// right side, placed from the right edge inwards
					comp.setBounds(rightBound - size.width, lobound, size.width, fillh);
					rightBound -= size.width;
					fillw -= size.width;
					if (placement.intValue() == 6)
					{
						// divider left of the component
						rightBound -= gap;
						fillw -= gap;
						Rectangle boundsRect = new Rectangle(rightBound, lobound, gap, fillh);
						dividerComponents.put(boundsRect, comp);
						sideDividers.add(boundsRect);
					}
					else if (justSeenOne)
					{
						// room for gap
						rightBound -= gap;
						fillw -= gap;
					}

					break;

				case 7:
				case 8:
					// left side, placed from the left edge inwards
					comp.setBounds(fillx, lobound, size.width, fillh);
					fillx += size.width;
					fillw -= size.width;
					if (placement.intValue() == 8)
					{
						// divider right of the component
						Rectangle boundsRect = new Rectangle(fillx, lobound, gap, fillh);
						dividerComponents.put(boundsRect, comp);
						sideDividers.add(boundsRect);
						fillx += gap;
						fillw -= gap;
					}
					else if (justSeenOne)
					{
						// room for gap
						fillx += gap;
						fillw -= gap;
					}

					break;

				default:
				}
			}

			// fill components all get the remaining area
			for (int i = 0, m = fillComponents.size(); i < m; ++i)
			{
				comp = (Component)fillComponents.get(i);
				comp.setBounds(fillx, lobound, fillw, fillh);
			}
		}

		if (BasicAction.mode != 0)
		{
			CollapsiblePane.includeInvisible = !includeInvisibleComps;
		}
	}

	/**
	 * Returns the constraint associated with the specified Component.
	 */
	public Integer getConstraint(Component comp)
	{
		return (Integer)constraints.get(comp);
	}
}
