/*
 * Runnable that selects all text of the masked indicator field when run.
 */
package dev.gui;

class SelectAllRunnable implements Runnable {
    final MaskedIndicatorField component;

    SelectAllRunnable(MaskedIndicatorField component) {
        this.component = component;
    }

    public void run() {
        component.selectAll();
    }
}
