package Agent;

import Agent.slider.IconButton;
import Agent.slider.CheckOption;
import Agent.system.Platform;
import java.net.Authenticator;
import java.net.PasswordAuthentication;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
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
	private Image bottomBackTopImage;
	private Image bottomBackBottomImage;
	private Image logoImage2;
	private Image bannerImage2;
	private Image closeButtonImage;

	Shell shell = null;

	Canvas mainCanvas = null;
	Canvas anchorCanvas = null;

	Button loginButton = null;

	private Label preferenceIconLabel = null;

	IconButton btnCtrlNormal = null;

	Display display = null;
	private Color backgroundColor = null;
	private Color borderColor = null;
	private Font titleFont = null;
	private Color accentColor = null;

	/**
	 * This is a text widget for the auth server
	 */
	Text authServerField = null;

	CheckOption anchorPanel = null;

	Menu waitingMenu = null;

	private String appTitle = "RemoteCall Agent";

	private boolean busy = false;

	private Process agentProcess = null;

	private Process chatProcess = null;

	/**
	 * Used to track secondary processes
	 */
	private Process[] childProcesses = null;
	private boolean finished = false;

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
		Rectangle tileBounds = window.connectedImage.getBounds();
		Color foreground = gc.getForeground();
		gc.setForeground(window.borderColor);
		if (Platform.osType == 0) {
			gc.drawImage(window.logoImage2, 5, 5);
			Font font = gc.getFont();
			gc.setFont(window.titleFont);
			gc.drawString(window.appTitle, 30, 7);
			gc.setForeground(foreground);
			gc.setFont(font);
		}
		int tileWidth = tileBounds.width;
		int tileHeight = tileBounds.height;
		int rightX = width - 6;
		gc.drawImage(window.connectedImage, 0, 0, tileWidth, tileHeight, 6, 0, rightX - 6, tileHeight);
		gc.drawImage(window.backgroundImage, 0, 0);
		gc.drawImage(window.logoImage, rightX, 0);
		gc.drawImage(window.bannerImage, 0, 0, tileWidth, tileHeight, 6, 30, rightX - 6, tileHeight);
		gc.drawImage(window.midLeftImage, 0, 30);
		gc.drawImage(window.closeIcon2, rightX, 30);
		gc.drawImage(window.bodyLeftImage, 0, 0, tileWidth, 248, 6, 60, rightX - 6, 248);
		gc.drawImage(window.bodyCornerImage, 0, 60);
		gc.drawImage(window.bodyRightImage, rightX, 60);
		gc.setBackground(window.display.getSystemColor(1));
		gc.fillRectangle(0, 308, width + 1, 184);
		gc.drawImage(window.closeImage2, 0, 0, 6, 1, 0, 308, 6, 204);
		gc.drawImage(window.edgeRightImage, 0, 0, 6, 1, rightX, 308, 6, 204);
		gc.setBackground(window.backgroundColor);
		gc.fillRectangle(0, 512, width + 1, 40);
		gc.drawImage(window.bottomBackTopImage, 0, 0, 1, 34, 6, 512, rightX - 6, 34);
		gc.drawImage(window.bottomBackBottomImage, 0, 0, 1, 6, 6, 546, rightX - 6, 6);
		gc.drawImage(window.bottomLeftCornerImage, 0, 512);
		gc.drawImage(window.addImage, rightX, 512);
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
		if (Platform.osType == 0) {
			String host = window.authServerField.getText();
			String url = new StringBuilder("\"http://").append(host)
					.append("/authweb/agentredirect.aspx?linktype=page_idpwd\"").toString();
			command = new StringBuilder("explorer ").append(url).toString();
		} else {
			String host = window.authServerField.getText();
			String url = new StringBuilder("http://").append(host)
					.append("/authweb/agentredirect.aspx?linktype=page_idpwd").toString();
			command = new StringBuilder("Open -a Safari ").append(url).toString();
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
		if (Platform.osType == 0) {
			String host = window.authServerField.getText();
			String url = new StringBuilder("\"http://").append(host)
					.append("/authweb/agentredirect.aspx?linktype=page_demojoin&productkey=rcall\"").toString();
			command = new StringBuilder("explorer ").append(url).toString();
		} else {
			String host = window.authServerField.getText();
			String url = new StringBuilder("http://").append(host)
					.append("/authweb/agentredirect.aspx?linktype=page_demojoin&productkey=rcall").toString();
			command = new StringBuilder("Open -a Safari ").append(url).toString();
		}
		try {
			System.out.println(command);
			Runtime.getRuntime().exec(command);
		} catch (Exception e) {
		}
	}

	static void openAdminPage(AgentWindow window) {
		String command;
		if (Platform.osType == 0) {
			String host = window.authServerField.getText();
			String url = new StringBuilder("\"http://").append(host)
					.append("/authweb/agentredirect.aspx?linktype=page_admin\"").toString();
			command = new StringBuilder("explorer ").append(url).toString();
		} else {
			String host = window.authServerField.getText();
			String url = new StringBuilder("http://").append(host)
					.append("/authweb/agentredirect.aspx?linktype=page_admin").toString();
			command = new StringBuilder("Open -a Safari ").append(url).toString();
		}
		try {
			System.out.println(command);
			Runtime.getRuntime().exec(command);
		} catch (Exception e) {
		}
	}

	// Pops up the waiting menu just below the anchor panel's control
	static void showWaitingMenu(AgentWindow window) {
		Rectangle bounds = window.anchorPanel.control.getBounds();
		Point point;
		if (Platform.osType == 1) {
			point = new Point(bounds.x, bounds.y + bounds.height + 7);
		} else {
			point = new Point(bounds.x, bounds.y + bounds.height + 2);
		}
		Point displayPoint = window.anchorCanvas.toDisplay(point);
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
			window.btnCtrlNormal.setActive(false);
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
		MessageDialog dialog = window.new SizedMessageDialog(window.shell, title, null, message, 2, labels, 0,
				width, height);
		dialog.open();
	}

	final class ProxyAuthenticator extends Authenticator {

		private String userName;
		private String password;

		@SuppressWarnings("unused")
		private AgentWindow owner;

		public ProxyAuthenticator(String userName, String password) {
			super();
			this.userName = userName;
			this.password = password;
		}

		@Override
		protected final PasswordAuthentication getPasswordAuthentication() {
			PasswordAuthentication pass = new PasswordAuthentication(this.userName, this.password.toCharArray());
			return pass;
		}

	}
}
