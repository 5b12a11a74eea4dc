package dev.gui;

import javax.swing.JToggleButton;

/**
 * Toggle button model whose enabled state follows the check box.
 */
class CheckBoxEnabledModel extends JToggleButton.ToggleButtonModel {

    final JCheckBoxEx checkBox;

    CheckBoxEnabledModel(JCheckBoxEx checkBox) {
        super();
        this.checkBox = checkBox;
    }

    @Override
    public boolean isEnabled() {
        // A null check box falls back to the model's own flag. That includes the time before the
        // constructor assigns the field.
        return (checkBox != null) ? checkBox.isEnabled() : super.isEnabled();
    }
}
