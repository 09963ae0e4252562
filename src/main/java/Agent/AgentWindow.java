package Agent;

import Agent.Comm.ChildConnection;
import Agent.Comm.AgentServerClient;
import Agent.Comm.CommConstants;
import Agent.Comm.Communicator;
import Agent.Comm.ConnectInfo;
import Agent.Comm.LoginResult;
import Agent.Comm.SessionClient;
import Agent.core.AgentConfig;
import Agent.ui.ProgressDialog;
import Agent.event.EventDispatcher;
import Agent.modal.BrowserContainer;
import Agent.modal.ModalDialog;
import Agent.modal.PasswdConfirmDlg;
import Agent.slider.CheckOption;
import Agent.slider.ColorDepthSlider;
import Agent.slider.IconButton;
import Agent.slider.SliderBar;
import Agent.slider.SliderTrack;
import Agent.slider.TagLabel;
import Agent.slider.UserBar;
import Agent.util.ByteUtil;
import Agent.util.LoginInformation;
import com.apple.eawt.Application;
import control.AppleMenuListener;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Base64;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.prefs.Preferences;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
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
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AgentWindow {
    /**
     * SWT Image, Color and Font objects hold native handles that garbage collection does not free.
     * Each one created into a field of this class needs its own dispose call once the window is
     * done with it.
     */
    private Image cutIcon;
    private Image cutIcon2;
    private Image userInfoImage;
    private Image groupImage;
    private Image groupImage2;
    private Image groupImage3;
    private Image groupImage4;
    private Image loginImage;
    private Image loginEnterImage;
    private Image top1BackImage;
    private Image sendOnImage;
    private Image sendOffImage;
    private Image controlOnImage;
    private Image controlOffImage;
    private Image adminImage;
    private Image passwordEnterImage;
    private Image groupImage5;
    private Image backImage;
    private Image backButImage;
    private Image confirmImage;
    private Image cancelImage;
    private Image topLeftCornerImage;
    private Image topRightCornerImage;
    private Image top2BackImage;
    private Image top2LeftImage;
    private Image top3BackImage;
    private Image top3LeftImage;
    private Image top3RightImage;
    private Image top4LeftImage;
    private Image top4RightImage;
    private Image bottomLeftCornerImage;
    private Image bottomRightCornerImage;
    private Image bottomTogetherImage;
    private Image bottomBackTopImage;
    private Image bottomBackBottomImage;
    private Image topBannerImage;
    private Image logoTextImage;
    private Image preferenceIcon;
    private Image flashImage;
    private Image spareFlashImage;
    private Image miniSystemButtonImage;
    private Image closeButtonImage;
    private Image helpSystemButtonImage;
    private Image logoutSystemButtonImage;
    /**
     * Fields without an access modifier can be read and written by any class in package Agent, not
     * only this one.
     */
    Shell shell=  null;
    Canvas mainCanvas=  null;
    private Canvas contentCanvas=  null;
    private Canvas homeCanvas=  null;
    private Canvas netSetCanvas=  null;
    private  Canvas rmtSetCanvas=  null;
    private  Canvas favViewCanvas= null;
    
    private Canvas histViewCanvas=  null;
    private  Canvas rsvViewCanvas= null;
    
    Canvas sessionCanvas=  null;
    Button loginButton=  null;
    private Label userIdLabel=  null;
    private Text userIdText= null;
    private Label passwordLabel=  null;
    private Text passwordText=  null;
    Button saveCredentialsCheck= null;   
    Button autoWaitingCheck=  null;
    Link preferenceLink=  null;
    private Label preferenceIconLabel=  null;
    Link adminLink;
    Link findIdPasswordLink=  null;
    Link requestDemoLink= null;
    private Label loginLogoLabel= null;
    private Label bottomBarLabel=  null;
    IconButton closeButton=  null;
    IconButton minimizeButton =  null;
    IconButton helpButton=  null;
    IconButton logoutButton= null;
    private Label infoLabel=  null;
    private Label loggedInLabel=  null;
    Display display=  null;
    private Color backgroundColor= null;
    private Color backgroundColor2;
    private Color borderColor=  null;
    private Font titleFont=  null;
    /**
     * One StackLayout is created with the window and kept for its whole life. Only the control set
     * as its topControl is shown, and the parent must be laid out again after topControl changes.
     */
    private StackLayout stackLayout = new StackLayout();
    
    private Color textColor=  null;
    
    private Label detailLabel=  null;
    
    private CLabel detailCLabel=  null;
    
    private TagLabel authGroup= null;
    
    private Label sslIconLabel=  null;
    private Color accentColor=  null;
    private Color groupBackgroundColor=  null;
    private CLabel authNotifyLabel=  null;
    private CLabel authServerLabel= null;
    private CLabel authServerPortLabel= null;
    Text authServerField= null;
    Text authServerPortText=  null;
    Button useSslCheck=  null;
    private TagLabel proxyGroup=  null;
    private Label proxyIconLabel=  null;
    private CLabel proxyNotifyLabel=  null;
    
    Button connectProxyButton=  null;
    Button manualProxyRadio=  null;    
    Button autoProxyRadio= null;        
    
    private CLabel proxyServerLabel=  null;
    private CLabel proxyPortLabel=  null;
    Text proxyServerField= null;
    Text proxyPortField= null;
    Button proxyBrowseButton = null;
    private CLabel proxyUserIdLabel=  null;
    Text proxyUserIdField=  null;
    private CLabel proxyPasswordLabel= null;
    Text proxyPasswordField=  null;
    private Image netSetTitleImage= null;
    private Image netSetPageImage= null;
    private Image proxyIcon= null;
    private Label basicIconLabel=  null;
    private CLabel basicTitleLabel= null;
    private TagLabel basicConnectGroup=  null;
    private Label basicCommentLabel= null;
    private CLabel sendingModeLabel=  null;
    private CLabel controlModeLabel= null;
    private TagLabel etcOptionGroup=  null;
    private ColorDepthSlider colorModeSelector=  null;
    private SliderBar colorQualitySelector=  null;
    private Button controlModeButton=  null;
    private Combo controlModeCombo= null;
    private Combo sendingModeCombo=  null;
    private Label sendingModeIconLabel=  null;
    private Label controlModeIconLabel= null;
    private CLabel screenColorLabel= null;
    private Label screenColorIconLabel=  null;
    private CLabel screenQualityLabel=  null;
    private Label screenQualityIconLabel= null;
    private Label screenQualityNotifyLabel= null;
    private Label categoryLabel= null;
    private CLabel fontSizeLabel=  null;
    private Combo fontSizeCombo= null;
    private CLabel fontSizeCommentLabel= null;
    private Button backImageCheck=  null;
    private Label backImageLabel= null;
    private Button chkDrawBorderOnly=  null;
    private Label disableLabel= null;
    private Button autoRecordCheck=  null;
    private Label autoRecordLabel=  null;
    private Button viewerLockCheck= null;
    private Label viewerLockLabel=  null;
    private Text viewerLockMinuteText=  null;
    private Label viewerLockMinuteLabel=  null;
    Button autoLogoutCheck=  null;
    private Label autoLogoutLabel=  null;
    Text autoLogoutMinuteText=  null;
    private Label autoLogoutMinuteLabel=  null;
    
    private boolean isRunning;

    private Image welcomImage;
    private Image lowerLeftImage;
    private Image lowerImage;
    private Image lowerRightImage;

    private Image loginBackgroundImage;
    private Image lowerCloseImage;
    private Image topLeftImage;
    private Image topImage;
    
    private Image topRightImage;    
    private Image bodyTopImage;
    private Image top2RightImage;

    private Image closeIcon3;

    private Browser favViewBrowser=  null;
    private Browser histViewBrowser= null;
    private Browser rsvViewBrowser=  null;

    private Label nameLabel= null;
    private Label nameValueLabel=  null;
    Label reservationSupportLabel=  null;
    
    CheckOption reservationSupportButton =  null;
    
    CheckOption reservationMenuButton= null;
    
    Menu waitingMenu = null;
    MenuItem waitingChatItem= null;
    MenuItem waitingViewerItem= null;
    
    ModalDialog modalDialog =  null;
    
    private Image reservationIcon= null;
    
    IconButton homeTabButton=  null;
    IconButton netSetTabButton= null;
    IconButton rmtSetTabButton= null;
    IconButton favViewTabButton=  null;
    IconButton histViewTabButton=  null;    
    IconButton currentTabButton=  null;
    SliderTrack topLineTrack=  null;

    private UserBar infoPanel=  null;

    private Label notLoginLabel=  null;

    private SliderTrack sliderTrack = null;
    
    /**
     * appTitle has a fixed default value that stays until it is reassigned.
     */
    private String appTitle = "RemoteCall Agent";
    
    /**
     * The path arrays start null, while the main class names have defaults, so a launch built from
     * these fields needs the arrays filled first.
     */
    private String[] jarPaths = null;
    private String[] nativeLibPaths = null;
    private String viewerMainClass = "JavaViewerx";
    
    private String[] chatClassPath = null;
    private String chatMainClass =  "Launcher";
    private String launcherPath;
    boolean loggedIn= false;
    private boolean busy = false;
    private String workingDirectory;
    private LoginInformation crypter = null;
    private Process agentProcess = null;
    private Process chatProcess =  null;    
    /**
     * childProcesses and childSockets stay null until an array is assigned, so code must check for
     * null before indexing or taking length.
     */
    private Process childProcesses[] =  null;
    private int processCount;
    private String baseDirectory;
    private String password; 
    private ProgressDialog statusMonitor;
    /**
     * These ports are static and not final, so all instances, including mainWindow and
     * childWindow, share one value. A reassignment anywhere changes it for all of them. Socket and
     * ServerSocket accept only 0 to 65535.
     */
    static int agentPort = 6507;   
    private static int localServerPort = 6107;
    private static int chatLocalServerPort = 6108;
    ServerSocket serverSocket = null;
    private Socket clientSocket;
    Socket[] childSockets = null;
    /**
     * mainWindow and childWindow have the same type as this class, so one window can point at
     * another. Both are null until assigned.
     */
    private AgentWindow mainWindow;
    private boolean connected;
    /**
     * lastChar starts as the NUL character, not as any typed character.
     */
    char lastChar = '\0';
    private String loginId;
    private String loginPassword;
    private String siteCode;
    Timer timer = null;
    ResourceBundle resourceBundle = null;
    /**
     * Hashtable locks each single call, so one get or put is atomic across threads, but a check
     * followed by a put is not. Null keys and null values throw NullPointerException.
     */
    Hashtable<Integer ,ChildConnection> ipcGroups = new Hashtable<Integer,ChildConnection>();
    
    private Thread ipcThread= null;
    private Communicator messageSender;
    private int retryCount = 0;
    
    String statusText = "";
    private int isOem;
    
    /**
     * maxRetries starts at 0 and retryCount at 0. A retry loop bounded by maxRetries runs no
     * retries until maxRetries is set higher.
     */
    private int maxRetries;
    private int heightValue;
    private int widthValue;
    private int xPosition;
    private int yPosition;
    private int lastX;
    private int lastY;
    private boolean settingsSavePending = false;
    /**
     * These strings start empty rather than null, so calling methods on them before they are set
     * does not throw.
     */
    private String argumentHost = "";
    private String argumentPort = "";
    private String argumentPath = "";
    private String accountName = "";
    private BufferedWriter logWriter;
    private boolean exitRequested = false;
    private int bufferSize;
    private int timeoutValue;
    
    /**
     * As above, these start empty. proxyPort stays 0 until a proxy port is stored.
     */
    private String lastMessage = "";
    private int resolvedProxyPort = 0;
    private String resolvedProxyUserId = "";
    private String requestId = "";
    private String proxyIp = "";
    private int proxyPort = 0;
    private String autoProxyUserId = "";
    private String autoProxyPasswd = "";
    
        
    private boolean finished =  false; 
    private String bootstrapPath;
    String cmdText;
    int cmdType ;
    String cmdData;
    
    /**
     * autoStart is true unless something clears it.
     */
    boolean autoStart = true;
    
  	private Thread heartbeatThread;
    
    private File configFile;
    private File logFile;
    
    /**
     * These state codes are static and not final, so they can be reassigned at run time. Code
     * comparing against them relies on 0, 1 and 2 staying distinct.
     */
    private static int stateIdle = 0;
    private static int stateRunning = 1;
    private static int stateStopped = 2;
    
    private boolean sslEnabled = false;
    private boolean shuttingDown;
    
    /**
     * Each window builds its own EventDispatcher when constructed, so instances do not share an
     * event queue.
     */
    private EventDispatcher eventQueue=  new EventDispatcher();
    
    private SessionClient sessionClient =  null;
    
    private Thread monitorThread = null;
    
    private AgentWindow childWindow;
 
    private int failureCount =  0; 
    
    private int exitCode;
	private Image homeImage;
	private Image netSetImage;
	private Image rmtSetImage;
	private Image favViewImage;
	private Image histViewImage;
	private Image rsvViewImage;
	private Image topLineBackImage;
	private Image topLineLeftImage;
	private Image topLineRightImage;
	private Image namebarBackImage;
	private Image namebarLeftImage;
	private Image namebarRightImage;
	private Image namebarSideImage;
	private Image namebarIconImage;
	private Image infoChangeImage;
	private Image infoChangeOverImage;
	private Image infoChangePressedImage;
	private Image loggingInImage;
	private Image agentImage;

	private Image fourColorImage;
	private Image sixteenColorImage;
	private Image twoFiftySixColorImage;
	private Image highColorImage;
	private Image trueColorImage;
	private Image sliderBarImage;
	private Image basicIcon;
	private Image sendingModeIcon;
	private Image controlModeImage;
	private Image screenColorImage;
	private Image screenQualityImage;
	private Image etcImage;

	/**
	 * Creates the colours, the font and every image this window draws with, all bound to the
	 * display field except agentImage. SWT resources are not garbage collected and need dispose()
	 * when the window is done. Returns true even when an IOException ends loading early; the
	 * images after that point stay null.
	 */
	private boolean loadResources() {
		backgroundColor = new Color(display, 0x0F, 0x7A, 0xA1);
		Color titleColor = new Color(display, 0x00, 0x49, 0x87);	//for title
		borderColor = new Color(display, 0xB9, 0xDE, 0xEC);
	
		titleFont = new Font(display, "Arial", 10, SWT.BOLD);
		
		try {

			// getResourceAsStream gives null for a missing resource. That case is not an
			// IOException, so the catch below does not cover it.
			InputStream res1 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top1_back.png");
			top1BackImage = new Image(display, res1); res1.close();

			InputStream res2 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top_left_corner.png");
			topLeftCornerImage = new Image(display, res2); res2.close();

			InputStream res3 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top_right_corner.png");
			topRightCornerImage = new Image(display, res3); res3.close();

			InputStream res4 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top2_back.png");
			top2BackImage = new Image(display, res4); res4.close();

			InputStream res5 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top2_left.png");
			top2LeftImage = new Image(display, res5); res5.close();

			InputStream res6 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top2_right.png");
			top2RightImage = new Image(display, res6); res6.close();

			InputStream res7 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top3_back.png");
			top3BackImage = new Image(display, res7); res7.close();

			InputStream res8 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top3_left.png");
			top3LeftImage = new Image(display, res8); res8.close();

			InputStream res9 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top3_right.png");
			top3RightImage = new Image(display, res9); res9.close();

			InputStream res10 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top4_left.png");
			top4LeftImage = new Image(display, res10); res10.close();

			InputStream res11 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top4_right.png");
			top4RightImage = new Image(display, res11); res11.close();

			InputStream res12 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/bottom_left_corner.png");
			bottomLeftCornerImage = new Image(display, res12); res12.close();

			InputStream res13 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/bottom_right_corner.png");
			bottomRightCornerImage = new Image(display, res13); res13.close();

			InputStream res14 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/bottom_back_t.png");
			bottomBackTopImage = new Image(display, res14); res14.close();

			InputStream res15 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/bottom_back_b.png");
			bottomBackBottomImage = new Image(display, res15); res15.close();

			InputStream res16 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/bottom_together.png");
			bottomTogetherImage = new Image(display, res16); res16.close();

			InputStream res17 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/top_banner_img.png");
			topBannerImage = new Image(display, res17); res17.close();

			InputStream res18 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/logo_text.png");
			logoTextImage = new Image(display, res18); res18.close();

			InputStream res19 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/setting_img.png");
			preferenceIcon = new Image(display, res19); res19.close();

			// The same file is decoded twice, here and for spareFlashImage, giving two separate
			// Image objects that each need their own disposal.
			InputStream res20 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/flashIcon.png");
			flashImage = new Image(display, res20); res20.close();

			InputStream res21 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/flashIcon.png");
			spareFlashImage = new Image(display, res21); res21.close();

			InputStream res22 = this.getClass().getClassLoader().getResourceAsStream("Res/System_Btn/mini_system_btn.png");
			miniSystemButtonImage = new Image(display, res22); res22.close();

			InputStream res23 = this.getClass().getClassLoader().getResourceAsStream("Res/System_Btn/close_system_btn.png");
			closeButtonImage = new Image(display, res23); res23.close();

			InputStream res24 = this.getClass().getClassLoader().getResourceAsStream("Res/System_Btn/logout_system_btn.png");
			logoutSystemButtonImage = new Image(display, res24); res24.close();

			InputStream res25 = this.getClass().getClassLoader().getResourceAsStream("Res/System_Btn/help_system_btn.png");
			helpSystemButtonImage = new Image(display, res25); res25.close();

			InputStream res26 = this.getClass().getClassLoader().getResourceAsStream("Res/Setting_Page1/net_set_title.png");
			netSetTitleImage = new Image(display, res26); res26.close();

			InputStream res27 = this.getClass().getClassLoader().getResourceAsStream("Res/Setting_Page1/net_set_page.png");
			netSetPageImage = new Image(display, res27); res27.close();

			InputStream res28 = this.getClass().getClassLoader().getResourceAsStream("Res/Setting_Page1/net_set_proxyserver.png");
			proxyIcon = new Image(display, res28); res28.close();

			InputStream res29 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/login_ing.png");
			loggingInImage = new Image(display, res29); res29.close();

			InputStream res30 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/home.png");
			homeImage = new Image(display, res30); res30.close();

			InputStream res31 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/netSet.png");
			netSetImage = new Image(display, res31); res31.close();

			InputStream res32 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/rmtSet.png");
			rmtSetImage = new Image(display, res32); res32.close();

			InputStream res33 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/favView.png");
			favViewImage = new Image(display, res33); res33.close();

			InputStream res34 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/histView.png");
			histViewImage = new Image(display, res34); res34.close();

			InputStream res35 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/rsvView.png");
			rsvViewImage = new Image(display, res35); res35.close();

			InputStream res36 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/top_line_bak.png");
			topLineBackImage = new Image(display, res36); res36.close();

			InputStream res37 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/top_line_left.png");
			topLineLeftImage = new Image(display, res37); res37.close();

			InputStream res38 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/top_line_right.png");
			topLineRightImage = new Image(display, res38); res38.close();

			InputStream res39 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/namebar_main_bk.png");
			namebarBackImage = new Image(display, res39); res39.close();

			InputStream res40 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/namebar_main_left.png");
			namebarLeftImage = new Image(display, res40); res40.close();

			InputStream res41 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/namebar_main_right.png");
			namebarRightImage = new Image(display, res41); res41.close();

			InputStream res42 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/namebar_main_bk_side.png");
			namebarSideImage = new Image(display, res42); res42.close();

			InputStream res43 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/namebar_icon.png");
			namebarIconImage = new Image(display, res43); res43.close();

			InputStream res44 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/infochange.png");
			infoChangeImage = new Image(display, res44); res44.close();

			InputStream res45 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/infochange_ovr.png");
			infoChangeOverImage = new Image(display, res45); res45.close();

			InputStream res46 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/infochange_clk.png");
			infoChangePressedImage = new Image(display, res46); res46.close();

			InputStream res47 = this.getClass().getClassLoader().getResourceAsStream("Res/Slider/4color.png");
			fourColorImage = new Image(display, res47); res47.close();

			InputStream res48 = this.getClass().getClassLoader().getResourceAsStream("Res/Slider/16color.png");
			sixteenColorImage = new Image(display, res48); res48.close();

			InputStream res49 = this.getClass().getClassLoader().getResourceAsStream("Res/Slider/256color.png");
			twoFiftySixColorImage = new Image(display, res49); res49.close();

			InputStream res50 = this.getClass().getClassLoader().getResourceAsStream("Res/Slider/highcolor.png");
			highColorImage = new Image(display, res50); res50.close();

			InputStream res51 = this.getClass().getClassLoader().getResourceAsStream("Res/Slider/truecolor.png");
			trueColorImage = new Image(display, res51); res51.close();

			InputStream res52 = this.getClass().getClassLoader().getResourceAsStream("Res/Slider/slider_bar.png");
			sliderBarImage = new Image(display, res52); res52.close();

			InputStream res53 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/p2_setTitle.png");
			basicIcon = new Image(display, res53); res53.close();

			InputStream res54 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/p2_sendMode.png");
			sendingModeIcon = new Image(display, res54); res54.close();

			InputStream res55 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/p2_controlMode.png");
			controlModeImage = new Image(display, res55); res55.close();

			InputStream res56 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/p2_screenColor.png");
			screenColorImage = new Image(display, res56); res56.close();

			InputStream res57 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/p2_screenQuality.png");
			screenQualityImage = new Image(display, res57); res57.close();

			InputStream res58 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/p2_textSize.png");
			etcImage = new Image(display, res58); res58.close();

			InputStream res59 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/reverse_tri.png");
			reservationIcon = new Image(display, res59); res59.close();

			InputStream res60 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/Agent.png");
			// Unlike the other images, this one is created on Display.getDefault(). It shares a
			// device with the rest only when the display field is the default display.
			this.agentImage = new Image(Display.getDefault(), res60); res60.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Runs after the try, so paths and the login object are set up even when an image load
		// threw an IOException.
		initPaths();
		crypter = new LoginInformation("JavaAgentLoginInformation");
		return true;
	}
	/**
	 * Fills jarPaths, nativeLibPaths and chatClassPath from os.name. Both branches replace
	 * baseDirectory with user.dir, so the user.home value is kept only on other systems. There,
	 * the three arrays stay null.
	 */
	private void initPaths() {
		String user_home = System.getProperty("user.home");
		baseDirectory = user_home + "/ExampleSoft";
		String os_name = System.getProperty("os.name");

		// check os and set jar, native library paths
		if( os_name.startsWith("Windows") ) {
			baseDirectory = System.getProperty("user.dir");
			
			// The Windows list carries jogl.jar, jai_core.jar and eawt_win.jar, and the Mac list
			// does not. Changes to shared jars must be made in both branches.
			String[] jar_names = {
				"viewer.jar",
				"viewer_res.jar",
				"http_common_sy.jar",
				"commons-codec-1.3.jar",
				"commons-logging-1.1.1.jar",
				"jogl.jar",
				"jst.jar",
				"swt_win.jar",
				"agent.jar",
				"jai_core.jar",
				"eawt_win.jar"
			};	
			// One full path per name, in the same order as jar_names.
			jarPaths = new String[jar_names.length];
			
			for (int i=0; i<jar_names.length; i++)
				jarPaths[i] = baseDirectory + "\\" + jar_names[i];
			
			String[] nativelib_names = {
				"jzlib.dll"
			};
			nativeLibPaths = new String[nativelib_names.length];
			for (int i=0; i<nativelib_names.length; i++)
				nativeLibPaths[i] = baseDirectory + "\\" + nativelib_names[i];
			
			// ClassPath for chat
			String[] chat_jars_names =
				{
					"chat.jar",
					"chat_res.jar",
					"core_commands.jar",
					"equinox_common.jar",
					"jface_3_3_1.jar",
					"http_common_sy.jar",
					"commons-codec-1.3.jar",
					"commons-logging-1.1.1.jar",
					"jst.jar",
					"swt_win.jar",
					"eawt_win.jar"				
				};
			chatClassPath = new String[chat_jars_names.length];
			for (int i=0; i<chat_jars_names.length; i++)
			{
				chatClassPath[i] = baseDirectory + "\\" + chat_jars_names[i];
			}
		} else if( os_name.startsWith("Mac") ) {
			// Mac paths use "/" as the separator. For example, user.dir "/Applications/App" gives
			// "/Applications/App/viewer.jar".
			baseDirectory = System.getProperty("user.dir");

			String[] jar_names = {
					"viewer.jar", "viewer_res.jar", "http_common_sy.jar", "commons-codec-1.3.jar", "commons-logging-1.1.1.jar", "jst.jar",
					"swt_mac.jar",
					"agent.jar"	};
			
			jarPaths = new String[jar_names.length];
			for (int i=0; i<jar_names.length; i++) {
				jarPaths[i] = baseDirectory + "/" + jar_names[i];
			}


			String[] nativelib_names = {	"libjzlib.jnilib"	};
			nativeLibPaths = new String[nativelib_names.length];
			for (int i=0; i<nativelib_names.length; i++) {
				nativeLibPaths[i] = baseDirectory + "/" + nativelib_names[i];
			}
			
			
			// ClassPath for chat
			String[] chat_jars_names =
				{
					"chat.jar",
					"chat_res.jar",
					"core_commands.jar",
					"equinox_common.jar",
					"jface_3_3_1.jar",
					"http_common_sy.jar",
					"commons-codec-1.3.jar",
					"commons-logging-1.1.1.jar",
					"jst.jar",
					"swt_mac.jar"
				};
			chatClassPath = new String[chat_jars_names.length];
			for (int i=0; i<chat_jars_names.length; i++)
			{
				chatClassPath[i] = baseDirectory + "/" + chat_jars_names[i];
			}
			
		}
	}
	
	/**
	 * Depends only on AgentConfig.osType: 0 gives a backslash, and any other value gives "/". It
	 * does not consult os.name, which initPaths uses, so the two can disagree.
	 */
	private static String pathSeparator() {
		if (AgentConfig.osType == 0)
			return "\\";
		
		return "/";
	}
	
	/**
	 * The config is initialized before its bundle is read. messages holds whatever bundle that
	 * call returns.
	 */
	private void loadResourceBundle() {
		AgentConfig.getInstance().initialize();
		messages = AgentConfig.getInstance().getResourceBundle();
	}

	Socket[] clientSockets = null;
	ServerSocket ipcServerSocket = null;
	ResourceBundle messages = null;
	private void startIpcThread() {
		// Fixed at 20 slots. Each call replaces the array, so sockets stored by an earlier run are
		// no longer reachable through clientSockets.
		clientSockets = new Socket[20];
		ipcThread = new ConnectionAcceptThread(this);
		ipcThread.start();		
	}
	
	/**
	 * Closes every client socket held in the slots, then the server socket. Any exception is
	 * printed and not rethrown.
	 */
	private void closeIpc()			// close ipc socket streams & server socket
	{
		try {
			// Closing a socket closes both its streams; empty slots are skipped.
			for (Socket client : clientSockets) {
				if (client != null) {
					client.close();
				}
			}
			ipcServerSocket.close();
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}
	
	private static void doNothing2() {}

	// 소켓연결 이상 진단
	private void checkIpcConnection() {
		// The rebuild runs only when the server socket is unbound. When it is bound, control goes
		// straight to the wait loop, which returns at once if agentPort is already non-zero.
		if( !ipcServerSocket.isBound() ) {
			System.out.println("checkIPCThread reallocatoin .....");
			try {
				// The old server socket is closed and dropped before a new accept thread is
				// started, so only one server socket is held at a time.
				ipcServerSocket.close();
				ipcServerSocket = null;
				
				int length = clientSockets.length;
				try {
					for (int b=0; b<length; b++) {
						Socket socket = clientSockets[b];
						if (socket.isConnected()) {
							System.out.println("closeIPCSocket .... ");
							socket.close();
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				// 소켓 연결을 위해 초기화
				agentPort = 0;

				startIpcThread();				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} 
				
		// 포트번호가 설정될 때 까지..
		while (AgentWindow.agentPort == 0) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
		

	
	// true if a ServerSocket can be opened on the given port
	static boolean isPortAvailable(int port) {
		// Any failure to bind, not only a port already in use, makes this return false.
		try {
			ServerSocket ss = null;
			ss = new ServerSocket(port);
			// The socket is closed at once, so another process can take the port before the caller
			// binds it.
			ss.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// 'C' 를 연결된 각 child 에 보낸다.
	private void pingChildren() {
		// This always starts at slot 0, whatever retryCount holds. A write failure of any kind
		// ends the pass, so sockets after the failing one get no 'C'.
		final int portIndex = this.clientSockets.length;

		try {
			for (int index = 0; index < portIndex; index++) {

				Socket clientSocket = this.clientSockets[index];
				// Slots are filled from index 0, so the first empty slot ends the pass.
				if (clientSocket == null) {
					break;
				}
				if (clientSocket.isConnected()) {
					OutputStream output = clientSocket.getOutputStream();
					byte[] buffer = new byte[1];
					buffer[0] = 'C';
					output.write(buffer);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 'D' 를 각 child 에 보낸다. SocketException 이 나면 마지막으로 쓴 socket 다음부터 다시 보낸다.
	private void sendRetryToChildren() {
		final int portIndex = this.clientSockets.length;
		try {
			// Starts at retryCount, not 0, so a retry after a SocketException skips sockets that
			// already got the byte.
			for (int index = this.retryCount; index < portIndex; index++) {
				Socket clientSocket = this.clientSockets[index];
				if (clientSocket == null) {
					break;
				}

				if (clientSocket.isConnected() && clientSocket.isBound()) {
					// This is set before the write, so if the write throws, the retry starts after
					// this socket instead of writing to it again.
					this.retryCount = index + 1;
					OutputStream output = clientSocket.getOutputStream();
					byte[] buffer = new byte[1];
					// 0x44 is 'D'; the message is this single byte.
					buffer[0] = 0x44;
					output.write(buffer);
				}
			}
			// A full pass resets the index so the next message starts at the first socket.
			this.retryCount = 0;
		} catch (SocketException e) {
			// Each retry starts at least one slot further on, so the recursion depth is bounded by
			// the number of sockets.
			sendRetryToChildren();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	// logout message 보내기 [ 'O' ]
	private void sendLogoutToChildren() {
		System.out.println("sendLogoutToChild ... ");
		
		byte[] bytes = new byte[1];
		byte[] cmd = new byte[1];
		// 0x4f is 'O'; the whole message is this one byte.
		cmd[0] = 0x4f;
		// cmd 담아줌
		System.arraycopy(cmd, 0, bytes, 0, 1);
		writeToChildren(bytes);
	}

	/*
	 * Server 설정 정보 보내기 [ 'I' || Array Size || RoomID ]
	 */
	public final void sendChatConnected(String roomID) {
		System.out.println("sendChatConnectedToChild ... " + "[roomID] : "+roomID);
		
		// Length counts encoded bytes in the platform default charset, not characters, so
		// multi-byte characters are sized correctly.
		int roomIDLength = roomID.getBytes().length;
		
		byte[] cmd = new byte[1];
		// 0x49 is 'I'.
		cmd[0] = 0x49;
		
		byte[] size = ByteUtil.intToBytes(roomIDLength);
		
		// 1 command byte + 4 length bytes + payload; e.g. roomID "abc" gives 1 + 4 + 3 = 8 bytes.
		byte[] details = new byte[5 + roomIDLength];
		// cmd 담아줌 
		System.arraycopy(cmd, 0, details, 0, 1);
		// Size 담아줌
		System.arraycopy(size, 0, details, 1, 4);
		// roomID 담아줌
		System.arraycopy(roomID.getBytes(), 0, details, 5, roomIDLength);
		writeToChildren(details);
	}

	/*
	 * 접속 정보 보내기 [ 'W' || id Size || id || password Size || password || 유저명 Size || 유저명 ]
	 */
	public final void sendConnectInfo(ConnectInfo connectInfo) {
		// length 설정
		byte[] sessionKeyBuffer = connectInfo.sessionKey.getBytes();
		// The slot the frame layout calls id carries sessionKey.
		int sessionKeyLength = sessionKeyBuffer.length;

		byte[] PWBuffer = connectInfo.password.getBytes();
		int PWLength = PWBuffer.length;

		byte[] nameBuffer = connectInfo.user.getBytes();
		int nameLength = nameBuffer.length;

		// The buffer is dataLength + 13, where 13 = 1 command byte plus three 4-byte lengths. E.g.
		// key 4, password 6, user 3 bytes gives 13 + 13 = 26 bytes.
		int dataLength = sessionKeyLength + PWLength + nameLength;

		// 명령어 넣어줌
		byte[] cmd = new byte[1];
		// 0x57 is 'W'.
		cmd[0] = 0x57;

		ByteUtil.intToBytes(dataLength);
		// Message 크기+13
		byte[] details = new byte[dataLength + 13];
		// W,아이디 길이 .. 아이디 .. 비번길이 ..비번(string).. 유저명

		int offset = 0;
		// cmd 담아줌
		System.arraycopy(cmd, 0, details, offset, 1);
		offset++;

		// id Length 담아줌
		byte[] buffer = ByteUtil.intToBytes(sessionKeyLength);
		System.arraycopy(buffer, 0, details, offset, 4);
		offset += 4;

		// id 담아줌
		System.arraycopy(connectInfo.sessionKey.getBytes(), 0, details, offset,
				sessionKeyLength);
		offset += sessionKeyLength;

		// password length 담아줌
		buffer = ByteUtil.intToBytes(PWLength);
		System.arraycopy(buffer, 0, details, offset, 4);
		offset += 4;

		// password 담아줌
		System.arraycopy(connectInfo.password.getBytes(), 0, details, offset,
				PWLength);
		offset += PWLength;

		// 유저명 length 담아줌
		buffer = ByteUtil.intToBytes(nameLength);
		System.arraycopy(buffer, 0, details, offset, 4);
		offset += 4;

		// 유저명 담아줌
		System.arraycopy(connectInfo.user.getBytes(), 0, details, offset,
				nameLength);

		// The offsets must end exactly at details.length, so the field order here must match the
		// size sum above.
		writeToChildren(details);
	}

	/**
	 * Same layout as sendChatConnected [cmd || 4-byte size || roomID], but with command 'R'.
	 */
	public final void sendRoomId(String roomID) {
		int roomIDLength = roomID.getBytes().length;
		
		byte[] cmd = new byte[1];
		// 0x52 is 'R'.
		cmd[0] = 0x52;
		
		byte[] size = ByteUtil.intToBytes(roomIDLength);
		
		byte[] details = new byte[5 + roomIDLength];
		// cmd 담아줌 
		System.arraycopy(cmd, 0, details, 0, 1);
		// Size 담아줌
		System.arraycopy(size, 0, details, 1, 4);
		// roomID 담아줌
		System.arraycopy(roomID.getBytes(), 0, details, 5, roomIDLength);
		writeToChildren(details);
	}
	/**
	 * Sends the same bytes to every child socket in clientSockets. The resume rule is the same as
	 * in sendRetryToChildren: after a SocketException the send restarts one slot past the socket
	 * that failed, so that child does not get this message.
	 */
	private void writeToChildren(byte[] messages) {
		final int portIndex = this.clientSockets.length;

		try {
			for (int index = this.retryCount; index < portIndex; index++) {

				Socket clientSocket = this.clientSockets[index];
				if (clientSocket == null) {
					break;
				}

				if (clientSocket.isConnected() && clientSocket.isBound()) {
					// This is recorded before the write so the retry does not repeat the failed
					// socket or those already written.
					this.retryCount = index + 1;
					OutputStream output = clientSocket.getOutputStream();
					output.write(messages);
				}
			}
			// Reset only after a full pass; the next broadcast then starts at slot 0.
			this.retryCount = 0;
		} catch (SocketException e) {
			// Each recursive call begins past the failing socket, so the depth never exceeds the
			// socket count.
			writeToChildren(messages);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 원격제어 설정 ( 인증 정보 보내기 . VNC Child로 Authkey 전달 )
	 * [ 'E' || 인증모드 Size || 인증모드 ||에이전트 ID Size || 에이전트ID || 원격 ID
	 * Size || 원격 ID || bundleInfo Size || bundleInfo ]
	 */
	public final void sendAuthInfo(String authMode, String agentID,
			String remoteID) {
		// 명령어 넣어줌
		byte[] cmd = new byte[1];
		// 0x45 is 'E'.
		cmd[0] = 0x45;

		byte[] authModeBuffer = authMode.getBytes(); // 인증모드
		byte[] agentIDBuffer = agentID.getBytes(); // 에이전트 ID
		byte[] remoteIDBuffer = remoteID.getBytes(); // 원격 ID

		AgentConfig agentConfig = AgentConfig.getInstance();

		// bundleInfo comes from the shared AgentConfig settings, not from the arguments.
		byte[] bundleInfoBuffer = agentConfig.getSettings().bundleInfo.getBytes(); // bundleInfo

		// Message 내용 Size 크기
		byte[] details = new byte[1 /* cmd */
		+ authModeBuffer.length + 4 /* 인증모드 Size */
		+ agentIDBuffer.length + 4 /* 에이전트 ID Size */
		+ remoteIDBuffer.length + 4 /* 원격 ID Size */
		+ bundleInfoBuffer.length + 4 /* bundleInfo Size */
		];

		// Total = 1 + 4 * 4 + the four payload lengths. E.g. authMode 1, agentID 5, remoteID 5 and
		// bundleInfo 0 bytes give 17 + 11 = 28.
		int offset = 0;
		// cmd 담아줌
		System.arraycopy(cmd, 0, details, offset, 1);
		offset++;

		// 인증모드 Size  담아줌
		byte[] authModeSize = ByteUtil.intToBytes(authModeBuffer.length);
		System.arraycopy(authModeSize, 0, details, offset, 4);
		offset += 4;
		// 인증모드 
		System.arraycopy(authModeBuffer, 0, details, offset,
				authModeBuffer.length);
		offset += authModeBuffer.length;

		// 에이전트 ID Size  담아줌
		byte[] agentIDSize = ByteUtil.intToBytes(agentIDBuffer.length);
		System.arraycopy(agentIDSize, 0, details, offset, 4);
		offset += 4;
		// 에이전트 ID담아줌
		System.arraycopy(agentIDBuffer, 0, details, offset, agentIDBuffer.length);
		offset += agentIDBuffer.length;
		
		// 원격 ID Size  담아줌
		byte[] remoteIDSize = ByteUtil.intToBytes(remoteIDBuffer.length);
		System.arraycopy(remoteIDSize, 0, details, offset, 4);
		offset += 4;
		// 원격 ID  담아줌
		System.arraycopy(remoteIDBuffer, 0, details, offset, remoteIDBuffer.length);
		offset += remoteIDBuffer.length;
		
		// bundleInfo Size  담아줌
		byte[] bundleInfoSize = ByteUtil.intToBytes(bundleInfoBuffer.length);
		System.arraycopy(bundleInfoSize, 0, details, offset, 4);
		offset += 4;
		// bundleInfo  담아줌
		System.arraycopy(bundleInfoBuffer, 0, details, offset, bundleInfoBuffer.length);
		
		
		// write to 'V' Child

		Enumeration<ChildConnection> en = this.ipcGroups.elements();
		// Hashtable enumeration order is unspecified, so several 'V' children receive the frame in
		// no fixed order.
		while (en.hasMoreElements()) {
			ChildConnection c = en.nextElement();
			// Only children of type 'V' get this frame. It goes through ipcGroups, so retryCount
			// is neither read nor changed.
			if (c.getOutputStream().getChildType() == 'V') {
				c.getOutputStream().write(details, 0, details.length);
			}
		}
	}

	private void closeIpcSockets() {
		int clientCount = this.clientSockets.length;

		try {

			// Any exception ends the loop, so sockets after the failing one stay open.
			for (int index = 0; index < clientCount; index++) {

				Socket clientSocket = this.clientSockets[index];

				if (clientSocket.isConnected()) {
					System.out.println("closeIPCSocket .... ");
					clientSocket.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * Which image each field holds is decided by the resource path; each field is named after its
	 * file.
	 */
	private void loadImageFiles() {
		InputStream imageStream = null;

		// Each getResourceAsStream call returns a new stream. A missing resource gives a null
		// stream, which the Image constructor rejects with an unchecked exception that is not
		// caught here. An IOException from close ends loading, and the fields after it stay as
		// they were.
		try {
			/* top border image */
			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top1_back.png");
			// The Image constructor reads the stream, so it can be closed right away.
			this.top1BackImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top_left_corner.png");
			this.topLeftCornerImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top_right_corner.png");
			this.topRightCornerImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top2_back.png");
			this.top2BackImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top2_left.png");
			this.top2LeftImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top2_right.png");
			this.top2RightImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top3_back.png");
			this.top3BackImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top3_left.png");
			this.top3LeftImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top3_right.png");
			this.top3RightImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top4_left.png");
			this.top4LeftImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top4_right.png");
			this.top4RightImage = new Image(display, imageStream);
			imageStream.close();

			/**
			 * load bottom margin image
			 */
			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/bottom_left_corner.png");
			this.bottomLeftCornerImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/bottom_right_corner.png");
			this.bottomRightCornerImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/bottom_back_t.png");
			this.bottomBackTopImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/bottom_back_b.png");
			this.bottomBackBottomImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/bottom_together.png");
			this.bottomTogetherImage = new Image(display, imageStream);
			imageStream.close();

			/**
			 * banner / system button image
			 */
			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/top_banner_img.png");
			this.topBannerImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/logo_text.png");
			this.logoTextImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/setting_img.png");
			this.preferenceIcon = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/flashIcon.png");
			this.flashImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/flashIcon.png");
			// Same file as flashImage, but a separate Image object, so each field can be used on
			// its own.
			this.spareFlashImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/System_Btn/mini_system_btn.png");
			this.miniSystemButtonImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/System_Btn/close_system_btn.png");
			this.closeButtonImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream(
							"Res/System_Btn/logout_system_btn.png");
			this.logoutSystemButtonImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/System_Btn/help_system_btn.png");
			this.helpSystemButtonImage = new Image(display, imageStream);
			imageStream.close();

			/**
			 * setting page1 image
			 */
			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Setting_Page1/net_set_title.png");
			this.netSetTitleImage = new Image(display, imageStream);
			imageStream.close();
			
			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Setting_Page1/net_set_page.png");
			this.netSetPageImage = new Image(display, imageStream);
			imageStream.close();
			
			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Setting_Page1/net_set_proxyserver.png");
			this.proxyIcon = new Image(display, imageStream);
			imageStream.close();
	
			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/login_ing.png");
			this.loggingInImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/home.png");
			this.homeImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/netSet.png");
			this.netSetImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/rmtSet.png");
			this.rmtSetImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/favView.png");
			this.favViewImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/histView.png");
			this.histViewImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/rsvView.png");
			this.rsvViewImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/UpperLine/top_line_bak.png");
			this.topLineBackImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/UpperLine/top_line_left.png");
			this.topLineLeftImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/UpperLine/top_line_right.png");
			this.topLineRightImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/UpperLine/namebar_main_bk.png");
			this.namebarBackImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/UpperLine/namebar_main_left.png");
			this.namebarLeftImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream(
							"Res/UpperLine/namebar_main_right.png");
			this.namebarRightImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream(
							"Res/UpperLine/namebar_main_bk_side.png");
			this.namebarSideImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/UpperLine/namebar_icon.png");
			this.namebarIconImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/UpperLine/infochange.png");
			this.infoChangeImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/UpperLine/infochange_ovr.png");
			this.infoChangeOverImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass().getClassLoader()
					.getResourceAsStream("Res/UpperLine/infochange_clk.png");
			this.infoChangePressedImage = new Image(display, imageStream);
			imageStream.close();

			/**
			 *  Slider bar (Setting Page2)
			 */
			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Slider/4color.png");
			this.fourColorImage = new Image(display, imageStream);
			imageStream.close();
			
			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Slider/16color.png");
			this.sixteenColorImage = new Image(display, imageStream);
			imageStream.close();
			
			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Slider/256color.png");
			this.twoFiftySixColorImage = new Image(display, imageStream);
			imageStream.close();
			
			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Slider/highcolor.png");
			this.highColorImage = new Image(display, imageStream);
			imageStream.close();

			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Slider/truecolor.png");
			this.trueColorImage = new Image(display, imageStream);
			imageStream.close();
			
			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Slider/slider_bar.png");
			this.sliderBarImage = new Image(display, imageStream);
			imageStream.close();
			
			
			/**
			 *  Left-Panel (Setting Page2)
			 */
			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Banner/p2_setTitle.png");
			this.basicIcon = new Image(display, imageStream);
			imageStream.close();
			
			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Banner/p2_sendMode.png");
			this.sendingModeIcon = new Image(display, imageStream);
			imageStream.close();
			
			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Banner/p2_controlMode.png");
			this.controlModeImage = new Image(display, imageStream);
			imageStream.close();
			
			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Banner/p2_screenColor.png");
			this.screenColorImage = new Image(display, imageStream);
			imageStream.close();
			
			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Banner/p2_screenQuality.png");
			this.screenQualityImage = new Image(display, imageStream);
			imageStream.close();
			
			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Banner/p2_textSize.png");
			this.etcImage = new Image(display, imageStream);
			imageStream.close();
			
			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Banner/reverse_tri.png");
			this.reservationIcon = new Image(display, imageStream);
			imageStream.close();
			
			/**
			 *  Agent Image
			 */
			imageStream = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Banner/Agent.png");
			// This uses Display.getDefault() instead of the display field used by every image
			// above.
			this.agentImage = new Image(Display.getDefault(), imageStream);
			imageStream.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    private Image titleImage;
    private Image loginButtonImage;
    private Image logoutButtonImage;
    private Image settingsButtonImage;
    private Image helpButtonImage;
    private Image waitingImage;
    private Image disconnectedImage;
    private Image trayImage;
    private Image trayWaitingImage;
    private Image trayConnectedImage;
    private Image minimizeImage;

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
        this.authGroup = new TagLabel(loginPanel, SWT.NONE, this.messages.getString("S_AUTHSERVER"), this.accentColor, this.groupBackgroundColor);
        this.authGroup.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
        this.authGroup.setBounds(5, 44, 325, 135);
        this.sslIconLabel = new Label(this.authGroup, SWT.NONE);
        this.sslIconLabel.setBounds(10, 20, 30, 30);
        this.sslIconLabel.setImage(this.netSetPageImage);
        this.authNotifyLabel = new CLabel(this.authGroup, SWT.NONE);
        this.authNotifyLabel.setForeground(this.textColor);
        this.authNotifyLabel.setText(this.messages.getString("S_MSG_SSLLOGINNOTIFY"));
        this.authNotifyLabel.setBounds(47, 21, 269, 28);
        this.authServerLabel = new CLabel(this.authGroup, SWT.NONE);
        this.authServerLabel.setForeground(this.textColor);
        this.authServerLabel.setText(this.messages.getString("S_AUTHSERVER"));
        this.authServerLabel.setBounds(23, 60, 78, 18);
        this.authServerPortLabel = new CLabel(this.authGroup, SWT.NONE);
        this.authServerPortLabel.setForeground(this.textColor);
        this.authServerPortLabel.setText(this.messages.getString("S_AUTHSERVERPORT"));
        this.authServerPortLabel.setBounds(23, 85, 78, 18);
        this.authServerField = new Text(this.authGroup, SWT.BORDER);
        this.authServerField.setBounds(116, 60, 194, 18);
        this.authServerPortText = new Text(this.authGroup, SWT.BORDER);
        this.authServerPortText.setBounds(116, 85, 194, 18);
        this.authServerPortText.addVerifyListener(new PortDigitsVerifier(this));
        // Its selection listener is attached once, here.
        this.useSslCheck = new Button(this.authGroup, SWT.CHECK);
        this.useSslCheck.setBounds(27, 113, 105, 16);
        this.useSslCheck.setForeground(this.textColor);
        this.useSslCheck.setText(this.messages.getString("S_USESSL"));
        this.useSslCheck.addSelectionListener(new AltPortSelectionListener(this));
    }

    /** The proxy radios: manual enables the proxy fields, auto disables them. */
    void setManualProxy(boolean manual) {
        setSslFieldsEnabled(manual);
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
        this.proxyGroup = new TagLabel(loginPanel, SWT.NONE, this.messages.getString("S_PROXYSERVER"), this.accentColor, this.groupBackgroundColor);
        this.proxyGroup.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
        this.proxyGroup.setLayout(null);
        this.proxyGroup.setBounds(5, 203, 325, 217);
        this.proxyIconLabel = new Label(this.proxyGroup, SWT.NONE);
        this.proxyIconLabel.setBounds(10, 20, 30, 30);
        this.proxyIconLabel.setImage(this.proxyIcon);
        this.proxyNotifyLabel = new CLabel(this.proxyGroup, SWT.NONE);
        this.proxyNotifyLabel.setForeground(this.textColor);
        this.proxyNotifyLabel.setText(this.messages.getString("S_MSG_PROXYNOTIFY"));
        this.proxyNotifyLabel.setBounds(47, 21, 267, 28);
        this.connectProxyButton = new Button(this.proxyGroup, SWT.CHECK);
        this.connectProxyButton.setBounds(23, 59, 122, 22);
        this.connectProxyButton.setText(this.messages.getString("S_CONNECTPROXY"));
        this.connectProxyButton.setForeground(this.textColor);
        // The manual and auto radios share the proxy group as parent, so selecting one clears the
        // other.
        this.manualProxyRadio = new Button(this.proxyGroup, SWT.RADIO);
        this.manualProxyRadio.setBounds(23, 82, 77, 16);
        this.manualProxyRadio.setText(this.messages.getString("S_SETMENUAL"));
        this.manualProxyRadio.setForeground(this.textColor);
        this.manualProxyRadio.addSelectionListener(new AltProxyEnableSelectionListener(this));
        this.autoProxyRadio = new Button(this.proxyGroup, SWT.RADIO);
        this.autoProxyRadio.setBounds(174, 82, 77, 16);
        this.autoProxyRadio.setText(this.messages.getString("S_SETAUTO"));
        this.autoProxyRadio.setForeground(this.textColor);
        this.autoProxyRadio.addSelectionListener(new AltProxyDisableSelectionListener(this));
        this.proxyServerLabel = new CLabel(this.proxyGroup, SWT.NONE);
        this.proxyServerLabel.setForeground(this.textColor);
        this.proxyServerLabel.setText(this.messages.getString("S_PROXYSERVER"));
        this.proxyServerLabel.setBounds(23, 117, 120, 18);
        this.proxyPortLabel = new CLabel(this.proxyGroup, SWT.NONE);
        this.proxyPortLabel.setForeground(this.textColor);
        this.proxyPortLabel.setText(this.messages.getString("S_PROXYPORT"));
        this.proxyPortLabel.setBounds(23, 141, 81, 18);
        this.proxyServerField = new Text(this.proxyGroup, SWT.BORDER);
        this.proxyServerField.setBounds(143, 117, 167, 18);
        this.proxyPortField = new Text(this.proxyGroup, SWT.BORDER);
        this.proxyPortField.setBounds(143, 141, 167, 18);
        this.proxyPortField.addVerifyListener(new TimeoutDigitsVerifier(this));
        this.proxyBrowseButton = new Button(this.proxyGroup, SWT.NONE);
        this.proxyBrowseButton.setText("...");
        this.proxyUserIdLabel = new CLabel(this.proxyGroup, SWT.NONE);
        this.proxyUserIdLabel.setForeground(this.textColor);
        this.proxyUserIdLabel.setText(this.messages.getString("S_PROXYUSERID"));
        this.proxyUserIdLabel.setBounds(23, 171, 119, 18);
        this.proxyUserIdField = new Text(this.proxyGroup, SWT.BORDER);
        this.proxyUserIdField.setBounds(143, 171, 167, 18);
        this.proxyPasswordLabel = new CLabel(this.proxyGroup, SWT.NONE);
        this.proxyPasswordLabel.setForeground(this.textColor);
        this.proxyPasswordLabel.setText(this.messages.getString("S_PROXYPASSWORD"));
        this.proxyPasswordLabel.setBounds(23, 194, 117, 18);
        this.proxyPasswordField = new Text(this.proxyGroup, SWT.PASSWORD | SWT.BORDER);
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
        this.basicConnectGroup = new TagLabel(loginPanel, SWT.NONE, this.messages.getString("S_BASICCONNECT"), this.accentColor, this.groupBackgroundColor);
        this.basicConnectGroup.setBounds(5, 33, 325, 193);
        this.basicCommentLabel = new Label(this.basicConnectGroup, SWT.WRAP);
        this.basicCommentLabel.setText(this.messages.getString("S_MSG_VRVDCOMMENT"));
        this.basicCommentLabel.setForeground(this.textColor);
        this.basicCommentLabel.setBounds(16, 15, 294, 31);
        this.sendingModeIconLabel = new Label(this.basicConnectGroup, SWT.NONE);
        this.sendingModeIconLabel.setBounds(4, 45, 30, 30);
        this.sendingModeIconLabel.setImage(this.sendingModeIcon);
        this.sendingModeLabel = new CLabel(this.basicConnectGroup, SWT.NONE);
        this.sendingModeLabel.setText(this.messages.getString("S_SENDINGMODE"));
        this.sendingModeLabel.setForeground(this.textColor);
        this.sendingModeLabel.setBounds(34, 52, 80, 18);
        // Only listed items can be chosen; no free text can be typed.
        this.sendingModeCombo = new Combo(this.basicConnectGroup, SWT.READ_ONLY);
        this.sendingModeCombo.setBounds(125, 52, 185, 30);
        this.sendingModeCombo.addSelectionListener(new ReloadSelectionListener(this));
        this.controlModeIconLabel = new Label(this.basicConnectGroup, SWT.NONE);
        this.controlModeIconLabel.setBounds(4, 73, 30, 30);
        this.controlModeIconLabel.setImage(this.controlModeImage);
        this.controlModeLabel = new CLabel(this.basicConnectGroup, SWT.NONE);
        this.controlModeLabel.setText(this.messages.getString("S_CONTROLMODE"));
        this.controlModeLabel.setForeground(this.textColor);
        this.controlModeLabel.setBounds(34, 80, 75, 18);
        this.controlModeCombo = new Combo(this.basicConnectGroup, SWT.READ_ONLY);
        this.controlModeCombo.setBounds(125, 80, 185, 30);
        this.controlModeButton = new Button(this.basicConnectGroup, SWT.CHECK);
        this.screenColorIconLabel = new Label(this.basicConnectGroup, SWT.NONE);
        this.screenColorIconLabel.setBounds(4, 100, 30, 30);
        this.screenColorIconLabel.setImage(this.screenColorImage);
        this.screenColorLabel = new CLabel(this.basicConnectGroup, SWT.NONE);
        this.screenColorLabel.setText(this.messages.getString("S_SCREENCOLOR"));
        this.screenColorLabel.setForeground(this.textColor);
        this.screenColorLabel.setBounds(34, 105, 75, 18);
        this.screenQualityIconLabel = new Label(this.basicConnectGroup, SWT.NONE);
        this.screenQualityIconLabel.setBounds(4, 140, 30, 30);
        this.screenQualityIconLabel.setImage(this.screenQualityImage);
        this.screenQualityLabel = new CLabel(this.basicConnectGroup, SWT.NONE);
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
        // The listener fires on press over the colour selector, not on release.
        this.colorModeSelector.addListener(SWT.MouseDown, lst);
        this.colorQualitySelector = new SliderBar(this.basicConnectGroup);
        this.colorQualitySelector.setLayout(null);
        this.colorQualitySelector.setBounds(115, 140, 207, 42);
        // The quality slider is created hidden. The notify label below takes nearly the same
        // rectangle, so the label is what shows in that slot.
        this.colorQualitySelector.setVisible(false);
        this.screenQualityNotifyLabel = new Label(this.basicConnectGroup, SWT.WRAP);
        this.screenQualityNotifyLabel.setText(this.messages.getString("S_MSG_SCREENQUALITYNOTIFY"));
        this.screenQualityNotifyLabel.setForeground(this.textColor);
        this.screenQualityNotifyLabel.setBounds(115, 145, 207, 38);
    }

    private void createQualitySliderWithMode() {
        this.colorModeSelector = new ColorDepthSlider(this.basicConnectGroup, 207);
        this.colorModeSelector.setLayout(new GridLayout());
        this.colorModeSelector.setBounds(115, 103, 207, 42);
        Listener lst = new RefreshOnClickListener(this);
        this.colorModeSelector.addListener(SWT.MouseDown, lst);
        this.colorQualitySelector = new SliderBar(this.basicConnectGroup);
        this.colorQualitySelector.setLayout(null);
        this.colorQualitySelector.setBounds(115, 140, 207, 42);
        // Hidden on creation, with the notify label drawn over the same area.
        this.colorQualitySelector.setVisible(false);
        this.screenQualityNotifyLabel = new Label(this.basicConnectGroup, SWT.WRAP);
        this.screenQualityNotifyLabel.setText(this.messages.getString("S_MSG_SCREENQUALITYNOTIFY"));
        this.screenQualityNotifyLabel.setForeground(this.textColor);
        this.screenQualityNotifyLabel.setBounds(115, 145, 207, 38);
    }

    private void buildEtcOptionGroup(Canvas loginPanel) {
        this.etcOptionGroup = new TagLabel(loginPanel, SWT.NONE, this.messages.getString("S_ETCOPTION"), this.accentColor, this.groupBackgroundColor);
        this.etcOptionGroup.setLayout(null);
        this.etcOptionGroup.setBounds(5, 230, 325, 198);
        this.categoryLabel = new Label(this.etcOptionGroup, SWT.NONE);
        this.categoryLabel.setBounds(4, 21, 30, 30);
        this.categoryLabel.setImage(this.etcImage);
        this.fontSizeLabel = new CLabel(this.etcOptionGroup, SWT.NONE);
        this.fontSizeLabel.setText(this.messages.getString("S_FONTSIZE"));
        this.fontSizeLabel.setForeground(this.textColor);
        this.fontSizeLabel.setBounds(34, 28, 84, 18);
        createFontSizeCombo();
        this.fontSizeCommentLabel = new CLabel(this.etcOptionGroup, SWT.NONE);
        this.fontSizeCommentLabel.setText(this.messages.getString("S_MSG_FONTSIZECOMMENT"));
        this.fontSizeCommentLabel.setForeground(this.textColor);
        this.fontSizeCommentLabel.setBounds(7, 53, 313, 18);
        this.backImageCheck = new Button(this.etcOptionGroup, SWT.CHECK);
        this.backImageCheck.setBounds(20, 73, 16, 18);
        // Each check box gets its own listener instance from createCheckListener.
        this.backImageCheck.addListener(SWT.Selection, createCheckListener());
        this.backImageLabel = new Label(this.etcOptionGroup, SWT.WRAP);
        this.backImageLabel.setText(this.messages.getString("S_MSG_CHKBACKIMAGE"));
        this.backImageLabel.setForeground(this.textColor);
        this.backImageLabel.setBounds(36, 76, 286, 18);
        this.chkDrawBorderOnly = new Button(this.etcOptionGroup, SWT.CHECK);
        this.chkDrawBorderOnly.setBounds(20, 94, 16, 18);
        this.chkDrawBorderOnly.addListener(SWT.Selection, createCheckListener());
        this.disableLabel = new Label(this.etcOptionGroup, SWT.WRAP);
        this.disableLabel.setText(this.messages.getString("S_MSG_CHKWINDOWMOVEOUTLINE"));
        this.disableLabel.setForeground(this.textColor);
        this.disableLabel.setBounds(36, 97, 286, 18);
        this.autoRecordCheck = new Button(this.etcOptionGroup, SWT.CHECK);
        this.autoRecordCheck.setBounds(20, 114, 16, 18);
        this.autoRecordCheck.addListener(SWT.Selection, createCheckListener());
        this.autoRecordLabel = new Label(this.etcOptionGroup, SWT.WRAP);
        this.autoRecordLabel.setText(this.messages.getString("S_MSG_CHKAUTORECORD"));
        this.autoRecordLabel.setForeground(this.textColor);
        this.autoRecordLabel.setBounds(36, 117, 286, 18);
        this.viewerLockCheck = new Button(this.etcOptionGroup, SWT.CHECK);
        this.viewerLockCheck.setBounds(20, 135, 16, 18);
        this.viewerLockCheck.addListener(SWT.Selection, createCheckListener());
        this.viewerLockLabel = new Label(this.etcOptionGroup, SWT.WRAP);
        this.viewerLockLabel.setText(this.messages.getString("S_VIEWERLOCK"));
        this.viewerLockLabel.setForeground(this.textColor);
        this.viewerLockLabel.setBounds(36, 138, 215, 29);
        // Digits are right-aligned against the "minute" label.
        this.viewerLockMinuteText = new Text(this.etcOptionGroup, SWT.RIGHT | SWT.BORDER);
        this.viewerLockMinuteText.setBounds(257, 135, 30, 18);
        // A four-character limit caps the viewer-lock value at 9999 minutes when every character
        // is a digit.
        this.viewerLockMinuteText.setTextLimit(4);
        this.viewerLockMinuteText.addVerifyListener(createDigitsListener());
        this.viewerLockMinuteLabel = new Label(this.etcOptionGroup, SWT.NONE);
        this.viewerLockMinuteLabel.setText(this.messages.getString("S_MINUTE"));
        this.viewerLockMinuteLabel.setForeground(this.textColor);
        this.viewerLockMinuteLabel.setBounds(290, 138, 20, 18);
        this.autoLogoutCheck = new Button(this.etcOptionGroup, SWT.CHECK);
        this.autoLogoutCheck.setBounds(20, 165, 16, 18);
        this.autoLogoutCheck.addListener(SWT.Selection, createCheckListener());
        this.autoLogoutLabel = new Label(this.etcOptionGroup, SWT.WRAP);
        this.autoLogoutLabel.setText(this.messages.getString("S_AUTOLOGOUT"));
        this.autoLogoutLabel.setForeground(this.textColor);
        this.autoLogoutLabel.setBounds(36, 168, 215, 29);
        this.autoLogoutMinuteText = new Text(this.etcOptionGroup, SWT.RIGHT | SWT.BORDER);
        this.autoLogoutMinuteText.setBounds(257, 165, 30, 18);
        // A two-character limit caps the auto-logout value at 99 minutes when every character is a
        // digit.
        this.autoLogoutMinuteText.setTextLimit(2);
        this.autoLogoutMinuteText.addVerifyListener(createDigitsListener());
        // The modify listener runs on every accepted edit, including each single keystroke, not
        // only when editing ends.
        this.autoLogoutMinuteText.addModifyListener(createReapplyListener());
        this.autoLogoutMinuteLabel = new Label(this.etcOptionGroup, SWT.NONE);
        this.autoLogoutMinuteLabel.setText(this.messages.getString("S_MINUTE"));
        this.autoLogoutMinuteLabel.setForeground(this.textColor);
        this.autoLogoutMinuteLabel.setBounds(290, 168, 20, 18);
    }

    private void createFontSizeCombo() {
        this.fontSizeCombo = new Combo(this.etcOptionGroup, SWT.READ_ONLY | SWT.BORDER);
        this.fontSizeCombo.setBounds(125, 26, 185, 30);
    }

    private void initBrowser(Canvas canvas) {
        FillLayout layout = new FillLayout();
        // Negative FillLayout margins make the browser 2 px larger than the canvas on every side,
        // so it overfills the canvas edges.
        layout.marginHeight = -2;
        layout.marginWidth = -2;
        canvas.setLayout(layout);
        this.favViewBrowser = new Browser(canvas, SWT.FLAT);
        // Only this browser and the sub-browser get a location listener. The preview browser has
        // none.
        this.favViewBrowser.addLocationListener(new BrowserLocationListener(this));
    }

    private void initSubBrowser(Canvas canvas) {
        FillLayout layout = new FillLayout();
        // Same 2 px overfill as the main browser.
        layout.marginHeight = -2;
        layout.marginWidth = -2;
        canvas.setLayout(layout);
        this.histViewBrowser = new Browser(canvas, SWT.NONE);
        this.histViewBrowser.addLocationListener(new RemoteSupportLocationMonitor(this));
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
    void openPopup(String strMsg) {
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
                if (nextoffset < 0) {
                    return;
                }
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
        this.rsvViewBrowser = new Browser(canvas, SWT.NONE);
    }

    private void buildSessionPanel(Canvas disconnectedPanel) {
        createPreviewPanel(disconnectedPanel);
        this.nameLabel = new Label(disconnectedPanel, SWT.NONE);
        this.nameLabel.setBounds(12, 11, 309, 141);
        this.nameLabel.setImage(this.topBannerImage);
        // The no-session text is centred in its 230 px slot.
        this.nameValueLabel = new Label(disconnectedPanel, SWT.CENTER);
        this.nameValueLabel.setBounds(58, 220, 230, 22);
        this.nameValueLabel.setText(this.messages.getString("S_MSG_NOSESSION"));
        this.reservationSupportLabel = new Label(disconnectedPanel, SWT.CENTER);
        this.reservationSupportLabel.setBounds(72, 331, 199, 19);
        this.reservationSupportLabel.setForeground(this.textColor);
        this.reservationSupportButton = new CheckOption(disconnectedPanel, SWT.PUSH, true);
        this.reservationSupportButton.setBounds(112, 351, 93, 20);
        this.reservationSupportButton.setText(this.messages.getString("S_RESERVATIONSUPPORT"));
        this.reservationMenuButton = new CheckOption(disconnectedPanel, SWT.FLAT, true);
        this.reservationMenuButton.setBounds(210, 351, 20, 20);
        this.reservationMenuButton.setImage(this.reservationIcon);
        // Menu items appear in creation order, so the chat item comes before the viewer item.
        this.waitingMenu = new Menu(this.shell, SWT.POP_UP);
        this.waitingChatItem = new MenuItem(this.waitingMenu, SWT.CHECK);
        this.waitingChatItem.setText(this.messages.getString("S_WAITINGCHAT"));
        // Must come after waitingChatItem is created, because enableWaitingMenuItem dereferences
        // it.
        this.enableWaitingMenuItem();
        this.waitingViewerItem = new MenuItem(this.waitingMenu, SWT.CHECK);
        this.waitingViewerItem.setText(this.messages.getString("S_WAITINGVIEWER"));
        this.adminLink = new Link(disconnectedPanel, SWT.NONE);
        this.adminLink.setBounds(100, 390, 129, 12);
        // Wrapping the text in <a>…</a> is what makes the Link widget draw it as a clickable link.
        // Without the tags it renders as plain text.
        this.adminLink.setText("<a>" + this.messages.getString("S_ADMINPAGE") + "</a>");
    }

    private void enableWaitingMenuItem() {
        this.waitingChatItem.setEnabled(true);
    }
	private Image frameImage;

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
     * Returns the same user name and password to the proxy, and nothing to any other host. It
     * builds a fresh char array from the stored string on each call.
     */
    @Override
    protected final PasswordAuthentication getPasswordAuthentication()
    {
        if (getRequestorType() != RequestorType.PROXY) {
            return null;
        }
        return new PasswordAuthentication(userName, password.toCharArray());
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
			userIdLabel.setText(messages.getString("S_USERID") + " : ");
			userIdText = new Text(parent, SWT.BORDER);
			// Input is capped at 32 characters. Longer pastes are cut by the widget itself.
			userIdText.setTextLimit(32);
			userIdText.setBounds(91,124,170,24);
			// This listener runs on every key press in the field, not only on Enter.
			userIdText.addListener(SWT.KeyDown, new NoticeEnterListener(this));
			passwordLabel = new Label(parent, SWT.NONE);
			passwordLabel.setBounds(91,158,103,18);
			passwordLabel.setText(messages.getString("S_PASSWORD") + " : ");
			passwordText = new Text(parent, SWT.BORDER);
			passwordText.setTextLimit(32);
			passwordText.setEchoChar('*');
			passwordText.setBounds(91,177,170,24);
			passwordText.addListener(SWT.KeyDown, new ReservationEnterListener(this));
			saveCredentialsCheck = new Button(parent, SWT.CHECK);
			saveCredentialsCheck.setBounds(88,250,230,16);
			saveCredentialsCheck.setText(messages.getString("S_SAVEUSERIDPASSWORD"));
			// Fires only while the checkbox has keyboard focus.
			saveCredentialsCheck.addListener(SWT.KeyDown, new SendEnterListener(this));
			autoWaitingCheck = new Button(parent, SWT.CHECK);
			autoWaitingCheck.setBounds(88,270,230,16);
			autoWaitingCheck.setText(messages.getString("S_AUTOWAITING"));
			autoWaitingCheck.addListener(SWT.KeyDown, new ChatInputEnterListener2(this));
			preferenceLink = new Link(parent, SWT.NONE);
			preferenceLink.setBounds(162,310,136,15);
			// The <a> markup makes the whole localized text one hyperlink. Without it the Link
			// shows plain text and raises no link selection.
			preferenceLink.setText("<a>" + messages.getString("S_PREFERENCE") + "</a>");
			preferenceIconLabel = new Label(parent, SWT.NONE);
			preferenceIconLabel.setBounds(136,308,20,18);
			preferenceIconLabel.setImage(preferenceIcon);
			findIdPasswordLink = new Link(parent, SWT.NONE);
			findIdPasswordLink.setBounds(89,374,139,15);
			findIdPasswordLink.setText("<a>" + messages.getString("S_FINDUSERIDPASSWORD") + "</a>");
			requestDemoLink = new Link(parent, SWT.NONE);
			requestDemoLink.setBounds(89,391,150,15);
			requestDemoLink.setText("<a>" + messages.getString("S_REQUESTDEMO") + "</a>");
			loginLogoLabel = new Label(parent, SWT.NONE);
			loginLogoLabel.setBounds(12,11,309,141);
			loginLogoLabel.setImage(topBannerImage);

			// This label covers the password field and the checkboxes below it, so it starts
			// hidden to keep them usable.
			infoLabel = new Label(parent, SWT.NONE);
			infoLabel.setBounds(79, 193, 194, 44);
			infoLabel.setImage(loggingInImage);
			infoLabel.setVisible(false);

			// The label overlaps the auto-waiting checkbox and the preference link, so it also
			// starts hidden.
			loggedInLabel = new Label(parent, SWT.CENTER);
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
			closeButton = new IconButton(mainCanvas, closeButtonImage, 20);
			closeButton.setBounds(320,4,20,20);
			minimizeButton = new IconButton(mainCanvas, top4LeftImage, 20);
			minimizeButton.setBounds(300,4,20,20);
			helpButton = new IconButton(mainCanvas, helpSystemButtonImage, 20);
			helpButton.setBounds(280,4,20,20);
			logoutButton = new IconButton(mainCanvas, logoutSystemButtonImage, 20);
			logoutButton.setBounds(260,4,20,20);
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
			agentWindow.sslIconLabel.setImage(agentWindow.netSetPageImage);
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
			// The same background the auth group uses.
			agentWindow2.proxyGroup.setBackground(agentWindow2.display.getSystemColor(SWT.COLOR_WHITE));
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
			authGroup.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
			authGroup.setBounds(5,44,325,135);
			sslIconLabel = new Label(authGroup, SWT.NONE);
			sslIconLabel.setBounds(10,20,30,30);
			sslIconLabel.setImage(netSetPageImage);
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
			proxyGroup.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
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
			basicConnectGroup = new TagLabel(subCanvas, SWT.NONE, messages.getString("S_BASICCONNECT"), accentColor, groupBackgroundColor);
			basicConnectGroup.setBounds(5,33,325,185);
			basicCommentLabel = new Label(basicConnectGroup, SWT.WRAP);
			basicCommentLabel.setText(messages.getString("S_MSG_VRVDCOMMENT"));
			basicCommentLabel.setForeground(textColor);
			basicCommentLabel.setBounds(16,15,294,31);
			sendingModeIconLabel = new Label(basicConnectGroup, SWT.NONE);
			sendingModeIconLabel.setBounds(4,45,30,30);
			sendingModeIconLabel.setImage(sendingModeIcon);
			sendingModeLabel = new CLabel(basicConnectGroup, SWT.NONE);
			sendingModeLabel.setText(messages.getString("S_SENDINGMODE"));
			sendingModeLabel.setForeground(textColor);
			sendingModeLabel.setBounds(34,52,80,18);
			// READ_ONLY lets the user pick only from the item list. No items are added here, so
			// the combo stays empty until it is filled.
			sendingModeCombo = new Combo(basicConnectGroup, SWT.BORDER | SWT.READ_ONLY);
			sendingModeCombo.setBounds(120,47,192,30);
			sendingModeCombo.addSelectionListener(new ManualReloadSelectionListener(this));
			controlModeIconLabel = new Label(basicConnectGroup, SWT.NONE);
			controlModeIconLabel.setBounds(4,73,30,30);
			controlModeIconLabel.setImage(controlModeImage);
			controlModeLabel = new CLabel(basicConnectGroup, SWT.NONE);
			controlModeLabel.setText(messages.getString("S_CONTROLMODE"));
			controlModeLabel.setForeground(textColor);
			controlModeLabel.setBounds(34,80,75,18);
			controlModeCombo = new Combo(basicConnectGroup, SWT.BORDER | SWT.READ_ONLY);
			controlModeCombo.setBounds(120,76,192,30);
			controlModeButton = new Button(basicConnectGroup, SWT.CHECK);
			screenColorIconLabel = new Label(basicConnectGroup, SWT.NONE);
			screenColorIconLabel.setBounds(4,100,30,30);
			screenColorIconLabel.setImage(screenColorImage);
			screenColorLabel = new CLabel(basicConnectGroup, SWT.NONE);
			screenColorLabel.setText(messages.getString("S_SCREENCOLOR"));
			screenColorLabel.setForeground(textColor);
			screenColorLabel.setBounds(34,105,75,18);
			screenQualityIconLabel = new Label(basicConnectGroup, SWT.NONE);
			screenQualityIconLabel.setBounds(4,140,30,30);
			screenQualityIconLabel.setImage(screenQualityImage);
			screenQualityLabel = new CLabel(basicConnectGroup, SWT.NONE);
			screenQualityLabel.setText(messages.getString("S_SCREENQUALITY"));
			screenQualityLabel.setForeground(textColor);
			screenQualityLabel.setBounds(34,145,75,18);
			colorModeSelector = new ColorDepthSlider(basicConnectGroup);
			colorModeSelector.setLayout(new GridLayout());
			colorModeSelector.setBounds(115,103,200,42);
			ReloadOnClickListener reloadOnClickListener = new ReloadOnClickListener(this);
			// The listener runs on each mouse press on the selector.
			colorModeSelector.addListener(SWT.MouseDown, reloadOnClickListener);
			// The quality slider and screenQualityNotifyLabel occupy nearly the same area: the
			// slider at (115,140) and the label at (115,145), both 207 wide. The slider starts
			// hidden so the notice shows in its place, and only one of the two should be visible
			// at a time.
			colorQualitySelector = new SliderBar(basicConnectGroup);
			colorQualitySelector.setLayout(null);
			colorQualitySelector.setBounds(115,140,207,42);
			colorQualitySelector.setVisible(false);
			screenQualityNotifyLabel = new Label(basicConnectGroup, SWT.WRAP);
			screenQualityNotifyLabel.setText(messages.getString("S_MSG_SCREENQUALITYNOTIFY"));
			screenQualityNotifyLabel.setForeground(textColor);
			screenQualityNotifyLabel.setBounds(115,145,207,38);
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
			favViewBrowser = new Browser(parent, SWT.NONE);
			favViewBrowser.addLocationListener(new ChatBrowserLocationListener(this));
		}

		/**
		 * Same fill arrangement as buildHelpBrowser, with its own location listener.
		 */
		private void buildNoticeBrowser(Canvas parent) {
			parent.setLayout(new FillLayout());
			histViewBrowser = new Browser(parent, SWT.NONE);
			histViewBrowser.addLocationListener(new RemoteLocationListener(this));
		}

		/**
		 * Same fill arrangement, but no location listener is attached, so navigation in this
		 * browser goes unobserved.
		 */
		private void buildStatusBrowser(Canvas parent) {
			parent.setLayout(new FillLayout());
			rsvViewBrowser = new Browser(parent, SWT.NONE);
		}
	private Image tabImage;
	private Image tabSelectedImage;
	private Image buttonImage;
	private Image buttonHoverImage;
	private Image buttonPressedImage;
	private Image closeHoverImage;
	private Image minimizeHoverImage;

	/**
	 * Builds the session panel: preview, status labels, reservation options, the waiting popup
	 * menu and the admin link.
	 */
	private void buildSessionPanel2(Canvas sessionPanel)
	{
		createPreviewPanel(sessionPanel);
		nameLabel = new Label(sessionPanel, SWT.NONE);
		nameLabel.setBounds(12, 11, 309, 141);
		nameLabel.setImage(topBannerImage);
		nameValueLabel = new Label(sessionPanel, SWT.CENTER);
		nameValueLabel.setBounds(58, 220, 230, 22);
		// ResourceBundle.getString throws MissingResourceException for an absent key, so every key
		// used here must exist in messages.
		nameValueLabel.setText(messages.getString("S_MSG_NOSESSION"));

		reservationSupportLabel = new Label(sessionPanel, SWT.CENTER);
		reservationSupportLabel.setBounds(72, 331, 199, 19);
		reservationSupportLabel.setForeground(textColor);
		reservationSupportLabel.setText(messages.getString("S_MSG_RESERVATIONSUPPORT"));

		reservationSupportButton = new CheckOption(sessionPanel, SWT.PUSH,false);
		reservationSupportButton.setBounds(112,351,93,20);
		reservationSupportButton.setText(messages.getString("S_RESERVATIONSUPPORT"));

		reservationMenuButton = new CheckOption(sessionPanel, SWT.FLAT,false);
		reservationMenuButton.setBounds(210,351,20,20);
		reservationMenuButton.setImage(reservationIcon);


		// The popup menu belongs to the shell, not to sessionPanel, so shell must already be
		// non-null here.
		waitingMenu = new Menu(shell, SWT.POP_UP);
		waitingChatItem = new MenuItem(waitingMenu, SWT.CHECK);
		waitingChatItem.setText(messages.getString("S_WAITINGCHAT"));
		// This runs after the chat item exists but before waitingViewerItem is created below, so
		// it must not depend on that item from this method.
		enableWaitingMenuItem();
		waitingViewerItem = new MenuItem(waitingMenu, SWT.CHECK);
		waitingViewerItem.setText(messages.getString("S_WAITINGVIEWER"));

		adminLink = new Link(sessionPanel, SWT.NONE);
		adminLink.setBounds(100, 390, 129, 15);
		// Wrapping the caption in <a> tags makes the whole text a single hyperlink in the SWT
		// Link.
		adminLink.setText("<a>" + messages.getString("S_ADMINPAGE") + "</a>");
	}

	/**
	 * Builds the basic connection group with the sending mode, control mode, screen color and
	 * screen quality rows.
	 */
	private void buildConnectGroup(Canvas generalPanel)
	{
		basicConnectGroup = new TagLabel(generalPanel, SWT.NONE,
				messages.getString("S_BASICCONNECT"), accentColor,
				groupBackgroundColor);
		basicConnectGroup.setBounds(5, 33, 325, 185);
		// Children are parented to the group label, so their bounds are relative to
		// basicConnectGroup, not to generalPanel.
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

		sendingModeCombo = new Combo(basicConnectGroup, SWT.READ_ONLY
				| SWT.BORDER);
		sendingModeCombo.setBounds(120, 47, 192, 30);
		sendingModeCombo.addSelectionListener(new ManualReloadSelectionListener(this));

		controlModeIconLabel = new Label(basicConnectGroup, SWT.NONE);
		controlModeIconLabel.setBounds(4, 73, 30, 30);
		controlModeIconLabel.setImage(controlModeImage);
		controlModeLabel = new CLabel(basicConnectGroup, SWT.NONE);
		controlModeLabel.setText(messages.getString("S_CONTROLMODE"));
		controlModeLabel.setForeground(textColor);
		controlModeLabel.setBounds(34, 80, 75, 18);

		controlModeCombo = new Combo(basicConnectGroup, SWT.READ_ONLY
				| SWT.BORDER);
		controlModeCombo.setBounds(120, 76, 192, 30);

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

		colorModeSelector = new ColorDepthSlider(basicConnectGroup);
		colorModeSelector.setLayout(new GridLayout());
		colorModeSelector.setBounds(115, 103, 200, 42);
		// A mouse press anywhere on the color depth slider reaches this listener.
		ReloadOnClickListener listener = new ReloadOnClickListener(this);
		colorModeSelector.addListener(SWT.MouseDown, listener);

		colorQualitySelector = new SliderBar(basicConnectGroup);
		// No layout, so children keep the bounds they are given.
		colorQualitySelector.setLayout(null);
		colorQualitySelector.setBounds(115, 140, 207, 42);
		// The quality slider starts hidden; the notify label below takes the same area (y 145 to
		// 183 lies inside the slider's 140 to 182).
		colorQualitySelector.setVisible(false);
		screenQualityNotifyLabel = new Label(basicConnectGroup, SWT.WRAP);
		screenQualityNotifyLabel.setText(messages.getString("S_MSG_SCREENQUALITYNOTIFY"));
		screenQualityNotifyLabel.setForeground(textColor);
		screenQualityNotifyLabel.setBounds(115, 145, 207, 38);
	}

	/**
	 * Builds the other-options group: font size, option checkboxes and the two minute fields.
	 */
	private void buildOptionsGroup(Canvas etcPanel)
	{
		etcOptionGroup = new TagLabel(etcPanel, SWT.NONE,
				messages.getString("S_ETCOPTION"), accentColor,
				groupBackgroundColor);
		etcOptionGroup.setLayout(null);
		etcOptionGroup.setBounds(5, 225, 325, 215);
		// Bounds in this group are relative to etcOptionGroup.
		categoryLabel = new Label(etcOptionGroup, SWT.NONE);
		categoryLabel.setBounds(4, 17, 30, 30);
		categoryLabel.setImage(etcImage);

		fontSizeLabel = new CLabel(etcOptionGroup, SWT.NONE);
		fontSizeLabel.setText(messages.getString("S_FONTSIZE"));
		fontSizeLabel.setForeground(textColor);
		fontSizeLabel.setBounds(30, 24, 92, 18);

		fontSizeCombo = new Combo(etcOptionGroup, SWT.READ_ONLY
				| SWT.BORDER);
		fontSizeCombo.setBounds(120, 18, 192, 30);

		fontSizeCommentLabel = new CLabel(etcOptionGroup, SWT.NONE);
		fontSizeCommentLabel.setText(messages.getString("S_MSG_FONTSIZECOMMENT"));
		fontSizeCommentLabel.setForeground(textColor);
		fontSizeCommentLabel.setBounds(3, 49, 300, 18);
		// Show the comment one point smaller than the default font
		FontData[] fontdata = fontSizeCommentLabel.getFont().getFontData();
		FontData data;
		for (int i = 0; i < fontdata.length; i++)
		{
			data = fontdata[i];
			int height = data.getHeight();
			// Only positive heights are lowered, so a height of 9 becomes 8 while 0 or less is
			// left as is.
			if(height>0)
				data.setHeight(height-1);
		}
		// The label gets a new Font built from the adjusted data on the window's display.
		Font font = new Font(display, fontdata);
		fontSizeCommentLabel.setFont(font);


		backImageCheck = new Button(etcOptionGroup, SWT.CHECK);
		backImageCheck.setBounds(10, 72, 16, 18);
		backImageCheck.addListener(SWT.Selection, createCheckListener());

		backImageLabel = new Label(etcOptionGroup, SWT.WRAP);
		backImageLabel.setText(messages.getString("S_MSG_CHKBACKIMAGE"));
		backImageLabel.setForeground(textColor);
		backImageLabel.setBounds(30, 72, 286, 18);

		chkDrawBorderOnly = new Button(etcOptionGroup, SWT.CHECK);
		chkDrawBorderOnly.setBounds(10, 93, 16, 18);
		chkDrawBorderOnly.addListener(SWT.Selection, createCheckListener());

		disableLabel = new Label(etcOptionGroup, SWT.WRAP);
		disableLabel.setText(messages.getString("S_MSG_CHKWINDOWMOVEOUTLINE"));
		disableLabel.setForeground(textColor);
		disableLabel.setBounds(30, 93, 286, 18);

		autoRecordCheck = new Button(etcOptionGroup, SWT.CHECK);
		autoRecordCheck.setBounds(10, 113, 16, 18);
		autoRecordCheck.addListener(SWT.Selection, createCheckListener());

		autoRecordLabel = new Label(etcOptionGroup, SWT.WRAP);
		autoRecordLabel.setText(messages.getString("S_MSG_CHKAUTORECORD"));
		autoRecordLabel.setForeground(textColor);
		autoRecordLabel.setBounds(30, 113, 286, 18);

		viewerLockCheck = new Button(etcOptionGroup, SWT.CHECK);
		viewerLockCheck.setBounds(10, 132, 16, 18);
		viewerLockCheck.addListener(SWT.Selection, createCheckListener());

		viewerLockLabel = new Label(etcOptionGroup, SWT.WRAP);
		viewerLockLabel.setText(messages.getString("S_VIEWERLOCK"));
		viewerLockLabel.setForeground(textColor);
		viewerLockLabel.setBounds(30, 133, 200, 30);

		viewerLockMinuteText = new Text(etcOptionGroup, SWT.BORDER | SWT.RIGHT);
		viewerLockMinuteText.setBounds(232, 132, 40, 23);
		// Together with the digits-only verifier this caps the viewer-lock value at 9999 minutes.
		viewerLockMinuteText.setTextLimit(4);
		viewerLockMinuteText.addVerifyListener(createDigitsListener());
		viewerLockMinuteLabel = new Label(etcOptionGroup, SWT.NONE);
		viewerLockMinuteLabel.setText(messages.getString("S_MINUTE"));
		viewerLockMinuteLabel.setForeground(textColor);
		viewerLockMinuteLabel.setBounds(275, 135, 45, 18);

		autoLogoutCheck = new Button(etcOptionGroup, SWT.CHECK);
		autoLogoutCheck.setBounds(10, 160, 16, 18);
		autoLogoutCheck.addListener(SWT.Selection, createCheckListener());

		autoLogoutLabel = new Label(etcOptionGroup, SWT.WRAP);
		autoLogoutLabel.setText(messages.getString("S_AUTOLOGOUT"));
		autoLogoutLabel.setForeground(textColor);
		autoLogoutLabel.setBounds(30, 162, 200, 48);

		autoLogoutMinuteText = new Text(etcOptionGroup, SWT.BORDER | SWT.RIGHT);
		autoLogoutMinuteText.setBounds(232, 161, 40, 23);
		// Together with the digits-only verifier this caps the auto-logout value at 99 minutes.
		autoLogoutMinuteText.setTextLimit(2);
		autoLogoutMinuteText.addVerifyListener(createDigitsListener());
		// Every edit, including clearing the field, stops the refresh timer and then calls
		// notifyUi, in that order.
		autoLogoutMinuteText.addModifyListener(createReapplyListener());
		autoLogoutMinuteLabel = new Label(etcOptionGroup, SWT.NONE);
		autoLogoutMinuteLabel.setText(messages.getString("S_MINUTE"));
		autoLogoutMinuteLabel.setForeground(textColor);
		autoLogoutMinuteLabel.setBounds(275, 165, 45, 18);
	}

	/**
	 * Each call returns a new listener instance; it uses event.widget to tell which checkbox
	 * fired.
	 */
	private Listener createCheckListener()
	{
		return new Listener()
		{
			@Override
			public final void handleEvent(Event event)
			{
				// All five option checkboxes share this listener; only the viewer-lock and
				// auto-logout boxes trigger any action, and the others fall through.
				if (event.widget == viewerLockCheck)
				{
					if (viewerLockCheck.getSelection())
						AgentWindow.this.viewerLockMinuteText.setEnabled(true);
					else
						AgentWindow.this.viewerLockMinuteText.setEnabled(false);
				}
				else if (event.widget == autoLogoutCheck)
				{
					// Checking auto logout calls notifyUi before enabling the minutes field;
					// unchecking stops the refresh timer before disabling it.
					if (autoLogoutCheck.getSelection())
					{
						notifyUi();
						autoLogoutMinuteText.setEnabled(true);
					}
					else
					{
						stopRefreshTimer();
						autoLogoutMinuteText.setEnabled(false);
					}
				}
			}
		};
	}

	/**
	 * Returns a verifier that lets only digit characters into a text field.
	 */
	private VerifyListener createDigitsListener()
	{
		return new VerifyListener()
		{
			private AgentWindow owner;

			@Override
			public final void verifyText(VerifyEvent e)
			{
				// The pattern also matches the empty string, so deletions and cut still go
				// through. An insert or paste holding any non-digit is rejected as a whole, not
				// filtered, so "1a2" adds nothing.
				e.doit = e.text.matches("[0-9]*");
			}
		};
	}

	/**
	 * Returns the listener that reacts to edits of the auto-logout minutes.
	 */
	private ModifyListener createReapplyListener()
	{
		return new ModifyListener()
		{
			@Override
			public final void modifyText(ModifyEvent modifyevent)
			{
				stopRefreshTimer();
				notifyUi();
			}
		};
	}
    private Image windowIconImage;
    private Image maximizeImage;
    private Image pasteImage;
  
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
    if (homeCanvas == null)
    {
        homeCanvas = new Canvas(contentCanvas, SWT.NONE);
    }

    if (netSetCanvas == null)
    {
        netSetCanvas = new Canvas(contentCanvas, SWT.NONE);
        // System colors belong to the Display and must never be disposed, unlike the Color objects
        // this class creates itself.
        netSetCanvas.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
    }

    if (rmtSetCanvas == null)
    {
        rmtSetCanvas = new Canvas(contentCanvas, SWT.NONE);
        rmtSetCanvas.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
    }   

    if (favViewCanvas == null)
    {
        favViewCanvas = new Canvas(contentCanvas, SWT.NONE);
        favViewCanvas.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
    }

    if (histViewCanvas == null)
    {
        histViewCanvas = new Canvas(contentCanvas, SWT.NONE);
        histViewCanvas.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
    }

    if (rsvViewCanvas == null)
    {
        rsvViewCanvas = new Canvas(contentCanvas, SWT.NONE);
        rsvViewCanvas.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
    }

    if (sessionCanvas == null)
    {
        // Left with the default background, unlike the other pages that are set to white.
        sessionCanvas = new Canvas(contentCanvas, SWT.NONE);
    }
            
    // Widget sizes and positions differ by platform type
    switch (AgentConfig.osType)
    {
        // Platform type 1 gets its own geometry. Every other value, including unexpected ones,
        // falls through to default.
        case 1:
            // Four 20×20 (0x14) title buttons at x = 320, 300, 280, 260. They sit edge to edge and
            // span x 260–340.
            closeButton = new IconButton(mainCanvas, closeButtonImage, 0x14);
            closeButton.setBounds(320, 4, 0x14, 0x14);
            minimizeButton = new IconButton(mainCanvas, miniSystemButtonImage, 0x14);
            minimizeButton.setBounds(300, 4, 0x14, 0x14);
            helpButton = new IconButton(mainCanvas, helpSystemButtonImage, 0x14);
            helpButton.setBounds(280, 4, 0x14, 0x14);
            logoutButton = new IconButton(mainCanvas, logoutSystemButtonImage, 0x14);
            logoutButton.setBounds(260, 4, 0x14, 0x14);
            
            loginButton = new Button(homeCanvas, SWT.NONE);
            loginButton.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
            // Login button is 30 px high here (0x1e), against 21 px (0x15) in the default layout.
            // Text fields are likewise 24 px here (0x18) against 19 px.
            loginButton.setBounds(0x83, 0x14e, 0x58, 0x1e);
            loginButton.setText(messages.getString("S_LOGIN"));
            
            userIdLabel = new Label(homeCanvas, SWT.NONE);
            userIdLabel.setBounds(0x5b, 0x67, 0x67, 0x12);
            userIdLabel.setText(messages.getString("S_USERID") + " : ");
            
            userIdText = new Text(homeCanvas, SWT.BORDER);
            // Both credential fields stop accepting input after 32 characters.
            userIdText.setTextLimit(32);
            userIdText.setBounds(0x5b, 0x7c, 0xaa, 0x18);
            userIdText.addListener(SWT.KeyDown, new NoticeEnterListener(this));
            
            passwordLabel = new Label(homeCanvas, SWT.NONE);
            passwordLabel.setBounds(0x5b, 0x9e, 0x67, 0x12);
            passwordLabel.setText(messages.getString("S_PASSWORD") + " : ");
            
            passwordText = new Text(homeCanvas, SWT.BORDER);
            passwordText.setTextLimit(32);
            // Masking here comes from setEchoChar after creation. The default branch uses the
            // SWT.PASSWORD style instead.
            passwordText.setEchoChar('*');
            passwordText.setBounds(0x5b, 0xb1, 0xaa, 0x18);
            passwordText.addListener(SWT.KeyDown, new ReservationEnterListener(this));
            
            saveCredentialsCheck = new Button(homeCanvas, SWT.CHECK);
            saveCredentialsCheck.setBounds(0x58, 250, 0xe6, 0x10);
            saveCredentialsCheck.setText(messages.getString("S_SAVEUSERIDPASSWORD"));
            saveCredentialsCheck.addListener(SWT.KeyDown, new SendEnterListener(this));
            
            autoWaitingCheck = new Button(homeCanvas, SWT.CHECK);
            autoWaitingCheck.setBounds(0x58, 270, 0xe6, 0x10);
            autoWaitingCheck.setText(messages.getString("S_AUTOWAITING"));
            autoWaitingCheck.addListener(SWT.KeyDown, new ChatInputEnterListener2(this));
            
            preferenceLink = new Link(homeCanvas, SWT.NONE);
            preferenceLink.setBounds(0xa2, 310, 0x88, 0xf);
            // In SWT Link only text inside <a> is clickable, so wrapping the whole string makes
            // the entire label one link.
            preferenceLink.setText("<a>" + messages.getString("S_PREFERENCE") + "</a>");
            
            preferenceIconLabel = new Label(homeCanvas, SWT.NONE);
            preferenceIconLabel.setBounds(0x88, 0x134, 0x14, 0x12);
            preferenceIconLabel.setImage(preferenceIcon);
            
            findIdPasswordLink = new Link(homeCanvas, SWT.NONE);
            findIdPasswordLink.setBounds(0x59, 0x176, 0x8b, 0xf);
            findIdPasswordLink.setText("<a>" + messages.getString("S_FINDUSERIDPASSWORD") + "</a>");
            
            requestDemoLink = new Link(homeCanvas, SWT.NONE);
            requestDemoLink.setBounds(0x59, 0x187, 0x96, 0xf);
            requestDemoLink.setText("<a>" + messages.getString("S_REQUESTDEMO") + "</a>");

            loginLogoLabel = new Label(homeCanvas, SWT.NONE);
            loginLogoLabel.setBounds(0xc, 0xb, 0x135, 0x8d);
            loginLogoLabel.setImage(topBannerImage);
            
            infoLabel = new Label(homeCanvas, SWT.NONE);
            infoLabel.setBounds(0x4f, 0xc1, 0xc2, 0x2c);
            infoLabel.setImage(loggingInImage);
            // Both status widgets start hidden, and the login form shows by default.
            infoLabel.setVisible(false);
            loggedInLabel = new Label(homeCanvas, SWT.CENTER);
            loggedInLabel.setBounds(0x3e, 0x11a, 0xde, 0x16);
            loggedInLabel.setText(messages.getString("S_MSG_LOGINWAITING"));
            loggedInLabel.setVisible(false);

            detailLabel = new Label(netSetCanvas, SWT.NONE);
            detailLabel.setBounds(0xa, 5, 0x1e, 0x1e);
            detailLabel.setImage(netSetTitleImage);

            // Guarded so a rebuild reuses the existing Color rather than allocating a second one.
            // These Colors are created here, so this class owns them and they need dispose(). The
            // RGB is (0, 73, 135).
            if (textColor == null)
            {
                textColor = new Color(display, 0, 0x49, 0x87);
            }

            detailCLabel = new CLabel(netSetCanvas, SWT.NONE);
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

            // Both groups share the same two colors, so those must exist before either TagLabel
            // is constructed.
            authGroup = new TagLabel(netSetCanvas, SWT.NONE, messages.getString("S_AUTHSERVER"), accentColor, 
                    groupBackgroundColor);
            authGroup.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
            authGroup.setBounds(5, 0x2c, 0x145, 0x87);
                        
            sslIconLabel = new Label(authGroup, SWT.NONE);
            sslIconLabel.setBounds(0xa, 20, 0x1e, 0x1e);
            sslIconLabel.setImage(netSetPageImage);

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

            proxyGroup = new TagLabel(netSetCanvas, SWT.NONE, messages.getString("S_PROXYSERVER"), accentColor, 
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

            connectProxyButton.addSelectionListener(new ServiceToggleSelectionListener(this));

            basicIconLabel = new Label(rmtSetCanvas, SWT.NONE);
            basicIconLabel.setBounds(0xa, 0, 0x1e, 0x1e);
            basicIconLabel.setImage(basicIcon);

            basicTitleLabel = new CLabel(rmtSetCanvas, SWT.NONE);
            basicTitleLabel.setBounds(0x2c, 5, 0x12c, 0x15);
            basicTitleLabel.setText(messages.getString("S_MSG_REMOTECALLSETNETWORK"));
            basicTitleLabel.setForeground(textColor);
            basicConnectGroup = new TagLabel(rmtSetCanvas, SWT.NONE, messages.getString("S_BASICCONNECT"),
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

            ReloadOnClickListener brightnessListener = new ReloadOnClickListener(this);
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
            buildOptionsGroup(rmtSetCanvas);

            // FillLayout stretches the single Browser child over the whole canvas and follows its
            // size.
            favViewCanvas.setLayout(new FillLayout());
            favViewBrowser = new Browser(favViewCanvas, SWT.NONE);
            favViewBrowser.addLocationListener(new ChatBrowserLocationListener(this));

            histViewCanvas.setLayout(new FillLayout());
            histViewBrowser = new Browser(histViewCanvas, SWT.NONE);
            histViewBrowser.addLocationListener(new RemoteLocationListener(this));

            rsvViewCanvas.setLayout(new FillLayout());
            rsvViewBrowser = new Browser(rsvViewCanvas, SWT.NONE);
            createPreviewPanel(sessionCanvas);
            nameLabel = new Label(sessionCanvas, SWT.NONE);
            nameLabel.setBounds(0xc, 11, 0x135, 0x8d);
            nameLabel.setImage(topBannerImage);
            // 16777216 is 1 << 24, the value of SWT.CENTER, so the text is centered.
            nameValueLabel = new Label(sessionCanvas, SWT.CENTER);
            nameValueLabel.setBounds(0x3a, 220, 230, 0x16);
            nameValueLabel.setText(messages.getString("S_MSG_NOSESSION"));
            reservationSupportLabel = new Label(sessionCanvas, SWT.CENTER);
            reservationSupportLabel.setBounds(0x48, 0x14b, 0xc7, 0x13);
            reservationSupportLabel.setForeground(textColor);
            reservationSupportLabel.setText(messages.getString("S_MSG_RESERVATIONSUPPORT"));
            reservationSupportButton = new CheckOption(sessionCanvas, SWT.PUSH, false);
            reservationSupportButton.setBounds(0x70, 0x15f, 0x5d, 20);
            reservationSupportButton.setText(messages.getString("S_RESERVATIONSUPPORT"));
            reservationMenuButton = new CheckOption(sessionCanvas, SWT.FLAT, false);
            reservationMenuButton.setBounds(210, 0x15f, 20, 20);
            reservationMenuButton.setImage(reservationIcon);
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
            adminLink = new Link(sessionCanvas, SWT.NONE);
            adminLink.setBounds(100, 390, 0x81, 0xf);
            adminLink.setText("<a>" + messages.getString("S_ADMINPAGE") + "</a>");
            break;

        // Same control set as case 1, with tighter heights and different listener classes.
        default:
            closeButton = new IconButton(mainCanvas, closeButtonImage, 0x14);
            closeButton.setBounds(320, 4, 0x14, 0x14);
            minimizeButton = new IconButton(mainCanvas, miniSystemButtonImage, 0x14);
            minimizeButton.setBounds(300, 4, 0x14, 0x14);
            helpButton = new IconButton(mainCanvas, helpSystemButtonImage, 0x14);
            helpButton.setBounds(280, 4, 0x14, 0x14);
            logoutButton = new IconButton(mainCanvas, logoutSystemButtonImage, 0x14);
            logoutButton.setBounds(260, 4, 0x14, 0x14);
            // Of the four title buttons, only this one starts hidden in this layout.
            logoutButton.setVisible(false);
            
            loginButton = new Button(homeCanvas, SWT.NONE);
            loginButton.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
            loginButton.setBounds(0x83, 0x14e, 0x58, 0x15);
            loginButton.setText(messages.getString("S_LOGIN"));
            
            userIdLabel = new Label(homeCanvas, SWT.NONE);
            userIdLabel.setBounds(0x5b, 0x67, 0x67, 0x12);
            userIdLabel.setText(messages.getString("S_USERID") + " : ");
            
            userIdText = new Text(homeCanvas, SWT.BORDER);
            userIdText.setTextLimit(32);
            userIdText.setBounds(0x5b, 0x7c, 0xaa, 0x13);
            userIdText.addListener(SWT.KeyDown, new ServerFieldEnterListener(this));
            
            passwordLabel = new Label(homeCanvas, SWT.NONE);
            passwordLabel.setBounds(0x5b, 0x98, 50, 12);
            passwordLabel.setText(messages.getString("S_PASSWORD") + " : ");
            
            // SWT.PASSWORD masks input at creation time and cannot be switched on later by setting
            // the style.
            passwordText = new Text(homeCanvas, SWT.PASSWORD | SWT.BORDER);
            passwordText.setTextLimit(32);
            passwordText.setBounds(0x5b, 0xab, 0xaa, 0x13);
            passwordText.addListener(SWT.KeyDown, new LoginEnterListener(this));
            
            saveCredentialsCheck = new Button(homeCanvas, SWT.CHECK);
            saveCredentialsCheck.setBounds(0x58, 250, 190, 0x10);
            saveCredentialsCheck.setText(messages.getString("S_SAVEUSERIDPASSWORD"));
            saveCredentialsCheck.addListener(SWT.KeyDown, new AltSendEnterListener(this));
            
            autoWaitingCheck = new Button(homeCanvas, SWT.CHECK);
            autoWaitingCheck.setBounds(0x58, 270, 210, 0x10);
            autoWaitingCheck.setText(messages.getString("S_AUTOWAITING"));
            autoWaitingCheck.addListener(SWT.KeyDown, new ChatInputEnterListener(this));
            
            preferenceLink = new Link(homeCanvas, SWT.NONE);
            preferenceLink.setBounds(0xa2, 310, 0x88, 12);
            preferenceLink.setText("<a>" + messages.getString("S_PREFERENCE") + "</a>");
            
            preferenceIconLabel = new Label(homeCanvas, SWT.NONE);
            preferenceIconLabel.setBounds(0x88, 0x134, 0x14, 0x12);
            preferenceIconLabel.setImage(preferenceIcon);
            
            findIdPasswordLink = new Link(homeCanvas, SWT.NONE);
            findIdPasswordLink.setBounds(0x59, 0x176, 0x81, 12);
            findIdPasswordLink.setText("<a>" + messages.getString("S_FINDUSERIDPASSWORD") + "</a>");
            
            requestDemoLink = new Link(homeCanvas, SWT.NONE);
            requestDemoLink.setBounds(0x59, 0x187, 150, 12);
            requestDemoLink.setText("<a>" + messages.getString("S_REQUESTDEMO") + "</a>");
            
            loginLogoLabel = new Label(homeCanvas, SWT.NONE);
            loginLogoLabel.setBounds(0xc, 0xb, 0x135, 0x8d);
            loginLogoLabel.setImage(topBannerImage);
            
            infoLabel = new Label(homeCanvas, SWT.NONE);
            infoLabel.setBounds(0x4f, 0xc1, 0xc2, 0x2c);
            infoLabel.setImage(loggingInImage);
            infoLabel.setVisible(false);
            
            loggedInLabel = new Label(homeCanvas, SWT.CENTER);
            loggedInLabel.setBounds(0x48, 0x11a, 0xca, 0x16);
            loggedInLabel.setText(messages.getString("S_MSG_LOGINWAITING"));
            loggedInLabel.setVisible(false);
            // Only this layout adds a KeyDown listener on the shell itself. It receives key events
            // that reach the shell, not those handled inside child controls.
            shell.addListener(SWT.KeyDown, new ConnectEnterListener(this));
            
            detailLabel = new Label(netSetCanvas, SWT.NONE);
            detailLabel.setBounds(0xa, 5, 0x1e, 0x1e);
            detailLabel.setImage(netSetTitleImage);
            if (textColor == null)
            {
                textColor = new Color(display, 0, 0x49, 0x87);
            }
            
            detailCLabel = new CLabel(netSetCanvas, SWT.NONE);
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
            
            authGroup = new TagLabel(netSetCanvas, SWT.NONE, messages.getString("S_AUTHSERVER"), accentColor, 
                    groupBackgroundColor);
            authGroup.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
            authGroup.setBounds(5, 0x2c, 0x145, 0x87);
            
            sslIconLabel = new Label(authGroup, SWT.NONE);
            sslIconLabel.setBounds(0xa, 20, 0x1e, 0x1e);
            sslIconLabel.setImage(netSetPageImage);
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
            
            proxyGroup = new TagLabel(netSetCanvas, SWT.NONE, messages.getString("S_PROXYSERVER"), accentColor, 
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
            manualProxyRadio.addSelectionListener(new AltProxyEnableSelectionListener(this));
            
            autoProxyRadio = new Button(proxyGroup, SWT.RADIO);
            autoProxyRadio.setBounds(0xae, 0x52, 0x4d, 0x10);
            autoProxyRadio.setText(messages.getString("S_SETAUTO"));
            autoProxyRadio.setForeground(textColor);
            autoProxyRadio.addSelectionListener(new AltProxyDisableSelectionListener(this));
            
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
            buildBasicSettings(rmtSetCanvas);
            // Negative margins make each browser 4 px wider and taller than its canvas. Its outer
            // 2 px on every side falls outside the visible area. Case 1 uses zero margins.
            FillLayout layout = new FillLayout();
            layout.marginHeight = -2;
            layout.marginWidth = -2;
            favViewCanvas.setLayout(layout);
            favViewBrowser = new Browser(favViewCanvas, SWT.FLAT);
            favViewBrowser.addLocationListener(new BrowserLocationListener(this));
            FillLayout layout1 = new FillLayout();
            layout1.marginHeight = -2;
            layout1.marginWidth = -2;
            histViewCanvas.setLayout(layout1);
            histViewBrowser = new Browser(histViewCanvas, SWT.NONE);
            histViewBrowser.addLocationListener(new RemoteSupportLocationMonitor(this));
            FillLayout layout2 = new FillLayout();
            layout2.marginHeight = -2;
            layout2.marginWidth = -2;
            rsvViewCanvas.setLayout(layout2);
            rsvViewBrowser = new Browser(rsvViewCanvas, SWT.NONE);
            createPreviewPanel(sessionCanvas);
            nameLabel = new Label(sessionCanvas, SWT.NONE);
            nameLabel.setBounds(0xc, 11, 0x135, 0x8d);
            nameLabel.setImage(topBannerImage);
            nameValueLabel = new Label(sessionCanvas, SWT.CENTER);
            nameValueLabel.setBounds(0x3a, 220, 230, 0x16);
            nameValueLabel.setText(messages.getString("S_MSG_NOSESSION"));
            reservationSupportLabel = new Label(sessionCanvas, SWT.CENTER);
            reservationSupportLabel.setBounds(0x48, 0x14b, 0xc7, 0x13);
            reservationSupportLabel.setForeground(textColor);
            reservationSupportButton = new CheckOption(sessionCanvas, SWT.PUSH, true);
            reservationSupportButton.setBounds(0x70, 0x15f, 0x5d, 20);
            reservationSupportButton.setText(messages.getString("S_RESERVATIONSUPPORT"));
            reservationMenuButton = new CheckOption(sessionCanvas, SWT.FLAT, true);
            reservationMenuButton.setBounds(210, 0x15f, 20, 20);
            reservationMenuButton.setImage(reservationIcon);
            waitingMenu = new Menu(shell, SWT.POP_UP);
            waitingChatItem = new MenuItem(waitingMenu, SWT.CHECK);
            waitingChatItem.setText(messages.getString("S_WAITINGCHAT"));
            enableWaitingMenuItem();
            waitingViewerItem = new MenuItem(waitingMenu, SWT.CHECK);
            waitingViewerItem.setText(messages.getString("S_WAITINGVIEWER"));
            adminLink = new Link(sessionCanvas, SWT.NONE);
            adminLink.setBounds(100, 390, 0x81, 12);
            adminLink.setText("<a>" + messages.getString("S_ADMINPAGE") + "</a>");
            break;
        }

        // Controls from here on are shared by both layouts. They must follow the switch because
        // the tab lists below refer to fields both branches create.
        bottomBarLabel = new Label(mainCanvas, SWT.NONE);
        bottomBarLabel.setBounds(0x85, 520, 0x4c, 0x17);
        bottomBarLabel.setImage(logoTextImage);
        // Six 26×26 (0x1a) buttons at x = 98, 125, 152, 179, 206, 233. The step of 27 leaves a 1
        // px gap, and the row spans x 98–259 at y 520.
        homeTabButton = new IconButton(mainCanvas, homeImage, 0x1a);
        homeTabButton.setBounds(0x62, 520, 0x1a, 0x1a);
        netSetTabButton = new IconButton(mainCanvas, netSetImage, 0x1a);
        netSetTabButton.setBounds(0x7d, 520, 0x1a, 0x1a);
        rmtSetTabButton = new IconButton(mainCanvas, rmtSetImage, 0x1a);
        rmtSetTabButton.setBounds(0x98, 520, 0x1a, 0x1a);
        favViewTabButton = new IconButton(mainCanvas, favViewImage, 0x1a);
        favViewTabButton.setBounds(0xb3, 520, 0x1a, 0x1a);
        // The three quality buttons start disabled; the first three are enabled from the start.
        favViewTabButton.setEnabled(false);
        histViewTabButton = new IconButton(mainCanvas, histViewImage, 0x1a);
        histViewTabButton.setBounds(0xce, 520, 0x1a, 0x1a);
        histViewTabButton.setEnabled(false);
        rsvViewTabButton = new IconButton(mainCanvas, rsvViewImage, 0x1a);
        rsvViewTabButton.setBounds(0xe9, 520, 0x1a, 0x1a);
        rsvViewTabButton.setEnabled(false);
        // Width 0x157 = 343 matches infoPanel's width. The bar is placed at y 59 (0x3b) with
        // height 10.
        topLineTrack = new SliderTrack(mainCanvas, topLineBackImage, topLineLeftImage, topLineRightImage, 0x157);
        topLineTrack.placeBar(0, 0x3b, 0x157, 10);
        notLoginLabel = new Label(mainCanvas, SWT.WRAP);
        // Case 1 places this label at y 24; every other platform uses y 35 (0x23).
        if (AgentConfig.osType == 1)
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

        infoPanel = new UserBar(shell, mainCanvas, namebarBackImage, namebarLeftImage, namebarRightImage, namebarSideImage,
                namebarIconImage, infoChangeImage, infoChangeOverImage, infoChangePressedImage);
        // Spans y 29–59 (0x1d + 30), ending where topLineTrack's bar begins, and stays hidden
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
	IconButton rsvViewTabButton = null;


	/** The program's start: one window, run until it closes. */
	public static void main(String[] args) {
		new AgentWindow().run(args);
	}

	/**
	 * handles the operations for making  UI
	 * start of program
	 */
	public final void run(String args[]) {
		// The main loop blocks until the shell is disposed, and the method then ends the whole
		// process through System.exit, so nothing after a call to run executes.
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
					Runtime.getRuntime().exec(new String[] { AgentConfig.getHomePath() + pathSeparator() + "setup.sh" });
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
		
		closeButton.addEventListener(SWT.MouseDown, buttonEventListener);
		closeButton.addEventListener(SWT.MouseEnter, buttonEventListener);
		closeButton.addEventListener(SWT.MouseExit, buttonEventListener);
		closeButton.addEventListener(SWT.MouseUp, buttonEventListener);

		minimizeButton.addEventListener(SWT.MouseDown, buttonEventListener);
		minimizeButton.addEventListener(SWT.MouseEnter, buttonEventListener);
		minimizeButton.addEventListener(SWT.MouseExit, buttonEventListener);
		minimizeButton.addEventListener(SWT.MouseUp, buttonEventListener);

		helpButton.addEventListener(SWT.MouseDown, buttonEventListener);
		helpButton.addEventListener(SWT.MouseEnter, buttonEventListener);
		helpButton.addEventListener(SWT.MouseExit, buttonEventListener);
		helpButton.addEventListener(SWT.MouseUp, buttonEventListener);

		logoutButton.addEventListener(SWT.MouseDown, buttonEventListener);
		logoutButton.addEventListener(SWT.MouseEnter, buttonEventListener);
		logoutButton.addEventListener(SWT.MouseExit, buttonEventListener);
		logoutButton.addEventListener(SWT.MouseUp, buttonEventListener);

		homeTabButton.addEventListener(SWT.MouseDown, buttonEventListener);
		homeTabButton.addEventListener(SWT.MouseEnter, buttonEventListener);
		homeTabButton.addEventListener(SWT.MouseExit, buttonEventListener);

		netSetTabButton.addEventListener(SWT.MouseDown, buttonEventListener);
		netSetTabButton.addEventListener(SWT.MouseEnter, buttonEventListener);
		netSetTabButton.addEventListener(SWT.MouseExit, buttonEventListener);

		rmtSetTabButton.addEventListener(SWT.MouseDown, buttonEventListener);
		rmtSetTabButton.addEventListener(SWT.MouseEnter, buttonEventListener);
		rmtSetTabButton.addEventListener(SWT.MouseExit, buttonEventListener);

		favViewTabButton.addEventListener(SWT.MouseDown, buttonEventListener);
		favViewTabButton.addEventListener(SWT.MouseEnter, buttonEventListener);
		favViewTabButton.addEventListener(SWT.MouseExit, buttonEventListener);

		histViewTabButton.addEventListener(SWT.MouseDown, buttonEventListener);
		histViewTabButton.addEventListener(SWT.MouseEnter, buttonEventListener);
		histViewTabButton.addEventListener(SWT.MouseExit, buttonEventListener);

		rsvViewTabButton.addEventListener(SWT.MouseDown, buttonEventListener);
		rsvViewTabButton.addEventListener(SWT.MouseEnter, buttonEventListener);
		rsvViewTabButton.addEventListener(SWT.MouseExit, buttonEventListener);

		MouseEventDispatcher mouseListener = new MouseEventDispatcher(this);
		reservationSupportButton.control.addListener(SWT.MouseDown, mouseListener);
		reservationSupportButton.control.addListener(SWT.MouseUp, mouseListener);
		reservationSupportButton.control.addListener(SWT.MouseEnter, mouseListener);
		reservationSupportButton.control.addListener(SWT.MouseExit, mouseListener);
		reservationSupportButton.control.addListener(SWT.FocusIn, mouseListener);
		reservationSupportButton.control.addListener(SWT.FocusOut, mouseListener);
		
		reservationMenuButton.control.addListener(SWT.MouseDown, mouseListener);
		reservationMenuButton.control.addListener(SWT.MouseUp, mouseListener);
		reservationMenuButton.control.addListener(SWT.MouseEnter, mouseListener);
		reservationMenuButton.control.addListener(SWT.MouseExit, mouseListener);
		reservationMenuButton.control.addListener(SWT.FocusIn, mouseListener);
		reservationMenuButton.control.addListener(SWT.FocusOut, mouseListener);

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
		colorQualitySelector.setValue(preference.getInt("JavaAgent_ScreenQuality", 70));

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
		reload();

		if (AgentConfig.osType == 1){
			closeButton.setVisible(false);
			minimizeButton.setVisible(false);
			helpButton.setVisible(false);
			logoutButton.setVisible(false);
			logoutButton.setBounds(320, 4, 20, 20);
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
		childWindow = this;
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
		
		AgentConfig.getInstance().getAuthClient().logout();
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
			homeCanvas.setTabList(centerTabOrder);
		} else {
			Control[] centerTabOrder = { userIdText, passwordText, saveCredentialsCheck, autoWaitingCheck, preferenceLink, loginButton, findIdPasswordLink, requestDemoLink };
			homeCanvas.setTabList(centerTabOrder);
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
		StringTokenizer tokenizer = new StringTokenizer(argString, "@");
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
					// NumberFormatException, and nothing in this method or run catches it.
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

    private static final int SENDING_NORMAL_NETWORK = 0;

    private static final int CONTROL_EXPRESS = 0;

    private static final int FONT_SMALL = 0;

    /**
     * The native-framed window is used when windowMode is 1. Any other value gives a borderless
     * shell.
     */
    private void buildUi2() {

        if (AgentConfig.osType == 1)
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
        if (AgentConfig.osType != 1) {
            window.mainCanvas.addListener(SWT.MouseDown, buttonListener);
            window.mainCanvas.addListener(SWT.MouseUp, buttonListener);
            window.mainCanvas.addListener(SWT.MouseMove, buttonListener);
        }

        // The send and control buttons also get MouseUp. The zoom, quality and bottom buttons
        // below get only down, enter and exit.
        window.closeButton.addListener(SWT.MouseDown, buttonListener);
        window.closeButton.addListener(SWT.MouseEnter, buttonListener);
        window.closeButton.addListener(SWT.MouseExit, buttonListener);
        window.closeButton.addListener(SWT.MouseUp, buttonListener);

        window.minimizeButton.addListener(SWT.MouseDown, buttonListener);
        window.minimizeButton.addListener(SWT.MouseEnter, buttonListener);
        window.minimizeButton.addListener(SWT.MouseExit, buttonListener);
        window.minimizeButton.addListener(SWT.MouseUp, buttonListener);

        window.helpButton.addListener(SWT.MouseDown, buttonListener);
        window.helpButton.addListener(SWT.MouseEnter, buttonListener);
        window.helpButton.addListener(SWT.MouseExit, buttonListener);
        window.helpButton.addListener(SWT.MouseUp, buttonListener);

        window.logoutButton.addListener(SWT.MouseDown, buttonListener);
        window.logoutButton.addListener(SWT.MouseEnter, buttonListener);
        window.logoutButton.addListener(SWT.MouseExit, buttonListener);
        window.logoutButton.addListener(SWT.MouseUp, buttonListener);

        window.homeTabButton.addListener(SWT.MouseDown, buttonListener);
        window.homeTabButton.addListener(SWT.MouseEnter, buttonListener);
        window.homeTabButton.addListener(SWT.MouseExit, buttonListener);

        window.netSetTabButton.addListener(SWT.MouseDown, buttonListener);
        window.netSetTabButton.addListener(SWT.MouseEnter, buttonListener);
        window.netSetTabButton.addListener(SWT.MouseExit, buttonListener);

        window.rmtSetTabButton.addListener(SWT.MouseDown, buttonListener);
        window.rmtSetTabButton.addListener(SWT.MouseEnter, buttonListener);
        window.rmtSetTabButton.addListener(SWT.MouseExit, buttonListener);

        window.favViewTabButton.addListener(SWT.MouseDown, buttonListener);
        window.favViewTabButton.addListener(SWT.MouseEnter, buttonListener);
        window.favViewTabButton.addListener(SWT.MouseExit, buttonListener);

        window.histViewTabButton.addListener(SWT.MouseDown, buttonListener);
        window.histViewTabButton.addListener(SWT.MouseEnter, buttonListener);
        window.histViewTabButton.addListener(SWT.MouseExit, buttonListener);

        window.rsvViewTabButton.addListener(SWT.MouseDown, buttonListener);
        window.rsvViewTabButton.addListener(SWT.MouseEnter, buttonListener);
        window.rsvViewTabButton.addListener(SWT.MouseExit, buttonListener);

        MouseEventDispatcher mouseListener = new MouseEventDispatcher(window);

        window.reservationSupportButton.control.addListener(SWT.MouseDown, mouseListener);
        window.reservationSupportButton.control.addListener(SWT.MouseUp, mouseListener);
        window.reservationSupportButton.control.addListener(SWT.MouseEnter, mouseListener);
        window.reservationSupportButton.control.addListener(SWT.MouseExit, mouseListener);
        window.reservationSupportButton.control.addListener(SWT.FocusIn, mouseListener);
        window.reservationSupportButton.control.addListener(SWT.FocusOut, mouseListener);

        window.reservationMenuButton.control.addListener(SWT.MouseDown, mouseListener);
        window.reservationMenuButton.control.addListener(SWT.MouseUp, mouseListener);
        window.reservationMenuButton.control.addListener(SWT.MouseEnter, mouseListener);
        window.reservationMenuButton.control.addListener(SWT.MouseExit, mouseListener);
        window.reservationMenuButton.control.addListener(SWT.FocusIn, mouseListener);
        window.reservationMenuButton.control.addListener(SWT.FocusOut, mouseListener);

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

        // The global useProxy flag and the enabled state of the proxy controls are set
        // together, so both follow the saved checkbox.
        if (useProxy == false) {
            AgentConfig.useProxy = false;
            window2.setProxyControlsEnabled(false);
        } else {
            AgentConfig.useProxy = true;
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
        window2.colorQualitySelector.setValue(preferences.getInt("JavaAgent_ScreenQuality", 70));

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

        window2.reload();

        // The framed window hides the send and control buttons.
        if (AgentConfig.osType == 1) {

            closeButton.setVisible(false);
            minimizeButton.setVisible(false);
            helpButton.setVisible(false);
            logoutButton.setVisible(false);
            logoutButton.setBounds(320, 4, 20, 20);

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

        launchSelectedRequest();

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
                        markFinished(AgentWindow.this, true);
                        return;
                    }

                    // In auto mode the value comes from the field set by auto detection, not from
                    // the text box.
                    if (autoProxyRadio.getSelection()) {
                        lastMessage = proxyIp;
                        System.out.println("auto proxy : " + lastMessage);
                    } else
                        lastMessage = proxyServerField.getText();

                    markFinished(AgentWindow.this, true);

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
        resolvedProxyPort = 0;

        display.syncExec(new Runnable() {
            public final void run() {
                try {
                    if (connectProxyButton.getSelection() == false) {
                        markFinished(AgentWindow.this, true);
                        return;
                    }

                    if (autoProxyRadio.getSelection()) {
                        resolvedProxyPort = proxyPort;
                        System.out.println("auto proxy port : " + resolvedProxyPort);
                    } else
                        resolvedProxyPort = new Integer(proxyPortField.getText());

                    markFinished(AgentWindow.this, true);

                } catch (Exception e) {
                    markFinished(AgentWindow.this, true);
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

        return resolvedProxyPort;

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
                        markFinished(AgentWindow.this, true);
                        return;
                    }

                    if (autoProxyRadio.getSelection()) {
                        resolvedProxyUserId = autoProxyUserId;
                        System.out.println("auto proxy userid : " + resolvedProxyUserId);
                    } else
                        resolvedProxyUserId = proxyUserIdField.getText();

                    markFinished(AgentWindow.this, true);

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
                        markFinished(AgentWindow.this, true);
                        return;
                    }

                    if (autoProxyRadio.getSelection()) {
                        requestId = autoProxyPasswd;
                        // Only a mask is printed here, not the password itself.
                        System.out.println("auto proxy passwd : ****");
                    } else
                        requestId = proxyPasswordField.getText();

                    markFinished(AgentWindow.this, true);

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

        // Dispatches on the code carried in info.requestCommand. Codes other than the chat and viewer
        // request commands are ignored.
        if (info.requestCommand == AgentConfig.chatRequestCommand) {
            // The request is copied into the window fields before syncExec, because each task is
            // given only the window. The fields are in place when the task runs on the UI thread.
            cmdText = info.address;
            cmdType = info.requestCommand;
            cmdData = info.user;
            display.syncExec(new ChatRequestTask(this));
        } else if (info.requestCommand == AgentConfig.viewerRequestCommand) {
            cmdText = info.address;
            cmdType = info.requestCommand;
            cmdData = info.user;
            display.syncExec(new ViewerRequestTask(this));
        }

    }

    /**
     * Same hand-off as the viewer branch of handleCommand, without the command check.
     */
    private void deliverViewerRequest(ConnectInfo info) {

        cmdText = info.address;
        cmdType = info.requestCommand;
        cmdData = info.user;

        display.syncExec(new ViewerRequestTask(this));

    }

    /**
     * Same hand-off as the chat branch of handleCommand, without the command check.
     */
    private void deliverChatRequest(ConnectInfo info) {

        cmdText = info.address;
        cmdType = info.requestCommand;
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

	/**
	 * The quality slider shows only when the first sending mode (the first item loadSettings adds)
	 * and colour mode index 3 are both selected. Any other pair shows the notice label instead.
	 */
	final void reload() {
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
		// AgentConfig.useProxy is kept equal to the proxy checkbox so that code outside this
		// window sees the same state.
		if (!proxyConnect) {
			AgentConfig.useProxy = false;
			setProxyControlsEnabled(false);
		} else {
			AgentConfig.useProxy = true;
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
		reload();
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
	void openFindIdPassword() {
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
	void openRequestDemo() {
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
	void launchAdmin() {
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

	/** The reservation-support button starts waiting in the mode ticked in its menu. */
	void reservationSupportClicked() {
		launchSelectedRequest();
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
	void releaseResources() {
		top1BackImage.dispose();
		topLeftCornerImage.dispose();
		topRightCornerImage.dispose();
		top2BackImage.dispose();
		top2LeftImage.dispose();
		top2RightImage.dispose();
		top3BackImage.dispose();
		top3LeftImage.dispose();
		top3RightImage.dispose();
		top4LeftImage.dispose();
		top4RightImage.dispose();
		bottomLeftCornerImage.dispose();
		bottomRightCornerImage.dispose();
		bottomBackTopImage.dispose();
		bottomBackBottomImage.dispose();
		bottomTogetherImage.dispose();
		topBannerImage.dispose();
		logoTextImage.dispose();
		preferenceIcon.dispose();
		flashImage.dispose();
		spareFlashImage.dispose();
		miniSystemButtonImage.dispose();
		closeButtonImage.dispose();
		helpSystemButtonImage.dispose();
		logoutSystemButtonImage.dispose();
		netSetTitleImage.dispose();
		netSetPageImage.dispose();
		proxyIcon.dispose();
		loggingInImage.dispose();
		homeImage.dispose();
		netSetImage.dispose();
		rmtSetImage.dispose();
		favViewImage.dispose();
		histViewImage.dispose();
		rsvViewImage.dispose();
		topLineBackImage.dispose();
		topLineLeftImage.dispose();
		topLineRightImage.dispose();
		namebarBackImage.dispose();
		namebarLeftImage.dispose();
		namebarRightImage.dispose();
		namebarSideImage.dispose();
		namebarIconImage.dispose();
		infoChangeImage.dispose();
		infoChangeOverImage.dispose();
		infoChangePressedImage.dispose();

		agentImage.dispose();
		fourColorImage.dispose();
		sixteenColorImage.dispose();
		twoFiftySixColorImage.dispose();
		highColorImage.dispose();
		trueColorImage.dispose();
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
	void reservationMenuClicked() {
		// The menu sits 7 pixels below the anchor's bottom edge on osType 1 and 2 pixels below
		// elsewhere. For example, y=10 and height=20 give y=37 or y=32. The bounds are relative to
		// the control's parent, and they are mapped to screen coordinates through sessionCanvas.
		Rectangle buttonBounds = reservationSupportButton.control.getBounds();
		Point mainButtonLocation;
		if (AgentConfig.osType == 1) {
			mainButtonLocation = new Point(buttonBounds.x,
					(buttonBounds.y + buttonBounds.height) + 7);
		} else {
			mainButtonLocation = new Point(buttonBounds.x,
					(buttonBounds.y + buttonBounds.height) + 2);
		}
		mainButtonLocation = sessionCanvas.toDisplay(mainButtonLocation);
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
		closeButton.addEventListener(SWT.MouseDown, mouseHandler);
		closeButton.addEventListener(SWT.MouseEnter, mouseHandler);
		closeButton.addEventListener(SWT.MouseExit, mouseHandler);
		closeButton.addEventListener(SWT.MouseUp, mouseHandler);

		minimizeButton.addEventListener(SWT.MouseDown, mouseHandler);
		minimizeButton.addEventListener(SWT.MouseEnter, mouseHandler);
		minimizeButton.addEventListener(SWT.MouseExit, mouseHandler);
		minimizeButton.addEventListener(SWT.MouseUp, mouseHandler);

		helpButton.addEventListener(SWT.MouseDown, mouseHandler);
		helpButton.addEventListener(SWT.MouseEnter, mouseHandler);
		helpButton.addEventListener(SWT.MouseExit, mouseHandler);
		helpButton.addEventListener(SWT.MouseUp, mouseHandler);

		logoutButton.addEventListener(SWT.MouseDown, mouseHandler);
		logoutButton.addEventListener(SWT.MouseEnter, mouseHandler);
		logoutButton.addEventListener(SWT.MouseExit, mouseHandler);
		logoutButton.addEventListener(SWT.MouseUp, mouseHandler);


		homeTabButton.addEventListener(SWT.MouseDown, mouseHandler);
		homeTabButton.addEventListener(SWT.MouseEnter, mouseHandler);
		homeTabButton.addEventListener(SWT.MouseExit, mouseHandler);

		netSetTabButton.addEventListener(SWT.MouseDown, mouseHandler);
		netSetTabButton.addEventListener(SWT.MouseEnter, mouseHandler);
		netSetTabButton.addEventListener(SWT.MouseExit, mouseHandler);

		rmtSetTabButton.addEventListener(SWT.MouseDown, mouseHandler);
		rmtSetTabButton.addEventListener(SWT.MouseEnter, mouseHandler);
		rmtSetTabButton.addEventListener(SWT.MouseExit, mouseHandler);

		favViewTabButton.addEventListener(SWT.MouseDown, mouseHandler);
		favViewTabButton.addEventListener(SWT.MouseEnter, mouseHandler);
		favViewTabButton.addEventListener(SWT.MouseExit, mouseHandler);

		histViewTabButton.addEventListener(SWT.MouseDown, mouseHandler);
		histViewTabButton.addEventListener(SWT.MouseEnter, mouseHandler);
		histViewTabButton.addEventListener(SWT.MouseExit, mouseHandler);


		rsvViewTabButton.addEventListener(SWT.MouseDown, mouseHandler);
		rsvViewTabButton.addEventListener(SWT.MouseEnter, mouseHandler);
		rsvViewTabButton.addEventListener(SWT.MouseExit, mouseHandler);

		MouseEventDispatcher mouseListener = new MouseEventDispatcher(
				this);
		// The anchor panel and the reservation icon also get focus events, unlike the icon buttons
		// above.
		this.reservationSupportButton.control.addListener(SWT.MouseDown, mouseListener);
		this.reservationSupportButton.control.addListener(SWT.MouseUp, mouseListener);
		this.reservationSupportButton.control.addListener(SWT.MouseEnter, mouseListener);
		this.reservationSupportButton.control.addListener(SWT.MouseExit, mouseListener);
		this.reservationSupportButton.control.addListener(SWT.FocusIn, mouseListener);
		this.reservationSupportButton.control.addListener(SWT.FocusOut, mouseListener);

		this.reservationMenuButton.control.addListener(SWT.MouseDown,
				mouseListener);
		this.reservationMenuButton.control.addListener(SWT.MouseUp,
				mouseListener);
		this.reservationMenuButton.control.addListener(SWT.MouseEnter,
				mouseListener);
		this.reservationMenuButton.control.addListener(SWT.MouseExit,
				mouseListener);
		this.reservationMenuButton.control.addListener(SWT.FocusIn,
				mouseListener);
		this.reservationMenuButton.control.addListener(SWT.FocusOut,
				mouseListener);

		ChatViewSelectionListener handlerChatViewSelection = new ChatViewSelectionListener(this);
		waitingChatItem.addSelectionListener(handlerChatViewSelection);
		waitingViewerItem.addSelectionListener(handlerChatViewSelection);

		this.loginButton.addListener(SWT.Selection, new StartButtonListener(this));

		// Runs when the shell is disposed.
		shell.addDisposeListener(new DisposeHandler(this));
	}
 	char lastState = 0;
	 
	
	
 
	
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
			
			Base64.Encoder encoder = Base64.getEncoder();
			String uriEncodedName=encoder.encodeToString(loginOut.userName.getBytes("UTF-8"));			
						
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
 			jsonOut += "@url_support_roundshare_confirm="+loginOut.roundShareConfirmUrl;
 			jsonOut += "@encurid="+loginOut.encUserId;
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

						clearAgentProcess(AgentWindow.this, null);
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
						
						clearAgentProcess(AgentWindow.this, null);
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
				
				Base64.Encoder encoder = Base64.getEncoder();
				String uriEncodedName=encoder.encodeToString(loginOut.userName.getBytes("UTF-8"));			
							
				// Chat arguments: key=value pairs joined by '@'
				String jsonOut="productkey="+loginOut.productKey;		
				jsonOut += "@url_userwait="+loginOut.urlUserWait;
				jsonOut += "@url_closechat="+loginOut.urlCloseChat;
				jsonOut += "@url_userchat="+loginOut.urlUserChat;
				jsonOut += "@url_viewerinit="+loginOut.urlViewerInit;
				jsonOut += "@url_usermchat="+loginOut.urlUserMChat;				
				jsonOut += "@encurid="+loginOut.encUserId;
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

							clearChatProcess(AgentWindow.this, null);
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
							
							clearChatProcess(AgentWindow.this, null);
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
	
	
	
	
	void setLoginControlsVisible(boolean bDoinglogin) {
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
 				loggedIn=false;
				onLoginResult(loggedIn);
				return false;
			} 
			
			final Runnable updateUi=new Runnable() {
				public final void run() {
					onLoginResult(loggedIn);
				}
			};
			
			Thread loginThread = new Thread()	{
				@Override
				public final void run() {
					loggedIn = AgentConfig.getInstance().getAuthClient().login(authServer, authPort, userId, passwd, sslEnabled);
					if(loggedIn){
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
		return loggedIn;
	}	
	
	
	
	/**
	 * Action: Process Logout
	 */
	public final boolean logout() {
		return logoutWithOptionalPrompt(false);
	}
	
	
	public final boolean logoutWithOptionalPrompt(final boolean autoLogout)	{
		if (!loggedIn) {
  			return false;
  		}
		
		if(!autoLogout){
			String msg0=messages.getString("S_MSG_LOGOUT");
			boolean result =  MessageDialog.openQuestion(shell, "", msg0);
			if (!result)
				return false;
			
			sendLogoutToChildren();
			Enumeration<ChildConnection> enums = ipcGroups.elements();
			while (enums.hasMoreElements())	{
				ChildConnection ipcGroup = null;
				ipcGroup = enums.nextElement();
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
				stopRefreshTimer();
				if(autoLogout){
					showSizedDialog("Auto Logout", messages.getString("S_MSG_AUTOLOGOUT"), 460, 150);
				}
  	 		}
		};
		
		Thread logoutThread = new Thread() {    	    	
			@Override
			public final void run() {
				busy = AgentConfig.getInstance().getAuthClient().logout();
				loggedIn = false;
 				display.syncExec(resetUiTask);
			}
		};
		logoutThread.start();		

		return busy;
	}
	

	
 
	void prepareKillLogout() {
		sendLogoutToChildren();
		Enumeration<ChildConnection> enums = ipcGroups.elements();				
		while (enums.hasMoreElements()) {
			ChildConnection ipcGroup = null;
			ipcGroup = enums.nextElement();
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
		stopRefreshTimer();
		loggedIn = false;
		AgentConfig.getInstance().getAuthClient().logout();		
		AgentConfig.getInstance().shutdown();
	}
	
	private void updateControlStates() {
		if (loggedIn) {			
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
    // Child Process Tracking
    // Timers
    Timer refreshTimer = null;

    /**
     * URL Composition for JAR Hosting
     */
    private static String getUpdateUrl() {
        String url;
        System.out.println("getUpdateURL : 1");
        LoginResult loginVariables = AgentConfig.getInstance().getLoginResult();

        System.out.println("getUpdateURL : 2");
        if (loginVariables.updatePort.equals("443")) {
            url = "https://" + loginVariables.updateAddr + loginVariables.updateDir + "/java";
        } else {
            url = "http://" + loginVariables.updateAddr + ":" + loginVariables.updatePort + loginVariables.updateDir + "/java";
        }
        System.out.println("getUpdateURL : "+url);
        return url;
    }

    /**
     * URL Composition from Launch Arguments
     */
    private String getArgumentUrl() {
        String url;
        if (this.argumentHost.equals("")) {
            return "";
        }
        if (this.argumentPort.equals("443")) {
            url = "https://" + this.argumentHost + this.argumentPath;
        } else {
            url = "http://" + this.argumentHost + ":" + this.argumentPort + this.argumentPath;
        }
        System.out.println("getArgumentURL : "+url);
        return url;
    }

    /**
     * Startup Module (*.jar) Synchronizer
     */
    private void updateStartupJar() {
        if(AgentConfig.osType != 1) {
            return;
        }
        System.out.println("RsLog : updateRemoteCallPackageModule start");
        String filename = "startup.jar";
        String fullfile;
        System.out.println("downloadFile strHost");
        String url = getUpdateUrl() + "/" + filename;

        fullfile = System.getProperty("user.dir") + pathSeparator() + filename;
        System.out.println("downloadFile strHost"+" : "+url);
        System.out.println("downloadFile strFullFileName"+" : "+fullfile);
        System.out.println("check new module"+" : "+fullfile);
        try {
            File outputFile;
            if (!AgentConfig.useProxy) {
                URL packageUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) packageUrl.openConnection();
                InputStream is = connection.getInputStream();
                outputFile = new File(fullfile);
                FileOutputStream fos = new FileOutputStream(outputFile);
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                byte[] buffer = new byte[10240];
                int count = 0;
                while ((count = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, count);
                    try {
                        Thread.sleep(1);
                    } catch (Exception e2) { }
                }
                bos.close();
            }else{
                outputFile = new File(fullfile);
                System.out.println("use proxy"+" : "+fullfile);
                // The old file is kept when the request fails.
                byte[] reqByte = AgentServerClient.requestViaProxy(url,null);
                if (reqByte == null) {
                    throw new IOException("download failed : " + url);
                }
                FileOutputStream fos = new FileOutputStream(outputFile);
                fos.write(reqByte);
                fos.close();
                System.out.println("file size"+" : "+outputFile.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Change zip package permission
        try{
            Runtime rt = Runtime.getRuntime();
            Process prc = rt.exec("chmod -R 755 " + filename);
            prc.waitFor();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Compares the argument URL with the update URL
     */
    private boolean isServerUrlChanged(){
        String argurl = getArgumentUrl();
        String url = getUpdateUrl();
        boolean ret = !argurl.equals(url) && !argurl.equals("");
        System.out.println("RsLog : checkDiffServerURL : argurl : "+argurl);
        System.out.println("RsLog : checkDiffServerURL : url : "+url);
        System.out.println("RsLog : checkDiffServerURL : ret : "+ret);
        return ret;
    }

    /**
     * Generic Single-File Fetcher
     */
    private void downloadModule(String filename) {
        String fullfile;
        System.out.println("downloadFile strHost");
        String url = getUpdateUrl() + "/" + filename;

        fullfile = System.getProperty("user.dir") + pathSeparator() + filename;
        System.out.println("downloadFile strHost"+" : "+url);
        System.out.println("downloadFile strFullFileName"+" : "+fullfile);
        System.out.println("check new module"+" : "+fullfile);
        try {
            File outputFile;
            if (AgentConfig.useProxy) {
                outputFile = new File(fullfile);
                System.out.println("use proxy"+" : "+fullfile);
                // The old file is kept when the request fails.
                byte[] reqByte = AgentServerClient.requestViaProxy(url,null);
                if (reqByte == null) {
                    throw new IOException("download failed : " + url);
                }
                FileOutputStream fos = new FileOutputStream(outputFile);
                fos.write(reqByte);
                fos.close();
                System.out.println("file size"+" : "+outputFile.length());
            }else{
                URL packageUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) packageUrl.openConnection();
                InputStream is = connection.getInputStream();
                outputFile = new File(fullfile);
                FileOutputStream fos = new FileOutputStream(outputFile);
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                byte[] buffer = new byte[10240];
                int count = 0;
                while ((count = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, count);
                    try {
                        Thread.sleep(1);
                    } catch (Exception e2) { }
                }
                bos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reset UI to Login State
     */
    private void resetUi(boolean player) {
        if (this.busy) {
            this.logoutButton.setVisible(false);
        }
        setLoginControlsVisible(false);
        showPage(1);
        hidePanels();
        this.loginButton.setEnabled(true);
    }

    /**
     * Disable All Input Panels
     */
    private void hidePanels() {
        this.favViewTabButton.setEnabled(false);
        this.histViewTabButton.setEnabled(false);
        this.rsvViewTabButton.setEnabled(false);
    }

    /**
     * Apply Proxy Server Settings to System Properties
     */
    private void applyProxySettings() {
        String host = this.proxyServerField.getText();
        String port = this.proxyPortField.getText();
        String userid = this.proxyUserIdField.getText();
        String password = this.proxyPasswordField.getText();

        Authenticator.setDefault(new ProxyAuthenticator(userid, password));
        Properties systemProperties = System.getProperties();
        systemProperties.setProperty("http.proxyHost", host);
        systemProperties.setProperty("http.proxyPort", port);
    }

    /**
     * Verify Single Instance Running Status.
     * Stores the running agent's PID in agent.properties.
     */
    private void checkSingleInstance() {
        if(AgentConfig.osType != 1) {
            return;
        }

        File file =
                new File(AgentConfig.getHomePath() + pathSeparator(),
                        "agent.properties");

        String pid = "agent.properties";
        Properties properties = new Properties();
        FileInputStream in = null;
        BufferedReader buffr = null;
        FileOutputStream fout = null;
        boolean isExeAgent = false;
        try {
            if (file.exists()) {
                in = new FileInputStream(file);
                properties.load(in);

                Process process = Runtime.getRuntime().exec("jps -q");
                buffr = new BufferedReader(new InputStreamReader(process
                        .getInputStream()));
                String processName = "";
                while ((processName = buffr.readLine()) != null) {
                    if (processName.equals(properties.getProperty("pid"))) {
                        isExeAgent = true;
                        break;
                    }
                }
                if(!isExeAgent) {
                    fout =  savePidProperties(properties, fout, file,
                            pid);
                }
            } else {
                fout =  savePidProperties(properties, fout, file,
                        pid);
                fout.close();
                fout = null;
                makeExecutable(AgentConfig.getHomePath() + pathSeparator() + "agent.properties");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(fout != null) {
                    fout.close();
                }
                if(buffr != null){
                    buffr.close();
                }
                if (in != null) {
                    in.close();
                }
                if(isExeAgent) {
                    loadResourceBundle();
                    showMessage(messages.getString("S_ALREADYOPENAGENT"));
                    if (shell != null)
                        shell.dispose();
                    if (display != null)
                        display.dispose();
                    System.exit(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Retrieve Current Process ID
     */
    private static String getProcessId() {
        String pid = null;
        ManagementFactory.getRuntimeMXBean();
        RuntimeMXBean runtimeMXBean = ManagementFactory.getRuntimeMXBean();
        String name = runtimeMXBean.getName();
        pid = name.substring(0, name.indexOf("@"));
        return pid;
    }

    /**
     * Save PID to Properties File
     */
    private FileOutputStream savePidProperties(Properties properties, FileOutputStream fout, File file, String comments) throws IOException {
        ManagementFactory.getRuntimeMXBean();
        RuntimeMXBean runtimeMXBean = ManagementFactory.getRuntimeMXBean();
        String name = runtimeMXBean.getName();
        String pid = name.substring(0, name.indexOf("@"));
        properties.setProperty("pid", pid);
        fout = new FileOutputStream(file);
        properties.store(fout, comments);
        return fout;
    }

    /**
     * Shows a warning message box
     */
    private void showMessage(String message){
        if(Display.getCurrent() == null) {
            Display disp = new Display();
            Shell sh = new Shell(disp);
            MessageBox warn = new MessageBox(sh,SWT.ICON_WARNING | SWT.OK);
            warn.setMessage(message);
            warn.open();
            sh.dispose();
            disp.dispose();
        }else if(null == shell){
            Shell sh = new Shell(Display.getDefault());
            MessageBox warn = new MessageBox(sh,SWT.ICON_WARNING | SWT.OK);
            warn.setMessage(message);
            warn.open();
            sh.dispose();
        }else{
            MessageBox warn = new MessageBox(shell,SWT.ICON_WARNING | SWT.OK);
            warn.setMessage(message);
            warn.open();
        }
    }

    /**
     * Register Child Process
     */
    private int registerProcess(Process p) {
        for(int i = 0; i < childProcesses.length; i++) {
            if(childProcesses[i] != null) {
                continue;
            }
            childProcesses[i] = p;
            return i;
        }
        return -1;
    }

    /**
     * Get Tracked Child Process
     */
    private Process getProcess(int i) {
        return this.childProcesses[i];
    }

    /**
     * Remove Child Process
     */
    private void removeProcess(int i) {
        this.childProcesses[i] = null;
    }

    /**
     * Check Available Process Slot
     */
    private boolean hasFreeProcessSlot() {
        if(childProcesses == null) {
            childProcesses = new Process[3];
        }

        for(int i=0; i<childProcesses.length;i++){
            if(childProcesses[i] == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Confirmation Popup
     */
    private boolean confirm(String message) {
        if ((MessageDialog.openQuestion(this.shell, "", message))) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Makes the file executable, writable by its owner only (mode 1 only)
     */
    private static Process makeExecutable(String filename) {
        if(AgentConfig.osType == 1) {
            try {
                Process p = Runtime.getRuntime().exec(new String[] { "chmod", "755", filename });
                return p;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * State Recording Handler
     */
    void setDefaultGroupName(char state) {
        this.lastState = state;
    }

    /**
     * State Retrieval
     */
    private char getSelectedType() {
        return this.lastState;
    }

    /**
     * Creates the hidden modal dialog panel
     */
    private void createPreviewPanel(Canvas parent) {
        this.modalDialog = new ModalDialog(parent, 2048);
        this.modalDialog.setBounds(16, 120, 308, 200);
        this.modalDialog.setVisible(false);
    }


    /**
     * Runs the auto logout checker on the UI thread
     */
    public final void notifyUi() {
        Display.getDefault().asyncExec(new AutoLogoutChecker(this));
    }

    /**
     * Cancels the refresh timer
     */
    public final void stopRefreshTimer() {
        if (refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }
    }

    /**
     * Registers the macOS application menu items
     */
    private void setupAppleMenu(){
        Application app = null;
        app = Application.getApplication();
        app.addAboutMenuItem();
        app.addPreferencesMenuItem();
        app.setEnabledAboutMenu(true);
        app.setEnabledPreferencesMenu(true);
        AppleMenuListener menu = new AppleMenuListener(shell, this.agentImage);
        app.addApplicationListener(menu);
    }

    /**
     * Starts the login and locks the login button
     */
    void loginOnEnter() {
        setLoginControlsVisible(true);
        this.loginButton.setEnabled(false);
        login();
    }

    /**
     * Toggles the save credentials check box
     */
    void chatSend() {
        if (this.saveCredentialsCheck.getSelection()) {
            this.saveCredentialsCheck.setSelection(false);
            return;
        }
        this.saveCredentialsCheck.setSelection(true);
    }

    /**
     * Toggles the auto waiting check box
     */
    void chatInputEnter() {
        if (this.autoWaitingCheck.getSelection()) {
            this.autoWaitingCheck.setSelection(false);
            return;
        }
        this.autoWaitingCheck.setSelection(true);
    }

    /**
     * Parses "@id:...@title:...@url:...@w:...@h:..." and opens the page in a browser window
     */
    private void urlProc(String command) {
        System.out.println("----- urlProc : " + command);
        String title = "";
        String url = "";
        String width = "";
        String height = "";
        String[] tags = {"@id:", "@title:", "@url:", "@w:", "@h:"};
        int[] tagLengths = {4, 7, 5, 3, 3};
        String[] values = {"", "", "", "", ""};
        int from = 0;
        for (int i = 0; i < 5; i++) {
            int start = command.indexOf(tags[i], from);
            if (start < 0) {
                return;
            }
            from = start + 1;
            int end;
            if (i + 1 < 5) {
                end = command.indexOf(tags[i + 1], from);
                if (end < 0) {
                    return;
                }
            } else {
                end = command.length();
            }
            values[i] = command.substring(start + tagLengths[i], end);
            System.out.println(values[i]);
            switch (i) {
                case 1:
                    title = values[i];
                    break;
                case 2:
                    url = encodeEncurid(values[i]);
                    break;
                case 3:
                    width = values[i];
                    break;
                case 4:
                    height = values[i];
                    break;
                default:
                    break;
            }
        }
        System.out.println("title : " + title);
        encodeEncurid(url);
        System.out.println("url : " + url);
        new BrowserContainer(this.shell, url, title, new Integer(width), new Integer(height));
    }

	// Redraws the window background into a cached double-buffer image
	static void paintMainCanvas(AgentWindow window) {
		Image buffer = (Image) window.mainCanvas.getData("double-buffer-image");
		if (buffer == null || buffer.getBounds().width != window.mainCanvas.getSize().x
				|| buffer.getBounds().height != window.mainCanvas.getSize().y) {
			if (buffer != null) {
				buffer.dispose();
			}
			buffer = new Image(window.display, window.mainCanvas.getSize().x, window.mainCanvas.getSize().y);
			window.mainCanvas.setData("double-buffer-image", buffer);
		}
		GC gc = new GC(buffer);
		gc.setBackground(window.backgroundColor);
		Rectangle bounds = buffer.getBounds();
		int width = bounds.width;
		gc.fillRectangle(0, 0, width + 1, 308);
		Rectangle tileBounds = window.top1BackImage.getBounds();
		Color foreground = gc.getForeground();
		gc.setForeground(window.borderColor);
		if (AgentConfig.osType == 0) {
			gc.drawImage(window.flashImage, 5, 5);
			Font font = gc.getFont();
			gc.setFont(window.titleFont);
			gc.drawString(window.appTitle, 30, 7);
			gc.setForeground(foreground);
			gc.setFont(font);
		}
		int tileWidth = tileBounds.width;
		int tileHeight = tileBounds.height;
		int rightX = width - 6;
		gc.drawImage(window.top1BackImage, 0, 0, tileWidth, tileHeight, 6, 0, rightX - 6, tileHeight);
		gc.drawImage(window.topLeftCornerImage, 0, 0);
		gc.drawImage(window.topRightCornerImage, rightX, 0);
		gc.drawImage(window.top2BackImage, 0, 0, tileWidth, tileHeight, 6, 30, rightX - 6, tileHeight);
		gc.drawImage(window.top2LeftImage, 0, 30);
		gc.drawImage(window.top2RightImage, rightX, 30);
		gc.drawImage(window.top3BackImage, 0, 0, tileWidth, 248, 6, 60, rightX - 6, 248);
		gc.drawImage(window.top3LeftImage, 0, 60);
		gc.drawImage(window.top3RightImage, rightX, 60);
		gc.setBackground(window.display.getSystemColor(SWT.COLOR_WHITE));
		gc.fillRectangle(0, 308, width + 1, 184);
		gc.drawImage(window.top4LeftImage, 0, 0, 6, 1, 0, 308, 6, 204);
		gc.drawImage(window.top4RightImage, 0, 0, 6, 1, rightX, 308, 6, 204);
		gc.setBackground(window.backgroundColor);
		gc.fillRectangle(0, 512, width + 1, 40);
		gc.drawImage(window.bottomBackTopImage, 0, 0, 1, 34, 6, 512, rightX - 6, 34);
		gc.drawImage(window.bottomBackBottomImage, 0, 0, 1, 6, 6, 546, rightX - 6, 6);
		gc.drawImage(window.bottomLeftCornerImage, 0, 512);
		gc.drawImage(window.bottomRightCornerImage, rightX, 512);
		gc.dispose();
		window.mainCanvas.setBackgroundImage(buffer);
	}

	static void markFinished(AgentWindow window, boolean flag) {
		window.finished = true;
	}

	static void noOp(AgentWindow window) {
	}

	static void goToPage(AgentWindow window, int page) {
		window.showPage(page);
	}

	static void openPasswordPage(AgentWindow window) {
		String command;
		if (AgentConfig.osType == 0) {
			String host = window.authServerField.getText();
			String url = "\"http://" + host
					+ "/authweb/agentredirect.aspx?linktype=page_idpwd\"";
			command = "explorer " + url;
		} else {
			String host = window.authServerField.getText();
			String url = "http://" + host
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

	static void openDemoJoinPage(AgentWindow window) {
		String command;
		if (AgentConfig.osType == 0) {
			String host = window.authServerField.getText();
			String url = "\"http://" + host
					+ "/authweb/agentredirect.aspx?linktype=page_demojoin&productkey=rcall\"";
			command = "explorer " + url;
		} else {
			String host = window.authServerField.getText();
			String url = "http://" + host
					+ "/authweb/agentredirect.aspx?linktype=page_demojoin&productkey=rcall";
			command = "Open -a Safari " + url;
		}
		try {
			System.out.println(command);
			Runtime.getRuntime().exec(command);
		} catch (Exception e) {
		}
	}

	static void openAdminPage(AgentWindow window) {
		String command;
		if (AgentConfig.osType == 0) {
			String host = window.authServerField.getText();
			String url = "\"http://" + host
					+ "/authweb/agentredirect.aspx?linktype=page_admin\"";
			command = "explorer " + url;
		} else {
			String host = window.authServerField.getText();
			String url = "http://" + host
					+ "/authweb/agentredirect.aspx?linktype=page_admin";
			command = "Open -a Safari " + url;
		}
		try {
			System.out.println(command);
			Runtime.getRuntime().exec(command);
		} catch (Exception e) {
		}
	}

	// Pops up the waiting menu just below the anchor panel's control
	static void showWaitingMenu(AgentWindow window) {
		Rectangle bounds = window.reservationSupportButton.control.getBounds();
		Point point;
		if (AgentConfig.osType == 1) {
			point = new Point(bounds.x, bounds.y + bounds.height + 7);
		} else {
			point = new Point(bounds.x, bounds.y + bounds.height + 2);
		}
		Point displayPoint = window.sessionCanvas.toDisplay(point);
		window.waitingMenu.setLocation(displayPoint.x, displayPoint.y);
		window.waitingMenu.setVisible(true);
	}

	static void updateLoginControls(AgentWindow window, boolean visible) {
		window.setLoginControlsVisible(visible);
	}

	static void clearAgentProcess(AgentWindow window, Process process) {
		window.agentProcess = null;
	}

	static void clearChildProcess(AgentWindow window, int index) {
		window.childProcesses[index] = null;
	}

	static void clearChatProcess(AgentWindow window, Process process) {
		window.chatProcess = null;
	}

	static void resetToLogin(AgentWindow window, boolean flag) {
		if (window.busy) {
			window.logoutButton.setActive(false);
		}
		window.setLoginControlsVisible(false);
		window.showPage(1);
		window.hidePanels();
		window.loginButton.setEnabled(true);
	}

	static void showMessage(AgentWindow window, String title, String message, int unused1, int unused2) {
		int height = 150;
		int width = 460;
		String[] labels = { IDialogConstants.OK_LABEL };
		MessageDialog dialog = new SizedMessageDialog(window, window.shell, title, null, message, 2, labels, 0,
				width, height);
		dialog.open();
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
		loginLogoLabel.setImage(topBannerImage);

		infoLabel = new Label(mainCanvas, SWT.NONE);
		infoLabel.setBounds(79, 193, 194, 44);
		infoLabel.setImage(loggingInImage);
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
		closeButton = new IconButton(mainCanvas, closeButtonImage, 20);
		closeButton.setBounds(320, 4, 20, 20);

		minimizeButton = new IconButton(mainCanvas, miniSystemButtonImage, 20);
		minimizeButton.setBounds(300, 4, 20, 20);

		helpButton = new IconButton(mainCanvas, helpSystemButtonImage, 20);
		helpButton.setBounds(280, 4, 20, 20);

		logoutButton = new IconButton(mainCanvas, logoutSystemButtonImage, 20);
		logoutButton.setBounds(260, 4, 20, 20);
		logoutButton.setVisible(false);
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
		sslIconLabel.setImage(netSetPageImage);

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

		basicConnectGroup = new TagLabel(mainCanvas, SWT.NONE, messages.getString("S_BASICCONNECT"),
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

		etcOptionGroup = new TagLabel(mainCanvas, SWT.NONE, messages.getString("S_ETCOPTION"), accentColor, groupBackgroundColor);

		etcOptionGroup.setLayout(null);
		etcOptionGroup.setBounds(5, 230, 325, 198);

		categoryLabel = new Label(etcOptionGroup, SWT.NONE);
		categoryLabel.setBounds(4, 21, 30, 30);

		categoryLabel.setImage(etcImage);

		fontSizeLabel = new CLabel(etcOptionGroup, SWT.NONE);
		fontSizeLabel.setText(messages.getString("S_FONTSIZE"));
		fontSizeLabel.setForeground(textColor);
		fontSizeLabel.setBounds(34, 28, 84, 18);

		fontSizeCombo = new Combo(etcOptionGroup, SWT.BORDER | SWT.READ_ONLY);
		fontSizeCombo.setBounds(125, 26, 185, 30);

		fontSizeCommentLabel = new CLabel(etcOptionGroup, SWT.NONE);
		fontSizeCommentLabel.setText(messages.getString("S_MSG_FONTSIZECOMMENT"));
		fontSizeCommentLabel.setForeground(textColor);
		fontSizeCommentLabel.setBounds(7, 53, 313, 18);

		backImageCheck = new Button(etcOptionGroup, SWT.CHECK);
		backImageCheck.setBounds(20, 73, 16, 18);
		// Each check box gets its own listener instance from createCheckListener.
		backImageCheck.addListener(SWT.Selection, createCheckListener());

		backImageLabel = new Label(etcOptionGroup, SWT.WRAP);
		backImageLabel.setText(messages.getString("S_MSG_CHKBACKIMAGE"));
		backImageLabel.setForeground(textColor);
		backImageLabel.setBounds(36, 76, 286, 18);

		chkDrawBorderOnly = new Button(etcOptionGroup, SWT.CHECK);
		chkDrawBorderOnly.setBounds(20, 94, 16, 18);
		chkDrawBorderOnly.addListener(SWT.Selection, createCheckListener());

		disableLabel = new Label(etcOptionGroup, SWT.WRAP);
		disableLabel.setText(messages.getString("S_MSG_CHKWINDOWMOVEOUTLINE"));
		disableLabel.setForeground(textColor);
		disableLabel.setBounds(36, 97, 286, 18);

		autoRecordCheck = new Button(etcOptionGroup, SWT.CHECK);
		autoRecordCheck.setBounds(20, 114, 16, 18);
		autoRecordCheck.addListener(SWT.Selection, createCheckListener());

		autoRecordLabel = new Label(etcOptionGroup, SWT.WRAP);
		autoRecordLabel.setText(messages.getString("S_MSG_CHKAUTORECORD"));
		autoRecordLabel.setForeground(textColor);
		autoRecordLabel.setBounds(36, 117, 286, 18);

		viewerLockCheck = new Button(etcOptionGroup, SWT.CHECK);
		viewerLockCheck.setBounds(20, 135, 16, 18);
		viewerLockCheck.addListener(SWT.Selection, createCheckListener());

		viewerLockLabel = new Label(etcOptionGroup, SWT.WRAP);
		viewerLockLabel.setText(messages.getString("S_VIEWERLOCK"));
		viewerLockLabel.setForeground(textColor);
		viewerLockLabel.setBounds(36, 138, 215, 29);

		viewerLockMinuteText = new Text(etcOptionGroup, SWT.RIGHT | SWT.BORDER);
		viewerLockMinuteText.setBounds(257, 135, 30, 18);
		// The viewer lock field accepts up to 4 characters, while the auto logout field below
		// accepts only 2.
		viewerLockMinuteText.setTextLimit(4);
		viewerLockMinuteText.addVerifyListener(createDigitsListener());

		viewerLockMinuteLabel = new Label(etcOptionGroup, SWT.NONE);
		viewerLockMinuteLabel.setText(messages.getString("S_MINUTE"));
		viewerLockMinuteLabel.setForeground(textColor);
		viewerLockMinuteLabel.setBounds(290, 138, 20, 18);

		autoLogoutCheck = new Button(etcOptionGroup, SWT.CHECK);
		autoLogoutCheck.setBounds(20, 165, 16, 18);
		autoLogoutCheck.addListener(SWT.Selection, createCheckListener());

		autoLogoutLabel = new Label(etcOptionGroup, SWT.WRAP);
		autoLogoutLabel.setText(messages.getString("S_AUTOLOGOUT"));
		autoLogoutLabel.setForeground(textColor);
		autoLogoutLabel.setBounds(36, 168, 215, 29);

		autoLogoutMinuteText = new Text(etcOptionGroup, SWT.RIGHT | SWT.BORDER);
		autoLogoutMinuteText.setBounds(257, 165, 30, 18);
		autoLogoutMinuteText.setTextLimit(2);
		autoLogoutMinuteText.addVerifyListener(createDigitsListener());
		// In SWT, a Modify event fires on every text change, including setText from code. This
		// listener therefore also runs when the value is loaded programmatically, not only when
		// the user types.
		autoLogoutMinuteText.addModifyListener(createReapplyListener());

		autoLogoutMinuteLabel = new Label(etcOptionGroup, SWT.NONE);
		autoLogoutMinuteLabel.setText(messages.getString("S_MINUTE"));
		autoLogoutMinuteLabel.setForeground(textColor);
		autoLogoutMinuteLabel.setBounds(290, 168, 20, 18);
	}

    private void handleMainCanvasResize() {
        Image offscreenImage = (Image) this.mainCanvas.getData("double-buffer-image");

        // The back buffer is cached on the canvas under "double-buffer-image" and rebuilt only
        // when its size no longer matches the canvas; the old image is disposed first so a resize
        // does not leak it.
        if (offscreenImage == null || offscreenImage.getBounds().width != this.mainCanvas.getSize().x || offscreenImage.getBounds().height != this.mainCanvas.getSize().y) {
            if (offscreenImage != null) {
                offscreenImage.dispose();
            }
            offscreenImage = new Image(this.display, this.mainCanvas.getSize().x, this.mainCanvas.getSize().y);
            this.mainCanvas.setData("double-buffer-image", offscreenImage);
        }

        GC offscreenGC = new GC(offscreenImage);
        offscreenGC.setBackground(this.backgroundColor);

        Rectangle offscreenBounds = offscreenImage.getBounds();
        offscreenGC.fillRectangle(0, 0, offscreenBounds.width + 1, 308);

        Rectangle connectedBounds = this.top1BackImage.getBounds();
        Color previousForeground = offscreenGC.getForeground();
        offscreenGC.setForeground(this.borderColor);

        // logo and title are drawn only in layout mode 0
        if (AgentConfig.osType == 0) {
            offscreenGC.drawImage(this.flashImage, 5, 5);
            Font previousFont = offscreenGC.getFont();
            offscreenGC.setFont(this.titleFont);
            offscreenGC.drawString(this.appTitle, 30, 7);
            offscreenGC.setForeground(previousForeground);
            offscreenGC.setFont(previousFont);
        }
        int connectedWidth = connectedBounds.width;
        int connectedHeight = connectedBounds.height;
        // The right-hand edge pieces are drawn 6 pixels in from the right, matching the 6-pixel
        // left pieces.
        int rightEdge = offscreenBounds.width - 6;

        // Each band is a fixed-width left piece, a middle strip stretched from x=6 to rightEdge,
        // and a right piece at rightEdge. For a canvas 343 wide, rightEdge is 337 and the strip is
        // 331 wide.
        offscreenGC.drawImage(this.top1BackImage, 0, 0, connectedWidth, connectedHeight, 6, 0, rightEdge - 6, connectedHeight);
        offscreenGC.drawImage(this.topLeftCornerImage, 0, 0);
        offscreenGC.drawImage(this.topRightCornerImage, rightEdge, 0);
        offscreenGC.drawImage(this.top2BackImage, 0, 0, connectedWidth, connectedHeight, 6, 30, rightEdge - 6, connectedHeight);
        offscreenGC.drawImage(this.top2LeftImage, 0, 30);
        offscreenGC.drawImage(this.top2RightImage, rightEdge, 30);
        offscreenGC.drawImage(this.top3BackImage, 0, 0, connectedWidth, 248, 6, 60, rightEdge - 6, 248);
        offscreenGC.drawImage(this.top3LeftImage, 0, 60);
        offscreenGC.drawImage(this.top3RightImage, rightEdge, 60);

        offscreenGC.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
        offscreenGC.fillRectangle(0, 308, offscreenBounds.width + 1, 184);
        // The 6-pixel side strips are stretched from a 1-pixel-high source to 204 rows, ending at
        // y=512 where the bottom bar begins.
        offscreenGC.drawImage(this.top4LeftImage, 0, 0, 6, 1, 0, 308, 6, 204);
        offscreenGC.drawImage(this.top4RightImage, 0, 0, 6, 1, rightEdge, 308, 6, 204);
        offscreenGC.setBackground(this.backgroundColor);
        offscreenGC.fillRectangle(0, 512, offscreenBounds.width + 1, 40);
        // The bottom bar is 34 + 6 = 40 rows, from y=512 to y=552, which matches the fill just
        // above.
        offscreenGC.drawImage(this.bottomBackTopImage, 0, 0, 1, 34, 6, 512, rightEdge - 6, 34);
        offscreenGC.drawImage(this.bottomBackBottomImage, 0, 0, 1, 6, 6, 546, rightEdge - 6, 6);
        offscreenGC.drawImage(this.bottomLeftCornerImage, 0, 512);
        offscreenGC.drawImage(this.bottomRightCornerImage, rightEdge, 512);

        // The GC must be disposed before the image is handed to the canvas as its background.
        offscreenGC.dispose();
        this.mainCanvas.setBackgroundImage(offscreenImage);
    }

    /**
     * Each page canvas is created once as a child of contentCanvas; later calls return without
     * creating another.
     */
    private void createPage1Canvas() {
        if (this.homeCanvas != null) {
            return;
        }

        this.homeCanvas = new Canvas(this.contentCanvas, SWT.NONE);
    }

    private void createPage2Canvas() {
        if (this.netSetCanvas != null) {
            return;
        }

        this.netSetCanvas = new Canvas(this.contentCanvas, SWT.NONE);
        this.netSetCanvas.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
    }

    private void createPage3Canvas() {
        if (this.rmtSetCanvas != null) {
            return;
        }

        this.rmtSetCanvas = new Canvas(this.contentCanvas, SWT.NONE);
        this.rmtSetCanvas.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
    }

    private void createPage4Canvas() {
        if (this.favViewCanvas != null) {
            return;
        }

        this.favViewCanvas = new Canvas(this.contentCanvas, SWT.NONE);
        this.favViewCanvas.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
    }

    private void createPage5Canvas() {
        if (this.histViewCanvas != null) {
            return;
        }

        this.histViewCanvas = new Canvas(this.contentCanvas, SWT.NONE);
        this.histViewCanvas.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
    }

    private void createPage6Canvas() {
        if (this.rsvViewCanvas != null) {
            return;
        }

        this.rsvViewCanvas = new Canvas(this.contentCanvas, SWT.NONE);
        this.rsvViewCanvas.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
    }

    private void createPage7Canvas() {
        if (this.sessionCanvas != null) {
            return;
        }

        this.sessionCanvas = new Canvas(this.contentCanvas, SWT.NONE);
    }

    private void createTabButtons() {
        this.bottomBarLabel = new Label(this.mainCanvas, SWT.NONE);
        this.bottomBarLabel.setBounds(133, 520, 76, 23);
        this.bottomBarLabel.setImage(this.logoTextImage);

        // Tab buttons are 26 pixels wide on a 27-pixel pitch starting at x=98, so the sixth one
        // ends at x=259.
        this.homeTabButton = new IconButton(this.mainCanvas, this.homeImage, 26);
        this.homeTabButton.setBounds(98, 520, 26, 26);

        this.netSetTabButton = new IconButton(this.mainCanvas, this.netSetImage, 26);
        this.netSetTabButton.setBounds(125, 520, 26, 26);

        this.rmtSetTabButton = new IconButton(this.mainCanvas, this.rmtSetImage, 26);
        this.rmtSetTabButton.setBounds(152, 520, 26, 26);

        this.favViewTabButton = new IconButton(this.mainCanvas, this.favViewImage, 26);
        this.favViewTabButton.setBounds(179, 520, 26, 26);
        // The last three tabs start disabled.
        this.favViewTabButton.setEnabled(false);

        this.histViewTabButton = new IconButton(this.mainCanvas, this.histViewImage, 26);
        this.histViewTabButton.setBounds(206, 520, 26, 26);
        this.histViewTabButton.setEnabled(false);

        this.rsvViewTabButton = new IconButton(this.mainCanvas, this.rsvViewImage, 26);
        this.rsvViewTabButton.setBounds(233, 520, 26, 26);
        this.rsvViewTabButton.setEnabled(false);
    }

    private void createLoginWidgets() {
        this.topLineTrack = new SliderTrack(this.mainCanvas, this.topLineBackImage, this.topLineLeftImage, this.topLineRightImage, 343);
        this.topLineTrack.label.setBounds(0, 59, 343, 10);

        // label shown while not logged in
        this.notLoginLabel = new Label(this.mainCanvas, SWT.WRAP);
        // Layout mode 1 has no logo row, so the label sits higher.
        if (AgentConfig.osType == 1)
            this.notLoginLabel.setBounds(20, 24, 200, 15);
        else
            this.notLoginLabel.setBounds(20, 35, 200, 15);
        this.notLoginLabel.setForeground(this.display.getSystemColor(SWT.COLOR_WHITE));
        // messages must be set before this runs; a missing key makes getString throw.
        this.notLoginLabel.setText(this.messages.getString("S_MSG_NOTLOGIN"));
        this.notLoginLabel.setVisible(false);

        this.infoPanel = new UserBar(this.shell, this.mainCanvas, namebarBackImage, namebarLeftImage, namebarRightImage, namebarSideImage, namebarIconImage, infoChangeImage, infoChangeOverImage, infoChangePressedImage);
        this.infoPanel.setBounds(0, 29, 343, 30);
        this.infoPanel.setVisible(false);
    }

    /**
     * Any number outside 1 to 7 only deselects the current tab and leaves the visible page
     * unchanged.
     */
    public final void selectPage(int nPage) {
        showPage(nPage);
    }

    /**
     * When a tab was current, leaving it deselects its button and checks both minute fields.
     * Because of the else-if, at most one message is shown even if both are empty.
     */
    public void showPage(int nPage) {
        if (this.currentTabButton != null) {
            this.currentTabButton.setSelected(false);
            this.currentTabButton = null;

            if (this.viewerLockMinuteText.getText().equals("")) {            	
                showMessage(this.messages.getString("S_MSG_INPUTNUMBER"));
            } else if (this.autoLogoutMinuteText.getText().equals("")) {
            	showMessage(this.messages.getString("S_MSG_INPUTNUMBER"));
            }
        }
        
        // Page 1 records homeTabButton as current without selecting it and hides the tab buttons, so
        // only the bottom bar label shows.
        if (nPage == 1) {
            setControlsVisible(false, false);
            this.currentTabButton = this.homeTabButton;
            this.stackLayout.topControl = this.homeCanvas;
            this.contentCanvas.layout();
        } else if (nPage == 2) {
            this.currentTabButton = this.netSetTabButton;
            this.currentTabButton.setSelected(true);
            setControlsVisible(true, true);
            this.stackLayout.topControl = this.netSetCanvas;
            this.contentCanvas.layout();
        } else if (nPage == 3) {
            this.currentTabButton = this.rmtSetTabButton;
            this.currentTabButton.setSelected(true);
            setControlsVisible(true, true);

            this.stackLayout.topControl = this.rmtSetCanvas;
            this.contentCanvas.layout();
            // Visiting page 3 arms a one-time save that page 7 performs.
            this.settingsSavePending = true;
        } else if (nPage == 4) {
            this.currentTabButton = this.favViewTabButton;
            this.currentTabButton.setSelected(true);

            // The favorites page is loaded only while the browser's URL (about:blank not counted,
            // as a fresh WebKit browser reports it) is shorter than 5 characters,
            // so it is requested once and later visits keep whatever page is open.
            if (favViewBrowser.getUrl().replace("about:blank", "").length() < 5) {
            	String url = AgentConfig.getInstance().getLoginResult().favoriteUrl +
            	"?encurid="+ AgentConfig.getInstance().getLoginResult().encUserId;
            	System.out.println("favor page : " + url);
            	favViewBrowser.setUrl(url);
            }

            setControlsVisible(true, true);
            this.stackLayout.topControl = this.favViewCanvas;
            this.contentCanvas.layout();
        } else if (nPage == 5) {
            this.currentTabButton = this.histViewTabButton;
            this.currentTabButton.setSelected(true);

            if (histViewBrowser.getUrl().replace("about:blank", "").length() < 5) {
            	String url = AgentConfig.getInstance().getLoginResult().useHistoryUrl +
            	"?encurid="+ AgentConfig.getInstance().getLoginResult().encUserId;
            	System.out.println("history page : " + url );
            	histViewBrowser.setUrl(url);
            }

            setControlsVisible(true, true);
            this.stackLayout.topControl = this.histViewCanvas;
            this.contentCanvas.layout();
        } else if (nPage == 6) {
            this.currentTabButton = this.rsvViewTabButton;
            this.currentTabButton.setSelected(true);

            if (rsvViewBrowser.getUrl().replace("about:blank", "").length() < 5) {
            	String url = AgentConfig.getInstance().getLoginResult().reservationUrl +
            	"?encurid="+ AgentConfig.getInstance().getLoginResult().encUserId;
            	rsvViewBrowser.setUrl(url);
            }
            setControlsVisible(true, true);
            this.stackLayout.topControl = this.rsvViewCanvas;
            this.contentCanvas.layout();
        } else if (nPage == 7) { 
        	System.out.println("PAGE_SELHOME");
            this.currentTabButton = this.homeTabButton;
            this.currentTabButton.setSelected(true);
            setControlsVisible(true, false);

            this.stackLayout.topControl = this.sessionCanvas;
            this.contentCanvas.layout();
            
            // Settings are saved only when page 3 was visited since the last save, and the flag is
            // cleared so the next return to page 7 does not save again.
            if (settingsSavePending) {
            	System.out.println("save setting");
            	saveSettings();
            	this.settingsSavePending = false;
            }
        }
    }

    private void setControlsVisible(boolean isVisible, boolean trackVisible) {
        this.homeTabButton.setVisible(isVisible);
        this.netSetTabButton.setVisible(isVisible);
        this.rmtSetTabButton.setVisible(isVisible);
        this.favViewTabButton.setVisible(isVisible);
        this.histViewTabButton.setVisible(isVisible);
        // rsvViewTabButton is hidden in every case, whatever isVisible says.
        this.rsvViewTabButton.setVisible(false);
        this.topLineTrack.label.setVisible(trackVisible);

        // When logged in, the user bar is shown even if isVisible is false; the not-logged-in
        // label follows isVisible only while logged out.
        if (!this.loggedIn) {
            this.notLoginLabel.setVisible(isVisible);
            this.infoPanel.setVisible(false);
        } else {
            this.notLoginLabel.setVisible(false);
            this.infoPanel.setVisible(true);
        }

        // The bottom bar label sits over the tab button row (x 133 to 209), so it is shown exactly
        // when the buttons are hidden.
        this.bottomBarLabel.setVisible(!isVisible);
    }

    private void runSetupScript() {
        File jarFile = new File("/rsupport/lib/libjzlib.jnilib");
        File safariFile = new File("/rsupport/lib/libAutoProxy.jnilib");
        File safariFile2 = new File("/rsupport/lib/rszip.dylib");
        
        boolean needExtract = false;

        try {
        	// The non-short-circuit | checks all three files; the script runs if any one of them
        	// is missing.
        	needExtract = !jarFile.exists() | !safariFile.exists() | !safariFile2.exists();
        	
        	if (!needExtract) return;        	
        	// exec starts the script without waiting for it, and any failure to start it is
        	// ignored.
        	Runtime.getRuntime().exec(new String[] { AgentConfig.getHomePath() + pathSeparator() + "setup.sh" });
        } catch (Exception e) {
        	return;
        }
    }
    
    // 로그파일 저장
    private void writeLog ( String message ) {
	    // The log file is opened on the first call in append mode, relative to the working
	    // directory. If opening fails, logWriter stays null and the next call tries again.
	    try {
	    	if ( logWriter == null ) {
	    		System.out.println("create file");
	    		logWriter =  new BufferedWriter( new FileWriter("RemoteCallAgent.log", true) );
	    	}
    		// BufferedWriter holds lines in memory, so they reach the file only when the buffer
    		// fills or the writer is flushed or closed.
    		logWriter.write(message);
    		logWriter.newLine();
    		return;
	    } catch ( Exception e ) {
	    }
    }

    public final void onKillLogout() {
        // Runs on the calling thread before any UI work is queued.
        prepareKillLogout();
        // UI 업데이트
        display.syncExec(new Runnable()
        {
            // Runs on the UI thread. syncExec blocks the calling thread until this body returns,
            // and that includes the time the notice below stays open.
            public final void run() {
                try {
                    // Shows, focuses and raises the shell first, so the modal notice opens over a
                    // visible window and not a hidden one.
                    shell.setVisible(true);
                    shell.setFocus();
                    shell.forceActive();
                    
                    // Cleared before the notice opens, so anything that reads the flag while the
                    // notice is up already sees the logged-out state.
                    loggedIn = false;
                    
                    String titleKillLogout = messages.getString("S_MSG_KILLLOGOUT");

                    // openInformation is modal, so the reset steps after it run only once the user
                    // has dismissed the notice.
                    MessageDialog.openInformation(shell, "", titleKillLogout);
                    
                    
                    resetUi(false);
                    
                    removeProcess(1);
                    
                    hidePanels();

                    // The login button is re-enabled only after the session UI has been reset,
                    // process 1 removed and the panels hidden above.
                    loginButton.setEnabled(true);
                    updateControlStates();
                        
                    logoutButton.setActive(false);
                    
                } catch (Exception e) {
                }
            }
        });
        
    } // onKillLogout 끝

    /**
     * True when fileExists reports nothankspackrun.psy in either the working directory or the
     * server path. Only the file's presence is checked, not its contents.
     */
    private boolean hasNoThanksPackRunFlag() {
        boolean flag = false;

        String localfilePath = System.getProperty("user.dir");

        String serverfilePath = "";
        // The server path is read only in runMode 1. In any other mode it stays empty.
        if (AgentConfig.osType == 1)
            serverfilePath = AgentConfig.getHomePath();

        String localfileFullPath = localfilePath + pathSeparator();
        String localfileName = localfileFullPath + "nothankspackrun.psy";

        String serverfileFullPath = serverfilePath
                + pathSeparator();
        String serverfileName = serverfileFullPath + "nothankspackrun.psy";

        if (fileExists(localfileName) || fileExists(serverfileName))
            flag = true;

        return flag;
    }

    /**
     * True when fileExists reports nothanksautoup.psy in either the working directory or the
     * server path. The server path is read only in runMode 1, as in hasNoThanksPackRunFlag.
     */
    private boolean hasNoThanksAutoUpFlag() {
        boolean flag = false;

        String localfilePath = System.getProperty("user.dir");

        String serverfilePath = "";
        if (AgentConfig.osType == 1)
            serverfilePath = AgentConfig.getHomePath();

        String localfileFullPath = localfilePath + pathSeparator();
        String localfileName = localfileFullPath + "nothanksautoup.psy";

        String serverfileFullPath = serverfilePath
                + pathSeparator();
        String serverfileName = serverfileFullPath + "nothanksautoup.psy";

        if (fileExists(localfileName) || fileExists(serverfileName))
            flag = true;

        return flag;
    } // hasNoThanksAutoUpFlag끝

    /**
     * Maps a server result code to its localized message and appends the code. For example, the
     * cmd101 code gives the S_ERRMSG_NOREGISTERED text followed by " (" + code + ") ". Branches
     * are tested from top to bottom and the first match wins. askResult must not be null, because
     * equals is called on it. getString throws MissingResourceException when a key is absent from
     * the bundle.
     */
    private String errorMessage(String askResult) {

        String errMsgIndex = askResult;
        String errMsg = "";

        if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd101)) {
            // 등록되지 않은 요청
            errMsg = messages.getString("S_ERRMSG_NOREGISTERED");
            errMsg += " (" + errMsgIndex + ") ";

        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd102)) {
            // 사용자 계정 정보가 없음
            errMsg = messages.getString("S_ERRMSG_INVALIDACOUNT");
            errMsg += " (" + errMsgIndex + ") ";

        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd103)) {
            // 사용자가 접속 가능한 아이피가 아닙니다
            errMsg = messages.getString("S_ERRMSG_INVALIDIP");
            errMsg += " (" + errMsgIndex + ") ";

        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd104)) {
            // 로그인 에이전트 (맥주소 ) 오류
            errMsg = messages.getString("S_ERRMSG_NOMAC");
            errMsg += " (" + errMsgIndex + ") ";

        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd105)) {
            // 등록된 맥주소가 아님
            errMsg = messages.getString("S_ERRMSG_INVALIDMAC");
            errMsg += " (" + errMsgIndex + ") ";

        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd106)) {
            // 사용자 인증 키 입력 횟수 초과
            errMsg = messages.getString("S_ERRMSG_COUNTOVER");
            errMsg += " (" + errMsgIndex + ") ";

        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd107)) {
            errMsg = messages.getString("S_ERRMSG_INVALIDPINCODE");
            errMsg += " (" + errMsgIndex + ") ";

        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd108)) {
            // 라이센스가 기간만료 되었습니다
            errMsg = messages.getString("S_ERRMSG_EXPIRED");
            errMsg += " (" + errMsgIndex + ") ";

        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd110)) {
            errMsg = messages.getString("S_ERRMSG_INVALIDLICENSE");
            errMsg += " (" + errMsgIndex + ") ";

        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd111)) {
            errMsg = messages.getString("S_ERRMSG_INVALID_LICENCECOUNT");
            errMsg += " (" + errMsgIndex + ") ";

        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd112)) {
            errMsg = messages.getString("S_ERRMSG_OVERSESSION");
            errMsg += " (" + errMsgIndex + ") ";

        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd113)) {
            errMsg = messages.getString("S_ERRMSG_OVER_CONCURRENT_USERCOUNT");
            errMsg += " (" + errMsgIndex + ") ";

        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd120)) {
            errMsg = messages.getString("S_ERRMSG_DENY_PRODUCTUSER");
            errMsg += " (" + errMsgIndex + ") ";

        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd200)) {
            // 서버의 버전과 업그레이드가 필요 합니다.
            errMsg = messages.getString("S_ERRMSG_NEED_UPGRADE");
            errMsg += " (" + errMsgIndex + ") ";

        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd211)) {
            // 상담요청의 승인이 요청되지 않았습니다.
            errMsg = messages.getString("S_ERRMSG_NOTAPPROVE");
            errMsg += " (" + errMsgIndex + ") ";

        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd301)) {
            // 상담대기번호가 동일하지 않습니다
            errMsg = messages.getString("S_ERRMSG_INVALID_WAITINGNUMBER");
            errMsg += " (" + errMsgIndex + ") ";
        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd900)) {
            // 상담사관리자가 사용자 강제 로그아웃 시키면
            errMsg = messages.getString("S_ERRMSG_KILLUSER");
            errMsg += " (" + errMsgIndex + ") ";
        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd902)) {
            errMsg = messages.getString("S_ERRMSG_DATABASE_UPDATEFAIL");
            errMsg += " (" + errMsgIndex + ") ";
        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd990)) {
            // 등록되지 않은 가이드입니다
            errMsg = messages.getString("S_ERRMSG_GUIDEMPTY");
            errMsg += " (" + errMsgIndex + ") ";
        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd108)) {
            // 계약 기간이 만료되었습니다
            errMsg = messages.getString("S_ERRMSG_EXPIRED");
            errMsg += " (" + errMsgIndex + ") ";
        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd121)) {
            errMsg = messages.getString("S_ERRMSG_EXPIRED");
            errMsg += " (" + errMsgIndex + ") ";
        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd208)) {
            // 만료된 제품라이센스 입니다
            errMsg = messages.getString("S_ERRMSG_LICENSE_EXPIRED");
            errMsg += " (" + errMsgIndex + ") ";
        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd991)) {
            // 데이터가 없습니다.
            errMsg = messages.getString("S_ERRMSG_DATA_EMPTY");
            errMsg += " (" + errMsgIndex + ") ";
        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd997)) {
            errMsg = messages.getString("S_ERRMSG_WEBPAGE_CRITICAL_ERR");
            errMsg += " (" + errMsgIndex + ") ";
        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd998)) {
            errMsg = messages.getString("S_ERRMSG_NOTREADY");
            errMsg += " (" + errMsgIndex + ") ";
        } else if (errMsgIndex.equals(Agent.Comm.CommConstants.cmd999)) {
            errMsg = messages.getString("S_ERRMSG_WEBPAGE_ERR");
            errMsg += " (" + errMsgIndex + ") ";
        } else {
            // 로그인에 실패하였습니다
            errMsg = messages.getString("S_ERRMSG_LOGINFAIL");
            errMsg += " (" + errMsgIndex + ") ";
        }

        return errMsg;
    } // errorMessage 끝
    
    /**
     * Uses the same code-to-message mapping as errorMessage, applied to the login result stored in
     * the AgentConfig singleton. A code added to one list needs adding to the other. Both the
     * stored result and its resultCode must be non-null.
     */
    private void showLoginError() {
        // 로그인 결과 불러오기
        LoginResult loginResult = AgentConfig
                .getInstance().getLoginResult();

        // 메세지 번들 : 로그인
        String titleLogin = messages.getString("S_LOGIN");

        // 에러메세지 만들기
        String askResult = loginResult.resultCode;
        String errMsg = "";

        if (askResult.equals(Agent.Comm.CommConstants.cmd101)) {
            // 등록되지 않은 요청
            errMsg = messages.getString("S_ERRMSG_NOREGISTERED");
            errMsg += " (" + askResult + ") ";

        } else if (askResult.equals(Agent.Comm.CommConstants.cmd102)) {
            // 사용자 계정 정보가 없음
            errMsg = messages.getString("S_ERRMSG_INVALIDACOUNT");
            errMsg += " (" + askResult + ") ";

        } else if (askResult.equals(Agent.Comm.CommConstants.cmd103)) {
            // 사용자가 접속 가능한 아이피가 아닙니다
            errMsg = messages.getString("S_ERRMSG_INVALIDIP");
            errMsg += " (" + askResult + ") ";

        } else if (askResult.equals(Agent.Comm.CommConstants.cmd104)) {
            // 로그인 에이전트 (맥주소 ) 오류
            errMsg = messages.getString("S_ERRMSG_NOMAC");
            errMsg += " (" + askResult + ") ";

        } else if (askResult.equals(Agent.Comm.CommConstants.cmd105)) {
            // 등록된 맥주소가 아님
            errMsg = messages.getString("S_ERRMSG_INVALIDMAC");
            errMsg += " (" + askResult + ") ";

        } else if (askResult.equals(Agent.Comm.CommConstants.cmd106)) {
            // 사용자 인증 키 입력 횟수 초과
            errMsg = messages.getString("S_ERRMSG_COUNTOVER");
            errMsg += " (" + askResult + ") ";

        } else if (askResult.equals(Agent.Comm.CommConstants.cmd107)) {
            errMsg = messages.getString("S_ERRMSG_INVALIDPINCODE");
            errMsg += " (" + askResult + ") ";

        } else if (askResult.equals(Agent.Comm.CommConstants.cmd108)) {
            // 라이센스가 기간만료 되었습니다
            errMsg = messages.getString("S_ERRMSG_EXPIRED");
            errMsg += " (" + askResult + ") ";

        } else if (askResult.equals(Agent.Comm.CommConstants.cmd110)) {
            errMsg = messages.getString("S_ERRMSG_INVALIDLICENSE");
            errMsg += " (" + askResult + ") ";

        } else if (askResult.equals(Agent.Comm.CommConstants.cmd111)) {
            errMsg = messages.getString("S_ERRMSG_INVALID_LICENCECOUNT");
            errMsg += " (" + askResult + ") ";

        } else if (askResult.equals(Agent.Comm.CommConstants.cmd112)) {
            errMsg = messages.getString("S_ERRMSG_OVERSESSION");
            errMsg += " (" + askResult + ") ";

        } else if (askResult.equals(Agent.Comm.CommConstants.cmd113)) {
            errMsg = messages.getString("S_ERRMSG_OVER_CONCURRENT_USERCOUNT");
            errMsg += " (" + askResult + ") ";

        } else if (askResult.equals(Agent.Comm.CommConstants.cmd120)) {
            errMsg = messages.getString("S_ERRMSG_DENY_PRODUCTUSER");
            errMsg += " (" + askResult + ") ";

        } else if (askResult.equals(Agent.Comm.CommConstants.cmd200)) {
            // 서버의 버전과 업그레이드가 필요 합니다.
            errMsg = messages.getString("S_ERRMSG_NEED_UPGRADE");
            errMsg += " (" + askResult + ") ";

        } else if (askResult.equals(Agent.Comm.CommConstants.cmd211)) {
            // 상담요청의 승인이 요청되지 않았습니다.
            errMsg = messages.getString("S_ERRMSG_NOTAPPROVE");
            errMsg += " (" + askResult + ") ";

        } else if (askResult.equals(Agent.Comm.CommConstants.cmd301)) {
            // 상담대기번호가 동일하지 않습니다
            errMsg = messages.getString("S_ERRMSG_INVALID_WAITINGNUMBER");
            errMsg += " (" + askResult + ") ";
        } else if (askResult.equals(Agent.Comm.CommConstants.cmd900)) {
            // 상담사관리자가 사용자 강제 로그아웃 시키면
            errMsg = messages.getString("S_ERRMSG_KILLUSER");
            errMsg += " (" + askResult + ") ";
        } else if (askResult.equals(Agent.Comm.CommConstants.cmd902)) {
            errMsg = messages.getString("S_ERRMSG_DATABASE_UPDATEFAIL");
            errMsg += " (" + askResult + ") ";
        } else if (askResult.equals(Agent.Comm.CommConstants.cmd990)) {
            // 등록되지 않은 가이드입니다
            errMsg = messages.getString("S_ERRMSG_GUIDEMPTY");
            errMsg += " (" + askResult + ") ";
        } else if (askResult.equals(Agent.Comm.CommConstants.cmd108)) {
            // 계약 기간이 만료되었습니다
            errMsg = messages.getString("S_ERRMSG_EXPIRED");
            errMsg += " (" + askResult + ") ";
        } else if (askResult.equals(Agent.Comm.CommConstants.cmd121)) {
            errMsg = messages.getString("S_ERRMSG_EXPIRED");
            errMsg += " (" + askResult + ") ";
        } else if (askResult.equals(Agent.Comm.CommConstants.cmd208)) {
            // 만료된 제품라이센스 입니다
            errMsg = messages.getString("S_ERRMSG_LICENSE_EXPIRED");
            errMsg += " (" + askResult + ") ";
        } else if (askResult.equals(Agent.Comm.CommConstants.cmd991)) {
            // 데이터가 없습니다.
            errMsg = messages.getString("S_ERRMSG_DATA_EMPTY");
            errMsg += " (" + askResult + ") ";
        } else if (askResult.equals(Agent.Comm.CommConstants.cmd997)) {
            errMsg = messages.getString("S_ERRMSG_WEBPAGE_CRITICAL_ERR");
            errMsg += " (" + askResult + ") ";
        } else if (askResult.equals(Agent.Comm.CommConstants.cmd998)) {
            errMsg = messages.getString("S_ERRMSG_NOTREADY");
            errMsg += " (" + askResult + ") ";
        } else if (askResult.equals(Agent.Comm.CommConstants.cmd999)) {
            errMsg = messages.getString("S_ERRMSG_WEBPAGE_ERR");
            errMsg += " (" + askResult + ") ";
        } else {
            // 로그인에 실패하였습니다
            errMsg = messages.getString("S_ERRMSG_LOGINFAIL");
            errMsg += " (" + askResult + ") ";
        }

        // The dialog has a single OK button, and default index 0 selects it.
        final String[] buttons = new String[] {
            IDialogConstants.OK_LABEL };
        MessageDialog dialog = new StandardMessageDialog(this, shell,
                titleLogin, null, errMsg, MessageDialog.INFORMATION, buttons, 0);
        dialog.open();
    } // showLoginError 끝

    /**
     * Builds a class path from four jars in the working directory, joined with ':', the separator
     * used on Unix-like systems. Every entry ends with ':', the last one included. For example,
     * with user.dir "/opt/agent" the result is
     * "/opt/agent/startup.jar:/opt/agent/http_common_sy.jar:/opt/agent/commons-logging-1.1.1.jar:/opt/agent/commons-codec-1.3.jar:".
     */
    private static String buildClasspath() {
        final String userPath = System.getProperty("user.dir");
        String classpath = "";

        classpath += userPath + "/startup.jar" + ":";
        classpath += userPath + "/http_common_sy.jar" + ":";
        classpath += userPath + "/commons-logging-1.1.1.jar" + ":";
        classpath += userPath + "/commons-codec-1.3.jar" + ":";
        
        return classpath;
    }
	
	private void onLoginResult(boolean success) {

		System.out.println("jane roe __loginResult");
		updateControlStates();
		
		if(success){
			System.out.println("jane roe __loginResult  2");
			AgentConfig.getInstance().getLoginResult().userId = userIdText.getText();

			try {
				
			String slashTag = null;
	 		if( AgentConfig.osType == 0 ) slashTag = System.getProperty("user.dir");
			else if( AgentConfig.osType == 1 ) slashTag = AgentConfig.getHomePath();

			String tPath = "";
			String filePath = System.getProperty("user.dir");
 	 		if( AgentConfig.osType == 1){
 	 			tPath = AgentConfig.getHomePath();
 	 		}
     		filePath += pathSeparator() + "nothanksautoup.psy";
     		tPath += pathSeparator() + "nothanksautoup.psy";
     		
     		// a nothanksautoup.psy marker file turns the update check off
     		boolean noThanks = false;
     		if( fileExists(filePath) || fileExists(tPath) ) noThanks = true;
     		
     		if( !noThanks ) {
     			
				LoginResult loginResult = AgentConfig.getInstance().getLoginResult();
				try {
					String slasTag = null;
			 		if( AgentConfig.osType == 0 ) slasTag = System.getProperty("user.dir");
					else if( AgentConfig.osType == 1) slasTag = AgentConfig.getHomePath();
		 
					String path1 = slasTag + pathSeparator();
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
					
					makeExecutable( AgentConfig.getHomePath() + pathSeparator() + "info.conf" );
				} catch (Exception k) {
					k.printStackTrace();
				}
 
     			if( AgentConfig.osType == 1 ) {
	        		System.out.println("RsLog : updateRemoteCallPackageModule start");
	       			
	       			String jarName = "startup.jar";
	       			downloadModule(jarName);
					try {
						Runtime run = Runtime.getRuntime();
				    	Process p = run.exec("chmod -R 755 "+jarName);	    	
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
     				String sPath = slashTag + pathSeparator();
     				String sTgzName = sPath + "versioninfo.txt";
	        		
     				prepareRestart();
     				releaseResources();
	     				
     				AgentConfig.getInstance().getAuthClient().logout();
     				AgentConfig.getInstance().shutdown();
						
					String aPath = System.getProperty("user.dir") + pathSeparator() + "startup.jar";
					String javaPath = System.getProperty("java.home");
		        	// An argument list, so a path with spaces stays one argument.
		        	String[] exec = null;
		        	if( AgentConfig.osType == 0 ) {
		        		exec = new String[] { javaPath + "/bin/java", "-version:1.5", "-cp", aPath, "RemoteCall", "agent" };
		        	} else if( AgentConfig.osType == 1 ) {
		        		exec = new String[] { "java", "-d32", "-Xdock:icon=autoup.icns", "-Xdock:name=RemoteCall-AutoUp", "-cp",
		        				buildClasspath(), "RemoteCall" };
		        	}
			        	
        			System.out.println("cmd : " + String.join(" ", exec));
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
	
			logoutButton.setButtonVisible(true);
			infoPanel.setUserName( getLoginLabel() ); 
			favViewTabButton.setButtonEnabled(true);
			histViewTabButton.setButtonEnabled(true);	
			rsvViewTabButton.setButtonEnabled(true);		
	    	showPage( 7 );
	    	 
	    	if( autoWaitingCheck.getSelection() ) launchSelectedRequest();
	    	
			startSessionThread();
			
			AgentConfig.getInstance().getAuthClient().checkLoginOk();
			
			notifyUi();
		
		} else {
			
			if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd109) ) {//someone using now
	    		
				String zzz = messages.getString("S_ERRMSG_USINGNOW");
				boolean a  = MessageDialog.openQuestion(shell, messages.getString("S_LOGIN"), zzz );
	    		
				if( a ) {
					AgentConfig.getInstance().getAuthClient().killAgent();
					login();
	     	   		return;
				}
				setLoginControlsVisible(false);
				showPage(1);
				
				loginButton.setEnabled(true);
	    		return;    		    		
			} else if( AgentConfig.getInstance().getLoginResult().resultCode.equals(CommConstants.cmd122) ){
				PasswdConfirmDlg passwdConfirm = new PasswdConfirmDlg(shell, AgentConfig.getInstance().getLoginResult().changePasswordUrl, messages.getString("S_PASSWDCONFIRM_TITLE"), userIdText.getText() );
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
			new StandardMessageDialog(this, shell, title, null, message, 2, buttons, 0).open();
			setLoginControlsVisible(false);
			showPage(1);
		}
		loginButton.setEnabled(true);
	}
	
	private static String getLoginLabel() {
		String zoneName = AgentConfig.getInstance().getLoginResult().userName;
		String id       = AgentConfig.getInstance().getLoginResult().userId;
		return zoneName + "(" + id + ")";
	}
	

	
	private void runStartup() throws IOException {
		
		System.out.println("runStartup : 1");
		
		if( AgentConfig.osType != 1 ) return;
		
		System.out.println("runStartup : 2");

        String[] exec = { "java", "-d32", "-Xdock:icon=autoup.icns", "-Xdock:name=RemoteCall-AutoUp", "-cp",
                buildClasspath(), "RemoteCall" };

		System.out.println("1. runStartup : " + String.join(" ", exec));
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
				sessionClient = new SessionClient( childWindow );
				sessionClient.connect(loginResult.sessionServerIp, new Integer(loginResult.sessionServerPort).intValue());
				
				System.out.println("connect session server : ip " + loginResult.sessionServerIp);
				System.out.println("conenct session server : port " + loginResult.sessionServerPort);
			}
		};
		monitorThread.start();
	}

	/** The window is the context of every child connection. */
	AgentWindow ipcContext() {
		return this;
	}

	/** Stops what runs in the background: the session thread and the idle-logout timer. */
	private void shutdownServices() {
		clearSessionData();
		stopRefreshTimer();
	}

	/** Closes the child programs' channels and the IPC server socket. */
	private void closeConnections() {
		prepareKillLogout();
		try {
			if (ipcServerSocket != null) ipcServerSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The same teardown as at exit, before the agent restarts itself. */
	private void prepareRestart() {
		exitRequested = true;
		shutdownServices();
		closeConnections();
	}

	private void clearSessionData() {
		
		try {
			if(monitorThread == null )
				return;
			
			sessionClient.running = false;
			
			sessionClient.getInputStream().close();
			sessionClient.getOutputStream().close();
		
			monitorThread.interrupt();
			monitorThread = null;
		}catch(Exception ex){			
		}
	}
	public final void reconnectSession() {
		System.out.println("============ reConnectSession =============");
		
		if(failureCount>1){
			System.out.println("============ reConnectSession logout =============");
			// Runs on the session read thread; the logout's question needs the UI thread, and the
			// logout does nothing once the logged-in flag is cleared.
			display.syncExec(new Runnable() {
				public void run() {
					logoutWithOptionalPrompt(false);
				}
			});
			failureCount=0;
		}
		
		try{
			if(monitorThread == null )
				return;
			sessionClient.running = false;
			
			sessionClient.getOutputStream().close();
			sessionClient.getInputStream().close();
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
	 		if( AgentConfig.osType == 0 ) slasTag = System.getProperty("user.dir");
			else if( AgentConfig.osType == 1) slasTag = AgentConfig.getHomePath();
 
			String path1 = slasTag + pathSeparator();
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
			
			makeExecutable( AgentConfig.getHomePath() + pathSeparator() + "info.conf" );
		} catch (Exception k) {
			k.printStackTrace();
		}
	}
}
