/*
 * Runs one animation on its own thread. Each pass steps elapsed time in 33 ms frames up to the
 * binding's duration and calls advance on the BindingBase every frame. Passes repeat until the
 * repeat count is used up, a stop is requested, or the binding leaves the Animating state. Other
 * threads steer the worker through shared fields: pause and resumeAnimation toggle paused and wake
 * the worker through lock, while cancel, abort and end set the final state and interrupt the
 * sleep. When the loop exits, the binding is unregistered, updated and given that final state.
 */
package dev.gui;

import java.util.Date;

public class AnimationThread extends Thread
{
    private BindingBase animation;
    private final Object lock = new Object();
    private AnimationType mode;

    /**
     * 33 ms per frame gives about 30 frames per second, since 1000 / 33 ≈ 30.3.
     */
    static final long FRAME_MILLIS = 33L;

    private boolean stopRequested;
    private long elapsed;
    /**
     * Number of passes to run; -1 repeats until stopped, and 0 makes the loop exit before the next
     * pass.
     */
    private int repeatCount;
    private long progress;
    private long lastProgress;
    /**
     * Outcome handed to the binding when run exits; it stays Finished unless cancel, abort, end,
     * or a non-interpolating mode changes it.
     */
    private AnimationState state;
    private boolean paused;
    private static final long WAIT_LIMIT_MILLIS = 5000L;

    public AnimationThread(BindingBase animation)
    {
        mode = AnimationType.Interpolate;
        repeatCount = 1;
        state = AnimationState.Finished;
        this.animation = animation;
    }

    public AnimationThread(BindingBase animation, AnimationType mode)
    {
        this.mode = AnimationType.Interpolate;
        repeatCount = 1;
        state = AnimationState.Finished;
        this.animation = animation;
        this.mode = mode;
    }

    /**
     * The binding is marked Animating before start, because run stops at once if it sees any other
     * state.
     */
    public void startAnimation()
    {
        animation.setState(AnimationState.Animating);
        start();
    }

    /**
     * Calls start only when the thread is not running; a live thread reads the new repeat count at
     * the top of its next pass.
     */
    public void restartAnimation(int repeatCount)
    {
        setRepeatCount(repeatCount);
        animation.setState(AnimationState.Animating);
        if (!isAlive())
            start();
    }

    public void cancel()
    {
        state = AnimationState.Cancelled;
        interrupt();
    }

    /**
     * With repeatCount at 0, the index check ends the loop after the current pass, and resuming
     * lets a paused worker reach that check.
     */
    public void stopAfterPass()
    {
        repeatCount = 0;
        resumeAnimation();
    }

    public void abort()
    {
        state = AnimationState.Aborted;
        interrupt();
    }

    public void end()
    {
        state = AnimationState.Ended;
        interrupt();
    }

    public void pause()
    {
        paused = true;
    }

    /**
     * Setting stopRequested first lets the frame loop and awaitResume stop even when the interrupt
     * arrives outside a sleep or wait.
     */
    public void interrupt()
    {
        stopRequested = true;
        super.interrupt();
    }

