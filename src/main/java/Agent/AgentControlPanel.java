package Agent;
import Agent.slider.TagLabel;
import Agent.slider.IconButton;
import Agent.slider.ColorDepthSlider;
import Agent.slider.SliderBar;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.ResourceBundle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

// Builds the login page, the network settings page and the basic settings page,
// and holds the proxy authenticator they use.
public class AgentControlPanel
{
	/**
	 * Answers every authentication request with the same user name and password given at
	 * construction. The password must be non-null by the time Java asks for credentials, because
	 * toCharArray on null throws NullPointerException.
	 */
	final class ProxyAuthenticator extends Authenticator
	{
		private String userName;

		private String password;

		private AgentControlPanel owner;

		public ProxyAuthenticator(String userName, String password)
		{
			this.userName = userName;
			this.password = password;
		}

		@Override
		protected final PasswordAuthentication getPasswordAuthentication()
		{
			// A new char array is built from the stored String on each call.
			return new PasswordAuthentication(userName, password.toCharArray());
		}
	}

	/**
	 * Flips the check box state. In SWT, setSelection does not send a Selection event, so
	 * listeners on this box are not notified by this call.
	 */
	private void toggleSaveCredentials()
	{
		if (saveCredentialsCheck.getSelection())
		{
			saveCredentialsCheck.setSelection(false);
			return;
		}
		else
		{
			saveCredentialsCheck.setSelection(true);
			return;
		}
	}

	/**
	 * Flips the check box state. setSelection sends no Selection event, so listeners on this box
	 * are not told of the change.
	 */
	private void toggleAutoWaiting()
	{
		if (autoWaitingCheck.getSelection())
		{
			autoWaitingCheck.setSelection(false);
			return;
		}
		else
		{
			autoWaitingCheck.setSelection(true);
			return;
		}
	}

	/**
	 * Builds the login page on the given canvas with absolute bounds and no layout. The fields it
	 * assigns stay null until it runs, so toggleSaveCredentials and toggleAutoWaiting must not be
	 * called before it.
	 */
	private void buildLoginPage(Canvas mainCanvas)
	{
		loginButton = new Button(mainCanvas, SWT.NONE);
		loginButton.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		loginButton.setBounds(131, 334, 88, 21);
		loginButton.setText(messages.getString("S_LOGIN"));

		userIdLabel = new Label(mainCanvas, SWT.NONE);
		userIdLabel.setBounds(91, 103, 103, 18);
		userIdLabel.setText(messages.getString("S_USERID") + " : ");

		userIdText = new Text(mainCanvas, SWT.BORDER);
		// Limits what the user can type in this field to 32 characters, the same limit as the
		// password field.
		userIdText.setTextLimit(32);
		userIdText.setBounds(91, 124, 170, 19);

		userIdText.addListener(SWT.KeyDown,
				new ServerFieldEnterListener(this));

		passwordLabel = new Label(mainCanvas, SWT.NONE);
		passwordLabel.setBounds(91, 152, 50, 12);
		passwordLabel.setText(messages.getString("S_PASSWORD") + " : ");

		passwordText = new Text(mainCanvas, SWT.PASSWORD | SWT.BORDER);
		passwordText.setTextLimit(32);
		passwordText.setBounds(91, 171, 170, 19);

		passwordText.addListener(SWT.KeyDown,
				new LoginEnterListener(this));

		saveCredentialsCheck = new Button(mainCanvas, SWT.CHECK);
		saveCredentialsCheck.setBounds(88, 250, 190, 16);
		saveCredentialsCheck.setText(messages.getString("S_SAVEUSERIDPASSWORD"));

		saveCredentialsCheck.addListener(SWT.KeyDown,
				new AltSendEnterListener(this));

		autoWaitingCheck = new Button(mainCanvas, SWT.CHECK);
		autoWaitingCheck.setBounds(88, 270, 210, 16);
		autoWaitingCheck.setText(messages.getString("S_AUTOWAITING"));

		autoWaitingCheck.addListener(SWT.KeyDown,
				new ChatInputEnterListener(this));

		preferenceLink = new Link(mainCanvas, SWT.NONE);
		preferenceLink.setBounds(162, 310, 136, 12);
		preferenceLink.setText("<a>" + messages.getString("S_PREFERENCE")
				+ "</a>");

		preferenceIconLabel = new Label(mainCanvas, SWT.NONE);
		preferenceIconLabel.setBounds(136, 308, 20, 18);
		preferenceIconLabel.setImage(preferenceIcon);

		findIdPasswordLink = new Link(mainCanvas, SWT.NONE);

		findIdPasswordLink.setBounds(89, 374, 129, 12);
		findIdPasswordLink.setText("<a>"
				+ messages.getString("S_FINDUSERIDPASSWORD") + "</a>");

		requestDemoLink = new Link(mainCanvas, SWT.NONE);
		requestDemoLink.setBounds(89, 391, 150, 12);
		requestDemoLink.setText("<a>" + messages.getString("S_REQUESTDEMO")
				+ "</a>");

		loginLogoLabel = new Label(mainCanvas, SWT.NONE);
		loginLogoLabel.setBounds(12, 11, 309, 141);
		loginLogoLabel.setImage(chatIcon);

		infoLabel = new Label(mainCanvas, SWT.NONE);
		infoLabel.setBounds(79, 193, 194, 44);
		infoLabel.setImage(extraLeftImage);
		// The info image and the waiting message start hidden. startLogin calls
		// setLoginControlsVisible(true) before it calls login().
		infoLabel.setVisible(false);

		loggedInLabel = new Label(mainCanvas, SWT.CENTER);
		loggedInLabel.setBounds(72, 282, 202, 22);
		loggedInLabel.setText(messages.getString("S_MSG_LOGINWAITING"));
		loggedInLabel.setVisible(false);

		// This listener sits on the shell itself, not on a field, so it only sees key events
		// delivered to the shell.
		shell.addListener(SWT.KeyDown, new ConnectEnterListener(this));
	}

