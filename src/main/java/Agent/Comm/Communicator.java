/*
 * Chooses how the agent reaches its peer by runType: 0 makes a ConnectThread listen through
 * serverLink on listenPort, and any other value opens ipcChannel to serverHost and serverPort
 * directly. readLoop polls tryConnect every 200 ms until the link is ready, then reads single
 * bytes from ipcChannel and reports the known command letters. In mode 0, tryConnect replaces
 * ipcChannel with the server link's channel, so reads and writes go through whichever channel is
 * current. close shuts down both the link and the channel.
 */
package Agent.Comm;

import Agent.AgentWindow;

import java.io.IOException;

public final class Communicator
{

	/**
	 * Package-private so ConnectThread can call listen on it.
	 */
	ServerLink serverLink;
	private IpcChannel ipcChannel;
	private int runType;
	/**
	 * Package-private because ConnectThread reads it when it starts listening.
	 */
	int listenPort;
	private String serverHost;
	private int serverPort;
	private boolean connected;
	private AgentWindow context;
	private int stateCode;
	private int lastCode;
	
	public Communicator()
	{
		initFields();
	}

	private Communicator(AgentWindow context)
	{
		this.context = context;
		initFields();
	}

	private void initFields()
	{
		// Built from context, which the public constructor leaves null.
		serverLink = new ServerLink(this.context);
		ipcChannel = new IpcChannel();
		runType = 0;
		connected = false;
		serverHost = "127.0.0.1";
	}

	private void setServerPort(int port)
	{
		serverPort = port;
	}

	private void setListenPort(int listenport)
	{
		listenPort = listenport;
	}

	private void setRunType(int runtype)
	{
		runType = runtype;
	}

	private int getRunType()
	{
		return runType;
	}

	private void startConnectThread()
	{
		Thread th = new ConnectThread(this);
		th.start();
	}

	/**
	 * Mode 0 listens on a background thread and returns at once; the other mode opens the channel
	 * on the calling thread.
	 */
	private void startSession()
	{
		if (runType == 0)
		{
			ConnectThread t = new ConnectThread(this);
			t.start();
		} else
		{
			ipcChannel.open(serverHost, serverPort);
		}
	}

	private void sendIpcBytes(byte[] bytes, int pos, int numBytes) throws IOException
	{
		ipcChannel.write(bytes, pos, numBytes);
	}

	private void receiveIpcBytes(byte[] bytes, int pos, int numBytes) throws IOException
	{
		ipcChannel.read(bytes, pos, numBytes);
	}

	/**
	 * The char is cast to byte, so only its low 8 bits are sent.
	 */
	private void sendIpcChar(char ipccode) throws IOException
	{
		byte[] buffer = new byte[1];
		buffer[0] = (byte) ipccode;
		ipcChannel.write(buffer, 0, buffer.length);
	}

	private static void setAutoReconnect(boolean b)
	{

	}

	private boolean isReady()
	{
		boolean b = false;

		if (runType == 0)
		{
			b = serverLink.isConnected();
		} else
		{
			b = ipcChannel.isOpen();
		}

		return b;
	}

	/**
	 * Unlike isReady, in mode 0 this also swaps ipcChannel for the server link's channel once the
	 * link is connected.
	 */
	private boolean tryConnect()
	{
		boolean b = false;

		if (runType == 0)
		{
			b = serverLink.isConnected();
			if (b)
			{
				ipcChannel = serverLink.getChannel();
				b = true;
			}
		} else
		{
			b = ipcChannel.isOpen();
		}

		return b;
	}

	private void readLoop()
	{
		try
		{
			byte[] buffer = new byte[1];
			while (true)
			{
				// Blocks the calling thread, checking again every 200 ms until a link exists.
				for (boolean b = tryConnect(); !b; b = tryConnect())
					Thread.sleep(200);

				ipcChannel.read(buffer, 0, buffer.length);
				char code = (char) buffer[0];
				// Bytes other than S, C, H, A and B are read and ignored.
				switch (code)
				{
				case 'S':
					System.out.println("Chatting IPC_SOCKETCLOSE");
					break;
				case 'C':
					System.out.println("Chatting IPC_CLOSE");
					break;
				case 'H':
					System.out.println("Chatting IPC_HIDE");
					break;
				case 'A':
					System.out.println("Chatting IPC_ACTIVITY");
					break;
				case 'B':
					System.out.println("Chatting IPC_UNACTIVITY");
					break;
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Null checks let close run even if a field was never set.
	 */
	private void close()
	{
		if (serverLink != null)
		{
			serverLink.disconnect();
		}

		if (ipcChannel != null)
		{
			ipcChannel.close();
		}
	}
}
