package Agent;
import Agent.slider.TagLabel;
import Agent.slider.IconButton;
import Agent.slider.ColorDepthSlider;
import Agent.slider.SliderBar;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.ResourceBundle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

/**
 * Builds the agent's SWT panels with fixed pixel bounds and texts looked up in messages. Every
 * build method reads display and messages, so both must be set first. ResourceBundle.getString
 * throws MissingResourceException for an absent key, which aborts the build midway.
 */
public class AgentWindow {

	private Image backgroundImage;
	private Image logoImage;
	private Image closeImage2;
	private Image edgeRightImage;
	private Image addImage;
	private Image bottomTogetherImage;
	private Image bottomBackTopImage;
	private Image bottomBackBottomImage;
	private Image frameImage;
	private Image chatIcon;
	private Image preferenceIcon;
	private Image logoImage2;

	private Image closeButtonImage;

	private Image fitIcon;
	private Image fullScreenIcon;
	private Image checkIcon2;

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
	private Image extraLeftImage;
	IconButton btnSendNormal = null;
	IconButton btnSendExpress = null;
	IconButton btnCtrlExpress = null;
	IconButton btnCtrlNormal = null;
	private Label infoLabel = null;
	private Label loggedInLabel = null;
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
	private Image netSetTitleImage = null;
	private Image authIconImage = null;
	private Image proxyIcon = null;
	private Label basicIconLabel = null;
	private CLabel basicTitleLabel = null;
	private TagLabel basicConnectGroup = null;
	private Label basicCommentLabel = null;
	private CLabel sendingModeLabel = null;
	private CLabel controlModeLabel = null;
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
	private Image basicIcon;
	private Image sendingModeIcon;
	private Image controlModeImage;
	private Image screenColorImage;
	private Image screenQualityImage;
	private Browser browser1 = null;
	private Browser browser2 = null;
	private Browser browser3 = null;

	ResourceBundle messages = null;

	/**
	 * Hands the stored user name and password to the JDK whenever it asks for credentials. Being a
	 * non-static inner class, it can only be created through an AgentWindow instance.
	 */
	final class ProxyAuthenticator extends Authenticator {
		private String userName;
		private String password;
		private AgentWindow owner;

		public ProxyAuthenticator(String userName, String password) {
			this.userName = userName;
			this.password = password;
		}
		@Override
		protected final PasswordAuthentication getPasswordAuthentication() {
			// Each call builds a fresh PasswordAuthentication with a new char array. A null
			// password throws NullPointerException here, at request time, not at construction.
			return new PasswordAuthentication(this.userName, password.toCharArray());
		}
	}

