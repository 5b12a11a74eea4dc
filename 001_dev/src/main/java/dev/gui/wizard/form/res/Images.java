/*
 * Holds one icon for each kind of form component, built once as static constants when the class is
 * first initialized.
 */
package dev.gui.wizard.form.res;

import dev.gui.ResourceUtils;

import javax.swing.Icon;

/**
 * Form images.<br/>
 */
public class Images {

    /**
     * Each icon comes from ResourceUtils.loadImageIcon with Images.class and a PNG file name, so
     * all load together on first access to any constant.
     */
    public static final Icon COMBO_BOX = ResourceUtils.loadImageIcon(Images.class, "combobox.png");

    public static final Icon TEXT_FIELD = ResourceUtils.loadImageIcon(Images.class, "textfield.png");

    public static final Icon TEXT_AREA = ResourceUtils.loadImageIcon(Images.class, "textarea.png");

    public static final Icon LIST = ResourceUtils.loadImageIcon(Images.class, "listbox.png");

    public static final Icon CHECK_BOX = ResourceUtils.loadImageIcon(Images.class, "checkbox.png");

    public static final Icon CHECK_BOXES = ResourceUtils.loadImageIcon(Images.class, "checkboxes.png");

    public static final Icon RADIO_BUTTONS = ResourceUtils.loadImageIcon(Images.class, "radiobuttons.png");

    public static final Icon LABEL = ResourceUtils.loadImageIcon(Images.class, "label.png");

}
