package Agent;
import Agent.util.AgentConfig;
import Agent.util.ByteUtil;
import Agent.util.LoginInformation;
import Agent.slider.IconButton;
import Agent.slider.ColorDepthSlider;
import Agent.slider.CheckOption;
import Agent.slider.SliderBar;

import com.apple.eawt.Application;

import control.AppleMenuListener;
import java.io.BufferedWriter;
import java.io.File;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AgentWindow {
	
	private Image logoImage;
	private Image bannerImage;
	private Image closeImage2;
	private Image addImage;
	private Image bottomTogetherImage;
	private Image preferenceIcon;
	private Image bannerImage2;
	private Image closeButtonImage;
	private Image homeImage2;
	private Image agentImage;

	// Make UI
	Shell shell = null;

	Canvas mainCanvas = null;
	private Canvas contentCanvas = null; // Main Contents Panel
	private Canvas centerCanvas = null;
	Canvas anchorCanvas = null; // Top Panel

	Link preferenceLink = null;

	Button loginButton = null;

	private Text userIdText = null;
	private Text passwordText = null;
	Button saveCredentialsCheck = null;

	Button autoWaitingCheck = null;

	Link requestDemoLink = null;
	Link findIdPasswordLink = null; // forget pwd
	Link adminLink;

	IconButton btnSendNormal = null;
	IconButton btnSendExpress = null;
	IconButton btnCtrlExpress = null;
	IconButton btnCtrlNormal = null;

	Display display = null;
	
	private CLabel authNotifyLabel = null;

	Text authServerField = null;
	Text authServerPortText = null;

	Button useSslCheck = null;
	Button connectProxyButton = null;
	Button manualProxyRadio = null;
	Button autoProxyRadio = null;
	Text proxyServerField = null;
	Text proxyPortField = null;
	Text proxyUserIdField = null;
	Text proxyPasswordField = null;

	private ColorDepthSlider colorModeSelector = null;
	private SliderBar colorQualitySelector = null;

	private Button controlModeButton = null;

	private Combo controlModeCombo = null;
	private Combo sendingModeCombo = null;
	private Combo fontSizeCombo = null;

	private Button backImageCheck = null;
	private Button chkDrawBorderOnly = null;
	private Button autoRecordCheck = null;
	private Button viewerLockCheck = null;
	private Text viewerLockMinuteText = null;
	Button autoLogoutCheck = null;
	Text autoLogoutMinuteText = null;

	Label reservationSupportLabel = null;

	CheckOption anchorPanel = null; 
	
	CheckOption reservationCheckIcon = null; 
	
	MenuItem waitingChatItem = null;
	MenuItem waitingViewerItem = null;

	IconButton btnZoomIn = null;
	IconButton btnZoomOut = null;
	IconButton btnFullScreen = null;
	IconButton btnQualityHigh = null;
	IconButton btnQualityLow = null;
	IconButton bottomPanel = null;

	
	private String appTitle = "RemoteCall Agent";
	private LoginInformation crypter = null;
	ResourceBundle messages = null;
	private String argumentHost = "";
	private String argumentPort = "";
	private String argumentPath = "";
	private String accountName = "";
	
	
	private BufferedWriter logWriter;
	
	private boolean exitRequested =false;
	private String proxyIp = "";
	private int proxyPort = 0;
	private String autoProxyUserId = "";
	private String autoProxyPasswd = "";

	private AgentWindow selfRef;

	/**
	 * handles the operations for making  UI
	 * start of program
	 */
	public final void run2(String args[]) {
		// The main loop blocks until the shell is disposed, and the method then ends the whole
		// process through System.exit, so nothing after a call to run2 executes.
		Display.setAppName("RemoteCall5.0 Agent");

		display = new Display();
		AgentConfig.initialize();
		String osname = System.getProperty("os.name");
		// Only Windows and macOS are handled; any other OS returns here with the Display created
		// and no window shown.
		if(osname.startsWith("Windows"))
		{
			AgentConfig.osType = 0;
		} else if(osname.startsWith("Mac"))
		{
			AgentConfig.osType = 1;
			File file1 = new File("/remoteagent/lib/libjzlib.jnilib");
			File file2 = new File("/remoteagent/lib/libAutoProxy.jnilib");
			File file3 = new File("/remoteagent/lib/rszip.dylib");
			try {
				// run the setup script when any native library is missing
				if (!file1.exists() | !file2.exists() | !file3.exists())
					Runtime.getRuntime().exec(AgentConfig.getHomePath() + pathSeparator() + "setup.sh");
			}
			catch (Exception _ex) { }
		} else
		{
			return;
		}
		// Runs before arguments are parsed and before any image, message or shell resource is
		// loaded.
		checkSingleInstance();
		
		// Only the first command-line argument is read; any others are ignored.
		if (args.length > 0)
		{
			parseArguments(args[0]);
		}

		loadResources(); //Load Image Resources
		loadResourceBundle(); //Load Message Resources

		if (AgentConfig.osType == 1){
			shell = new Shell(224);
		}else{
			shell = new Shell(SWT.NO_TRIM);
		}
		shell.setText(appTitle);

		buildUi();

		SelectionHandler selectionListener = new SelectionHandler(this);
		preferenceLink.addListener(SWT.Selection, selectionListener);
		adminLink.addListener(SWT.Selection, selectionListener);
		findIdPasswordLink.addListener(SWT.Selection, selectionListener);
		requestDemoLink.addListener(SWT.Selection, selectionListener);		

		ButtonEventListener buttonEventListener = new ButtonEventListener(this);

		// Windows is the only branch where the shell is created with SWT.NO_TRIM, and only there
		// does mainCanvas receive mouse down, up and move events.
		if (AgentConfig.osType != 1){
			mainCanvas.addListener(SWT.MouseDown, buttonEventListener);		
			mainCanvas.addListener(SWT.MouseUp, buttonEventListener);		
			mainCanvas.addListener(SWT.MouseMove, buttonEventListener);	
		}
		
		btnSendNormal.addEventListener(SWT.MouseDown, buttonEventListener);
		btnSendNormal.addEventListener(SWT.MouseEnter, buttonEventListener);
		btnSendNormal.addEventListener(SWT.MouseExit, buttonEventListener);
		btnSendNormal.addEventListener(SWT.MouseUp, buttonEventListener);

		btnSendExpress.addEventListener(SWT.MouseDown, buttonEventListener);
		btnSendExpress.addEventListener(SWT.MouseEnter, buttonEventListener);
		btnSendExpress.addEventListener(SWT.MouseExit, buttonEventListener);
		btnSendExpress.addEventListener(SWT.MouseUp, buttonEventListener);

		btnCtrlExpress.addEventListener(SWT.MouseDown, buttonEventListener);
		btnCtrlExpress.addEventListener(SWT.MouseEnter, buttonEventListener);
		btnCtrlExpress.addEventListener(SWT.MouseExit, buttonEventListener);
		btnCtrlExpress.addEventListener(SWT.MouseUp, buttonEventListener);

		btnCtrlNormal.addEventListener(SWT.MouseDown, buttonEventListener);
		btnCtrlNormal.addEventListener(SWT.MouseEnter, buttonEventListener);
		btnCtrlNormal.addEventListener(SWT.MouseExit, buttonEventListener);
		btnCtrlNormal.addEventListener(SWT.MouseUp, buttonEventListener);

		btnZoomIn.addEventListener(SWT.MouseDown, buttonEventListener);
		btnZoomIn.addEventListener(SWT.MouseEnter, buttonEventListener);
		btnZoomIn.addEventListener(SWT.MouseExit, buttonEventListener);

		btnZoomOut.addEventListener(SWT.MouseDown, buttonEventListener);
		btnZoomOut.addEventListener(SWT.MouseEnter, buttonEventListener);
		btnZoomOut.addEventListener(SWT.MouseExit, buttonEventListener);

		btnFullScreen.addEventListener(SWT.MouseDown, buttonEventListener);
		btnFullScreen.addEventListener(SWT.MouseEnter, buttonEventListener);
		btnFullScreen.addEventListener(SWT.MouseExit, buttonEventListener);

		btnQualityHigh.addEventListener(SWT.MouseDown, buttonEventListener);
		btnQualityHigh.addEventListener(SWT.MouseEnter, buttonEventListener);
		btnQualityHigh.addEventListener(SWT.MouseExit, buttonEventListener);

		btnQualityLow.addEventListener(SWT.MouseDown, buttonEventListener);
		btnQualityLow.addEventListener(SWT.MouseEnter, buttonEventListener);
		btnQualityLow.addEventListener(SWT.MouseExit, buttonEventListener);

		bottomPanel.addEventListener(SWT.MouseDown, buttonEventListener);
		bottomPanel.addEventListener(SWT.MouseEnter, buttonEventListener);
		bottomPanel.addEventListener(SWT.MouseExit, buttonEventListener);

		MouseEventDispatcher mouseListener = new MouseEventDispatcher(this);
		anchorPanel.control.addListener(SWT.MouseDown, mouseListener);
		anchorPanel.control.addListener(SWT.MouseUp, mouseListener);
		anchorPanel.control.addListener(SWT.MouseEnter, mouseListener);
		anchorPanel.control.addListener(SWT.MouseExit, mouseListener);
		anchorPanel.control.addListener(SWT.FocusIn, mouseListener);
		anchorPanel.control.addListener(SWT.FocusOut, mouseListener);
		
		reservationCheckIcon.control.addListener(SWT.MouseDown, mouseListener);
		reservationCheckIcon.control.addListener(SWT.MouseUp, mouseListener);
		reservationCheckIcon.control.addListener(SWT.MouseEnter, mouseListener);
		reservationCheckIcon.control.addListener(SWT.MouseExit, mouseListener);
		reservationCheckIcon.control.addListener(SWT.FocusIn, mouseListener);
		reservationCheckIcon.control.addListener(SWT.FocusOut, mouseListener);

		ChatViewSelectionListener chatViewSelectionListener = new ChatViewSelectionListener(this);
		waitingChatItem.addSelectionListener(chatViewSelectionListener);
		waitingViewerItem.addSelectionListener(chatViewSelectionListener);

		loginButton.addListener(SWT.Selection, new StartButtonListener(this));

		shell.addDisposeListener(new DisposeHandler(this));

		shell.setLayout(new FillLayout());
		shell.setBackgroundMode(SWT.INHERIT_DEFAULT);

		// Every key below has a default, so a first run with an empty preference node still fills
		// every control.
		Preferences preference = Preferences.userNodeForPackage(AgentWindow.class);
		saveCredentialsCheck.setSelection(preference.getBoolean("JavaAgent_SaveAccount", true));
		autoWaitingCheck.setSelection(preference.getBoolean("JavaAgent_AutoStandby", false));

		preference.absolutePath();
		String uid = preference.get("JavaAgent_UserId", "");
		String upwd = preference.get("JavaAgent_UserPw", "");

		// Saved credentials are stored encrypted; an empty value means nothing was saved, and
		// decrypt is never called on it.
		if (uid.length() > 0)
			userIdText.setText(crypter.decrypt(uid));
		if (upwd.length() > 0)
			passwordText.setText(crypter.decrypt(upwd));

		// An empty stored server or port falls back to the built-in host and port 80.
		String ir = preference.get("JavaAgent_AuthServerIp", "");
		if (ir.length() < 1)
			ir = "auth.helpdesk.example";

		authServerField.setText(ir);

		String ity = preference.get("JavaAgent_AuthServerPort", "");
		if (ity.length() < 1)
			ity = "80";

		authServerPortText.setText(ity);
		useSslCheck.setSelection(preference.getBoolean("JavaAgent_SSLAuthUse", false));

		boolean proxyIpText = preference.getBoolean("JavaAgent_ProxyConnect",false);
		connectProxyButton.setSelection(proxyIpText);
		if(!proxyIpText) {
			AgentConfig.useProxy = false;
			setProxyControlsEnabled(false);
		} else {
			AgentConfig.useProxy = true;
			setProxyControlsEnabled(true);
		}
		
		// Only 1 selects the automatic proxy; 0, the -1 default and any other value all select
		// manual.
		int proxyConnMan = preference.getInt("JavaAgent_ProxyConnectManner", -1);
		if (proxyConnMan == 0) {
			manualProxyRadio.setSelection(true);
			setSslFieldsEnabled(true);
		} else if (proxyConnMan == 1) {
			autoProxyRadio.setSelection(true);
			setSslFieldsEnabled(false);
		} else {
			manualProxyRadio.setSelection(true);
			setSslFieldsEnabled(true);
		}

		proxyServerField.setText(preference.get("JavaAgent_ProxyServerIp", ""));
		proxyPortField.setText(preference.get("JavaAgent_ProxyServerPort", ""));

		String proxyUser = preference.get("JavaAgent_ProxyUser", "");
		if (proxyUser.length() > 0)
			proxyUserIdField.setText(crypter.decrypt(proxyUser));

		String proxyPwd = preference.get("JavaAgent_ProxyPassword", "");
		if (proxyPwd.length() > 0)
			proxyPasswordField.setText(crypter.decrypt(proxyPwd));

		// The combos are filled before select is called, so the stored index refers to these
		// entries in this order; SWT's Combo ignores an index that is out of range.
		sendingModeCombo.add(messages.getString("S_NORMALNETWORK"));
		sendingModeCombo.add(messages.getString("S_EXPRESSNETWORK"));
		controlModeCombo.add(messages.getString("S_EXPRESSCONTROL"));
		controlModeCombo.add(messages.getString("S_NORMALCONTROL"));
		fontSizeCombo.add(messages.getString("S_SMALLSIZE"));
		fontSizeCombo.add(messages.getString("S_NORMALSIZE"));
		fontSizeCombo.add(messages.getString("S_BIGSIZE"));
		fontSizeCombo.select(preference.getInt("JavaAgent_TextSize", 0));

		sendingModeCombo.select(preference.getInt("JavaAgent_SendMode", 0));
		controlModeCombo.select(preference.getInt("JavaAgent_ControMode", 0));

		colorModeSelector.setSelectedIndex(preference.getInt("JavaAgent_ColorMode", 1));
		colorQualitySelector.setValue(preference.getInt("JavaAgent_ColorMode", 70));

		controlModeButton.setSelection(preference.getBoolean("JavaAgent_UseGdiMode", false));
		backImageCheck.setSelection(preference.getBoolean("JavaAgent_RemoveWallPaper", false));
		chkDrawBorderOnly.setSelection(preference.getBoolean("JavaAgent_OnlyDrawBorder", false));
		autoRecordCheck.setSelection(preference.getBoolean("JavaAgent_AutoRecord", false));
		viewerLockCheck.setSelection(preference.getBoolean("JavaAgent_ViewerLock", false));
		viewerLockMinuteText.setText(preference.get("JavaAgent_ViewerLockTime", "10"));
		autoLogoutCheck.setSelection(preference.getBoolean("JavaAgent_Logout", false));
		autoLogoutMinuteText.setText(preference.get("JavaAgent_LogoutTime", "10"));

		// The stored GDI setting is still shown, but this button always starts disabled.
		controlModeButton.setEnabled(false);

		if (viewerLockCheck.getSelection())
			viewerLockMinuteText.setEnabled(true);
		else
			viewerLockMinuteText.setEnabled(false);

		if (autoLogoutCheck.getSelection())
			autoLogoutMinuteText.setEnabled(true);
		else
			autoLogoutMinuteText.setEnabled(false);
		
		waitingChatItem.setSelection(preference.getBoolean("JavaAgent_ChatMenuItem", false));
		waitingViewerItem.setSelection(preference.getBoolean("JavaAgent_ViewerMenuItem", true));
		
		if(waitingChatItem.getSelection()){
			reservationSupportLabel.setText(messages.getString("S_MSG_RESERVATIONSUPPORT_CHAT"));
		}else{
			reservationSupportLabel.setText(messages.getString("S_MSG_RESERVATIONSUPPORT_VIEW"));
		}
		
		// Runs before the macOS block below, which hides the four send and control buttons after
		// the refresh.
		refreshControls();

		if (AgentConfig.osType == 1){
			btnSendNormal.setVisible(false);
			btnSendExpress.setVisible(false);
			btnCtrlExpress.setVisible(false);
			btnCtrlNormal.setVisible(false);
			btnCtrlNormal.setBounds(320, 4, 20, 20);
		}
		
		// Centers a 343 x 573 window on the primary monitor's client area; on a 1920 x 1080 area
		// that gives x = 960 - 171 = 789 and y = 540 - 286 = 254.
		Region region = new Region();
		region.add(0,0,343,573);
		Rectangle bounds = region.getBounds();
		shell.setBounds(Display.getCurrent().getPrimaryMonitor().getClientArea().width/2 - bounds.width/2, Display.getCurrent().getPrimaryMonitor().getClientArea().height/2 - bounds.height/2, bounds.width, bounds.height);	

		int bottomPanelHeight = mainCanvas.getSize().y;
				
		// Whenever the main canvas is not exactly 541 tall, the shell height is set back to 573.
		if (bottomPanelHeight != 541) {
			Point saved_size = shell.getSize();
			shell.setSize(saved_size.x, 573);
		}
		
		if(AgentConfig.osType == 1) {	
			// agent menu
			Application app = Application.getApplication();    
			app.addAboutMenuItem();
			app.addPreferencesMenuItem();
			app.setEnabledAboutMenu(true);	
			app.setEnabledPreferencesMenu(true);
			app.addApplicationListener(new AppleMenuListener(shell,agentImage));
		}
		
		shell.open();
		shell.setFocus();
		shell.forceActive();
		shell.setActive();							
		shell.moveAbove(null);
		
		// Both references are set before the IPC thread starts, so the window is reachable through
		// AgentConfig once that thread runs.
		selfRef = this;
		AgentConfig.getInstance().setMainWindow(this);
		startIpcThread();

		applyTabOrder();

		// Standard SWT event loop; the thread sleeps whenever no event is pending.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}

		// Teardown order: the flag is set first, then services and connections are shut down, then
		// the Display is disposed, the log is closed, the session is closed and AgentConfig is
		// shut down.
		exitRequested = true;
		shutdownServices();
		closeConnections();
		display.dispose();
		try {
			if (logWriter != null)
				logWriter.close();
			// Any exception from closing the log or from the one-second pause is swallowed, so the
			// session close and exit below still run.
			Thread.sleep(1000);
		} catch (Exception e) {}
		
		AgentConfig.getInstance().getSession().close();
		AgentConfig.getInstance().shutdown();
		
		System.exit(0);
	}

	/**
	 * Focus starts in the user id field. On macOS Tab moves only between the id and password
	 * fields; on Windows it also reaches the checkboxes, links and login button.
	 */
	private void applyTabOrder() {
		userIdText.setFocus();

		if (AgentConfig.osType == 1){
			Control[] centerTabOrder = { userIdText, passwordText };
			centerCanvas.setTabList(centerTabOrder);
		} else {
			Control[] centerTabOrder = { userIdText, passwordText, saveCredentialsCheck, autoWaitingCheck, preferenceLink, loginButton, findIdPasswordLink, requestDemoLink };
			centerCanvas.setTabList(centerTabOrder);
		}
		
		// contentCanvas gets an empty tab list, so Tab traversal skips its children.
		Control[] contentsTabOrder = {};
		contentCanvas.setTabList(contentsTabOrder);
		Control[] mainTabOrder = { contentCanvas };
		mainCanvas.setTabList(mainTabOrder);
		Control[] globalTabOrder = { mainCanvas };
		shell.setTabList(globalTabOrder);
	}

	/**
	 * An empty string leaves every field at its initial value, and keys that do not appear also
	 * keep their defaults.
	 */
	private void parseArguments(String argString) {
		if (argString.length() <= 0)
			return;
		
		// arguments come as key=value pairs separated by '@'
		ByteUtil tokenizer = new ByteUtil(argString, "@");
		// Example: "updateaddr=host@updateport=8080@proxyport=" sets argumentHost to "host" and
		// argumentPort to "8080", and leaves proxyPort at 0.
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			int equalPos = 0;
			equalPos = token.indexOf('=');

			// Tokens without '=' are skipped. Only the first '=' splits a token, so a value may
			// itself contain '='.
			if (equalPos != -1) {
				String key = token.substring(0, equalPos);
				String value = token.substring(equalPos + 1);
				// Keys are matched by prefix and the first match wins, so "updateaddr2=x" also
				// sets argumentHost.
				if (key.startsWith("updateaddr"))
					argumentHost = value;
				else if (key.startsWith("updateport"))
					argumentPort = value;
				else if (key.startsWith("updatedir"))
					argumentPath = value;
				else if (key.startsWith("remotecall"))
					accountName = value;
				else if (key.startsWith("proxyip"))
					proxyIp = value;
				else if (key.startsWith("proxyport")) {
					// An empty port leaves proxyPort at 0; a non-numeric value throws
					// NumberFormatException, and nothing in this method or run2 catches it.
					if(!value.equals(""))
						proxyPort = new Integer(value);
				}
				else if (key.startsWith("proxyusername"))
					autoProxyUserId = value;
				else if (key.startsWith("proxypasswd"))
					autoProxyPasswd = value;
			}
		}
	}
}
