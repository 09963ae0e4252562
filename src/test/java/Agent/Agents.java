package Agent;

import Agent.core.AgentConfig;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

/** Starts the agent as the README's run command does (through the host stand-in) and drives it. */
final class Agents {
	static AgentWindow start(String... args) throws Exception {
		Thread main = new Thread(() -> {
			try {
				stub.HostLauncher.main(args);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		main.setDaemon(true);
		main.start();
		for (int i = 0; i < 300 && AgentConfig.getInstance().getAgent() == null; i++) Thread.sleep(100);
		AgentWindow window = AgentConfig.getInstance().getAgent();
		for (int i = 0; i < 100 && window.ipcServerSocket == null; i++) Thread.sleep(100);
		return window;
	}

	/** A field of the window, private ones included. */
	@SuppressWarnings("unchecked")
	static <T> T get(AgentWindow window, String name) throws Exception {
		java.lang.reflect.Field field = AgentWindow.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(window);
	}

	static void set(AgentWindow window, String name, Object value) throws Exception {
		java.lang.reflect.Field field = AgentWindow.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(window, value);
	}

	static final String[] SETTINGS = { "userIdText", "passwordText", "saveCredentialsCheck", "autoWaitingCheck", "authServerField",
			"authServerPortText", "useSslCheck", "connectProxyButton", "autoProxyRadio", "proxyServerField", "proxyPortField",
			"proxyUserIdField", "proxyPasswordField", "fontSizeCombo", "sendingModeCombo", "controlModeCombo", "colorModeSelector",
			"colorQualitySelector", "backImageCheck", "chkDrawBorderOnly", "autoRecordCheck", "viewerLockCheck",
			"viewerLockMinuteText", "autoLogoutCheck", "autoLogoutMinuteText", "waitingChatItem" };

	/** What every settings control shows, a line each; call on the UI thread. */
	static String settings(AgentWindow window) throws Exception {
		StringBuilder state = new StringBuilder();
		for (String name : SETTINGS) {
			Object c = get(window, name);
			Object value = c instanceof Text ? ((Text) c).getText() : c instanceof Button ? ((Button) c).getSelection()
					: c instanceof org.eclipse.swt.widgets.Combo ? ((org.eclipse.swt.widgets.Combo) c).getSelectionIndex()
					: c instanceof org.eclipse.swt.widgets.MenuItem ? ((org.eclipse.swt.widgets.MenuItem) c).getSelection()
					: c instanceof Agent.slider.ColorDepthSlider ? ((Agent.slider.ColorDepthSlider) c).getSelectedIndex()
					: ((Agent.slider.SliderBar) c).getValue();
			state.append(name).append('=').append(value).append('\n');
		}
		return state.toString();
	}

	/** The page the window shows now. */
	static Object page(AgentWindow window) throws Exception {
		org.eclipse.swt.custom.StackLayout stack = get(window, "stackLayout");
		return ui(window, () -> stack.topControl);
	}

	/** Runs on the window's UI thread and returns the result. */
	static <T> T ui(AgentWindow window, Callable<T> body) {
		AtomicReference<T> result = new AtomicReference<T>();
		window.display.syncExec(() -> {
			try {
				result.set(body.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return result.get();
	}

	/** Sends the event a user's action would raise on the widget. */
	static void send(AgentWindow window, Widget widget, int type) {
		window.display.asyncExec(() -> {
			Event event = new Event();
			event.x = 1;
			event.y = 1;
			widget.notifyListeners(type, event);
		});
		ui(window, () -> null);
	}

	/** Sends a key or mouse event with its character or position, as the display would. */
	static void display(AgentWindow window, Widget widget, int type, char character, int... xy) {
		window.display.asyncExec(() -> {
			Event event = new Event();
			event.character = character;
			event.keyCode = character;
			if (xy.length == 2) {
				event.x = xy[0];
				event.y = xy[1];
			}
			widget.notifyListeners(type, event);
		});
		ui(window, () -> null);
	}

	/** Every control of that class inside the composite. */
	static java.util.List<Control> all(Composite parent, Class<?> type) {
		java.util.List<Control> found = new java.util.ArrayList<Control>();
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c)) found.add(c);
			if (c instanceof Composite) found.addAll(all((Composite) c, type));
		}
		return found;
	}

	static void click(AgentWindow window, Widget widget) {
		send(window, widget, SWT.MouseDown);
		send(window, widget, SWT.MouseUp);
	}

	static stub.SessionServer sessionServer;

	/** Starts the stand-in auth and session servers on free ports and fills the window's login form for them. */
	static stub.AuthServer server(AgentWindow window) throws Exception {
		stub.AuthServer server = new stub.AuthServer(0, System.getProperty("basedir") + "/stubs/accounts.txt", 0);
		sessionServer = new stub.SessionServer(0, server.sessions);
		server.sessionPort = sessionServer.port();
		ui(window, () -> {
			window.authServerField.setText("127.0.0.1");
			window.authServerPortText.setText(server.base.substring(17));
			return null;
		});
		return server;
	}

	/** Types the id and password and presses the login button. */
	static void login(AgentWindow window, String id, String password) throws Exception {
		Text idField = get(window, "userIdText");
		Text passwordField = get(window, "passwordText");
		ui(window, () -> {
			idField.setText(id);
			passwordField.setText(password);
			return null;
		});
		send(window, window.loginButton, SWT.Selection);
	}

	/** Waits for a dialog over the window (the top one of a chain) and returns it. */
	static Shell dialog(AgentWindow window) throws Exception {
		AtomicReference<Shell> found = new AtomicReference<Shell>();
		waitFor(() -> {
			found.set(ui(window, () -> {
				for (Shell s : window.display.getShells()) {
					if (s != window.shell && s.isVisible() && java.util.Arrays.stream(s.getShells()).noneMatch(Shell::isVisible)) return s;
				}
				return null;
			}));
			return found.get() != null;
		});
		return found.get();
	}

	/** Ends the children that the agent started and waits until their connections are gone. */
	static void endChildren(AgentWindow window) throws Exception {
		for (Process launched : Agents.<Process[]>get(window, "childProcesses")) if (launched != null) launched.destroy();
		waitFor(() -> window.ipcGroups.isEmpty());
	}

	/** Answers the request notice with the link of that text and returns the notice's text. */
	static String answer(AgentWindow window, String link) throws Exception {
		Shell notice = dialog(window);
		String text = text(window, notice);
		click(window, ui(window, () -> all(notice, Label.class).stream().filter(l -> ((Label) l).getText().equals(link)).findFirst().get()));
		return text;
	}

	/** The texts of every label in a dialog. */
	static String text(AgentWindow window, Composite parent) {
		return ui(window, () -> {
			StringBuilder all = new StringBuilder();
			for (Control c : parent.getChildren()) {
				if (c instanceof Label) all.append(((Label) c).getText()).append('\n');
				if (c instanceof Composite) all.append(text(window, (Composite) c));
			}
			return all.toString();
		});
	}

	/** Presses the dialog's button with that text. */
	static void press(AgentWindow window, Composite parent, String label) {
		ui(window, () -> {
			for (Control c : parent.getChildren()) {
				if (c instanceof Button && ((Button) c).getText().equals(label)) {
					window.display.asyncExec(() -> c.notifyListeners(SWT.Selection, new Event()));
				} else if (c instanceof Composite) {
					press(window, (Composite) c, label);
				}
			}
			return null;
		});
	}

	/** Windows on the display, counted by xdotool: a native message box is not a Shell. */
	static int windows() throws Exception {
		Process search = new ProcessBuilder("xdotool", "search", "--onlyvisible", "--name", "").start();
		return new String(search.getInputStream().readAllBytes()).split("\n").length;
	}

	/** Presses Return in the window of that process (xdotool), a native message box there. */
	static void answerNativeBox(long pid) throws Exception {
		for (int tries = 0; tries < 60; tries++, Thread.sleep(500)) {
			String ids = new String(new ProcessBuilder("xdotool", "search", "--onlyvisible", "--pid", "" + pid).start().getInputStream().readAllBytes());
			for (String id : ids.trim().split("\n")) {
				String size = new String(new ProcessBuilder("xdotool", "getwindowgeometry", id).start().getInputStream().readAllBytes());
				if (!id.isEmpty() && !size.contains("Geometry: 1x1")) {
					new ProcessBuilder("xdotool", "windowfocus", "--sync", id, "key", "Return").start().waitFor();
					return;
				}
			}
		}
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) Thread.sleep(50);
	}
}
