// Stand-in for the session server the agent keeps a socket with (loopback). It runs the agent's
// handshake (answering its greeting), accepts the login frame of an agent whose session id the
// auth server issued (30100, else 30101), records every frame it gets (login, keep-alive), and
// sends the agent the commands of a customer on control lines (see command); its forced logout
// ends the agent's login. Frames: [len][cmd][payload], cmd and payload masked as the agent masks
// them; strings to the agent are UTF-16LE.
package stub;

import Agent.core.AgentConfig;
import Agent.ssl.SslEngine;
import Agent.util.ByteUtil;
import Agent.util.LoginInformation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionServer {
    public final List<String> received = new CopyOnWriteArrayList<>();
    final Map<String, String> sessions;   // the auth server's logins: encurid -> id
    final ServerSocket server;
    final SslEngine ssl = new SslEngine();
    volatile Socket agent;
    volatile String agentSession;   // the encurid the agent logged in with

    public SessionServer(int port, Map<String, String> sessions) throws IOException {
        this.sessions = sessions;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                for (;;) {
                    Socket s = server.accept();
                    new Thread(() -> talk(s)).start();
                }
            } catch (IOException e) {
                System.out.println("session server closed");
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    void talk(Socket s) {
        try (s) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            // The agent greets first; the answer follows only then, so that an agent behind a proxy
            // reads the proxy's answer to its tunnel request before anything of this server.
            byte[] greeting = "AGENT-SESSION/1".getBytes(), peer = new byte[greeting.length];
            if (ssl.read(in, peer, 0, peer.length) < 0 || !Arrays.equals(peer, greeting)) return;
            ssl.write(out, greeting, 0, greeting.length);
            byte[] head = new byte[8];
            while (ssl.read(in, head, 0, 8) == 8) {
                byte[] body = new byte[ByteUtil.toInt(head, 0)];
                if (ssl.read(in, body, 0, body.length) < 0) return;
                LoginInformation.decrypt(head, 4, 4);
                LoginInformation.decrypt(body, 0, body.length);
                int cmd = ByteUtil.toInt(head, 4);
                int[] pos = { 0 };
                if (cmd == 30100) {
                    text(body, pos);   // the agent's name for the server, then an int version
                    pos[0] += 4;
                    String guid = text(body, pos), userId = text(body, pos);
                    text(body, pos);   // password and client info, sent empty
                    text(body, pos);
                    boolean known = guid.startsWith("S") && userId.equals(sessions.get(guid.substring(1)));
                    received.add("30100 " + guid + " " + userId + " " + text(body, pos) + (known ? "" : " refused"));
                    send(s, known ? 30100 : 30101, Arrays.asList("1", 0, "127.0.0.1", "tcp", "", ""));
                    if (known) {
                        agent = s;
                        agentSession = guid.substring(1);
                    }
                } else {
                    received.add(cmd + " " + text(body, pos));
                }
            }
        } catch (IOException e) {
            System.out.println("session: " + e.getMessage());
        }
    }

    /** A string as the agent writes it: [int byteLength][bytes]. */
    static String text(byte[] body, int[] pos) {
        int len = ByteUtil.toInt(body, pos[0]);
        String value = new String(body, pos[0] + 4, len);
        pos[0] += 4 + len;
        return value;
    }

    /** One frame: Strings as [int byteLength][UTF-16LE], Integers as 4 bytes. */
    synchronized void send(Socket to, int cmd, List<Object> fields) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(new byte[4]);
        frame.write(ByteUtil.toBytes(cmd));
        for (Object field : fields) {
            if (field instanceof Integer) {
                frame.write(ByteUtil.toBytes((Integer) field));
            } else {
                byte[] bytes = field.toString().getBytes(StandardCharsets.UTF_16LE);
                frame.write(ByteUtil.toBytes(bytes.length));
                frame.write(bytes);
            }
        }
        byte[] bytes = frame.toByteArray();
        System.arraycopy(ByteUtil.toBytes(bytes.length - 8), 0, bytes, 0, 4);
        LoginInformation.encrypt(bytes, 4, bytes.length - 4);
        ssl.write(to.getOutputStream(), bytes, 0, bytes.length);
    }

    /**
     * A control line, sent to the logged-in agent as a 30403 command:
     * viewer|chat NAME ADDRESS ROOM (316), logout (303), chatconnect S1 S2 ROOM (311),
     * share S1 S2 S3 PASSWORD SESSIONKEY (319), reject S1 S2 ROOM (320),
     * customer CONNECTKEY SESSIONKEY AUTHMODE AGENTID REMOTEID (322); status N is sent as a 30300
     * command (304, the agent's status changed); drop closes the socket.
     */
    public void command(String line) throws IOException {
        String[] words = line.trim().split("\\s+");
        List<Object> fields = new ArrayList<>(Arrays.asList("1", 0, "127.0.0.1", "tcp", "", ""));
        int sub = 0;
        switch (words[0]) {
        case "drop":
            agent.close();
            return;
        case "viewer": case "chat":
            sub = 316;
            break;
        case "logout":
            sessions.remove(agentSession);   // the server ends the agent's login
            sub = 303;
            break;
        case "chatconnect":
            sub = 311;
            break;
        case "share":
            sub = 319;
            break;
        case "reject":
            sub = 320;
            break;
        case "customer":
            sub = 322;
            break;
        case "status":
            fields.addAll(Arrays.asList(304, Integer.valueOf(words[1])));
            send(agent, 30300, fields);
            return;
        default:
            System.out.println("unknown command: " + line);
            return;
        }
        fields.add(sub);
        fields.addAll(Arrays.asList(words).subList(1, words.length));
        if (sub == 316) fields.addAll(Arrays.asList("", words[0].equals("chat") ? AgentConfig.chatRequestCommand : AgentConfig.viewerRequestCommand));
        if (sub == 319) fields.add(60);
        send(agent, 30403, fields);
    }
}