	/**
	 * The login button is disabled before login() starts and nothing in this method enables it
	 * again. Whatever ends the login attempt must turn it back on, or the user cannot retry.
	 */
	private void startLogin()
	{
		setLoginControlsVisible(true);
		loginButton.setEnabled(false);

		login();
	}

	/**
	 * The four 20-pixel buttons are placed right to left at x 320, 300, 280 and 260. This method
	 * uses the mainCanvas field rather than a parameter, so that field and the four images must
	 * already be set.
	 */
	private void createToolbarButtons()
	{
		btnSendNormal = new IconButton(mainCanvas, closeButtonImage, 20);
		btnSendNormal.setBounds(320, 4, 20, 20);

		btnSendExpress = new IconButton(mainCanvas, bannerImage2, 20);
		btnSendExpress.setBounds(300, 4, 20, 20);

		btnCtrlExpress = new IconButton(mainCanvas, fitIcon, 20);
		btnCtrlExpress.setBounds(280, 4, 20, 20);

		btnCtrlNormal = new IconButton(mainCanvas, fullScreenIcon, 20);
		btnCtrlNormal.setBounds(260, 4, 20, 20);
		btnCtrlNormal.setVisible(false);
	}

	/**
	 * Builds the network settings page, with an authentication server group and a proxy group,
	 * using absolute bounds on the given canvas.
	 */
	private void buildNetworkSettings(Canvas mainCanvas)
	{
		detailLabel = new Label(mainCanvas, SWT.NONE);
		detailLabel.setBounds(10, 5, 30, 30);

		detailLabel.setImage(netSetTitleImage);

		// The three colors are created only on the first build and then reused, so rebuilding this
		// page does not allocate another OS color each time. buildBasicSettings reads textColor,
		// accentColor and groupBackgroundColor without creating them, so this method must run
		// first or those pages get null colors.
		if (textColor == null)
		{
			textColor = new Color(display, 0, 73, 135);
		}

		detailCLabel = new CLabel(mainCanvas, SWT.NONE);
		detailCLabel.setBounds(44, 10, 277, 21);
		detailCLabel.setForeground(textColor);

		detailCLabel.setText(messages.getString("S_MSG_REMOTECALLSETNETWORK"));

		if (accentColor == null)
		{
			accentColor = new Color(display, 0, 150, 204);
		}
		if (groupBackgroundColor == null)
		{
			groupBackgroundColor = new Color(display, 205, 227, 239);
		}
		authGroup = new TagLabel(mainCanvas, SWT.NONE, messages
				.getString("S_AUTHSERVER"), accentColor, groupBackgroundColor);
		authGroup.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		authGroup.setBounds(5, 44, 325, 135);

		sslIconLabel = new Label(authGroup, SWT.NONE);
		sslIconLabel.setBounds(10, 20, 30, 30);
		sslIconLabel.setImage(authIconImage);

		authNotifyLabel = new CLabel(authGroup, SWT.NONE);
		authNotifyLabel.setForeground(textColor);
		authNotifyLabel.setText(messages.getString("S_MSG_SSLLOGINNOTIFY"));
		authNotifyLabel.setBounds(47, 21, 269, 28);

		authServerLabel = new CLabel(authGroup, SWT.NONE);
		authServerLabel.setForeground(textColor);
		authServerLabel.setText(messages.getString("S_AUTHSERVER"));
		authServerLabel.setBounds(23, 60, 78, 18);

		authServerPortLabel = new CLabel(authGroup, SWT.NONE);
		authServerPortLabel.setForeground(textColor);
		authServerPortLabel.setText(messages.getString("S_AUTHSERVERPORT"));
		authServerPortLabel.setBounds(23, 85, 78, 18);

		authServerField = new Text(authGroup, SWT.BORDER);
		authServerField.setBounds(116, 60, 194, 18);

		authServerPortText = new Text(authGroup, SWT.BORDER);
		authServerPortText.setBounds(116, 85, 194, 18);

		// A verify listener sees each edit before it is applied to the text and can reject it.
		authServerPortText.addVerifyListener(new PortDigitsVerifier(this));

		useSslCheck = new Button(authGroup, SWT.CHECK);
		useSslCheck.setBounds(27, 113, 105, 16);
		useSslCheck.setForeground(textColor);
		useSslCheck.setText(messages.getString("S_USESSL"));

		useSslCheck.addSelectionListener(new AltPortSelectionListener(this));

		proxyGroup = new TagLabel(mainCanvas, SWT.NONE, messages
				.getString("S_PROXYSERVER"), accentColor, groupBackgroundColor);
		proxyGroup.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		// With a null layout, the children keep exactly the bounds given to them by setBounds.
		proxyGroup.setLayout(null);
		proxyGroup.setBounds(5, 203, 325, 217);

		proxyIconLabel = new Label(proxyGroup, SWT.NONE);
		proxyIconLabel.setBounds(10, 20, 30, 30);
		proxyIconLabel.setImage(proxyIcon);

		proxyNotifyLabel = new CLabel(proxyGroup, SWT.NONE);
		proxyNotifyLabel.setForeground(textColor);
		proxyNotifyLabel.setText(messages.getString("S_MSG_PROXYNOTIFY"));
		proxyNotifyLabel.setBounds(47, 21, 267, 28);

		connectProxyButton = new Button(proxyGroup, SWT.CHECK);
		connectProxyButton.setBounds(23, 59, 122, 22);
		connectProxyButton.setText(messages.getString("S_CONNECTPROXY"));
		connectProxyButton.setForeground(textColor);

		// SWT radio buttons that share a parent are mutually exclusive, so choosing manual clears
		// auto and choosing auto clears manual. Each one has its own listener.
		manualProxyRadio = new Button(proxyGroup, SWT.RADIO);
		manualProxyRadio.setBounds(23, 82, 77, 16);
		manualProxyRadio.setText(messages.getString("S_SETMENUAL"));
		manualProxyRadio.setForeground(textColor);
		manualProxyRadio.addSelectionListener(new AltProxyEnableSelectionListener(this));

		autoProxyRadio = new Button(proxyGroup, SWT.RADIO);
		autoProxyRadio.setBounds(174, 82, 77, 16);
		autoProxyRadio.setText(messages.getString("S_SETAUTO"));
		autoProxyRadio.setForeground(textColor);
		autoProxyRadio.addSelectionListener(new AltProxyDisableSelectionListener(this));

		proxyServerLabel = new CLabel(proxyGroup, SWT.NONE);
		proxyServerLabel.setForeground(textColor);
		proxyServerLabel.setText(messages.getString("S_PROXYSERVER"));
		proxyServerLabel.setBounds(23, 117, 120, 18);

		proxyPortLabel = new CLabel(proxyGroup, SWT.NONE);
		proxyPortLabel.setForeground(textColor);
		proxyPortLabel.setText(messages.getString("S_PROXYPORT"));
		proxyPortLabel.setBounds(23, 141, 81, 18);

		proxyServerField = new Text(proxyGroup, SWT.BORDER);
		proxyServerField.setBounds(143, 117, 167, 18);

		proxyPortField = new Text(proxyGroup, SWT.BORDER);
		proxyPortField.setBounds(143, 141, 167, 18);

		proxyPortField.addVerifyListener(new TimeoutDigitsVerifier(this));

		proxyBrowseButton = new Button(proxyGroup, SWT.NONE);

		proxyBrowseButton.setText("...");

		proxyUserIdLabel = new CLabel(proxyGroup, SWT.NONE);
		proxyUserIdLabel.setForeground(textColor);
		proxyUserIdLabel.setText(messages.getString("S_PROXYUSERID"));
		proxyUserIdLabel.setBounds(23, 171, 119, 18);

		proxyUserIdField = new Text(proxyGroup, SWT.BORDER);
		proxyUserIdField.setBounds(143, 171, 167, 18);

		proxyPasswordLabel = new CLabel(proxyGroup, SWT.NONE);
		proxyPasswordLabel.setForeground(textColor);
		proxyPasswordLabel.setText(messages.getString("S_PROXYPASSWORD"));
		proxyPasswordLabel.setBounds(23, 194, 117, 18);

		proxyPasswordField = new Text(proxyGroup, SWT.BORDER | SWT.PASSWORD);
		proxyPasswordField.setBounds(143, 194, 167, 18);

		connectProxyButton.addSelectionListener(new SecondaryServiceToggleListener(this));

	}

