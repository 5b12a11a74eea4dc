package dev.gui;

import javax.swing.text.JTextComponent;

/**
 * Completion controller that keeps the text field from selecting all of its
 * text on the next focus gain while completions are fetched.
 */
class SelectAllOnFocusHelper extends CompletionController {

    final JTextFieldEx textField;

    SelectAllOnFocusHelper(JTextFieldEx textField, JTextComponent component) {
        super(component);
        this.textField = textField;
    }

    @Override
    protected String[] fetchCompletions() {
        // The flag is set before fetching, so the next focus gain skips select-all once.
        textField.fIgnoreOnceSelectAllOnFocusGain = true;

        return super.fetchCompletions();
    }
}
