package Agent.core;

import Agent.AgentWindow;
import Agent.Comm.AgentServerClient;
import Agent.Comm.LoginResult;
import Agent.Comm.SessionInfo;

import java.util.ResourceBundle;

/**
 * The agent's shared state: the host it runs on, the proxy flag, the message bundle, the login
 * answer with the auth-server client that fills it, and the main window.
 */
public class AgentConfig {
	/** 0 Windows, 1 macOS. */
	public static int osType;
	public static boolean useProxy;
	/** The kind carried by the last int of a share request: chat wait or viewer wait. */
	public static int chatRequestCommand = 310;
	public static int viewerRequestCommand = 313;

	private static AgentConfig instance;

	/** Sent to viewer children in their auth-info frame. */
	public String bundleInfo = "";
	private ResourceBundle resourceBundle;
	private final LoginResult loginResult = new LoginResult();
	private final AgentServerClient authClient = new AgentServerClient();
	private AgentWindow mainWindow;

	private AgentConfig() {
		authClient.setUserInfo(loginResult);
	}

	public static synchronized AgentConfig getInstance() {
		if (instance == null) instance = new AgentConfig();
		return instance;
	}

	/** Loads the message bundle, once. */
	public static void initialize() {
		if (getInstance().resourceBundle == null) getInstance().reset();
	}

	/** Loads the message bundle again. */
	public void reset() {
		ResourceBundle.clearCache();
		resourceBundle = ResourceBundle.getBundle("resource_agent");
	}

	/** The install directory: the folder the agent was started in. */
	public static String getHomePath() {
		return System.getProperty("user.dir");
	}

	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}

	public LoginResult getLoginResult() {
		return loginResult;
	}

	public AgentServerClient getAuthClient() {
		return authClient;
	}

	public AgentConfig getSettings() {
		return this;
	}

	public SessionInfo getSessionInfo() {
		SessionInfo info = new SessionInfo();
		info.guid = loginResult.sessionEncUserId;
		info.userId = loginResult.userId;
		info.logoutPage = loginResult.logoutUrl;
		return info;
	}

	public void setMainWindow(AgentWindow window) {
		mainWindow = window;
	}

	public AgentWindow getAgent() {
		return mainWindow;
	}

	public void showPage(int page) {
		mainWindow.showPage(page);
	}

	/** Forgets the window and the login; the next getInstance starts afresh. */
	public void shutdown() {
		instance = null;
	}
}
