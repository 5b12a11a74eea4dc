package dev.gui.net;

import java.net.InetAddress;

import javax.swing.SwingWorker;

/**
 * Resolves the hostname asynchronously by means of a {@link SwingWorker}. <br>
 * Clients use {@link #execute()} to asynchronically retrieving the host name for a given {@link InetAddress}.
 */
class HostNameResolver extends SwingWorker<String, Object>
{
    final NetworkDiscoveryCombobox owner;
    final InetAddress address;
    final String name;

    HostNameResolver(NetworkDiscoveryCombobox owner, String name, InetAddress address)
    {
        super();
        this.owner = owner;
        this.name = name;
        this.address = address;
    }

    @Override
    protected void done()
    {
        try
        {
            String hostname = get();

            //adding the result to owner (if found)
            if (hostname != null)
                owner.addDiscoveredEntry(hostname, name);

        }
        catch (Throwable ex)
        {
            //do nothing
        }
    }

    @Override
    protected String doInBackground() throws Exception
    {
        return address.getHostName();
    }
}
