// Stand-in for the auth web server the agent logs in to (HTTP, loopback). It checks the id and the
// encoded password against an account file, issues an encurid per login, remembers who is logged
// in (109 to a second login until the kill-agent call), asks for a new password where the account
// says so (122), changes passwords, logs out, answers login-ok, user-wait and round-share confirm,
// and serves the pages the agent opens (favourites, history, reservation, profile, redirect) and
// the startup module stand-in as startup.jar. Usage: AuthServer [httpPort [accountFile
// [sessionPort]]]; it starts the SessionServer stand-in on sessionPort and passes it the control
// lines read on standard input.
package stub;

import Agent.event.EventDispatcher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

public class AuthServer {
    public final Map<String, String[]> accounts = new ConcurrentHashMap<>();   // id -> encoded pw, name, change
    public final Map<String, String> sessions = new ConcurrentHashMap<>();     // encurid -> id
    public final List<String> requests = new CopyOnWriteArrayList<>();
    final HttpServer http;
    public final String base;
    public int sessionPort;
    int rooms = 100;

    public AuthServer(int port, String accountFile, int sessionPort) throws IOException {
        EventDispatcher encoder = new EventDispatcher();
        for (String line : Files.readAllLines(Paths.get(accountFile))) {
            String[] f = line.split(":");
            if (!line.startsWith("#") && f.length == 4) accounts.put(f[0], new String[] { encoder.encode(f[1]), f[2], f[3] });
        }
        this.sessionPort = sessionPort;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        AuthServer server = new AuthServer(args.length > 0 ? Integer.parseInt(args[0]) : 80,
                args.length > 1 ? args[1] : "stubs/accounts.txt", args.length > 2 ? Integer.parseInt(args[2]) : 9090);
        SessionServer session = new SessionServer(server.sessionPort, server.sessions);
        System.out.println("auth server on " + server.base + ", session server on port " + session.port());
        java.io.BufferedReader control = new java.io.BufferedReader(new java.io.InputStreamReader(System.in));
        for (String line; (line = control.readLine()) != null; ) {
            try {
                session.command(line);
            } catch (Exception e) {
                System.out.println("not sent: " + e);
            }
        }
    }

    static Map<String, String> form(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> values = new HashMap<>();
        for (String text : new String[] { query, body }) {
            if (text == null) continue;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().toLowerCase();
        Map<String, String> in = form(ex);
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + in.keySet());
        requests.add(ex.getRequestURI() + " " + new java.util.TreeMap<>(in));
        String id = sessions.get(in.getOrDefault("encurid", ""));
        String answer;
        String type = "text/plain; charset=utf-8";
        switch (path) {
        case "/authweb/agentload.aspx":
            answer = login(in.getOrDefault("id", ""), in.getOrDefault("password", ""));
            break;
        case "/authweb/logout.aspx":
            answer = "retcode=" + (id != null && sessions.remove(in.get("encurid")) != null ? "102" : "101");
            break;
        case "/authweb/killagent.aspx":
            answer = "retcode=" + (id != null && sessions.remove(in.get("encurid")) != null ? "100" : "101");
            break;
        case "/authweb/loginok.aspx":
            answer = "retcode=" + (id != null ? "102" : "101");
            break;
        case "/authweb/userwait.aspx":
            answer = id == null ? "retcode=101" : "retcode=100\nroom_id=" + (++rooms) + "\nroom_guid=" + UUID.randomUUID();
            break;
        case "/authweb/roundshareconfirm.aspx":
            answer = "retcode=" + (id != null && in.containsKey("sr_query") ? "100" : "101");
            break;
        case "/authweb/changepassword.aspx":
            answer = changePassword(in);
            break;
        case "/authweb/favorite.aspx": case "/authweb/history.aspx": case "/authweb/reservation.aspx":
        case "/authweb/userinfo.aspx": case "/authweb/detail.aspx":
            type = "text/html; charset=utf-8";
            answer = id == null ? "<html><body>Not logged in</body></html>" : page(path.substring(9, path.length() - 5), id, in.get("encurid"));
            break;
        case "/authweb/agentredirect.aspx":
            type = "text/html; charset=utf-8";
            answer = "<html><body>Redirect " + in.get("linktype") + "</body></html>";
            break;
        default:
            byte[] file = path.endsWith("/startup.jar") ? startupModule() : null;
            ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) ex.getResponseBody().write(file);
            ex.close();
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The startup module stand-in (RemoteCall) as a jar. */
    static byte[] startupModule() throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (JarOutputStream jar = new JarOutputStream(bytes); InputStream in = AuthServer.class.getResourceAsStream("/RemoteCall.class")) {
            jar.putNextEntry(new JarEntry("RemoteCall.class"));
            in.transferTo(jar);
        }
        return bytes.toByteArray();
    }

    String login(String id, String password) {
        String[] account = accounts.get(id);
        if (account == null) return "retcode=101";
        if (!account[0].equals(password)) return "retcode=102";
        String u = base + "/AuthWeb/";
        if (account[2].equals("1")) return "retcode=122\nurl_changepassword=" + u + "ChangePassword.aspx";
        for (Map.Entry<String, String> s : sessions.entrySet()) {
            if (s.getValue().equals(id)) return "retcode=109\nencurid=" + s.getKey() + "\nurl_killagent=" + u + "KillAgent.aspx";
        }
        String encurid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(encurid, id);
        return "\uFEFFretcode=100\nencurid=" + encurid + "\nsencurid=S" + encurid + "\nusr_name=" + account[1]
                + "\nsessionip=127.0.0.1\nsessionport=" + sessionPort
                + "\nurl_logout=" + u + "Logout.aspx\nurl_loginok=" + u + "LoginOk.aspx\nurl_killagent=" + u + "KillAgent.aspx"
                + "\nurl_userwait=" + u + "UserWait.aspx\nurl_changepassword=" + u + "ChangePassword.aspx"
                + "\nurl_support_roundshare_confirm=" + u + "RoundShareConfirm.aspx\nurl_favorite=" + u + "Favorite.aspx"
                + "\nurl_usehistory=" + u + "History.aspx\nurl_reservation=" + u + "Reservation.aspx\nurl_userinfo=" + u + "UserInfo.aspx"
                + "\nurl_userchat=" + u + "UserChat.aspx\nurl_viewerinit=" + u + "ViewerInit.aspx\nurl_closechat=" + u + "CloseChat.aspx"
                + "\nconfig_function=1\nupdateaddr=127.0.0.1\nupdateport=" + http.getAddress().getPort() + "\nupdatedir=/update";
    }

    String changePassword(Map<String, String> in) {
        String[] account = accounts.get(in.getOrDefault("userid", ""));
        if (account == null || !account[0].equals(in.get("old"))) return "result=0\nmessage=The current password is wrong.";
        if (!in.getOrDefault("pwd", "").equals(in.get("confirm"))) return "result=0\nmessage=The new passwords differ.";
        accounts.put(in.get("userid"), new String[] { in.get("pwd"), account[1], "0" });
        return "result=1\nmessage=Password changed.";
    }

    String page(String name, String id, String encurid) {
        String link = "app@@id:1000@title:Details@url:" + base + "/AuthWeb/Detail.aspx?encurid=" + encurid + "@w:400@h:300";
        return "<html><body><h3>" + name + " of " + id + "</h3>"
                + (name.equals("detail") ? "<a id='close' href='app@close'>Close</a>" : "<a id='open' href='" + link + "'>Details</a>")
                + "</body></html>";
    }
}