		/**
		 * Lays out the login form on parent at absolute coordinates. Several widgets overlap, so
		 * visibility decides which one shows.
		 */
		private void buildLoginPanel(Canvas parent) {
			loginButton = new Button(parent, SWT.NONE);
			loginButton.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
			loginButton.setBounds(131,334,88,30);
			loginButton.setText(messages.getString("S_LOGIN"));
			userIdLabel = new Label(parent, SWT.NONE);
			userIdLabel.setBounds(91,103,103,18);
			userIdLabel.setText(new StringBuilder(String.valueOf(messages.getString("S_USERID"))).append(" : ").toString());
			userIdText = new Text(parent, SWT.BORDER);
			// Input is capped at 32 characters. Longer pastes are cut by the widget itself.
			userIdText.setTextLimit(32);
			userIdText.setBounds(91,124,170,24);
			// Event type 1 is SWT.KeyDown, so this listener runs on every key press in the field,
			// not only on Enter.
			userIdText.addListener(1, new NoticeEnterListener(this));
			passwordLabel = new Label(parent, SWT.NONE);
			passwordLabel.setBounds(91,158,103,18);
			passwordLabel.setText(new StringBuilder(String.valueOf(messages.getString("S_PASSWORD"))).append(" : ").toString());
			passwordText = new Text(parent, SWT.BORDER);
			passwordText.setTextLimit(32);
			passwordText.setEchoChar('*');
			passwordText.setBounds(91,177,170,24);
			passwordText.addListener(1, new ReservationEnterListener(this));
			saveCredentialsCheck = new Button(parent, SWT.CHECK);
			saveCredentialsCheck.setBounds(88,250,230,16);
			saveCredentialsCheck.setText(messages.getString("S_SAVEUSERIDPASSWORD"));
			// Also SWT.KeyDown, which fires only while the checkbox has keyboard focus.
			saveCredentialsCheck.addListener(1, new SendEnterListener(this));
			autoWaitingCheck = new Button(parent, SWT.CHECK);
			autoWaitingCheck.setBounds(88,270,230,16);
			autoWaitingCheck.setText(messages.getString("S_AUTOWAITING"));
			autoWaitingCheck.addListener(1, new ChatInputEnterListener2(this));
			preferenceLink = new Link(parent, SWT.NONE);
			preferenceLink.setBounds(162,310,136,15);
			// The <a> markup makes the whole localized text one hyperlink. Without it the Link
			// shows plain text and raises no link selection.
			preferenceLink.setText(new StringBuilder("<a>").append(messages.getString("S_PREFERENCE")).append("</a>").toString());
			preferenceIconLabel = new Label(parent, SWT.NONE);
			preferenceIconLabel.setBounds(136,308,20,18);
			preferenceIconLabel.setImage(preferenceIcon);
			findIdPasswordLink = new Link(parent, SWT.NONE);
			findIdPasswordLink.setBounds(89,374,139,15);
			findIdPasswordLink.setText(new StringBuilder("<a>").append(messages.getString("S_FINDUSERIDPASSWORD")).append("</a>").toString());
			requestDemoLink = new Link(parent, SWT.NONE);
			requestDemoLink.setBounds(89,391,150,15);
			requestDemoLink.setText(new StringBuilder("<a>").append(messages.getString("S_REQUESTDEMO")).append("</a>").toString());
			loginLogoLabel = new Label(parent, SWT.NONE);
			loginLogoLabel.setBounds(12,11,309,141);
			loginLogoLabel.setImage(chatIcon);

			// Style 0 is SWT.NONE. This label covers the password field and the checkboxes below
			// it, so it starts hidden to keep them usable.
			infoLabel = new Label(parent, 0);
			infoLabel.setBounds(79, 193, 194, 44);
			infoLabel.setImage(extraLeftImage);
			infoLabel.setVisible(false);

			// Style 16777216 is SWT.CENTER. The label overlaps the auto-waiting checkbox and the
			// preference link, so it also starts hidden.
			loggedInLabel = new Label(parent, 16777216);
			loggedInLabel.setBounds(62, 282, 222, 22);
			loggedInLabel.setText(messages.getString("S_MSG_LOGINWAITING"));
			loggedInLabel.setVisible(false);
		}

		/**
		 * Places four 20x20 buttons in a row along the top-right of mainCanvas. From the right
		 * they sit at x = 320, 300, 280 and 260, so each one's right edge meets the next one's
		 * left edge. Widening one means shifting the others.
		 */
		private void buildArrowButtons() {
			btnSendNormal = new IconButton(mainCanvas, closeButtonImage, 20);
			btnSendNormal.setBounds(320,4,20,20);
			btnSendExpress = new IconButton(mainCanvas, closeImage2, 20);
			btnSendExpress.setBounds(300,4,20,20);
			btnCtrlExpress = new IconButton(mainCanvas, fitIcon, 20);
			btnCtrlExpress.setBounds(280,4,20,20);
			btnCtrlNormal = new IconButton(mainCanvas, fullScreenIcon, 20);
			btnCtrlNormal.setBounds(260,4,20,20);
		}

