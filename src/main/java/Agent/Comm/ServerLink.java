package Agent.Comm;

import Agent.AgentWindow;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Waits on a loopback port for the one peer of an IPC link and hands its socket on as an
 * IpcChannel.
 */
public class ServerLink {
	private ServerSocket server;
	private IpcChannel channel;

	/** The link belongs to the given window; it needs nothing from it to listen. */
	public ServerLink(AgentWindow context) {
	}

	public void listen(int port) {
		try {
			server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
			channel = new IpcChannel(server.accept());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isConnected() {
		return channel != null && channel.isOpen();
	}

	public IpcChannel getChannel() {
		return channel;
	}

	public void disconnect() {
		try {
			if (channel != null) channel.close();
			if (server != null) server.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
