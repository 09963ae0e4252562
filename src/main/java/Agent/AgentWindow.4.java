package Agent;

import Agent.modal.BrowserContainer;
import Agent.slider.CheckOption;
import Agent.slider.ColorDepthSlider;
import Agent.slider.SliderBar;
import Agent.slider.TagLabel;
import java.net.URLEncoder;
import java.util.ResourceBundle;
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
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Builds the agent's SWT login, proxy, connection-option and session panels. Each build method
 * fills the matching fields, and most children are placed with absolute pixel bounds relative to
 * their group.
 */
public class AgentWindow {
    private Image logoImage;
    private Image titleImage;
    private Image backgroundImage;
    private Image loginButtonImage;
    private Image logoutButtonImage;
    private Image settingsButtonImage;
    private Image helpButtonImage;
    private Image chatIcon;
    private Image waitingImage;
    private Image connectedImage;
    private Image disconnectedImage;
    private Image trayImage;
    private Image trayWaitingImage;
    private Image trayConnectedImage;
    private Image closeImage;
    private Image minimizeImage;
    Shell shell = null;
    Link adminLink;
    Display display = null;
    private Color textColor = null;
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
    private Image authIconImage = null;
    private Image proxyIcon = null;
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
    private Image sendingModeIcon;
    private Image controlModeImage;
    private Image screenColorImage;
    private Image screenQualityImage;
    private Image etcImage;
    private Browser browser1 = null;
    private Browser browser2 = null;
    private Browser browser3 = null;
    private Label nameLabel = null;
    private Label nameValueLabel = null;
    Label reservationSupportLabel = null;
    CheckOption anchorPanel = null;
    CheckOption reservationCheckIcon = null;
    Menu waitingMenu = null;
    MenuItem waitingChatItem = null;
    MenuItem waitingViewerItem = null;
    private Image reservationIcon = null;
    ResourceBundle messages = null;

    private void buildAuthServerGroup(Canvas loginPanel) {
        // The accent and group colours are created once here and reused by every later group. The
        // proxy, basic-connect and etc-option groups read them without creating them, so this
        // method must run before those.
        if (this.accentColor == null) {
            this.accentColor = new Color(this.display, 0, 150, 204);
        }
        if (this.groupBackgroundColor == null) {
            this.groupBackgroundColor = new Color(this.display, 205, 227, 239);
        }
        this.authGroup = new TagLabel(loginPanel, 0, this.messages.getString("S_AUTHSERVER"), this.accentColor, this.groupBackgroundColor);
        // System colour 1 is SWT.COLOR_WHITE.
        this.authGroup.setBackground(this.display.getSystemColor(1));
        this.authGroup.setBounds(5, 44, 325, 135);
        this.sslIconLabel = new Label(this.authGroup, 0);
        this.sslIconLabel.setBounds(10, 20, 30, 30);
        this.sslIconLabel.setImage(this.authIconImage);
        this.authNotifyLabel = new CLabel(this.authGroup, 0);
        this.authNotifyLabel.setForeground(this.textColor);
        this.authNotifyLabel.setText(this.messages.getString("S_MSG_SSLLOGINNOTIFY"));
        this.authNotifyLabel.setBounds(47, 21, 269, 28);
        this.authServerLabel = new CLabel(this.authGroup, 0);
        this.authServerLabel.setForeground(this.textColor);
        this.authServerLabel.setText(this.messages.getString("S_AUTHSERVER"));
        this.authServerLabel.setBounds(23, 60, 78, 18);
        this.authServerPortLabel = new CLabel(this.authGroup, 0);
        this.authServerPortLabel.setForeground(this.textColor);
        this.authServerPortLabel.setText(this.messages.getString("S_AUTHSERVERPORT"));
        this.authServerPortLabel.setBounds(23, 85, 78, 18);
        // Style 2048 is SWT.BORDER.
        this.authServerField = new Text(this.authGroup, 2048);
        this.authServerField.setBounds(116, 60, 194, 18);
        this.authServerPortText = new Text(this.authGroup, 2048);
        this.authServerPortText.setBounds(116, 85, 194, 18);
        this.authServerPortText.addVerifyListener(new PortDigitsVerifier(this));
        // Style 32 makes this a check box. Its selection listener is attached once, here.
        this.useSslCheck = new Button(this.authGroup, 32);
        this.useSslCheck.setBounds(27, 113, 105, 16);
        this.useSslCheck.setForeground(this.textColor);
        this.useSslCheck.setText(this.messages.getString("S_USESSL"));
        this.useSslCheck.addSelectionListener(new AltPortSelectionListener(this));
    }

