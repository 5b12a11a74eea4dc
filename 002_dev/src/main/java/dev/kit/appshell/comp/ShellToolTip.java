package dev.kit.appshell.comp;

import javax.swing.JToolTip;

/**
 * Tool tip of the shell's components, made by {@link ToolTipFactory}.
 */
public class ShellToolTip extends JToolTip {
}
