package Agent;

import Agent.Comm.CommConstants;
import Agent.Comm.LoginResult;
import Agent.Comm.SessionClient;
import Agent.core.AgentConfig;
import Agent.modal.PasswdConfirmDlg;
import Agent.slider.IconButton;
import Agent.slider.UserBar;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ResourceBundle;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AgentControlPanel {

	Shell shell = null;
	private Canvas browserCanvas3 = null;
	Button loginButton = null;
	private Text userIdText = null;
	private Text passwordText = null;
	Button autoWaitingCheck = null;
	
	Link adminLink;
	
	IconButton btnCtrlExpress = null;
	IconButton btnCtrlNormal = null;
	Display display = null;
	private Color backgroundColor = null;
	private Color backgroundColor2;
	private Color borderColor = null;
	private Font titleFont = null;
	private StackLayout stackLayout = new StackLayout();
	private boolean loggedIn = false;
	private Color textColor = null;
	private Label detailLabel = null;
	IconButton btnQualityHigh = null;
	IconButton btnQualityLow = null;
	IconButton bottomPanel = null;
	
	private UserBar infoPanel = null;

	boolean loggedIn2 = false;
	
	private Image backgroundImage;
	private Image logoImage;
	private Image bannerImage;
	private Image closeIcon2;
	private Image bodyLeftImage;
	private Image bodyCornerImage;
	private Image bodyRightImage;
	private Image closeImage2;
	private Image edgeRightImage;
	private Image addImage;
	private Image bottomTogetherImage;
	private Image bottomBackTopImage;
	private Image bottomBackBottomImage;
	private Image chatIcon;
	private Image bottomBarIcon;
	private Image preferenceIcon;
	private Image logoImage2;
	private Image backgroundImage2;
	private Image bannerImage2;
	private Image closeButtonImage;
	private Image fitIcon;
	private Image fullScreenIcon;
	private Image homeImage;
	private Image checkIcon;
	private Image clockImage;
	private Image extraLeftImage;
	private Image agentImage;

	ResourceBundle messages = null;

	
	private String argumentHost    = "";   
	private String argumentPort    = "";
	private String argumentPath    = "";
	
	private String accountName = "";

	private SessionClient commandHandler = null;
	private Thread monitorThread = null;
	
	private AgentControlPanel childWindow;
	
	private void onLoginResult(boolean success) {

		System.out.println("jane roe __loginResult");
		updateControlStates();
		
		if(success){
			System.out.println("jane roe __loginResult  2");
			AgentConfig.getInstance().getLoginResult().userId = userIdText.getText();

			try {
				
			String slashTag = null;
	 		if( AgentConfig.platform == 0 ) slashTag = System.getProperty("user.dir");
			else if( AgentConfig.platform == 1 ) slashTag = AgentConfig.getAppDir();

			String tPath = "";
			String filePath = System.getProperty("user.dir");
 	 		if( AgentConfig.platform == 1){
 	 			tPath = AgentConfig.getAppDir();
 	 		}
     		filePath += fileSeparator() + "nothanksautoup.psy";
     		tPath += fileSeparator() + "nothanksautoup.psy";
     		
     		// a nothanksautoup.psy marker file turns the update check off
     		boolean noThanks = false;
     		if( fileExists(filePath) || fileExists(tPath) ) noThanks = true;
     		
     		if( !noThanks ) {
     			
				LoginResult loginResult = AgentConfig.getInstance().getLoginResult();
				try {
					String slasTag = null;
			 		if( AgentConfig.platform == 0 ) slasTag = System.getProperty("user.dir");
					else if( AgentConfig.platform == 1) slasTag = AgentConfig.getAppDir();
		 
					String path1 = slasTag + fileSeparator();
					System.out.println("makeIfnoFile : " + path1 + "info.conf");
					File f = new File(path1 + "info.conf");
					FileWriter fileWriter = new FileWriter(f);
					BufferedWriter bufr = new BufferedWriter(fileWriter);
					PrintWriter pw = new PrintWriter(bufr);
					 
					String updateaddr = "updateaddr="+loginResult.updateAddr;
					String updateport = "updateport="+loginResult.updatePort;
					String updatedir = "updatedir="+loginResult.updateDir;
						
					pw.println( updateaddr );
					pw.println( updateport );
					pw.println( updatedir );		 
					pw.close();
					
					makeExecutable( AgentConfig.getAppDir() + fileSeparator() + "info.conf" );
				} catch (Exception k) {
					k.printStackTrace();
				}
 
     			if( AgentConfig.platform == 1 ) {
	        		System.out.println("RsLog : updateRemoteCallPackageModule start");
	       			
	       			String jarName = "startup.jar";
	       			downloadModule(jarName);
					try {
						Runtime run = Runtime.getRuntime();
				    	Process p = run.exec("chmod -R 777 "+jarName);	    	
				    	p.waitFor(); 
					} catch (Exception p) {
						p.printStackTrace();
					}
		        }

     			boolean execUpdate = true;
     			String argUrl = "";
     			if( !argumentHost.equals("") ){
     				if( argumentPort.equals("443") ) argUrl = "https://" + argumentHost + argumentPath;
     				else argUrl = "http://" + argumentHost + ":" + argumentPort + argumentPath;
     				System.out.println("getArgumentURL : " + argUrl);
     			}
     			String url = getUpdateUrl();
     			if( argUrl.equals(url) || argUrl.equals("") ) execUpdate = false;

     			System.out.println("RsLog : checkDiffServerURL : argurl : " + argUrl);
             	System.out.println("RsLog : checkDiffServerURL : url : " + url);
             	System.out.println("RsLog : checkDiffServerURL : ret : " + execUpdate);
     			
     			// the server URL from the arguments differs from the update URL: restart through startup.jar
     			if( execUpdate ){
     				String sPath = slashTag + fileSeparator();
     				String sTgzName = sPath + "versioninfo.txt";
	        		
     				prepareRestart();
     				releaseResources();
	     				
     				AgentConfig.getInstance().getSession().disconnect();
     				AgentConfig.getInstance().shutdown();
						
					String aPath = System.getProperty("user.dir") + fileSeparator() + "startup.jar";
					String javaPath = System.getProperty("java.home");
		        	String exec = null;
		        	if( AgentConfig.platform == 0 ) {
		        		exec = javaPath + "/bin/java -version:1.5 -cp " + aPath + " RemoteCall agent";
		        	} else if( AgentConfig.platform == 1 ) {
		        		exec = "java -d32 -Xdock:icon=autoup.icns -Xdock:name=RemoteCall-AutoUp -cp ";
		        		exec += buildClasspath()+" ";
		        		exec += "RemoteCall ";
		        	}
			        	
        			System.out.println("cmd : " + exec);
        			Runtime rr = Runtime.getRuntime();
        			rr.exec( exec );
        			shell.close();
					System.exit(0);
     			}
     			
     			if( accountName.equals("true") ) {
     				runStartup();
     				return;
     			}
     		}
			} catch (Exception pp) {
				pp.printStackTrace();
			}
	
			btnCtrlNormal.setButtonVisible(true);
			infoPanel.setUserName( getLoginLabel() ); 
			btnQualityHigh.setButtonEnabled(true);
			btnQualityLow.setButtonEnabled(true);	
			bottomPanel.setButtonEnabled(true);		
	    	showPage( 7 );
	    	 
	    	if( autoWaitingCheck.getSelection() ) startAutoWaiting();
	    	
			startSessionThread();
			
			AgentConfig.getInstance().getSession().loginCompleted();
			
			notifyUi();
		
		} else {
			
			if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd109) ) {//someone using now
	    		
				String zzz = messages.getString("S_ERRMSG_USINGNOW");
				boolean a  = MessageDialog.openQuestion(shell, messages.getString("S_LOGIN"), zzz );
	    		
				if( a ) {
					AgentConfig.getInstance().getSession().requestForceLogin();
					tryLogin();
	     	   		return;
				}
				setLoginControlsVisible(false);
				showPage(1);
				
				loginButton.setEnabled(true);
	    		return;    		    		
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd122) ){
				PasswdConfirmDlg passwdConfirm = new PasswdConfirmDlg(shell, AgentConfig.getInstance().getLoginResult().confirmCode, messages.getString("S_PASSWDCONFIRM_TITLE"), userIdText.getText() );
				setLoginControlsVisible(false);
				showPage(1);
				
				loginButton.setEnabled(true);
				return; 
			}
			
			String title = messages.getString("S_LOGIN");
	    	String message;

	    	if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd101) ) {
				String message1 = messages.getString("S_ERRMSG_NOREGISTERED");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd102) ) {
				String message1 = messages.getString("S_ERRMSG_INVALIDACOUNT");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd103) ) {
				String message1 = messages.getString("S_ERRMSG_INVALIDIP");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd104) ) {
				String message1 = messages.getString("S_ERRMSG_NOMAC");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd105) ) {
				String message1 = messages.getString("S_ERRMSG_INVALIDMAC");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd106) ) {
				String message1 = messages.getString("S_ERRMSG_COUNTOVER");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd107) ) {
				String message1 = messages.getString("S_ERRMSG_INVALIDPINCODE");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd108) ) {
				String message1 = messages.getString("S_ERRMSG_EXPIRED");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd110) ) {
				String message1 = messages.getString("S_ERRMSG_INVALIDLICENSE");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd111) ) {
				String message1 = messages.getString("S_ERRMSG_INVALID_LICENCECOUNT");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd112) ) {
				String message1 = messages.getString("S_ERRMSG_OVERSESSION");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd113) ) {
				String message1 = messages.getString("S_ERRMSG_OVER_CONCURRENT_USERCOUNT");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd120) ) {
				String message1 = messages.getString("S_ERRMSG_DENY_PRODUCTUSER");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd200) ) {
				String message1 = messages.getString("S_ERRMSG_NEED_UPGRADE");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd211) ) {
				String message1 = messages.getString("S_ERRMSG_NOTAPPROVE");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			}else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd301) ) {
				String message1 = messages.getString("S_ERRMSG_INVALID_WAITINGNUMBER");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd900) ) {
				String message1 = messages.getString("S_ERRMSG_KILLUSER");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd902) ) {
				String message1 = messages.getString("S_ERRMSG_DATABASE_UPDATEFAIL");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd990) ) {
				String message1 = messages.getString("S_ERRMSG_GUIDEMPTY");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd108) ) {
				String message1 = messages.getString("S_ERRMSG_EXPIRED");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd121) ) {
				String message1 = messages.getString("S_ERRMSG_EXPIRED");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			}  else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd208) ) {
				String message1 = messages.getString("S_ERRMSG_LICENSE_EXPIRED");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			}  else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd991) ) {
				String message1 = messages.getString("S_ERRMSG_DATA_EMPTY");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			}  else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd997) ) {
				String message1 = messages.getString("S_ERRMSG_WEBPAGE_CRITICAL_ERR");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			}  else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd998) ) {
				String message1 = messages.getString("S_ERRMSG_NOTREADY");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			}  else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd999) ) {
				String message1 = messages.getString("S_ERRMSG_WEBPAGE_ERR");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			} else {
				String message1 = messages.getString("S_ERRMSG_LOGINFAIL");
				message = message1 + " (" + AgentConfig.getInstance().getLoginResult().resultCode + ") ";
			}
			String[] buttons = { IDialogConstants.OK_LABEL };
			new LoginErrorDialog(shell, title, null, message, 2, buttons, 0).open();
			setLoginControlsVisible(false);
			showPage(1);
		}
		loginButton.setEnabled(true);
	}
	
	private static String getLoginLabel() {
		String zoneName = AgentConfig.getInstance().getLoginResult().zoneName;
		String id       = AgentConfig.getInstance().getLoginResult().userId;
		return zoneName + "(" + id + ")";
	}
	

	
	private void runStartup() throws IOException {
		
		System.out.println("runStartup : 1");
		
		if( AgentConfig.platform != 1 ) return;
		
		System.out.println("runStartup : 2");

        String exec = "java -d32 -Xdock:icon=autoup.icns -Xdock:name=RemoteCall-AutoUp -cp ";
        exec += buildClasspath()+" ";
        exec += "RemoteCall ";

		System.out.println("1. runStartup : " + exec);
		Runtime.getRuntime().exec(exec);
		shell.close();
		System.exit(0);
	}
	
	private static void doNothing() {}
	
	
	private void startSessionThread() {
		monitorThread = new Thread() {
			@Override
			public final void run() {
				LoginResult loginResult = AgentConfig.getInstance().getLoginResult();
				commandHandler = new SessionClient( childWindow );
				commandHandler.connect(loginResult.sessionServerIp, new Integer(loginResult.sessionServerPort).intValue());
				
				System.out.println("connect session server : ip " + loginResult.sessionServerIp);
				System.out.println("conenct session server : port " + loginResult.sessionServerPort);
			}
		};
		monitorThread.start();
	}

	private void stopSessionThread() {
		
		try {
			if(monitorThread == null )
				return;
			
			commandHandler.running = false;
			
			commandHandler.getInputStream().close();
			commandHandler.getOutputStream().close();
		
			monitorThread.interrupt();
			monitorThread = null;
		}catch(Exception ex){			
		}
	}
	
	private int failureCount = 0;
	public final void reconnectSession() {
		System.out.println("============ reConnectSession =============");
		
		if(failureCount>1){
			System.out.println("============ reConnectSession logout =============");
			loggedIn2 = false;
			logoutWithOptionalPrompt(false);
			failureCount=0;
		}
		
		try{
			if(monitorThread == null )
				return;
			commandHandler.running = false;
			
			commandHandler.getOutputStream().close();
			commandHandler.getInputStream().close();
			monitorThread.interrupt();
			monitorThread = null;
			
			startSessionThread();
			failureCount++;
		}catch(Exception ex){
			ex.printStackTrace();
		}

	}
	
	private void writeInfoConfig() {
		LoginResult loginResult = AgentConfig.getInstance().getLoginResult();
		try {
			String slasTag = null;
	 		if( AgentConfig.platform == 0 ) slasTag = System.getProperty("user.dir");
			else if( AgentConfig.platform == 1) slasTag = AgentConfig.getAppDir();
 
			String path1 = slasTag + fileSeparator();
			System.out.println("makeIfnoFile : " + path1 + "info.conf");
			File f = new File(path1 + "info.conf");
			FileWriter fileWriter = new FileWriter(f);
			BufferedWriter bufr = new BufferedWriter(fileWriter);
			PrintWriter pw = new PrintWriter(bufr);
			 
			String updateaddr = "updateaddr="+loginResult.updateAddr;
			String updateport = "updateport="+loginResult.updatePort;
			String updatedir = "updatedir="+loginResult.updateDir;
				
			pw.println( updateaddr );
			pw.println( updateport );
			pw.println( updatedir );		 
			pw.close();
			
			makeExecutable( AgentConfig.getAppDir() + fileSeparator() + "info.conf" );
		} catch (Exception k) {
			k.printStackTrace();
		}
	}
	
}
