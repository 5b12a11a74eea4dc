package dev.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A modular dialog which displays a list of items a user may select one or
 * more of.  Most applications can be satisfied using the convenience
 * {@code showDialog(...)} methods.
 *
 */
public class ListSelectionDialog extends ActionDialog
        implements ListSelectionListener, MouseListener {
    //~ Instance/Static variables ..................................................................

    protected List items;

    protected JListEx list = new JListEx();

    // GUI components
    protected JPanel contentPanel = new JPanel(new BorderLayout());
    protected JScrollPane scrollPane = new JScrollPane();

    // Scrambled strings, unscrambled once when the class is loaded
    private static final String[] STRINGS = {decode("\nC"), decode("&M\u001c\u0003q\u0017")};

    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 40;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 119;
                    break;
                default:
                    key = 20;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    //~ Constructors ...............................................................................

    /**
     * Constructs a ListSelectionDialog by using the parent frame of the given
     * <code>parentComponent</code>.
     *
     * @param parentComponent the display's parent component
     */
    public ListSelectionDialog(Component parentComponent, String title) {
        super(JOptionPane.getFrameForComponent(parentComponent), title, true);
        try {
            initListComponents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initListComponents() throws Exception {
        this.getContentPane().add(contentPanel, STRINGS[1]);
        helpButton.setVisible(false);

        // component attributes and listeners
        list.getSelectionModel().addListSelectionListener(this);
        list.addMouseListener(this);
        list.setMultiSelect(true);
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
        contentPanel.setPreferredSize(defaultSize());
        contentPanel.add(scrollPane, STRINGS[1]);
        scrollPane.getViewport().add(list, null);
    }

    /**
     * Override to change the default size of the content panel
     */
    protected Dimension defaultSize() {
        return new Dimension(350, 350);
    }

    protected void refreshList() {
        DefaultListModel model = new DefaultListModel();

        for (int i = 0; i < items.size(); i++) model.addElement(items.get(i));

        list.setModel(model);

        if (items.size() > 0) {
            list.setSelectedIndex(0);
            getOkButton(this).setEnabled(true);
        } else {
            getOkButton(this).setEnabled(false);
        }
    }

    protected void setItems(List l) {
        items = l;
    }

    protected Object[] getSelectedItems() {
        return list.getSelectedValues();
    }

    //~ Methods ....................................................................................

    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting())
            SwingUtilities.invokeLater(new EnabledUpdater(this));
    }

    public void mouseClicked(MouseEvent e) {
        // handle double-click on the list as pressing OK button
        if (e.getClickCount() == 2 && getOkButton(this).isEnabled()) {
            if (!e.isPopupTrigger())
                onOk(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                STRINGS[0]));
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Shows a ListSelectionDialog with the given title, for the list of
     * elements specified. The parameter <code>c</code> specifies the parent
     * component of the JOptionPane
     *
     * @param c     The parent component which will own the ListSelectionDialog
     * @param title The name of the dialog
     * @param items The elements to select from
     * @return returns the selected elements, null otherwise
     */
    public static Object[] showDialog(Component c, String title, List items) {
        return showDialog(c, title, items, null);
    }

    /**
     * Shows a ListSelectionDialog with the given title, for the list of
     * elements specified. The parameter <code>c</code> specifies the parent
     * component of the JOptionPane.  The supplied list renderer is used for the
     * list display.
     *
     * @param c            The parent component which will own the ListSelectionDialog
     * @param title        The name of the dialog
     * @param items        The elements to select from
     * @param listRenderer The renderer for the list, or null for the default
     * @return returns the selected elements, null otherwise
     */
    public static Object[] showDialog(Component c, String title, List items,
                                      ListCellRenderer listRenderer) {
        ListSelectionDialog dlg = new ListSelectionDialog(c, title);

        if (listRenderer != null) dlg.list.setCellRenderer(listRenderer);

        dlg.setItems(items);
        dlg.refreshList();
        dlg.pack();
        dlg.centerOnOwner();
        dlg.setVisible(true);

        Object[] obj = (dlg.getModalResult() == 1)
                       ? dlg.getSelectedItems() : null;
        dlg.dispose();

        return obj;
    }

    /**
     * Returns the OK button from the specified dialog to update its enabled
     * state.
     */
    static JButton getOkButton(ListSelectionDialog dialog) {
        return dialog.okButton;
    }
}
