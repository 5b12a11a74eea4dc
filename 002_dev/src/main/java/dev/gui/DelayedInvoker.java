package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ButtonModel;
import javax.swing.SwingUtilities;

/**
 * Calls its action listener on the event dispatch thread once the delay has passed
 * after start(), like javax.swing.Timer. It fires once unless setRepeats(true) is set;
 * a repeating invoker waits the delay again once each event has been handled.
 * The event's source is the invoker.
 */
public class DelayedInvoker
{
	/** One daemon thread counts the delays of all invokers */
	private static final Timer QUEUE = new Timer("DelayedInvoker", true);

	protected final ActionListener fListener;
	protected int fDelay;
	protected boolean fRepeats = false;
	protected boolean fCoalesce = true;
	/** The button whose holding drives a schedule(ButtonModel, int) run */
	protected ButtonModel fButtonModel;

	private TimerTask fTask;
	private boolean fRunning;
	/** The events queued on the event dispatch thread and not yet fired */
	private final List<ActionEvent> fPending = new ArrayList<>();

	public DelayedInvoker(int delay, ActionListener listener)
	{
		fDelay = delay;
		fListener = listener;
	}

	/** Starts the delay unless it already runs */
	public synchronized void start()
	{
		// Calling start() on a running invoker keeps its current schedule; restart() resets it.
		if (!fRunning)
			begin(fDelay);
	}

	/** Starts the delay anew, with the given delay for this run; drops an event not yet handled */
	public synchronized void startWithDelay(int delay)
	{
		// Clearing the pending events means an event from the previous run that is still queued is
		// never fired.
		fPending.clear();
		begin(delay);
	}

	private void begin(int delay)
	{
		// Only one task per invoker may exist; expire() ignores any task that is no longer fTask.
		cancel();
		fRunning = true;
		fTask = new TimerTask()
		{
			public void run()
			{
				expire(this);
			}
		};
		// Timer.schedule throws IllegalArgumentException on a negative delay, so a negative delay
		// becomes 0.
		QUEUE.schedule(fTask, Math.max(0, delay));
	}

	public synchronized void stop()
	{
		cancel();
		fRunning = false;
		// fire() then finds the posted events gone and skips them.
		fPending.clear();
	}

	private void cancel()
	{
		if (fTask != null)
			fTask.cancel();
		fTask = null;
	}

	public void restart()
	{
		startWithDelay(fDelay);
	}

	public void restart(int delay)
	{
		startWithDelay(delay);
	}

	public void restartTimer()
	{
		restart();
	}

	public void takeUp()
	{
		restart();
	}

	public void takeUp(int delay)
	{
		startWithDelay(delay);
	}

	public void schedule()
	{
		restart();
	}

	public void schedule(int delay)
	{
		startWithDelay(delay);
	}

	/**
	 * Fires first after the delay and then every getDelay() ms while the given
	 * button is held, until stop().
	 */
	public synchronized void schedule(ButtonModel buttonModel, int delay)
	{
		fButtonModel = buttonModel;
		fRepeats = true;
		startWithDelay(delay);
	}

	public ButtonModel getButtonModel()
	{
		return fButtonModel;
	}

	public synchronized boolean isRunning()
	{
		return fRunning;
	}

	public int getDelay()
	{
		return fDelay;
	}

	/** Sets the delay; a running repeat waits it after the event being handled */
	public void setDelay(int delay)
	{
		fDelay = delay;
	}

	/** Whether events that pile up while the event thread is busy are fired as one */
	public void setCoalesce(boolean coalesce)
	{
		fCoalesce = coalesce;
	}

	public void setRepeats(boolean repeats)
	{
		fRepeats = repeats;
	}

	private void expire(TimerTask task)
	{
		DelayedActionRunner runner;
		synchronized (this)
		{
			// A task that was cancelled or replaced after it began to run must not fire.
			if (task != fTask)
				return;
			fTask = null;
			// A one-shot invoker stops here; a repeating one stays running, and fire() begins its
			// next delay after the listener returns.
			fRunning = fRepeats;
			// With coalescing, an event still waiting on the event thread stands for this one, so
			// no second event is queued.
			if (fCoalesce && !fPending.isEmpty())
				return;
			ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null, System.currentTimeMillis(), 0);
			fPending.add(event);
			runner = new DelayedActionRunner(this, event);
		}
		SwingUtilities.invokeLater(runner);
	}

	/** Hands a queued event to the invoker's listener, unless stop() dropped it */
	static void fire(DelayedInvoker invoker, ActionEvent event)
	{
		synchronized (invoker)
		{
			// The remove fails when stop() or startWithDelay() cleared the event; the event is
			// then dropped.
			if (!invoker.fPending.remove(event))
				return;
		}
		// The listener runs outside the lock, so the timer thread is not held up while it runs.
		if (invoker.fListener != null)
			invoker.fListener.actionPerformed(event);
		synchronized (invoker)
		{
			// A null fTask means no restart happened during the listener, so a run is never begun
			// twice.
			if (invoker.fRunning && invoker.fRepeats && invoker.fTask == null)
				invoker.begin(invoker.fDelay);
		}
	}
}
