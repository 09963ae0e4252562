/*
 * Checks the settings pages and the proxy: how controls enable and check their input, the quality
 * slider, the notice for an empty minute field, encrypted saving and restoring at the next start,
 * and logins through two local tinyproxy processes, one with BasicAuth and one without. start
 * gives the tests an empty preferences root of their own, starts both proxies, then starts the
 * agent with the first proxy in its start arguments; stop ends the proxies. Several tests change
 * shared fields such as the port and proxy boxes and set them back at the end.
 */
package Agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import Agent.util.LoginInformation;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SettingsTest {
	static AgentWindow w;
	static stub.AuthServer auth;
	/**
	 * Ports of the proxy that needs the agent/secret login and of the one that needs none.
	 */
	static int authProxy, plainProxy;
	static Process[] proxies;
	static final File TARGET = new File(System.getProperty("basedir"), "target");

	@BeforeClass
	public static void start() throws Exception {
		// Settings of their own, starting empty: these tests save theirs.
		File prefs = new File(TARGET, "prefs-settings");
		new ProcessBuilder("rm", "-rf", prefs.toString()).start().waitFor();
		System.setProperty("java.util.prefs.userRoot", prefs.toString());
		// Port 0 lets the system pick a free port, which is read and then released for tinyproxy.
		authProxy = freePort();
		plainProxy = freePort();
		proxies = new Process[] { tinyproxy(authProxy, "BasicAuth agent secret\n"), tinyproxy(plainProxy, "") };
		// The start arguments give the BasicAuth proxy and its credentials.
		w = Agents.start("proxyip=127.0.0.1@proxyport=" + authProxy + "@proxyusername=agent@proxypasswd=secret");
		auth = Agents.server(w);
	}

	@AfterClass
	public static void stop() {
		for (Process proxy : proxies) proxy.destroy();
	}

	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** Debian's tinyproxy on loopback, logging every request it passes on. */
	static Process tinyproxy(int port, String auth) throws Exception {
		File conf = new File(TARGET, "tinyproxy-" + port + ".conf");
		// Listens on loopback only and logs each request at Info level to a file proxyLog reads.
		Files.write(conf.toPath(), ("Port " + port + "\nListen 127.0.0.1\nTimeout 60\nAllow 127.0.0.1\nLogLevel Info\nLogFile \""
				+ new File(TARGET, "tinyproxy-" + port + ".log") + "\"\n" + auth).getBytes());
		// -d keeps tinyproxy in the foreground, so the Process handle is what stop ends.
		Process proxy = new ProcessBuilder("tinyproxy", "-d", "-c", conf.toString()).redirectErrorStream(true)
				.redirectOutput(new File(TARGET, "tinyproxy-" + port + ".out")).start();
		// Waits until the port accepts a connection so no test uses the proxy before it listens.
		Agents.waitFor(() -> {
			try (Socket probe = new Socket("127.0.0.1", port)) {
				return true;
			} catch (Exception e) {
				return false;
			}
		});
		return proxy;
	}

	static String proxyLog(int port) throws Exception {
		return new String(Files.readAllBytes(new File(TARGET, "tinyproxy-" + port + ".log").toPath()));
	}

	/** Sets a check box or radio and raises its selection event, as a click does. */
	static void tick(String name, boolean on) throws Exception {
		Button box = Agents.get(w, name);
		Agents.ui(w, () -> {
			box.setSelection(on);
			return null;
		});
		// Setting the selection raises no event, so the event is sent to run the box's listeners.
		Agents.send(w, box, SWT.Selection);
	}

	static boolean enabled(String name) throws Exception {
		Control control = Agents.get(w, name);
		return Agents.ui(w, () -> control.getEnabled());
	}

	static void text(String name, String value) throws Exception {
		Text field = Agents.get(w, name);
		Agents.ui(w, () -> {
			field.setText(value);
			return null;
		});
	}

	static void loggedOut() throws Exception {
		if (w.loggedIn) {
			Agents.click(w, w.logoutButton.widget);
			Agents.press(w, Agents.dialog(w), IDialogConstants.YES_LABEL);
			Agents.waitFor(() -> !w.loggedIn);
		}
	}

	static void loggedIn() throws Exception {
		if (!w.loggedIn) {
			Agents.login(w, "agent01", "secret01");
			// Waits for both the flag and the session page.
			Agents.waitFor(() -> w.loggedIn && Agents.page(w) == Agents.get(w, "sessionCanvas"));
		}
	}

	@Test
	public void networkSettingsControlsFollowTheirBoxes() throws Exception {
		tick("useSslCheck", true);
		// Ticking SSL sets the port to 443 and unticking sets it back to 80.
		assertEquals("443", Agents.ui(w, () -> w.authServerPortText.getText()));
		tick("useSslCheck", false);
		assertEquals("80", Agents.ui(w, () -> w.authServerPortText.getText()));
		text("authServerPortText", "80a");
		// A value with a letter is refused and the field keeps 80.
		assertEquals("80", Agents.ui(w, () -> w.authServerPortText.getText()));
		// Puts the stub server's port back so later logins reach it.
		text("authServerPortText", auth.base.substring(17));

		tick("connectProxyButton", true);
		tick("manualProxyRadio", true);
		assertTrue(enabled("autoProxyRadio") && enabled("proxyServerField") && enabled("proxyPasswordField"));
		text("proxyPortField", "");
		text("proxyPortField", "31x");
		// 31x is refused as a whole, so the field stays empty.
		assertEquals("", Agents.ui(w, () -> w.proxyPortField.getText()));
		// An empty manual port is read as 0, and the caller goes on.
		tick("autoProxyRadio", false);
		Agents.set(w, "finished", false);
		// Run apart with a ten-second limit so a hang fails the test instead of blocking it; the
		// empty port comes back as 0.
		assertEquals(0, (int) java.util.concurrent.CompletableFuture.supplyAsync(w::getProxyPort).get(10, java.util.concurrent.TimeUnit.SECONDS));
		tick("manualProxyRadio", false);
		tick("autoProxyRadio", true);
		// With the automatic proxy the manual fields are disabled, and unticking the proxy box
		// disables both radios.
		assertFalse(enabled("proxyServerField") || enabled("proxyPortField") || enabled("proxyUserIdField"));
		tick("connectProxyButton", false);
		assertFalse(enabled("manualProxyRadio") || enabled("autoProxyRadio"));
	}

	@Test
	public void theQualitySliderShowsOnlyForNormalSendingAndTrueColour() throws Exception {
		Combo sending = Agents.get(w, "sendingModeCombo");
		Control colours = Agents.get(w, "colorModeSelector");
		Control quality = Agents.get(w, "colorQualitySelector");
		Agents.ui(w, () -> {
			sending.select(0);
			return null;
		});
		// The point at x 197 shows the slider, the point at x 73 hides it, with the normal sending
		// mode picked first.
		Agents.display(w, colours, SWT.MouseDown, '\0', 197, 10);
		assertTrue(Agents.ui(w, () -> quality.getVisible()));
		Agents.display(w, colours, SWT.MouseDown, '\0', 73, 10);
		assertFalse(Agents.ui(w, () -> quality.getVisible()));
	}

	@Test
	public void anEmptyMinuteFieldIsNoticedWhenThePageIsLeft() throws Exception {
		Agents.click(w, w.rmtSetTabButton.widget);
		// The number of open windows, so the notice shows as one more.
		int before = Agents.windows();
		text("viewerLockMinuteText", "");
		// The tab click opens the notice and waits in it, so it is not waited for here.
		w.display.asyncExec(() -> w.homeTabButton.widget.notifyListeners(SWT.MouseDown, new org.eclipse.swt.widgets.Event()));
		Agents.waitFor(() -> Agents.windows() > before);
		assertTrue(Agents.windows() > before);
		// The box may take keys only a moment after it shows: press Return until it is gone.
		for (int i = 0; i < 20 && Agents.windows() > before; i++, Thread.sleep(500)) new ProcessBuilder("xdotool", "key", "Return").start().waitFor();
		assertEquals(Agents.get(w, "homeCanvas"), Agents.page(w));
		// Restored so later page changes bring no notice.
		text("viewerLockMinuteText", "10");
	}

	@Test
	public void settingsAreSavedEncryptedAndRestoredAtTheNextStart() throws Exception {
		loggedIn();
		Agents.click(w, w.rmtSetTabButton.widget);
		Agents.ui(w, () -> {
			((Combo) Agents.get(w, "fontSizeCombo")).select(2);
			((Combo) Agents.get(w, "sendingModeCombo")).select(1);
			((Combo) Agents.get(w, "controlModeCombo")).select(1);
			((Agent.slider.SliderBar) Agents.get(w, "colorQualitySelector")).setValue(40);
			((Button) Agents.get(w, "backImageCheck")).setSelection(true);
			((Button) Agents.get(w, "viewerLockCheck")).setSelection(true);
			((Text) Agents.get(w, "viewerLockMinuteText")).setText("7");
			w.autoLogoutMinuteText.setText("15");
			w.authServerPortText.setText("80");
			w.proxyServerField.setText("proxy.example");
			w.proxyPortField.setText("3128");
			w.proxyUserIdField.setText("puser");
			w.proxyPasswordField.setText("ppass");
			return null;
		});
		Agents.display(w, (Control) Agents.get(w, "colorModeSelector"), SWT.MouseDown, '\0', 135, 10);
		// Leaving the settings page saves them; Agents.settings then gives the text the next start
		// must print.
		Agents.click(w, w.homeTabButton.widget);
		String saved = Agents.ui(w, () -> Agents.settings(w));

		Preferences node = Preferences.userNodeForPackage(AgentWindow.class);
		LoginInformation crypter = new LoginInformation("JavaAgentLoginInformation");
		// The stored password is not the plain text, yet decrypts to it with this key name; the
		// proxy password is stored the same way.
		assertNotEquals("secret01", node.get("JavaAgent_UserPw", ""));
		assertEquals("secret01", crypter.decrypt(node.get("JavaAgent_UserPw", "")));
		assertEquals("ppass", crypter.decrypt(node.get("JavaAgent_ProxyPassword", "")));
		// Flushed so the separate agent process reads the saved node.
		node.flush();

		Process next = AgentProbe.start("Windows 10", System.getProperty("java.util.prefs.userRoot"), new File(System.getProperty("user.dir")));
		String restored = new String(next.getInputStream().readAllBytes());
		// The new process, named as Windows 10, prints the restored settings, which end with the
		// saved text.
		assertTrue(restored, restored.endsWith(saved));

		tick("saveCredentialsCheck", false);
		Agents.click(w, w.rmtSetTabButton.widget);
		Agents.click(w, w.homeTabButton.widget);
		// The default x tells a missing key apart from one saved empty: with saving off, both id
		// and password are written as empty.
		assertEquals("", node.get("JavaAgent_UserId", "x"));
		assertEquals("", node.get("JavaAgent_UserPw", "x"));
		tick("saveCredentialsCheck", true);
		text("authServerPortText", auth.base.substring(17));
	}

	@Test
	public void theStartArgumentsProxyCarriesTheAuthServerAndSessionCalls() throws Exception {
		loggedOut();
		tick("connectProxyButton", true);
		tick("manualProxyRadio", false);
		tick("autoProxyRadio", true);
		// The automatic radio takes the proxy and its credentials from the start arguments.
		assertEquals("127.0.0.1", w.getProxyIp());
		assertEquals(authProxy, w.getProxyPort());
		assertEquals("agent", w.getProxyUserId());
		assertEquals("secret", w.getProxyPasswd());
		int logins = Agents.sessionServer.received.size();
		loggedIn();
		Agents.waitFor(() -> Agents.sessionServer.received.size() > logins);
		// Only messages after the count are checked, so a login made earlier does not count.
		assertTrue(Agents.sessionServer.received.stream().skip(logins).anyMatch(r -> r.startsWith("30100 ")));
		loggedOut();
		String log = proxyLog(authProxy);
		assertTrue(log.contains("/AuthWeb/AgentLoad.aspx"));
		// The session connection goes through the proxy as a CONNECT to the session stub's port,
		// beside the login and logout pages.
		assertTrue(log.contains("CONNECT 127.0.0.1:" + Agents.sessionServer.port()));
		assertTrue(log.contains("/AuthWeb/Logout.aspx"));
		tick("connectProxyButton", false);
	}

	@Test
	public void aManualProxyWithoutCredentialsCarriesTheLogin() throws Exception {
		loggedOut();
		tick("connectProxyButton", true);
		tick("autoProxyRadio", false);
		tick("manualProxyRadio", true);
		text("proxyServerField", "127.0.0.1");
		text("proxyPortField", "" + plainProxy);
		loggedIn();
		// The manual proxy with no credentials carried the login page request.
		assertTrue(proxyLog(plainProxy).contains("/AuthWeb/AgentLoad.aspx"));
		loggedOut();
		tick("connectProxyButton", false);
	}
}
