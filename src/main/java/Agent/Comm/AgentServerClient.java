/*
 * Talks to the agent's authentication web server over HTTP. Login posts the user's credentials and
 * machine details, and the key/value pairs in the reply fill a shared LoginResult with server
 * URLs, an encrypted user id and a return code. The later calls (logout, login check, kill, room
 * join, search confirmation) read their target URL and id back from that record. Each request
 * builds a form string with buildQueryString and sends it either directly through
 * HttpURLConnection or, when AgentConfig.useProxy is set, through a Commons HttpClient proxy
 * helper. The reply reader goes to SessionData.parseResponse, and success means a return code from
 * the parsed map equals a CommConstants value. setUserInfo must run before any other instance
 * method, and login must succeed before the other calls have URLs to use.
 */
package Agent.Comm;

import Agent.AgentWindow;
import Agent.core.AgentConfig;
import Agent.core.SessionData;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NTCredentials;
import org.apache.commons.httpclient.auth.AuthPolicy;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpMethodParams;

public final class AgentServerClient {
	/**
	 * One parser instance is shared by every request method; each call hands it a fresh reader and
	 * clears the returned map afterwards.
	 */
	private SessionData responseParser= new SessionData();
	/**
	 * Shared session state: doLogin writes URLs, the encrypted user id and the return code here,
	 * and every later request reads its target URL from it, so it must be set through setUserInfo
	 * before any other call or the first field access throws.
	 */
	private LoginResult userInfo;
	
	
	/**
	 * Stores the caller's object by reference, so fields written by later requests are visible to
	 * whoever passed it in.
	 */
	public final void setUserInfo(LoginResult userInfo){
		this.userInfo= userInfo;
	}
	
	public final boolean login(String agentIP, String agentPort, String userID, String userPW , boolean sslConnection) {
		
		boolean isRet = false;
		String sUseSSL="";
		if(sslConnection){
			sUseSSL="https://";
		}else{
			sUseSSL="http://";
		}
		String LOGIN_URL;

		if(agentPort.length()>0){
			LOGIN_URL =sUseSSL+agentIP+":"+agentPort+"/AuthWeb/AgentLoad.aspx" ;
		}else{
			LOGIN_URL =sUseSSL+agentIP+"/AuthWeb/AgentLoad.aspx" ;
		}

		// If the local host cannot be resolved, the address stays empty, the stack trace is
		// printed and the login is still attempted.
		String userIP = "";
		try {
			userIP = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException ex) {
			ex.printStackTrace();
		}
		// regIP is not filled in this method, so the remoteip form field is sent empty.
		String regIP = "";
		String osType = "";
		// Any osType value other than 0 is reported as mac.
		if (AgentConfig.osType == 0) {
			osType = "windows";
		}
		else {
			osType = "mac";
		}
		String pcName = "";
		try {
			pcName = InetAddress.getLocalHost().getHostName();
		} catch (Exception ex2) {
			ex2.printStackTrace();
		}
		String macAddr = NetworkInfo.getMacAddress();		
		// The JVM's default language code, such as ko or en, is sent as the lang field.
		String language = System.getProperty("user.language");
		// The product key is written into the shared record before the request, so it is set
		// whether or not the login succeeds.
		String productKey = CommConstants.callCommand;
		this.userInfo.productKey = productKey;

		if(this.doLogin(LOGIN_URL, userID, userPW, userIP, regIP, osType, pcName, macAddr, language, productKey)) {
			isRet = true;
		}
		else {
			// Both outcomes of the cmd109 check return false; the specific return code stays in
			// userInfo.resultCode for the caller to inspect.
			if(this.userInfo.resultCode.equals(CommConstants.cmd109)) {

				isRet = false;
			}
			else {

				isRet = false;
			}
		}
		return isRet;
	}
	

	/**
	 * Same flow as login, but the scheme is fixed to plain http.
	 */
	private boolean loginAgentHttp(String agentIP, String agentPort, String userID,String userPW) {
		boolean isRet = false;
		String LOGIN_URL="";
		if(agentPort.length()>0){
			LOGIN_URL = "http://" + agentIP + ":" + agentPort + "/AuthWeb/AgentLoad.aspx";
		}else{
			LOGIN_URL = "http://" + agentIP + "/AuthWeb/AgentLoad.aspx";
		}
		
		String userIP = "";
		try {
			userIP = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException ex) {
			ex.printStackTrace();
		}
		String regIP = "";
		String osType = "";
		if (AgentConfig.osType == 0) {
			osType = "windows";
		}
		else {
			osType = "mac";
		}
		String pcName = "";
		try {
			pcName = InetAddress.getLocalHost().getHostName();
		} catch (Exception ex2) {
			ex2.printStackTrace();
		}
		String macAddr = NetworkInfo.getMacAddress();		
		String language = System.getProperty("user.language");
		String productKey = CommConstants.callCommand;
		this.userInfo.productKey = productKey;

		if(this.doLogin(LOGIN_URL, userID, userPW, userIP, regIP, osType, pcName, macAddr, language, productKey)) {
			isRet = true;
		}
		else {
			if(this.userInfo.resultCode.equals(CommConstants.cmd109)) {

				isRet = false;
			}
			else {

				isRet = false;
			}
		}
		return isRet;
	}

	/**
	 * Sends the encrypted user id to the kill-agent URL learned at login. Unlike logout and
	 * checkLoginOk, it makes no length check first, so both fields must already be set.
	 */
	public final boolean killAgent() {
		boolean isRet = false;
		
		String KILLAGENT_URL = this.userInfo.killAgentUrl;
		String encurid = this.userInfo.encUserId;
		if(killAgentRequest(KILLAGENT_URL, encurid) == true) {
			isRet = true;
		}
		else {
			
			isRet = false;
		}
		return isRet;
	}

