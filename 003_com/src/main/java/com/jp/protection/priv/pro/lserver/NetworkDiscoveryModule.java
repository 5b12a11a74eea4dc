/*
 * Runs a multicast discovery responder that answers each query with the licensing server's
 * configured port and the tag "rmi". init builds the responder and applies the port, group address
 * and time-to-live fields, ready starts it once all modules are loaded, and preRelease stops it so
 * clients no longer find the server during shutdown. The setters must be called before init, and
 * ready and preRelease rely on init having created the responder.
 */
package com.jp.protection.priv.pro.lserver;

import dev.DiscoveryMessage;
import dev.MulticastDiscovery;

import java.net.UnknownHostException;
import java.util.Map;

/**
 * Answers network discovery queries (dev.MulticastDiscovery) with the server's RMI port.
 * The system property dev.discovery.interface keeps discovery on one network interface.
 */
public class NetworkDiscoveryModule extends BasicLicensingServerModule
{
    protected int port = MulticastDiscovery.DEFAULT_PORT;
    protected String groupAddress = MulticastDiscovery.DEFAULT_GROUP_ADDRESS;
    protected int timeToLive = MulticastDiscovery.DEFAULT_TTL;
    protected MulticastDiscovery discovery;

    @Override
    public boolean init(LicensingServer licensingServer, Map initParams)
    {
        if (!super.init(licensingServer, initParams))
            return false;
        try {
            discovery = new MulticastDiscovery(MulticastDiscovery.TYPE_REPLY) {
                @Override
                protected DiscoveryMessage createReply(DiscoveryMessage request)
                {
                    // The anonymous subclass extends the default reply rather than building its
                    // own, so any attributes the base reply carries are kept.
                    DiscoveryMessage reply = super.createReply(request);
                    // The port is read from the server config each time a reply is built, and it
                    // is the server's RMI port, not this module's discovery port field.
                    reply.getAttributes().put(DiscoveryMessage.KEY_PRIMARY,
                            String.valueOf(getLicensingServer().getLicensingServerConfig().getPort()));
                    reply.getAttributes().put(DiscoveryMessage.KEY_SECONDARY, "rmi");
                    return reply;
                }
            };
        } catch (UnknownHostException ex) {
            // A host lookup failure makes init fail by throwing instead of returning false.
            throw new IllegalStateException(ex.getMessage(), ex);
        }
        // The discovery settings are applied after construction and before ready starts the
        // responder.
        discovery.setPort(port);
        discovery.setGroupAddress(groupAddress);
        discovery.setTimeToLive(timeToLive);
        return true;
    }

    @Override
    public void ready()
    {
        discovery.start();
        info("Network discovery answers on " + groupAddress + ":" + port);
    }

    @Override
    public void preRelease()
    {
        discovery.stop();
    }

    public int getPort()
    {
        return port;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public String getGroupAddress()
    {
        return groupAddress;
    }

    public void setGroupAddress(String groupAddress)
    {
        this.groupAddress = groupAddress;
    }

    public int getTimeToLive()
    {
        return timeToLive;
    }

    public void setTimeToLive(int timeToLive)
    {
        this.timeToLive = timeToLive;
    }
}
