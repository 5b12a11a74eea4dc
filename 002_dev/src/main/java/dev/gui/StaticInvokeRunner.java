package dev.gui;

/**
 * Requests focus for the listener's target when run.
 */
class StaticInvokeRunner implements Runnable {
    final FocusOnShowListener target;

    StaticInvokeRunner(FocusOnShowListener target) {
        this.target = target;
    }

    public void run() {
        // Passes the stored listener to the static focus request on each run.
        FocusOnShowListener.requestFocusFor(target);
    }
}
