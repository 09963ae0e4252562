/*
 * Drives the agent's login page end to end against a stub authentication server: logging in and
 * out, refusals, taking over an account in use, forced password change, web pages and popups,
 * outside links and auto logout. One window and one server are started once and shared by every
 * test, so each test leaves the agent logged out on the home page for whichever test runs next.
 * The helpers at the top bundle the waits and dialog answers the tests repeat.
 */
package Agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.BeforeClass;
import org.junit.Test;

public class LoginTest {
	/**
	 * Shared by all tests; set once in start, so state one test leaves behind is what the next
	 * test sees.
	 */
	static AgentWindow w;
	static stub.AuthServer server;

	@BeforeClass
	public static void start() throws Exception {
		w = Agents.start();
		// The stub's sessions map and requests list are what the tests read to see what the agent
		// really sent.
		server = Agents.server(w);
	}

	static void waitForPage(String canvas) throws Exception {
		// Polls until the shown page is the named canvas; the assertSame after it makes the test
		// fail if the page never arrived.
		Agents.waitFor(() -> Agents.page(w) == Agents.get(w, canvas));
		assertSame(Agents.get(w, canvas), Agents.page(w));
	}

	static void logout() throws Exception {
		Agents.click(w, w.logoutButton.widget);
		// Logging out asks for confirmation first, so the dialog must be answered before the home
		// page can come back.
		Agents.press(w, Agents.dialog(w), IDialogConstants.YES_LABEL);
		waitForPage("homeCanvas");
	}

	/** Logs in with the password and returns the message of the refusal dialog, closing it. */
	static String refusal(String id, String password) throws Exception {
		Agents.login(w, id, password);
		Shell dialog = Agents.dialog(w);
		String text = Agents.text(w, dialog);
		Agents.press(w, dialog, IDialogConstants.OK_LABEL);
		// Waiting for the home page keeps the next login from starting while the refused one is
		// still closing.
		waitForPage("homeCanvas");
		return text;
	}

	@Test
	public void logsInWithTheButtonAndOutWithConfirmation() throws Exception {
		Agents.login(w, "agent01", "secret01");
		waitForPage("sessionCanvas");
		// Exactly one session, since every other test ends logged out.
		assertEquals(1, server.sessions.size());
		assertTrue(Agents.ui(w, () -> w.logoutButton.widget.getVisible()));
		// The user bar keeps the shown name in a private field, read here by reflection; it joins
		// the display name and the id in parentheses.
		java.lang.reflect.Field name = Agent.slider.UserBar.class.getDeclaredField("userName");
		name.setAccessible(true);
		assertEquals("Agent One(agent01)", name.get(Agents.get(w, "infoPanel")));
		// The Windows branch joins the path with a backslash.
		assertEquals("updateaddr=127.0.0.1", Files.readAllLines(new File("../run\\info.conf").toPath()).get(0));
		logout();
		// The confirmed logout removed the server's session, not just the page.
		assertEquals(0, server.sessions.size());
	}

	@Test
	public void enterInThePasswordFieldLogsIn() throws Exception {
		Text password = Agents.get(w, "passwordText");
		Agents.ui(w, () -> {
			((Text) Agents.get(w, "userIdText")).setText("agent01");
			password.setText("secret01");
			return null;
		});
		// A KeyDown of carriage return in the password field is enough to start the login, with no
		// button click.
		Agents.display(w, password, SWT.KeyDown, '\r');
		waitForPage("sessionCanvas");
		logout();
	}