	/**
	 * Returns false without contacting the server when the logout URL or the encrypted id is
	 * shorter than two characters, such as the empty string from a login that never stored them.
	 */
	public final boolean logout() {
		boolean isRet = false;
		String LOGOUT_URL = "";
		String encurid = "";
		if(this.userInfo.logoutUrl.length() <= 1 || this.userInfo.encUserId.length() <= 1) {
			return false;
		}
		LOGOUT_URL = this.userInfo.logoutUrl;
		encurid = this.userInfo.encUserId;
		if(this.logoutRequest(LOGOUT_URL, encurid) == true) {
			isRet = true;
		}
		else {
			
			isRet = false;
		}
		return isRet;
	}

	/**
	 * Applies the same guard as logout, then queries the login-ok URL. Success is judged inside
	 * loginOkRequest against cmd102Alt rather than cmd100.
	 */
	public final boolean checkLoginOk() {
		boolean isRet = false;
		String CHECKLOGINOK_URL = "";
		String encurid = "";
		if (this.userInfo.loginOkUrl.length() <= 1 || this.userInfo.encUserId.length() <= 1) {
			return false;
		}
		CHECKLOGINOK_URL = this.userInfo.loginOkUrl;
		encurid = this.userInfo.encUserId;
		if (this.loginOkRequest(CHECKLOGINOK_URL, encurid)) {
			isRet = true;
		}
		else {
			isRet = false;
		}
		return isRet;
	}

	/**
	 * Joins the given room through the user-wait URL; on success joinRoomRequest has already
	 * stored the room id and guid in userInfo.
	 */
	public final boolean sendStatus(final String roomId) {
		boolean isRet = false;
		boolean bResult = true;
		String USERWAIT_URL = this.userInfo.urlUserWait;
		String encurid = this.userInfo.encUserId;
		bResult = this.joinRoomRequest(USERWAIT_URL, encurid, roomId);
		if(bResult) {
			isRet = true;
		}
		else {
			isRet = false;
		}
		return isRet;
	}

	

	/**
	 * Issues a GET through the configured proxy and returns the raw body. It returns null when the
	 * status is not 200 or any exception occurs, and callers wrap the result directly in a
	 * ByteArrayInputStream. url must already carry the query; reqqryStr is the bare query, reused
	 * if the server answers with a link page.
	 */
	public static byte[] requestViaProxy(String url , String reqqryStr){
		AgentWindow controlPanel= AgentConfig.getInstance().getAgent();

		String proxyAddr= null;
		int proxyPort= 0;
		String proxyUsername= null;
		String proxyPasswd= null;

		byte[] bytes= null;
		try {
			// Proxy address, port and credentials are read from the running AgentWindow on every
			// call, so changes made there apply to the next request.
			proxyAddr= controlPanel.getProxyIp();
			proxyPort= controlPanel.getProxyPort();
			proxyUsername= controlPanel.getProxyUserId();
			proxyPasswd= controlPanel.getProxyPasswd();

			System.out.println("------------------ proxyAddr : " + proxyAddr);
			System.out.println("------------------ proxyPort : " + proxyPort);
			System.out.println("------------------ proxyUsername : " + proxyUsername);
			// The password is masked in the log; the output only shows whether it is null.
			System.out.println("------------------ proxyPasswd : " + (proxyPasswd == null ? null : "****"));
			System.out.println("------------------ Request URL " + url);

			HttpClient client = new HttpClient();
			client.getHostConfiguration().setProxy(proxyAddr,proxyPort);
			// When the proxy challenges, auth schemes are tried in this order: Basic, then NTLM,
			// then Digest.
			List authPrefs = new ArrayList(3);
			authPrefs.add(AuthPolicy.BASIC);
			authPrefs.add(AuthPolicy.NTLM);
			authPrefs.add(AuthPolicy.DIGEST);
			// The credentials are scoped to the proxy host and port with a null realm, which
			// matches any realm that proxy announces.
			client.getState().setProxyCredentials(new AuthScope(controlPanel.getProxyIp(), proxyPort, null)
					, new NTCredentials(proxyUsername, proxyPasswd, "", "MYDOMAIN"));
			client.getParams().setParameter(AuthPolicy.AUTH_SCHEME_PRIORITY, authPrefs);
			
			GetMethod method = new GetMethod(url);

			// Failed executions are retried up to three times; false means a request whose body
			// was already sent is not retried.
			method.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
					new DefaultHttpMethodRetryHandler(3, false));

			int statusCode= client.executeMethod(method);
			// A non-200 status leaves bytes null, so the caller receives no body at all.
			if(statusCode!= HttpStatus.SC_OK) {
				System.err.println("Method failed: " + method.getStatusLine());
			}else{
				
				bytes= method.getResponseBody();
				// The body is decoded with the platform default charset only to search for a link;
				// the returned bytes are not altered.
				String tempStr= new String(bytes);

				// the answer may be a link page; request again through that link
				if(tempStr.contains("a href=")){
					System.out.println("------------ byte contains a href --------------");
					int hrefIndex = tempStr.indexOf("a href=");
					int queryIndex = tempStr.indexOf("?");
					String newUrl= tempStr.substring(hrefIndex+ 8, queryIndex);
					System.out.println(newUrl);

					newUrl += "?" + reqqryStr;

					GetMethod redirectMethod = new GetMethod(newUrl);
					// The status of this second request is not checked; whatever body it returns
					// replaces the first one.
					client.executeMethod(redirectMethod);
					bytes= redirectMethod.getResponseBody();
					
				}
			}

		} 
		catch (Exception exception) {
			exception.printStackTrace();
		}