	/**
	 * Builds the basic settings page with absolute bounds. It creates no colors of its own and
	 * depends on buildNetworkSettings having set textColor, accentColor and groupBackgroundColor.
	 */
	private void buildBasicSettings(Canvas mainCanvas) {
		basicIconLabel = new Label(mainCanvas, SWT.NONE);
		basicIconLabel.setBounds(10, 0, 30, 30);
		basicIconLabel.setImage(basicIcon);

		basicTitleLabel = new CLabel(mainCanvas, SWT.NONE);
		basicTitleLabel.setBounds(44, 5, 277, 21);
		basicTitleLabel.setText(messages.getString("S_MSG_REMOTECALLSETNETWORK"));
		basicTitleLabel.setForeground(textColor);

		// Style 0 is the same as SWT.NONE.
		basicConnectGroup = new TagLabel(mainCanvas, 0, messages.getString("S_BASICCONNECT"),
				accentColor, groupBackgroundColor);
		basicConnectGroup.setBounds(5, 33, 325, 193);

		basicCommentLabel = new Label(basicConnectGroup, SWT.WRAP);
		basicCommentLabel.setText(messages.getString("S_MSG_VRVDCOMMENT"));
		basicCommentLabel.setForeground(textColor);
		basicCommentLabel.setBounds(16, 15, 294, 31);

		sendingModeIconLabel = new Label(basicConnectGroup, SWT.NONE);
		sendingModeIconLabel.setBounds(4, 45, 30, 30);
		sendingModeIconLabel.setImage(sendingModeIcon);

		sendingModeLabel = new CLabel(basicConnectGroup, SWT.NONE);
		sendingModeLabel.setText(messages.getString("S_SENDINGMODE"));
		sendingModeLabel.setForeground(textColor);
		sendingModeLabel.setBounds(34, 52, 80, 18);

		sendingModeCombo = new Combo(basicConnectGroup, SWT.READ_ONLY);
		sendingModeCombo.setBounds(125, 52, 185, 30);

		sendingModeCombo.addSelectionListener(new ReloadSelectionListener(this));

		controlModeIconLabel = new Label(basicConnectGroup, SWT.NONE);
		controlModeIconLabel.setBounds(4, 73, 30, 30);
		controlModeIconLabel.setImage(controlModeImage);

		controlModeLabel = new CLabel(basicConnectGroup, SWT.NONE);
		controlModeLabel.setText(messages.getString("S_CONTROLMODE"));
		controlModeLabel.setForeground(textColor);
		controlModeLabel.setBounds(34, 80, 75, 18);

		controlModeCombo = new Combo(basicConnectGroup, SWT.READ_ONLY);
		controlModeCombo.setBounds(125, 80, 185, 30);

		controlModeButton = new Button(basicConnectGroup, SWT.CHECK);

		screenColorIconLabel = new Label(basicConnectGroup, SWT.NONE);
		screenColorIconLabel.setBounds(4, 100, 30, 30);
		screenColorIconLabel.setImage(screenColorImage);

		screenColorLabel = new CLabel(basicConnectGroup, SWT.NONE);
		screenColorLabel.setText(messages.getString("S_SCREENCOLOR"));
		screenColorLabel.setForeground(textColor);
		screenColorLabel.setBounds(34, 105, 75, 18);

		screenQualityIconLabel = new Label(basicConnectGroup, SWT.NONE);
		screenQualityIconLabel.setBounds(4, 140, 30, 30);
		screenQualityIconLabel.setImage(screenQualityImage);

		screenQualityLabel = new CLabel(basicConnectGroup, SWT.NONE);
		screenQualityLabel.setText(messages.getString("S_SCREENQUALITY"));
		screenQualityLabel.setForeground(textColor);
		screenQualityLabel.setBounds(34, 145, 75, 18);

		// The width argument, 207, matches the width passed to setBounds below.
		colorModeSelector = new ColorDepthSlider(basicConnectGroup, 207);
		colorModeSelector.setLayout(new GridLayout());
		colorModeSelector.setBounds(115, 103, 207, 42);

		RefreshOnClickListener refreshListener = new RefreshOnClickListener(this);
		colorModeSelector.addListener(SWT.MouseDown, refreshListener);

		// The quality slider starts hidden. The notify label below takes nearly the same area (y
		// 145 against 140), so making both visible would stack them.
		colorQualitySelector = new SliderBar(basicConnectGroup);
		colorQualitySelector.setLayout(null);
		colorQualitySelector.setBounds(115, 140, 207, 42);
		colorQualitySelector.setVisible(false);

		screenQualityNotifyLabel = new Label(basicConnectGroup, SWT.WRAP);
		screenQualityNotifyLabel.setText(messages.getString("S_MSG_SCREENQUALITYNOTIFY"));
		screenQualityNotifyLabel.setForeground(textColor);
		screenQualityNotifyLabel.setBounds(115, 145, 207, 38);

		countPanel = new TagLabel(mainCanvas, 0, messages.getString("S_ETCOPTION"), accentColor, groupBackgroundColor);

		countPanel.setLayout(null);
		countPanel.setBounds(5, 230, 325, 198);

		categoryLabel = new Label(countPanel, SWT.NONE);
		categoryLabel.setBounds(4, 21, 30, 30);

		categoryLabel.setImage(etcImage);

		fontSizeLabel = new CLabel(countPanel, SWT.NONE);
		fontSizeLabel.setText(messages.getString("S_FONTSIZE"));
		fontSizeLabel.setForeground(textColor);
		fontSizeLabel.setBounds(34, 28, 84, 18);

		fontSizeCombo = new Combo(countPanel, SWT.BORDER | SWT.READ_ONLY);
		fontSizeCombo.setBounds(125, 26, 185, 30);

		fontSizeCommentLabel = new CLabel(countPanel, SWT.NONE);
		fontSizeCommentLabel.setText(messages.getString("S_MSG_FONTSIZECOMMENT"));
		fontSizeCommentLabel.setForeground(textColor);
		fontSizeCommentLabel.setBounds(7, 53, 313, 18);

		backImageCheck = new Button(countPanel, SWT.CHECK);
		backImageCheck.setBounds(20, 73, 16, 18);
		// Each check box gets its own listener instance from createCheckListener.
		backImageCheck.addListener(SWT.Selection, createCheckListener());

		backImageLabel = new Label(countPanel, SWT.WRAP);
		backImageLabel.setText(messages.getString("S_MSG_CHKBACKIMAGE"));
		backImageLabel.setForeground(textColor);
		backImageLabel.setBounds(36, 76, 286, 18);

		chkDrawBorderOnly = new Button(countPanel, SWT.CHECK);
		chkDrawBorderOnly.setBounds(20, 94, 16, 18);
		chkDrawBorderOnly.addListener(SWT.Selection, createCheckListener());

		disableLabel = new Label(countPanel, SWT.WRAP);
		disableLabel.setText(messages.getString("S_MSG_CHKWINDOWMOVEOUTLINE"));
		disableLabel.setForeground(textColor);
		disableLabel.setBounds(36, 97, 286, 18);

		autoRecordCheck = new Button(countPanel, SWT.CHECK);
		autoRecordCheck.setBounds(20, 114, 16, 18);
		autoRecordCheck.addListener(SWT.Selection, createCheckListener());

		autoRecordLabel = new Label(countPanel, SWT.WRAP);
		autoRecordLabel.setText(messages.getString("S_MSG_CHKAUTORECORD"));
		autoRecordLabel.setForeground(textColor);
		autoRecordLabel.setBounds(36, 117, 286, 18);

		viewerLockCheck = new Button(countPanel, SWT.CHECK);
		viewerLockCheck.setBounds(20, 135, 16, 18);
		viewerLockCheck.addListener(SWT.Selection, createCheckListener());

		viewerLockLabel = new Label(countPanel, SWT.WRAP);
		viewerLockLabel.setText(messages.getString("S_VIEWERLOCK"));
		viewerLockLabel.setForeground(textColor);
		viewerLockLabel.setBounds(36, 138, 215, 29);

		viewerLockMinuteText = new Text(countPanel, SWT.RIGHT | SWT.BORDER);
		viewerLockMinuteText.setBounds(257, 135, 30, 18);
		// The viewer lock field accepts up to 4 characters, while the auto logout field below
		// accepts only 2.
		viewerLockMinuteText.setTextLimit(4);
		viewerLockMinuteText.addVerifyListener(createDigitsListener());

		viewerLockMinuteLabel = new Label(countPanel, SWT.NONE);
		viewerLockMinuteLabel.setText(messages.getString("S_MINUTE"));
		viewerLockMinuteLabel.setForeground(textColor);
		viewerLockMinuteLabel.setBounds(290, 138, 20, 18);

		autoLogoutCheck = new Button(countPanel, SWT.CHECK);
		autoLogoutCheck.setBounds(20, 165, 16, 18);
		autoLogoutCheck.addListener(SWT.Selection, createCheckListener());

		autoLogoutLabel = new Label(countPanel, SWT.WRAP);
		autoLogoutLabel.setText(messages.getString("S_AUTOLOGOUT"));
		autoLogoutLabel.setForeground(textColor);
		autoLogoutLabel.setBounds(36, 168, 215, 29);

		autoLogoutMinuteText = new Text(countPanel, SWT.RIGHT | SWT.BORDER);
		autoLogoutMinuteText.setBounds(257, 165, 30, 18);
		autoLogoutMinuteText.setTextLimit(2);
		autoLogoutMinuteText.addVerifyListener(createDigitsListener());
		// In SWT, a Modify event fires on every text change, including setText from code. This
		// listener therefore also runs when the value is loaded programmatically, not only when
		// the user types.
		autoLogoutMinuteText.addModifyListener(createReapplyListener());

		autoLogoutMinuteLabel = new Label(countPanel, SWT.NONE);
		autoLogoutMinuteLabel.setText(messages.getString("S_MINUTE"));
		autoLogoutMinuteLabel.setForeground(textColor);
		autoLogoutMinuteLabel.setBounds(290, 168, 20, 18);
	}

