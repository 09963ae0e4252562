package Agent;
import Agent.Comm.ConnectInfo;
import Agent.core.AgentConfig;
import Agent.core.LoginInformation;
import Agent.slider.CheckOption;
import Agent.slider.ColorDepthSlider;
import Agent.slider.IconButton;
import Agent.slider.SliderBar;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Login and settings window of the agent. It builds the shell, restores saved preferences into the
 * widgets, and answers proxy queries from other threads by reading the widgets on the UI thread.
 */
public class AgentWindow {

    private static final int SENDING_NORMAL_NETWORK = 0;

    private static final int CONTROL_EXPRESS = 0;

    private static final int FONT_SMALL = 0;

    Shell shell = null;
    Canvas mainCanvas = null;
    private Canvas centerCanvas = null;
    private Canvas drawCanvas = null;
    private Canvas basicCanvas = null;
    private Canvas bottomCanvas = null;
    Canvas anchorCanvas = null;

    Button loginButton = null;
    private Text userIdText = null;
    private Text passwordText = null;
    Button saveCredentialsCheck = null;
    Button autoWaitingCheck = null;
    Link preferenceLink = null;
    Link adminLink;
    Link findIdPasswordLink = null;
    Link requestDemoLink = null;

    IconButton btnSendNormal = null;
    IconButton btnSendExpress = null;
    IconButton btnCtrlExpress = null;
    IconButton btnCtrlNormal = null;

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

    private Image backgroundImage;
    private Image logoImage;
    private Image homeImage2;
    private LoginInformation crypter = null;
    ResourceBundle messages = null;
    private boolean exitRequested = false;
    private String lastMessage = "";
    private int pendingCount = 0;
    private String resolvedProxyUserId = "";
    private String requestId = "";
    private String proxyIp = "";
    private int proxyPort = 0;
    private String autoProxyUserId = "";
    private String autoProxyPasswd = "";
    private boolean finished = false;

    String cmdText;
    int cmdType;
    String cmdData;

