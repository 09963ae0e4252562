/*
 * Runs one agent for the whole class against local auth and session servers, then drives child
 * programs through its IPC port. Children are separate JVMs started from the built classes, or raw
 * sockets that send the two-byte greeting of kind and socket count. Tests watch the window's
 * ipcGroups table to see connections come and go, and what a child prints to see the frames it
 * got. After each test the children are destroyed and the table must empty again.
 */
package Agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Agent.Comm.ChildConnection;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Label;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ChildTest {
	/**
	 * Shared by every test, so the login made by loggedIn carries over from one test to the next.
	 */
	static AgentWindow w;
	static stub.SessionServer session;
	/**
	 * The After method destroys every child listed here; printed is filled by reader threads while
	 * the test thread polls it.
	 */
	final List<Child> children = new CopyOnWriteArrayList<Child>();

	/** A stand-in child program started with the agent's IPC port, and what it printed. */
	class Child {
		final Process process;
		final List<String> printed = new CopyOnWriteArrayList<String>();

		Child(String program) throws Exception {
			// The child's single argument holds key=value fields joined by '@', including the
			// agent's IPC port.
			process = new ProcessBuilder("java", "-cp", System.getProperty("basedir") + "/target/classes", program,
					"productkey=test@agentport=" + AgentWindow.agentPort).redirectErrorStream(true).start();
			children.add(this);
			// Output, with stderr merged, is collected on a daemon thread; the loop ends when the
			// process exits.
			Thread reader = new Thread(() -> {
				try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
					for (String line; (line = in.readLine()) != null; ) printed.add(line);
				} catch (Exception e) {
					// the child ended
				}
			});
			reader.setDaemon(true);
			reader.start();
		}

		/**
		 * The tests expect a typed letter to reach the agent as the child's one-byte code.
		 */
		void type(String line) throws Exception {
			process.getOutputStream().write((line + "\n").getBytes());
			process.getOutputStream().flush();
		}

		/**
		 * Waits up to about 10 seconds (200 polls of 50 ms), then checks once more, so false means
		 * the line never came.
		 */
		boolean printed(String line) throws Exception {
			Agents.waitFor(() -> printed.contains(line));
			return printed.contains(line);
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		w = Agents.start();
		Agents.server(w);
		session = Agents.sessionServer;
	}

	@After
	public void endChildren() throws Exception {
		for (Child child : children) child.process.destroy();
		Agents.endChildren(w);
	}

	static void loggedIn() throws Exception {
		if (!w.loggedIn) {
			Agents.login(w, "agent01", "secret01");
			// Waits until the session server has received a 30100 record naming the account and
			// the window reports logged in.
			Agents.waitFor(() -> session.received.stream().filter(r -> r.startsWith("30100 ") && r.contains("agent01")).count() > 0 && w.loggedIn);
			Thread.sleep(300);
		}
	}

	@Test
	public void anAcceptedViewerRequestStartsTheViewerWhichConnectsAndGetsItsView() throws Exception {
		loggedIn();
		// Accepting the request makes the agent launch the viewer, which connects back and gets a
		// group of kind 'V'.
		session.command("viewer Kim 10.0.0.5 room7");
		Agents.answer(w, "Accept");
		Agents.waitFor(() -> w.ipcGroups.size() == 1);
		ChildConnection group = w.ipcGroups.values().iterator().next();
		assertEquals('V', group.getKind());
		// The last label in the hidden panel is the new view: 'Viewer ' plus the remote port of
		// the child's master socket.
		assertEquals("Viewer " + group.getOutputStream().getSocket().getPort(),
				Agents.ui(w, () -> ((Label) w.modalDialog.getChildren()[w.modalDialog.getChildren().length - 1]).getText()));
		Process viewer = Agents.get(w, "agentProcess");
		// The launch command must carry the room from the request and the agent's IPC port.
		String command = viewer.info().commandLine().get();
		assertTrue(command, command.contains(" JavaViewerx productkey=") && command.contains("@room_id=room7@")
				&& command.contains("@agentport=" + AgentWindow.agentPort + "@"));
	}

	@Test
	public void sessionCommandsReachTheChildrenFrameByFrame() throws Exception {
		loggedIn();
		Child viewer = new Child("JavaViewerx");
		Child chat = new Child("Launcher");
		Agents.waitFor(() -> w.ipcGroups.size() == 2);
		// A child prints each frame's letter and fields in brackets; chatconnect with room9 gives
		// 'frame I [room9]'.
		session.command("chatconnect s1 s2 room9");
		assertTrue(viewer.printed("frame I [room9]") && chat.printed("frame I [room9]"));
		session.command("share s1 s2 Kim pw42 key7");
		// Fields come out in another order than the command gave them: key7, pw42, then the name.
		assertTrue(viewer.printed("frame W [key7] [pw42] [Kim]") && chat.printed("frame W [key7] [pw42] [Kim]"));
		session.command("reject s1 s2 room10");
		assertTrue(viewer.printed("frame R [room10]") && chat.printed("frame R [room10]"));
		// Frame E reaches only the viewer; the chat's output is checked just after the viewer
		// printed it.
		session.command("customer ck sk mode1 agent01 remote5");
		assertTrue(viewer.printed("frame E [mode1] [agent01] [remote5] []"));
		assertFalse(chat.printed.stream().anyMatch(line -> line.startsWith("frame E")));
	}

	@Test
	public void logoutSendsItsFrameAndClosesTheChildren() throws Exception {
		loggedIn();
		Child viewer = new Child("JavaViewerx");
		Agents.waitFor(() -> w.ipcGroups.size() == 1);
		Agents.click(w, w.logoutButton.widget);
		// Pressing Yes on the confirmation sends frame O, then the child reports its socket
		// closed.
		Agents.press(w, Agents.dialog(w), IDialogConstants.YES_LABEL);
		assertTrue(viewer.printed("frame O"));
		assertTrue(viewer.printed("closed"));
		Agents.waitFor(() -> w.ipcGroups.isEmpty());
		assertTrue(w.ipcGroups.isEmpty());
	}

	@Test
	public void whatAChildSendsIsReadUntilItCloses() throws Exception {
		Child chat = new Child("Launcher");
		Agents.waitFor(() -> w.ipcGroups.size() == 1);
		// 'H' is only logged and keeps the connection; 'S' ends the read loop, closing the master
		// and removing the group.
		chat.type("H");
		Thread.sleep(300);
		assertEquals(1, w.ipcGroups.size());
		chat.type("S");
		Agents.waitFor(() -> w.ipcGroups.isEmpty());
		assertTrue(w.ipcGroups.isEmpty());
	}

	@Test
	public void moreChildrenOverTimeThanSocketSlotsAreStillAccepted() throws Exception {
		// Each of 25 sockets announces two sockets but never opens the second; closing it must
		// still free its group.
		for (int i = 0; i < 25; i++) {
			try (Socket child = new Socket(InetAddress.getLoopbackAddress(), AgentWindow.agentPort)) {
				child.getOutputStream().write(new byte[] { 'C', 2 });
				Agents.waitFor(() -> w.ipcGroups.size() == 1);
				assertEquals(1, w.ipcGroups.size());
			}
			Agents.waitFor(() -> w.ipcGroups.isEmpty());
		}
	}

	@Test
	public void aSecondSocketOfATwoSocketChildBecomesItsSlave() throws Exception {
		try (Socket master = new Socket(InetAddress.getLoopbackAddress(), AgentWindow.agentPort);
				Socket slave = new Socket(InetAddress.getLoopbackAddress(), AgentWindow.agentPort)) {
			// Both sockets connect first; only the master's greeting makes a group, which then
			// awaits its peer.
			master.getOutputStream().write(new byte[] { 'C', 2 });
			Agents.waitFor(() -> w.ipcGroups.size() == 1);
			ChildConnection group = w.ipcGroups.values().iterator().next();
			assertTrue(group.isAwaitingPeer());
			OutputStream out = slave.getOutputStream();
			// The second greeting pairs this socket as slave, so no second group appears.
			out.write(new byte[] { 'C', 2 });
			Agents.waitFor(() -> !group.isAwaitingPeer());
			assertFalse(group.isAwaitingPeer());
			assertEquals(1, w.ipcGroups.size());
			assertEquals('V', (char) Agents.get(w, "lastState"));
		}
	}
}
