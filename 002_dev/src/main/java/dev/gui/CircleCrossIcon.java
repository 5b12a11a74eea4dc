/*
 * Paints a filled circle with a diagonal cross, choosing colours from the state of a ButtonModel
 * each time it is painted. Armed or pressed comes first, then rollover, then normal. Each state
 * has its own fill and cross colour, and a thin ring can be drawn only in the normal state. Width
 * and height both equal size, and the circle and cross are laid out from it. paintIcon queries the
 * model directly, so a model must be given by the constructor or setModel before the icon is
 * painted.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ButtonModel;
import javax.swing.Icon;

/**
 * Simple implementation of Icon that can show a circular cross and update itself
 * according to a ButtonModel.
 */
public class CircleCrossIcon implements Icon {
    /**
     * Edge length in pixels, returned as both icon width and icon height; the cross is inset from
     * it by a fixed margin.
     */
    protected int size = 13;
    protected ButtonModel model;
    
    /**
     * Fill colours per state, picked in paintIcon with the same priority as the cross colours.
     */
    protected Color normalFill = whiteColor;
    protected Color rolloverFill = brightRed;
    protected Color armedFill = darkRed;
    
    protected Color normalCross = Color.GRAY;
    protected Color rolloverCross = Color.WHITE;
    protected Color armedCross = Color.WHITE;
    
    static final Color whiteColor = Color.WHITE;
    
    // "background" red for the circle
    static final Color brightRed = new Color(255, 32, 32);
    static final Color darkRed = new Color(192, 0, 0);
    
    /**
     * Only consulted in the normal state; armed, pressed and rollover never show the ring.
     */
    protected boolean ringVisible = false;

    
    public CircleCrossIcon(ButtonModel buttonModel) {
        model = buttonModel;
    }

    public CircleCrossIcon() {}

    public ButtonModel getModel() {
        return model;
    }
    public void setModel(ButtonModel buttonModel) {
        model = buttonModel;
    }
    
    public int getSize() {
        return size;
    }
    public void setSize(int size) {
        this.size = size;
    }
    
    public int getIconHeight() {
        return size;
    }
    public int getIconWidth() {
        return size;
    }
        
    public Color getNormalFill() {
        return normalFill;
    }
    public void setNormalFill(Color normalCircle) {
        this.normalFill = normalCircle;
    }
    public Color getNormalCross() {
        return normalCross;
    }
    public void setNormalCross(Color normalCross) {
        this.normalCross = normalCross;
    }
    
    public Color getArmedFill() {
        return armedFill;
    }
    public void setArmedFill(Color pressedCircle) {
        this.armedFill = pressedCircle;
    }
    public Color getArmedCross() {
        return armedCross;
    }
    public void setArmedCross(Color pressedCross) {
        this.armedCross = pressedCross;
    }
    
    public Color getRolloverFill() {
        return rolloverFill;
    }
    public void setRolloverFill(Color rolloverRed) {
        this.rolloverFill = rolloverRed;
    }
    public Color getRolloverCross() {
        return rolloverCross;
    }
    public void setRolloverCross(Color rolloverCross) {
        this.rolloverCross = rolloverCross;
    }

    /**
     * Saves the caller's rendering and antialiasing hints, switches both to quality settings,
     * paints, then restores the saved values so the shared Graphics keeps its settings; the cast
     * requires a Graphics2D.
     */
    public void paintIcon(Component comp, Graphics g, int x, int y) {
		Graphics2D g2 = (Graphics2D)g;
        // Holds the KEY_RENDERING value, not the antialiasing one, which is saved on the next
        // line.
        Object aaHint = g2.getRenderingHint(RenderingHints.KEY_RENDERING);
        Object antialias = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        
        // prep for quality 
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, 
        	    	RenderingHints.VALUE_RENDER_QUALITY);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
        			RenderingHints.VALUE_ANTIALIAS_ON);
            
		// fill circle
		if (model.isArmed() || model.isPressed()) {
		    g2.setColor(getArmedFill());
		}
		else if (model.isRollover()) {
		    g2.setColor(getRolloverFill());
		}
		else {
		    g2.setColor(getNormalFill());
		}            
		g2.fillOval(x, y, size, size);

		// cross colour and optional ring
		int fig3 = 3;
		boolean haveRing = false;
		if (model.isArmed() || model.isPressed()) {
            g2.setColor(getArmedCross());
        }
        else if (model.isRollover()) {
            g2.setColor(getRolloverCross());
        }
        else {
            g2.setColor(getNormalCross());
            // The ring flag is read only in this branch, so it stays false in every other state.
            haveRing = isRingVisible();
        }
		if (haveRing) {
			// thin ring around the circle
		    g2.drawOval(x, y, size-1, size - 1);
		}
		 // Draw cross strokes
		g2.drawLine(x + fig3 + 1, y + fig3 + 1, 
		    		x + size - fig3 - 2, y + size - fig3 - 2);
		// Worked for size 13 with the inset of 3: the first stroke runs (x+4,y+4) to (x+8,y+8) and
		// this one (x+4,y+8) to (x+8,y+4), crossing at x+6,y+6, the circle's centre.
		g2.drawLine(x + fig3 + 1, y + size - fig3 - 2, 
		    		x + size - fig3 - 2, y + fig3 + 1);

		// restore previous hints
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, aaHint);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialias);
    }
    
    public boolean isRingVisible() {
		return ringVisible;
	}
	public void setRingVisible(boolean ringVisible) {
		this.ringVisible = ringVisible;
	}
}
