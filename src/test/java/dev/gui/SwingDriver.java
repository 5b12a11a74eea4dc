package dev.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives Swing windows from a test thread: starts modal calls (on the event thread, or in the
 * background as an application calls the protection launcher), finds windows and components by
 * type or by the text they show, reads, types and clicks.
 */
public class SwingDriver
{
	/** Runs a blocking (modal) call on the event thread; get() waits for its result. */
	public static <T> FutureTask<T> startOnEdt(Callable<T> call)
	{
		// invokeLater rather than invokeAndWait, so the caller is not blocked while the modal call
		// waits for input.
		FutureTask<T> task = new FutureTask<>(call);
		SwingUtilities.invokeLater(task);
		return task;
	}

	/** Runs a call in a background thread, as an application calls the launcher. */
	public static <T> FutureTask<T> start(Callable<T> call)
	{
		FutureTask<T> task = new FutureTask<>(call);
		new Thread(task).start();
		return task;
	}

	public static Window waitForWindow(Predicate<Window> test) throws InterruptedException
	{
		return waitForWindow("no such window", test);
	}

	/** Waits for a showing window that shows a text. */
	public static Window window(String text) throws InterruptedException
	{
		return waitForWindow("No window shows " + text, w -> texts(w).contains(text));
	}

	/**
	 * Polls up to 100 times, 100 ms apart, which is about 10 seconds, and then fails with the
	 * given message.
	 */
	private static Window waitForWindow(String failure, Predicate<Window> test) throws InterruptedException
	{
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && test.test(w))
					return w;
			Thread.sleep(100);
		}
		throw new AssertionError(failure);
	}

	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test)
	{
		// Depth-first in component order. Returns the first match, or null when nothing matches.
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
		// The second invokeAndWait runs after the events the click queued, so their effects are
		// visible on return.
		SwingUtilities.invokeAndWait(() -> {}); // let the events that the click posted run
	}

	/** Clicks the enabled button of a text in the window that shows it (without waiting for what the click opens). */
	public static void click(String text) throws Exception
	{
		// window(text) itself fails if no window shows the text. Here the button is searched for
		// again every 100 ms, up to 100 times, until it is enabled.
		for (int i = 0; i < 100; i++) {
			// The text must belong to a button. If a label with that text comes first, the cast
			// fails.
			AbstractButton button = (AbstractButton) find(window(text), text);
			if (button != null && button.isEnabled()) {
				// invokeLater, because the click may open a modal dialog that would block an
				// invokeAndWait. The 200 ms gives it time to start.
				SwingUtilities.invokeLater(button::doClick);
				Thread.sleep(200);
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("No enabled button " + text);
	}

	/** Types into the text field that follows a label. */
	public static void type(String label, String text) throws Exception
	{
		Component found = find(window(label), label);
		// Precondition: the text component is the next sibling of the label in the same parent. If
		// the label is the last child, get fails.
		List<Component> children = List.of(found.getParent().getComponents());
		SwingUtilities.invokeAndWait(() -> ((JTextComponent) children.get(children.indexOf(found) + 1)).setText(text));
	}

	/** Waits for a message box, returns its message and closes it. */
	public static String closeMessage() throws Exception
	{
		Window w = waitForWindow(x -> find(x, JOptionPane.class, p -> true) != null);
		JOptionPane pane = find(w, JOptionPane.class, p -> true);
		String message = String.valueOf(pane.getMessage());
		// The message is read first. Setting the value then closes a dialog built by JOptionPane's
		// own show methods.
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		return message;
	}

	/** The texts of the showing labels, buttons and text components of a window, a line each. */
	public static String texts(Container root)
	{
		StringBuilder result = new StringBuilder();
		for (Component c : components(root)) {
			// Text components give their content, labels and buttons their text, and other
			// components nothing. Null texts are skipped.
			String text = c instanceof JTextComponent ? ((JTextComponent) c).getText() : text(c);
			if (text != null)
				result.append(text).append('\n');
		}
		return result.toString();
	}

	private static String text(Component c)
	{
		return c instanceof JLabel ? ((JLabel) c).getText() : c instanceof AbstractButton ? ((AbstractButton) c).getText() : null;
	}

	/** The showing label or button of a text. */
	private static Component find(Container root, String text)
	{
		for (Component c : components(root))
			if (text.equals(text(c)))
				return c;
		return null;
	}

	/** The showing components, without those inside labels and buttons. */
	private static List<Component> components(Container root)
	{
		List<Component> result = new ArrayList<>();
		for (Component c : root.getComponents()) {
			// Only showing components count, so the children of a hidden container are never
			// searched or matched.
			if (c.isShowing()) {
				result.add(c);
				// Labels and buttons are treated as leaves, so their inner children are neither
				// listed nor matched.
				if (c instanceof Container && !(c instanceof AbstractButton) && !(c instanceof JLabel))
					result.addAll(components((Container) c));
			}
		}
		return result;
	}
}
