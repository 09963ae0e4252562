package Agent;

/** Starts the agent in a JVM of its own, as the run command does, and prints its settings controls. */
public class RestoreProbe {
	public static void main(String[] args) throws Exception {
		AgentWindow window = Agents.start();
		System.out.print(Agents.ui(window, () -> Agents.settings(window)));
		System.exit(0);
	}
}
