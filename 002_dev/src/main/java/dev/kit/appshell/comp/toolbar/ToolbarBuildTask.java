/*
 * Event-thread task queued by ActionToolbar.scheduleBuild that rebuilds the toolbar and then
 * clears its pending flag, even if the rebuild throws.
 */
package dev.kit.appshell.comp.toolbar;

class ToolbarBuildTask
    implements Runnable
{

    ToolbarBuildTask(ActionToolbar toolbar)
    {
        super();
        this.toolbar = toolbar;
    }

    public void run()
    {
        try
        {
            toolbar.rebuild();
        }
        finally
        {
            toolbar.fBuildScheduled = false;
        }
    }

    final ActionToolbar toolbar;
}
