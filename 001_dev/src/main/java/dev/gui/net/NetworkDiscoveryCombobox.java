/*
 * Combo box that fills itself with hosts answering a multicast discovery. start() begins discovery
 * and arms a timer that stops it after the timeout, which is 7000 by default. stop(), or removal
 * from the component hierarchy, ends both the discovery and the timer. Each response adds the
 * numeric address at once and the resolved host name once a background lookup finishes, each
 * followed by the port attribute when one is given. Entries are added on the event thread, exact
 * duplicates are skipped, and the first entry can optionally be selected when nothing is selected.
 */
package dev.gui.net;

import dev.gui.DelayedInvoker;
import dev.gui.JComboBoxEx;
import dev.DiscoveryListener;
import dev.DiscoveryMessage;
import dev.MulticastDiscovery;
import dev.util.StringUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class NetworkDiscoveryCombobox extends JComboBoxEx implements DiscoveryListener {

  // --------------------- NETWORK DISCOVERY IMPLEMENTATION -------------------------

  protected MulticastDiscovery fNetworkDiscovery;

  public MulticastDiscovery getNetworkDiscovery() {
    return fNetworkDiscovery;
  }

  /**
   * Moves this listener's registration from the old discovery object to the new one.
   */
  public void setNetworkDiscovery(MulticastDiscovery aNetworkDiscovery) {
    if (fNetworkDiscovery != null) fNetworkDiscovery.removeListener(this);
    fNetworkDiscovery = aNetworkDiscovery;
    if (fNetworkDiscovery != null) fNetworkDiscovery.addListener(this);
  }

  public void start() {
    if (fNetworkDiscovery != null) {
      fNetworkDiscovery.start();
      fStopDelayedInvoker.start();
    }
  }

  public void stop() {
    if (fNetworkDiscovery != null) {
      fNetworkDiscovery.stop();
    }
    // The timer is stopped even when no discovery object is set.
    fStopDelayedInvoker.stop();
  }

  @Override
  public void removeNotify() {
    stop();
    super.removeNotify();
  }

  public int getDiscoveryTimeout() {
    return(fStopDelayedInvoker.getDelay());
  }

  /**
   * Changes the delay for later starts. If the timer is already counting, the new value is also
   * passed to takeUp on the running timer.
   */
  public void setDiscoveryTimeout(int aTimeout) {
    fStopDelayedInvoker.setDelay(aTimeout);
    if (fStopDelayedInvoker.isRunning()) fStopDelayedInvoker.takeUp(aTimeout);
  }

  protected DelayedInvoker fStopDelayedInvoker = new DelayedInvoker(7000, new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      NetworkDiscoveryCombobox.this.stop();
    }
  });

  // --------------------- NETWORK DISCOVERY LISTENERS IMPLEMENTATION -------------------------

  public void onStarted(MulticastDiscovery aNetworkDiscovery) {
  }

  public void onStopped(MulticastDiscovery aNetworkDiscovery) {
  }

  protected boolean fSelectFirstAddress = false;

  public boolean isSelectFirstAddress() {
    return(fSelectFirstAddress);
  }

  public void setSelectFirstAddress(boolean aSelectFirstAddress) {
    fSelectFirstAddress = aSelectFirstAddress;
  }

  /**
   * One host can produce two entries: its address immediately, and its getHostName result once the
   * background lookup ends. A failed lookup is silently ignored. When getHostName returns the same
   * numeric text, the duplicate check drops the second entry.
   */
  public void onResponse(MulticastDiscovery aNetworkDiscovery, InetAddress anAddress, DiscoveryMessage aPacket) {
    String name = null;
    if (name == null) name = anAddress.getHostAddress();
    final String port = (String)aPacket.getAttributes().get("port");
    new SwingWorker<String, Object>() {

      @Override
      protected void done() {
        try {
          String name = get();
          if (name != null) addressDiscovered(name, port);
        } catch (Throwable ex) {
          // NOTHING TODO
        }
      }

      @Override
      protected String doInBackground() throws Exception {
        return(anAddress.getHostName());
      }

    }.execute();
    addressDiscovered(name, port);
  }

  protected void addressDiscovered(String aName, String aPort) {
    if (!StringUtils.noValue(aPort)) aName += ":" + aPort;
    final String name = aName;
    SwingUtilities.invokeLater(new Runnable() {
      
      // The scan stops at the first equal item. A new entry is selected only if
      // fSelectFirstAddress is set and the current selection has no value.
      public void run() {
        boolean needAdd = true;
        for (int i = 0; (needAdd && (i < getItemCount())); i++)
          needAdd = !name.equals(getItemAt(i));
        if (needAdd) {
          addItem(name);
          if (StringUtils.noValue((String)getSelectedItem()) && (fSelectFirstAddress)) setSelectedItem(name);
        }
      }

    });
  }


}
