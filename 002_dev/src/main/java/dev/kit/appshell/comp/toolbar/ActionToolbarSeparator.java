package dev.kit.appshell.comp.toolbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 *  Separator between toolbar buttons. It is drawn vertically or horizontally
 *  depending on its owning toolbar and in the separator style of the toolbar's host.
 */
public class ActionToolbarSeparator extends JComponent
{
    
    //--------------------------------------------------------------------------
    // Nested constants
    //--------------------------------------------------------------------------
    
    /** Toolbar owner of this separator. uses its host to determine what is to draw */
    protected ActionToolbar fOwner;
    
    /** Standard thickness for both vertical and horizontal */
    static final int THICKNESS =  6;
    
    /** Length of the separator */
    static final int LENGTH =  20;
    
    /** Preferred size of the vertical separator */
    static final Dimension VERTICAL_SIZE;
    
    /** Preferred size of the horizontal separator */
    static final Dimension HORIZONTAL_SIZE;
    
    //------------------------------------------------------------------------------------------------------
    // SEP. TYPES
    //------------------------------------------------------------------------------------------------------
    
    /** Flat separator style. */
    public static final int SEPARATOR_FLAT = 1;  
    
    
    static
    {
        
        VERTICAL_SIZE = new Dimension(THICKNESS, LENGTH);
        HORIZONTAL_SIZE = new Dimension(LENGTH, THICKNESS);
    
    }
    
    
    //--------------------------------------------------------------------------
    // Attributes
    //--------------------------------------------------------------------------

    /**
     * Color of the etched highlight line
     */
    protected Color fHighlightColor = null;
    
    /**
     * Color of the main line
     */
    protected Color fShadowColor = null;
    
    /**
     * Static serial version UID facilitating Java serialization mechanism
     */
    static final long serialVersionUID = -120962912965330032L;
    
    
    //--------------------------------------------------------------------------
    //
    // Constructors
    //
    //--------------------------------------------------------------------------

    /**
     * Creates a separator for the given toolbar.
     */
    public ActionToolbarSeparator(ActionToolbar owner)
    {
        fOwner = owner;
        
        updateUI();  // set the drawing colors
    }

    //--------------------------------------------------------------------------
    //
    // Properties
    //
    //--------------------------------------------------------------------------

    /**
     * Informs layout coordinator about expected component sizes
     * depending on the mode of the owning toolbar.
     * 
     * @return Dimension Preferred size
     */    
    @Override
    public Dimension getPreferredSize()
    {
        return fOwner.getButtonHeight() == 0 ? VERTICAL_SIZE : HORIZONTAL_SIZE;
    }


    //------------------------------------------------------------------------------------------------------
    // DRAWING
    //------------------------------------------------------------------------------------------------------

    private static final String[] uiColorKeys = new String[] {

        decode("L\007=/'@\004\00034K\007$")
        , decode("L\007=/'@\004\037/\035F\017;7<H\000'")

    };

    /** Restores a string kept XOR-encoded in this class. */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 83;
                    break;
                case 3:
                    key = 91;
                    break;
                default:
                    key = 85;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Readjust colors on LAF change or on component update with LAF *reset*
     */
    @Override
    public void updateUI()
    {
        super.updateUI();
        fHighlightColor = UIManager.getColor(uiColorKeys[1]);
        fShadowColor = UIManager.getColor(uiColorKeys[0]);
    }

    /**
     * Paints the separator. The highlight line is drawn only for
     * the etched style of the host ({@link ActionToolbarHost#getSeparatorStyle}).
     */
    public final void paint(Graphics g)
    {        
        Dimension s = getSize();
        
        if (fOwner.getButtonHeight() == 0)
        {
          
          int xOffset = (s.width - 2) / 2;
          int yOffset = 1;
        
          g.setColor( new Color(fShadowColor.getRed(), fShadowColor.getGreen(),
                  fShadowColor.getBlue(), 200) );
          
          int end = getSize().height - 2;
          
          // draw the main line            
          g.drawLine(xOffset, yOffset, xOffset, end);
            
          // draw the highlight
          if ( fOwner.getHost().getSeparatorStyle() == ActionToolbarHost.SEPARATOR_ETCHED )
          {
            g.setColor(new Color(fHighlightColor.getRed(), fHighlightColor.getGreen(),
                fHighlightColor.getBlue(),200));
            
            g.drawLine(xOffset+1, yOffset, xOffset+1, end);
          }
          
        }
        
        else 
        {
          
            int xOffset = 1;
            int yOffset = ((s.height - 2) / 2);
            
            int end = getSize().width - 2;
            
            // draw the main line
            g.setColor( new Color(fShadowColor.getRed(), fShadowColor.getGreen(),
                    fShadowColor.getBlue(),200) );
            g.drawLine(xOffset, yOffset, end, yOffset);
        
            // draw the highlight
            if ( fOwner.getHost().getSeparatorStyle() == ActionToolbarHost.SEPARATOR_ETCHED )
            {
                g.setColor(new Color(fHighlightColor.getRed(), fHighlightColor.getGreen(),
                        fHighlightColor.getBlue(),200));
                g.drawLine(xOffset, yOffset+1, end, yOffset+1);
            }
        
        }
    }


}