		/**
		 * Builds the title, the auth-server group and the proxy group in one pass. The group parts
		 * repeat buildAuthServerGroup2 and buildProxyGroup2 widget for widget, so layout edits
		 * must be made in both places. Calling this together with either of those would create a
		 * second set of widgets and overwrite the fields.
		 */
		private void buildNetworkSettings2(Canvas parent) {
			detailLabel = new Label(parent, SWT.NONE);
			detailLabel.setBounds(10,5,30,30);
			detailLabel.setImage(netSetTitleImage);
			// The colors are created lazily, once per window, so later builders reuse the same
			// instances. Every label below reads textColor, so it has to exist before they are
			// built.
			if (textColor == null)
				textColor = new Color(display, 0, 73, 135);
			detailCLabel = new CLabel(parent, SWT.NONE);
			detailCLabel.setBounds(44,10,300,21);
			detailCLabel.setForeground(textColor);
			detailCLabel.setText(messages.getString("S_MSG_REMOTECALLSETNETWORK"));
			// canvas and agentWindow are just aliases of parent and this. The same holds for
			// canvas2 and agentWindow2 below.
			Canvas canvas = parent;
			AgentWindow agentWindow = this;
			if(accentColor == null)
				agentWindow.accentColor = new Color(agentWindow.display,0,150,204);
			if(agentWindow.groupBackgroundColor == null)
				agentWindow.groupBackgroundColor = new Color(agentWindow.display,205,227,239);
			agentWindow.authGroup = new TagLabel(canvas, SWT.NONE, agentWindow.messages.getString("S_AUTHSERVER"), agentWindow.accentColor, agentWindow.groupBackgroundColor);
			agentWindow.authGroup.setBackground(agentWindow.display.getSystemColor(SWT.COLOR_WHITE));
			agentWindow.authGroup.setBounds(5,44,325,135);
			agentWindow.sslIconLabel = new Label(agentWindow.authGroup, SWT.NONE);
			agentWindow.sslIconLabel.setBounds(10,20,30,30);
			agentWindow.sslIconLabel.setImage(agentWindow.authIconImage);
			agentWindow.authNotifyLabel = new CLabel(agentWindow.authGroup, SWT.NONE);
			agentWindow.authNotifyLabel.setForeground(agentWindow.textColor);
			agentWindow.authNotifyLabel.setText(agentWindow.messages.getString("S_MSG_SSLLOGINNOTIFY"));
			agentWindow.authNotifyLabel.setBounds(47,21,269,35);
			agentWindow.authServerLabel = new CLabel(agentWindow.authGroup, SWT.NONE);
			agentWindow.authServerLabel.setForeground(agentWindow.textColor);
			agentWindow.authServerLabel.setText(agentWindow.messages.getString("S_AUTHSERVER"));
			agentWindow.authServerLabel.setBounds(23,63,90,18);
			agentWindow.authServerPortLabel = new CLabel(agentWindow.authGroup, SWT.NONE);
			agentWindow.authServerPortLabel.setForeground(agentWindow.textColor);
			agentWindow.authServerPortLabel.setText(agentWindow.messages.getString("S_AUTHSERVERPORT"));
			agentWindow.authServerPortLabel.setBounds(23,88,90,18);
			agentWindow.authServerField = new Text(agentWindow.authGroup, SWT.BORDER);
			agentWindow.authServerField.setBounds(116,60,194,24);
			agentWindow.authServerPortText = new Text(agentWindow.authGroup, SWT.BORDER);
			agentWindow.authServerPortText.setBounds(116,85,194,24);
			// The verify listener sees each edit before it is applied and can reject it.
			agentWindow.authServerPortText.addVerifyListener(new DelayDigitsVerifier(agentWindow));
			agentWindow.useSslCheck = new Button(agentWindow.authGroup, SWT.CHECK);
			agentWindow.useSslCheck.setBounds(27,113,105,16);
			agentWindow.useSslCheck.setForeground(agentWindow.textColor);
			agentWindow.useSslCheck.setText(agentWindow.messages.getString("S_USESSL"));
			agentWindow.useSslCheck.addSelectionListener(new PortSelectionListener(agentWindow));
			Canvas canvas2 = parent;
			AgentWindow agentWindow2 = this;
			agentWindow2.proxyGroup = new TagLabel(canvas2, SWT.NONE, agentWindow2.messages.getString("S_PROXYSERVER"), agentWindow2.accentColor, agentWindow2.groupBackgroundColor);
			// System color 1 is SWT.COLOR_WHITE, the same background the auth group uses.
			agentWindow2.proxyGroup.setBackground(agentWindow2.display.getSystemColor(1));
			// No layout manager: every child below is placed only by its setBounds call.
			agentWindow2.proxyGroup.setLayout(null);
			agentWindow2.proxyGroup.setBounds(5,203,325,217);
			agentWindow2.proxyIconLabel = new Label(agentWindow2.proxyGroup, SWT.NONE);
			agentWindow2.proxyIconLabel.setBounds(10,20,30,30);
			agentWindow2.proxyIconLabel.setImage(agentWindow2.proxyIcon);
			agentWindow2.proxyNotifyLabel = new CLabel(agentWindow2.proxyGroup, SWT.NONE);
			agentWindow2.proxyNotifyLabel.setForeground(agentWindow2.textColor);
			agentWindow2.proxyNotifyLabel.setText(agentWindow2.messages.getString("S_MSG_PROXYNOTIFY"));
			agentWindow2.proxyNotifyLabel.setBounds(47,21,267,38);
			agentWindow2.connectProxyButton = new Button(agentWindow2.proxyGroup, SWT.CHECK);
			agentWindow2.connectProxyButton.setBounds(18,59,142,22);
			agentWindow2.connectProxyButton.setForeground(agentWindow2.textColor);
			agentWindow2.connectProxyButton.setText(agentWindow2.messages.getString("S_CONNECTPROXY"));
			// The two radios share proxyGroup as parent, so SWT keeps them mutually exclusive. SWT
			// also sends a Selection event to the radio being deselected, so each listener runs
			// for both changes.
			agentWindow2.manualProxyRadio = new Button(agentWindow2.proxyGroup, SWT.RADIO);
			agentWindow2.manualProxyRadio.setBounds(18,82,77,16);
			agentWindow2.manualProxyRadio.setForeground(agentWindow2.textColor);
			agentWindow2.manualProxyRadio.setText(agentWindow2.messages.getString("S_SETMENUAL"));
			agentWindow2.manualProxyRadio.addSelectionListener(new ProxyEnableSelectionListener(agentWindow2));
			agentWindow2.autoProxyRadio = new Button(agentWindow2.proxyGroup, SWT.RADIO);
			agentWindow2.autoProxyRadio.setBounds(174,82,87,16);
			agentWindow2.autoProxyRadio.setForeground(agentWindow2.textColor);
			agentWindow2.autoProxyRadio.setText(agentWindow2.messages.getString("S_SETAUTO"));
			agentWindow2.autoProxyRadio.addSelectionListener(new ProxyDisableSelectionListener(agentWindow2));
			agentWindow2.proxyServerLabel = new CLabel(agentWindow2.proxyGroup, SWT.NONE);
			agentWindow2.proxyServerLabel.setText(agentWindow2.messages.getString("S_PROXYSERVER"));
			agentWindow2.proxyServerLabel.setForeground(agentWindow2.textColor);
			agentWindow2.proxyServerLabel.setBounds(18,113,120,18);
			agentWindow2.proxyPortLabel = new CLabel(agentWindow2.proxyGroup, SWT.NONE);
			agentWindow2.proxyPortLabel.setText(agentWindow2.messages.getString("S_PROXYPORT"));
			agentWindow2.proxyPortLabel.setForeground(agentWindow2.textColor);
			agentWindow2.proxyPortLabel.setBounds(18,140,120,18);
			agentWindow2.proxyServerField = new Text(agentWindow2.proxyGroup, SWT.BORDER);
			agentWindow2.proxyServerField.setBounds(143,110,167,24);
			agentWindow2.proxyPortField = new Text(agentWindow2.proxyGroup, SWT.BORDER);
			agentWindow2.proxyPortField.setBounds(143,137,167,24);
			agentWindow2.proxyPortField.addVerifyListener(new RetryDigitsVerifier(agentWindow2));
			agentWindow2.proxyBrowseButton = new Button(agentWindow2.proxyGroup, SWT.NONE);
			agentWindow2.proxyBrowseButton.setText("...");
			agentWindow2.proxyUserIdLabel = new CLabel(agentWindow2.proxyGroup, SWT.NONE);
			agentWindow2.proxyUserIdLabel.setForeground(agentWindow2.textColor);
			agentWindow2.proxyUserIdLabel.setText(agentWindow2.messages.getString("S_PROXYUSERID"));
			agentWindow2.proxyUserIdLabel.setBounds(18,167,120,18);
			agentWindow2.proxyUserIdField = new Text(agentWindow2.proxyGroup, SWT.BORDER);
			agentWindow2.proxyUserIdField.setBounds(143,163,167,24);
			agentWindow2.proxyPasswordLabel = new CLabel(agentWindow2.proxyGroup, SWT.NONE);
			agentWindow2.proxyPasswordLabel.setForeground(agentWindow2.textColor);
			agentWindow2.proxyPasswordLabel.setText(agentWindow2.messages.getString("S_PROXYPASSWORD"));
			agentWindow2.proxyPasswordLabel.setBounds(18,193,123,18);
			// SWT.PASSWORD masks the typed proxy password.
			agentWindow2.proxyPasswordField = new Text(agentWindow2.proxyGroup, SWT.PASSWORD | SWT.BORDER);
			agentWindow2.proxyPasswordField.setBounds(143,188,167,24);
			agentWindow2.connectProxyButton.addSelectionListener(new ServiceToggleSelectionListener(agentWindow2));
		}

