package Agent;

import Agent.core.AgentConfig;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Widget;

/** Starts the agent as the README's run command does (through the host stand-in) and drives it. */
final class Agents {
	static AgentWindow start(String... args) throws Exception {
		Thread main = new Thread(() -> {
			try {
				Class.forName("HostLauncher").getMethod("main", String[].class).invoke(null, (Object) args);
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
		ui(window, () -> {
			Event event = new Event();
			event.x = 1;
			event.y = 1;
			widget.notifyListeners(type, event);
			return null;
		});
	}

	static void click(AgentWindow window, Widget widget) {
		send(window, widget, SWT.MouseDown);
		send(window, widget, SWT.MouseUp);
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) Thread.sleep(50);
	}
}
