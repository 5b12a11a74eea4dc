/*
 * Builds brightened, disabled-style and grayed copies of icons and caches each kind in its own
 * WeakHashMap keyed by the source icon. Each get method returns the cached copy or creates it once
 * with the matching create method. Because the maps hold their keys weakly, an entry can disappear
 * once its source icon is no longer referenced elsewhere.
 */
package dev.gui;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.util.WeakHashMap;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;

public class GrayIcons {
  static WeakHashMap filterCache = new WeakHashMap();
  static WeakHashMap disabledCache = new WeakHashMap();
  static WeakHashMap grayCache = new WeakHashMap();
  public static final double DISABLED_ALPHA = 0.9D;
  
  /**
   * Returns the same brightened instance for repeated calls with the same icon while the entry
   * remains cached.
   */
  public static ImageIcon getFiltered(ImageIcon icon) {
    ImageIcon filtered = (ImageIcon)filterCache.get(icon);
    if (filtered == null) {
      filtered = applyFilter(icon);
      filterCache.put(icon, filtered);
    } 
    return filtered;
  }
  
  public static ImageIcon applyFilter(ImageIcon icon) {
    BrightenImageFilter filter = new BrightenImageFilter();
    FilteredImageSource source = new FilteredImageSource(icon
        .getImage().getSource(), filter);
    Image img = Toolkit.getDefaultToolkit().createImage(source);
    return new ImageIcon(img);
  }
  
  public static ImageIcon getDisabled(ImageIcon icon) {
    ImageIcon disabled = (ImageIcon)disabledCache.get(icon);
    if (disabled == null) {
      disabled = createDisabled(icon);
      disabledCache.put(icon, disabled);
    } 
    return disabled;
  }
  
  public static ImageIcon createDisabled(ImageIcon icon) {
    // Uses Swing's standard disabled-image conversion.
    return new ImageIcon(GrayFilter.createDisabledImage(icon.getImage()));
  }
  
  public static ImageIcon getGrayed(ImageIcon icon) {
    ImageIcon disabled = (ImageIcon)grayCache.get(icon);
    if (disabled == null) {
      disabled = createGrayed(icon);
      grayCache.put(icon, disabled);
    } 
    return disabled;
  }
  
  public static ImageIcon createGrayed(ImageIcon icon) {
    return new ImageIcon(toGrayImage(icon.getImage()));
  }
  
  public static Image toGrayImage(Image img) {
    // GrayFilter(true, 25) brightens the pixels and sets the gray level to 25 percent. The filter
    // is applied lazily when the image is produced from the filtered source.
    GrayFilter filter = new GrayFilter(true, 25);
    FilteredImageSource source = new FilteredImageSource(img.getSource(), filter);
    return Toolkit.getDefaultToolkit().createImage(source);
  }
}
