package dev.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives Swing windows from a test thread: starts modal calls, finds windows and components, clicks. */
public class SwingDriver
{
	/** Runs a blocking (modal) call on the event thread; get() waits for its result. */
	public static <T> FutureTask<T> startOnEdt(Callable<T> call)
	{
		FutureTask<T> task = new FutureTask<>(call);
		SwingUtilities.invokeLater(task);
		return task;
	}

	public static Window waitForWindow(Predicate<Window> test) throws InterruptedException
	{
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && test.test(w))
					return w;
			Thread.sleep(100);
		}
		throw new AssertionError("no such window");
	}

	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test)
	{
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && test.test(type.cast(c)))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	public static AbstractButton button(Container root, String text)
	{
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	public static void click(AbstractButton button) throws Exception
	{
		SwingUtilities.invokeAndWait(button::doClick);
		SwingUtilities.invokeAndWait(() -> {}); // let the events that the click posted run
	}

	/** Waits for a message box, returns its message and closes it. */
	public static String closeMessage() throws Exception
	{
		Window w = waitForWindow(x -> find(x, JOptionPane.class, p -> true) != null);
		JOptionPane pane = find(w, JOptionPane.class, p -> true);
		String message = String.valueOf(pane.getMessage());
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		return message;
	}
}
