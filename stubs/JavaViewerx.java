// Stand-in for the viewer program (JavaViewerx in viewer.jar) that the agent launches. It reads
// the agent's argument (key=value pairs joined by '@'), connects to the agent's IPC port
// (@agentport=), says it is a viewer with one socket, prints every frame the agent sends, and
// sends each line typed on its standard input to the agent as one-byte codes.

import Agent.util.ByteUtil;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Map;

public class JavaViewerx {
    public static void main(String[] args) throws Exception {
        run(args, 'V');
    }

    static void run(String[] args, char kind) throws Exception {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : String.join("@", args).split("@")) {
            int eq = pair.indexOf('=');
            if (eq > 0) values.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        System.out.println("arguments " + values);
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(values.get("agentport")))) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            out.write(new byte[] { (byte) kind, 1 });
            out.flush();
            Thread codes = new Thread(() -> {
                try {
                    for (int b; (b = System.in.read()) >= 0; ) {
                        if (b != '\n') out.write(b);
                    }
                } catch (Exception e) {
                    // the agent closed the socket
                }
            });
            codes.setDaemon(true);
            codes.start();
            for (int code; (code = in.read()) >= 0; ) {
                int fields = code == 'I' || code == 'R' ? 1 : code == 'W' ? 3 : code == 'E' ? 4 : 0;
                StringBuilder frame = new StringBuilder("frame ").append((char) code);
                for (int i = 0; i < fields; i++) {
                    byte[] length = new byte[4];
                    in.readFully(length);
                    byte[] field = new byte[ByteUtil.toInt(length, 0)];
                    in.readFully(field);
                    frame.append(" [").append(new String(field)).append(']');
                }
                System.out.println(frame);
                if (code == 'O' || code == 'C') break;
            }
        }
        System.out.println("closed");
    }
}
