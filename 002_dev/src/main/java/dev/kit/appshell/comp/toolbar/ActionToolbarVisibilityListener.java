package dev.kit.appshell.comp.toolbar;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Property listener that shows or hides the toolbar when the watched property changes
 */
class ActionToolbarVisibilityListener implements PropertyChangeListener
{

    //--------------------------------------------------------------------------
    // Attributes
    //--------------------------------------------------------------------------

    /** Reference to this listener instance owner */
    final ActionToolbar fToolbar;
    
    /** Name of the watched property */
    private static final String WATCHED_PROPERTY = decode("0$R!\011\012(");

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
                    key = 102;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 33;
                    break;
                case 3:
                    key = 72;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    
    //--------------------------------------------------------------------------
    //
    // Constructors
    //
    //--------------------------------------------------------------------------
    
    /** Creates the listener for the given toolbar */
    ActionToolbarVisibilityListener(ActionToolbar toolbar)
    {
        fToolbar = toolbar;
    }

    //------------------------------------------------------------------------------------------------------
    // LISTENER METHODS
    //------------------------------------------------------------------------------------------------------
    
    /**
     * Sets whether the toolbar is visible or not
     */
    public void propertyChange(PropertyChangeEvent event)
    {
        String name = event.getPropertyName();
        if(WATCHED_PROPERTY.equals(name) && event.getNewValue() != null)
        {
            fToolbar.setVisible(((Boolean)event.getNewValue()).booleanValue());
            
            if(fToolbar.getParent() != null)
            {
              fToolbar.getParent().validate();
            }

        }
    }

}
