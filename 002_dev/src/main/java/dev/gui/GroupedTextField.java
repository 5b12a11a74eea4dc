/*
 * Formatted input for a value laid out as four groups of four characters, shown in a monospaced
 * font so the groups line up. Typing a period moves the caret to the start of the next group.
 * Values pass through GroupedMaskFormatter: setValue encodes and getValue decodes, so callers work
 * with the decoded form. main shows the field in a dialog and prints what was entered.
 */
package dev.gui;

import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.JFormattedTextField;

public class GroupedTextField extends MaskedIndicatorField {
    public static final String text = "AAAAAAAAAAAAAAAA".intern();
    private static final String[] strings = { "Monospaced".intern(), "ABCD-1234-EFGH-5678".intern() };

    public GroupedTextField() {
        this(false);
    }
    
    public GroupedTextField(boolean nullIfEmpty) {
        super(createFormatter(nullIfEmpty));
    }
    
    @Override
    public void updateUI() {
        super.updateUI();
        // Runs after super.updateUI so the monospaced font replaces the one the UI installed,
        // keeping its point size.
        setFont(new Font(strings[0], Font.PLAIN, getFont().getSize()));
    }

    @Override
    protected void processKeyEvent(KeyEvent e) {
        super.processKeyEvent(e);
        // super runs first so the period is handled before the caret moves.
        if (e.getID() == KeyEvent.KEY_TYPED && e.getKeyChar() == '.') {
            moveCaretToGroupBoundary();
        }
    }
    
    // jumps to the start of the next group of four characters
    protected void moveCaretToGroupBoundary() {
        int pos = getCaretPosition();
        // Caret 6 is in block 1 and not on a boundary, so it moves to 8; caret 8 stays; caret 13
        // is in block 3, the last group, so it stays.
        int blockNo = pos/4;
        if (blockNo < 3 && pos%4 != 0) {
            setCaretPosition((blockNo + 1)*4);
        }        
    }

    private static JFormattedTextField.AbstractFormatter createFormatter(boolean nullIfEmpty) {
        try {
            return new GroupedMaskFormatter(nullIfEmpty);
        }
        catch (Exception e) {
            return null;
        }
    }
   
    @Override
    public Object getCommittedValue(boolean setEmptyIfInvalid) {
        if (setEmptyIfInvalid) {
            // A failed commit is ignored, and the last committed value is decoded instead.
            try { commitEdit(); }
            catch (Exception e) {}
        }
        return GroupedMaskFormatter.decodeValue(super.getValue());
    }
    
    @Override
    public Object getValue() {
        return getCommittedValue(false);
    }
    
    @Override
    public void setValue(Object value) {
        super.setValue(GroupedMaskFormatter.encodeValue(value));
    }
    
    public static void main(String[] args) {
        GroupedTextField tf = new GroupedTextField(true); 
        tf.setValue(strings[1]);
        ActionDialog.showDialog(null, "", tf);
        
        System.out.println(tf.getValue());

        System.exit(0);
    }
}