    public void resumeAnimation()
    {
        if (paused)
        {
            paused = false;
            try
            {
                synchronized (lock)
                {
                    lock.notify();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Counts one progress signal and wakes any thread waiting on lock; awaitSettle compares
     * progress against lastProgress.
     */
    public void signalProgress()
    {
        progress++;
        try
        {
            synchronized (lock)
            {
                lock.notify();
            }
        }
        catch (Exception e)
        {
        }
    }

    private int getRepeatCount()
    {
        return repeatCount;
    }

    private void setRepeatCount(int repeatCount)
    {
        this.repeatCount = repeatCount;
    }

    public void run()
    {
        // Taken once, so the timing at the end of each pass is measured from the start of run, not
        // from the start of that pass.
        Date startTime = new Date();
        int index = 0;
        do
        {
            // Stops after repeatCount passes unless repeatCount is -1, which this test never
            // matches.
            if (index >= repeatCount && repeatCount != -1)
                break;
            if (stopRequested || animation.getState() != AnimationState.Animating)
                break;
            elapsed = 0L;
            lastProgress = 0L;
            progress = 0L;
            long totalProgress = 0L;
            long totalSteps = 0L;
            if (mode == AnimationType.Interpolate || mode == AnimationType.InterpolateReverse)
            {
                try
                {
                    do
                    {
                        // Clamped so the last frame lands exactly on the duration; for a 100 ms
                        // duration, frames run at 33, 66, 99 and 100, and then the loop ends.
                        elapsed = Math.min(elapsed + 33L, animation.getDuration());
                        totalSteps++;
                        boolean stepProcessed = false;
                        if (stepProcessed = animation.advance(mode, this, elapsed))
                            totalProgress++;
                        // Blocks here while paused, before the frame sleep.
                        awaitResume();
                        sleep(33L);
                    } while (isAlive() && elapsed < animation.getDuration() && !stopRequested);
                }
                catch (InterruptedException e) {}
                // Reached both after a normal pass and after an interrupt has cut the frames
                // short.
                awaitSettle();
            }
            else
            {
                // Modes other than the two interpolations skip the frames and go straight to a
                // final step: FastForward counts as Ended, and anything else as Cancelled.
                state = mode == AnimationType.FastForward ? AnimationState.Ended : AnimationState.Cancelled;
            }
            if (state == AnimationState.Cancelled || state == AnimationState.Ended)
            {
                long reverseProgress = 0L;
                long reverseSteps = 0L;
                boolean stepProcessed = false;
                // A single step at the current elapsed value: Rollback after a cancel, FastForward
                // after an end.
                if (stepProcessed = animation.advance(state == AnimationState.Cancelled ? AnimationType.Rollback : AnimationType.FastForward, this, elapsed))
                    reverseProgress++;
                awaitSettle();
            }
            index++;
            Date endTime = new Date();
            // Blends the stored value with the wall time since run began; a stored 400 and a
            // measured 600 give 500.
            animation.setElapsed((animation.getElapsed() + endTime.getTime() - startTime.getTime()) / 2L);
            awaitResume();
        } while (true);
        // Skipped when something else has already moved the binding out of the Animating state.
        if (animation.getState() == AnimationState.Animating)
        {
            TimelineManager.unregisterTimeline(TimelineManager.getInstance(), animation);
            animation.setStartTime((new Date()).getTime() - startTime.getTime());
            animation.update();
            animation.setState(state);
        }
    }

    /**
     * Waits on lock while paused, and returns once resumed, once a stop is requested, once the
     * binding is no longer Animating, or when the thread is interrupted.
     */
    private void awaitResume()
    {
        try
        {
            synchronized (lock)
            {
                do
                {
                    if (animation.getState() != AnimationState.Animating || !paused || stopRequested)
                        break;
                    lock.wait();
                } while (true);
            }
        }
        catch (InterruptedException e) {}
    }

    /**
     * Waits in 1000 ms slices, up to 5000 ms in total, as long as the binding is Animating and
     * progress is below lastProgress.
     */
    private void awaitSettle()
    {
        long waitCount = 0L;
        try
        {
            int waitMillis = 1000;
            synchronized (lock)
            {
                do
                {
                    if (animation.getState() != AnimationState.Animating || waitCount >= 5000L || progress >= lastProgress)
                        break;
                    lock.wait(waitMillis);
                    waitCount += waitMillis;
                } while (true);
            }
        }
        catch (InterruptedException e) {}
    }

    /**
     * Package-level access to the private setter for callers outside the class.
     */
    static void applyRepeatCount(AnimationThread animationThread, int repeatCount)
    {
        animationThread.setRepeatCount(repeatCount);
    }
}