    /**
     * The four proxy fields end up enabled only when val is true and the connect-proxy box is
     * checked. Requires buildProxyGroup to have run, because those fields are dereferenced
     * directly.
     */
    private void setSslFieldsEnabled(boolean val) {
        boolean val2 = val;
        if (!this.connectProxyButton.getSelection()) {
            val2 = false;
        }
        this.proxyServerField.setEnabled(val2);
        this.proxyPortField.setEnabled(val2);
        this.proxyUserIdField.setEnabled(val2);
        this.proxyPasswordField.setEnabled(val2);
    }

    private void buildProxyGroup(Canvas loginPanel) {
        // Uses accentColor and groupBackgroundColor as left by buildAuthServerGroup.
        this.proxyGroup = new TagLabel(loginPanel, 0, this.messages.getString("S_PROXYSERVER"), this.accentColor, this.groupBackgroundColor);
        this.proxyGroup.setBackground(this.display.getSystemColor(1));
        this.proxyGroup.setLayout(null);
        this.proxyGroup.setBounds(5, 203, 325, 217);
        this.proxyIconLabel = new Label(this.proxyGroup, 0);
        this.proxyIconLabel.setBounds(10, 20, 30, 30);
        this.proxyIconLabel.setImage(this.proxyIcon);
        this.proxyNotifyLabel = new CLabel(this.proxyGroup, 0);
        this.proxyNotifyLabel.setForeground(this.textColor);
        this.proxyNotifyLabel.setText(this.messages.getString("S_MSG_PROXYNOTIFY"));
        this.proxyNotifyLabel.setBounds(47, 21, 267, 28);
        this.connectProxyButton = new Button(this.proxyGroup, 32);
        this.connectProxyButton.setBounds(23, 59, 122, 22);
        this.connectProxyButton.setText(this.messages.getString("S_CONNECTPROXY"));
        this.connectProxyButton.setForeground(this.textColor);
        // Style 16 is SWT.RADIO. The manual and auto radios share the proxy group as parent, so
        // selecting one clears the other.
        this.manualProxyRadio = new Button(this.proxyGroup, 16);
        this.manualProxyRadio.setBounds(23, 82, 77, 16);
        this.manualProxyRadio.setText(this.messages.getString("S_SETMENUAL"));
        this.manualProxyRadio.setForeground(this.textColor);
        this.manualProxyRadio.addSelectionListener(new AltProxyEnableSelectionListener(this));
        this.autoProxyRadio = new Button(this.proxyGroup, 16);
        this.autoProxyRadio.setBounds(174, 82, 77, 16);
        this.autoProxyRadio.setText(this.messages.getString("S_SETAUTO"));
        this.autoProxyRadio.setForeground(this.textColor);
        this.autoProxyRadio.addSelectionListener(new AltProxyDisableSelectionListener(this));
        this.proxyServerLabel = new CLabel(this.proxyGroup, 0);
        this.proxyServerLabel.setForeground(this.textColor);
        this.proxyServerLabel.setText(this.messages.getString("S_PROXYSERVER"));
        this.proxyServerLabel.setBounds(23, 117, 120, 18);
        this.proxyPortLabel = new CLabel(this.proxyGroup, 0);
        this.proxyPortLabel.setForeground(this.textColor);
        this.proxyPortLabel.setText(this.messages.getString("S_PROXYPORT"));
        this.proxyPortLabel.setBounds(23, 141, 81, 18);
        this.proxyServerField = new Text(this.proxyGroup, 2048);
        this.proxyServerField.setBounds(143, 117, 167, 18);
        this.proxyPortField = new Text(this.proxyGroup, 2048);
        this.proxyPortField.setBounds(143, 141, 167, 18);
        this.proxyPortField.addVerifyListener(new TimeoutDigitsVerifier(this));
        this.proxyBrowseButton = new Button(this.proxyGroup, 0);
        this.proxyBrowseButton.setText("...");
        this.proxyUserIdLabel = new CLabel(this.proxyGroup, 0);
        this.proxyUserIdLabel.setForeground(this.textColor);
        this.proxyUserIdLabel.setText(this.messages.getString("S_PROXYUSERID"));
        this.proxyUserIdLabel.setBounds(23, 171, 119, 18);
        this.proxyUserIdField = new Text(this.proxyGroup, 2048);
        this.proxyUserIdField.setBounds(143, 171, 167, 18);
        this.proxyPasswordLabel = new CLabel(this.proxyGroup, 0);
        this.proxyPasswordLabel.setForeground(this.textColor);
        this.proxyPasswordLabel.setText(this.messages.getString("S_PROXYPASSWORD"));
        this.proxyPasswordLabel.setBounds(23, 194, 117, 18);
        // 4196352 is SWT.PASSWORD combined with SWT.BORDER, so the typed proxy password is masked.
        this.proxyPasswordField = new Text(this.proxyGroup, 4196352);
        this.proxyPasswordField.setBounds(143, 194, 167, 18);
        this.connectProxyButton.addSelectionListener(new SecondaryServiceToggleListener(this));
    }

