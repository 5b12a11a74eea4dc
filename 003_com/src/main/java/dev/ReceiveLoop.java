/*
 * The worker body started by MulticastDiscovery.start(). While the owner runs, each pass sends a
 * request in query mode, blocks on receive for up to soTimeout, gives the datagram to
 * handlePacket, and sleeps a second between query passes. Errors within a pass, such as receive
 * timeouts, are swallowed and the loop goes on. On exit it calls owner.stop() and then notifies
 * listeners of the stop.
 */
package dev;

import java.net.DatagramPacket;

class ReceiveLoop
        implements Runnable {

    final MulticastDiscovery owner;

    ReceiveLoop(MulticastDiscovery owner) {
        this.owner = owner;
    }

    public void run() {
        boolean flag = MulticastDiscovery.checkEnabled;

        try {
            // The buffer is sized from the socket's receive buffer, and one buffer and packet are
            // reused for every datagram. If the socket failed to open, the failure lands in the
            // outer catch and is reported.
            int bufSize = owner.socket.getReceiveBufferSize();
            byte[] buf = new byte[bufSize];
            DatagramPacket pkt = new DatagramPacket(buf, buf.length);

            try {
                while (owner.running) {
                    try {
                        if (owner.isQueryMode()) {
                            DiscoveryMessage request = owner.createRequest();
                            owner.send(request);
                        }
                        owner.socket.receive(pkt);
                        owner.handlePacket(pkt);
                        if (owner.running && owner.isQueryMode()) {
                            // The one-second pause paces requests. Reply-only instances loop
                            // straight back to receive.
                            Thread.sleep(1000);
                        }
                    } catch (Throwable ex) {
                        if (flag)
                            break;
                    }
                }
            } catch (Throwable throwable) {}
            // Closes the socket when the loop ends on its own. After an external stop() this call
            // does nothing.
            owner.stop();
        } catch (Exception ex) {
            MulticastDiscovery.reportError(owner, ex);
        }
        // Runs on the worker thread and wakes a discover() still waiting through AddressCollector.
        owner.notifyStopped();
    }
}