		/**
		 * Builds only the auth-server group. Unlike buildNetworkSettings2, it never creates
		 * textColor. If that color is still null, the labels get setForeground(null), which SWT
		 * treats as the default color.
		 */
		private void buildAuthServerGroup2(Canvas parent) {
			if(accentColor == null)
				accentColor = new Color(display,0,150,204);
			// Both group colors are created here if absent. buildProxyGroup2 and
			// buildBasicConnectPanel read them without a null check, so this must run before
			// those.
			if(groupBackgroundColor == null)
				groupBackgroundColor = new Color(display,205,227,239);
			authGroup = new TagLabel(parent, SWT.NONE, messages.getString("S_AUTHSERVER"), accentColor, groupBackgroundColor);
			authGroup.setBackground(display.getSystemColor(1));
			authGroup.setBounds(5,44,325,135);
			sslIconLabel = new Label(authGroup, SWT.NONE);
			sslIconLabel.setBounds(10,20,30,30);
			sslIconLabel.setImage(authIconImage);
			authNotifyLabel = new CLabel(authGroup, SWT.NONE);
			authNotifyLabel.setForeground(textColor);
			authNotifyLabel.setText(messages.getString("S_MSG_SSLLOGINNOTIFY"));
			authNotifyLabel.setBounds(47,21,269,35);
			authServerLabel = new CLabel(authGroup, SWT.NONE);
			authServerLabel.setForeground(textColor);
			authServerLabel.setText(messages.getString("S_AUTHSERVER"));
			authServerLabel.setBounds(23,63,90,18);
			authServerPortLabel = new CLabel(authGroup, SWT.NONE);
			authServerPortLabel.setForeground(textColor);
			authServerPortLabel.setText(messages.getString("S_AUTHSERVERPORT"));
			authServerPortLabel.setBounds(23,88,90,18);
			authServerField = new Text(authGroup, SWT.BORDER);
			authServerField.setBounds(116,60,194,24);
			authServerPortText = new Text(authGroup, SWT.BORDER);
			authServerPortText.setBounds(116,85,194,24);
			// Same verifier type the inline auth group uses, bound to this window.
			authServerPortText.addVerifyListener(new DelayDigitsVerifier(this));
			useSslCheck = new Button(authGroup, SWT.CHECK);
			useSslCheck.setBounds(27,113,105,16);
			useSslCheck.setForeground(textColor);
			useSslCheck.setText(messages.getString("S_USESSL"));
			useSslCheck.addSelectionListener(new PortSelectionListener(this));
		}

