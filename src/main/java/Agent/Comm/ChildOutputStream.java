package Agent.Comm;

import Agent.AgentWindow;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * One socket of a child program. A child first sends two bytes: its kind ('V' viewer, 'C' chat)
 * and how many sockets it opens (1 or 2). The thread then reads the child's one-byte codes until
 * the socket ends; write sends the agent's frames to the child.
 */
public class ChildOutputStream extends Thread {
	private final Socket socket;
	private final ChildConnection connection;
	private final char role;
	private final byte[] streamInfo = new byte[2];

	public ChildOutputStream(Socket socket, ChildConnection connection, char role, AgentWindow context) {
		this.socket = socket;
		this.connection = connection;
		this.role = role;
		try {
			InputStream in = socket.getInputStream();
			for (int i = 0, b; i < streamInfo.length && (b = in.read()) >= 0; i++) {
				streamInfo[i] = (byte) b;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public byte[] getStreamInfo() {
		return streamInfo;
	}

	public char getChildType() {
		return (char) streamInfo[0];
	}

	public Socket getSocket() {
		return socket;
	}

	public void write(byte[] buf, int off, int len) {
		try {
			socket.getOutputStream().write(buf, off, len);
			socket.getOutputStream().flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		try {
			InputStream in = socket.getInputStream();
			for (int code = in.read(); code >= 0 && code != 'S' && code != 'C'; code = in.read()) {
				System.out.println("IPC " + getChildType() + role + " code " + (char) code);
			}
		} catch (IOException e) {
			System.out.println("IPC " + getChildType() + role + " " + e.getMessage());
		}
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		connection.closed(this);
	}
}