	@Test
	public void refusedLoginsShowTheirCodes() throws Exception {
		assertTrue(refusal("agent01", "wrong").contains("The password is wrong. (102)"));
		assertTrue(refusal("nobody", "secret01").contains("This user is not registered. (101)"));
		// An empty password still goes to the server and comes back as a wrong password.
		assertTrue(refusal("agent01", "").contains("(102)"));
		// An empty id is refused before any request is sent: the request count stays the same
		// across this refusal.
		int asked = server.requests.size();
		refusal("", "secret01");
		assertEquals(asked, server.requests.size());
		// The field is saved so the rest of the shared run still reaches the stub after this test
		// points it elsewhere.
		String field = Agents.ui(w, () -> w.authServerField.getText());
		Agents.ui(w, () -> { w.authServerField.setText("127.0.0.1:9"); return null; });
		// With the server address changed the login fails with an empty code in the parentheses,
		// and no session is made.
		assertTrue(refusal("agent01", "secret01").contains("Login failed. ()"));
		assertTrue(server.sessions.isEmpty());
		Agents.ui(w, () -> { w.authServerField.setText(field); return null; });
	}

	@Test
	public void anAccountInUseIsTakenOverAfterTheQuestion() throws Exception {
		// A session already held under another key makes the server report agent01 as in use.
		server.sessions.put("elsewhere", "agent01");
		Agents.login(w, "agent01", "secret01");
		Shell ask = Agents.dialog(w);
		assertTrue(Agents.text(w, ask).contains("in use elsewhere"));
		Agents.press(w, ask, IDialogConstants.YES_LABEL);
		waitForPage("sessionCanvas");
		// Answering Yes takes the account over: the other session is gone from the server.
		assertFalse(server.sessions.containsKey("elsewhere"));
		logout();
	}

	@Test
	public void aPasswordThatMustChangeIsChangedThenLogsIn() throws Exception {
		Agents.login(w, "agent02", "secret02");
		Shell dialog = Agents.dialog(w);
		// Pressing OK with the fields still empty must bring a notice, not a request.
		Agents.press(w, dialog, "OK");
		// Agents.dialog would still return the change dialog until the notice opens, so this waits
		// for a different shell.
		Agents.waitFor(() -> Agents.dialog(w) != dialog);
		Shell notice = Agents.dialog(w);
		assertTrue(Agents.text(w, notice).contains("Please fill in every field."));
		Agents.press(w, notice, IDialogConstants.OK_LABEL);
		List<Control> fields = Agents.ui(w, () -> Agents.all(dialog, Text.class));
		// Current password, then new password twice, set in the order the dialog's Text fields are
		// found.
		String[] values = { "secret02", "newpass02", "newpass02" };
		Agents.ui(w, () -> {
			for (int i = 0; i < 3; i++) ((Text) fields.get(i)).setText(values[i]);
			return null;
		});
		Agents.press(w, dialog, "OK");
		Agents.waitFor(() -> Agents.dialog(w) != dialog);
		Shell changed = Agents.dialog(w);
		assertTrue(Agents.text(w, changed).contains("Your password was changed."));
		Agents.press(w, changed, IDialogConstants.OK_LABEL);
		// The change dialog closes only after its success notice is answered; logging in before
		// that would race it.
		Agents.waitFor(() -> Agents.ui(w, () -> dialog.isDisposed()));
		Agents.login(w, "agent02", "newpass02");
		waitForPage("sessionCanvas");
		logout();
	}

