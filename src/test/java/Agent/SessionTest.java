/*
 * Checks the agent's link to a stub session server after login: the login and keep-alive messages,
 * viewer and chat requests with their confirmations, logout by the server, reconnecting after
 * dropped connections and waiting modes. The tests share one window and both stubs; loggedIn logs
 * in only when needed and waits until the session server has a new login message, and endChildren
 * runs after each test. Requests are counted from the stubs' logs, so each check compares counts
 * taken before and after an action.
 */
package Agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Agent.core.AgentConfig;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class SessionTest {
	static AgentWindow w;
	static stub.AuthServer auth;
	static stub.SessionServer session;

	@BeforeClass
	public static void start() throws Exception {
		w = Agents.start();
		auth = Agents.server(w);
		// The session stub is kept by Agents once the auth server is set up.
		session = Agents.sessionServer;
	}

	@After
	public void endChildren() throws Exception {
		Agents.endChildren(w);
	}

	/** Logs agent01 in unless it is, and waits until the session server took its login. */
	static void loggedIn() throws Exception {
		if (!w.loggedIn) {
			// Counted before logging in so the wait below sees a new login message and not an
			// older one.
			int logins = logins();
			Agents.login(w, "agent01", "secret01");
			Agents.waitFor(() -> logins() > logins);
		}
	}

	static int logins() {
		// Lines starting with 30100 and a space are login messages, so this counts logins,
		// including reconnections.
		return (int) session.received.stream().filter(r -> r.startsWith("30100 ")).count();
	}

	static long confirmations(String reply) {
		// Counts confirmation requests whose sr_query carries the given reply, 1 for accept and 0
		// for reject, as the tests below use them.
		return auth.requests.stream().filter(r -> r.startsWith("/AuthWeb/RoundShareConfirm.aspx") && r.contains("sr_query=" + reply)).count();
	}

	@Test
	public void connectsWithTheLoginAnswerAndKeepsAlive() throws Exception {
		loggedIn();
		String encurid = AgentConfig.getInstance().getLoginResult().encUserId;
		String logoutUrl = AgentConfig.getInstance().getLoginResult().logoutUrl;
		// The login message carries S before the encoded user id, then the user id and the logout
		// URL from the login answer.
		assertTrue(session.received.contains("30100 S" + encurid + " agent01 " + logoutUrl));
		Agents.waitFor(() -> session.received.contains("30200 keepAliveSession"));
		assertTrue(session.received.contains("30200 keepAliveSession"));
	}

	@Test
	public void anAcceptedViewerRequestIsConfirmedAndLaunchesTheViewer() throws Exception {
		loggedIn();
		// Set to X first so any later change of the state is visible.
		Agents.set(w, "lastState", 'X');
		session.command("viewer Kim 10.0.0.5 room7");
		assertTrue(Agents.answer(w, "Accept").contains("remote viewer request from 10.0.0.5"));
		Agents.waitFor(() -> confirmations("1") == 1);
		assertEquals(1, confirmations("1"));
		// Accepting a viewer request moves the state to V once the confirmation has gone out.
		Agents.waitFor(() -> (char) Agents.get(w, "lastState") == 'V');
		assertEquals('V', (char) Agents.get(w, "lastState"));
		// The request's room id is stored in the login answer.
		assertEquals("room7", AgentConfig.getInstance().getLoginResult().roomId);
	}

	@Test
	public void aRejectedChatRequestIsAnsweredAndLaunchesNothing() throws Exception {
		loggedIn();
		Agents.set(w, "lastState", 'X');
		session.command("chat Lee 10.0.0.6 room8");
		assertTrue(Agents.answer(w, "Reject").contains("chat request from 10.0.0.6"));
		Agents.waitFor(() -> confirmations("0") == 1);
		assertEquals(1, confirmations("0"));
		// A rejected request leaves the state at X.
		assertEquals('X', (char) Agents.get(w, "lastState"));
		// A status command is read whole: the next request comes on the same session.
		int logins = logins();
		session.command("status 1");
		session.command("chat Lee 10.0.0.6 room8");
		Agents.answer(w, "Reject");
		Agents.waitFor(() -> confirmations("0") == 2);
		// The same login count shows the session stayed up through the status command.
		assertEquals(logins, logins());
	}

	@Test
	public void theServersLogoutReturnsToTheLoginPage() throws Exception {
		loggedIn();
		session.command("logout");
		Shell notice = Agents.dialog(w);
		assertTrue(Agents.text(w, notice).contains("You were logged out by the server."));
		Agents.press(w, notice, IDialogConstants.OK_LABEL);
		Agents.waitFor(() -> Agents.page(w) == Agents.get(w, "homeCanvas"));
		assertEquals(Agents.get(w, "homeCanvas"), Agents.page(w));
		assertTrue(!w.loggedIn);
	}

	@Test
	public void aDroppedConnectionIsMadeAgainThenLogsOutOnTheThirdDrop() throws Exception {
		loggedIn();
		for (int drop = 1; drop <= 2; drop++) {
			int logins = logins();
			session.command("drop");
			// The first two drops are each followed by one new login on the session server.
			Agents.waitFor(() -> logins() > logins);
			assertEquals(logins + 1, logins());
		}
		// A third drop asks about logging out instead of reconnecting.
		session.command("drop");
		Shell ask = Agents.dialog(w);
		assertTrue(Agents.text(w, ask).contains("Do you want to log out?"));
		Agents.press(w, ask, IDialogConstants.YES_LABEL);
		Agents.waitFor(() -> Agents.page(w) == Agents.get(w, "homeCanvas"));
		assertEquals(Agents.get(w, "homeCanvas"), Agents.page(w));
		// Answering Yes also ended the session on the auth server.
		assertTrue(auth.sessions.isEmpty());
	}

	@Test
	public void theWaitingButtonWaitsInTheModeOfItsMenu() throws Exception {
		loggedIn();
		Agents.ui(w, () -> {
			w.waitingChatItem.setSelection(true);
			w.waitingViewerItem.setSelection(false);
			return null;
		});
		// Setting the selection alone raises no event, so it is sent to make the choice take
		// effect.
		Agents.send(w, w.waitingChatItem, SWT.Selection);
		// A down and up on the button's control make the click; with chat chosen the state becomes
		// C.
		Agents.display(w, w.reservationSupportButton.control, SWT.MouseDown, '\0', 5, 5);
		Agents.display(w, w.reservationSupportButton.control, SWT.MouseUp, '\0', 5, 5);
		Agents.waitFor(() -> (char) Agents.get(w, "lastState") == 'C');
		assertEquals('C', (char) Agents.get(w, "lastState"));
	}

	@Test
	public void theAutoWaitingBoxStartsWaitingAfterLogin() throws Exception {
		// Logs out first so the next login starts with the auto waiting box already ticked.
		if (w.loggedIn) {
			Agents.click(w, w.logoutButton.widget);
			Agents.press(w, Agents.dialog(w), IDialogConstants.YES_LABEL);
			Agents.waitFor(() -> !w.loggedIn);
		}
		Agents.ui(w, () -> {
			w.autoWaitingCheck.setSelection(true);
			w.waitingChatItem.setSelection(false);
			w.waitingViewerItem.setSelection(true);
			return null;
		});
		Agents.set(w, "lastState", 'X');
		loggedIn();
		Agents.waitFor(() -> (char) Agents.get(w, "lastState") == 'V');
		assertEquals('V', (char) Agents.get(w, "lastState"));
		// Unticked again so later logins in the shared window do not start waiting.
		Agents.ui(w, () -> { w.autoWaitingCheck.setSelection(false); return null; });
	}
}
