/*
 * Runs the agent as it runs on macOS, by setting the host OS name before the window starts, and
 * checks the system title bar and menu, the single-instance guard, fetching the startup module,
 * restarting through it and the update URL. Setup in start has to finish before Agents.start,
 * since the OS name, the preferences root, the setup script and the pid file are all read as the
 * agent starts. The later tests share the one window and its stub server, and some also start
 * separate agent processes through AgentProbe.
 */
package Agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Agent.Comm.LoginResult;
import Agent.core.AgentConfig;

import com.apple.eawt.Application;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.Test;

/** The macOS branch, run through the host stand-in with the macOS name. */
public class MacTest {
	static AgentWindow w;
	static final File HOME = new File(System.getProperty("user.dir"));
	static final File TARGET = new File(System.getProperty("basedir"), "target");
	static String prefs;

	@BeforeClass
	public static void start() throws Exception {
		// Set before Agents.start so the agent takes its macOS branch.
		System.setProperty("host.os", "Mac OS X");
		prefs = new File(TARGET, "prefs-mac").toString();
		// A fresh preferences root, removed and then named before the agent first reads its
		// settings.
		new ProcessBuilder("rm", "-rf", prefs).start().waitFor();
		System.setProperty("java.util.prefs.userRoot", prefs);
		Files.copy(new File(System.getProperty("basedir"), "stubs/setup.sh").toPath(), new File(HOME, "setup.sh").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// Removed so the tests see these files made by this run and not left from an earlier one.
		for (String name : new String[] { "setup.log", "startup.jar" }) new File(HOME, name).delete();
		// An agent that has ended left its pid behind: this start must still run.
		Files.write(new File(HOME, "agent.properties").toPath(), "pid=2147483646\n".getBytes());
		w = Agents.start();
		Agents.server(w);
	}

	@Test
	public void startsWithTheSystemTitleBarItsMenuAndTheLibrarySetup() throws Exception {
		// The shell has the system title bar, and the drawn close, minimise, help and logout
		// labels are hidden.
		assertTrue(Agents.ui(w, () -> (w.shell.getStyle() & SWT.TITLE) != 0));
		assertFalse(Agents.ui(w, () -> w.closeButton.label.getVisible() || w.minimizeButton.label.getVisible()
				|| w.helpButton.label.getVisible() || w.logoutButton.label.getVisible()));
		// The setup script copied in start writes this log once the agent runs it.
		Agents.waitFor(() -> new File(HOME, "setup.log").exists());
		assertTrue(new File(HOME, "setup.log").exists());
	}

	@Test
	public void theMenuShowsTheVersionAndTheNetworkSettings() throws Exception {
		assertTrue(Application.getApplication().choose("about"));
		Shell about = Agents.dialog(w);
		assertEquals("Version", Agents.ui(w, () -> about.getText()));
		assertTrue(Agents.text(w, about).contains("Version 1.0.4.1"));
		Agents.press(w, about, IDialogConstants.OK_LABEL);
		// The Preferences menu item opens the network settings page; the test goes back home
		// afterwards.
		assertTrue(Application.getApplication().choose("preferences"));
		Agents.waitFor(() -> Agents.page(w) == Agents.get(w, "netSetCanvas"));
		assertEquals(Agents.get(w, "netSetCanvas"), Agents.page(w));
		Agents.click(w, w.homeTabButton.widget);
	}

	@Test
	public void aSecondAgentSaysOneRunsAndEnds() throws Exception {
		Properties pid = new Properties();
		try (FileInputStream in = new FileInputStream(new File(HOME, "agent.properties"))) {
			pid.load(in);
		}
		// The start replaced the pid written in start with this process's own.
		assertEquals("" + ProcessHandle.current().pid(), pid.getProperty("pid"));
		Process second = AgentProbe.start("Mac OS X", prefs, HOME);
		// The second agent shows a native message box, which has to be answered before it can end.
		Agents.answerNativeBox(second.pid());
		assertTrue(second.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, second.exitValue());
		// The second agent ends without printing the login page's userIdText= line.
		assertFalse(new String(second.getInputStream().readAllBytes()).contains("userIdText="));
	}

	@Test
	public void loginFetchesTheStartupModule() throws Exception {
		Agents.login(w, "agent01", "secret01");
		File module = new File(HOME, "startup.jar");
		Agents.waitFor(() -> module.exists() && module.canExecute());
		// The fetched module may be run but not written by other users.
		assertFalse(Files.getPosixFilePermissions(module.toPath()).contains(java.nio.file.attribute.PosixFilePermission.OTHERS_WRITE));
		try (java.util.jar.JarFile jar = new java.util.jar.JarFile(module)) {
			assertTrue(jar.getEntry("RemoteCall.class") != null);
		}
		Agents.click(w, w.logoutButton.widget);
		Agents.press(w, Agents.dialog(w), IDialogConstants.YES_LABEL);
		// Waits for the flag, not the page, before the next test logs in again.
		Agents.waitFor(() -> !w.loggedIn);
	}

	@Test
	public void anotherUpdateAddressRestartsThroughTheStartupModule() throws Exception {
		File log = new File(TARGET, "run restart/startup.log");
		log.delete();
		Process restart = AgentProbe.start("Mac OS X", prefs + "-restart", log.getParentFile(),
				"updateaddr=127.0.0.2@updateport=80@updatedir=/update/java");
		assertTrue(restart.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, restart.exitValue());
		// The restart command the probe prints starts java with the dock icon option.
		assertTrue(new String(restart.getInputStream().readAllBytes()).contains("cmd : java -d32 -Xdock:icon=autoup.icns"));
		Agents.waitFor(() -> log.exists());
		// The startup module was run with the update address from the login answer.
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("startup: RemoteCall [] updateaddr=127.0.0.1 updateport="));
	}

	@Test
	public void theUpdateAddressIsHttpsWithoutAPortOnlyFor443() throws Exception {
		LoginResult answer = AgentConfig.getInstance().getLoginResult();
		// getUpdateUrl is private and static, so it is called by reflection with a null target.
		java.lang.reflect.Method url = AgentWindow.class.getDeclaredMethod("getUpdateUrl");
		url.setAccessible(true);
		String[] kept = { answer.updateAddr, answer.updatePort, answer.updateDir };
		answer.updateAddr = "update.example";
		answer.updateDir = "/u";
		answer.updatePort = "443";
		// Port 443 gives https with no port; another port, such as 8443, gives http with the port
		// kept, and the directory gets /java appended.
		assertEquals("https://update.example/u/java", url.invoke(null));
		answer.updatePort = "8443";
		assertEquals("http://update.example:8443/u/java", url.invoke(null));
		// The shared login answer is put back for the tests that run after this one.
		answer.updateAddr = kept[0];
		answer.updatePort = kept[1];
		answer.updateDir = kept[2];
	}
}