	/**
	 * Fields without private are reachable from other classes in package Agent, such as the
	 * listener objects that receive this.
	 */
	Shell shell = null;

	Canvas mainCanvas = null;

	Button loginButton = null;

	private Label userIdLabel = null;

	private Text userIdText = null;

	private Label passwordLabel = null;

	private Text passwordText = null;

	Button saveCredentialsCheck = null;

	Button autoWaitingCheck = null;

	Link preferenceLink = null;

	private Label preferenceIconLabel = null;

	Link findIdPasswordLink = null;

	Link requestDemoLink = null;

	private Label loginLogoLabel = null;

	IconButton btnSendNormal = null;

	IconButton btnSendExpress = null;

	IconButton btnCtrlExpress = null;

	IconButton btnCtrlNormal = null;

	private Label infoLabel = null;

	private Label loggedInLabel = null;

	/**
	 * Must be set before any build method runs, because colors are created against it. Colors from
	 * getSystemColor belong to the display and must not be disposed here.
	 */
	Display display = null;

	private Color textColor = null;

	private Label detailLabel = null;

	private CLabel detailCLabel = null;
	
	private TagLabel authGroup = null;

	private Label sslIconLabel = null;

	private Color accentColor = null;

	private Color groupBackgroundColor = null;

	private CLabel authNotifyLabel = null;

