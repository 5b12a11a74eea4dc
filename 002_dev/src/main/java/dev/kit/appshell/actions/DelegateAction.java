package dev.kit.appshell.actions;

import dev.gui.actions.BasicAction;
import dev.kit.appshell.AppFrame;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class DelegateAction extends BasicAction implements Updatable {

    static final long serialVersionUID = 1150916529137837613L;

    private static final String nameKey = decode("b\004X\002");

    /**
    * XOR-decodes an obfuscated string constant.
    */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 54;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public void actionPerformed(ActionEvent event) {
        // With no focused delegate the event is silently dropped.
        Action action = getFocusedAction();
        if (action != null) {
            if (action instanceof Updatable) {
                ((Updatable)action).updateState(event.getSource());
            }
            // The delegate is refreshed with the event source first, so this enabled check sees
            // its current state.
            if (action.isEnabled()) {
                action.actionPerformed(event);
            }
        }
    }

    public void updateState(Object state) {
        boolean enabled = false;
        Action action = getFocusedAction();
        if (action != null) {
            if (action instanceof Updatable) {
                ((Updatable)action).updateState(state);
            }
            // Stays false when no delegate is found, so the action disables itself without a
            // focused target.
            enabled = action.isEnabled();
            // The delegate's name value is copied via setDelegateName only when the delegate is
            // disabled.
            if (!enabled) {
                setDelegateName((String)action.getValue(nameKey));
            }
        }
        setEnabled(enabled);
    }

    public Action getFocusedAction() {
        return findDelegate(getFocusedComponent(), this);
    }

    public static Action findDelegate(Component source, Action delegateTemplate) {
        Action action = null;
        Component owner = source;
        // Stops at the first ActionWrapper returning non-null; wrappers returning null are passed
        // over and the search continues with the parent, ending with null at the top of the
        // hierarchy.
        while (owner != null) {
            if (owner instanceof ActionWrapper) {
                action = ((ActionWrapper)owner).resolveAction(delegateTemplate);
                if (action != null) break;
            }
            owner = owner.getParent();
        }
        return action;
    }

    @Override
    protected Frame getOwnerFrame() {
        return AppFrame.getMainFrame();
    }

}
