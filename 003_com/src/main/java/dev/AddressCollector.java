/*
 * Wakes a thread blocked in discover(): each response address is appended to the caller's list,
 * and both a response and a stop notify the owner's private lock, so the wait can end before its
 * timeout.
 */
package dev;

import java.net.InetAddress;
import java.util.List;

class AddressCollector
        implements DiscoveryListener {

    final MulticastDiscovery owner;
    final List collected;

    AddressCollector(MulticastDiscovery owner, List collecter) {
        this.owner = owner;
        this.collected = collecter;
    }

    public void onStarted(MulticastDiscovery source) {}

    public void onStopped(MulticastDiscovery source) {
        // The notify must be made while holding the same lock object that discover() waits on, or
        // it throws IllegalMonitorStateException.
        synchronized (MulticastDiscovery.lockOf(owner)) {
            MulticastDiscovery.lockOf(owner).notify();
        }
    }

    public void onResponse(MulticastDiscovery source, InetAddress addr, DiscoveryMessage msg) {
        collected.add(addr);
        synchronized (MulticastDiscovery.lockOf(owner)) {
            MulticastDiscovery.lockOf(owner).notify();
        }
    }
}