		return bytes;
	}

	/**
	 * POST counterpart of requestViaProxy. The caller builds the PostMethod with its form body,
	 * and this method adds proxy, credential and retry settings. On a link page it re-posts
	 * reqqryStr as the form body to the link URL, which is cut the same way but carries no query
	 * part. Returns null on a non-200 status or an exception.
	 */
	private static byte[] postViaProxy(String reqqryStr, PostMethod method) {
		AgentWindow controlPanel= AgentConfig.getInstance().getAgent();
		byte[] bytes= null;
		try {
			String proxyAddr= controlPanel.getProxyIp();
			int proxyPort= controlPanel.getProxyPort();
			String proxyUsername= controlPanel.getProxyUserId();
			String proxyPasswd= controlPanel.getProxyPasswd();

			HttpClient client = new HttpClient();
			client.getHostConfiguration().setProxy(proxyAddr,proxyPort);
			List authPrefs = new ArrayList(3);
			authPrefs.add(AuthPolicy.BASIC);
			authPrefs.add(AuthPolicy.NTLM);
			authPrefs.add(AuthPolicy.DIGEST);
			client.getState().setProxyCredentials(new AuthScope(controlPanel.getProxyIp(), proxyPort, null)
					, new NTCredentials(proxyUsername, proxyPasswd, "", "MYDOMAIN"));
			client.getParams().setParameter(AuthPolicy.AUTH_SCHEME_PRIORITY, authPrefs);
			method.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
					new DefaultHttpMethodRetryHandler(3, false));

			int statusCode= client.executeMethod(method);
			if (statusCode != HttpStatus.SC_OK) {
				System.err.println("Method failed: " + method.getStatusLine());
			}else{

				bytes= method.getResponseBody();
				String tempStr= new String(bytes);

				// the answer may be a link page; post again to that link
				if(tempStr.contains("a href=")){
					System.out.println("------------ byte contains a href --------------");
					int hrefIndex = tempStr.indexOf("a href=");
					int queryIndex = tempStr.indexOf("?");
					String redirectUrl= tempStr.substring(hrefIndex+ 8,queryIndex);
					System.out.println(redirectUrl);

					// The re-posted body is UTF-8 form data, matching the entity the callers
					// attach to the first PostMethod.
					StringRequestEntity redirectBody = new StringRequestEntity(reqqryStr, "application/x-www-form-urlencoded", "UTF-8");

					PostMethod redirectMethod = new PostMethod(redirectUrl);
					redirectMethod.setRequestEntity(redirectBody);
					client.executeMethod(redirectMethod);
					bytes= redirectMethod.getResponseBody();
				}
			}
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		return bytes;
	}

	/**
	 * Posts encurid and sr_query (param as decimal text) to the round-share confirm URL and
	 * returns true only when the reply's retcode equals cmd100. resultCode is cleared first, so a
	 * failed or empty reply cannot leave an earlier success code in place. The code stays in
	 * userInfo for the caller.
	 */
	public final boolean sendSearchRequest(final int param) {
		String serverURL = this.userInfo.roundShareConfirmUrl;
		boolean bResult = false;
		BufferedReader in = null;
		PrintWriter out = null;
		String inPutString = "";
		this.userInfo.resultCode = "";
		HttpURLConnection connection = null;
		URLConnection urlConn = null;
		try {
			Hashtable<String, String> data= new Hashtable<String, String>();
			data.put("encurid", this.userInfo.encUserId);
			data.put("sr_query", String.valueOf(param));
			inPutString = buildQueryString(data);

			// With a proxy, the form string travels as a GET query instead of a POST body.
			if(AgentConfig.useProxy){
				String reqQryStr= serverURL+ "?"+inPutString;
				byte[] bytes= requestViaProxy(reqQryStr, inPutString);
				in= new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes), "UTF-8"));
			}else{
				URL url= new URL(serverURL);
				urlConn = url.openConnection();
				connection = (HttpURLConnection)urlConn;
				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)");
				connection.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/x-shockwave-flash, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				connection.setRequestProperty("Accept-Language", "ko");
				connection.setRequestProperty("Accept-Encoding", "gzip");
				connection.setRequestProperty("Connection", "close");
				connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
				connection.setInstanceFollowRedirects(true);
				// The body must be written and flushed before any header is read. Reading the
				// response header is what sends the request, and the output stream cannot be used
				// after that.
				out = new PrintWriter(connection.getOutputStream());			
				out.print(inPutString);
				out.flush();
				// A missing Content-Encoding header is replaced by a placeholder so the contains
				// check cannot hit null; only a value containing gzip gets the decompressing
				// stream.
				String contentEncoding = connection.getHeaderField("content-Encoding");
				if(contentEncoding == null) {
					contentEncoding = "unEncoding";
				}
				InputStream inStramData = connection.getInputStream();
				if(contentEncoding.contains("gzip") == false) {
					in = new BufferedReader(new InputStreamReader(inStramData, "UTF-8"));
				}
				else {
					GZIPInputStream gzipStreamData = new GZIPInputStream(inStramData);
					in = new BufferedReader(new InputStreamReader(gzipStreamData, "UTF-8"));
				}
			}

			// Only the retcode entry matters here; other keys in the parsed reply are ignored.
			final HashMap<String, String> ret = this.responseParser.parseResponse(in);
			final Set<String> set = (Set<String>)ret.keySet();
			final Iterator<String> keys = set.iterator();
			while (keys.hasNext()) {
				final String key = keys.next();
				final String value = ret.get(key);
				if(key.equals("retcode")) {

					this.userInfo.resultCode = value;
				}
			}
			ret.clear();
			data.clear();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// Streams are closed even when the request threw, and close failures on the reader are
			// swallowed so they cannot replace the result computed below.
			if(out != null) {
				out.close(); 
			}
			if(in != null) {
				try {
					in.close();
				}
				catch (Exception e2) {}
			}
		}
		// resultCode is null here only if the parser mapped retcode to null. A request that failed
		// before parsing leaves the empty string, which also gives false.
		if(this.userInfo.resultCode == null) {
			bResult = false;
		}
		else if(this.userInfo.resultCode.equals(CommConstants.cmd100)) {

			bResult = true;
		}
		else {

			bResult = false;
		}
		return bResult;
	}

	/**
	 * Encodes the text as UTF-16LE bytes and decodes those bytes with the platform default
	 * charset. With an ASCII-compatible default, "A" becomes "A" followed by a NUL character.
	 * Returns the empty string if encoding throws.
	 */
	private static String toUtf16LeString(String inStr) {
		String toNewStr = "";
		
		try {
			toNewStr = new String(inStr.getBytes("UTF-16LE"));
			}
		catch (Exception e) {
			
		}
		return toNewStr; 
	}	

	/**
	 * Posts the login form and copies recognized reply keys into userInfo. The parameters become
	 * the form fields id, password, localip, remoteip, os, pcname, mac (from system), lang and
	 * productkey, plus json fixed to 0. Returns true only when retcode equals cmd100, and only
	 * then records id and password in userInfo. Values copied from a reply with any other code
	 * remain in userInfo.
	 */
	private boolean doLogin(final String inURL, final String id, final String pwd, final String userip, final String regip, final String ostype, final String pcname, final String system, final String language, final String apptype) {
		String serverURL = "";
		boolean bResult = false;
		BufferedReader in = null;
		PrintWriter out = null;
		String inPutString = "";
		serverURL = inURL;
		// Cleared so a transport failure is reported as failure instead of reusing the previous
		// call's code.
		this.userInfo.resultCode = "";
		HttpURLConnection connection = null;
		URLConnection urlConn = null;
		try {
			Hashtable<String, String> data= new Hashtable<String, String>();
			data.put("id",id);
			data.put("password",pwd);
			data.put("localip",userip);
			data.put("remoteip",regip);
			data.put("os", ostype);
			data.put("pcname", pcname);
			data.put("mac", system);
			data.put("lang", language);
			data.put("productkey", apptype);
			data.put("json", "0");
			inPutString = buildQueryString(data);
			// Behind a proxy the login is still a POST: the entity is attached here, and
			// postViaProxy may re-post the same string to a link page.
			if(AgentConfig.useProxy){
				PostMethod postMethod = new PostMethod(serverURL);
				postMethod.setRequestEntity(new StringRequestEntity(inPutString, "application/x-www-form-urlencoded", "UTF-8"));
				byte[] bytes= postViaProxy(inPutString, postMethod);
				in= new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes), "UTF-8"));
			}
			else{
				URL url= new URL(serverURL);
				urlConn = url.openConnection();
				connection = (HttpURLConnection)urlConn;
				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)");
				connection.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/x-shockwave-flash, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				connection.setRequestProperty("Accept-Encoding", "gzip");
				connection.setRequestProperty("Connection", "close");
				connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
				connection.setInstanceFollowRedirects(true);
				out = new PrintWriter(connection.getOutputStream());				
				out.print(inPutString);
				out.flush();
				String contentEncoding = connection.getHeaderField("content-Encoding");
				if(contentEncoding == null) {
					contentEncoding = "unEncoding";
				}
				
				InputStream inStramData = connection.getInputStream();
				if(contentEncoding.contains("gzip") == false) {
					in = new BufferedReader(new InputStreamReader(inStramData, "UTF-8"));
				}
				
				else {
					GZIPInputStream gzipStreamData = new GZIPInputStream(inStramData);
					in = new BufferedReader(new InputStreamReader(gzipStreamData, "UTF-8"));
				}
				
			}

			// Each reply key is tested against this chain, and the first matching branch wins.
			// Keys with empty branches are recognized but not stored.
			final HashMap<String, String> ret = this.responseParser.parseResponse(in);
			final Set<String> set = (Set<String>)ret.keySet();
			final Iterator<String> keys = set.iterator();
			while (keys.hasNext()) {
				final String key = keys.next();
				final String value = ret.get(key);
				
				if(key.equals("config_agent")) {
					
				}
				else if(key.equals("remotectrl")) {
					
				}
				else if(key.equals("webchat")) {
					
				}
				else if(key.equals("remotemobile")) {
					
				}
				else if(key.equals("sgroupid")) {
					
				}
				else if(key.equals("scenterid")) {
					
				}
				else if(key.equals("agentlogfilerecord")) {
					
				}
				else if(key.equals("customeragentlogfilerecord")) {
					
				}
				else if(key.equals("pendingdeleteviewerlog")) {
					
				}
				else if(key.equals("separate_type")) {
					
				}
				else if(key.equals("url_userwait_sessionchk")) {
					
				}
				else if(key.equals("url_whiteboardinit")) {
					
				}
				else if(key.equals("url_mobileshortmsg")) {
					
				}
				else if(key.equals("url_sales_connect")) {
					
				}
				else if(key.equals("url_sales_cancel")) {
					
				}
				else if(key.equals("url_agentaction")) {
					
				}
				else if(key.equals("url_supportconfirm")) {
					
				}
				else if(key.equals("url_supportreject")) {
					
				}				
				else if(key.equals("url_changepassword")) {

					this.userInfo.changePasswordUrl = value;					
				}				
				else if(key.equals("inusecount")) {
					
				}
				else if(key.equals("url_usermchat")) {
				
					this.userInfo.urlUserMChat = value;					
				}
				else if (key.equals("url_realtimelist")) {

				}
				else if (key.equals("retcode")) {

					this.userInfo.resultCode = value;
				}
				else if (key.equals("url_viewfavorite")) {

					this.userInfo.urlViewFavorite = value;
				}
				else if (key.equals("url_viewerinit")) {

					this.userInfo.urlViewerInit = value;
				}
				
				else if (key.equals("url_closechat")) {

					this.userInfo.urlCloseChat = value;
				}
				else if (key.equals("url_sessiontransfer")) {

					this.userInfo.urlSessionTransfer = value;
				}
				else if (key.equals("updateaddr")) {
					
					this.userInfo.updateAddr = value;
				}
				else if (key.equals("url_logout")) {

					this.userInfo.logoutUrl = value;
				}
				else if(key.equals("url_program")) {
					
				}
				else if(key.equals("url_filebox")) {
					
				}
				else if(key.equals("url_forder")) {
					
				}
				else if(key.equals("usr_name")) {

					this.userInfo.userName = value;
				}
				else if(key.equals("encurid")) {

					// The encrypted user id is what every later request sends, and
					// buildQueryString appends it without encoding.
					this.userInfo.encUserId = value;
					
				}
				else if(key.equals("url_usehistory")) {
					
					this.userInfo.useHistoryUrl = value;
				}
				else if(key.equals("url_userinfo")) {
					
					this.userInfo.userInfoUrl = value;
				}
				
				else if(key.equals("url_reservation")) {
					
					this.userInfo.reservationUrl = value;
				}
				else if(key.equals("url_userwait")) {

					// urlUserWait is the target of sendStatus. The loginOkUrl, logoutUrl,
					// killAgentUrl and roundShareConfirmUrl values stored in this chain feed the
					// other request methods.
					this.userInfo.urlUserWait = value;
					
				}
				else if(key.equals("updatedir")) {
					
					this.userInfo.updateDir = value;
				}
				else if(key.equals("updateport")) {
					
					this.userInfo.updatePort = value;
				}
				else if(key.equals("url_userchat")) {
					
					this.userInfo.urlUserChat = value;
				}
				else if(key.equals("url_favorite")) {
					
					this.userInfo.favoriteUrl = value;
				}
				else if(key.equals("url_killagent")) {
					
					this.userInfo.killAgentUrl = value;
				}
				else if(key.equals("url_viewfilebox")) {
				
					this.userInfo.urlViewFileBox = value;
				}
				else if (key.equals("url_reservationlist")) {
					
				}
				else if (key.equals("url_shortmsg")) {
					
				}				
				else if(key.equals("updateaddr")) {
					
					this.userInfo.updateAddr = value;
				}
				else if(key.equals("updateport")) {
					
					this.userInfo.updatePort = value;
				}
				else if(key.equals("updatedir")) {
					
					this.userInfo.updateDir = value;
				}
				else if(key.equals("sessionaddr")) {
					
					;
				}
				else if(key.equals("sessionip")) {
					
					// Session server address and port are stored as text, exactly as received.
					this.userInfo.sessionServerIp = value;
				}
				else if(key.equals("sessionport")) {
					
					this.userInfo.sessionServerPort = value;
				}
				else if(key.equals("sencurid")) {
					
					this.userInfo.sessionEncUserId = value;
				}
				else if(key.equals("url_loginok")) {
					
					this.userInfo.loginOkUrl = value;					
				}
				else if(key.equals("url_support_roundshare")) {
					
					this.userInfo.urlSupportRoundShare = value;					
				}
				else if(key.equals("url_support_roundshare_confirm")) {
					
					this.userInfo.roundShareConfirmUrl = value;					
				}
				else if(key.equals("config_function")) {
					
					this.userInfo.configFunction= value;					
				}
				else if(key.equals("url_report")) {
					
					this.userInfo.urlReport = value;					
				}
				else if(key.equals("url_mailinfo")) {					
					this.userInfo.urlMailInfo = value;					
				}
				else if(key.equals("url_helper_customer")) {					
					this.userInfo.helperCustomerUrl = value;					
				}						
				// Every key and value in the reply is echoed to standard output, whether
				// recognized or not.
				System.out.println("alex kim : " + key + "=" + value);
				
			}
			ret.clear();
			data.clear();
		}
		catch (Exception e3) {
			e3.printStackTrace();
		}
		finally {
			if(out != null) {
				out.close();
			}
			if(in != null) {
				try {
					in.close();
				}
				catch (Exception ex) {}
			}
		}
		if(this.userInfo.resultCode == null) {
			bResult = false;
		}
		else if(this.userInfo.resultCode != null && this.userInfo.resultCode.equals(CommConstants.cmd100)) {

			// On success the id and password are kept in userInfo exactly as they were passed in.
			bResult = true;
			this.userInfo.userId = id;
			this.userInfo.userPwd = pwd;
		}
		else {

			bResult = false;
		}

		return bResult;
	}

	/**
	 * Posts userid, old, pwd, confirm and json=0 to the given URL and returns true only when the
	 * reply's result field is exactly "1". A message field, when present, is stored in
	 * userInfo.message. userInfo.resultCode is not touched.
	 */
	public final boolean changePassword(final String url, final String id, final String oldpwd, final String pwd, final String confirm) {
		boolean bResult = false;
		BufferedReader in = null;
		PrintWriter out = null;
		Hashtable inputMap = new Hashtable();
		String inPutString = "";
		String resultStr = "";
		String msgStr = "";
		HttpURLConnection connection = null;
		try {
			Hashtable<String, String> data= new Hashtable<String, String>();
			data.put("userid",id);
			data.put("old",oldpwd);
			data.put("pwd",pwd);
			data.put("confirm",confirm);
			data.put("json", "0");
			
			inPutString = buildQueryString(data);
			
			if(AgentConfig.useProxy){
				PostMethod postMethod = new PostMethod(url);
				postMethod.setRequestEntity(new StringRequestEntity(inPutString, "application/x-www-form-urlencoded", "UTF-8"));
				byte[] bytes= postViaProxy(inPutString, postMethod);
				in= new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes), "UTF-8"));
			}
			else{
				final URL obj = new URL(url);
				connection = (HttpURLConnection)obj.openConnection();
				connection.setUseCaches(false);
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)");
				connection.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/x-shockwave-flash, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				connection.setRequestProperty("Accept-Language", "ko");
				connection.setRequestProperty("Accept-Encoding", "gzip");
				connection.setRequestProperty("Connection", "close");
				connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
				// setFollowRedirects(false) is static and turns off redirect following for every
				// HttpURLConnection created later in the JVM, not just this one; the instance call
				// covers this connection.
				HttpURLConnection.setFollowRedirects(false);
				connection.setInstanceFollowRedirects(false);
				out = new PrintWriter(connection.getOutputStream());				
				// The body is rebuilt from the same table. An unchanged Hashtable enumerates in
				// the same order, so the text matches inPutString.
				out.print(buildQueryString(data));
				
				out.flush();

			    String contentEncoding = connection.getHeaderField("content-Encoding");
				if(contentEncoding == null) {
					contentEncoding = "unEncoding";
				}
				InputStream inStramData = connection.getInputStream();
				if(contentEncoding.contains("gzip") == false) {
					in = new BufferedReader(new InputStreamReader(inStramData, "UTF-8"));
				}
				else {
					GZIPInputStream gzipStreamData = new GZIPInputStream(inStramData);
					in = new BufferedReader(new InputStreamReader(gzipStreamData, "UTF-8"));
				}
			}
			final HashMap<String, String> ret = this.responseParser.parseResponse(in);
			final Set<String> set = (Set<String>)ret.keySet();
			final Iterator<String> keys = set.iterator();
			while (keys.hasNext()) {
				final String key = keys.next();
				final String value = ret.get(key);
				if (key.equals("result")) {
					resultStr = value;
				}
				else if (key.equals("message")) {
					msgStr = value;

					this.userInfo.message = msgStr;
				}
			}
			ret.clear();
			data.clear();
			// Any other value, including a missing field that leaves resultStr empty, means
			// failure.
			if(resultStr.equals("1")) {
				bResult = true;
			}
		}
		catch (Exception e4) {
			e4.printStackTrace();
		}
		finally {
			if(out != null) {
				out.close();
			}
			if(in != null) {
				try {
					in.close();
				}
				catch (Exception ex) {}
			}
		}
		return bResult;
	}

	/**
	 * Posts encurid to the kill-agent URL, or sends it as a GET query behind a proxy, and returns
	 * true only when the return code equals cmd100.
	 */
	private boolean killAgentRequest(final String url, final String encurid) {
		boolean bResult = false;
		BufferedReader in = null;
		PrintWriter out = null;
		Hashtable data = new Hashtable();
		this.userInfo.resultCode = "";
		HttpURLConnection connection = null;
		try {
			data.put("encurid", encurid);
			String inPutString = buildQueryString(data);
			if(AgentConfig.useProxy){
				String reqQryStr= url+ "?"+inPutString;
				byte[] bytes= requestViaProxy(reqQryStr, inPutString);
				in= new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes), "UTF-8"));
			}
			else{
				final URL obj = new URL(url);
				connection = (HttpURLConnection)obj.openConnection();
				connection.setUseCaches(false);
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)");
				connection.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/x-shockwave-flash, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				connection.setRequestProperty("Accept-Language", "ko");
				connection.setRequestProperty("Accept-Encoding", "gzip");
				connection.setRequestProperty("Connection", "close");
				connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
				HttpURLConnection.setFollowRedirects(false);
				connection.setInstanceFollowRedirects(false);
				out = new PrintWriter(connection.getOutputStream());			
				out.print(buildQueryString(data));
				out.flush();

			    String contentEncoding = connection.getHeaderField("content-Encoding");
				if(contentEncoding == null) {
					contentEncoding = "unEncoding";
				}
				InputStream inStramData = connection.getInputStream();
				if(contentEncoding.contains("gzip") == false) {
					in = new BufferedReader(new InputStreamReader(inStramData, "UTF-8"));
				}
				else {
					GZIPInputStream gzipStreamData = new GZIPInputStream(inStramData);
					in = new BufferedReader(new InputStreamReader(gzipStreamData, "UTF-8"));
				}
			}

			final HashMap<String, String> ret = this.responseParser.parseResponse(in);
			final Set<String> set = (Set<String>)ret.keySet();
			final Iterator<String> keys = set.iterator();
			while (keys.hasNext()) {
				final String key = keys.next();
				final String value = ret.get(key);
				// Each reply pair is echoed to standard output.
				System.out.println(key + " >>> " + value);
				// Any key containing retcode counts, not only the exact name; if several match,
				// the last one iterated wins.
				if(key.indexOf("retcode") != -1) {
					this.userInfo.resultCode = value;
				}
			}
			ret.clear();
			data.clear();
		}
		catch (Exception e4) {
			e4.printStackTrace();
		}
		finally {
			if(out != null) {
				out.close();
			}
			if(in != null) {
				try {
					in.close();
				}
				catch (Exception ex) {}
			}
		}
		if(this.userInfo.resultCode == null) {
			bResult = false;
		}
		else if(this.userInfo.resultCode.equals(CommConstants.cmd100)) {

			bResult = true;
		}
		else {

			bResult = false;
		}
		return bResult;
	}

	//BUILD STRING FROM HASH TABLE
	private static String buildQueryString(final Hashtable data) {
		// A null table is rejected with IllegalArgumentException. Hashtable cannot hold null
		// values, so every value read below is non-null.
		if(data == null) {
			throw new IllegalArgumentException("argument is null");
		}
		// Joins the entries into key=value pairs separated by &, in the Hashtable's enumeration
		// order, which is not insertion order. For {id=a b, json=0} the output is id=a+b&json=0 or
		// json=0&id=a+b.
		StringBuffer sb= new StringBuffer();
		boolean first= true;
		for (final Enumeration keys= data.keys(); keys.hasMoreElements();) {
			if(first){
				first= false;
			} else{
				sb.append('&');
			}
			String key = (String)keys.nextElement();
			final String value = (String)data.get(key);
			// encurid is appended without URL encoding
			if(key.equals("encurid")) {
				sb.append(key).append('=').append(value);
			}
			else {
				// The single-argument URLEncoder.encode uses the platform default charset. It
				// turns spaces into + and reserved characters such as & and = into percent
				// escapes, so they cannot split a pair.
				key = URLEncoder.encode(key);
				sb.append(key).append('=');
				sb.append(URLEncoder.encode(value));
			}
		}
		return sb.toString();
	}
	/**
	 * Posts encurid and caller=agent to the logout URL and returns true only when a key containing
	 * retcode holds cmd102Alt, a different success code from the login-time calls. It clears
	 * userInfo.resultCode but reports through its local resultStr, so a missing code gives false.
	 */
	private boolean logoutRequest(final String url, final String encurid) {
		boolean bResult = false;
		BufferedReader in = null;
		PrintWriter out = null;
		Hashtable data = new Hashtable();
		String inPutString = "";
		String resultStr = null;
		this.userInfo.resultCode = "";
		HttpURLConnection connection = null;
		try {
			
			data.put("encurid", encurid);
			data.put("caller", "agent");		
			inPutString = buildQueryString(data);

			if(AgentConfig.useProxy){
				// Proxy mode sends a GET with the query; requestViaProxy gives null on failure.
				String reqQryStr= url+ "?"+inPutString;
				byte[] bytes= requestViaProxy(reqQryStr, inPutString);
				in= new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes), "UTF-8"));
			}
			else{
				final URL obj = new URL(url);
				connection = (HttpURLConnection)obj.openConnection();
				connection.setUseCaches(false);
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)");
				connection.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, text/utf-8 application/x-shockwave-flash, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				connection.setRequestProperty("Accept-Encoding", "gzip");
				connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
				connection.setRequestProperty("Connection", "close");
				connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
				HttpURLConnection.setFollowRedirects(false);
				connection.setInstanceFollowRedirects(false);		
				out = new PrintWriter(connection.getOutputStream());	
				
				out.print(inPutString);
				out.flush();
				
				String contentEncoding = connection.getHeaderField("content-Encoding");
				if(contentEncoding == null) {
					contentEncoding = "unEncoding";
				}
				InputStream inStramData = connection.getInputStream();
				if(contentEncoding.contains("gzip") == false) {
					in = new BufferedReader(new InputStreamReader(inStramData, "UTF-8"));
				}
				else {
					GZIPInputStream gzipStreamData = new GZIPInputStream(inStramData);
					in = new BufferedReader(new InputStreamReader(gzipStreamData, "UTF-8"));
				}
			}
			final HashMap<String, String> ret = this.responseParser.parseResponse(in);
			final Set<String> set = (Set<String>)ret.keySet();
			final Iterator<String> keys = set.iterator();
			while (keys.hasNext()) {
				final String key = keys.next();
				final String value = ret.get(key);
				// As in killAgentRequest, any key containing retcode counts, and the last one
				// iterated wins.
				if(key.indexOf("retcode") != -1) {
					resultStr = value;
				}
			}
			ret.clear();
			data.clear();
			if(resultStr != null && resultStr.equals(CommConstants.cmd102Alt)) {
				bResult = true;
			}
			else {
				bResult = false;
			}
		}
		catch (Exception e4) {
			e4.printStackTrace();
		}
		finally {
			if(out != null) {
				out.close();
			}
			if(in != null) {
				try {
					in.close();
				}
				catch (Exception ex) {}
			}
		}
		return bResult;
	}

	/**
	 * Same exchange as logoutRequest without the caller field, aimed at the login-ok URL. Unlike
	 * logoutRequest, it leaves userInfo.resultCode untouched.
	 */
	private boolean loginOkRequest(final String url, final String encurid) {
		boolean bResult = false;
		BufferedReader in = null;
		PrintWriter out = null;
		Hashtable data = new Hashtable();
		String inPutString = "";
		String resultStr = null;
		HttpURLConnection connection = null;
		try {
			data.put("encurid", encurid);
			inPutString = buildQueryString(data);
			if(AgentConfig.useProxy){
				String reqQryStr= url+ "?"+inPutString;
				byte[] bytes= requestViaProxy(reqQryStr, inPutString);
				in= new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes), "UTF-8"));
			}
			else{
				final URL obj = new URL(url);
				connection = (HttpURLConnection)obj.openConnection();
				connection.setUseCaches(false);
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)");
				connection.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/x-shockwave-flash, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				connection.setRequestProperty("Accept-Language", "ko");
				connection.setRequestProperty("Accept-Encoding", "gzip");
				connection.setRequestProperty("Connection", "close");
				connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
				HttpURLConnection.setFollowRedirects(false);
				connection.setInstanceFollowRedirects(false);		
				out = new PrintWriter(connection.getOutputStream());			
				out.print(inPutString);
				out.flush();

				String contentEncoding = connection.getHeaderField("content-Encoding");
				if(contentEncoding == null) {
					contentEncoding = "unEncoding";
				}
				InputStream inStramData = connection.getInputStream();
				if(contentEncoding.contains("gzip") == false) {
					in = new BufferedReader(new InputStreamReader(inStramData, "UTF-8"));
				}
				else {
					GZIPInputStream gzipStreamData = new GZIPInputStream(inStramData);
					in = new BufferedReader(new InputStreamReader(gzipStreamData, "UTF-8"));
				}
			}
			final HashMap<String, String> ret = this.responseParser.parseResponse(in);
			final Set<String> set = (Set<String>)ret.keySet();
			final Iterator<String> keys = set.iterator();
			while (keys.hasNext()) {
				final String key = keys.next();
				final String value = ret.get(key);
				if (key.indexOf("retcode") != -1) {
					resultStr = value;
				}
			}
			ret.clear();
			data.clear();
			if(resultStr != null && resultStr.equals(CommConstants.cmd102Alt)) {
				bResult = true;
			}
			else {
				bResult = false;
			}
		}
		catch (Exception e4) {
			e4.printStackTrace();
		}
		finally {
			if(out != null) {
				out.close();
			}
			if(in != null) {
				try {
					in.close();
				}
				catch (Exception ex) {}
			}
		}
		return bResult;
	}

	/**
	 * Posts encurid and room_id to the user-wait URL and returns true only when retcode equals
	 * cmd100. Room fields from the reply are written to userInfo even when the code signals
	 * failure.
	 */
	private boolean joinRoomRequest(final String url, final String encurid, final String room_id) {
		boolean bResult = false;
		BufferedReader in = null;
		PrintWriter out = null;
		Hashtable data = new Hashtable();
		String inPutString = "";
		String resultStr = null;
		HttpURLConnection connection = null;
		try {
			data.put("encurid", encurid);
			
			data.put("room_id", room_id);
			inPutString = buildQueryString(data);		

			if(AgentConfig.useProxy){
				String reqQryStr= url+ "?"+inPutString;
				byte[] bytes= requestViaProxy(reqQryStr, inPutString);
				in= new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes), "UTF-8"));
			}
			else{
				final URL obj = new URL(url);
				connection = (HttpURLConnection)obj.openConnection();
				connection.setUseCaches(false);
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)");
				connection.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/x-shockwave-flash, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				connection.setRequestProperty("Accept-Language", "ko");
				connection.setRequestProperty("Accept-Encoding", "gzip");
				connection.setRequestProperty("Connection", "close");
				connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
				HttpURLConnection.setFollowRedirects(false);
				connection.setInstanceFollowRedirects(false);		
				out = new PrintWriter(connection.getOutputStream());			
				out.print(inPutString);
				out.flush();

			    String contentEncoding = connection.getHeaderField("content-Encoding");
				if(contentEncoding == null) {
					contentEncoding = "unEncoding";
				}
				InputStream inStramData = connection.getInputStream();
				if(contentEncoding.contains("gzip") == false) {
					in = new BufferedReader(new InputStreamReader(inStramData, "UTF-8"));
				}
				else {
					GZIPInputStream gzipStreamData = new GZIPInputStream(inStramData);
					in = new BufferedReader(new InputStreamReader(gzipStreamData, "UTF-8"));
				}
			}
			
			final HashMap<String, String> ret = this.responseParser.parseResponse(in);
			final Set<String> set = (Set<String>)ret.keySet();
			final Iterator<String> keys = set.iterator();
			while (keys.hasNext()) {
				final String key = keys.next();
				final String value = ret.get(key);
				if (key.equals("retcode")) {
					resultStr = value;
				}
				else if (key.equals("room_id")) {
				
					// room_id and connect_no both write roomId, so when a reply has both, the
					// value the map yields last is kept.
					this.userInfo.roomId = value;
				}
				else if (key.equals("room_guid")) {
					
					this.userInfo.roomGuid = value;
				}
				else if (key.equals("connect_no")) {
					
					this.userInfo.roomId = value;
				}
			}
			ret.clear();
			data.clear();
			// A reply without retcode leaves resultStr null and counts as failure.
			if(resultStr == null) {
				bResult = false;
			}
			else if(resultStr.equals(CommConstants.cmd100)) {
				bResult = true;
			}
			else {
				bResult = false;
			}
		}
		catch (Exception e4) {
			e4.printStackTrace();
		}
		finally {
			if(out != null) {
				out.close();
			}
			if(in != null) {
				try {
					in.close();
				}
				catch (Exception ex) {}
			}
		}
		return bResult;
	}	
}
