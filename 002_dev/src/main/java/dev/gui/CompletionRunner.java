package dev.gui;

/**
 * Runs the callback once the animation state reports it is finished.
 */
final class CompletionRunner implements ValueListener {

    final Runnable callback;

    CompletionRunner(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void changed(BindingBase animation, AnimationState before, AnimationState after) {
        // The callback runs on every change whose new state is finished, not only on the first.
        if (after.isFinished()) {
            callback.run();
        }
    }
}
