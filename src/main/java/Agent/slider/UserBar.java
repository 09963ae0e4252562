/*
 * Bar that shows the signed-in user's icon and name and a drop-down arrow, built from
 * caller-supplied images that UserBarPainter draws. The hidden arrowLabel serves only as a
 * hotspot: its bounds decide where the arrow image is drawn and where UserBarListener treats the
 * pointer as over the arrow. The listener switches currentImage and menuState as the pointer
 * moves, presses and releases, and the static helpers build the profile URL and the display name
 * from AgentConfig's login result.
 */
package Agent.slider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

import Agent.Comm.LoginResult;
import Agent.core.AgentConfig;

public final class UserBar extends Composite {
    private static final int DEFAULT_STATE = 0;
    
    private int leftPadding;
    private int topPadding;
    private int rightPadding;
    
    Image bodyImage;
    Image leftCapImage;
    Image rightCapImage;
    Image sideImage;
    Image userIconImage;
    Image idleImage;
    Image hoverImage;
    Image pressedImage;
    /**
     * Arrow image now drawn: idleImage, hoverImage or pressedImage, starting at idle.
     */
    Image currentImage = null;
    
    CLabel arrowLabel;
    /**
     * 0 while the pointer is off the arrow and 1 while it is over it; mouse-down only presses in
     * state 1.
     */
    int menuState;
    UserBar selfRef;
    Shell parentShell;
    String userName;

    public UserBar(final Shell shell, Composite parent,
            final Image bodyImage, final Image leftCapImage, final Image rightCapImage,
            final Image sideImage, final Image userIconImage,
            final Image idleImage, final Image hoverImage, final Image pressedImage) {
        super(parent, SWT.NONE);
        menuState = DEFAULT_STATE;
        selfRef = null;
        parentShell = null;
        userName = null;
        parentShell = shell;
        this.bodyImage = bodyImage;
        this.leftCapImage = leftCapImage;
        this.rightCapImage = rightCapImage;
        this.sideImage = sideImage;
        this.userIconImage = userIconImage;
        this.idleImage = idleImage;
        this.hoverImage = hoverImage;
        this.pressedImage = pressedImage;
        currentImage = idleImage;
        // Child controls such as arrowLabel take the bar's background unless they are given their
        // own.
        setBackgroundMode(SWT.INHERIT_DEFAULT);
        selfRef = this;
        
        arrowLabel = new CLabel(this, SWT.NONE);
        arrowLabel.setBounds(308, 3, 19, 19);
        arrowLabel.setVisible(false);
        
        addPaintListener(new UserBarPainter(this));
        UserBarListener listener = new UserBarListener(this);
        
        addListener(SWT.MouseMove, listener);
        addListener(SWT.MouseDown, listener);
        addListener(SWT.MouseUp, listener);
    }

    // URL of the current user's page, opened when the arrow is clicked
    static String buildProfileUrl() {
        LoginResult userinfo = AgentConfig.getInstance().getLoginResult();
        // String.valueOf turns a null userInfoUrl into the text null before the query is appended.
        String url = String.valueOf(userinfo.userInfoUrl) + "?encurid=" + userinfo.encUserId;
        return url;
    }

    private void initComponents() {
        selfRef = this;
        
        arrowLabel = new CLabel(this, SWT.NONE);
        arrowLabel.setBounds(308, 3, 19, 19);
        arrowLabel.setVisible(false);
        addPaintListener(new UserBarPainter(this));
        Listener listener = new UserBarListener(this);
        addListener(SWT.MouseMove, listener);
        addListener(SWT.MouseDown, listener);
        addListener(SWT.MouseUp, listener);
    }

    private String getUserName() {
        return userName;
    }

    static String buildDisplayName() {
        String mUserName = AgentConfig.getInstance().getLoginResult().userName;
        String mUserId = AgentConfig.getInstance().getLoginResult().userId;
        // Forms name(id); for example, userName abc and userId 7 give abc(7).
        String s = String.valueOf(mUserName) + "(" + mUserId + ")";
        return s;
    }

    /**
     * A non-null name makes the painter draw the user icon and the name; null hides both.
     */
    public final void setUserName(final String userName) {
        this.userName = userName;
    }
}
