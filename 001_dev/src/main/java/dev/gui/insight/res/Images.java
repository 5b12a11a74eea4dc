/*
 * Holds shared icons, loaded once on first use of the class from image files located relative to
 * this class.
 */
package dev.gui.insight.res;

import dev.gui.ResourceUtils;

import javax.swing.ImageIcon;

public class Images {

    public static final ImageIcon OK = ResourceUtils.loadImageIcon(Images.class, "ok.png");

    public static final ImageIcon CANCEL = ResourceUtils.loadImageIcon(Images.class, "cancel.png");

    public static final ImageIcon INSIGHT_MARK = ResourceUtils.loadImageIcon(Images.class, "insight-mark.png");

}
