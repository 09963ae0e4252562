package Agent.Comm;

import java.io.IOException;
import java.net.Socket;

/**
 * One IPC socket between the agent and a child program: opened to a host and port, or handed a
 * socket that a ServerLink accepted.
 */
public class IpcChannel {
	private Socket socket;

	public IpcChannel() {
	}

	IpcChannel(Socket socket) {
		this.socket = socket;
	}

	/** A failed open leaves the channel closed. */
	public void open(String host, int port) {
		try {
			socket = new Socket(host, port);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void read(byte[] buf, int off, int len) throws IOException {
		int done = 0;
		while (done < len) {
			int n = socket.getInputStream().read(buf, off + done, len - done);
			if (n < 0) throw new IOException("IPC channel closed");
			done += n;
		}
	}

	public void write(byte[] buf, int off, int len) throws IOException {
		socket.getOutputStream().write(buf, off, len);
		socket.getOutputStream().flush();
	}

	public boolean isOpen() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	public void close() {
		try {
			if (socket != null) socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
