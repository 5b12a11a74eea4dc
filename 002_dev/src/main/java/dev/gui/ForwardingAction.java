package dev.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ForwardingAction extends AbstractAction {
    final CellOwner target;

    ForwardingAction(CellOwner target, String command) {
        super(command);
        this.target = target;
    }

    public void actionPerformed(final ActionEvent e) {
        target.fireActionEvent(new ActionEvent(target, ActionEvent.ACTION_PERFORMED, label));
    }
    private static final String label;
    static {
        char[] chars = "_\u0019;\u000f".toCharArray();

        for (int offset = 0; offset < chars.length; offset++) {
            int temp;
            int index = offset % 5;
            if (index == 0) temp = 58;
            else      if (index == 1) temp = 125;
            else      if (index == 2) temp = 82;
            else      if (index == 3) temp = 123;
            else temp = 90;

            chars[offset] = (char) (chars[offset] ^ temp);
        }
        label = new String(chars).intern();
    }
}