    /**
     * The native-framed window is used when windowMode is 1. Any other value gives a borderless
     * shell.
     */
    private void buildUi2() {

        if (AgentConfig.windowMode == 1)
            shell = new Shell(SWT.MIN | SWT.CLOSE | SWT.TITLE);
        else
            shell = new Shell(SWT.NO_TRIM);

        shell.setText(appTitle);

        // The widget fields start out null. buildUi must create them before any listener is
        // attached below.
        buildUi();

        AgentWindow window = this;

        // A single handler serves all four links, so it has to tell the source widget apart
        // itself.
        SelectionHandler linkListener = new SelectionHandler(window);

        window.preferenceLink.addListener(SWT.Selection, linkListener);

        window.adminLink.addListener(SWT.Selection, linkListener);

        window.findIdPasswordLink.addListener(SWT.Selection, linkListener);

        window.requestDemoLink.addListener(SWT.Selection, linkListener);

        ButtonEventListener buttonListener = new ButtonEventListener(window);

        // without the native frame the window is dragged by the main canvas
        if (AgentConfig.windowMode != 1) {
            window.mainCanvas.addListener(SWT.MouseDown, buttonListener);
            window.mainCanvas.addListener(SWT.MouseUp, buttonListener);
            window.mainCanvas.addListener(SWT.MouseMove, buttonListener);
        }

        // The send and control buttons also get MouseUp. The zoom, quality and bottom buttons
        // below get only down, enter and exit.
        window.btnSendNormal.addListener(SWT.MouseDown, buttonListener);
        window.btnSendNormal.addListener(SWT.MouseEnter, buttonListener);
        window.btnSendNormal.addListener(SWT.MouseExit, buttonListener);
        window.btnSendNormal.addListener(SWT.MouseUp, buttonListener);

        window.btnSendExpress.addListener(SWT.MouseDown, buttonListener);
        window.btnSendExpress.addListener(SWT.MouseEnter, buttonListener);
        window.btnSendExpress.addListener(SWT.MouseExit, buttonListener);
        window.btnSendExpress.addListener(SWT.MouseUp, buttonListener);

        window.btnCtrlExpress.addListener(SWT.MouseDown, buttonListener);
        window.btnCtrlExpress.addListener(SWT.MouseEnter, buttonListener);
        window.btnCtrlExpress.addListener(SWT.MouseExit, buttonListener);
        window.btnCtrlExpress.addListener(SWT.MouseUp, buttonListener);

        window.btnCtrlNormal.addListener(SWT.MouseDown, buttonListener);
        window.btnCtrlNormal.addListener(SWT.MouseEnter, buttonListener);
        window.btnCtrlNormal.addListener(SWT.MouseExit, buttonListener);
        window.btnCtrlNormal.addListener(SWT.MouseUp, buttonListener);

        window.btnZoomIn.addListener(SWT.MouseDown, buttonListener);
        window.btnZoomIn.addListener(SWT.MouseEnter, buttonListener);
        window.btnZoomIn.addListener(SWT.MouseExit, buttonListener);

        window.btnZoomOut.addListener(SWT.MouseDown, buttonListener);
        window.btnZoomOut.addListener(SWT.MouseEnter, buttonListener);
        window.btnZoomOut.addListener(SWT.MouseExit, buttonListener);

        window.btnFullScreen.addListener(SWT.MouseDown, buttonListener);
        window.btnFullScreen.addListener(SWT.MouseEnter, buttonListener);
        window.btnFullScreen.addListener(SWT.MouseExit, buttonListener);

        window.btnQualityHigh.addListener(SWT.MouseDown, buttonListener);
        window.btnQualityHigh.addListener(SWT.MouseEnter, buttonListener);
        window.btnQualityHigh.addListener(SWT.MouseExit, buttonListener);

        window.btnQualityLow.addListener(SWT.MouseDown, buttonListener);
        window.btnQualityLow.addListener(SWT.MouseEnter, buttonListener);
        window.btnQualityLow.addListener(SWT.MouseExit, buttonListener);

        window.bottomPanel.addListener(SWT.MouseDown, buttonListener);
        window.bottomPanel.addListener(SWT.MouseEnter, buttonListener);
        window.bottomPanel.addListener(SWT.MouseExit, buttonListener);

        MouseEventDispatcher mouseListener = new MouseEventDispatcher(window);

        window.anchorPanel.control.addListener(SWT.MouseDown, mouseListener);
        window.anchorPanel.control.addListener(SWT.MouseUp, mouseListener);
        window.anchorPanel.control.addListener(SWT.MouseEnter, mouseListener);
        window.anchorPanel.control.addListener(SWT.MouseExit, mouseListener);
        window.anchorPanel.control.addListener(SWT.FocusIn, mouseListener);
        window.anchorPanel.control.addListener(SWT.FocusOut, mouseListener);

        window.reservationCheckIcon.control.addListener(SWT.MouseDown, mouseListener);
        window.reservationCheckIcon.control.addListener(SWT.MouseUp, mouseListener);
        window.reservationCheckIcon.control.addListener(SWT.MouseEnter, mouseListener);
        window.reservationCheckIcon.control.addListener(SWT.MouseExit, mouseListener);
        window.reservationCheckIcon.control.addListener(SWT.FocusIn, mouseListener);
        window.reservationCheckIcon.control.addListener(SWT.FocusOut, mouseListener);

        ChatViewSelectionListener menuListener = new ChatViewSelectionListener(window);

        window.waitingChatItem.addSelectionListener(menuListener);
        window.waitingViewerItem.addSelectionListener(menuListener);

        window.loginButton.addListener(SWT.Selection, new StartButtonListener(window));

        window.shell.addDisposeListener(new DisposeHandler(window));

        shell.setLayout(new FillLayout());
        shell.setBackgroundMode(SWT.INHERIT_DEFAULT);

        AgentWindow window2 = this;

        Preferences preferences = Preferences.userNodeForPackage(AgentWindow.class);

        // Saving the account defaults to on. Auto standby defaults to off.
        boolean saveAccount = preferences.getBoolean("JavaAgent_SaveAccount", true);

        window2.saveCredentialsCheck.setSelection(saveAccount);

        boolean autoStandby = preferences.getBoolean("JavaAgent_AutoStandby", false);

        window2.autoWaitingCheck.setSelection(autoStandby);

        preferences.absolutePath();

        String userId = preferences.get("JavaAgent_UserId", "");
        String userPw = preferences.get("JavaAgent_UserPw", "");

        // Stored credentials are encrypted. Decrypt is only called on a non-empty value, so a
        // missing entry leaves the field blank.
        if (userId.length() > 0) {
            window2.userIdText.setText(window2.crypter.decrypt(userId));
        }

        if (userPw.length() > 0) {
            window2.passwordText.setText(window2.crypter.decrypt(userPw));
        }

        String authServerIp = "";
        String authServerPort = "";

        authServerIp = preferences.get("JavaAgent_AuthServerIp", "");

        // A missing or empty server entry falls back to the default host and port 80.
        if (authServerIp.length() < 1) {
            authServerIp = "login.service.example";
        }

        window2.authServerField.setText(authServerIp);

        authServerPort = preferences.get("JavaAgent_AuthServerPort", "");

        if (authServerPort.length() < 1) {
            authServerPort = "80";
        }

        window2.authServerPortText.setText(authServerPort);

        boolean sslAuthUse = preferences.getBoolean("JavaAgent_SSLAuthUse", false);

        window2.useSslCheck.setSelection(sslAuthUse);

        boolean useProxy = false;
        int proxyConnectManner = -1;

        useProxy = preferences.getBoolean("JavaAgent_ProxyConnect", false);

        window2.connectProxyButton.setSelection(useProxy);

        // The global proxyConnect flag and the enabled state of the proxy controls are set
        // together, so both follow the saved checkbox.
        if (useProxy == false) {
            AgentConfig.proxyConnect = false;
            window2.setProxyControlsEnabled(false);
        } else {
            AgentConfig.proxyConnect = true;
            window2.setProxyControlsEnabled(true);
        }

        proxyConnectManner = preferences.getInt("JavaAgent_ProxyConnectManner", -1);

        // 0 selects manual and 1 selects auto. Any other value, including -1 for a missing entry,
        // is treated as manual. The SSL fields are enabled only in manual mode.
        if (proxyConnectManner == 0) {
            window2.manualProxyRadio.setSelection(true);
            window2.setSslFieldsEnabled(true);
        } else if (proxyConnectManner == 1) {
            window2.autoProxyRadio.setSelection(true);
            window2.setSslFieldsEnabled(false);
        } else {
            window2.manualProxyRadio.setSelection(true);
            window2.setSslFieldsEnabled(true);
        }

        String str_ProxyServerIp = preferences.get("JavaAgent_ProxyServerIp", "");

        window2.proxyServerField.setText(str_ProxyServerIp);

        String str_ProxyServerPort = preferences.get("JavaAgent_ProxyServerPort", "");

        window2.proxyPortField.setText(str_ProxyServerPort);

        String str_ProxyUser = "";
        String str_ProxyPassword = "";

        str_ProxyUser = preferences.get("JavaAgent_ProxyUser", "");

        // Same rule as the login credentials: only non-empty stored values are decrypted.
        if (str_ProxyUser.length() > 0)
            window2.proxyUserIdField.setText(crypter.decrypt(str_ProxyUser));

        str_ProxyPassword = preferences.get("JavaAgent_ProxyPassword", "");
        if (str_ProxyPassword.length() > 0)
            window2.proxyPasswordField.setText(crypter.decrypt(str_ProxyPassword));

        AgentWindow window3 = window2;

        // Items must be added before the select calls below. Their order fixes the meaning of
        // every saved index, so reordering them changes what old preferences select.
        window2.sendingModeCombo.add(window3.messages.getString("S_NORMALNETWORK"));
        window3.sendingModeCombo.add(window3.messages.getString("S_EXPRESSNETWORK"));
        window3.controlModeCombo.add(window3.messages.getString("S_EXPRESSCONTROL"));
        window3.controlModeCombo.add(window3.messages.getString("S_NORMALCONTROL"));
        window3.fontSizeCombo.add(window3.messages.getString("S_SMALLSIZE"));
        window3.fontSizeCombo.add(window3.messages.getString("S_NORMALSIZE"));
        window3.fontSizeCombo.add(window3.messages.getString("S_BIGSIZE"));

        // Saved indices follow the order the items were added above. Sending mode: 0 normal, 1
        // express. Control mode: 0 express, 1 normal. Font: 0 small, 1 normal, 2 big. The default
        // constants pick the first entry. SWT's Combo.select ignores an out-of-range index, so a
        // stale saved value leaves the combo with no selection.
        window2.fontSizeCombo.select(preferences.getInt("JavaAgent_TextSize", FONT_SMALL));
        window2.sendingModeCombo.select(preferences.getInt("JavaAgent_SendMode", SENDING_NORMAL_NETWORK));
        // Preference keys must match the exact spelling used when the values were saved, or the
        // default is returned.
        window2.controlModeCombo.select(preferences.getInt("JavaAgent_ControMode", CONTROL_EXPRESS));

        window2.colorModeSelector.setValue(preferences.getInt("JavaAgent_ColorMode", 1));
        window2.colorQualitySelector.setValue(preferences.getInt("JavaAgent_ColorMode", 70));

        window2.controlModeButton.setSelection(preferences.getBoolean("JavaAgent_UseGdiMode", false));
        window2.backImageCheck.setSelection(preferences.getBoolean("JavaAgent_RemoveWallPaper", false));
        window2.chkDrawBorderOnly.setSelection(preferences.getBoolean("JavaAgent_OnlyDrawBorder", false));
        window2.autoRecordCheck.setSelection(preferences.getBoolean("JavaAgent_AutoRecord", false));
        window2.viewerLockCheck.setSelection(preferences.getBoolean("JavaAgent_ViewerLock", false));
        // Minute values are kept as text and default to "10".
        window2.viewerLockMinuteText.setText(preferences.get("JavaAgent_ViewerLockTime", "10"));

        window2.autoLogoutCheck.setSelection(preferences.getBoolean("JavaAgent_Logout", false));
        window2.autoLogoutMinuteText.setText(preferences.get("JavaAgent_LogoutTime", "10"));

        // Disabled regardless of the restored selection.
        window2.controlModeButton.setEnabled(false);

        // The minute fields are editable only while their checkbox is selected.
        if (window2.viewerLockCheck.getSelection())
            window2.viewerLockMinuteText.setEnabled(true);
        else
            window2.viewerLockMinuteText.setEnabled(false);

        if (window2.autoLogoutCheck.getSelection())
            window2.autoLogoutMinuteText.setEnabled(true);
        else
            window2.autoLogoutMinuteText.setEnabled(false);

        // The viewer item defaults to selected and the chat item to unselected. The reservation
        // label below follows the chat item.
        window2.waitingChatItem.setSelection(preferences.getBoolean("JavaAgent_ChatMenuItem", false));

        window2.waitingViewerItem.setSelection(preferences.getBoolean("JavaAgent_ViewerMenuItem", true));

        if (window2.waitingChatItem.getSelection())

            window2.reservationSupportLabel.setText(window2.messages.getString("S_MSG_RESERVATIONSUPPORT_CHAT"));

        else
            window2.reservationSupportLabel.setText(window2.messages.getString("S_MSG_RESERVATIONSUPPORT_VIEW"));

        window2.applyLoadedPreferences();

        // The framed window hides the send and control buttons.
        if (AgentConfig.windowMode == 1) {

            btnSendNormal.setVisible(false);
            btnSendExpress.setVisible(false);
            btnCtrlExpress.setVisible(false);
            btnCtrlNormal.setVisible(false);
            btnCtrlNormal.setBounds(320, 4, 20, 20);

        }

        Region region = new Region();

        region.add(0, 0, 343, 573);

        Rectangle bounds = region.getBounds();

        // Centers the shell on the primary monitor's client area, using integer division. With a
        // 1920x1040 area and the 343x573 region, x = 960 - 171 = 789 and y = 520 - 286 = 234.
        shell.setBounds(Display.getCurrent().getPrimaryMonitor().getClientArea().width / 2 - bounds.width / 2,
                Display.getCurrent().getPrimaryMonitor().getClientArea().height / 2 - bounds.height / 2, bounds.width,
                bounds.height);

    }

