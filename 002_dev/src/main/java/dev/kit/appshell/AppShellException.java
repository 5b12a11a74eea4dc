/*
 * Unchecked exception for the application shell, with the no-argument, message, message-plus-cause
 * and cause constructors of RuntimeException.
 */
package dev.kit.appshell;

public class AppShellException extends RuntimeException {

    public AppShellException() {
    }


    public AppShellException(String msg) {
        super(msg);
    }


    public AppShellException(String msg,
                             Throwable t) {
        super(msg, t);
    }


    public AppShellException(Throwable t) {
        super(t);
    }
}