	private CLabel authServerLabel = null;

	private CLabel authServerPortLabel = null;

	Text authServerField = null;

	Text authServerPortText = null;

	Button useSslCheck = null;

	private TagLabel proxyGroup = null;

	private Label proxyIconLabel = null;

	private CLabel proxyNotifyLabel = null;

	Button connectProxyButton = null;

	Button manualProxyRadio = null;

	Button autoProxyRadio = null;

	private CLabel proxyServerLabel = null;

	private CLabel proxyPortLabel = null;

	Text proxyServerField = null;

	Text proxyPortField = null;

	Button proxyBrowseButton = null;

	private CLabel proxyUserIdLabel = null;

	Text proxyUserIdField = null;

	private CLabel proxyPasswordLabel = null;

	Text proxyPasswordField = null;

	private Image backgroundImage;

	private Image logoImage;

	private Image netSetTitleImage = null;

	private Image chatIcon;

	private Image authIconImage = null;

	private Image proxyIcon = null;

	private Image preferenceIcon;

	private Image bannerImage2;

	private Image closeButtonImage;

	private Label basicIconLabel = null;

	private CLabel basicTitleLabel = null;

	private TagLabel basicConnectGroup = null;

	private Label basicCommentLabel = null;

	private CLabel sendingModeLabel = null;

