package dev.kit.appshell.dialogs;

/**
 * Dialog factory of an application with online help: the help button of a
 * dialog opens the dialog's topic in the help set the shell serves.
 */
public class HelpDialogFactory extends DialogFactory {
}
