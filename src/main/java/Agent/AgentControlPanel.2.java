package Agent;

import Agent.slider.IconButton;
import Agent.slider.SliderTrack;
import Agent.slider.UserBar;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ResourceBundle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AgentControlPanel {

    // images used to draw the panel and its buttons
    private Image connectedImage, backgroundImage, logoImage, bannerImage, midLeftImage, closeIcon2;
    private Image bodyLeftImage, bodyCornerImage, bodyRightImage, closeImage2, edgeRightImage, bottomLeftCornerImage;
    private Image addImage, bottomBackTopImage, bottomBackBottomImage, bottomBarIcon, logoImage2, homeImage, checkIcon;
    private Image disabledIcon, enabledIcon, closeImage, checkIcon2, helpIcon, closeIcon, clockImage, homeImage2;
    private Image loginHoverImage, loginPressedImage, editImage, copyImage, infoChangeImage, cutImage, pasteImage;
    private Image extraLeftImage, agentImage;

    // core widgets – SWT controls managed directly by this class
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

    private Label bottomBarLabel = null;
    Display display = null;

    // fonts and colors
    private Color backgroundColor = null;
    private Color borderColor = null;
    private Font titleFont = null;
    private StackLayout stackLayout = new StackLayout();
    private Text viewerLockMinuteText = null;
    Text autoLogoutMinuteText = null;
    
    // web browser instances used for the favorites, history and sixth pages
    private Browser browser1 = null;
    private Browser browser2 = null;
    private Browser browser3 = null;

    // icon buttons representing the tab bar at the bottom of the panel
    IconButton btnZoomIn = null;
    IconButton btnZoomOut = null;
    IconButton btnFullScreen = null;
    IconButton btnQualityHigh = null;
    IconButton btnQualityLow = null;
    IconButton bottomPanel = null;
    IconButton currentTabButton = null;

    private SliderTrack configHolder = null;

    private Label notLoginLabel = null;
    private UserBar infoPanel = null;

    // window title and login state
    private String appTitle = "RemoteCall Agent";
    /**
     * Decides whether the user bar or the not-logged-in label is shown alongside the tabs.
     */
    boolean loggedIn2 = false;
    
    // locale messages used for UI labels
    ResourceBundle messages = null;

    /**
     * Set on page 3 and cleared when page 7 saves settings.
     */
    private boolean debugEnabled = false;

    private BufferedWriter logWriter;

    private void repaintBackground() {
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

        Rectangle connectedBounds = this.connectedImage.getBounds();
        Color previousForeground = offscreenGC.getForeground();
        offscreenGC.setForeground(this.borderColor);

        // logo and title are drawn only in layout mode 0
        if (Agent.core.AgentContext.layoutMode == 0) {
            offscreenGC.drawImage(this.logoImage2, 5, 5);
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
        offscreenGC.drawImage(this.connectedImage, 0, 0, connectedWidth, connectedHeight, 6, 0, rightEdge - 6, connectedHeight);
        offscreenGC.drawImage(this.backgroundImage, 0, 0);
        offscreenGC.drawImage(this.logoImage, rightEdge, 0);
        offscreenGC.drawImage(this.bannerImage, 0, 0, connectedWidth, connectedHeight, 6, 30, rightEdge - 6, connectedHeight);
        offscreenGC.drawImage(this.midLeftImage, 0, 30);
        offscreenGC.drawImage(this.closeIcon2, rightEdge, 30);
        offscreenGC.drawImage(this.bodyLeftImage, 0, 0, connectedWidth, 248, 6, 60, rightEdge - 6, 248);
        offscreenGC.drawImage(this.bodyCornerImage, 0, 60);
        offscreenGC.drawImage(this.bodyRightImage, rightEdge, 60);

        offscreenGC.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
        offscreenGC.fillRectangle(0, 308, offscreenBounds.width + 1, 184);
        // The 6-pixel side strips are stretched from a 1-pixel-high source to 204 rows, ending at
        // y=512 where the bottom bar begins.
        offscreenGC.drawImage(this.closeImage2, 0, 0, 6, 1, 0, 308, 6, 204);
        offscreenGC.drawImage(this.edgeRightImage, 0, 0, 6, 1, rightEdge, 308, 6, 204);
        offscreenGC.setBackground(this.backgroundColor);
        offscreenGC.fillRectangle(0, 512, offscreenBounds.width + 1, 40);
        // The bottom bar is 34 + 6 = 40 rows, from y=512 to y=552, which matches the fill just
        // above.
        offscreenGC.drawImage(this.bottomBackTopImage, 0, 0, 1, 34, 6, 512, rightEdge - 6, 34);
        offscreenGC.drawImage(this.bottomBackBottomImage, 0, 0, 1, 6, 6, 546, rightEdge - 6, 6);
        offscreenGC.drawImage(this.bottomLeftCornerImage, 0, 512);
        offscreenGC.drawImage(this.addImage, rightEdge, 512);

        // The GC must be disposed before the image is handed to the canvas as its background.
        offscreenGC.dispose();
        this.mainCanvas.setBackgroundImage(offscreenImage);
    }

    /**
     * Each page canvas is created once as a child of contentCanvas; later calls return without
     * creating another.
     */
    private void createPage1Canvas() {
        if (this.centerCanvas != null) {
            return;
        }

        this.centerCanvas = new Canvas(this.contentCanvas, 0);
    }

    private void createPage2Canvas() {
        if (this.drawCanvas != null) {
            return;
        }

        this.drawCanvas = new Canvas(this.contentCanvas, 0);
        this.drawCanvas.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
    }

    private void createPage3Canvas() {
        if (this.basicCanvas != null) {
            return;
        }

        this.basicCanvas = new Canvas(this.contentCanvas, 0);
        this.basicCanvas.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
    }

    private void createPage4Canvas() {
        if (this.bottomCanvas != null) {
            return;
        }

        this.bottomCanvas = new Canvas(this.contentCanvas, 0);
        this.bottomCanvas.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
    }

    private void createPage5Canvas() {
        if (this.browserCanvas2 != null) {
            return;
        }

        this.browserCanvas2 = new Canvas(this.contentCanvas, 0);
        this.browserCanvas2.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
    }

    private void createPage6Canvas() {
        if (this.browserCanvas3 != null) {
            return;
        }

        this.browserCanvas3 = new Canvas(this.contentCanvas, 0);
        this.browserCanvas3.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
    }

    private void createPage7Canvas() {
        if (this.anchorCanvas != null) {
            return;
        }

        this.anchorCanvas = new Canvas(this.contentCanvas, 0);
    }

    private void createTabButtons() {
        this.bottomBarLabel = new Label(this.mainCanvas, 0);
        this.bottomBarLabel.setBounds(133, 520, 76, 23);
        this.bottomBarLabel.setImage(this.bottomBarIcon);

        // Tab buttons are 26 pixels wide on a 27-pixel pitch starting at x=98, so the sixth one
        // ends at x=259.
        this.btnZoomIn = new IconButton(this.mainCanvas, this.homeImage, 26);
        this.btnZoomIn.setBounds(98, 520, 26, 26);

        this.btnZoomOut = new IconButton(this.mainCanvas, this.checkIcon, 26);
        this.btnZoomOut.setBounds(125, 520, 26, 26);

        this.btnFullScreen = new IconButton(this.mainCanvas, this.disabledIcon, 26);
        this.btnFullScreen.setBounds(152, 520, 26, 26);

        this.btnQualityHigh = new IconButton(this.mainCanvas, this.enabledIcon, 26);
        this.btnQualityHigh.setBounds(179, 520, 26, 26);
        // The last three tabs start disabled.
        this.btnQualityHigh.setEnabled(false);

        this.btnQualityLow = new IconButton(this.mainCanvas, this.closeImage, 26);
        this.btnQualityLow.setBounds(206, 520, 26, 26);
        this.btnQualityLow.setEnabled(false);

        this.bottomPanel = new IconButton(this.mainCanvas, this.checkIcon2, 26);
        this.bottomPanel.setBounds(233, 520, 26, 26);
        this.bottomPanel.setEnabled(false);
    }

    private void createLoginWidgets() {
        this.configHolder = new SliderTrack(this.mainCanvas, this.helpIcon, this.closeIcon, this.clockImage, 343);
        this.configHolder.label.setBounds(0, 59, 343, 10);

        // label shown while not logged in
        this.notLoginLabel = new Label(this.mainCanvas, 64);
        // Layout mode 1 has no logo row, so the label sits higher.
        if (Agent.core.AgentContext.layoutMode == 1)
            this.notLoginLabel.setBounds(20, 24, 200, 15);
        else
            this.notLoginLabel.setBounds(20, 35, 200, 15);
        this.notLoginLabel.setForeground(this.display.getSystemColor(SWT.COLOR_WHITE));
        // messages must be set before this runs; a missing key makes getString throw.
        this.notLoginLabel.setText(this.messages.getString("S_MSG_NOTLOGIN"));
        this.notLoginLabel.setVisible(false);

        this.infoPanel = new UserBar(this.shell, this.mainCanvas, homeImage2, loginHoverImage, loginPressedImage, editImage, copyImage, infoChangeImage, cutImage, pasteImage);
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
    private void showPage(int nPage) {
        if (this.currentTabButton != null) {
            this.currentTabButton.setSelected(false);
            this.currentTabButton = null;

            if (this.viewerLockMinuteText.getText().equals("")) {            	
                showMessage(this.messages.getString("S_MSG_INPUTNUMBER"));
            } else if (this.autoLogoutMinuteText.getText().equals("")) {
            	showMessage(this.messages.getString("S_MSG_INPUTNUMBER"));
            }
        }
        
        // Page 1 records btnZoomIn as current without selecting it and hides the tab buttons, so
        // only the bottom bar label shows.
        if (nPage == 1) {
            setControlsVisible(false, false);
            this.currentTabButton = this.btnZoomIn;
            this.stackLayout.topControl = this.centerCanvas;
            this.contentCanvas.layout();
        } else if (nPage == 2) {
            this.currentTabButton = this.btnZoomOut;
            this.currentTabButton.setSelected(true);
            setControlsVisible(true, true);
            this.stackLayout.topControl = this.drawCanvas;
            this.contentCanvas.layout();
        } else if (nPage == 3) {
            this.currentTabButton = this.btnFullScreen;
            this.currentTabButton.setSelected(true);
            setControlsVisible(true, true);

            this.stackLayout.topControl = this.basicCanvas;
            this.contentCanvas.layout();
            // Visiting page 3 arms a one-time save that page 7 performs.
            this.debugEnabled = true;
        } else if (nPage == 4) {
            this.currentTabButton = this.btnQualityHigh;
            this.currentTabButton.setSelected(true);

            // The favorites page is loaded only while the browser's URL is shorter than 5
            // characters, so it is requested once and later visits keep whatever page is open.
            if (browser1.getUrl().length() < 5) {
            	String url = Agent.core.AgentContext.getInstance().getConfig().favoriteUrl +
            	"?encurid="+ Agent.core.AgentContext.getInstance().getConfig().encUserId;
            	System.out.println("favor page : " + url);
            	browser1.setUrl(url);
            }

            setControlsVisible(true, true);
            this.stackLayout.topControl = this.bottomCanvas;
            this.contentCanvas.layout();
        } else if (nPage == 5) {
            this.currentTabButton = this.btnQualityLow;
            this.currentTabButton.setSelected(true);

            if (browser2.getUrl().length() < 5) {
            	String url = Agent.core.AgentContext.getInstance().getConfig().historyUrl +
            	"?encurid="+ Agent.core.AgentContext.getInstance().getConfig().encUserId;
            	System.out.println("history page : " + url );
            	browser2.setUrl(url);
            }

            setControlsVisible(true, true);
            this.stackLayout.topControl = this.browserCanvas2;
            this.contentCanvas.layout();
        } else if (nPage == 6) {
            this.currentTabButton = this.bottomPanel;
            this.currentTabButton.setSelected(true);

            if (browser3.getUrl().length() < 5) {
            	String url = Agent.core.AgentContext.getInstance().getConfig().page6Url +
            	"?encurid="+ Agent.core.AgentContext.getInstance().getConfig().encUserId;
            	browser3.setUrl(url);
            }
            setControlsVisible(true, true);
            this.stackLayout.topControl = this.browserCanvas3;
            this.contentCanvas.layout();
        } else if (nPage == 7) { 
        	System.out.println("PAGE_SELHOME");
            this.currentTabButton = this.btnZoomIn;
            this.currentTabButton.setSelected(true);
            setControlsVisible(true, false);

            this.stackLayout.topControl = this.anchorCanvas;
            this.contentCanvas.layout();
            
            // Settings are saved only when page 3 was visited since the last save, and the flag is
            // cleared so the next return to page 7 does not save again.
            if (debugEnabled) {
            	System.out.println("save setting");
            	saveSettings();
            	this.debugEnabled = false;
            }
        }
    }

    private void setControlsVisible(boolean isVisible, boolean trackVisible) {
        this.btnZoomIn.setVisible(isVisible);
        this.btnZoomOut.setVisible(isVisible);
        this.btnFullScreen.setVisible(isVisible);
        this.btnQualityHigh.setVisible(isVisible);
        this.btnQualityLow.setVisible(isVisible);
        // bottomPanel is hidden in every case, whatever isVisible says.
        this.bottomPanel.setVisible(false);
        this.configHolder.label.setVisible(trackVisible);

        // When logged in, the user bar is shown even if isVisible is false; the not-logged-in
        // label follows isVisible only while logged out.
        if (!this.loggedIn2) {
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
        	Runtime.getRuntime().exec(Agent.core.AgentContext.getBaseDir() + pathSeparator() + "setup.sh");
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

}