    private void setProxyControlsEnabled(boolean bUse) {
        this.manualProxyRadio.setEnabled(bUse);
        this.autoProxyRadio.setEnabled(bUse);
        this.proxyServerField.setEnabled(bUse);
        this.proxyPortField.setEnabled(bUse);
        // The browse button is disabled whatever bUse is, unlike every other control set here.
        this.proxyBrowseButton.setEnabled(false);
        this.proxyUserIdField.setEnabled(bUse);
        this.proxyPasswordField.setEnabled(bUse);
    }

    private void buildBasicConnectGroup(Canvas loginPanel) {
        this.basicConnectGroup = new TagLabel(loginPanel, 0, this.messages.getString("S_BASICCONNECT"), this.accentColor, this.groupBackgroundColor);
        this.basicConnectGroup.setBounds(5, 33, 325, 193);
        this.basicCommentLabel = new Label(this.basicConnectGroup, 64);
        this.basicCommentLabel.setText(this.messages.getString("S_MSG_VRVDCOMMENT"));
        this.basicCommentLabel.setForeground(this.textColor);
        this.basicCommentLabel.setBounds(16, 15, 294, 31);
        this.sendingModeIconLabel = new Label(this.basicConnectGroup, 0);
        this.sendingModeIconLabel.setBounds(4, 45, 30, 30);
        this.sendingModeIconLabel.setImage(this.sendingModeIcon);
        this.sendingModeLabel = new CLabel(this.basicConnectGroup, 0);
        this.sendingModeLabel.setText(this.messages.getString("S_SENDINGMODE"));
        this.sendingModeLabel.setForeground(this.textColor);
        this.sendingModeLabel.setBounds(34, 52, 80, 18);
        // Style 8 is SWT.READ_ONLY, so only listed items can be chosen and no free text can be
        // typed.
        this.sendingModeCombo = new Combo(this.basicConnectGroup, 8);
        this.sendingModeCombo.setBounds(125, 52, 185, 30);
        this.sendingModeCombo.addSelectionListener(new ReloadSelectionListener(this));
        this.controlModeIconLabel = new Label(this.basicConnectGroup, 0);
        this.controlModeIconLabel.setBounds(4, 73, 30, 30);
        this.controlModeIconLabel.setImage(this.controlModeImage);
        this.controlModeLabel = new CLabel(this.basicConnectGroup, 0);
        this.controlModeLabel.setText(this.messages.getString("S_CONTROLMODE"));
        this.controlModeLabel.setForeground(this.textColor);
        this.controlModeLabel.setBounds(34, 80, 75, 18);
        this.controlModeCombo = new Combo(this.basicConnectGroup, 8);
        this.controlModeCombo.setBounds(125, 80, 185, 30);
        this.controlModeButton = new Button(this.basicConnectGroup, 32);
        this.screenColorIconLabel = new Label(this.basicConnectGroup, 0);
        this.screenColorIconLabel.setBounds(4, 100, 30, 30);
        this.screenColorIconLabel.setImage(this.screenColorImage);
        this.screenColorLabel = new CLabel(this.basicConnectGroup, 0);
        this.screenColorLabel.setText(this.messages.getString("S_SCREENCOLOR"));
        this.screenColorLabel.setForeground(this.textColor);
        this.screenColorLabel.setBounds(34, 105, 75, 18);
        this.screenQualityIconLabel = new Label(this.basicConnectGroup, 0);
        this.screenQualityIconLabel.setBounds(4, 140, 30, 30);
        this.screenQualityIconLabel.setImage(this.screenQualityImage);
        this.screenQualityLabel = new CLabel(this.basicConnectGroup, 0);
        this.screenQualityLabel.setText(this.messages.getString("S_SCREENQUALITY"));
        this.screenQualityLabel.setForeground(this.textColor);
        this.screenQualityLabel.setBounds(34, 145, 75, 18);
        // The mode-aware variant is the one this group builds. It sizes the colour selector 207 px
        // wide to match the quality slider.
        createQualitySliderWithMode();
    }

