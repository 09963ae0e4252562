/*
 * Gives each client a text identifier made of the local host's IP address, a colon and ten random
 * capital letters. The host address is looked up once per class load and shared by every instance,
 * and equality and hashing both use only that text.
 */
package Agent.Comm;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.server.UID;

public final class ClientId implements Serializable {
    private static long serialVersionUID = -6163239155380515945L;

    /**
     * Set once by the static block and shared by all instances; if the local host name cannot be
     * resolved it becomes "localhost".
     */
    private static String hostAddress;
    static {
        try {
            hostAddress = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            hostAddress = "localhost";
        }
    }

    /**
     * Each letter is 65 plus a random value in [0, 26), cast to char, so it is always 'A' (65)
     * through 'Z' (90).
     */
    private static String randomLetters() {
        String strRet = "";
        for (int i = 1; i <= 10; i++) {
            char ch = (char) ((65 + (Math.random() * 26)));
            strRet = strRet + ch;
        }

        return strRet;
    }

    private String value;

    public ClientId() {
        UID uid = new UID();

        StringBuffer buffer = new StringBuffer();
        buffer.append(hostAddress).append(":").append(randomLetters());

        value = buffer.toString();
    }

    private ClientId(String theGuidString) {
        value = theGuidString;
    }

    public final String toString() {
        return value;
    }

    /**
     * Two ids are equal only when their text is equal, which keeps equals in step with hashCode.
     */
    public final boolean equals(Object obj) {
        boolean b = false;

        if (obj instanceof ClientId)
            if (value.equals(((ClientId) obj).value))
                b = true;

        return b;
    }

    public final int hashCode() {
        return value.hashCode();
    }
}
