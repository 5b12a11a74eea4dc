/*
 * Callbacks for one discovery run: it starts, it stops, and each accepted response arrives with
 * the sender's packet address.
 */
package dev;

import java.net.InetAddress;
import java.util.EventListener;

public interface DiscoveryListener
        extends EventListener {

    public void onStarted(MulticastDiscovery source);

    public void onStopped(MulticastDiscovery source);

    public void onResponse(MulticastDiscovery source, InetAddress addr, DiscoveryMessage msg);
}