    private void createQualitySlider() {
        this.colorModeSelector = new ColorDepthSlider(this.basicConnectGroup);
        this.colorModeSelector.setLayout(new GridLayout());
        this.colorModeSelector.setBounds(115, 103, 200, 42);
        Listener lst = new ReloadOnClickListener(this);
        // Event type 3 is SWT.MouseDown, so the listener fires on press over the colour selector,
        // not on release.
        this.colorModeSelector.addListener(3, lst);
        this.colorQualitySelector = new SliderBar(this.basicConnectGroup);
        this.colorQualitySelector.setLayout(null);
        this.colorQualitySelector.setBounds(115, 140, 207, 42);
        // The quality slider is created hidden. The notify label below takes nearly the same
        // rectangle, so the label is what shows in that slot.
        this.colorQualitySelector.setVisible(false);
        this.screenQualityNotifyLabel = new Label(this.basicConnectGroup, 64);
        this.screenQualityNotifyLabel.setText(this.messages.getString("S_MSG_SCREENQUALITYNOTIFY"));
        this.screenQualityNotifyLabel.setForeground(this.textColor);
        this.screenQualityNotifyLabel.setBounds(115, 145, 207, 38);
    }

    private void createQualitySliderWithMode() {
        this.colorModeSelector = new ColorDepthSlider(this.basicConnectGroup, 207);
        this.colorModeSelector.setLayout(new GridLayout());
        this.colorModeSelector.setBounds(115, 103, 207, 42);
        Listener lst = new RefreshOnClickListener(this);
        // Event type 3 is SWT.MouseDown.
        this.colorModeSelector.addListener(3, lst);
        this.colorQualitySelector = new SliderBar(this.basicConnectGroup);
        this.colorQualitySelector.setLayout(null);
        this.colorQualitySelector.setBounds(115, 140, 207, 42);
        // Hidden on creation, with the notify label drawn over the same area.
        this.colorQualitySelector.setVisible(false);
        this.screenQualityNotifyLabel = new Label(this.basicConnectGroup, 64);
        this.screenQualityNotifyLabel.setText(this.messages.getString("S_MSG_SCREENQUALITYNOTIFY"));
        this.screenQualityNotifyLabel.setForeground(this.textColor);
        this.screenQualityNotifyLabel.setBounds(115, 145, 207, 38);
    }