    private void startAutoStandbyIfChecked() {

        // Auto standby starts only when its checkbox is selected.
        if (!autoWaitingCheck.getSelection())
            return;

        startAutoStandby();

    }

    private void loadDrawStyle() {

        if (proxyIp.length() > 0) {
            return;
        }

    }

    // proxy host IP값
    public final String getProxyIp() {

        // Once exit is requested, the answer comes from the cached value or the saved preference,
        // without touching any widget.
        if (exitRequested == true) {

            if (proxyIp.equals("") == false) {
                return proxyIp;
            } else {
                Preferences preferences = Preferences.userNodeForPackage(AgentWindow.class);

                return preferences.get("JavaAgent_ProxyServerIp", "");
            }

        }

        // Reset before the UI read, so a swallowed exception or an unchecked proxy box yields "".
        lastMessage = "";

        // syncExec runs this on the UI thread and blocks the caller until it finishes. Widgets may
        // only be read there, and the values written inside are visible when this call returns.
        display.syncExec(new Runnable() {
            public final void run() {
                try {
                    if (connectProxyButton.getSelection() == false) {
                        logoutWithOptionalPrompt(true);
                        return;
                    }

                    // In auto mode the value comes from the field set by auto detection, not from
                    // the text box.
                    if (autoProxyRadio.getSelection()) {
                        lastMessage = proxyIp;
                        System.out.println("auto proxy : " + lastMessage);
                    } else
                        lastMessage = proxyServerField.getText();

                    logoutWithOptionalPrompt(true);

                } catch (Exception e) {
                }

            }
        });

        while (finished == false) {

            try {
                Thread.sleep(10);
            } catch (Exception e) {
            }

            finished = false;

        }

        return lastMessage;

    }

