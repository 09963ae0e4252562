/*
 * Holds the settings for one connection as public fields, with no checks on what callers store in
 * them.
 */
package Agent.Comm;

public final class ConnectInfo {

    public int type;

    public String name;

    public String address;

    public String user;

    public String password;

    public String sessionKey;

    public int requestCommand;
}