		/**
		 * Builds only the proxy group. It relies on accentColor, groupBackgroundColor and
		 * textColor having been set by an earlier builder.
		 */
		private void buildProxyGroup2(Canvas parent) {
			proxyGroup = new TagLabel(parent, SWT.NONE, messages.getString("S_PROXYSERVER"), accentColor, groupBackgroundColor);
			proxyGroup.setBackground(display.getSystemColor(1));
			proxyGroup.setLayout(null);
			proxyGroup.setBounds(5,203,325,217);
			proxyIconLabel = new Label(proxyGroup, SWT.NONE);
			proxyIconLabel.setBounds(10,20,30,30);
			proxyIconLabel.setImage(proxyIcon);
			proxyNotifyLabel = new CLabel(proxyGroup, SWT.NONE);
			proxyNotifyLabel.setForeground(textColor);
			proxyNotifyLabel.setText(messages.getString("S_MSG_PROXYNOTIFY"));
			proxyNotifyLabel.setBounds(47,21,267,38);
			connectProxyButton = new Button(proxyGroup, SWT.CHECK);
			connectProxyButton.setBounds(18,59,142,22);
			connectProxyButton.setForeground(textColor);
			connectProxyButton.setText(messages.getString("S_CONNECTPROXY"));
			manualProxyRadio = new Button(proxyGroup, SWT.RADIO);
			manualProxyRadio.setBounds(18,82,77,16);
			manualProxyRadio.setForeground(textColor);
			manualProxyRadio.setText(messages.getString("S_SETMENUAL"));
			manualProxyRadio.addSelectionListener(new ProxyEnableSelectionListener(this));
			autoProxyRadio = new Button(proxyGroup, SWT.RADIO);
			autoProxyRadio.setBounds(174,82,87,16);
			autoProxyRadio.setForeground(textColor);
			autoProxyRadio.setText(messages.getString("S_SETAUTO"));
			autoProxyRadio.addSelectionListener(new ProxyDisableSelectionListener(this));
			proxyServerLabel = new CLabel(proxyGroup, SWT.NONE);
			proxyServerLabel.setText(messages.getString("S_PROXYSERVER"));
			proxyServerLabel.setForeground(textColor);
			proxyServerLabel.setBounds(18,113,120,18);
			proxyPortLabel = new CLabel(proxyGroup, SWT.NONE);
			proxyPortLabel.setText(messages.getString("S_PROXYPORT"));
			proxyPortLabel.setForeground(textColor);
			proxyPortLabel.setBounds(18,140,120,18);
			proxyServerField = new Text(proxyGroup, SWT.BORDER);
			proxyServerField.setBounds(143,110,167,24);
			proxyPortField = new Text(proxyGroup, SWT.BORDER);
			proxyPortField.setBounds(143,137,167,24);
			proxyPortField.addVerifyListener(new RetryDigitsVerifier(this));
			proxyBrowseButton = new Button(proxyGroup, SWT.NONE);
			proxyBrowseButton.setText("...");
			proxyUserIdLabel = new CLabel(proxyGroup, SWT.NONE);
			proxyUserIdLabel.setForeground(textColor);
			proxyUserIdLabel.setText(messages.getString("S_PROXYUSERID"));
			proxyUserIdLabel.setBounds(18,167,120,18);
			proxyUserIdField = new Text(proxyGroup, SWT.BORDER);
			proxyUserIdField.setBounds(143,163,167,24);
			proxyPasswordLabel = new CLabel(proxyGroup, SWT.NONE);
			proxyPasswordLabel.setForeground(textColor);
			proxyPasswordLabel.setText(messages.getString("S_PROXYPASSWORD"));
			proxyPasswordLabel.setBounds(18,193,123,18);
			proxyPasswordField = new Text(proxyGroup, SWT.PASSWORD | SWT.BORDER);
			proxyPasswordField.setBounds(143,188,167,24);
			// The proxy checkbox listener is attached last, once every proxy field it may touch
			// has been assigned.
			connectProxyButton.addSelectionListener(new ServiceToggleSelectionListener(this));
		}

