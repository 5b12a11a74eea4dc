package dev.kit.appshell.comp.toolbar;

import dev.gui.ColorUtils;
import dev.gui.FlowLayoutEx;
import dev.kit.appshell.AbstractAppModule;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.ActionsListener;
import dev.kit.appshell.comp.SmartSplitPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Application module hosting one {@link ActionToolbar} for each child {@link ActionGroup} of its root group.
 */
public class ActionToolbarHost extends AbstractAppModule
{
	//--------------------------------------------------------------------------
	// Nested constants
	//--------------------------------------------------------------------------

	//------------------------------------------------------------------------------------------------------
	// INTERNAL LAYOUT
	//------------------------------------------------------------------------------------------------------

	/** Vertical orientation. vertical ordered components */
	public static final int VERTICAL = 1;

	/** Horizontal orientation. horizontal ordered components */
	public static final int HORIZONTAL = 0;

	/** Resizing and layout type */
	protected int fOrientation = HORIZONTAL;

	//------------------------------------------------------------------------------------------------------
	// STYLING, DRAWING
	//------------------------------------------------------------------------------------------------------

	/** Background for the buttons, or null */
	protected Color fButtonsBackground;

  /** Whether bumps are shown. */
  protected boolean fShowBumps = false;


	/** Plain style, painted by the super class */
	public static final int STYLE_NONE = 1;

	/** Default style, painted by the super class */
	public static final int STYLE_DEFAULT = 2;

	/** Gradient background */
	public static final int STYLE_GRADIENT = 3;

	/** Shaded background */
	public static final int STYLE_SHADED = 4;

	/** Lighter shaded background */
	public static final int STYLE_SHADED_LIGHT = 5;

	/** Filled background with a bottom border line. */
	public static final int STYLE_BORDERED = 6;

	/** Actual style for this toolbar. See STYLE constants above */
	protected int fStyle = STYLE_DEFAULT;

	// -----------------------------------------------------------------------------------------------------
	// BUTTON
	// -----------------------------------------------------------------------------------------------------

	/** Fixed height for the buttons, or -1 when not fixed. */
	protected int fFixedButtonHeight = -1;

	/** Style of the buttons. */
	protected int fButtonsStyle = 1;

	// -----------------------------------------------------------------------------------------------------
	// SEPARATOR
	// -----------------------------------------------------------------------------------------------------

	/** Flat separator. */
	public static final int SEPARATOR_FLAT = 1;

	/** Etched separator, drawn with an additional highlight line. */
	public static final int SEPARATOR_ETCHED = 2;

	/** Style of the separators in the hosted toolbars. */
	protected int fSeparatorStyle = SEPARATOR_ETCHED;

	//------------------------------------------------------------------------------------------------------
	// ACTION GROUP DEPENDENCY AND RELATION LOGIC
	//------------------------------------------------------------------------------------------------------

	/** Root ActionGroup whose child groups are shown as toolbars */
	protected ActionGroup fActionGroup;


	/** Listens to property changes of the root group */
	protected PropertyChangeListener fActionPropertyChangeListener = new HostActionPropertyListener(this);


	/** Listens for actions added to or removed from the root group */
	protected ActionsListener fActionGroupListener = new ToolbarActionListener(this);


	/** Prefix of the key identifying this host. */
	public static final String KEY_PREFIX = decode("\030:8\015v7\015#\013u;8>,v*-");

	/**
	 * Component this host is added to.<br/>
	 * When null the host is added to the frame's content pane.
	 */
	protected JComponent fOwner;

	//------------------------------------------------------------------------------------------------------
	// GENERAL APPSHELL
	//------------------------------------------------------------------------------------------------------

	/** Vertical gap in pixels */
	protected int fVerticalGap = 2;

	static final long serialVersionUID = 8284437625567837832L;

	// obfuscation flag: only read; 0 is the normal path
	static int guard;

	/** Constraint used when adding this host to an owner that is not a SmartSplitPane */
	private static final String layoutConstraint = decode("\0276>\020q");

