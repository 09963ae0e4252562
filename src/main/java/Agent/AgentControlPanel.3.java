package Agent;

import Agent.Comm.LoginResult;
import Agent.slider.IconButton;
import java.util.ResourceBundle;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * 상담 에이전트의 기능을 제어하기 위한 패널
 *
 */
public class AgentControlPanel
{
    private Image backgroundImage;
    private Image logoImage;
    private Image bannerImage;
    private Image closeIcon2;
    private Image bodyLeftImage;
    private Image bodyCornerImage;
    private Image closeImage2;
    private Image edgeRightImage;
    private Image addImage;
    private Image bottomTogetherImage;
    private Image bottomBackTopImage;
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
    Shell shell = null;
    Button loginButton = null;

    IconButton btnCtrlExpress = null;
    IconButton btnCtrlNormal = null;

    private Label infoLabel = null;
    private Label loggedInLabel = null;

    Display display = null;

    private Color backgroundColor = null;
    private Color accentColor = null;

    boolean loggedIn2 = false;

    // 번들
    ResourceBundle messages = null;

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
                    loggedIn2 = false;
                    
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
                        
                    btnCtrlNormal.setActive(false);
                    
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
        if (Agent.config.AgentConfig.runMode == 1)
            serverfilePath = Agent.config.AgentConfig.getServerPath();

        String localfileFullPath = localfilePath + fileSeparator();
        String localfileName = localfileFullPath + "nothankspackrun.psy";

        String serverfileFullPath = serverfilePath
                + fileSeparator();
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
        if (Agent.config.AgentConfig.runMode == 1)
            serverfilePath = Agent.config.AgentConfig.getServerPath();

        String localfileFullPath = localfilePath + fileSeparator();
        String localfileName = localfileFullPath + "nothanksautoup.psy";

        String serverfileFullPath = serverfilePath
                + fileSeparator();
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
        LoginResult loginResult = Agent.config.AgentConfig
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
    } // buildClasspath 
}
