/*
 * Status panel that follows a multicast discovery: a throbber spins while the discovery runs, and
 * a label shows how many distinct addresses have answered. Starting clears the set and shows the
 * throbber. Each response adds its address to the set and schedules a label refresh on the event
 * thread. Stopping hides the throbber. The label text comes from one of two replaceable formats,
 * chosen by whether the throbber is running.
 */
package dev.gui.net;

import dev.gui.Throbber;
import dev.DiscoveryListener;
import dev.DiscoveryMessage;
import dev.MulticastDiscovery;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class NetworkDiscoveryProgress extends JPanel implements DiscoveryListener {

  public NetworkDiscoveryProgress() {
    try {
      jbInit();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Puts a 12-tick throbber before the start of the label's line; it stays hidden until a
   * discovery starts.
   */
  private void jbInit() throws Exception {
    lblStatus.setText("Progress");
    fThrobber.setBorder(new EmptyBorder(0, 0, 0, 5));
    fThrobber.setPreferredSize(new Dimension(20, 15));
    fThrobber.setTicksNumber(12);
    fThrobber.setFillBounds(true);
    setLayout(new BorderLayout());
    add(fThrobber, BorderLayout.BEFORE_LINE_BEGINS);
    add(lblStatus, BorderLayout.CENTER);
    fThrobber.setVisible(false);
  }

  public MessageFormat getFindingFormat() {
    return fFindingFormat;
  }

  public void setFindingFormat(MessageFormat aFindingFormat) {
    fFindingFormat = aFindingFormat;
  }

  public MessageFormat getFoundFormat() {
    return fFoundFormat;
  }

  public void setFoundFormat(MessageFormat aFoundFormat) {
    fFoundFormat = aFoundFormat;
  }

  Throbber fThrobber = new Throbber();
  JLabel lblStatus = new JLabel();

  protected static final MessageFormat FMT_FINDING = new MessageFormat("Searching... Found:  {0}");
  protected static final MessageFormat FMT_FOUND = new MessageFormat("Found: {0}");
  
  /**
   * Keyed by numeric address, so repeated answers from the same host count once.
   */
  protected Set<String> fFoundAddresses = new HashSet<String>();
  protected MessageFormat fFindingFormat = FMT_FINDING;
  protected MessageFormat fFoundFormat = FMT_FOUND;
  
  public void onStarted(MulticastDiscovery aNetworkDiscovery) {
    fFoundAddresses.clear();
    fThrobber.setVisible(true);
    fThrobber.start();
    updateProgress();
  }

  public void onStopped(MulticastDiscovery aNetworkDiscovery) {
    fThrobber.stop();
    fThrobber.setVisible(false);
    updateProgress();
  }

  public void onResponse(MulticastDiscovery aNetworkDiscovery, InetAddress anAddress, DiscoveryMessage aPacket) {
    fFoundAddresses.add(anAddress.getHostAddress());
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        updateProgress();
      }
    });
  }

  /**
   * The set size is passed as argument {0}. For example, three hosts while running give
   * "Searching... Found:  3", and the same three after stopping give "Found: 3". A null format
   * clears the label.
   */
  protected void updateProgress() {
    if (fThrobber.isRunning()) {
      lblStatus.setText((fFindingFormat != null) ? fFindingFormat.format(new Object[]{new Integer(fFoundAddresses.size())}) : null);
    } else {
      lblStatus.setText((fFoundFormat != null) ? fFoundFormat.format(new Object[]{new Integer(fFoundAddresses.size())}) : null);
    }
  }
  
}
