/*
 * Starts a loopback discovery server whose replies carry 1099 as the primary attribute. A query on
 * the same port then drives both a combo box and a progress panel, and the test checks the found
 * address and the status text during and after the search. A second test checks that a discovery
 * stopped right after it starts still reports that it stopped.
 */
package dev.gui.net;

import static org.junit.Assert.*;

import dev.DiscoveryMessage;
import dev.DiscoveryListener;
import dev.MulticastDiscovery;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class NetworkDiscoveryComboboxTest
{
	@Test
	public void findsAServerOnLoopbackAndShowsTheCount() throws Exception
	{
		System.setProperty(MulticastDiscovery.INTERFACE_PROPERTY, "lo");
		int port;
		// The socket is closed at once; it only picks a free port number for the server and the
		// query to share.
		try (DatagramSocket socket = new DatagramSocket(0)) {
			port = socket.getLocalPort();
		}
		MulticastDiscovery server = new MulticastDiscovery(MulticastDiscovery.TYPE_REPLY) {
			protected DiscoveryMessage createReply(DiscoveryMessage request) {
				DiscoveryMessage reply = super.createReply(request);
				reply.getAttributes().put(DiscoveryMessage.KEY_PRIMARY, "1099");
				return reply;
			}
		};
		server.setPort(port);
		server.start();
		try {
			MulticastDiscovery query = new MulticastDiscovery(MulticastDiscovery.TYPE_QUERY);
			query.setPort(port);
			NetworkDiscoveryCombobox combo = new NetworkDiscoveryCombobox();
			NetworkDiscoveryProgress progress = new NetworkDiscoveryProgress();
			combo.setNetworkDiscovery(query);
			query.addListener(progress);
			combo.setSelectFirstAddress(true);
			combo.setDiscoveryTimeout(2500);
			combo.start();
			// Polls up to 50 times at 100 ms, about five seconds, for the first found item.
			for (int i = 0; i < 50 && combo.getItemCount() == 0; i++)
				Thread.sleep(100);
			// An empty task queued with invokeAndWait returns only after the UI updates queued
			// before it have run.
			SwingUtilities.invokeAndWait(() -> {});
			assertEquals("127.0.0.1:1099", combo.getSelectedItem());
			JLabel status = (JLabel) progress.getComponent(1);
			assertEquals("Searching... Found:  1", status.getText());
			// The 3.5 s wait outlasts the 2.5 s discovery timeout, so the status shows the
			// finished text.
			Thread.sleep(3500);
			SwingUtilities.invokeAndWait(() -> {});
			assertEquals("Found: 1", status.getText());
		} finally {
			server.stop();
		}
	}

	@Test
	public void discoveryStoppedRightAfterItsStartStops() throws Exception
	{
		System.setProperty(MulticastDiscovery.INTERFACE_PROPERTY, "lo");
		CountDownLatch stopped = new CountDownLatch(1);
		MulticastDiscovery query = new MulticastDiscovery(MulticastDiscovery.TYPE_QUERY);
		try (DatagramSocket socket = new DatagramSocket(0)) {
			query.setPort(socket.getLocalPort());
		}
		query.addListener(new DiscoveryListener() {
			public void onStarted(MulticastDiscovery discovery) {}
			public void onStopped(MulticastDiscovery discovery) { stopped.countDown(); }
			public void onResponse(MulticastDiscovery discovery, InetAddress address, DiscoveryMessage message) {}
		});
		query.start();
		query.stop();
		// The latch counts down only in onStopped; the wait gives up after three seconds.
		assertTrue(stopped.await(3, TimeUnit.SECONDS));
	}
}
