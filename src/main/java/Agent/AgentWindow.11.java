package Agent;

import Agent.Comm.ChildConnection;
import Agent.Comm.LoginResult;
import Agent.core.AgentConfig;
import Agent.util.EventDispatcher;
import Agent.slider.ColorDepthSlider;
import Agent.slider.IconButton;
import Agent.slider.SliderBar;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import sun.misc.BASE64Encoder;

public class AgentWindow
{
	private Image backgroundImage,logoImage,bannerImage,closeIcon2,
			bodyLeftImage,bodyCornerImage,bottomTogetherImage,bottomBackTopImage,bottomBackBottomImage,
			chatIcon, logoImage2,backgroundImage2,fitIcon,enabledIcon,checkIcon2,
			helpIcon,closeIcon,clockImage,homeImage2,editImage,copyImage,cutImage;
	

	
	//Home
	Shell shell=null;
	Canvas mainCanvas=null;  
	private Canvas contentCanvas=null;
	private Canvas browserCanvas3=null;
 

	Button loginButton=null;
	private Label userIdLabel=null;
	private Text userIdText=null; 
	private Label passwordLabel=null;
	private Text passwordText=null;	
	Button saveCredentialsCheck=null,autoWaitingCheck=null;
	Link preferenceLink=null;
 	private Label preferenceIconLabel=null;
	Link findIdPasswordLink=null,requestDemoLink=null;
	private Label loginLogoLabel=null,bottomBarLabel=null;
	IconButton btnSendNormal=null, btnSendExpress=null, btnCtrlExpress=null;
 	private Label infoLabel=null;
 	private Label loggedInLabel=null;
	Display display=null;
	
	
	//Settings
	private CLabel authServerPortLabel=null;
	Text authServerField=null;
	Text authServerPortText=null;
 	Button useSslCheck=null;
	Button connectProxyButton=null;
	Button manualProxyRadio=null,autoProxyRadio=null;
	Text proxyServerField=null;
	Text proxyPortField=null;
	Text proxyUserIdField=null;
 	Text proxyPasswordField=null;
 	
	//Preference
  	private ColorDepthSlider colorModeSelector=null;
  	private SliderBar colorQualitySelector=null;
	private Combo controlModeCombo=null,sendingModeCombo=null,fontSizeCombo=null;
	private Button backImageCheck=null, chkDrawBorderOnly=null, autoRecordCheck=null,viewerLockCheck=null;
	private Text viewerLockMinuteText=null;
	
	
	//RemoteView
	private String[] jarPaths=null;
	private String viewerMainClass="JavaViewerx";
	
	//Chat
	private String[] chatClassPath=null;
	private String chatMainClass="Launcher";
	
	//Internal Variable 
	boolean loggedIn2=false;
	private boolean busy=false;
	private Process agentProcess=null, chatProcess=null;
	private String baseDirectory;
 	
  	static int agentPort = 6507;  
	private static int localServerPort = 6107;
	private static int chatLocalServerPort = 6108;
 	char lastState = 0;
	ResourceBundle messages=null;
	Hashtable<Integer, ChildConnection> ipcGroups = new Hashtable<Integer, ChildConnection>();
	
 	private String proxyIp="";
	private int proxyPort=0;
	private String autoProxyUserId="";
	private String autoProxyPasswd="";
 	boolean autoStart=true;
 	

	private boolean sslEnabled = false;
	
	//Lib
	private EventDispatcher eventQueue = new EventDispatcher();
 	
 	
 	
	final class ProxyAuthenticator extends Authenticator {
		private String userName, password;
		private AgentWindow owner;

		public ProxyAuthenticator(String newUserName, String newPassword) {
			userName = newUserName;
			password = newPassword;
		}

