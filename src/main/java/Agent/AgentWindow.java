package Agent;

import Agent.Comm.ChildConnection;
import Agent.Comm.Communicator;
import Agent.Comm.SessionClient;
import Agent.crypt.Crypter;
import Agent.dialog.ProgressDialog;
import Agent.event.EventDispatcher;
import Agent.modal.ModalDialog;
import Agent.slider.CheckOption;
import Agent.slider.ColorDepthSlider;
import Agent.slider.IconButton;
import Agent.slider.SliderBar;
import Agent.slider.SliderTrack;
import Agent.slider.TagLabel;
import Agent.slider.UserBar;
import java.io.BufferedWriter;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Timer;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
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
    private Image connectedImage;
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
    private Image backgroundImage;
    private Image logoImage;
    private Image bannerImage;
    private Image midLeftImage;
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
    /**
     * Fields without an access modifier can be read and written by any class in package Agent, not
     * only this one.
     */
    Shell shell=  null;
    Canvas mainCanvas=  null;
    private Canvas contentCanvas=  null;
    private Canvas centerCanvas=  null;
    private Canvas drawCanvas=  null;
    private  Canvas basicCanvas=  null;
    private  Canvas bottomCanvas= null;
    
    private Canvas browserCanvas2=  null;
    private  Canvas browserCanvas3= null;
    
    Canvas anchorCanvas=  null;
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
    IconButton btnSendNormal=  null;
    IconButton btnSendExpress =  null;
    IconButton btnCtrlExpress=  null;
    IconButton btnCtrlNormal= null;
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
    private boolean loggedIn= false;
    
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
    private Image authIconImage= null;
    private Image proxyIcon= null;
    private Label basicIconLabel=  null;
    private CLabel basicTitleLabel= null;
    private TagLabel basicConnectGroup=  null;
    private Label basicCommentLabel= null;
    private CLabel sendingModeLabel=  null;
    private CLabel controlModeLabel= null;
    private TagLabel countPanel=  null;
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
    private Image closeIcon2;

    private Image closeIcon3;

    private Browser browser1=  null;
    private Browser browser2= null;
    private Browser browser3=  null;

    private Label nameLabel= null;
    private Label nameValueLabel=  null;
    Label reservationSupportLabel=  null;
    
    CheckOption anchorPanel =  null;
    
    CheckOption reservationCheckIcon= null;
    
    Menu waitingMenu = null;
    MenuItem waitingChatItem= null;
    MenuItem waitingViewerItem= null;
    
    ModalDialog modalDialog =  null;
    
    private Image reservationIcon= null;
    
    IconButton btnZoomIn=  null;
    IconButton btnZoomOut= null;
    IconButton btnFullScreen= null;
    IconButton btnQualityHigh=  null;
    IconButton btnQualityLow=  null;    
    IconButton currentTabButton=  null;
    IconButton configHolder=  null;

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
    boolean loggedIn2= false;
    private boolean busy = false;
    private String workingDirectory;
    private Crypter crypter = null;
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
    private boolean debugEnabled = false;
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
    private int pendingCount = 0;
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
    
    private SessionClient commandHandler =  null;
    
    private Thread monitorThread = null;
    
    private AgentWindow childWindow;
 
    private int failureCount =  0; 
    
    private int exitCode;
    
    
}
