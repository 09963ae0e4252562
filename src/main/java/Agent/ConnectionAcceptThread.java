package Agent;

import Agent.Comm.ChildConnection;
import Agent.Comm.ChildOutputStream;

import java.net.ServerSocket;
import java.util.Enumeration;

class ConnectionAcceptThread extends Thread
{
	final AgentWindow panel;

	ConnectionAcceptThread (final AgentWindow panel)
	{
		this.panel = panel;
	}

	@Override
	public final void run ()
	{
		try
		{
			// Probes upward from agentPort and updates that shared static field, so other code
			// sees the port actually bound.
			int serverPort = AgentWindow.agentPort;

			// find the first free port starting at the agent port
			for (;;)
			{
				if (AgentWindow.isPortAvailable (AgentWindow.agentPort)) break;

				serverPort = ++AgentWindow.agentPort;
			}

			this.panel.ipcServerSocket = (new ServerSocket (serverPort));

			ChildConnection cc;
			ChildOutputStream m_cos;
			int index = 0;

			for (;;)
			{
				// The slots are reused from the first once all are taken.
				if (index == this.panel.clientSockets.length)
				{
					index = 0;
				}

				this.panel.clientSockets[index] = this.panel.ipcServerSocket.accept ();

				index++;

				// An error in wiring one client is printed, and the loop goes on accepting.
				try
				{
					boolean bNewClient = true;

					// attach the socket to a connection that still waits for its peer
					for (final Enumeration<ChildConnection> e = this.panel.ipcGroups.elements (); e.hasMoreElements ();)
					{
						cc = e.nextElement ();

						// Only the first connection still awaiting a peer takes this socket, as its
						// slave stream. Otherwise the socket becomes master of a new connection.
						if (cc.getStatus ().isAwaitingPeer ())
						{
							bNewClient = false;

							// The default group name becomes the opposite kind: 'C' gives 'V', and any
							// other kind gives 'C'.
							if (cc.getStatus ().getKind () == 'C')
							{
								this.panel.setDefaultGroupName ('V');
							}
							else 
							{
								this.panel.setDefaultGroupName ('C');
							}

							m_cos = new ChildOutputStream (this.panel.clientSockets[index - 1], cc, 'S', this.panel.ipcContext ());
							cc.setSlaveStream (m_cos);
							cc.getStatus ().markPaired ();
							m_cos.start ();
							break;
						}
					}

					if (bNewClient)
					{
						cc = new ChildConnection (this.panel.ipcGroups);
						m_cos = new ChildOutputStream (this.panel.clientSockets[index - 1], cc, 'M', this.panel.ipcContext ());
						cc.setMasterStream (m_cos);
						cc.setStreamInfo (m_cos.getStreamInfo ());
						// syncExec returns only after the view is set, so the stream starts with a
						// view already present.
						this.panel.display.syncExec (new ConnectionHandoffRunnable (this, cc));
						m_cos.start ();
						this.panel.ipcGroups.put (this.panel.clientSockets[index - 1].getPort (), cc);
					}

					this.panel.stopRefreshTimer ();
				}
				catch (final Exception e)
				{
					e.printStackTrace ();
				}
			}
		}
		catch (final Exception e) 
		{
			e.printStackTrace ();
		}
	}
}