    // proxy Port값
    public final int getProxyPort() {

        if (exitRequested == true) {

            if (proxyPort != 0) {
                return proxyPort;
            } else {

                Preferences preferences = Preferences.userNodeForPackage(AgentWindow.class);

                String str_ProxyPort = preferences.get("JavaAgent_ProxyServerPort", "");

                return new Integer(str_ProxyPort);
            }

        }

        // Reset first, so an unchecked proxy box or a port text that is not a number (the
        // swallowed exception) yields 0.
        pendingCount = 0;

        display.syncExec(new Runnable() {
            public final void run() {
                try {
                    if (connectProxyButton.getSelection() == false) {
                        logoutWithOptionalPrompt(true);
                        return;
                    }

                    if (autoProxyRadio.getSelection()) {
                        pendingCount = proxyPort;
                        System.out.println("auto proxy port : " + pendingCount);
                    } else
                        pendingCount = new Integer(proxyPortField.getText());

                    logoutWithOptionalPrompt(true);

                } catch (Exception e) {
                }

            }
        });

        while (finished == false) {

            try {
                Thread.sleep(10);
            } catch (Exception e) {
            }

            finished = false;

        }

        return pendingCount;

    }

    // proxy user ID값
    public final String getProxyUserId() {

        if (exitRequested == true) {

            if (autoProxyUserId.equals("") == false) {
                return autoProxyUserId;
            } else {
                Preferences preferences_Proxy = Preferences.userNodeForPackage(AgentWindow.class);
                String proxyUser = preferences_Proxy.get("JavaAgent_ProxyUser", "");

                // An empty stored value returns "" without being passed to decrypt.
                if (proxyUser.length() <= 0)
                    return "";

                return crypter.decrypt(proxyUser);
            }

        }

        // Reset first, so a swallowed exception or an unchecked proxy box yields "".
        resolvedProxyUserId = "";

        display.syncExec(new Runnable() {
            public final void run() {
                try {
                    if (connectProxyButton.getSelection() == false) {
                        logoutWithOptionalPrompt(true);
                        return;
                    }

                    if (autoProxyRadio.getSelection()) {
                        resolvedProxyUserId = autoProxyUserId;
                        System.out.println("auto proxy userid : " + resolvedProxyUserId);
                    } else
                        resolvedProxyUserId = proxyUserIdField.getText();

                    logoutWithOptionalPrompt(true);

                } catch (Exception e) {
                }

            }
        });

        while (finished == false) {

            try {
                Thread.sleep(10);
            } catch (Exception e) {
            }

            finished = false;

        }

        return resolvedProxyUserId;

    }

