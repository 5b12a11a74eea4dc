/*
 * Holds one discovery datagram payload: sender id, request or response type, host name, timestamp
 * and an optional attribute map. writeExternal and readExternal fix a hand-written field order.
 * toBytes wraps that order in an ObjectOutputStream. fromBytes reads it back through a stream
 * whose filter admits only maps and strings. Strings travel as an int length followed by one byte
 * per character.
 */
package dev;

import com.jp.protection.priv.pro.lserver.BasicLicensingServerModule;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class DiscoveryMessage
        implements Externalizable {

    protected String senderId;
    /**
     * The no-arg constructor leaves these defaults for readExternal to overwrite field by field.
     */
    protected byte type = TYPE_REQUEST;
    protected String hostName;
    protected long timestamp;

    public static final byte TYPE_REQUEST = 0x0;
    public static final byte TYPE_RESPONSE = 0x1;

    protected HashMap attributes = new HashMap();

    public DiscoveryMessage() {}

    public DiscoveryMessage(String senderId,
                            String hostName,
                            long timestamp,
                            byte type) {
        boolean flag = MulticastDiscovery.checkEnabled;
        this.type = TYPE_REQUEST;
        this.senderId = senderId;
        this.hostName = hostName;
        this.timestamp = timestamp;
        this.type = type;
        if (BasicLicensingServerModule.debugEnabled) {
            MulticastDiscovery.checkEnabled = !flag;
        }
    }

    public HashMap getAttributes() {
        return attributes;
    }

    public String getHostName() {
        return hostName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSenderId() {
        return senderId;
    }

    public byte getType() {
        return type;
    }

    public void writeExternal(ObjectOutput out)
            throws IOException {
        writeString(out, senderId);
        out.writeByte(type);
        writeString(out, hostName);
        out.writeLong(timestamp);
        // The count is written even when the map is empty, and the map object follows only for a
        // positive count. readExternal reads in the same order, so the two methods must change
        // together.
        out.writeInt(attributes.size());
        if (attributes.size() > 0)
            out.writeObject(attributes);
    }

    protected static void writeString(ObjectOutput out, String str)
            throws IOException {
        // writeBytes keeps only the low eight bits of each char, so the length prefix equals the
        // byte count, but characters above 255 do not survive the round trip.
        out.writeInt(str.length());
        out.writeBytes(str);
    }

    protected static String readString(ObjectInput in)
            throws IOException {
        String name = null;
        // When the stream reports no available bytes, null is returned and no length prefix is
        // consumed.
        if (in.available() > 0) {
            int length = in.readInt();
            byte[] bytes = new byte[length];
            in.readFully(bytes);
            // The bytes are decoded with the platform default charset.
            name = new String(bytes);
        }
        return name;
    }

    public void readExternal(ObjectInput in)
            throws IOException, ClassNotFoundException {
        senderId = readString(in);
        type = in.readByte();
        hostName = readString(in);
        timestamp = in.readLong();
        if (in.readInt() > 0) {
            attributes = (HashMap) in.readObject();
        }
    }

    public byte[] toBytes()
            throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        writeExternal(oos);
        oos.flush();
        return bos.toByteArray();
    }

    public void fromBytes(byte[] buf, int offset, int length)
            throws ClassNotFoundException, IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(buf, offset, length);
        ObjectInputStream ois = new ObjectInputStream(bis);
        // The filter pattern ends in "!*", so any class other than HashMap, its entries and String
        // is rejected. An attribute map holding any other value type fails here with an exception
        // instead of being read.
        ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.util.HashMap;java.util.Map$Entry;java.lang.String;!*"));
        readExternal(ois);
    }

    /**
     * Attribute key constants. main looks up KEY_PRIMARY in the reply attributes and prints its
     * value after the address.
     */
    public static final String KEY_PRIMARY = decodeString(";^~\006".toCharArray());


    public static final String KEY_SECONDARY =
            decodeString(";Cc\006\022(^`".toCharArray());

    // Reverses the position-dependent XOR applied to stored string constants.
    private static String decodeString(final char[] xorStr) {
        // The key cycles every five characters by i % 5. The passed array is modified in place,
        // and the interned result shares the decoded text.
        for (int i = 0, len = xorStr.length; i < len; ++i) {
            switch (i % 5) {

            case 0:
                xorStr[i] ^= 75;
                break;

            case 1:
                xorStr[i] ^= 49;
                break;

            case 2:
                xorStr[i] ^= 12;
                break;

            case 3:
                xorStr[i] ^= 114;
                break;
            default:
                xorStr[i] ^= 125;
            }
        }
        return new String(xorStr).intern();
    }

}
