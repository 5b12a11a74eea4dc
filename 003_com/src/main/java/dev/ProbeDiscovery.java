/*
 * A discovery variant used by main. Its requests always carry two attribute pairs from its own
 * string table instead of the optional extra value. The mode is passed unchanged to the
 * superclass, and replies and packet handling are inherited.
 */
package dev;

import java.net.UnknownHostException;

class ProbeDiscovery
        extends MulticastDiscovery {

    // Reverses the position-dependent XOR applied to stored string constants.
    private static String decodeString(char[] ch) {
        for (int i = 0, len = ch.length; i < len; ++i) {
            switch (i % 5) {

            case 0:
                ch[i] ^= 105;
                break;

            case 1:
                ch[i] ^= 48;
                break;

            case 2:
                ch[i] ^= 14;
                break;

            case 3:
                ch[i] ^= 53;
                break;

            default:
                ch[i] ^= 66;
            }
        }

        return new String(ch).intern();
    }

    ProbeDiscovery(int mode)
            throws UnknownHostException {
        super(mode);
    }

    @Override
    protected DiscoveryMessage createRequest() {
        DiscoveryMessage msg = new DiscoveryMessage(senderId,
                hostName,
                startTime,
                DiscoveryMessage.TYPE_REQUEST);

        // Maps strings[2] to strings[0] and strings[3] to strings[1]. extraValue is never added
        // here, unlike in the superclass request.
        msg.getAttributes().put(strings[2], strings[0]);

        msg.getAttributes().put(strings[3], strings[1]);

        return msg;
    }

    /**
     * Inside this class, strings names this private array, not MulticastDiscovery's private table
     * of the same name.
     */
    private static final String[] strings;

    static {
        strings = new String[4];
        strings[0] = decodeString("".toCharArray());

        strings[1] = decodeString("".toCharArray());

        strings[2] = decodeString("".toCharArray());
        strings[3] = decodeString("".toCharArray());
    }

}
