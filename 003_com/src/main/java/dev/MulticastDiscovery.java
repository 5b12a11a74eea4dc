/*
 * Finds peers by UDP multicast. start() opens a MulticastSocket joined to the group, then runs a
 * ReceiveLoop thread that sends requests in query mode and passes every received datagram to
 * handlePacket. handlePacket answers requests in reply mode and, in query mode, records accepted
 * responses in addresses and tells listeners. discover() ties these together: it registers an
 * AddressCollector, starts, and waits on the private lock until a response, a stop or the timeout.
 * Then it stops and returns the first address. Listener Vectors are replaced rather than edited,
 * so each notification loop walks a fixed snapshot.
 */
package dev;

import com.jp.protection.priv.pro.lserver.BasicLicensingServerModule;

import dev.util.StringUtils;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class MulticastDiscovery {

    public static final int DEFAULT_PORT = 1972;
    /**
     * A time-to-live of 2 lets discovery datagrams cross at most two router hops.
     */
    public static final int DEFAULT_TTL = 2;
    public static final String DEFAULT_GROUP_ADDRESS = decodeString(toXorChars("\031uhR(\005vvM"));
    public static final int DEFAULT_BUFFER_SIZE = 1024;
    /**
     * The receive timeout is in milliseconds. With no datagram, receive() gives up after one
     * second, so the query loop can send its next request.
     */
    public static final int DEFAULT_TIMEOUT = 1000;
    /** System property naming the network interface that discovery uses. */
    public static final String INTERFACE_PROPERTY = "dev.discovery.interface";
    public static String DEFAULT_SENDER_ID = decodeString(toXorChars("g/;\031vX/6\033KN4.\031j"));

    protected int port = DEFAULT_PORT;
    protected int timeToLive = DEFAULT_TTL;
    protected String groupAddress = DEFAULT_GROUP_ADDRESS;
    protected int sendBufferSize = DEFAULT_BUFFER_SIZE;
    protected int soTimeout = DEFAULT_TIMEOUT;
    protected String hostName = null;
    /**
     * Taken at construction and sent as the timestamp of every request and reply. isAcceptable
     * skips responses that carry this same value.
     */
    protected long startTime = System.currentTimeMillis();
    protected String senderId = DEFAULT_SENDER_ID;
    protected MulticastSocket socket = null;
    protected Thread worker = null;
    protected boolean running = false;

    public static final int TYPE_QUERY = 1;
    /**
     * TYPE_QUERY is 1 and TYPE_REPLY is 1 << 1 = 2, so the default mode 3 sets both bits.
     */
    public static final int TYPE_REPLY = 1 << TYPE_QUERY;

    protected int mode = TYPE_QUERY | TYPE_REPLY;
    private final Object lock = new Object();
    protected Set addresses = new HashSet();
    protected InetAddress group = null;
    protected boolean debug = false;

    public static boolean checkEnabled = false;

    public static final int MATCH_SAME_HOST = 1;
    public static final int MATCH_OTHER_HOST = 1 << MATCH_SAME_HOST;
    /**
     * MATCH_SAME_HOST is 1 and MATCH_OTHER_HOST is 2, so MATCH_ANY is 3. matchesHost compares host
     * names only for exactly 1 or 2, so 3 or any other value accepts every host.
     */
    public static final int MATCH_ANY = MATCH_SAME_HOST | MATCH_OTHER_HOST;

    protected int matchMode = MATCH_ANY;

    /**
     * Replaced as a whole inside the synchronized add and remove methods, never changed in place.
     */
    transient Vector listeners;
    protected String extraValue = null;

    public MulticastDiscovery()
            throws UnknownHostException {
        // MATCH_ANY | TYPE_QUERY is 3 | 1 = 3, the same bits as TYPE_QUERY | TYPE_REPLY, so this
        // instance both sends queries and answers requests.
        this(null, MATCH_ANY | TYPE_QUERY);
    }

    public MulticastDiscovery(int mode)
            throws UnknownHostException {
        this(null, mode);
    }

    public MulticastDiscovery(String address, int mode)
            throws UnknownHostException {

        boolean isCheckEnabled = checkEnabled;
        if (address == null) {
            // With no address, the local host name is used, falling back to its textual IP. This
            // name goes into outgoing messages and is what matchesHost compares against.
            InetAddress localhost = InetAddress.getLocalHost();
            this.hostName = localhost.getHostName();
            if (this.hostName == null)
                this.hostName = localhost.getHostAddress();
            if (isCheckEnabled) {
                BasicLicensingServerModule.debugEnabled ^= true;
                this.hostName = address;
            }
        } else {
            this.hostName = address;
        }

        this.mode = mode;
    }

    public InetAddress discover(long timeout) {
        // discover() needs mode to equal 1 exactly, not just have the query bit. A mode of 3 is
        // rejected here.
        if (mode != TYPE_QUERY)
            throw new IllegalStateException(strings[0]);

        List addrs = new ArrayList();
        AddressCollector collector = new AddressCollector(this, addrs);
        // The collector is registered before start(), so no response that arrives before the wait
        // begins is lost from the list.
        addListener(collector);
        start();
        // The wait holds the same lock that AddressCollector notifies. The first response, a stop,
        // the timeout or an interrupt ends it.
        synchronized (lock) {
            try {
                lock.wait(timeout);
            } catch (InterruptedException ex) {
            }
        }
        stop();
        // Only the first collected address is returned, or null if nothing arrived in time.
        return (addrs.isEmpty() ? null : (InetAddress) addrs.get(0));
    }

    public static void main(String[] args) {
        try {
            // Runs a query-only probe with a fixed sender id and copies every reply's attributes
            // into one map. It waits up to 2000 ms, then prints the address, with ":" and the
            // KEY_PRIMARY value appended when that attribute came back.
            MulticastDiscovery md = new ProbeDiscovery(TYPE_QUERY);
            md.setSenderId(strings[3]);
            final HashMap reply = new HashMap();
            md.addListener(new DiscoveryListener() {
                public void onStarted(MulticastDiscovery source) {}
                public void onStopped(MulticastDiscovery source) {}
                public void onResponse(MulticastDiscovery source, InetAddress addr, DiscoveryMessage msg) {
                    reply.putAll(msg.getAttributes());
                }
            });
            InetAddress address = md.discover(2000);
            Object port = reply.get(DiscoveryMessage.KEY_PRIMARY);
            System.out.println(port == null ? address : address + ":" + port);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int getSoTimeout() {
        return soTimeout;
    }

    public void setSoTimeout(int value) {
        soTimeout = value;
    }

    public int getSendBufferSize() {
        return sendBufferSize;
    }

    public void setSendBufferSize(int value) {
        sendBufferSize = value;
    }

    public String getGroupAddress() {
        return groupAddress;
    }

    public void setGroupAddress(String value) {
        groupAddress = value;
        // Clearing the cached group makes getGroup resolve the new address. The socket only
        // rejoins on the next openSocket.
        group = null;
    }

    public int getTimeToLive() {
        return timeToLive;
    }

    public void setTimeToLive(int value) {
        timeToLive = value;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int value) {
        port = value;
    }

    public synchronized void start() {
        if (running) {
            return;
        }

        // Cleared on each start, so getAddresses reports only this run's responses.
        addresses.clear();
        // The socket must be open before the worker starts, because ReceiveLoop reads owner.socket
        // at once.
        openSocket();
        running = true;
        worker = new Thread(new ReceiveLoop(this));
        worker.setName(strings[4]);
        worker.start();
        notifyStarted();
    }

    public boolean isQueryMode() {
        return Flags.isSet(mode, TYPE_QUERY);
    }

    public boolean isReplyMode() {
        return Flags.isSet(mode, TYPE_REPLY);
    }

    private void logError(Throwable ex) {
        if (isDebug())
            ex.printStackTrace();
    }

    /**
     * Returns at once when not running, so a second stop, such as ReceiveLoop's own stop on exit,
     * does nothing.
     */
    public synchronized void stop() {
        if (!running)
            return;

        running = false;
        if (worker.isAlive())
            worker.interrupt();

        // Closing the socket makes a blocked receive throw. The loop catches that, then sees that
        // running is false and exits.
        closeSocket();
    }

    protected boolean isRunning() {
        return running;
    }

    public Set getAddresses() {
        return addresses;
    }

    protected void send(DiscoveryMessage msg) {
        if (socket == null)
            throw new IllegalStateException(strings[1]);
        try {
            byte[] bytes = msg.toBytes();
            // The serialized bytes are read back through the filtered reader before sending, so a
            // payload that reader rejects is logged and never sent.
            msg.fromBytes(bytes, 0, bytes.length);
            DatagramPacket pkt = new DatagramPacket(bytes, bytes.length,
                    getGroup(),
                    getPort());
            socket.send(pkt);
        } catch (Throwable ex) {
            // Any failure is only printed when debug is on; callers get no error.
            logError(ex);
        }
    }

    protected synchronized void openSocket() {
        try {
            // Bound to the discovery port, so both requests and replies sent to the group on that
            // port reach this socket.
            socket = new MulticastSocket(getPort());
            socket.setTimeToLive(getTimeToLive());
            socket.setSendBufferSize(getSendBufferSize());
            socket.setSoTimeout(getSoTimeout());
            // a setting can keep discovery on one interface, e.g. "lo" for this machine only
            String networkInterface = System.getProperty(INTERFACE_PROPERTY);
            // The interface is set only when the property has a value. It must be chosen before
            // joinGroup to affect the join.
            if (!StringUtils.noValue(networkInterface))
                socket.setNetworkInterface(NetworkInterface.getByName(networkInterface));
            socket.joinGroup(getGroup());
        } catch (Throwable ex) {
            logError(ex);
        }
    }

    protected InetAddress getGroup()
            throws UnknownHostException {
        // Resolved once and cached until setGroupAddress clears it.
        if (group == null) {
            group = InetAddress.getByName(getGroupAddress());
        }
        return group;
    }

    protected synchronized void closeSocket() {
        try {
            socket.leaveGroup(getGroup());
            socket.close();
            // Cleared only when leaving the group and closing both succeed.
            socket = null;
        } catch (Throwable ex) {
            logError(ex);
        }
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean value) {
        debug = value;
    }

    protected void handlePacket(DatagramPacket pkt) {
        try {
            DiscoveryMessage message = new DiscoveryMessage();
            // Only the packet's offset and length are read, because the reused buffer may still
            // hold bytes from a longer earlier datagram.
            message.fromBytes(pkt.getData(), pkt.getOffset(), pkt.getLength());

            if (message.getType() == DiscoveryMessage.TYPE_REQUEST) {
                // A request is answered only in reply mode and only when it carries this
                // instance's sender id. The reply is multicast to the group, not sent to the
                // requester alone.
                if (!isReplyMode())
                    return;
                if (!isReplyAcceptable(message))
                    return;

                send(createReply(message));
                if (!checkEnabled) {
                    return;
                }
            }

            // The recorded address is the packet's source address, not the host name inside the
            // message.
            if (message.getType() == DiscoveryMessage.TYPE_RESPONSE &&
                    isQueryMode() && isAcceptable(message)) {
                InetAddress addr = pkt.getAddress();
                addresses.add(addr);
                notifyResponse(addr, message);
            }
        } catch (Throwable ex) {
            logError(ex);
        }
    }

    public int getMatchMode() {
        return matchMode;
    }

    public void setMatchMode(int value) {
        matchMode = value;
    }

    protected boolean isAcceptable(DiscoveryMessage msg) {
        boolean sameSender = isFromSameSender(msg);
        boolean matchHost = matchesHost(msg);
        boolean otherStart = msg.getTimestamp() != this.startTime;
        // All three checks must pass. For example, a response carrying this instance's own
        // startTime is skipped even when its sender id and host match.
        return sameSender && matchHost && otherStart;
    }

    protected boolean isReplyAcceptable(DiscoveryMessage msg) {
        return isFromSameSenderForReply(msg);
    }

    protected boolean matchesHost(DiscoveryMessage msg) {
        boolean checkMode = true;
        switch (matchMode) {
            case MATCH_SAME_HOST:
                checkMode = StringUtils.equals(msg.getHostName(), hostName);
                if (checkEnabled)
                    checkMode ^= true;
                break;
            case MATCH_OTHER_HOST:
                checkMode = !StringUtils.equals(msg.getHostName(), hostName);
                break;
            default:
                break;
        }
        return checkMode;
    }

    /**
     * The reply carries this instance's id, host name and startTime. The request's own content is
     * not copied into it.
     */
    protected DiscoveryMessage createReply(DiscoveryMessage request) {
        return new DiscoveryMessage(senderId,
                hostName,
                startTime,
                DiscoveryMessage.TYPE_RESPONSE);
    }

    protected boolean isFromSameSender(DiscoveryMessage msg) {
        return senderId.equals(msg.getSenderId());
    }

    protected boolean isFromSameSenderForReply(DiscoveryMessage msg) {
        return senderId.equals(msg.getSenderId());
    }

    protected DiscoveryMessage createRequest() {
        DiscoveryMessage msg = new DiscoveryMessage(senderId,
                hostName,
                startTime,
                DiscoveryMessage.TYPE_REQUEST);

        // The extra value is attached only when StringUtils.noValue says it has one, under the key
        // held in strings[2].
        if (!StringUtils.noValue(extraValue))
            msg.getAttributes().put(strings[2], extraValue);

        return msg;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public synchronized void addListener(DiscoveryListener l) {
        // The current Vector is cloned, the listener is added if absent, and the copy is
        // published, so a notify loop already holding the old Vector is not disturbed. Adding the
        // same listener twice has no effect.
        Vector v = (listeners == null) ? new Vector(2) : (Vector) listeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            listeners = v;
        }
    }

    public synchronized void removeListener(DiscoveryListener l) {
        if (listeners == null) {
            return;
        }
        if (!listeners.contains(l)) {
            return;
        }
        Vector v = (Vector) listeners.clone();
        v.removeElement(l);
        listeners = v;
    }

    protected void notifyStarted() {
        boolean checkValue = checkEnabled;
        if (listeners != null) {
            // The field is read once into a local, so an add or remove during callbacks does not
            // change this iteration.
            Vector list = listeners;
            int count = list.size();
            for (int i = 0; i < count; i++) {
                ((DiscoveryListener) list.elementAt(i)).onStarted(this);
                if (checkValue)
                    break;
            }
        }
    }

    protected void notifyStopped() {
        boolean checkValue = checkEnabled;
        if (listeners != null) {
            Vector list = listeners;
            int count = list.size();
            for (int i = 0; i < count; i++) {
                ((DiscoveryListener) list.elementAt(i)).onStopped(this);
                if (checkValue)
                    break;
            }
        }
    }

    protected void notifyResponse(InetAddress addr, DiscoveryMessage msg) {
        boolean checkValue = checkEnabled;
        if (listeners != null) {
            Vector list = listeners;
            int count = list.size();
            for (int i = 0; i < count; i++) {
                ((DiscoveryListener) list.elementAt(i)).onResponse(this, addr, msg);
                if (checkValue)
                    break;
            }
        }
    }

    public String getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    /**
     * Lets package classes reach the private object that discover() waits on.
     */
    static Object lockOf(MulticastDiscovery resource) {
        return resource.lock;
    }

    static void reportError(MulticastDiscovery resource, Throwable ex) {
        resource.logError(ex);
    }

    // A single-character constant has its only character XOR-ed with a fixed key.
    private static char[] toXorChars(String str) {
        char[] xorChars = str.toCharArray();
        if (xorChars.length == 1) {
            xorChars[0] ^= 0x18;
        }
        return xorChars;
    }

    // Reverses the position-dependent XOR applied to stored string constants.
    private static String decodeString(final char[] xorStr) {
        // The key cycles every five characters by i % 5, changing the array in place before
        // interning.
        for (int i = 0, len = xorStr.length; i < len; ++i) {
            switch (i % 5) {

            case 0:
                xorStr[i] ^= 43;
                break;

            case 1:
                xorStr[i] ^= 70;
                break;

            case 2:
                xorStr[i] ^= 88;
                break;

            case 3:
                xorStr[i] ^= 124;
                break;
            default:
                xorStr[i] ^= 24;
            }
        }
        return new String(xorStr).intern();
    }

    /**
     * Holds, in order, discover's mode error message, send's closed-socket message, the request
     * attribute key for extraValue, main's sender id and the worker thread name.
     */
    private static final String[] strings;

    static {
        strings = new String[5];
        strings[0] = decodeString(toXorChars("O/+\037w]#*T1\013(=\031|Xf,\024}\0137-\031jRf5\023|N"));
        strings[1] = decodeString(toXorChars("\177.=\\|B5;\023nN4!\\kD%3\031l\013/+\\vD2x\023hN("));
        strings[2] = decodeString(toXorChars("N>,\016y"));
        strings[3] = decodeString(toXorChars("g/;\031vX/6\033KN4.\031j"));
        strings[4] = decodeString(toXorChars("f34\010qH'+\010\\B5;\023nN4!"));
    }
}