	@Test
	public void pagesLoadWithTheUsersIdAndOpenTheirPopups() throws Exception {
		Agents.login(w, "agent01", "secret01");
		waitForPage("sessionCanvas");
		// The single session's key is the encoded user id the pages are expected to carry in their
		// URL.
		String encurid = server.sessions.keySet().iterator().next();
		Agents.click(w, w.favViewTabButton.widget);
		Browser favourites = Agents.get(w, "favViewBrowser");
		Agents.waitFor(() -> Agents.ui(w, () -> favourites.getText().contains("favorite of agent01")));
		assertTrue(Agents.ui(w, () -> favourites.getUrl()).endsWith("Favorite.aspx?encurid=" + encurid));
		// Queued with asyncExec so the call returns at once and the popup it opens is then found
		// by Agents.dialog.
		Agents.ui(w, () -> { w.display.asyncExec(() -> favourites.execute("document.getElementById('open').click()")); return null; });
		Shell popup = Agents.dialog(w);
		assertEquals(405, (int) Agents.ui(w, () -> popup.getSize().x));
		Browser inside = Agents.ui(w, () -> (Browser) Agents.all(popup, Browser.class).get(0));
		Agents.waitFor(() -> Agents.ui(w, () -> inside.getText().contains("detail of agent01")));
		Agents.ui(w, () -> inside.execute("document.getElementById('close').click()"));
		Agents.waitFor(() -> Agents.ui(w, () -> popup.isDisposed()));
		assertTrue(Agents.ui(w, () -> popup.isDisposed()));
		// A message that lacks its last marker opens nothing and throws nothing.
		Agents.ui(w, () -> { w.openPopup("app@id:1000@title:Help@url:/p@w:400"); return null; });

		Control bar = Agents.get(w, "infoPanel");
		// Move, down and up at the same point, in the order a real click gives.
		Agents.display(w, bar, SWT.MouseMove, '\0', 310, 10);
		Agents.display(w, bar, SWT.MouseDown, '\0', 310, 10);
		Agents.display(w, bar, SWT.MouseUp, '\0', 310, 10);
		Shell profile = Agents.dialog(w);
		Browser page = Agents.ui(w, () -> (Browser) Agents.all(profile, Browser.class).get(0));
		Agents.waitFor(() -> Agents.ui(w, () -> page.getText().contains("userinfo of agent01")));
		Agents.ui(w, () -> { profile.close(); return null; });
		logout();
	}

	@Test
	public void outsideLinksReachTheServerThroughTheHostBrowser() throws Exception {
		// The links name the server alone: its web pages are on the standard port.
		stub.AuthServer web = new stub.AuthServer(80, System.getProperty("basedir") + "/stubs/accounts.txt", 0);
		for (String link : new String[] { "findIdPasswordLink", "requestDemoLink", "adminLink" }) {
			Agents.send(w, (Control) Agents.get(w, link), SWT.Selection);
		}
		// Each of the three links yields one redirect request to the stub on port 80.
		Agents.waitFor(() -> web.requests.stream().filter(r -> r.contains("agentredirect.aspx")).count() == 3);
		// The trailing space ends each query, so a longer query with the same start would not
		// match.
		for (String query : new String[] { "linktype=page_idpwd ", "linktype=page_demojoin&productkey=rcall ", "linktype=page_admin " }) {
			assertTrue(web.requests.stream().anyMatch(r -> r.startsWith("/authweb/agentredirect.aspx?" + query)));
		}
	}

	@Test
	public void autoLogoutEndsAnIdleLoginAfterItsMinutes() throws Exception {
		Agents.ui(w, () -> {
			// One minute, so the idle logout comes after 60000 ms.
			w.autoLogoutMinuteText.setText("1");
			w.autoLogoutCheck.setSelection(true);
			return null;
		});
		Agents.send(w, w.autoLogoutCheck, SWT.Selection);
		// A manual logout ends the idle time of its login: the next login gets its full minutes.
		Agents.login(w, "agent01", "secret01");
		waitForPage("sessionCanvas");
		logout();
		long start = System.currentTimeMillis();
		Agents.login(w, "agent01", "secret01");
		waitForPage("sessionCanvas");
		// Up to nine waits in a row, stopping as soon as the server's session is gone.
		for (int i = 0; i < 9 && !server.sessions.isEmpty(); i++) Agents.waitFor(() -> server.sessions.isEmpty());
		// At least a full minute since the second login proves the time of the first login did not
		// carry over.
		assertTrue(System.currentTimeMillis() - start >= 60000);
		Shell notice = Agents.dialog(w);
		assertTrue(Agents.text(w, notice).contains("You were logged out after the idle time."));
		Agents.press(w, notice, IDialogConstants.OK_LABEL);
		waitForPage("homeCanvas");
		// Unticking and raising the event turns auto logout off for the tests that share this
		// window.
		Agents.ui(w, () -> { w.autoLogoutCheck.setSelection(false); return null; });
		Agents.send(w, w.autoLogoutCheck, SWT.Selection);
	}
}
