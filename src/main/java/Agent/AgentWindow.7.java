package Agent;
import Agent.config.Platform;
import Agent.slider.CheckOption;
import Agent.slider.ColorDepthSlider;
import Agent.slider.GroupPanel;
import Agent.slider.IconButton;
import Agent.slider.SliderBar;
import Agent.slider.SliderTrack;
import Agent.slider.UserBar;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.ResourceBundle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Builds and holds the agent's SWT window: the images, colors and widgets it creates, plus the
 * resource bundle that supplies every visible string.
 */
public class AgentWindow {
    private Image windowIconImage;
    private Image titleImage;
    private Image frameImage;
    private Image logoImage;
    private Image bottomBarIcon;
    private Image preferenceIcon;
    private Image minimizeImage;
    private Image maximizeImage;
    private Image logoImage2;
    private Image extraLeftImage;
    private Image chatIcon;
    private Image closeIcon;
    private Image closeButtonImage;
    private Image checkIcon;
    private Image disabledIcon;
    private Image enabledIcon;
    private Image closeImage;
    private Image checkIcon2;
    private Image helpIcon;
    private Image sliderBarImage;
    private Image clockImage;
    private Image homeImage;
    private Image homeImage2;
    private Image loginHoverImage;
    private Image loginPressedImage;
    private Image editImage;
    private Image copyImage;
    private Image infoChangeImage;
    private Image cutImage;
    private Image pasteImage;
    Shell shell = null;
    Canvas mainCanvas = null;
    private Canvas contentCanvas = null;
    private Canvas centerCanvas = null;
    private Canvas drawCanvas = null;
    private Canvas basicCanvas = null;
    private Canvas bottomCanvas = null;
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
    private Label loginLogoLabel = null;
    private Label bottomBarLabel = null;
    IconButton btnSendNormal = null;
    IconButton btnSendExpress = null;
    IconButton btnCtrlExpress = null;
    IconButton btnCtrlNormal = null;
    private Label infoLabel = null;
    private Label loggedInLabel = null;
    Display display = null;
    private StackLayout stackLayout = new StackLayout();
    private Color textColor = null;
    private Label detailLabel = null;
    private CLabel detailCLabel = null;
    private GroupPanel authGroup = null;
    private Label sslIconLabel = null;
    private Color accentColor = null;
    private Color groupBackgroundColor = null;
    private CLabel authNotifyLabel = null;
    private CLabel authServerLabel = null;
    private CLabel authServerPortLabel = null;
    Text authServerField = null;
    Text authServerPortText = null;
    Button useSslCheck = null;
    private GroupPanel proxyGroup = null;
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
    private GroupPanel basicConnectGroup = null;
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
    private Label nameLabel = null;
    private Label nameValueLabel = null;
    Label reservationSupportLabel = null;
    CheckOption reservationCheck = null;
    CheckOption reservationCheckIcon = null;
    Menu waitingMenu = null;
    MenuItem waitingChatItem = null;
    MenuItem waitingViewerItem = null;
    private Image reservationIcon = null;
    IconButton btnZoomIn = null;
    IconButton btnZoomOut = null;
    IconButton btnFullScreen = null;
    IconButton btnQualityHigh = null;
    IconButton btnQualityLow = null;
    IconButton btnQualityAuto = null;
    private SliderTrack configHolder = null;
    private Label notLoginLabel = null;
    private UserBar infoPanel = null;
    /**
     * Must be loaded before buildUi runs. Every label goes through getString, which throws
     * MissingResourceException for an absent key.
     */
    ResourceBundle messages = null;

/**
 * Inner, non-static authenticator, so each instance needs an enclosing AgentWindow.
 */
final class ProxyAuthenticator extends Authenticator
{
    private String userName;
    private String password;
    private AgentWindow owner;
    
    /**
     * Stores the credentials as given. A null password is accepted here but throws
     * NullPointerException when credentials are first requested.
     */
    public ProxyAuthenticator(String userName, String password)
    {
        this.userName = userName;
        this.password = password;
    }
    