		@Override
		protected final PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(userName,
					password.toCharArray());
		}
	}
	 
	
	
 
	
	final boolean launchViewer() {
		if(!hasFreeProcessSlot()) {
			showMessage(messages.getString("S_MSG_OVERSESSION"));
			return false;
		}
		checkIpcConnection();

		try {
			if (jarPaths==null) {
 				return false;
			}
			String run_type = String.valueOf(0);
			if(autoStart == false){
				run_type = String.valueOf(2);
			}
			String proxyIP="";
			String proxyPort="";
			String proxyID="";
			String proxyPass="";
			
			if(autoProxyRadio.getSelection())
			{
				proxyIP=this.proxyIp;
				proxyPort=String.valueOf(this.proxyPort);
				proxyID=this.autoProxyUserId;
				proxyPass=this.autoProxyPasswd;
			}else{
				proxyIP=proxyServerField.getText();
				proxyPort=proxyPortField.getText();
				proxyID=proxyUserIdField.getText();
				proxyPass=proxyPasswordField.getText();
			}			
			
			LoginResult loginOut=AgentConfig.getInstance().getLoginResult();
			
			BASE64Encoder encoder = new BASE64Encoder();
			String uriEncodedName=encoder.encode(loginOut.userName.getBytes("UTF-8"));			
						
			// Viewer arguments: key=value pairs joined by '@'
 			String jsonOut="productkey="+loginOut.productKey+"@runtype="+run_type+"@room_id="+loginOut.roomId;		
 			jsonOut += "@url_userwait="+loginOut.urlUserWait;
 			jsonOut += "@url_userchat="+loginOut.urlUserChat;	 		
 			jsonOut += "@url_closechat="+loginOut.urlCloseChat;
 			jsonOut += "@url_viewerinit="+loginOut.urlViewerInit;
 			jsonOut += "@url_usermchat="+loginOut.urlUserMChat;
 			jsonOut += "@userId="+loginOut.userId;
 			jsonOut += "@userPwd="+loginOut.userPwd;
 			jsonOut += "@user_name="+uriEncodedName;
 			jsonOut += "@url_viewfavorite="+loginOut.urlViewFavorite;
 			jsonOut += "@url_viewfilebox="+loginOut.urlViewFileBox;
 			jsonOut += "@config_function="+loginOut.configFunction;
 			jsonOut += "@url_support_roundshare="+loginOut.urlSupportRoundShare;
 			jsonOut += "@url_support_roundshare_confirm="+loginOut.urlSupportRoundShareConfirm;
 			jsonOut += "@encurid="+loginOut.encUrId;
 			jsonOut += "@url_sessiontransfer="+loginOut.urlSessionTransfer;
 			jsonOut += "@url_mailinfo="+loginOut.urlMailInfo;
 			jsonOut += "@userId="+loginOut.userId;
 			jsonOut += "@config_function="+loginOut.configFunction;
 			jsonOut += "@url_report="+loginOut.urlReport;
			
			jsonOut=jsonOut+"@proxyUse="+(connectProxyButton.getSelection()?"true":"false")+"@proxyIP="+proxyIP+"@proxyPort="+proxyPort+"@proxyID="+proxyID+"@proxyPass="+proxyPass;
			jsonOut = jsonOut + "@sslUse="+(useSslCheck.getSelection()?"true":"false");
			jsonOut=jsonOut+"@textsize="+fontSizeCombo.getSelectionIndex()+"@networkmode="+sendingModeCombo.getSelectionIndex()+"@controlmode="+controlModeCombo.getSelectionIndex();
			jsonOut=jsonOut+"@colormode="+colorModeSelector.getSelectedIndex()+"@screenquality="+colorQualitySelector.getValue();
			
			
   			jsonOut=jsonOut+"@removebackground="+(backImageCheck.getSelection()?"true":"false")
							+"@drawborder="+(chkDrawBorderOnly.getSelection()?"true":"false")
							+"@autorecord="+(autoRecordCheck.getSelection()?"true":"false");
 			
  			jsonOut=jsonOut+"@viewerlock="+(viewerLockCheck.getSelection()?"true":"false")
					+"@viewerlocktime="+this.viewerLockMinuteText.getText()
					+ "@viewerPort=" + String.valueOf(loginOut.viewerPort++);
 			
			jsonOut = jsonOut + "@agentport=" + agentPort;
			jsonOut=jsonOut+"@localserverport="+String.valueOf(localServerPort);
			
 			
		
 			String classPath = "";
 			localServerPort+=2;
			String javaHome = System.getProperty("java.home");
			String[] execArgs = null;
			if (AgentConfig.osType == 0) {
				for (int j = 0; j < jarPaths.length; j++) {
					if (j==0)
						classPath = jarPaths[j]+ ";";
					else
						classPath = classPath + jarPaths[j]+ ";";
				}
				execArgs = new String[] {
						javaHome + "/bin/java", "-version:1.5",
						"-Djava.library.path=" + baseDirectory,
						"-Xms256m", "-Xmx512m",
						"-cp", classPath,
						viewerMainClass, jsonOut };

			} else if (AgentConfig.osType == 1) {
		 	
				for (int j = 0; j < jarPaths.length; j++) {
					if (j==0)
						classPath = jarPaths[j]+ ":";
					else
						classPath = classPath + jarPaths[j]+ ":";
				}
				int javaNPos = javaHome.indexOf(System.getProperty("java.version").substring(0,3));
				javaHome = javaHome.substring(0,javaNPos);
				javaHome = javaHome+"1.5.0"+"/Home";

				execArgs = new String[] {
						"java", "-d32",
						"-Djava.library.path=/appvendor/lib",
						"-Xdock:icon=viewer.icns",
						"-Xdock:name=RemoteCall",
						"-Xms256m", "-Xmx512m",
						"-cp", classPath,
						viewerMainClass, jsonOut };
 			}
			

			agentProcess = Runtime.getRuntime().exec(execArgs);
			final int slot = registerProcess(agentProcess);
			
			Thread inputThread = new Thread() {
				@Override
				public final void run() {
					try {
						BufferedReader input2 = new BufferedReader(
								new InputStreamReader(agentProcess
										.getInputStream()));

						String line;
						while ((line = input2.readLine()) != null) {
							System.out.println(line);
						}

						setAgentProcess(null);
						removeProcess(slot);						
					} catch (Exception ex) {}
				}
			};
			inputThread.start();
			
			Thread errorThread = new Thread() {
				@Override
				public final void run() {
					try {
						BufferedReader input3 = new BufferedReader(
								new InputStreamReader(agentProcess
										.getErrorStream()));

						String line;
						while ((line = input3.readLine()) != null) {
							System.out.println(line);
						}
						
						setAgentProcess(null);
						removeProcess(slot);	
					} catch (Exception ex) {}
				}
			};
			errorThread.start();
 
		} catch (Exception e) {
			e.printStackTrace();
		}
		lastState = 'V';		
		return true;
	}	

 		
	
	
	final boolean launchChat() {
		if(!hasFreeProcessSlot()) {
			showMessage(messages.getString("S_MSG_OVERSESSION"));
			return false;
		}
		checkIpcConnection();
		
		if(autoStart){
			AgentConfig.getInstance().getAuthClient().sendStatus("");
		}
		
		String proxyIp="";
		String proxyPort="";
		String proxyId="";
		String proxyPassword="";
		
		if(autoProxyRadio.getSelection())
		{
			proxyIp=this.proxyIp;
			proxyPort=String.valueOf(this.proxyPort);
			proxyId=this.autoProxyUserId;
			proxyPassword=this.autoProxyPasswd;
		}else{
			proxyIp=proxyServerField.getText();
			proxyPort=proxyPortField.getText();
			proxyId=proxyUserIdField.getText();
			proxyPassword=proxyPasswordField.getText();
		}

		
		try {  
			if (chatClassPath!=null) {
				
				LoginResult loginOut=AgentConfig.getInstance().getLoginResult();
				
				BASE64Encoder encoder = new BASE64Encoder();
				String uriEncodedName=encoder.encode(loginOut.userName.getBytes("UTF-8"));			
							
				// Chat arguments: key=value pairs joined by '@'
				String jsonOut="productkey="+loginOut.productKey;		
				jsonOut += "@url_userwait="+loginOut.urlUserWait;
				jsonOut += "@url_closechat="+loginOut.urlCloseChat;
				jsonOut += "@url_userchat="+loginOut.urlUserChat;
				jsonOut += "@url_viewerinit="+loginOut.urlViewerInit;
				jsonOut += "@url_usermchat="+loginOut.urlUserMChat;				
				jsonOut += "@encurid="+loginOut.encUrId;
				jsonOut += "@room_id="+loginOut.roomId;
				jsonOut += "@room_guid="+loginOut.roomGuid;
				jsonOut += "@userId="+loginOut.userId;
				jsonOut += "@userPwd="+loginOut.userPwd;
				jsonOut += "@user_name="+uriEncodedName;
				jsonOut += "@url_sessiontransfer="+loginOut.urlSessionTransfer;
				jsonOut += "@url_sessiontransfer_check="+loginOut.urlSessionTransferCheck;
				jsonOut += "@url_viewfavorite="+loginOut.urlViewFavorite;
				jsonOut += "@url_viewfilebox="+loginOut.urlViewFileBox;
  				jsonOut += "@config_function="+loginOut.configFunction;
 				jsonOut += "@url_report="+loginOut.urlReport;
 				 				
				jsonOut = jsonOut + "@agentport=" + agentPort;
				jsonOut = jsonOut + "@wcid="+"";
				jsonOut = jsonOut + "@url_sales_connect"+"";
				jsonOut = jsonOut + "@url_sales_connect_check"+"";
				
				
				jsonOut=jsonOut+"@proxyUse="+(connectProxyButton.getSelection()?"true":"false")+"@proxyIP="+proxyIp+"@proxyPort="+proxyPort+"@proxyID="+proxyId+"@proxyPass="+proxyPassword;
				jsonOut=jsonOut+"@textsize="+fontSizeCombo.getSelectionIndex()+"@networkmode="+sendingModeCombo.getSelectionIndex()+"@controlmode="+controlModeCombo.getSelectionIndex();
				jsonOut=jsonOut+"@colormode="+colorModeSelector.getSelectedIndex()+"@screenquality="+colorQualitySelector.getValue();
				
				
	   			jsonOut=jsonOut+"@removebackground="+(backImageCheck.getSelection()?"true":"false")
								+"@drawborder="+(chkDrawBorderOnly.getSelection()?"true":"false")
								+"@autorecord="+(autoRecordCheck.getSelection()?"true":"false");
	 			
	  			jsonOut=jsonOut+"@viewerlock="+(viewerLockCheck.getSelection()?"true":"false")
						+"@viewerlocktime="+this.viewerLockMinuteText.getText();
	 						
	 			jsonOut=jsonOut+"@localserverport="+String.valueOf(chatLocalServerPort);
				
	 			
			
	 			String classPath = "";
	 			chatLocalServerPort+=2;
				String javaHome = System.getProperty("java.home");
				String[] execArgs = null;
				if (AgentConfig.osType == 0) {
					for (int j = 0; j < chatClassPath.length; j++) {
						classPath = classPath + chatClassPath[j]+";";						
					}
					execArgs = new String[] {
							javaHome+"/bin/java", "-version:1.5",
							"-cp", classPath,
							chatMainClass, jsonOut };
				}else if (AgentConfig.osType == 1) {
					
					for (int j = 0; j < chatClassPath.length; j++) {
						classPath = classPath+chatClassPath[j]+":";
					}
					int javaNPos = javaHome.indexOf(System.getProperty("java.version").substring(0,3));
					javaHome = javaHome.substring(0,javaNPos);
					javaHome = javaHome+"1.5.0"+"/Home";
					execArgs = new String[] {
							"java", "-d32",
							"-Djava.library.path=/appvendor/lib",
							"-Xdock:icon=chat.icns",
							"-Xdock:name=Chat",
							"-d32", "-XstartOnFirstThread",
							"-cp", classPath,
							chatMainClass, jsonOut };
					
					
				}
				
				
			
				
				chatProcess = Runtime.getRuntime().exec(execArgs);
				final int slot = registerProcess(chatProcess);
				
			
				Thread inputThread = new Thread() {
					@Override
					public final void run() {
						try {
							final BufferedReader input2 = new BufferedReader(
									new InputStreamReader(chatProcess
											.getInputStream()));

							String line;
							while ((line = input2.readLine()) != null) {
								System.out.println(line);
							}

							setChatProcess(null);
							removeProcess(slot);						
						} catch (Exception ex) {}
					}
				};
				inputThread.start();
				
				Thread errorThread = new Thread() {
					@Override
					public final void run() {
						try {
							final BufferedReader input3 = new BufferedReader(
									new InputStreamReader(chatProcess
											.getErrorStream()));

							String line;
							while ((line = input3.readLine()) != null) {
								System.out.println(line);
							}
							
							setChatProcess(null);
							removeProcess(slot);	
						} catch (Exception ex) {}
					}
				};
				errorThread.start();
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		lastState = 'C';		
		return true;
	}
	
	
	
	
	private void setLoginControlsVisible(boolean bDoinglogin) {
		loginButton.setVisible(!bDoinglogin);
 		userIdLabel.setVisible(!bDoinglogin) ;
 		passwordLabel.setVisible(!bDoinglogin);
 		saveCredentialsCheck.setVisible(!bDoinglogin);
 		autoWaitingCheck.setVisible(!bDoinglogin);
		preferenceLink.setVisible(!bDoinglogin);
		preferenceIconLabel.setVisible(!bDoinglogin);
		findIdPasswordLink.setVisible(!bDoinglogin);				
		userIdLabel.setVisible(!bDoinglogin);
		userIdText.setVisible(!bDoinglogin);
		passwordLabel.setVisible(!bDoinglogin);
		passwordText.setVisible(!bDoinglogin);
		requestDemoLink.setVisible(!bDoinglogin);				
		infoLabel.setVisible(bDoinglogin);
		loggedInLabel.setVisible(bDoinglogin);	 
 	}
	
	
	
	
	
	public final boolean login() {
		try {  
			final String userId = userIdText.getText();
			String password = passwordText.getText();
			final String passwd =  eventQueue.encode(passwordText.getText());
			
			final String authServer = authServerField.getText().trim();
			final String authPort = authServerPortText.getText().trim();

			sslEnabled = useSslCheck.getSelection();
			if (userId.length()==0||authServer.length()==0) {
 				loggedIn2=false;
				onLoginResult(loggedIn2);
				return false;
			} 
			
			final Runnable updateUi=new Runnable() {
				public final void run() {
					onLoginResult(loggedIn2);
				}
			};
			
			Thread loginThread = new Thread()	{
				@Override
				public final void run() {
					loggedIn2 = AgentConfig.getInstance().getAuthClient().login(authServer, authPort, userId, passwd, sslEnabled);
					if(loggedIn2){
						AgentConfig.getInstance().getAuthClient().sendStatus("");
					}
					display.syncExec(updateUi);
				}
			};
			loginThread.start();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return true;
	}

	

	
	private boolean changePassword() {
		try {  
			final String userId = userIdText.getText();
			String currentPassword = eventQueue.encode("testuser");
			String password = eventQueue.encode("PASSWORD_PLACEHOLDER");
			String confirmPassword = eventQueue.encode("PASSWORD_PLACEHOLDER");

			String server = "http://auth.example/authweb/changepassword";
			AgentConfig.getInstance().getAuthClient().changePassword(server, userId, currentPassword, password, confirmPassword);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	private boolean isLoggedIn() {
		return loggedIn2;
	}	
	
	
	
	/**
	 * Action: Process Logout
	 */
	public final boolean logout() {
		return logoutWithOptionalPrompt(false);
	}
	
	
	public final boolean logoutWithOptionalPrompt(final boolean autoLogout)	{
		if (!loggedIn2) {
  			return false;
  		}
		
		if(!autoLogout){
			String msg0=messages.getString("S_MSG_LOGOUT");
			boolean result =  MessageDialog.openQuestion(shell, "", msg0);
			if (!result)
				return false;
			
			Enumeration enums = ipcGroups.elements();
			while (enums.hasMoreElements())	{
				ChildConnection ipcGroup = null;
				ipcGroup = (ChildConnection) enums.nextElement();
				if (ipcGroup != null) {
					ipcGroup.getChannel().close();
				}
			}
			clearSessionData();
		}
			
		final Runnable resetUiTask = new Runnable() {
			public final void run()	{
				updateControlStates();
				resetUi(busy);
				if(autoLogout){
					stopRefreshTimer();
					showSizedDialog("Auto Logout", messages.getString("S_MSG_AUTOLOGOUT"), 460, 150);
				}
  	 		}
		};
		
		Thread logoutThread = new Thread() {    	    	
			@Override
			public final void run() {
				busy = AgentConfig.getInstance().getAuthClient().logout();
				loggedIn2 = false;
 				display.syncExec(resetUiTask);
			}
		};
		logoutThread.start();		

		return busy;
	}
	

	
 
	private void closeIpcGroups() {
		Enumeration enums = ipcGroups.elements();				
		while (enums.hasMoreElements()) {
			ChildConnection ipcGroup = null;
			ipcGroup = (ChildConnection) enums.nextElement();
			if (ipcGroup != null) {				
				ipcGroup.getChannel().close();
			}
		}
	}
	
		
	
	
	private static boolean fileExists(String path) {
		File jarFile = new File(path);
		if (jarFile.exists()&&jarFile.isFile()) {
			return true;
		}
		return false;
	}
	

 	
	
	/* Action: PopUp Windows  */
	private void showInfoDialog(String title,String msg) {		
		String buttonLabels[] = { IDialogConstants.OK_LABEL};
  		MessageDialog dlg = new MessageDialog(shell, title, null,msg,MessageDialog.ERROR, buttonLabels, 0){

			private AgentWindow ui;

			protected final Point getInitialSize() {
				return new Point(430,150);
			}
		};
		dlg.open();
		
	}

	private void showWarningDialog(String title,String msg) {		
		String buttonLabels[] = { IDialogConstants.OK_LABEL};
  		MessageDialog dlg = new StandardMessageDialog(this, shell, title, null,msg,MessageDialog.INFORMATION, buttonLabels, 0);
		dlg.open();		
	}
	
	private void showSizedDialog(final String title, final String msg,final int width,final int height) {		
		String buttonLabels[] = { IDialogConstants.OK_LABEL};
		SizedMessageDialog dlg = new SizedMessageDialog(this, shell, title, null,msg,MessageDialog.INFORMATION, buttonLabels, 0,width,height);
		dlg.open();		
	}
	
	private void endSession() {
		stopSessionTimers();
		resetLoginState();
		AgentConfig.getInstance().getAuthClient().logout();		
		AgentConfig.getInstance().shutdown();
	}
	
	private void updateControlStates() {
		if (loggedIn2) {			
			authServerField.setEnabled(false);
			authServerPortText.setEnabled(false);			
			useSslCheck.setEnabled(false); 			
			connectProxyButton.setEnabled(false);
			manualProxyRadio.setEnabled(false);
			autoProxyRadio.setEnabled(false);
			proxyServerField.setEnabled(false);
			proxyPortField.setEnabled(false);
			proxyUserIdField.setEnabled(false);
			proxyPasswordField.setEnabled(false);
		} else {
			authServerField.setEnabled(true);
			authServerPortText.setEnabled(true);			
			useSslCheck.setEnabled(true);
			connectProxyButton.setEnabled(true);
			if(connectProxyButton.getSelection()) {
				manualProxyRadio.setEnabled(true);
				autoProxyRadio.setEnabled(true);
				if (manualProxyRadio.getSelection()) {
					proxyServerField.setEnabled(true);
					proxyPortField.setEnabled(true);
					proxyUserIdField.setEnabled(true);
					proxyPasswordField.setEnabled(true);
				}
			}
		}
	}
	

}
