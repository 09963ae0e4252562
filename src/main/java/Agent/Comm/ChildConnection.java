package Agent.Comm;

import java.util.Hashtable;

import org.eclipse.swt.widgets.Control;

/**
 * One child program's link to the agent: its master socket's stream and, where the child said it
 * opens two sockets, the slave's. It leaves the agent's group table when its master closes.
 */
public class ChildConnection {
	private final Hashtable<Integer, ChildConnection> groups;
	private ChildOutputStream master;
	private ChildOutputStream slave;
	private char kind;
	private int sockets = 1;
	private Control view;

	public ChildConnection(Hashtable<Integer, ChildConnection> groups) {
		this.groups = groups;
	}

	public ChildConnection getStatus() {
		return this;
	}

	/** True while the child announced a second socket that has not come yet. */
	public boolean isAwaitingPeer() {
		return sockets > 1;
	}

	public char getKind() {
		return kind;
	}

	public void markPaired() {
		sockets = 1;
	}

	public void setMasterStream(ChildOutputStream stream) {
		master = stream;
	}

	public void setSlaveStream(ChildOutputStream stream) {
		slave = stream;
	}

	/** The child's greeting: its kind ('V' viewer, 'C' chat) and how many sockets it opens. */
	public void setStreamInfo(byte[] info) {
		kind = (char) info[0];
		sockets = info[1];
	}

	public void setView(Control view) {
		this.view = view;
	}

	public ChildOutputStream getOutputStream() {
		return master;
	}

	/** The master socket, closed through the channel that wraps it. */
	public IpcChannel getChannel() {
		return new IpcChannel(master.getSocket());
	}

	/** Called by a stream whose socket ended: the master's end removes the child and its view. */
	void closed(ChildOutputStream stream) {
		if (stream != master) return;
		groups.values().remove(this);
		if (view != null && !view.isDisposed()) {
			view.getDisplay().asyncExec(new Runnable() {
				public void run() {
					if (!view.isDisposed()) view.dispose();
				}
			});
		}
	}
}
