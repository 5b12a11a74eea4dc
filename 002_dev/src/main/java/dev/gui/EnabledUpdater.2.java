package dev.gui;

/**
 * Enables the OK button of the dialog only while a selection exists.
 */
class EnabledUpdater implements Runnable {

    final ListSelectionDialog owner;

    EnabledUpdater(ListSelectionDialog owner) {
        this.owner = owner;
    }

    public void run() {
        // Only a null selection disables OK, so an empty array still enables it.
        ListSelectionDialog.getOkButton(owner).setEnabled(owner.getSelectedItems() != null);
    }
}