    private void buildEtcOptionGroup(Canvas loginPanel) {
        this.countPanel = new TagLabel(loginPanel, 0, this.messages.getString("S_ETCOPTION"), this.accentColor, this.groupBackgroundColor);
        this.countPanel.setLayout(null);
        this.countPanel.setBounds(5, 230, 325, 198);
        this.categoryLabel = new Label(this.countPanel, 0);
        this.categoryLabel.setBounds(4, 21, 30, 30);
        this.categoryLabel.setImage(this.etcImage);
        this.fontSizeLabel = new CLabel(this.countPanel, 0);
        this.fontSizeLabel.setText(this.messages.getString("S_FONTSIZE"));
        this.fontSizeLabel.setForeground(this.textColor);
        this.fontSizeLabel.setBounds(34, 28, 84, 18);
        createFontSizeCombo();
        this.fontSizeCommentLabel = new CLabel(this.countPanel, 0);
        this.fontSizeCommentLabel.setText(this.messages.getString("S_MSG_FONTSIZECOMMENT"));
        this.fontSizeCommentLabel.setForeground(this.textColor);
        this.fontSizeCommentLabel.setBounds(7, 53, 313, 18);
        this.backImageCheck = new Button(this.countPanel, 32);
        this.backImageCheck.setBounds(20, 73, 16, 18);
        // Event type 13 is SWT.Selection. Each check box gets its own listener instance from
        // createCheckListener.
        this.backImageCheck.addListener(13, createCheckListener());
        this.backImageLabel = new Label(this.countPanel, 64);
        this.backImageLabel.setText(this.messages.getString("S_MSG_CHKBACKIMAGE"));
        this.backImageLabel.setForeground(this.textColor);
        this.backImageLabel.setBounds(36, 76, 286, 18);
        this.chkDrawBorderOnly = new Button(this.countPanel, 32);
        this.chkDrawBorderOnly.setBounds(20, 94, 16, 18);
        this.chkDrawBorderOnly.addListener(13, createCheckListener());
        this.disableLabel = new Label(this.countPanel, 64);
        this.disableLabel.setText(this.messages.getString("S_MSG_CHKWINDOWMOVEOUTLINE"));
        this.disableLabel.setForeground(this.textColor);
        this.disableLabel.setBounds(36, 97, 286, 18);
        this.autoRecordCheck = new Button(this.countPanel, 32);
        this.autoRecordCheck.setBounds(20, 114, 16, 18);
        this.autoRecordCheck.addListener(13, createCheckListener());
        this.autoRecordLabel = new Label(this.countPanel, 64);
        this.autoRecordLabel.setText(this.messages.getString("S_MSG_CHKAUTORECORD"));
        this.autoRecordLabel.setForeground(this.textColor);
        this.autoRecordLabel.setBounds(36, 117, 286, 18);
        this.viewerLockCheck = new Button(this.countPanel, 32);
        this.viewerLockCheck.setBounds(20, 135, 16, 18);
        this.viewerLockCheck.addListener(13, createCheckListener());
        this.viewerLockLabel = new Label(this.countPanel, 64);
        this.viewerLockLabel.setText(this.messages.getString("S_VIEWERLOCK"));
        this.viewerLockLabel.setForeground(this.textColor);
        this.viewerLockLabel.setBounds(36, 138, 215, 29);
        // 133120 is SWT.RIGHT combined with SWT.BORDER, so digits are right-aligned against the
        // "minute" label.
        this.viewerLockMinuteText = new Text(this.countPanel, 133120);
        this.viewerLockMinuteText.setBounds(257, 135, 30, 18);
        // A four-character limit caps the viewer-lock value at 9999 minutes when every character
        // is a digit.
        this.viewerLockMinuteText.setTextLimit(4);
        this.viewerLockMinuteText.addVerifyListener(createDigitsListener());
        this.viewerLockMinuteLabel = new Label(this.countPanel, 0);
        this.viewerLockMinuteLabel.setText(this.messages.getString("S_MINUTE"));
        this.viewerLockMinuteLabel.setForeground(this.textColor);
        this.viewerLockMinuteLabel.setBounds(290, 138, 20, 18);
        this.autoLogoutCheck = new Button(this.countPanel, 32);
        this.autoLogoutCheck.setBounds(20, 165, 16, 18);
        this.autoLogoutCheck.addListener(13, createCheckListener());
        this.autoLogoutLabel = new Label(this.countPanel, 64);
        this.autoLogoutLabel.setText(this.messages.getString("S_AUTOLOGOUT"));
        this.autoLogoutLabel.setForeground(this.textColor);
        this.autoLogoutLabel.setBounds(36, 168, 215, 29);
        this.autoLogoutMinuteText = new Text(this.countPanel, 133120);
        this.autoLogoutMinuteText.setBounds(257, 165, 30, 18);
        // A two-character limit caps the auto-logout value at 99 minutes when every character is a
        // digit.
        this.autoLogoutMinuteText.setTextLimit(2);
        this.autoLogoutMinuteText.addVerifyListener(createDigitsListener());
        // The modify listener runs on every accepted edit, including each single keystroke, not
        // only when editing ends.
        this.autoLogoutMinuteText.addModifyListener(createReapplyListener());
        this.autoLogoutMinuteLabel = new Label(this.countPanel, 0);
        this.autoLogoutMinuteLabel.setText(this.messages.getString("S_MINUTE"));
        this.autoLogoutMinuteLabel.setForeground(this.textColor);
        this.autoLogoutMinuteLabel.setBounds(290, 168, 20, 18);
    }