    // proxy password 값
    public final String getProxyPasswd() {

        if (exitRequested == true) {

            if (autoProxyPasswd.equals("") == false) {
                return autoProxyPasswd;
            } else {
                Preferences preferences_Proxy = Preferences.userNodeForPackage(AgentWindow.class);

                String proxyPassword = preferences_Proxy.get("JavaAgent_ProxyPassword", "");

                // An empty stored value returns "" without being passed to decrypt.
                if (proxyPassword.length() <= 0)
                    return "";

                return crypter.decrypt(proxyPassword);
            }

        }

        // Reset first, so a swallowed exception or an unchecked proxy box yields an empty
        // password.
        requestId = "";

        display.syncExec(new Runnable() {
            public final void run() {
                try {
                    if (connectProxyButton.getSelection() == false) {
                        logoutWithOptionalPrompt(true);
                        return;
                    }

                    if (autoProxyRadio.getSelection()) {
                        requestId = autoProxyPasswd;
                        // Only a mask is printed here, not the password itself.
                        System.out.println("auto proxy passwd : ****");
                    } else
                        requestId = proxyPasswordField.getText();

                    logoutWithOptionalPrompt(true);

                } catch (Exception e) {
                }

            }
        });

        while (finished == false) {

            try {
                Thread.sleep(10);
            } catch (Exception e) {
            }

            finished = false;

        }

        return requestId;

    }

