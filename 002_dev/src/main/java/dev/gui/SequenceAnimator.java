/*
 * Plays child BindingGroups one after another, driven by each child's state changes rather than by
 * its own frames. When a child leaves Animating, changed starts the next child; after the last
 * child, it restarts from the first while repeats remain. repeatLimit steers this: -1 repeats
 * without end, -2 stops after the current child, and other values are compared with repeatsDone.
 * changed runs under lock and shares currentChild and the counters with pause and resume. finish
 * and cancel act through the current child, and stop and release are rejected.
 */
package dev.gui;

/**
 * Runs a sequence of child animations, starting each child after the
 * previous one has finished. The sequence may be repeated.
 */
public class SequenceAnimator extends BindingBase implements ValueListener {
    /**
     * Marker placed in repeatLimit by finish and cancel so changed starts no further child or
     * pass.
     */
    private final int unsetRepeat = -2;
    /**
     * The child now playing, or null when the sequence has ended.
     */
    private BindingGroup currentChild;
    private int repeatLimit = 0;
    private int repeatsDone;
    private final Object lock = new Object();

    private static final String[] strings = {
            "A sequence does not stop".intern(), "A sequence is not released".intern() };

    public SequenceAnimator() {
        super(500L);
    }

    /**
     * Registering as listener lets each child's state changes drive the sequence; changed relies
     * on every child being a BindingGroup when it casts.
     */
    public SequenceAnimator addChild(BindingGroup child) {
        addChild((AbstractTask)child);
        child.addListener(this);
        return this;
    }
    
    public SequenceAnimator addPause(long duration) {
        return addChild(new BindingGroup(duration));
    }
    
    @Override
    public void changed(BindingBase animation, AnimationState oldState, AnimationState state) {
        // The sequence's own state mirrors that of whichever child reported.
        setState(state);
        if (oldState == AnimationState.Animating) {
            synchronized (lock) {
                int index = getChildren().indexOf(currentChild);
                // A stop marker ends the sequence even in mid-sequence; otherwise only reaching
                // the last index leads to the repeat decision.
                if (repeatLimit == unsetRepeat || index >= getChildren().size() - 1) {
                    // end of the sequence, or no repeats set
                    if (repeatLimit == unsetRepeat) {
                        currentChild = null;
                    } else if (repeatLimit == -1 || repeatsDone < repeatLimit) {
                        // repeat indefinitely, or more to go, so start all over again
                        currentChild = (BindingGroup) getChildren().get(0);
                        currentChild.refreshBindings();
                        currentChild.start();
                        // With startWithDelay(3), repeatsDone starts at 1 and becomes 2 and then 3
                        // after the first two passes; after the third pass 3<3 fails, so three
                        // passes run in all.
                        ++repeatsDone;
                        
                    } else {
                        currentChild = null;
                        // Cleared so a later plain start begins counting from zero passes.
                        repeatsDone = 0;
                    }
                } else {
                    currentChild = (BindingGroup) getChildren().get(index + 1);
                    currentChild.refreshBindings();
                    currentChild.start();
                }
            }
        }
    }
    
    @Override
    public synchronized void start() {
        // Only the first child is started here; each following one is started by changed.
        if (getState() != AnimationState.Animating && !getChildren().isEmpty()) {
            currentChild = (BindingGroup) getChildren().get(0);
            currentChild.start();
        }
    }

    @Override
    public synchronized void finish() {
        if (getState() == AnimationState.Animating && currentChild != null) {
            repeatLimit = unsetRepeat;
            currentChild.finish();
        }
    }
    
    @Override
    public synchronized SequenceAnimator startWithDelay(int repeats) {
        if (getState() != AnimationState.Animating && !getChildren().isEmpty()) {
            repeatLimit = repeats;
            // The pass about to start counts as the first.
            repeatsDone = 1;
            start();
        }
        return this;
    }
    
    /** How often the sequence runs again after its first pass; -1 repeats it until it is finished. */
    public synchronized void setRepeatCount(int repeats) {
        repeatLimit = repeats;
    }

    /** Plays the sequence from its first child. */
    public void forward() {
        start();
    }

    /** Plays the current child backwards. */
    public synchronized void backward() {
        // A child is reversed only when it is not animating.
        if (currentChild != null && currentChild.getState() != AnimationState.Animating) {
            currentChild.reverse();
        }
    }

    /** Cancels the sequence. */
    public void reset() {
        cancel();
    }

    /** Finishes the sequence at once. */
    public void close() {
        finish();
    }

    @Override
    public synchronized void cancel() {
        repeatLimit = unsetRepeat; // no more children, no more repeats
        if (currentChild != null) {
            currentChild.cancel();
        }
    }

    @Override
    public synchronized void pause() {
        synchronized(lock) {
            currentChild.pause();
        }
    }
    
    @Override
    public synchronized void resume() {
        synchronized(lock) {
            currentChild.resume();
        }
    }

    @Override
    public synchronized void stop() {
        // Sequences end through finish or cancel instead.
        throw new UnsupportedOperationException(strings[0]);
    }

    @Override
    public synchronized void release() {
        throw new UnsupportedOperationException(strings[1]);
    }
    
    @Override
    protected boolean advance(AnimationType type, AnimationThread thread, long elapsedTime) {
        // Returns false and does no frame work, since the started children carry the animation.
        return false;
    }

}
