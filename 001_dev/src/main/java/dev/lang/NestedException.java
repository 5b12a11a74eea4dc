package dev.lang;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Nested exception, preserves original exception.<br/>
 * <p/>
 * Wraps an underlined exception with additional (application) information.<br/>
 * Nested exception has it's own message, but has access to the original (underlined) exception.
 */
public class NestedException extends RuntimeException {

    public NestedException() {
        super();
        fNestedException = null;
    }

    public NestedException(String aMessage) {
        super(aMessage);
    }

    /**
     * Constructor for nested exception.
     *
     * @param aException Nested exception (dependence exception, underlined exception).
     */
    public NestedException(Throwable aException) {
        // The message is taken from the wrapped exception, so a null argument throws
        // NullPointerException.
        super(aException.getMessage());
        // The wrapped exception is kept only in this field, not as the standard cause, so
        // getCause() stays null.
        fNestedException = aException;
    }

    /**
     * Constructor for nested exception.
     *
     * @param aMessage   Message associated with exception.
     * @param aException Nested exception (dependence exception, underlined exception).
     */
    public NestedException(String aMessage, Throwable aException) {
        super(aMessage);
        fNestedException = aException;
    }

    /**
     * Returns underlined exception.
     *
     * @return Underlined exception, <code>null</code> when no underlined.
     */
    public Throwable getNestedException() {
        return fNestedException;
    }

    @Override
    public void printStackTrace(PrintStream s) {
        // The wrapped trace is printed first, after the prefix, and then this exception's own
        // trace. Throwable.printStackTrace() with no arguments reaches this override through
        // System.err.
        if (fNestedException != null) {
            s.print("Nested exception: ");
            fNestedException.printStackTrace(s);
        }
        super.printStackTrace(s);
    }

    @Override
    public void printStackTrace(PrintWriter s) {
        if (fNestedException != null) {
            s.print("Nested exception: ");
            fNestedException.printStackTrace(s);
        }
        super.printStackTrace(s);
    }

    /**
     * Exception which is nested by current exception.
     */
    private Throwable fNestedException = null;
    
}
