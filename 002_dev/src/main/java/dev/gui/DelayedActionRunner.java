package dev.gui;

import java.awt.event.ActionEvent;

/**
 * Hands an action event to the delayed invoker when run.
 */
class DelayedActionRunner implements Runnable {

    /**
     * run hands over this field, not event. The field starts equal to event and can be replaced
     * before running.
     */
    ActionEvent pendingEvent;

    final DelayedInvoker invoker;

    final ActionEvent event;

    DelayedActionRunner(DelayedInvoker invoker, ActionEvent event) {
        this.invoker = invoker;
        this.event = event;
        this.pendingEvent = this.event;
    }

    public void run() {
        DelayedInvoker.fire(invoker, pendingEvent);
    }
}
