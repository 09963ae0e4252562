package Agent;

/**
 * Starts the agent in a JVM of its own, as the run command does, and prints its settings controls.
 * With an argument, the agent starts with it and logs agent01 in to stand-in servers instead.
 */
public class AgentProbe {
	public static void main(String[] args) throws Exception {
		AgentWindow window = Agents.start(args);
		if (args.length == 0) {
			System.out.print(Agents.ui(window, () -> Agents.settings(window)));
			System.exit(0);
		}
		Agents.server(window);
		Agents.login(window, "agent01", "secret01");
		Thread.sleep(30000);
		System.exit(1);
	}

	/** Starts this probe with the host's name, the settings root and the argument, in that folder. */
	static Process start(String host, String prefs, java.io.File folder, String... args) throws Exception {
		java.util.List<String> command = new java.util.ArrayList<String>(java.util.Arrays.asList("java", "-Dhost.os=" + host, "-Dbasedir=" + System.getProperty("basedir"),
				"-Djava.util.prefs.userRoot=" + prefs, "-cp", System.getProperty("surefire.test.class.path"), "Agent.AgentProbe"));
		command.addAll(java.util.Arrays.asList(args));
		folder.mkdirs();
		return new ProcessBuilder(command).directory(folder).redirectErrorStream(true).start();
	}
}