    public final void handleCommand(ConnectInfo info) {

        // Dispatches on the code carried in info.timeout. Codes other than the chat and viewer
        // request commands are ignored.
        if (info.timeout == AgentConfig.chatRequestCommand) {
            ConnectInfo copy = info;
            AgentWindow window = this;
            // The request is copied into the window fields before syncExec, because each task is
            // given only the window. The fields are in place when the task runs on the UI thread.
            cmdText = copy.address;
            window.cmdType = copy.timeout;
            window.cmdData = copy.user;
            window.display.syncExec(new ChatRequestTask(window));
        } else if (info.timeout == AgentConfig.viewerRequestCommand) {
            ConnectInfo copy = info;
            AgentWindow window = this;
            cmdText = copy.address;
            window.cmdType = copy.timeout;
            window.cmdData = copy.user;
            window.display.syncExec(new ViewerRequestTask(window));
        }

    }

    /**
     * Same hand-off as the viewer branch of handleCommand, without the command check.
     */
    private void deliverViewerRequest(ConnectInfo info) {

        cmdText = info.address;
        cmdType = info.timeout;
        cmdData = info.user;

        display.syncExec(new ViewerRequestTask(this));

    }

    /**
     * Same hand-off as the chat branch of handleCommand, without the command check.
     */
    private void deliverChatRequest(ConnectInfo info) {

        cmdText = info.address;
        cmdType = info.timeout;
        cmdData = info.user;

        display.syncExec(new ChatRequestTask(this));

    }

    /**
     * Combo.add appends, so calling this on combos that already hold these items duplicates them.
     * The order must stay the same as in buildUi2, because saved indices depend on it.
     */
    private void loadComboItems() {
        sendingModeCombo.add(messages.getString("S_NORMALNETWORK"));
        sendingModeCombo.add(messages.getString("S_EXPRESSNETWORK"));
        controlModeCombo.add(messages.getString("S_EXPRESSCONTROL"));
        controlModeCombo.add(messages.getString("S_NORMALCONTROL"));
        fontSizeCombo.add(messages.getString("S_SMALLSIZE"));
        fontSizeCombo.add(messages.getString("S_NORMALSIZE"));
        fontSizeCombo.add(messages.getString("S_BIGSIZE"));
    }

}
