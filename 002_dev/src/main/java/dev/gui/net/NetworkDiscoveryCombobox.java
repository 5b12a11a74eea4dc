package dev.gui.net;

import dev.gui.DelayedInvoker;
import dev.gui.JComboBoxEx;
import dev.net.NetworkDiscovery;
import dev.net.NetworkDiscoveryListener;
import dev.net.NetworkDiscoveryPacket;
import dev.util.StringUtils;

import java.net.InetAddress;

import javax.swing.SwingUtilities;

/**
 * Swing combobox to display devices found by a {@link NetworkDiscovery} in order to connect to it.
 */
public class NetworkDiscoveryCombobox extends JComboBoxEx implements NetworkDiscoveryListener
{
    /* Members */
    /**
     * Internal {@link NetworkDiscovery} object containing the logic to find devices.
     */
    protected NetworkDiscovery fNetworkDiscovery;

    /**
     * Delayed invoker to stop discovery after some time of activity
     */
    protected DelayedInvoker fStopDelayedInvoker;

    /**
     * Flag whether the first address in the list shall be selected; default is <code>false</code>.
     */
    protected boolean fSelectFirstAddress;

    /* Constants */
    /**
     * Key of the packet attribute holding the name shown beside the address.
     */
    private static final String ATT_NAME;
    static
    {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 36;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 104;
                    break;
                default:
                    key = 59;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        ATT_NAME = new String(chars).intern();
    }

    /**
     * Default Constructor. <br>
     * Use {@link #setNetworkDiscovery(NetworkDiscovery)} and {@link #startDiscovery()} to start searching for
     * devices. This combobox does <b>not</b> start discovery automatically.
     */
    public NetworkDiscoveryCombobox()
    {
        super();

        fStopDelayedInvoker = new DelayedInvoker(7000, new StopDiscoveryTask(this));

        fSelectFirstAddress = false;
    }

    /**
     * @return {@link NetworkDiscovery} searching for devices
     */
    public NetworkDiscovery getNetworkDiscovery()
    {
        return fNetworkDiscovery;
    }

    /**
     * Sets the {@link NetworkDiscovery} object to use for finding devices.
     * 
     * @param networkDiscovery the new {@link NetworkDiscovery} to use
     */
    public void setNetworkDiscovery(NetworkDiscovery networkDiscovery)
    {
        if (fNetworkDiscovery != null)
            fNetworkDiscovery.removeNetworkDiscoveryListener(this);

        fNetworkDiscovery = networkDiscovery;

        if (fNetworkDiscovery != null)
            fNetworkDiscovery.addNetworkDiscoveryListener(this);
    }

    /**
     * Starts the {@link NetworkDiscovery} internal object.
     */
    public void startDiscovery()
    {
        if (fNetworkDiscovery != null)
        {
            fNetworkDiscovery.start();
            fStopDelayedInvoker.start();
        }
    }

    /**
     * Stops the {@link NetworkDiscovery} internal object.
     */
    public void stopDiscovery()
    {
        if (fNetworkDiscovery != null)
            fNetworkDiscovery.stop();
        fStopDelayedInvoker.stop();
    }

    @Override
    public void removeNotify()
    {
        stopDiscovery();
        super.removeNotify();
    }

    /**
     * Returns the delay (in ms) after the discovery will be stopped internally.
     * @return delay in ms
     */
    public int getStopDelay()
    {
        return fStopDelayedInvoker.getDelay();
    }

    /**
     * Sets the delay (in ms) after the discovery will be stopped internally.
     * @param delay in ms
     */
    public void setStopDelay(int delay)
    {
        fStopDelayedInvoker.setDelay(delay);
        if (fStopDelayedInvoker.isRunning()) //restart if running
            fStopDelayedInvoker.restart(delay);
    }

    @Override
    public void networkDiscoveryStarted(NetworkDiscovery discovery)
    {
        //do nothing
    }

    @Override
    public void networkDiscoveryFinished(NetworkDiscovery discovery)
    {
        //do nothing
    }

    /**
     * @return <code>true</code> if the combo shall select the first address in the list, otherwise <code>false</code>;
     * default is <code>false</code>
     */
    public boolean isSelectFirstAddress()
    {
        return fSelectFirstAddress;
    }

    /**
     * Sets the behavior of the combobox on adding new entries.
     * @param selectFirstAddress <code>true</code> to activate the first address, <code>false</code> otherwise; default
     * is <code>false</code>
     */
    public void setSelectFirstAddress(boolean selectFirstAddress)
    {
        fSelectFirstAddress = selectFirstAddress;
    }

    @Override
    public void addressDiscovered(NetworkDiscovery discovery, InetAddress address, NetworkDiscoveryPacket packet)
    {
        String caption = null;

        if (caption == null)
        {
            caption = address.getHostAddress();
        }

        String name = (String) packet.getAttributes().get(ATT_NAME);

        new HostNameResolver(this, name, address).execute();

        //add discovered entry
        addDiscoveredEntry(caption, name);
    }

    protected void addDiscoveredEntry(String address, String name)
    {
        if (!StringUtils.noValue(name))
            address += "" + name;
        SwingUtilities.invokeLater(new AddEntryTask(this, address));
    }

    /* Static members */
    /**
     * For serialization
     */
    static final long serialVersionUID = 2079462606110778035L;
}
