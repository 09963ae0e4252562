// Stand-in for the host operating system. The agent opens its window only on Windows or macOS,
// and SWT loads only under the real OS name; so this launcher lets SWT, process creation, sockets
// and Preferences initialise first, then names the host as Windows 10 (or the value of -Dhost.os,
// e.g. "Mac OS X") and starts the agent. With -Dhost.os=Mac OS X it also reads "about" and
// "preferences" lines on its standard input and chooses that item of the application menu.
// It also names the host's Java runtime, the stand-in of -Dhost.java.home (stubs/jre): java.home
// points at it on Windows, and on macOS has the host's layout (<runtime>/<version>/Home), where
// the agent finds the stand-in as the java on its PATH.
package stub;

import com.apple.eawt.Application;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class HostLauncher {
    public static void main(String[] args) throws Exception {
        Class.forName("org.eclipse.swt.widgets.Display");
        Class.forName("java.lang.ProcessImpl", true, null);
        java.util.prefs.Preferences.userRoot();
        new java.net.ServerSocket(0).close();
        String host = System.getProperty("host.os", "Windows 10");
        System.setProperty("os.name", host);
        String runtime = System.getProperty("host.java.home");
        if (runtime != null) {
            System.setProperty("java.home", host.startsWith("Mac") ? runtime + "/" + System.getProperty("java.version") + "/Home" : runtime);
        }
        if (host.startsWith("Mac")) {
            Thread menu = new Thread(() -> {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                    for (String line; (line = in.readLine()) != null; ) {
                        System.out.println("menu " + line.trim() + ": " + Application.getApplication().choose(line.trim()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            menu.setDaemon(true);
            menu.start();
        }
        Agent.AgentWindow.main(args);
    }
}
