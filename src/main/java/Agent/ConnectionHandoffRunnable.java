/*
 * Runs on the UI thread through syncExec from the accept thread. It has the window's modal dialog
 * build a view for the new connection and attaches that view to the connection.
 */
package Agent;

import Agent.Comm.ChildConnection;

class ConnectionHandoffRunnable implements Runnable
{
	private ConnectionAcceptThread acceptor;

	private final ChildConnection connection;

	ConnectionHandoffRunnable (final ConnectionAcceptThread acceptor, final ChildConnection connection)
	{
		this.acceptor   = acceptor;
		this.connection = connection;
	}

	@Override
	public final void run ()
	{
		this.connection.setView (this.acceptor.panel.modalDialog.createView (this.acceptor.panel.ipcContext (), this.connection));
	}
}