    /**
     * Returns the same user name and password for every request, whatever host or scheme asks. It
     * builds a fresh char array from the stored string on each call.
     */
    @Override
    protected final PasswordAuthentication getPasswordAuthentication()
    {
        return new PasswordAuthentication(userName, password.toCharArray());
    }
}
  
/**
 * Creates the whole widget tree under shell. Preconditions are that shell, display and messages
 * are set and that the images are loaded. mainCanvas and contentCanvas are new on every call,
 * while the page canvases below are created only when their field is still null.
 */
private void buildUi()
{
    // Every later top-level control uses this canvas as its parent, so it must exist first.
    mainCanvas = new Canvas(shell, SWT.NONE);
    contentCanvas = new Canvas(mainCanvas, SWT.NONE);

    // Replaces the instance made at the field declaration, so stackLayout always refers to the
    // layout contentCanvas actually uses.
    stackLayout = new StackLayout();
    contentCanvas.setLayout(stackLayout);
    // Content area starts 61 px down and 1 px in. With height 451, it ends at y = 512, just above
    // the bottom button row at y = 520.
    contentCanvas.setBounds(1, 61, 341, 451);
    
    // The page canvases are all children of contentCanvas, and the stack layout shows one of them
    // at a time. Their creation order fixes their order in getChildren().
    if (centerCanvas == null)
    {
        centerCanvas = new Canvas(contentCanvas, SWT.NONE);
    }

    if (drawCanvas == null)
    {
        drawCanvas = new Canvas(contentCanvas, SWT.NONE);
        // System colors belong to the Display and must never be disposed, unlike the Color objects
        // this class creates itself.
        drawCanvas.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
    }

    if (basicCanvas == null)
    {
        basicCanvas = new Canvas(contentCanvas, SWT.NONE);
        basicCanvas.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
    }   

    if (bottomCanvas == null)
    {
        bottomCanvas = new Canvas(contentCanvas, SWT.NONE);
        bottomCanvas.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
    }

    if (browserCanvas2 == null)
    {
        browserCanvas2 = new Canvas(contentCanvas, SWT.NONE);
        browserCanvas2.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
    }

    if (browserCanvas3 == null)
    {
        browserCanvas3 = new Canvas(contentCanvas, SWT.NONE);
        browserCanvas3.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
    }

    if (anchorCanvas == null)
    {
        // Left with the default background, unlike the other pages that are set to white.
        anchorCanvas = new Canvas(contentCanvas, SWT.NONE);
    }
            
    // Widget sizes and positions differ by platform type
    switch (Platform.type)
    {
        // Platform type 1 gets its own geometry. Every other value, including unexpected ones,
        // falls through to default.
        case 1:
            // Four 20×20 (0x14) title buttons at x = 320, 300, 280, 260. They sit edge to edge and
            // span x 260–340.
            btnSendNormal = new IconButton(mainCanvas, extraLeftImage, 0x14);
            btnSendNormal.setBounds(320, 4, 0x14, 0x14);
            btnSendExpress = new IconButton(mainCanvas, logoImage2, 0x14);
            btnSendExpress.setBounds(300, 4, 0x14, 0x14);
            btnCtrlExpress = new IconButton(mainCanvas, chatIcon, 0x14);
            btnCtrlExpress.setBounds(280, 4, 0x14, 0x14);
            btnCtrlNormal = new IconButton(mainCanvas, closeIcon, 0x14);
            btnCtrlNormal.setBounds(260, 4, 0x14, 0x14);
            
            loginButton = new Button(centerCanvas, SWT.NONE);
            loginButton.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
            // Login button is 30 px high here (0x1e), against 21 px (0x15) in the default layout.
            // Text fields are likewise 24 px here (0x18) against 19 px.
            loginButton.setBounds(0x83, 0x14e, 0x58, 0x1e);
            loginButton.setText(messages.getString("S_LOGIN"));
            
            userIdLabel = new Label(centerCanvas, SWT.NONE);
            userIdLabel.setBounds(0x5b, 0x67, 0x67, 0x12);
            userIdLabel.setText(messages.getString("S_USERID") + " : ");
            
            userIdText = new Text(centerCanvas, SWT.BORDER);
            // Both credential fields stop accepting input after 32 characters.
            userIdText.setTextLimit(32);
            userIdText.setBounds(0x5b, 0x7c, 0xaa, 0x18);
            userIdText.addListener(SWT.KeyDown, new NoticeEnterListener(this));
            
            passwordLabel = new Label(centerCanvas, SWT.NONE);
            passwordLabel.setBounds(0x5b, 0x9e, 0x67, 0x12);
            passwordLabel.setText(messages.getString("S_PASSWORD") + " : ");
            
            passwordText = new Text(centerCanvas, SWT.BORDER);
            passwordText.setTextLimit(32);
            // Masking here comes from setEchoChar after creation. The default branch uses the
            // SWT.PASSWORD style instead.
            passwordText.setEchoChar('*');
            passwordText.setBounds(0x5b, 0xb1, 0xaa, 0x18);
            passwordText.addListener(SWT.KeyDown, new ReservationEnterListener(this));
            
            saveCredentialsCheck = new Button(centerCanvas, SWT.CHECK);
            saveCredentialsCheck.setBounds(0x58, 250, 0xe6, 0x10);
            saveCredentialsCheck.setText(messages.getString("S_SAVEUSERIDPASSWORD"));
            saveCredentialsCheck.addListener(SWT.KeyDown, new SendEnterListener(this));
            
            autoWaitingCheck = new Button(centerCanvas, SWT.CHECK);
            autoWaitingCheck.setBounds(0x58, 270, 0xe6, 0x10);
            autoWaitingCheck.setText(messages.getString("S_AUTOWAITING"));
            autoWaitingCheck.addListener(SWT.KeyDown, new ChatInputEnterListener2(this));
            
            preferenceLink = new Link(centerCanvas, SWT.NONE);
            preferenceLink.setBounds(0xa2, 310, 0x88, 0xf);
            // In SWT Link only text inside <a> is clickable, so wrapping the whole string makes
            // the entire label one link.
            preferenceLink.setText("<a>" + messages.getString("S_PREFERENCE") + "</a>");
            
            preferenceIconLabel = new Label(centerCanvas, SWT.NONE);
            preferenceIconLabel.setBounds(0x88, 0x134, 0x14, 0x12);
            preferenceIconLabel.setImage(preferenceIcon);
            
            findIdPasswordLink = new Link(centerCanvas, SWT.NONE);
            findIdPasswordLink.setBounds(0x59, 0x176, 0x8b, 0xf);
            findIdPasswordLink.setText("<a>" + messages.getString("S_FINDUSERIDPASSWORD") + "</a>");
            
            requestDemoLink = new Link(centerCanvas, SWT.NONE);
            requestDemoLink.setBounds(0x59, 0x187, 0x96, 0xf);
            requestDemoLink.setText("<a>" + messages.getString("S_REQUESTDEMO") + "</a>");

            loginLogoLabel = new Label(centerCanvas, SWT.NONE);
            loginLogoLabel.setBounds(0xc, 0xb, 0x135, 0x8d);
            loginLogoLabel.setImage(logoImage);
            
            infoLabel = new Label(centerCanvas, SWT.NONE);
            infoLabel.setBounds(0x4f, 0xc1, 0xc2, 0x2c);
            infoLabel.setImage(pasteImage);
            // Both status widgets start hidden, and the login form shows by default.
            infoLabel.setVisible(false);
            loggedInLabel = new Label(centerCanvas, SWT.CENTER);
            loggedInLabel.setBounds(0x3e, 0x11a, 0xde, 0x16);
            loggedInLabel.setText(messages.getString("S_MSG_LOGINWAITING"));
            loggedInLabel.setVisible(false);

            detailLabel = new Label(drawCanvas, SWT.NONE);
            detailLabel.setBounds(0xa, 5, 0x1e, 0x1e);
            detailLabel.setImage(netSetTitleImage);

            // Guarded so a rebuild reuses the existing Color rather than allocating a second one.
            // These Colors are created here, so this class owns them and they need dispose(). The
            // RGB is (0, 73, 135).
            if (textColor == null)
            {
                textColor = new Color(display, 0, 0x49, 0x87);
            }

            detailCLabel = new CLabel(drawCanvas, SWT.NONE);
            detailCLabel.setBounds(0x2c, 10, 0x12c, 0x15);
            detailCLabel.setForeground(textColor);
            detailCLabel.setText(messages.getString("S_MSG_REMOTECALLSETNETWORK"));

            // Accent is RGB (0, 150, 204); the group fill below is RGB (205, 227, 239).
            if (accentColor == null)
            {
                accentColor = new Color(display, 0, 0x96, 0xcc);
            }
            
            if (groupBackgroundColor == null)
            {
                groupBackgroundColor = new Color(display, 0xcd, 0xe3, 0xef);
            }

            // Both groups share the same two colors, so those must exist before either GroupPanel
            // is constructed.
            authGroup = new GroupPanel(drawCanvas, SWT.NONE, messages.getString("S_AUTHSERVER"), accentColor, 
                    groupBackgroundColor);
            authGroup.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
            authGroup.setBounds(5, 0x2c, 0x145, 0x87);
                        
            sslIconLabel = new Label(authGroup, SWT.NONE);
            sslIconLabel.setBounds(0xa, 20, 0x1e, 0x1e);
            sslIconLabel.setImage(authIconImage);

            authNotifyLabel = new CLabel(authGroup, SWT.NONE);
            authNotifyLabel.setForeground(textColor);
            authNotifyLabel.setText(messages.getString("S_MSG_SSLLOGINNOTIFY"));
            authNotifyLabel.setBounds(0x2f, 0x15, 0x10d, 0x23);

            authServerLabel = new CLabel(authGroup, SWT.NONE);
            authServerLabel.setForeground(textColor);
            authServerLabel.setText(messages.getString("S_AUTHSERVER"));
            authServerLabel.setBounds(0x17, 0x3f, 90, 0x12);

            authServerPortLabel = new CLabel(authGroup, SWT.NONE);
            authServerPortLabel.setForeground(textColor);
            authServerPortLabel.setText(messages.getString("S_AUTHSERVERPORT"));
            authServerPortLabel.setBounds(0x17, 0x58, 90, 0x12);

            authServerField = new Text(authGroup, SWT.BORDER);
            authServerField.setBounds(0x74, 0x3c, 0xc2, 0x18);

            authServerPortText = new Text(authGroup, SWT.BORDER);
            authServerPortText.setBounds(0x74, 0x55, 0xc2, 0x18);
            authServerPortText.addVerifyListener(new DelayDigitsVerifier(this));

            useSslCheck = new Button(authGroup, SWT.CHECK);
            useSslCheck.setBounds(0x1b, 0x71, 0x69, 0x10);
            useSslCheck.setForeground(textColor);
            useSslCheck.setText(messages.getString("S_USESSL"));
            useSslCheck.addSelectionListener(new PortSelectionListener(this));

            proxyGroup = new GroupPanel(drawCanvas, SWT.NONE, messages.getString("S_PROXYSERVER"), accentColor, 
                    groupBackgroundColor);
            proxyGroup.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
            // With no layout, the children keep exactly the bounds set on them below.
            proxyGroup.setLayout(null);
            proxyGroup.setBounds(5, 0xcb, 0x145, 0xd9);
            
            proxyIconLabel = new Label(proxyGroup, SWT.NONE);
            proxyIconLabel.setBounds(0xa, 20, 0x1e, 0x1e);
            proxyIconLabel.setImage(proxyIcon);

            proxyNotifyLabel = new CLabel(proxyGroup, SWT.NONE);
            proxyNotifyLabel.setForeground(textColor);
            proxyNotifyLabel.setText(messages.getString("S_MSG_PROXYNOTIFY"));
            proxyNotifyLabel.setBounds(0x2f, 0x15, 0x10b, 0x26);

            connectProxyButton = new Button(proxyGroup, SWT.CHECK);
            connectProxyButton.setBounds(0x12, 0x3b, 0x8e, 0x16);
            connectProxyButton.setForeground(textColor);
            connectProxyButton.setText(messages.getString("S_CONNECTPROXY"));
            
            manualProxyRadio = new Button(proxyGroup, SWT.RADIO);
            manualProxyRadio.setBounds(0x12, 0x52, 0x4d, 0x10);
            manualProxyRadio.setForeground(textColor);
            manualProxyRadio.setText(messages.getString("S_SETMENUAL"));
            manualProxyRadio.addSelectionListener(new ProxyEnableSelectionListener(this));
            
            autoProxyRadio = new Button(proxyGroup, SWT.RADIO);
            autoProxyRadio.setBounds(0xae, 0x52, 0x57, 0x10);
            autoProxyRadio.setForeground(textColor);
            autoProxyRadio.setText(messages.getString("S_SETAUTO"));
            autoProxyRadio.addSelectionListener(new ProxyDisableSelectionListener(this));

            proxyServerLabel = new CLabel(proxyGroup, SWT.NONE);
            proxyServerLabel.setText(messages.getString("S_PROXYSERVER"));
            proxyServerLabel.setForeground(textColor);
            proxyServerLabel.setBounds(0x12, 0x71, 120, 0x12);

            proxyPortLabel = new CLabel(proxyGroup, SWT.NONE);
            proxyPortLabel.setText(messages.getString("S_PROXYPORT"));
            proxyPortLabel.setForeground(textColor);
            proxyPortLabel.setBounds(0x12, 140, 120, 0x12);

            proxyServerField = new Text(proxyGroup, SWT.BORDER);
            proxyServerField.setBounds(0x8f, 110, 0xa7, 0x18);

            proxyPortField = new Text(proxyGroup, SWT.BORDER);
            proxyPortField.setBounds(0x8f, 0x89, 0xa7, 0x18);
            proxyPortField.addVerifyListener(new RetryDigitsVerifier(this));

            proxyBrowseButton = new Button(proxyGroup, SWT.NONE);
            proxyBrowseButton.setText("...");

            proxyUserIdLabel = new CLabel(proxyGroup, SWT.NONE);
            proxyUserIdLabel.setForeground(textColor);
            proxyUserIdLabel.setText(messages.getString("S_PROXYUSERID"));
            proxyUserIdLabel.setBounds(0x12, 0xa7, 120, 0x12);

            proxyUserIdField = new Text(proxyGroup, SWT.BORDER);
            proxyUserIdField.setBounds(0x8f, 0xa3, 0xa7, 0x18);

            proxyPasswordLabel = new CLabel(proxyGroup, SWT.NONE);
            proxyPasswordLabel.setForeground(textColor);
            proxyPasswordLabel.setText(messages.getString("S_PROXYPASSWORD"));
            proxyPasswordLabel.setBounds(0x12, 0xc1, 0x7b, 0x12);

            proxyPasswordField = new Text(proxyGroup, SWT.PASSWORD | SWT.BORDER);
            proxyPasswordField.setBounds(0x8f, 0xbc, 0xa7, 0x18);

            connectProxyButton.addSelectionListener(new AltProxyEnableSelectionListener(this));

            basicIconLabel = new Label(basicCanvas, SWT.NONE);
            basicIconLabel.setBounds(0xa, 0, 0x1e, 0x1e);
            basicIconLabel.setImage(basicIcon);

            basicTitleLabel = new CLabel(basicCanvas, SWT.NONE);
            basicTitleLabel.setBounds(0x2c, 5, 0x12c, 0x15);
            basicTitleLabel.setText(messages.getString("S_MSG_REMOTECALLSETNETWORK"));
            basicTitleLabel.setForeground(textColor);
            basicConnectGroup = new GroupPanel(basicCanvas, SWT.NONE, messages.getString("S_BASICCONNECT"),
                    accentColor, groupBackgroundColor);
            basicConnectGroup.setBounds(5, 0x21, 0x145, 0xb9);

            basicCommentLabel = new Label(basicConnectGroup, SWT.WRAP);
            basicCommentLabel.setText(messages.getString("S_MSG_VRVDCOMMENT"));
            basicCommentLabel.setForeground(textColor);
            basicCommentLabel.setBounds(0x10, 15, 0x126, 0x1f);

            sendingModeIconLabel = new Label(basicConnectGroup, SWT.NONE);
            sendingModeIconLabel.setBounds(4, 0x2d, 0x1e, 0x1e);
            sendingModeIconLabel.setImage(sendingModeIcon);

            sendingModeLabel = new CLabel(basicConnectGroup, SWT.NONE);
            sendingModeLabel.setText(messages.getString("S_SENDINGMODE"));
            sendingModeLabel.setForeground(textColor);
            sendingModeLabel.setBounds(0x22, 0x34, 80, 0x12);

            // READ_ONLY limits the user to picking an existing item; typed text is not possible.
            sendingModeCombo = new Combo(basicConnectGroup, SWT.BORDER | SWT.READ_ONLY);
            sendingModeCombo.setBounds(120, 0x2f, 0xc0, 30);
            sendingModeCombo.addSelectionListener(new ManualReloadSelectionListener(this));

            controlModeIconLabel = new Label(basicConnectGroup, SWT.NONE);
            controlModeIconLabel.setBounds(4, 0x49, 0x1e, 0x1e);
            controlModeIconLabel.setImage(controlModeImage);
            controlModeLabel = new CLabel(basicConnectGroup, SWT.NONE);
            controlModeLabel.setText(messages.getString("S_CONTROLMODE"));
            controlModeLabel.setForeground(textColor);
            controlModeLabel.setBounds(0x22, 80, 75, 0x12);

            controlModeCombo = new Combo(basicConnectGroup, SWT.BORDER | SWT.READ_ONLY);
            controlModeCombo.setBounds(120, 0x4c, 0xc0, 30);
            controlModeButton = new Button(basicConnectGroup, SWT.CHECK);

            screenColorIconLabel = new Label(basicConnectGroup, SWT.NONE);
            screenColorIconLabel.setBounds(4, 100, 0x1e, 0x1e);
            screenColorIconLabel.setImage(screenColorImage);

            screenColorLabel = new CLabel(basicConnectGroup, SWT.NONE);
            screenColorLabel.setText(messages.getString("S_SCREENCOLOR"));
            screenColorLabel.setForeground(textColor);
            screenColorLabel.setBounds(0x22, 0x69, 75, 0x12);

            screenQualityIconLabel = new Label(basicConnectGroup, SWT.NONE);
            screenQualityIconLabel.setBounds(4, 140, 0x1e, 0x1e);
            screenQualityIconLabel.setImage(screenQualityImage);

            screenQualityLabel = new CLabel(basicConnectGroup, SWT.NONE);
            screenQualityLabel.setText(messages.getString("S_SCREENQUALITY"));
            screenQualityLabel.setForeground(textColor);
            screenQualityLabel.setBounds(0x22, 0x91, 75, 0x12);
            colorModeSelector = new ColorDepthSlider(basicConnectGroup);
            colorModeSelector.setLayout(new GridLayout());
            colorModeSelector.setBounds(0x73, 0x67, 200, 0x2a);

            BrightnessListener brightnessListener = new BrightnessListener(this);
            colorModeSelector.addListener(SWT.MouseDown, brightnessListener);

            // Occupies nearly the same rectangle as screenQualityNotifyLabel (x 115, y 140 against
            // y 145). It starts hidden so only the label is seen.
            colorQualitySelector = new SliderBar(basicConnectGroup);
            colorQualitySelector.setLayout(null);
            colorQualitySelector.setBounds(0x73, 140, 0xcf, 0x2a);
            colorQualitySelector.setVisible(false);

            screenQualityNotifyLabel = new Label(basicConnectGroup, SWT.WRAP);
            screenQualityNotifyLabel.setText(messages.getString("S_MSG_SCREENQUALITYNOTIFY"));
            screenQualityNotifyLabel.setForeground(textColor);
            screenQualityNotifyLabel.setBounds(0x73, 0x91, 0xcf, 0x26);
            buildOptionsGroup(basicCanvas);

            // FillLayout stretches the single Browser child over the whole canvas and follows its
            // size.
            bottomCanvas.setLayout(new FillLayout());
            browser1 = new Browser(bottomCanvas, SWT.NONE);
            browser1.addLocationListener(new ChatBrowserLocationListener(this));

            browserCanvas2.setLayout(new FillLayout());
            browser2 = new Browser(browserCanvas2, SWT.NONE);
            browser2.addLocationListener(new RemoteLocationListener(this));

            browserCanvas3.setLayout(new FillLayout());
            browser3 = new Browser(browserCanvas3, SWT.NONE);
            createPreviewPanel(anchorCanvas);
            nameLabel = new Label(anchorCanvas, SWT.NONE);
            nameLabel.setBounds(0xc, 11, 0x135, 0x8d);
            nameLabel.setImage(logoImage);
            // 16777216 is 1 << 24, the value of SWT.CENTER, so the text is centered.
            nameValueLabel = new Label(anchorCanvas, 16777216);
            nameValueLabel.setBounds(0x3a, 220, 230, 0x16);
            nameValueLabel.setText(messages.getString("S_MSG_NOSESSION"));
            reservationSupportLabel = new Label(anchorCanvas, 16777216);
            reservationSupportLabel.setBounds(0x48, 0x14b, 0xc7, 0x13);
            reservationSupportLabel.setForeground(textColor);
            reservationSupportLabel.setText(messages.getString("S_MSG_RESERVATIONSUPPORT"));
            reservationCheck = new CheckOption(anchorCanvas, SWT.PUSH, false);
            reservationCheck.setBounds(0x70, 0x15f, 0x5d, 20);
            reservationCheck.setText(messages.getString("S_RESERVATIONSUPPORT"));
            reservationCheckIcon = new CheckOption(anchorCanvas, SWT.FLAT, false);
            reservationCheckIcon.setBounds(210, 0x15f, 20, 20);
            reservationCheckIcon.setImage(reservationIcon);
            // Pop-up menu parented to the shell; it appears only when code explicitly makes it
            // visible.
            waitingMenu = new Menu(shell, SWT.POP_UP);
            waitingChatItem = new MenuItem(waitingMenu, SWT.CHECK);
            waitingChatItem.setText(messages.getString("S_WAITINGCHAT"));
            // Runs while only waitingChatItem exists. On a first build waitingViewerItem is still
            // null at this point.
            enableWaitingMenuItem();
            waitingViewerItem = new MenuItem(waitingMenu, SWT.CHECK);
            waitingViewerItem.setText(messages.getString("S_WAITINGVIEWER"));
            adminLink = new Link(anchorCanvas, SWT.NONE);
            adminLink.setBounds(100, 390, 0x81, 0xf);
            adminLink.setText("<a>" + messages.getString("S_ADMINPAGE") + "</a>");
            break;

        // Same control set as case 1, with tighter heights and different listener classes.
        default:
            btnSendNormal = new IconButton(mainCanvas, extraLeftImage, 0x14);
            btnSendNormal.setBounds(320, 4, 0x14, 0x14);
            btnSendExpress = new IconButton(mainCanvas, logoImage2, 0x14);
            btnSendExpress.setBounds(300, 4, 0x14, 0x14);
            btnCtrlExpress = new IconButton(mainCanvas, chatIcon, 0x14);
            btnCtrlExpress.setBounds(280, 4, 0x14, 0x14);
            btnCtrlNormal = new IconButton(mainCanvas, closeIcon, 0x14);
            btnCtrlNormal.setBounds(260, 4, 0x14, 0x14);
            // Of the four title buttons, only this one starts hidden in this layout.
            btnCtrlNormal.setVisible(false);
            
            loginButton = new Button(centerCanvas, SWT.NONE);
            loginButton.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
            loginButton.setBounds(0x83, 0x14e, 0x58, 0x15);
            loginButton.setText(messages.getString("S_LOGIN"));
            
            userIdLabel = new Label(centerCanvas, SWT.NONE);
            userIdLabel.setBounds(0x5b, 0x67, 0x67, 0x12);
            userIdLabel.setText(messages.getString("S_USERID") + " : ");
            
            userIdText = new Text(centerCanvas, SWT.BORDER);
            userIdText.setTextLimit(32);
            userIdText.setBounds(0x5b, 0x7c, 0xaa, 0x13);
            userIdText.addListener(SWT.KeyDown, new LoginEnterListener(this));
            
            passwordLabel = new Label(centerCanvas, SWT.NONE);
            passwordLabel.setBounds(0x5b, 0x98, 50, 12);
            passwordLabel.setText(messages.getString("S_PASSWORD") + " : ");
            
            // SWT.PASSWORD masks input at creation time and cannot be switched on later by setting
            // the style.
            passwordText = new Text(centerCanvas, SWT.PASSWORD | SWT.BORDER);
            passwordText.setTextLimit(32);
            passwordText.setBounds(0x5b, 0xab, 0xaa, 0x13);
            passwordText.addListener(SWT.KeyDown, new AltSendEnterListener(this));
            
            saveCredentialsCheck = new Button(centerCanvas, SWT.CHECK);
            saveCredentialsCheck.setBounds(0x58, 250, 190, 0x10);
            saveCredentialsCheck.setText(messages.getString("S_SAVEUSERIDPASSWORD"));
            saveCredentialsCheck.addListener(SWT.KeyDown, new ChatInputEnterListener(this));
            
            autoWaitingCheck = new Button(centerCanvas, SWT.CHECK);
            autoWaitingCheck.setBounds(0x58, 270, 210, 0x10);
            autoWaitingCheck.setText(messages.getString("S_AUTOWAITING"));
            autoWaitingCheck.addListener(SWT.KeyDown, new ConnectEnterListener(this));
            
            preferenceLink = new Link(centerCanvas, SWT.NONE);
            preferenceLink.setBounds(0xa2, 310, 0x88, 12);
            preferenceLink.setText("<a>" + messages.getString("S_PREFERENCE") + "</a>");
            
            preferenceIconLabel = new Label(centerCanvas, SWT.NONE);
            preferenceIconLabel.setBounds(0x88, 0x134, 0x14, 0x12);
            preferenceIconLabel.setImage(preferenceIcon);
            
            findIdPasswordLink = new Link(centerCanvas, SWT.NONE);
            findIdPasswordLink.setBounds(0x59, 0x176, 0x81, 12);
            findIdPasswordLink.setText("<a>" + messages.getString("S_FINDUSERIDPASSWORD") + "</a>");
            
            requestDemoLink = new Link(centerCanvas, SWT.NONE);
            requestDemoLink.setBounds(0x59, 0x187, 150, 12);
            requestDemoLink.setText("<a>" + messages.getString("S_REQUESTDEMO") + "</a>");
            
            loginLogoLabel = new Label(centerCanvas, SWT.NONE);
            loginLogoLabel.setBounds(0xc, 0xb, 0x135, 0x8d);
            loginLogoLabel.setImage(logoImage);
            
            infoLabel = new Label(centerCanvas, SWT.NONE);
            infoLabel.setBounds(0x4f, 0xc1, 0xc2, 0x2c);
            infoLabel.setImage(pasteImage);
            infoLabel.setVisible(false);
            
            loggedInLabel = new Label(centerCanvas, SWT.CENTER);
            loggedInLabel.setBounds(0x48, 0x11a, 0xca, 0x16);
            loggedInLabel.setText(messages.getString("S_MSG_LOGINWAITING"));
            loggedInLabel.setVisible(false);
            // Only this layout adds a KeyDown listener on the shell itself. It receives key events
            // that reach the shell, not those handled inside child controls.
            shell.addListener(SWT.KeyDown, new ConnectEnterListener2(this));
            
            detailLabel = new Label(drawCanvas, SWT.NONE);
            detailLabel.setBounds(0xa, 5, 0x1e, 0x1e);
            detailLabel.setImage(netSetTitleImage);
            if (textColor == null)
            {
                textColor = new Color(display, 0, 0x49, 0x87);
            }
            
            detailCLabel = new CLabel(drawCanvas, SWT.NONE);
            detailCLabel.setBounds(0x2c, 10, 0x115, 0x15);
            detailCLabel.setForeground(textColor);
            detailCLabel.setText(messages.getString("S_MSG_REMOTECALLSETNETWORK"));
            if (accentColor == null)
            {
                accentColor = new Color(display, 0, 0x96, 0xcc);
            }
            if (groupBackgroundColor == null)
            {
                groupBackgroundColor = new Color(display, 0xcd, 0xe3, 0xef);
            }
            
            authGroup = new GroupPanel(drawCanvas, SWT.NONE, messages.getString("S_AUTHSERVER"), accentColor, 
                    groupBackgroundColor);
            authGroup.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
            authGroup.setBounds(5, 0x2c, 0x145, 0x87);
            
            sslIconLabel = new Label(authGroup, SWT.NONE);
            sslIconLabel.setBounds(0xa, 20, 0x1e, 0x1e);
            sslIconLabel.setImage(authIconImage);
            authNotifyLabel = new CLabel(authGroup, SWT.NONE);
            authNotifyLabel.setForeground(textColor);
            authNotifyLabel.setText(messages.getString("S_MSG_SSLLOGINNOTIFY"));
            authNotifyLabel.setBounds(0x2f, 0x15, 0x10d, 28);
            
            authServerLabel = new CLabel(authGroup, SWT.NONE);
            authServerLabel.setForeground(textColor);
            authServerLabel.setText(messages.getString("S_AUTHSERVER"));
            authServerLabel.setBounds(0x17, 0x3c, 0x4e, 0x12);
            
            authServerPortLabel = new CLabel(authGroup, SWT.NONE);
            authServerPortLabel.setForeground(textColor);
            authServerPortLabel.setText(messages.getString("S_AUTHSERVERPORT"));
            authServerPortLabel.setBounds(0x17, 0x55, 0x4e, 0x12);
            
            authServerField = new Text(authGroup, SWT.BORDER);
            authServerField.setBounds(0x74, 0x3c, 0xc2, 0x12);
            
            authServerPortText = new Text(authGroup, SWT.BORDER);
            authServerPortText.setBounds(0x74, 0x55, 0xc2, 0x12);
            authServerPortText.addVerifyListener(new PortDigitsVerifier(this));
            
            useSslCheck = new Button(authGroup, SWT.CHECK);
            useSslCheck.setBounds(0x1b, 0x71, 0x69, 0x10);
            useSslCheck.setForeground(textColor);
            useSslCheck.setText(messages.getString("S_USESSL"));
            useSslCheck.addSelectionListener(new AltPortSelectionListener(this));
            
            proxyGroup = new GroupPanel(drawCanvas, SWT.NONE, messages.getString("S_PROXYSERVER"), accentColor, 
                    groupBackgroundColor);
            proxyGroup.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
            proxyGroup.setLayout(null);
            proxyGroup.setBounds(5, 0xcb, 0x145, 0xd9);
            
            proxyIconLabel = new Label(proxyGroup, SWT.NONE);
            proxyIconLabel.setBounds(0xa, 20, 0x1e, 0x1e);
            proxyIconLabel.setImage(proxyIcon);
            
            proxyNotifyLabel = new CLabel(proxyGroup, SWT.NONE);
            proxyNotifyLabel.setForeground(textColor);
            proxyNotifyLabel.setText(messages.getString("S_MSG_PROXYNOTIFY"));
            proxyNotifyLabel.setBounds(0x2f, 0x15, 0x10b, 0x1c);
            
            connectProxyButton = new Button(proxyGroup, SWT.CHECK);
            connectProxyButton.setBounds(0x17, 0x3b, 0x7a, 0x16);
            connectProxyButton.setText(messages.getString("S_CONNECTPROXY"));
            connectProxyButton.setForeground(textColor);
            
            manualProxyRadio = new Button(proxyGroup, SWT.RADIO);
            manualProxyRadio.setBounds(0x17, 0x52, 0x4d, 0x10);
            manualProxyRadio.setText(messages.getString("S_SETMENUAL"));
            manualProxyRadio.setForeground(textColor);
            manualProxyRadio.addSelectionListener(new AltProxyDisableSelectionListener(this));
            
            autoProxyRadio = new Button(proxyGroup, SWT.RADIO);
            autoProxyRadio.setBounds(0xae, 0x52, 0x4d, 0x10);
            autoProxyRadio.setText(messages.getString("S_SETAUTO"));
            autoProxyRadio.setForeground(textColor);
            autoProxyRadio.addSelectionListener(new AltProxyEnableSelectionListener2(this));
            
            proxyServerLabel = new CLabel(proxyGroup, SWT.NONE);
            proxyServerLabel.setForeground(textColor);
            proxyServerLabel.setText(messages.getString("S_PROXYSERVER"));
            proxyServerLabel.setBounds(0x17, 0x75, 120, 0x12);
            
            proxyPortLabel = new CLabel(proxyGroup, SWT.NONE);
            proxyPortLabel.setForeground(textColor);
            proxyPortLabel.setText(messages.getString("S_PROXYPORT"));
            proxyPortLabel.setBounds(0x17, 0x8d, 0x51, 0x12);
            
            proxyServerField = new Text(proxyGroup, SWT.BORDER);
            proxyServerField.setBounds(0x8f, 0x75, 0xa7, 0x12);
            
            proxyPortField = new Text(proxyGroup, SWT.BORDER);
            proxyPortField.setBounds(0x8f, 0x8d, 0xa7, 0x12);
            proxyPortField.addVerifyListener(new TimeoutDigitsVerifier(this));
            
            proxyBrowseButton = new Button(proxyGroup, SWT.NONE);
            proxyBrowseButton.setText("...");
            
            proxyUserIdLabel = new CLabel(proxyGroup, SWT.NONE);
            proxyUserIdLabel.setForeground(textColor);
            proxyUserIdLabel.setText(messages.getString("S_PROXYUSERID"));
            proxyUserIdLabel.setBounds(0x17, 0xab, 0x77, 0x12);
            
            proxyUserIdField = new Text(proxyGroup, SWT.BORDER);
            proxyUserIdField.setBounds(0x8f, 0xab, 0xa7, 0x12);
            
            proxyPasswordLabel = new CLabel(proxyGroup, SWT.NONE);
            proxyPasswordLabel.setForeground(textColor);
            proxyPasswordLabel.setText(messages.getString("S_PROXYPASSWORD"));
            proxyPasswordLabel.setBounds(0x17, 0xc2, 0x75, 0x12);
            
            proxyPasswordField = new Text(proxyGroup, SWT.PASSWORD | SWT.BORDER);
            proxyPasswordField.setBounds(0x8f, 0xc2, 0xa7, 0x12);
            
            connectProxyButton.addSelectionListener(new SecondaryServiceToggleListener(this));
            buildBasicSettings(basicCanvas);
            // Negative margins make each browser 4 px wider and taller than its canvas. Its outer
            // 2 px on every side falls outside the visible area. Case 1 uses zero margins.
            FillLayout layout = new FillLayout();
            layout.marginHeight = -2;
            layout.marginWidth = -2;
            bottomCanvas.setLayout(layout);
            browser1 = new Browser(bottomCanvas, SWT.FLAT);
            browser1.addLocationListener(new BrowserLocationListener(this));
            FillLayout layout1 = new FillLayout();
            layout1.marginHeight = -2;
            layout1.marginWidth = -2;
            browserCanvas2.setLayout(layout1);
            browser2 = new Browser(browserCanvas2, SWT.NONE);
            browser2.addLocationListener(new RemoteSupportLocationMonitor(this));
            FillLayout layout2 = new FillLayout();
            layout2.marginHeight = -2;
            layout2.marginWidth = -2;
            browserCanvas3.setLayout(layout2);
            browser3 = new Browser(browserCanvas3, SWT.NONE);
            createPreviewPanel(anchorCanvas);
            nameLabel = new Label(anchorCanvas, SWT.NONE);
            nameLabel.setBounds(0xc, 11, 0x135, 0x8d);
            nameLabel.setImage(logoImage);
            nameValueLabel = new Label(anchorCanvas, 16777216);
            nameValueLabel.setBounds(0x3a, 220, 230, 0x16);
            nameValueLabel.setText(messages.getString("S_MSG_NOSESSION"));
            reservationSupportLabel = new Label(anchorCanvas, 16777216);
            reservationSupportLabel.setBounds(0x48, 0x14b, 0xc7, 0x13);
            reservationSupportLabel.setForeground(textColor);
            reservationCheck = new CheckOption(anchorCanvas, SWT.PUSH, true);
            reservationCheck.setBounds(0x70, 0x15f, 0x5d, 20);
            reservationCheck.setText(messages.getString("S_RESERVATIONSUPPORT"));
            reservationCheckIcon = new CheckOption(anchorCanvas, SWT.FLAT, true);
            reservationCheckIcon.setBounds(210, 0x15f, 20, 20);
            reservationCheckIcon.setImage(reservationIcon);
            waitingMenu = new Menu(shell, SWT.POP_UP);
            waitingChatItem = new MenuItem(waitingMenu, SWT.CHECK);
            waitingChatItem.setText(messages.getString("S_WAITINGCHAT"));
            enableWaitingMenuItem();
            waitingViewerItem = new MenuItem(waitingMenu, SWT.CHECK);
            waitingViewerItem.setText(messages.getString("S_WAITINGVIEWER"));
            adminLink = new Link(anchorCanvas, SWT.NONE);
            adminLink.setBounds(100, 390, 0x81, 12);
            adminLink.setText("<a>" + messages.getString("S_ADMINPAGE") + "</a>");
            break;
        }

        // Controls from here on are shared by both layouts. They must follow the switch because
        // the tab lists below refer to fields both branches create.
        bottomBarLabel = new Label(mainCanvas, SWT.NONE);
        bottomBarLabel.setBounds(0x85, 520, 0x4c, 0x17);
        bottomBarLabel.setImage(bottomBarIcon);
        // Six 26×26 (0x1a) buttons at x = 98, 125, 152, 179, 206, 233. The step of 27 leaves a 1
        // px gap, and the row spans x 98–259 at y 520.
        btnZoomIn = new IconButton(mainCanvas, closeButtonImage, 0x1a);
        btnZoomIn.setBounds(0x62, 520, 0x1a, 0x1a);
        btnZoomOut = new IconButton(mainCanvas, checkIcon, 0x1a);
        btnZoomOut.setBounds(0x7d, 520, 0x1a, 0x1a);
        btnFullScreen = new IconButton(mainCanvas, disabledIcon, 0x1a);
        btnFullScreen.setBounds(0x98, 520, 0x1a, 0x1a);
        btnQualityHigh = new IconButton(mainCanvas, enabledIcon, 0x1a);
        btnQualityHigh.setBounds(0xb3, 520, 0x1a, 0x1a);
        // The three quality buttons start disabled; the first three are enabled from the start.
        btnQualityHigh.setEnabled(false);
        btnQualityLow = new IconButton(mainCanvas, closeImage, 0x1a);
        btnQualityLow.setBounds(0xce, 520, 0x1a, 0x1a);
        btnQualityLow.setEnabled(false);
        btnQualityAuto = new IconButton(mainCanvas, checkIcon2, 0x1a);
        btnQualityAuto.setBounds(0xe9, 520, 0x1a, 0x1a);
        btnQualityAuto.setEnabled(false);
        // Width 0x157 = 343 matches infoPanel's width. The bar is placed at y 59 (0x3b) with
        // height 10.
        configHolder = new SliderTrack(mainCanvas, helpIcon, sliderBarImage, clockImage, 0x157);
        configHolder.placeBar(0, 0x3b, 0x157, 10);
        notLoginLabel = new Label(mainCanvas, SWT.WRAP);
        // Case 1 places this label at y 24; every other platform uses y 35 (0x23).
        if (Platform.type == 1)
        {
            notLoginLabel.setBounds(20, 24, 200, 15);
        }
        else
        {
            notLoginLabel.setBounds(20, 0x23, 200, 15);
        }
        notLoginLabel.setForeground(display.getSystemColor(SWT.COLOR_WHITE));
        notLoginLabel.setText(messages.getString("S_MSG_NOTLOGIN"));
        notLoginLabel.setVisible(false);

        infoPanel = new UserBar(shell, mainCanvas, homeImage, homeImage2, loginHoverImage, loginPressedImage,
                editImage, copyImage, infoChangeImage, cutImage);
        // Spans y 29–59 (0x1d + 30), ending where configHolder's bar begins, and stays hidden
        // until shown elsewhere.
        infoPanel.setBounds(0, 0x1d, 0x157, 30);
        infoPanel.setVisible(false);

        // Called only after both layout branches have created every page and control.
        showPage(1);

        // Tab moves server, port, SSL checkbox in that order and skips the labels. setTabList
        // throws IllegalArgumentException for a control that is not a child of the group.
        Control[] controls =
        { authServerField, authServerPortText, useSslCheck };
        authGroup.setTabList(controls);

        // The two radio buttons are left out, so Tab never lands on them. The browse button sits
        // between the server and port fields in the tab order.
        Control[] controls1 =
        { connectProxyButton, proxyServerField, proxyBrowseButton, proxyPortField, proxyUserIdField,
                proxyPasswordField };
        proxyGroup.setTabList(controls1);

        // Each resize of mainCanvas is forwarded unchanged to handleMainCanvasResize.
        mainCanvas.addListener(SWT.Resize, new Listener()
        {
            public final void handleEvent(Event event)
            {
                handleMainCanvasResize();
            }
        });

        mainCanvas.addMouseListener(new MouseAdapter()
        {
            private AgentWindow window;

            public final void mouseUp(MouseEvent event)
            {
                // count is the click count. The release that ends a double click has count 2, so
                // it is left to mouseDoubleClick below.
                if (event.count == 1)
                {
                    System.out.println("Mouse up");
                }
            }

            public final void mouseDoubleClick(MouseEvent event)
            {
                System.out.println("Double-click");
            }
        });

        // A canvas key listener fires only while mainCanvas itself has keyboard focus.
        mainCanvas.addKeyListener(new KeyAdapter()
        {
            private AgentWindow window;

            public final void keyPressed(KeyEvent event)
            {
                System.out.println("han do yun");
            }

            public final void keyReleased(KeyEvent event)
            {
            }
        });

    }
}