    private void createFontSizeCombo() {
        // 2056 is SWT.BORDER combined with SWT.READ_ONLY.
        this.fontSizeCombo = new Combo(this.countPanel, 2056);
        this.fontSizeCombo.setBounds(125, 26, 185, 30);
    }

    private void initBrowser(Canvas canvas) {
        FillLayout layout = new FillLayout();
        // Negative FillLayout margins make the browser 2 px larger than the canvas on every side,
        // so it overfills the canvas edges.
        layout.marginHeight = -2;
        layout.marginWidth = -2;
        canvas.setLayout(layout);
        this.browser1 = new Browser(canvas, 8388608);
        // Only this browser and the sub-browser get a location listener. The preview browser has
        // none.
        this.browser1.addLocationListener(new BrowserLocationListener(this));
    }

    private void initSubBrowser(Canvas canvas) {
        FillLayout layout = new FillLayout();
        // Same 2 px overfill as the main browser.
        layout.marginHeight = -2;
        layout.marginWidth = -2;
        canvas.setLayout(layout);
        this.browser2 = new Browser(canvas, 0);
        this.browser2.addLocationListener(new RemoteSupportLocationMonitor(this));
    }

    // URL-encodes the value of the "encurid" query parameter, leaving the rest of the URL as is.
    private static String encodeEncurid(String url) {
        String procUrl = url;
        if (!url.contains("encurid")) {
            return procUrl;
        }
        // The offset 8 used below is the length of "encurid=". Only the first occurrence of the
        // parameter is encoded.
        int idx = url.indexOf("encurid=");
        int nextpos = url.indexOf("&", idx);
        String pre = url.substring(0, idx + 8);
        String post = "";
        String target = null;
        // nextpos > idx means an '&' follows the parameter, so only the text up to that '&' is
        // encoded and the remaining parameters are kept verbatim. With no later '&', the value
        // runs to the end of the URL.
        if (nextpos > idx) {
            post = url.substring(nextpos);
            target = url.substring(idx + 8, nextpos);
        } else {
            target = url.substring(idx + 8);
        }
        // The one-argument URLEncoder.encode uses the platform default charset and turns spaces
        // into '+'. Example: "a?encurid=x y&b=1" becomes "a?encurid=x+y&b=1".
        String output = URLEncoder.encode(target);
        procUrl = String.valueOf(pre) + output + post;
        System.out.println("-------- encode_encurid url : " + procUrl);
        return procUrl;
    }

