package Agent.Comm;

/**
 * What the auth server answered at login and after: the result code, the user, the session
 * server and the pages the agent and its children open. Strings start empty, never null.
 */
public class LoginResult {
	public String resultCode = "";
	public String message = "";
	public String productKey = "";
	public String userId = "";
	public String userPwd = "";
	public String userName = "";
	public String encUserId = "";
	public String sessionEncUserId = "";
	public String sessionServerIp = "";
	public String sessionServerPort = "";
	public String configFunction = "";
	public String roomId = "";
	public String roomGuid = "";
	public int viewerPort;

	public String logoutUrl = "";
	public String loginOkUrl = "";
	public String killAgentUrl = "";
	public String changePasswordUrl = "";
	public String favoriteUrl = "";
	public String useHistoryUrl = "";
	public String userInfoUrl = "";
	public String reservationUrl = "";
	public String helperCustomerUrl = "";
	public String roundShareConfirmUrl = "";
	public String urlUserWait = "";
	public String urlUserChat = "";
	public String urlUserMChat = "";
	public String urlCloseChat = "";
	public String urlViewerInit = "";
	public String urlViewFavorite = "";
	public String urlViewFileBox = "";
	public String urlSupportRoundShare = "";
	public String urlSessionTransfer = "";
	public String urlSessionTransferCheck = "";
	public String urlMailInfo = "";
	public String urlReport = "";

	public String updateAddr = "";
	public String updatePort = "";
	public String updateDir = "";
}
