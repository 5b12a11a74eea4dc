/*
 * Runnable that activates the shell's controller when it is run.
 */
package dev.kit.appshell;

class ShellStartupTask implements Runnable {
    final AppShell shell;


    ShellStartupTask(AppShell shell) {
        this.shell = shell;
    }


    public void run() {
        shell.controller.setActive(true);
    }
}