		/**
		 * Builds the basic-connection panel: title, send and control mode combos, color depth and
		 * quality selectors, then the options group. The group colors must already exist, because
		 * nothing here creates them.
		 */
		private void buildBasicConnectPanel(Canvas subCanvas) {
			basicIconLabel = new Label(subCanvas, SWT.NONE);
			basicIconLabel.setBounds(10,0,30,30);
			basicIconLabel.setImage(basicIcon);
			basicTitleLabel = new CLabel(subCanvas, SWT.NONE);
			basicTitleLabel.setBounds(44,5,300,21);
			basicTitleLabel.setText(messages.getString("S_MSG_REMOTECALLSETNETWORK"));
			basicTitleLabel.setForeground(textColor);
			Canvas canvas = subCanvas;
			AgentWindow agentWindow = this;
			agentWindow.basicConnectGroup = new TagLabel(canvas, SWT.NONE, agentWindow.messages.getString("S_BASICCONNECT"), agentWindow.accentColor, agentWindow.groupBackgroundColor);
			agentWindow.basicConnectGroup.setBounds(5,33,325,185);
			agentWindow.basicCommentLabel = new Label(agentWindow.basicConnectGroup, SWT.WRAP);
			agentWindow.basicCommentLabel.setText(agentWindow.messages.getString("S_MSG_VRVDCOMMENT"));
			agentWindow.basicCommentLabel.setForeground(agentWindow.textColor);
			agentWindow.basicCommentLabel.setBounds(16,15,294,31);
			agentWindow.sendingModeIconLabel = new Label(agentWindow.basicConnectGroup, SWT.NONE);
			agentWindow.sendingModeIconLabel.setBounds(4,45,30,30);
			agentWindow.sendingModeIconLabel.setImage(agentWindow.sendingModeIcon);
			agentWindow.sendingModeLabel = new CLabel(agentWindow.basicConnectGroup, SWT.NONE);
			agentWindow.sendingModeLabel.setText(agentWindow.messages.getString("S_SENDINGMODE"));
			agentWindow.sendingModeLabel.setForeground(agentWindow.textColor);
			agentWindow.sendingModeLabel.setBounds(34,52,80,18);
			// READ_ONLY lets the user pick only from the item list. No items are added here, so
			// the combo stays empty until it is filled.
			agentWindow.sendingModeCombo = new Combo(agentWindow.basicConnectGroup, SWT.BORDER | SWT.READ_ONLY);
			agentWindow.sendingModeCombo.setBounds(120,47,192,30);
			agentWindow.sendingModeCombo.addSelectionListener(new ManualReloadSelectionListener(agentWindow));
			agentWindow.controlModeIconLabel = new Label(agentWindow.basicConnectGroup, SWT.NONE);
			agentWindow.controlModeIconLabel.setBounds(4,73,30,30);
			agentWindow.controlModeIconLabel.setImage(agentWindow.controlModeImage);
			agentWindow.controlModeLabel = new CLabel(agentWindow.basicConnectGroup, SWT.NONE);
			agentWindow.controlModeLabel.setText(agentWindow.messages.getString("S_CONTROLMODE"));
			agentWindow.controlModeLabel.setForeground(agentWindow.textColor);
			agentWindow.controlModeLabel.setBounds(34,80,75,18);
			agentWindow.controlModeCombo = new Combo(agentWindow.basicConnectGroup, SWT.BORDER | SWT.READ_ONLY);
			agentWindow.controlModeCombo.setBounds(120,76,192,30);
			agentWindow.controlModeButton = new Button(agentWindow.basicConnectGroup, SWT.CHECK);
			agentWindow.screenColorIconLabel = new Label(agentWindow.basicConnectGroup, SWT.NONE);
			agentWindow.screenColorIconLabel.setBounds(4,100,30,30);
			agentWindow.screenColorIconLabel.setImage(agentWindow.screenColorImage);
			agentWindow.screenColorLabel = new CLabel(agentWindow.basicConnectGroup, SWT.NONE);
			agentWindow.screenColorLabel.setText(agentWindow.messages.getString("S_SCREENCOLOR"));
			agentWindow.screenColorLabel.setForeground(agentWindow.textColor);
			agentWindow.screenColorLabel.setBounds(34,105,75,18);
			agentWindow.screenQualityIconLabel = new Label(agentWindow.basicConnectGroup, SWT.NONE);
			agentWindow.screenQualityIconLabel.setBounds(4,140,30,30);
			agentWindow.screenQualityIconLabel.setImage(agentWindow.screenQualityImage);
			agentWindow.screenQualityLabel = new CLabel(agentWindow.basicConnectGroup, SWT.NONE);
			agentWindow.screenQualityLabel.setText(agentWindow.messages.getString("S_SCREENQUALITY"));
			agentWindow.screenQualityLabel.setForeground(agentWindow.textColor);
			agentWindow.screenQualityLabel.setBounds(34,145,75,18);
			agentWindow.colorModeSelector = new ColorDepthSlider(agentWindow.basicConnectGroup);
			agentWindow.colorModeSelector.setLayout(new GridLayout());
			agentWindow.colorModeSelector.setBounds(115,103,200,42);
			ReloadOnClickListener reloadOnClickListener = new ReloadOnClickListener(agentWindow);
			// Event type 3 is SWT.MouseDown, so the listener runs on each mouse press on the
			// selector.
			agentWindow.colorModeSelector.addListener(3, reloadOnClickListener);
			// The quality slider and screenQualityNotifyLabel occupy nearly the same area: the
			// slider at (115,140) and the label at (115,145), both 207 wide. The slider starts
			// hidden so the notice shows in its place, and only one of the two should be visible
			// at a time.
			agentWindow.colorQualitySelector = new SliderBar(agentWindow.basicConnectGroup);
			agentWindow.colorQualitySelector.setLayout(null);
			agentWindow.colorQualitySelector.setBounds(115,140,207,42);
			agentWindow.colorQualitySelector.setVisible(false);
			agentWindow.screenQualityNotifyLabel = new Label(agentWindow.basicConnectGroup, SWT.WRAP);
			agentWindow.screenQualityNotifyLabel.setText(agentWindow.messages.getString("S_MSG_SCREENQUALITYNOTIFY"));
			agentWindow.screenQualityNotifyLabel.setForeground(agentWindow.textColor);
			agentWindow.screenQualityNotifyLabel.setBounds(115,145,207,38);
			// The options group is added to subCanvas after the basic group, so it is created
			// later than, and is a sibling of, basicConnectGroup.
			buildOptionsGroup(subCanvas);
		}

		/**
		 * FillLayout stretches the single Browser over the whole parent, so the parent must hold
		 * no other children. The location listener is notified when the page location changes.
		 */
		private void buildHelpBrowser(Canvas parent) {
			parent.setLayout(new FillLayout());
			browser1 = new Browser(parent, SWT.NONE);
			browser1.addLocationListener(new ChatBrowserLocationListener(this));
		}

		/**
		 * Same fill arrangement as buildHelpBrowser, with its own location listener.
		 */
		private void buildNoticeBrowser(Canvas parent) {
			parent.setLayout(new FillLayout());
			browser2 = new Browser(parent, SWT.NONE);
			browser2.addLocationListener(new RemoteLocationListener(this));
		}

		/**
		 * Same fill arrangement, but no location listener is attached, so navigation in this
		 * browser goes unobserved.
		 */
		private void buildStatusBrowser(Canvas parent) {
			parent.setLayout(new FillLayout());
			browser3 = new Browser(parent, SWT.NONE);
		}


}
