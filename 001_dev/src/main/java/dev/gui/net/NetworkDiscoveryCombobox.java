package dev.gui.net;

import dev.gui.DelayedInvoker;
import dev.gui.JComboBoxEx;
import dev.net.NetworkDiscovery;
import dev.net.NetworkDiscoveryListener;
import dev.net.NetworkDiscoveryPacket;
import dev.util.StringUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class NetworkDiscoveryCombobox extends JComboBoxEx implements NetworkDiscoveryListener {

  // --------------------- NETWORK DISCOVERY IMPLEMENTATION -------------------------

  protected NetworkDiscovery fNetworkDiscovery;

  public NetworkDiscovery getNetworkDiscovery() {
    return fNetworkDiscovery;
  }

  public void setNetworkDiscovery(NetworkDiscovery aNetworkDiscovery) {
    if (fNetworkDiscovery != null) fNetworkDiscovery.removeNetworkDiscoveryListener(this);
    fNetworkDiscovery = aNetworkDiscovery;
    if (fNetworkDiscovery != null) fNetworkDiscovery.addNetworkDiscoveryListener(this);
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

  public void networkDiscoveryStarted(NetworkDiscovery aNetworkDiscovery) {
  }

  public void networkDiscoveryFinished(NetworkDiscovery aNetworkDiscovery) {
  }

  protected boolean fSelectFirstAddress = false;

  public boolean isSelectFirstAddress() {
    return(fSelectFirstAddress);
  }

  public void setSelectFirstAddress(boolean aSelectFirstAddress) {
    fSelectFirstAddress = aSelectFirstAddress;
  }

  public void addressDiscovered(NetworkDiscovery aNetworkDiscovery, InetAddress anAddress, NetworkDiscoveryPacket aPacket) {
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
