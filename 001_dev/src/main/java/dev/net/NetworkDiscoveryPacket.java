package dev.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * This class represents packets which are used for discovery
 * and response of server applications.
 *
 * <p>
 * Basically there are two packet structures, one for requests
 * and one for responses. The difference between them? Requests
 * contain just header information, responses contain also some
 * useful attributes telling the client how to communicate with
 * the application server which replied.
 *
 * <p>
 * Both packets however always contain a signature, who sent the
 * packet (server or client, depending) and when the packet was
 * sent.
 */
public class NetworkDiscoveryPacket implements Externalizable
{
    
    /**
     * Identification of a server or a client who is sending this packet.
     */
    protected String fHostID;
    
    /**
     * Timestamp of when the packet was created.
     */
    protected long   fTimestamp;
    
    /**
     * Packet type can be either request or response.
     */
    protected byte   fType    = TYPE_REQUEST;
    
    /** Request type allows to discover servers listening. */
    public static final byte TYPE_REQUEST  = 0x00;
    
    /** Response type allows identity of a server to be projected. */
    public static final byte TYPE_RESPONSE = 0x01;
    
    /** Packet signature. */
    protected String fSignature;
    
    /**
     * All packets can internally have data as long as the data be serializable
     * by object serializer. This attribute usually is not used in request
     * messages, while in response messages the attribute actually becomes
     * very important.
     */
    protected HashMap fAttributes = new HashMap();
    
    /**
     * Create a packet with no data.
     */
    public NetworkDiscoveryPacket()
    {}
    
    /**
     * Create a packet with basic data.
     *
     * @param aSignature  Signature of the packet.
     * @param aHost       Identification of the host sending the packet.
     * @param aTimestamp  Timestamp of the message creation.
     * @param aType       What type of message do we create.
     */
    public NetworkDiscoveryPacket( String aSignature,
                                   String aHost,
                                   long   aTimestamp,
                                   byte   aType )
    {
        fType      = TYPE_REQUEST;
        fSignature = aSignature;
        fHostID    = aHost;
        fTimestamp = aTimestamp;
        fType      = aType;
    }
    
    /**
     * Retrieve the attribute hash map.
     */
    public HashMap getAttributes()
    {
        return fAttributes;
    }
    
    /**
     * Retrieve the identification of the host.
     */
    public String getHostID()
    {
        return fHostID;
    }
    
    /**
     * Retrieve the message timestamp.
     */
    public long getTimestamp()
    {
        return fTimestamp;
    }
    
    /**
     * Retrieve the signature.
     */
    public String getSignature()
    {
        return fSignature;
    }
    
    /**
     * Retrieve the message type.
     */
    public byte getType()
    {
        return fType;
    }
    
    //=================================================================
    // Attributes of this packet
    //=================================================================
    
    /**
     * Number of a port at which the server is listening for other packets.
     * This information is particularly useful in responses.
     */
    public static final String  ATTR_PORT        = "port";
    
    /**
     * Application communication protocol.
     */
    public static final String  ATTR_PROTOCOL    = "protocol";
    
    //=================================================================
    // Implementation of data serialization interface
    //=================================================================
    
    /**
     * Write this class into ObjectOutput.
     */
    public void writeExternal(ObjectOutput out)
                    throws IOException
    {
        // Field order here is the wire format. readExternal reads the same fields in the same
        // order, so a change must be made in both methods.
        writeString( out,fSignature );
        out.writeByte(fType);
        writeString( out,fHostID );
        out.writeLong(fTimestamp);
        // The count is written even for an empty map, and the map object follows only when the
        // count is positive. The reader uses this count to decide whether to call readObject. An
        // empty map therefore costs four zero bytes and nothing after them.
        out.writeInt(fAttributes.size());
        if (fAttributes.size()>0) out.writeObject(fAttributes);
    }
    
    /**
     * Write string with its length into a serialization stream.
     */
    protected static void writeString(ObjectOutput out, String str)
                    throws IOException
    {
        // The length prefix is the char count. writeBytes emits one byte per char (its low eight
        // bits), so the count equals the bytes written. A null string throws NullPointerException
        // here.
        out.writeInt(str.length());
        out.writeBytes(str);
    }
    
    /**
     * Read string with its length from a serialization stream.
     */
    protected static String readString(ObjectInput in)
                     throws IOException
    {
        String result = null;
        // With no bytes available, null is returned and the length prefix is left unread.
        if (in.available()>0)
        {
            int  len = in.readInt();
            byte[] data = new byte[len];
            in.readFully(data);
            // Bytes are decoded with the platform default charset.
            result = new String(data);
        }
        return result;
    }
    
    /**
     * Read this class from ObjectInput.
     */
    public void readExternal(ObjectInput in)
                  throws IOException, ClassNotFoundException
    {
        fSignature = readString(in);
        fType      = in.readByte();
        fHostID    = readString(in);
        fTimestamp = in.readLong();
        int size = in.readInt();
        // A zero count leaves fAttributes as it was, which on a fresh instance is the empty map
        // from the field initializer.
        if (size>0) fAttributes = (HashMap)in.readObject();
    }
    
    //=================================================================
    // Marshalling and unmarshalling.
    //=================================================================
    
    /**
     * Convenience method which allowed us to marshal this
     * message into the byte array ready to be put into DatagramPacket.
     */
    public byte[] toByteArray()
                  throws IOException
    {
        // Create a streams and write the object to the
        // byte array.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The ObjectOutputStream constructor writes a stream header first. fromByteArray's
        // ObjectInputStream expects that header, so the two methods must stay paired.
        ObjectOutputStream    os  = new ObjectOutputStream(bos);
        writeExternal(os);
        // Flush is needed because ObjectOutputStream buffers block data, and without it the tail
        // of the packet would be missing from bos.
        os.flush();
        return bos.toByteArray();
    }
    
    /**
     * Classes which may appear in the serialized attribute map.
     */
    private static final List ALLOWED_CLASSES = Arrays.asList(new String[] {
        "java.util.HashMap", "java.lang.String", "java.lang.Number",
        "java.lang.Integer", "java.lang.Long", "java.lang.Short",
        "java.lang.Byte", "java.lang.Boolean", "java.lang.Character",
        "java.lang.Double", "java.lang.Float" });
    
    /**
     * Convenience method for unmarshal packet from byte array.
     */
    public void fromByteArray(byte[] aBytes, int offset, int length)
                      throws ClassNotFoundException, IOException
    {
        // Create streams and load the object
        ByteArrayInputStream bis = new ByteArrayInputStream(aBytes, offset, length);
        ObjectInputStream    is  = new ObjectInputStream(bis)
        {
            protected Class resolveClass(ObjectStreamClass desc)
                      throws IOException, ClassNotFoundException
            {
                // Only exact names on the list resolve. Anything else in the attribute map,
                // including subclasses of listed types, fails with InvalidClassException before an
                // instance is created. For example, a map holding a java.util.Date value is
                // rejected.
                if (!ALLOWED_CLASSES.contains(desc.getName()))
                    throw new InvalidClassException(desc.getName(), "Class not permitted in discovery packet");
                return super.resolveClass(desc);
            }
            
            protected Class resolveProxyClass(String[] interfaces)
                      throws IOException, ClassNotFoundException
            {
                // Proxy descriptors do not pass through resolveClass, so they are refused here
                // unconditionally.
                throw new InvalidClassException("Proxy classes not permitted in discovery packet");
            }
        };
        // Header fields are read as primitives, and only the attribute map passes through the
        // class filter above.
        readExternal(is);
    }
}
