package Agent.Comm;

/**
 * Who the agent is to the session server: the session id, the login id and the logout page, all
 * taken from the login answer.
 */
public class SessionInfo {
	public String guid = "";
	public String userId = "";
	public String logoutPage = "";
}