	private CLabel controlModeLabel = null;

	private TagLabel countPanel = null;

	private ColorDepthSlider colorModeSelector = null;

	private SliderBar colorQualitySelector = null;

	private Button controlModeButton = null;

	private Combo controlModeCombo = null;

	private Combo sendingModeCombo = null;

	private Label sendingModeIconLabel = null;

	private Label controlModeIconLabel = null;

	private CLabel screenColorLabel = null;

	private Label screenColorIconLabel = null;

	private CLabel screenQualityLabel = null;

	private Label screenQualityIconLabel = null;

	private Label screenQualityNotifyLabel = null;

	private Label categoryLabel = null;

	private CLabel fontSizeLabel = null;

	private Combo fontSizeCombo = null;

	private CLabel fontSizeCommentLabel = null;

	private Button backImageCheck = null;

	private Label backImageLabel = null;

	private Button chkDrawBorderOnly = null;

	private Label disableLabel = null;

	private Button autoRecordCheck = null;

	private Label autoRecordLabel = null;

	private Button viewerLockCheck = null;

	private Label viewerLockLabel = null;

	private Text viewerLockMinuteText = null;

	private Label viewerLockMinuteLabel = null;

	Button autoLogoutCheck = null;

	private Label autoLogoutLabel = null;

	Text autoLogoutMinuteText = null;

	private Label autoLogoutMinuteLabel = null;

	private Image basicIcon;

	private Image sendingModeIcon;

	private Image controlModeImage;

	private Image screenColorImage;

	private Image screenQualityImage;
	
	private Image extraLeftImage;

	private Image helpIcon;

	private Image closeIcon;

	private Image etcImage;

	private Image clockImage;

	private Image fitIcon;

	private Image fullScreenIcon;

	private Image homeImage;

	/**
	 * Every label text comes from this bundle. getString throws MissingResourceException for an
	 * absent key, so a bundle missing one key aborts the whole page build.
	 */
	ResourceBundle messages = null;

}
