package Agent;

import Agent.config.AgentConfig;
import Agent.config.LoginInformation;
import Agent.modal.ModalDialog;
import Agent.slider.CheckOption;
import Agent.slider.ColorDepthSlider;
import Agent.slider.IconButton;
import Agent.slider.SliderBar;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AgentWindow {


	private Image connectedImage;
	private Image backgroundImage;
	private Image logoImage;
	private Image bannerImage;
	private Image midLeftImage;
	private Image closeIcon2;
	private Image bodyLeftImage;
	private Image bodyCornerImage;
	private Image bodyRightImage;
	private Image closeImage2;
	private Image edgeRightImage;
	private Image bottomLeftCornerImage;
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
	private Image disabledIcon;
	private Image enabledIcon;
	private Image closeImage;
	private Image checkIcon2;
	private Image helpIcon;
	private Image closeIcon;
	private Image clockImage;
	private Image homeImage2;
	private Image loginHoverImage;
	private Image loginPressedImage;
	private Image editImage;
	private Image copyImage;
	private Image infoChangeImage;
	private Image cutImage;
	private Image decorationImage;
	private Image extraLeftImage;
	private Image agentImage;

	Shell shell = null;
	Canvas mainCanvas = null;
	private Canvas browserCanvas2 = null;
	private Canvas browserCanvas3 = null;
	Canvas anchorCanvas = null;

	Button loginButton = null;
	private Label userIdLabel = null;
	private Text userIdText = null;
	private Label passwordLabel = null;
	private Text passwordText = null;
	Button saveCredentialsCheck = null;
	Button autoWaitingCheck = null;
	Link preferenceLink = null;
	private Label preferenceIconLabel = null;

	Link adminLink;
	Link findIdPasswordLink = null;
	Link requestDemoLink = null;


	IconButton btnSendNormal = null;
	IconButton btnSendExpress = null;
	IconButton btnCtrlExpress = null;
	IconButton btnCtrlNormal = null;

	IconButton btnZoomIn = null;
	IconButton btnZoomOut = null;
	IconButton btnFullScreen = null;
	IconButton btnQualityHigh = null;
	IconButton btnQualityLow = null;
	IconButton bottomPanel = null;

	Display display = null;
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

	private Image netSetTitleImage = null;
	private Image authIconImage = null;
	private Image proxyIcon = null;

	private ColorDepthSlider colorModeSelector = null;
	private SliderBar colorQualitySelector = null;

	private Button controlModeButton = null;
	private Combo controlModeCombo = null;

	private Combo sendingModeCombo = null;

	private Label screenQualityNotifyLabel = null;


	private Combo fontSizeCombo = null;

	private Button backImageCheck = null;
	private Button chkDrawBorderOnly = null;
	private Button autoRecordCheck = null;
	private Button viewerLockCheck = null;
	private Text viewerLockMinuteText = null;
	Button autoLogoutCheck = null;
	Text autoLogoutMinuteText = null;


	private Image fourColorImage;
	private Image downloadImage;
	private Image syncImage;
	private Image highColorImage;
	private Image lockedImage;
	private Image sliderBarImage;
	private Image basicIcon;
	private Image sendingModeIcon;
	private Image controlModeImage;
	private Image screenColorImage;
	private Image etcImage;

	Label reservationSupportLabel = null;
	CheckOption anchorPanel = null;
	CheckOption reservationCheckIcon = null;
	Menu waitingMenu = null;
	MenuItem waitingChatItem = null;
	MenuItem waitingViewerItem = null;


	ModalDialog modalDialog = null;
	private Image reservationIcon = null;



	private LoginInformation crypter = null;
	ResourceBundle messages = null;

	/** Supplies fixed proxy credentials to the network layer. */
	final class ProxyAuthenticator extends Authenticator {
		private String user;
		private String password;

		public ProxyAuthenticator(String user, String password) {
			this.user = user;
			this.password = password;
		}

		@Override
		protected final PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(user, password.toCharArray());
		}
	}

	/**
	 * The quality slider shows only when the first sending mode (the first item loadSettings adds)
	 * and colour mode index 3 are both selected. Any other pair shows the notice label instead.
	 */
	final void updateQualityVisibility() {
		if (sendingModeCombo.getSelectionIndex() == 0
				&& colorModeSelector.getSelectedIndex() == 3) {
			setQualityVisible(true);
			return;
		}
		setQualityVisible(false);
	}

	/**
	 * Exactly one of the quality slider and the notice label is visible at any time.
	 */
	private void setQualityVisible(boolean visible) {
		if (visible) {
			colorQualitySelector.setVisible(true);
			screenQualityNotifyLabel.setVisible(false);
		} else {
			colorQualitySelector.setVisible(false);
			screenQualityNotifyLabel.setVisible(true);
		}
	}

	/**
	 * Restores the window's widgets from the per-package Preferences node. All widgets, crypter
	 * and messages must already exist. The combo items are appended here, so a second call would
	 * list every item twice.
	 */
	private void loadSettings() {
		Preferences settings = Preferences.userNodeForPackage(AgentWindow.class);
		saveCredentialsCheck.setSelection(settings.getBoolean(
				"JavaAgent_SaveAccount", true));
		autoWaitingCheck.setSelection(settings.getBoolean(
				"JavaAgent_AutoStandby", false));

		settings.absolutePath();
		String encryptedId = settings.get("JavaAgent_UserId", "");
		String encryptedPassword = settings.get("JavaAgent_UserPw", "");
		// An empty stored value means nothing was saved. Decryption is skipped and the field keeps
		// its current text.
		if (encryptedId.length() > 0) {
			userIdText.setText(crypter.decrypt(encryptedId));
		}
		if (encryptedPassword.length() > 0) {
			passwordText.setText(crypter.decrypt(encryptedPassword));
		}
		String configAuthServer = settings.get("JavaAgent_AuthServerIp", "");
		// An empty stored host or port falls back to the built-in host and port 80.
		if (configAuthServer.length() < 1) {
			configAuthServer = "auth.vendor.example";
		}
		authServerField.setText(configAuthServer);
		String configAuthPort = settings.get("JavaAgent_AuthServerPort", "");
		if (configAuthPort.length() < 1) {
			configAuthPort = "80";
		}
		authServerPortText.setText(configAuthPort);
		useSslCheck.setSelection(settings.getBoolean("JavaAgent_SSLAuthUse",
				false));
		boolean proxyConnect = settings.getBoolean("JavaAgent_ProxyConnect",
				false);
		connectProxyButton.setSelection(proxyConnect);
		// AgentConfig.proxyEnabled is kept equal to the proxy checkbox so that code outside this
		// window sees the same state.
		if (!proxyConnect) {
			AgentConfig.proxyEnabled = false;
			setProxyControlsEnabled(false);
		} else {
			AgentConfig.proxyEnabled = true;
			setProxyControlsEnabled(true);
		}

		int proxyConnectionType = settings.getInt(
				"JavaAgent_ProxyConnectManner", -1);
		// 0 is manual and 1 is automatic. Any other value, including the -1 default when nothing
		// is stored, is treated as manual.
		switch (proxyConnectionType) {
		case 0 :
			manualProxyRadio.setSelection(true);
			setSslFieldsEnabled(true);
			break;
		case 1 :
			autoProxyRadio.setSelection(true);
			setSslFieldsEnabled(false);
			break;
		default :
			manualProxyRadio.setSelection(true);
			setSslFieldsEnabled(true);
		}

		String proxyHost = settings.get("JavaAgent_ProxyServerIp", "");
		proxyServerField.setText(proxyHost);

		String proxyPort = settings.get("JavaAgent_ProxyServerPort", "");
		proxyPortField.setText(proxyPort);

		String encryptedProxyUser = settings.get("JavaAgent_ProxyUser", "");
		if (encryptedProxyUser.length() > 0) {
			proxyUserIdField.setText(crypter.decrypt(encryptedProxyUser));
		}

		String encryptedProxyPass = settings.get("JavaAgent_ProxyPassword", "");
		if (encryptedProxyPass.length() > 0) {
			proxyPasswordField.setText(crypter.decrypt(encryptedProxyPass));
		}


		// Items must be added before the select calls below, and their order must not change. The
		// stored values are indices into these lists.
		sendingModeCombo.add(messages.getString("S_NORMALNETWORK"));

		sendingModeCombo.add(messages.getString("S_EXPRESSNETWORK"));

		controlModeCombo.add(messages.getString("S_EXPRESSCONTROL"));
		controlModeCombo.add(messages.getString("S_NORMALCONTROL"));

		fontSizeCombo.add(messages.getString("S_SMALLSIZE"));
		fontSizeCombo.add(messages.getString("S_NORMALSIZE"));
		fontSizeCombo.add(messages.getString("S_BIGSIZE"));
		// Combo.select ignores an index out of range, such as a -1 saved when nothing was
		// selected, so the combo stays unselected.
		fontSizeCombo.select(settings.getInt("JavaAgent_TextSize", 0));

		sendingModeCombo.select(settings.getInt("JavaAgent_SendMode", 0));
		// The key is spelled "ControMode" here and in saveSettings. Both must change together or
		// the stored value is lost.
		controlModeCombo.select(settings.getInt("JavaAgent_ControMode", 0));

		colorModeSelector
				.setSelectedIndex(settings.getInt("JavaAgent_ColorMode", 1));

		colorQualitySelector.setValue(settings.getInt("JavaAgent_ScreenQuality",
				70));


		controlModeButton.setSelection(settings.getBoolean(
				"JavaAgent_UseGdiMode", false));
		backImageCheck.setSelection(settings.getBoolean(
				"JavaAgent_RemoveWallPaper", false));
		chkDrawBorderOnly.setSelection(settings.getBoolean(
				"JavaAgent_OnlyDrawBorder", false));
		autoRecordCheck.setSelection(settings.getBoolean("JavaAgent_AutoRecord",
				false));
		viewerLockCheck.setSelection(settings.getBoolean("JavaAgent_ViewerLock",
				false));
		viewerLockMinuteText.setText(settings.get("JavaAgent_ViewerLockTime",
				"10"));
		autoLogoutCheck.setSelection(settings.getBoolean("JavaAgent_Logout",
				false));
		autoLogoutMinuteText.setText(settings.get("JavaAgent_LogoutTime", "10"));

		// This button is disabled after every load, whatever selection was stored.
		controlModeButton.setEnabled(false);
		// The minute fields can be edited only while their checkbox is ticked. Both default to
		// "10".
		if (viewerLockCheck.getSelection()) {
			viewerLockMinuteText.setEnabled(true);
		} else {
			viewerLockMinuteText.setEnabled(false);
		}
		if (autoLogoutCheck.getSelection()) {
			autoLogoutMinuteText.setEnabled(true);
		} else {
			autoLogoutMinuteText.setEnabled(false);
		}

		waitingChatItem.setSelection(settings.getBoolean(
				"JavaAgent_ChatMenuItem", false));
		waitingViewerItem.setSelection(settings.getBoolean(
				"JavaAgent_ViewerMenuItem", true));
		// The label follows the chat item alone. When it is unticked the viewer text is shown,
		// even if the viewer item is unticked too.
		if (waitingChatItem.getSelection()) {
			reservationSupportLabel.setText(messages
					.getString("S_MSG_RESERVATIONSUPPORT_CHAT"));
		} else {
			reservationSupportLabel.setText(messages
					.getString("S_MSG_RESERVATIONSUPPORT_VIEW"));
		}

		// This must run last, because it reads the sending mode and colour mode restored above.
		updateQualityVisibility();
	}

	/**
	 * Writes every setting back under the same keys loadSettings reads. A renamed key here
	 * silently resets that setting on the next load.
	 */
	final void saveSettings() {
		Preferences setting = Preferences
				.userNodeForPackage(AgentWindow.class);

		setting.putBoolean("JavaAgent_SaveAccount", saveCredentialsCheck
				.getSelection());
		setting.putBoolean("JavaAgent_AutoStandby", autoWaitingCheck
				.getSelection());


		// Unticking "save account" stores empty strings, and loadSettings reads those as nothing
		// saved.
		if (saveCredentialsCheck.getSelection()) {
			setting.put("JavaAgent_UserId", crypter.encrypt(userIdText
					.getText()));
			setting.put("JavaAgent_UserPw", crypter
					.encrypt(passwordText.getText()));
		} else {
			setting.put("JavaAgent_UserId", "");
			setting.put("JavaAgent_UserPw", "");
		}

		setting.put("JavaAgent_AuthServerIp", authServerField.getText());
		setting.put("JavaAgent_AuthServerPort", authServerPortText.getText());

		setting.putBoolean("JavaAgent_SSLAuthUse", useSslCheck.getSelection());

		setting.putBoolean("JavaAgent_ProxyConnect", connectProxyButton
				.getSelection());

		// -1 is stored when neither radio is selected. loadSettings then falls back to manual.
		int manner = -1;
		if (manualProxyRadio.getSelection())
			manner = 0;
		else if (autoProxyRadio.getSelection()) manner = 1;
		setting.putInt("JavaAgent_ProxyConnectManner", manner);

		setting.put("JavaAgent_ProxyServerIp", proxyServerField.getText());
		setting.put("JavaAgent_ProxyServerPort", proxyPortField.getText());

		// Proxy credentials are stored whatever the "save account" checkbox says.
		setting.put("JavaAgent_ProxyUser", crypter.encrypt(proxyUserIdField
				.getText()));
		setting.put("JavaAgent_ProxyPassword", crypter
				.encrypt(proxyPasswordField.getText()));

		// getSelectionIndex returns -1 when nothing is selected, and that -1 is stored as is.
		setting.putInt("JavaAgent_TextSize", fontSizeCombo.getSelectionIndex());

		int sendingModeIndex = sendingModeCombo.getSelectionIndex();

		setting.putInt("JavaAgent_SendMode", sendingModeIndex);
		setting.putInt("JavaAgent_ControMode", controlModeCombo
				.getSelectionIndex());
		setting.putInt("JavaAgent_ColorMode", colorModeSelector
				.getSelectedIndex());
		setting.putInt("JavaAgent_ScreenQuality", colorQualitySelector
				.getValue());

		setting.putBoolean("JavaAgent_UseGdiMode", controlModeButton
				.getSelection());
		setting.putBoolean("JavaAgent_RemoveWallPaper", backImageCheck
				.getSelection());
		setting.putBoolean("JavaAgent_OnlyDrawBorder", chkDrawBorderOnly
				.getSelection());
		setting.putBoolean("JavaAgent_AutoRecord", autoRecordCheck
				.getSelection());
		setting.putBoolean("JavaAgent_ViewerLock", viewerLockCheck
				.getSelection());
		setting.put("JavaAgent_ViewerLockTime", viewerLockMinuteText.getText());
		setting.putBoolean("JavaAgent_Logout", autoLogoutCheck.getSelection());
		setting.put("JavaAgent_LogoutTime", autoLogoutMinuteText.getText());

		setting.putBoolean("JavaAgent_ChatMenuItem", waitingChatItem
				.getSelection());
		setting.putBoolean("JavaAgent_ViewerMenuItem", waitingViewerItem
				.getSelection());
	}

	/**
	 * The URL is built from the auth server field exactly as typed. On osType 0 it is quoted and
	 * handed to explorer, and elsewhere it is handed to "Open -a Safari". The command is printed
	 * before it runs.
	 */
	private void openIdPasswordPage() {
		String command;
		if (AgentConfig.osType == 0) {
			String url = "\"http://" + authServerField.getText()
					+ "/authweb/agentredirect.aspx?linktype=page_idpwd\"";
			command = "explorer " + url;
		} else {
			String url = "http://" + authServerField.getText()
					+ "/authweb/agentredirect.aspx?linktype=page_idpwd";
			command = "Open -a Safari " + url;
		}
		try {
			System.out.println(command);
			Runtime.getRuntime().exec(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The URL is built the same way as in openIdPasswordPage, with a different link type and a
	 * product key.
	 */
	private void openDemoRequestPage() {
		String command;
		if (AgentConfig.osType == 0) {
			String url = "\"http://" + authServerField.getText()
					+ "/authweb/agentredirect.aspx?linktype=page_demojoin&productkey=rcall\"";
			command = "explorer " + url;
		} else {
			String url = "http://" + authServerField.getText()
					+ "/authweb/agentredirect.aspx?linktype=page_demojoin&productkey=rcall";
			command = "Open -a Safari " + url;
		}
		try {
			System.out.println(command);
			Runtime.getRuntime().exec(command);
		} catch (Exception e) {
			// a browser that fails to start is ignored
		}
	}

	/**
	 * The URL is built the same way as in openIdPasswordPage, with the admin link type.
	 */
	private void openAdminPage() {
		String command;
		if (AgentConfig.osType == 0) {
			String url = "\"http://" + authServerField.getText()
					+ "/authweb/agentredirect.aspx?linktype=page_admin\"";
			command = "explorer " + url;
		} else {
			String url = "http://" + authServerField.getText()
					+ "/authweb/agentredirect.aspx?linktype=page_admin";
			command = "Open -a Safari " + url;
		}
		try {
			System.out.println(command);
			Runtime.getRuntime().exec(command);
		} catch (Exception e) {
			// a browser that fails to start is ignored
		}
	}

	/**
	 * The viewer is the fallback, so it launches whenever the chat item is not selected.
	 */
	final void launchSelectedRequest() {
		if (waitingChatItem.getSelection()) {
			launchChat();
		} else {
			launchViewer();
		}
	}

	/**
	 * Every image field and modalDialog must be non-null here. A null one throws and skips the
	 * disposals after it. A new Image field needs a line here, or its native handle is never
	 * released.
	 */
	private void disposeResources() {
		connectedImage.dispose();
		backgroundImage.dispose();
		logoImage.dispose();
		bannerImage.dispose();
		midLeftImage.dispose();
		closeIcon2.dispose();
		bodyLeftImage.dispose();
		bodyCornerImage.dispose();
		bodyRightImage.dispose();
		closeImage2.dispose();
		edgeRightImage.dispose();
		bottomLeftCornerImage.dispose();
		addImage.dispose();
		bottomBackTopImage.dispose();
		bottomBackBottomImage.dispose();
		bottomTogetherImage.dispose();
		chatIcon.dispose();
		bottomBarIcon.dispose();
		preferenceIcon.dispose();
		logoImage2.dispose();
		backgroundImage2.dispose();
		bannerImage2.dispose();
		closeButtonImage.dispose();
		fitIcon.dispose();
		fullScreenIcon.dispose();
		netSetTitleImage.dispose();
		authIconImage.dispose();
		proxyIcon.dispose();
		extraLeftImage.dispose();
		homeImage.dispose();
		checkIcon.dispose();
		disabledIcon.dispose();
		enabledIcon.dispose();
		closeImage.dispose();
		checkIcon2.dispose();
		helpIcon.dispose();
		closeIcon.dispose();
		clockImage.dispose();
		homeImage2.dispose();
		loginHoverImage.dispose();
		loginPressedImage.dispose();
		editImage.dispose();
		copyImage.dispose();
		infoChangeImage.dispose();
		cutImage.dispose();
		decorationImage.dispose();

		agentImage.dispose();
		fourColorImage.dispose();
		downloadImage.dispose();
		syncImage.dispose();
		highColorImage.dispose();
		lockedImage.dispose();
		sliderBarImage.dispose();
		basicIcon.dispose();
		sendingModeIcon.dispose();
		controlModeImage.dispose();
		screenColorImage.dispose();
		etcImage.dispose();
		reservationIcon.dispose();
		modalDialog.dispose();
	}

	/**
	 * moveAbove(null) puts the shell at the top of the z-order before it is activated. forceActive
	 * follows setActive so the shell is still raised where the plain request is not enough.
	 * Failures are printed and not rethrown.
	 */
	private void bringToFront() {
		try {
			shell.moveAbove(null);
			shell.setActive();
			shell.forceActive();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void noOpHook1() {
	}

	private static void noOpHook2() {
	}


	/** Pops up the waiting menu just below the anchor panel. */
	private void showWaitingMenu() {
		// The menu sits 7 pixels below the anchor's bottom edge on osType 1 and 2 pixels below
		// elsewhere. For example, y=10 and height=20 give y=37 or y=32. The bounds are relative to
		// the control's parent, and they are mapped to screen coordinates through anchorCanvas.
		Rectangle buttonBounds = anchorPanel.control.getBounds();
		Point mainButtonLocation;
		if (AgentConfig.osType == 1) {
			mainButtonLocation = new Point(buttonBounds.x,
					(buttonBounds.y + buttonBounds.height) + 7);
		} else {
			mainButtonLocation = new Point(buttonBounds.x,
					(buttonBounds.y + buttonBounds.height) + 2);
		}
		mainButtonLocation = anchorCanvas.toDisplay(mainButtonLocation);
		waitingMenu.setLocation(mainButtonLocation.x, mainButtonLocation.y);
		waitingMenu.setVisible(true);
	}

	/**
	 * Each handler instance below is shared by all the widgets it is added to.
	 */
	private void registerListeners() {
		SelectionHandler handlerLinkSelection = new SelectionHandler(this);
		this.preferenceLink.addListener(SWT.Selection, handlerLinkSelection);
		this.adminLink.addListener(SWT.Selection, handlerLinkSelection);
		this.findIdPasswordLink
				.addListener(SWT.Selection, handlerLinkSelection);
		this.requestDemoLink.addListener(SWT.Selection, handlerLinkSelection);

		ButtonEventListener mouseHandler = new ButtonEventListener(
				this);
		// On osType 1 the main canvas gets no mouse listeners.
		if (AgentConfig.osType != 1) {
			mainCanvas.addListener(SWT.MouseDown, mouseHandler);
			mainCanvas.addListener(SWT.MouseUp, mouseHandler);
			mainCanvas.addListener(SWT.MouseMove, mouseHandler);
		}
		// The send and control buttons also get MouseUp. The zoom, full-screen, quality and bottom
		// buttons below get only MouseDown, MouseEnter and MouseExit.
		btnSendNormal.addEventListener(SWT.MouseDown, mouseHandler);
		btnSendNormal.addEventListener(SWT.MouseEnter, mouseHandler);
		btnSendNormal.addEventListener(SWT.MouseExit, mouseHandler);
		btnSendNormal.addEventListener(SWT.MouseUp, mouseHandler);

		btnSendExpress.addEventListener(SWT.MouseDown, mouseHandler);
		btnSendExpress.addEventListener(SWT.MouseEnter, mouseHandler);
		btnSendExpress.addEventListener(SWT.MouseExit, mouseHandler);
		btnSendExpress.addEventListener(SWT.MouseUp, mouseHandler);

		btnCtrlExpress.addEventListener(SWT.MouseDown, mouseHandler);
		btnCtrlExpress.addEventListener(SWT.MouseEnter, mouseHandler);
		btnCtrlExpress.addEventListener(SWT.MouseExit, mouseHandler);
		btnCtrlExpress.addEventListener(SWT.MouseUp, mouseHandler);

		btnCtrlNormal.addEventListener(SWT.MouseDown, mouseHandler);
		btnCtrlNormal.addEventListener(SWT.MouseEnter, mouseHandler);
		btnCtrlNormal.addEventListener(SWT.MouseExit, mouseHandler);
		btnCtrlNormal.addEventListener(SWT.MouseUp, mouseHandler);


		btnZoomIn.addEventListener(SWT.MouseDown, mouseHandler);
		btnZoomIn.addEventListener(SWT.MouseEnter, mouseHandler);
		btnZoomIn.addEventListener(SWT.MouseExit, mouseHandler);

		btnZoomOut.addEventListener(SWT.MouseDown, mouseHandler);
		btnZoomOut.addEventListener(SWT.MouseEnter, mouseHandler);
		btnZoomOut.addEventListener(SWT.MouseExit, mouseHandler);

		btnFullScreen.addEventListener(SWT.MouseDown, mouseHandler);
		btnFullScreen.addEventListener(SWT.MouseEnter, mouseHandler);
		btnFullScreen.addEventListener(SWT.MouseExit, mouseHandler);

		btnQualityHigh.addEventListener(SWT.MouseDown, mouseHandler);
		btnQualityHigh.addEventListener(SWT.MouseEnter, mouseHandler);
		btnQualityHigh.addEventListener(SWT.MouseExit, mouseHandler);

		btnQualityLow.addEventListener(SWT.MouseDown, mouseHandler);
		btnQualityLow.addEventListener(SWT.MouseEnter, mouseHandler);
		btnQualityLow.addEventListener(SWT.MouseExit, mouseHandler);


		bottomPanel.addEventListener(SWT.MouseDown, mouseHandler);
		bottomPanel.addEventListener(SWT.MouseEnter, mouseHandler);
		bottomPanel.addEventListener(SWT.MouseExit, mouseHandler);

		MouseEventDispatcher mouseListener = new MouseEventDispatcher(
				this);
		// The anchor panel and the reservation icon also get focus events, unlike the icon buttons
		// above.
		this.anchorPanel.control.addListener(SWT.MouseDown, mouseListener);
		this.anchorPanel.control.addListener(SWT.MouseUp, mouseListener);
		this.anchorPanel.control.addListener(SWT.MouseEnter, mouseListener);
		this.anchorPanel.control.addListener(SWT.MouseExit, mouseListener);
		this.anchorPanel.control.addListener(SWT.FocusIn, mouseListener);
		this.anchorPanel.control.addListener(SWT.FocusOut, mouseListener);

		this.reservationCheckIcon.control.addListener(SWT.MouseDown,
				mouseListener);
		this.reservationCheckIcon.control.addListener(SWT.MouseUp,
				mouseListener);
		this.reservationCheckIcon.control.addListener(SWT.MouseEnter,
				mouseListener);
		this.reservationCheckIcon.control.addListener(SWT.MouseExit,
				mouseListener);
		this.reservationCheckIcon.control.addListener(SWT.FocusIn,
				mouseListener);
		this.reservationCheckIcon.control.addListener(SWT.FocusOut,
				mouseListener);

		ChatViewSelectionListener handlerChatViewSelection = new ChatViewSelectionListener(this);
		waitingChatItem.addSelectionListener(handlerChatViewSelection);
		waitingViewerItem.addSelectionListener(handlerChatViewSelection);

		this.loginButton.addListener(SWT.Selection, new StartButtonListener(this));

		// Runs when the shell is disposed.
		shell.addDisposeListener(new DisposeHandler(this));
	}


}
