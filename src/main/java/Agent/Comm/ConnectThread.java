/*
 * Runs the owning Communicator's serverLink listen call on its own thread, using the owner's
 * listenPort when the thread starts.
 */
package Agent.Comm;

final class ConnectThread extends Thread
{
	private Communicator owner;

	ConnectThread(Communicator comm)
	{
		super();
		owner = comm;
	}

	@Override
	public final void run()
	{
		owner.serverLink.listen(owner.listenPort);
	}
}