    // Splits a message of the form "@id:...@title:...@url:...@w:...@h:..." and opens the URL in a popup browser.
    private void parseAndOpenBrowser(String strMsg) {
        System.out.println("----- urlProc : " + strMsg);
        String strTitle = "";
        String strUrl = "";
        String strBtWidth = "";
        String strBtHeight = "";
        // Markers are searched in this fixed order, each search starting just past the previous
        // marker. If any marker is missing or out of order, the method returns without opening a
        // popup.
        String[] strType = { "@id:", "@title:", "@url:", "@w:", "@h:" };
        int offset = 0;
        // Each length is the character count of the matching marker ("@title:" is 7, "@w:" is 3),
        // so type + nameLen[i] is the first character of the value.
        int[] nameLen = { 4, 7, 5, 3, 3 };
        String[] strName = { "", "", "", "", "" };
        for (int i = 0; i < 5; ++i) {
            int type = strMsg.indexOf(strType[i], offset);
            if (type < 0) {
                return;
            }
            int nextoffset = 0;
            // Starting the next search one character past this marker's start means the same
            // marker is never matched twice.
            offset = type + 1;
            if (i + 1 < 5) {
                nextoffset = strMsg.indexOf(strType[i + 1], offset);
            } else {
                nextoffset = strMsg.length();
            }
            // A value runs from just after its marker up to where the next marker starts, so it
            // must not contain the next marker's text or it is cut short there. Example:
            // "@id:7@title:Help@url:/p?encurid=a b@w:400@h:300" gives title "Help", width "400"
            // and height "300". The "@h:" value runs to the end of the message.
            strName[i] = strMsg.substring(type + nameLen[i], nextoffset);
            System.out.println(strName[i]);
            switch (i) {
            case 1: {
                strTitle = strName[i];
                break;
            }
            case 2: {
                // The URL is stored with its encurid value already encoded, so a space in the
                // value reaches the popup as '+'.
                strUrl = encodeEncurid(strName[i]);
                break;
            }
            case 3: {
                strBtWidth = strName[i];
                break;
            }
            case 4: {
                strBtHeight = strName[i];
                break;
            }
            }
        }
        System.out.println("title : " + strTitle);
        encodeEncurid(strUrl);
        System.out.println("url : " + strUrl);
        // Width and height go through the Integer constructor, so an empty or non-numeric "@w:" or
        // "@h:" value throws NumberFormatException before the popup is built.
        new BrowserContainer(this.shell, strUrl, strTitle, new Integer(strBtWidth), new Integer(strBtHeight));
    }

    private void initPreviewBrowser(Canvas canvas) {
        FillLayout layout = new FillLayout();
        // Same 2 px overfill as the main browser.
        layout.marginHeight = -2;
        layout.marginWidth = -2;
        canvas.setLayout(layout);
        this.browser3 = new Browser(canvas, 0);
    }

    private void buildSessionPanel(Canvas disconnectedPanel) {
        createPreviewPanel(disconnectedPanel);
        this.nameLabel = new Label(disconnectedPanel, 0);
        this.nameLabel.setBounds(12, 11, 309, 141);
        this.nameLabel.setImage(this.chatIcon);
        // Style 16777216 is SWT.CENTER, so the no-session text is centred in its 230 px slot.
        this.nameValueLabel = new Label(disconnectedPanel, 16777216);
        this.nameValueLabel.setBounds(58, 220, 230, 22);
        this.nameValueLabel.setText(this.messages.getString("S_MSG_NOSESSION"));
        this.reservationSupportLabel = new Label(disconnectedPanel, 16777216);
        this.reservationSupportLabel.setBounds(72, 331, 199, 19);
        this.reservationSupportLabel.setForeground(this.textColor);
        this.anchorPanel = new CheckOption(disconnectedPanel, 8, true);
        this.anchorPanel.setArea(112, 351, 93, 20);
        this.anchorPanel.setCaption(this.messages.getString("S_RESERVATIONSUPPORT"));
        this.reservationCheckIcon = new CheckOption(disconnectedPanel, 8388608, true);
        this.reservationCheckIcon.setArea(210, 351, 20, 20);
        this.reservationCheckIcon.setIcon(this.reservationIcon);
        // Style 8 on a Menu is SWT.POP_UP. Menu items appear in creation order, so the chat item
        // comes before the viewer item.
        this.waitingMenu = new Menu(this.shell, 8);
        this.waitingChatItem = new MenuItem(this.waitingMenu, 32);
        this.waitingChatItem.setText(this.messages.getString("S_WAITINGCHAT"));
        // Must come after waitingChatItem is created, because enableWaitingMenuItem dereferences
        // it.
        this.enableWaitingMenuItem();
        this.waitingViewerItem = new MenuItem(this.waitingMenu, 32);
        this.waitingViewerItem.setText(this.messages.getString("S_WAITINGVIEWER"));
        this.adminLink = new Link(disconnectedPanel, 0);
        this.adminLink.setBounds(100, 390, 129, 12);
        // Wrapping the text in <a>…</a> is what makes the Link widget draw it as a clickable link.
        // Without the tags it renders as plain text.
        this.adminLink.setText(new StringBuilder("<a>").append(this.messages.getString("S_ADMINPAGE")).append("</a>").toString());
    }

    private void enableWaitingMenuItem() {
        this.waitingChatItem.setEnabled(true);
    }
}
