package Agent;

import Agent.Comm.LoginResult;
import Agent.Comm.ProxyClient;
import Agent.config.AgentConfig;
import Agent.modal.BrowserContainer;
import Agent.modal.ModalDialog;
import Agent.slider.IconButton;
import Agent.slider.TagLabel;

import com.apple.eawt.Application;

import control.AppleMenuListener;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Timer;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AgentWindow {

    private Image backgroundImage;

    private Image logoImage;
    private Image bannerImage;

    private Image bodyLeftImage;
    private Image bodyCornerImage;
    private Image bodyRightImage;

    private Image closeImage2;
    private Image addImage;
    private Image backgroundImage2;


    private Image agentImage;

    Shell shell = null;

    Button loginButton = null;

    Button saveCredentialsCheck = null;
    Button autoWaitingCheck = null;

    private Label preferenceIconLabel = null;
    IconButton btnCtrlNormal = null;

    Display display = null;
    private Label detailLabel = null;

    private CLabel detailCLabel = null;
    private TagLabel authGroup = null;
    private Label sslIconLabel = null;
    private Color accentColor = null;

    private Color groupBackgroundColor = null;

    private CLabel authNotifyLabel = null;

    private CLabel authServerLabel = null;
    private CLabel authServerPortLabel = null;

    // Text entry fields

    Text authServerField = null;

    Text authServerPortText = null;

    Text proxyServerField = null;

    Text proxyPortField = null;

    Text proxyUserIdField = null;

    Text proxyPasswordField = null;

    private Button controlModeButton = null;
    // Modal Dialog Panel
    ModalDialog modalDialog = null;
    IconButton btnQualityHigh = null;
    IconButton btnQualityLow = null;
    IconButton bottomPanel = null;
    private boolean busy = false;
    // Child Process Tracking
    private Process[] childProcesses = null;
    // State Memory
    char lastState = '\0';
    // Timers
    Timer refreshTimer = null;
    // Resource Localization
    ResourceBundle messages = null;
    // Launch Parameters
    private String argumentHost = "";
    private String argumentPort = "";
    private String argumentPath = "";

    final class ProxyAuthenticator extends Authenticator {
        private String userName;
        private String password;
        private AgentWindow owner;

        public ProxyAuthenticator(String name, String secret) {
            this.userName = name;
            this.password = secret;
        }

        @Override
        protected final PasswordAuthentication getPasswordAuthentication() {
            return new PasswordAuthentication(this.userName, this.password.toCharArray());
        }
    }

    /**
     * URL Composition for JAR Hosting
     */
    private static String getUpdateUrl() {
        String url;
        System.out.println("getUpdateURL : 1");
        LoginResult loginVariables = AgentConfig.instance().getLoginResult();

        System.out.println("getUpdateURL : 2");
        if (loginVariables.port.equals("443")) {
            url = "https://" + loginVariables.host + loginVariables.path + "/java";
        } else {
            url = "http://" + loginVariables.host + ":" + loginVariables.port + loginVariables.path + "/java";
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
        if(AgentConfig.mode != 1) {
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
                FileOutputStream fos = new FileOutputStream(outputFile);
                byte[] reqByte = ProxyClient.requestViaProxy(url,null);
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
            Process prc = rt.exec("chmod -R 777 " + filename);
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
                FileOutputStream fos = new FileOutputStream(outputFile);
                byte[] reqByte = ProxyClient.requestViaProxy(url,null);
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
            this.btnCtrlNormal.setVisible(false);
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
        this.btnQualityHigh.setEnabled(false);
        this.btnQualityLow.setEnabled(false);
        this.bottomPanel.setEnabled(false);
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
        if(AgentConfig.mode != 1) {
            return;
        }

        File file =
                new File(AgentConfig.getDirectory() + pathSeparator(),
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
                makeExecutable(AgentConfig.getDirectory() + pathSeparator() + "agent.properties");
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
     * Gives the file full permissions (mode 1 only)
     */
    private static Process makeExecutable(String filename) {
        if(AgentConfig.mode == 1) {
            try {
                Process p = Runtime.getRuntime().exec("chmod 777 " + filename);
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
    private void setSelectedType(char state) {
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
    private void onLoginClicked() {
        setLoginControlsVisible(true);
        this.loginButton.setEnabled(false);
        login();
    }

    /**
     * Toggles the save credentials check box
     */
    private void toggleSaveCredentials() {
        if (this.saveCredentialsCheck.getSelection()) {
            this.saveCredentialsCheck.setSelection(false);
            return;
        }
        this.saveCredentialsCheck.setSelection(true);
    }

    /**
     * Toggles the auto waiting check box
     */
    private void toggleAutoWaiting() {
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
                    url = convertUrl(values[i]);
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
        convertUrl(url);
        System.out.println("url : " + url);
        new BrowserContainer(this.shell, url, title, new Integer(width), new Integer(height));
    }

}