	/** Restores a string kept XOR-encoded in this class. */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int key;
			switch(i % 5)
			{
				case 0:
					key = 89;
					break;
				case 1:
					key = 89;
					break;
				case 2:
					key = 76;
					break;
				case 3:
					key = 100;
					break;
				default:
					key = 25;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	//--------------------------------------------------------------------------
	// Attributes
	//--------------------------------------------------------------------------

	/** No arg constructor */
	public ActionToolbarHost()
	{
		this(-1);
	}

	//--------------------------------------------------------------------------
	//
	// Properties
	//
	//--------------------------------------------------------------------------

	// -----------------------------------------------------------------------------------------------------
	// STYLING
	// -----------------------------------------------------------------------------------------------------

	/**
	 * Gets the orientation of the layout.
	 *
	 * @return int Orientation type. Vertical = 1 | Horizontal = 0
	 */
	public int getOrientation()
	{
		return fOrientation;
	}

	/**
	 * Sets new internal layout orientation.
	 *
	 * @param orientation Vertical = 1 | Horizontal = 0
	 */
	public void setOrientation(int orientation)
	{
		if(fOrientation != orientation)
 		{
 			fOrientation = orientation;
 			((ActionToolbarHostLayout)getLayout()).setOrientation(fOrientation);
 			revalidate();
 			repaint();
		}
	}

	/**
	 * Background for the buttons.
	 *
	 * @return Color Background, or null
	 */
	public Color getButtonsBackground() {
	  return fButtonsBackground;
	}

	/**
	 * Sets the alignment of the layout.
	 *
	 * @param aAlignment Alignment type
	 */
	public void setButtonsAlignment(int aAlignment)
	{
	  FlowLayout flow = (FlowLayout) this.getLayout();
    flow.setAlignment(aAlignment);
  }

	/**
	 * Layout alignment property.
	 *
	 * @return int Alignment type
	 */
  public int getButtonsAlignment()
  {
    FlowLayout flow = (FlowLayout) this.getLayout();
    return flow.getAlignment();
  }

	//------------------------------------------------------------------------------------------------------
	// LAYOUT PROPERTIES
	//------------------------------------------------------------------------------------------------------

	/**
	 * Creates a host without an action group.
	 *
	 * @param buttonHeight Fixed button height, or -1
	 */
	public ActionToolbarHost(int buttonHeight)
	{
		this(buttonHeight, null);
	}

	/**
	 * Creates a host without an action group.
	 *
	 * @param buttonHeight Fixed button height, or -1
	 * @param bacgrch Background for the buttons
	 */
	public ActionToolbarHost(int buttonHeight, Color bacgrch)
	{
		this(null, buttonHeight, bacgrch);
	}

	/**
	 * Creates a host for the given root group.
	 *
	 * @param action Root action group
	 * @param buttonWidth Fixed button height, or -1
	 */
	public ActionToolbarHost(ActionGroup action, int buttonWidth)
	{
		this(action, buttonWidth, null);
	}

	/**
	 * Creates a host for the given root group.
	 *
	 * @param action Root action group
	 * @param buttonHeight Fixed button height, or -1
	 * @param bacgrch Background for the buttons
	 */
	public ActionToolbarHost(ActionGroup action, int buttonHeight, Color bacgrch)
	{
		fFixedButtonHeight = buttonHeight;
		setLayout(new ActionToolbarHostLayout());
		setOpaque(false);

		fButtonsBackground = bacgrch;
		setActionGroup(action);
	}

	/**
	 * Creates a host for the given root group.
	 *
	 * @param action Root action group
	 */
	public ActionToolbarHost(ActionGroup action)
	{
		this(action, -1);
	}


  //------------------------------------------------------------------------------------------------------
  // DRAWING AND UI STYLE
  //------------------------------------------------------------------------------------------------------

  /**
   * Whether bumps are shown.
   *
   * @return boolean
   */
  public boolean isShowBumps() {
    return this.fShowBumps;
  }

  /**
   * Sets whether bumps are shown.
   *
   * @param aShowBumps
   */
  public void setShowBumps(boolean aShowBumps) {
    if (this.fShowBumps != aShowBumps)
    {
      this.fShowBumps = aShowBumps;
      this.revalidate();
      this.repaint();
    }

  }

  /**
	 * Paints the background according to the style.
	 */
	@Override
	protected void paintComponent(Graphics g)
	{

		Rectangle area = getBounds();
		area.y = 0;area.x = 0;
		Graphics2D g2 = (Graphics2D)g;

		if(getStyle() == STYLE_GRADIENT)
		{
			g2.setPaint(ColorUtils.createBackgroundPaint(getBackground(), getSize()));
			g2.fill(area);
			return;
		}

		if(getStyle() == STYLE_SHADED)
		{
			ColorUtils.fillShaded(g2, ColorUtils.shade(getBackground(), 0.9D), area, 0);
			return;
		}

		if(getStyle() == STYLE_SHADED_LIGHT)
		{
			ColorUtils.fillGradient(g2, ColorUtils.shade(getBackground(), 0.85D), getBackground(), area, 0);
			return;
		}

		if(getStyle() == STYLE_BORDERED)
		{
			Paint prev = g2.getPaint();
			g2.setPaint(ColorUtils.PANEL_FILL);
			g2.fillRect(1, 0, area.width - 2, area.height -1);

			g2.setColor(ColorUtils.PANEL_BORDER);
			g2.drawLine(1, area.height - 1, area.width - 2, area.height - 1);
			g2.setPaint(prev);
			return;
		}
		super.paintComponent(g);

	}

	/**
	 * Returns style for this component.
	 *
	 * @return Actual style for this toolbar. See STYLE constants above
	 */
	public int getStyle()
	{
		return fStyle;
	}

	/**
	 * Sets new style for this component initiating full revalidation and repaint.
	 *
	 * @param style Style to set.  Actual style for this toolbar. See STYLE constants above
	 */
	public void setStyle(int style)
	{
		if(fStyle != style)
		{
			fStyle = style;
			revalidate();
			repaint();
		}
	}

	/**
	 * Returns fixed button height in pixels.<br/>
	 * Can be -1 when the height is not fixed
	 *
	 * @return int Fixed pixel size. Can be -1
	 */
	public int getFixedButtonHeight()
	{
		return fFixedButtonHeight;
	}

	// -----------------------------------------------------------------------------------------------------
	// BUTTON DRAWING
	// -----------------------------------------------------------------------------------------------------

	/**
	 * Returns the style of the buttons.
	 *
	 * @return int Buttons style
	 */
	public int getButtonsStyle()
	{
		return fButtonsStyle;
	}

	/**
	 * Sets the style of the buttons and repaints.
	 *
	 * @param buttonsStyle Buttons style
	 */
	public void setButtonsStyle(int buttonsStyle)
	{
		if(fButtonsStyle != buttonsStyle)
		{
			fButtonsStyle = buttonsStyle;
			repaint();
		}
	}

	// -----------------------------------------------------------------------------------------------------
	// SEPARATOR
	// -----------------------------------------------------------------------------------------------------

	/**
	 * Returns the style of the separators in the hosted toolbars.
	 *
	 * @return int Separator style
	 */
	public int getSeparatorStyle()
	{
		return fSeparatorStyle;
	}

	/**
	 * Sets new separator style for whole inner group. Revalidates and repaints toolbar
	 *
	 * @param separatorStyle Separator style. SEPARATOR_FLAT | SEPARATOR_ETCHED
	 */
	public void setSeparatorStyle(int separatorStyle)
	{
		if(fSeparatorStyle != separatorStyle)
		{
			fSeparatorStyle = separatorStyle;
			revalidate();
			repaint();
		}
	}

	//------------------------------------------------------------------------------------------------------
	// Aggregation, factory
	//------------------------------------------------------------------------------------------------------

	/**
	 * Returns the root action group.
	 *
	 * @return ActionGroup Root group, or null
	 */
	public ActionGroup getActionGroup()
	{
		return fActionGroup;
	}

	/**
	 * Passes the context to the root group ({@link ActionGroup#propagateContext(Object)}), if there is one.
	 */
	public void sendToActionGroup(Object contextArg)
	{
		if(fActionGroup != null)
		{
			fActionGroup.propagateContext(contextArg);
		}
	}

	/**
	 * Replaces the root group, moving the listeners to the new one, and rebuilds the toolbars.
	 */
	public void setActionGroup(ActionGroup actionArg)
	{
		if(fActionGroup != null)
		{
			fActionGroup.removePropertyChangeListener(fActionPropertyChangeListener);
			fActionGroup.removeListener(fActionGroupListener);
		}
		fActionGroup = actionArg;

		if(fActionGroup != null)
		{
			fActionGroup.addPropertyChangeListener(fActionPropertyChangeListener);
			fActionGroup.addListener(fActionGroupListener);
		}

		rebuildButtons();
	}

	/**
	 * Recreates one toolbar for each child group of the root group.
	 */
	protected void rebuildButtons()
	{

		removeAll();

		for(int i = 0; fActionGroup != null && i < fActionGroup.getActions().size(); i++)
		{
			Action action = (Action) fActionGroup.getActions().get(i);
			if(action instanceof ActionGroup)
			{
				addGroupButton((ActionGroup) action);
			}
		}

		Component c = getParent() != null ? getParent() : this;
		c.validate();
		c.repaint();
	}

	/**
	 * Adds an ActionToolbar for the group passed.
	 */
	protected void addGroupButton(ActionGroup group)
	{
		add(new ActionToolbar(this, group, fFixedButtonHeight));
	}

	/**
	 * Key of this host. Includes the owner's hash code when an owner is set.
	 *
	 * @return String
	 */
	public String getKey()
	{
		return fOwner == null ? KEY_PREFIX : KEY_PREFIX + fOwner.hashCode();
	}


	//------------------------------------------------------------------------------------------------------
	// LISTENER METHODS
	//------------------------------------------------------------------------------------------------------

	@Override
	public void onFrameReady() {
	  // pass the frame to the root action group
	  this.sendToActionGroup(fAppFrame);
	}

	//------------------------------------------------------------------------------------------------------
	// GETTERS AND SETTERS - LISTENERS
	//------------------------------------------------------------------------------------------------------

	/**
	 * Component this host is added to, or null.
	 */
	public JComponent getOwner()
	{
		return fOwner;
	}

	/**
	 * Sets the component this host is added to.
	 *
	 * @param owner
	 */
	public void setOwner(JComponent owner)
	{
		fOwner = owner;
	}


  @Override
  public void attachToFrame(AppFrame aFrame) {
      super.attachToFrame(aFrame);

      if(fOwner == null)
      {
        fAppFrame.getContentPane().add(this, SmartSplitPane.TOOLBAR_CONSTRAINT);
        return;
      }

      if(fOwner instanceof SmartSplitPane)
      {
        fOwner.add(this, SmartSplitPane.TOOLBAR_CONSTRAINT);
        return;
      }


      // default add into owner configured
      fOwner.add(this, layoutConstraint);

  }

  @Override
  public void detachFromFrame() {

		super.detachFromFrame();

    if(fOwner == null)
    {
      fAppFrame.getContentPane().remove(this);
    }

    else
    {
      fOwner.remove(this);
    }

    this.fAppFrame = null;
  }

  /**
   * Returns vertical gap separating box vertically.
   *
   * @return int Number of pixels
   */
  public int getVerticalGap()
  {
    return fVerticalGap;
  }

  /**
   * Sets vertical gap separating box vertically.
   *
   * @param verticalGap In pixels
   */
  public void setVerticalGap(int verticalGap)
  {
    if(fVerticalGap != verticalGap)
    {
      fVerticalGap = verticalGap;
      revalidate();
      repaint();
    }
  }

  /**
   *  Flow layout which, in horizontal orientation, wraps the toolbars into rows
   *  when they don't fit into the container's width.
   */
  static class ActionToolbarHostLayout extends FlowLayoutEx  {

    static final long serialVersionUID = 3705382906038673697L;

    //------------------------------------------------------------------------------------------------------
    // LAYOUT METHODS - Factor Methods overriden
    //------------------------------------------------------------------------------------------------------

    public ActionToolbarHostLayout()
    {
        super(0, 0, 0);
        setVerticalAlign(0);

    }

    /**
     * Returns the preferred dimensions for this layout. In horizontal
     * orientation the components are wrapped into rows when they exceed
     * the width of the container.
     *
     * @param container the container to be laid out
     *
     * @return the Dimension object containing this layout's preferred
     * sizes
     */
    public Dimension preferredLayoutSize(Container container)
    {

      if(getOrientation() == ActionToolbarHost.VERTICAL)
          return super.preferredLayoutSize(container);

      int hgap = getHgap();
      int vgap = getVgap();

      int myWidth = container.getWidth();

      synchronized(container.getTreeLock())
      {
          // height taken by the completed rows
          int numRows = 0;

          Dimension dim = new Dimension(0, 0);
          int maxheight = 0;
          boolean zeelevant = false;


          int nmembers = container.getComponentCount();
          int nRowWidity = 0;
          for(int i = 0; i < nmembers; i++)
          {
              Component m = container.getComponent(i);
              if(m.isVisible())
              {

                  Dimension d = m.getPreferredSize();
                  dim.height = Math.max(dim.height, d.height);
                  if(nRowWidity> 0)
                  {
                    dim.width += hgap;
                  }
                  dim.width += d.width;

                  // the row is too wide: start a new one
                  if(dim.width > myWidth && i>0 )
                  {
                      dim.width = 0;

                      zeelevant = true;
                      numRows += dim.height + vgap;

                      // measure this component again as the first one of the new row
                      if(nRowWidity>0 && i < nmembers -1 )
                        i--;

                      nRowWidity = 0;
                      continue;
                  }

                  // otherwise just continue
                  nRowWidity++;

              }
          }

          Insets insets = container.getInsets();
          if(zeelevant)
              dim.width = myWidth;
          dim.width += insets.left + insets.right + hgap * 2;
          dim.height += numRows + insets.top + insets.bottom + vgap * 2;

          return dim;
      }
    }

  }

}
