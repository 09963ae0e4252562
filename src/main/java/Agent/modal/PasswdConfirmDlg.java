/*
 * Lets the user change a password in an application-modal, borderless SWT shell that has a painted
 * title band, three masked fields and OK/Cancel buttons. The public constructor fixes the size at
 * 368x258. loadResources reloads the message bundle and builds colours, font and images, and
 * createWidgets lays out the widgets and runs a local event loop, so construction returns only
 * once the shell is disposed. OK first checks that all three fields are filled; changePassword
 * then encodes each value and sends them, with url and userId, through AgentConfig's auth client.
 * On success the dialog closes; on failure it shows the message of AgentConfig's login result.
 */
package Agent.modal;

import Agent.Comm.LoginResult;
import Agent.core.AgentConfig;
import Agent.event.EventDispatcher;
import Agent.slider.IconButton;

import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ResourceBundle;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 비밀번호 변경창을 관리한다.
 */
public class PasswdConfirmDlg extends Dialog 
{	
	private Composite canvas = null;
	private Color accentColor = null;
	private Color secondaryColor;
	private Color shadowColor;
	private Color highlightColor;
	private Display display = null;
	private Image logoImage;
	private BufferedImage bufferedImage;
	private int layoutFlags;
	private TexturePaint texturePaint;
	private Shell parentShell = null;	
	private Color textColor = null;
	private Font font = null;
	private Image topBorderImage;
	private Image iconImage;
	private Image closeButtonImage;
	private int padding;
	private Point dragOrigin = null;
	/**
	 * Closed only from listeners and the runnable inside this class.
	 */
	private Shell shell = null;	
	private String title = "";
	private int width = 300;
	private int height = 200;
	private String url = "";
	private String userId = "";
	private Color borderColor;
	private boolean closing = false;
	/**
	 * Transforms each field's text in changePassword before it is sent.
	 */
	private EventDispatcher passwordEncoder = new EventDispatcher();
		
	
	private IconButton closeButton = null;
	
	private Label explanationLabel = null;
	private Label currentPasswordLabel = null;
	private Label newPasswordLabel  = null;
	private Label confirmLabel = null;
	
	private Text currentPasswordField = null;
	private Text newPasswordField = null;
	private Text confirmPasswordField = null;
	private Button okButton = null;
	private Button cancelButton  = null;
	private ResourceBundle messages = null;
	
	/**
	 * 생성자.
	 * @param parent 부모 쉘 
	 */
	private PasswdConfirmDlg(Shell parent)
	{
		super(parent);
		this.parentShell = parent;		
		loadResources();
		createWidgets();		
	}
	
	/**
	 * 생성자.
	 * @param parent 부모 쉘
	 * @param title 타이틀바
	 */
	private PasswdConfirmDlg(Shell parent, String title)
	{
		super(parent);
		this.parentShell = parent;		
		this.title = title;
		loadResources();
		createWidgets();
	}
	
	/**
	 * 생성자.
	 * @param parent 부모 쉘
	 * @param url 요청 url
	 * @param title 타이틀바 
	 * @param userId 사용자 id
	 */
	public PasswdConfirmDlg(Shell parent, String url, String title, String userId)
	{
		super(parent);
		this.parentShell = parent;
		this.url = url;
		this.title = title;
		this.userId = userId;
		// The layout derives the close icon, OK and Cancel positions from this width, so they move
		// together if it changes.
		this.width = 368;
		this.height = 258;
		loadResources();
		createWidgets();
	}
	
	/**
	 * 이미지등 로컬 리소스를 로딩한다.
	 */
	private void loadResources() {
		// Must come first, because createWidgets reads every label text from messages; AgentConfig
		// is reset before the bundle is fetched.
		reloadMessages();
		accentColor = new Color(display, 15, 122, 161);
		new Color(display, 255, 255, 255);
		new Color(display, 255, 255, 255);
		new Color(display, 154, 228, 255);
		new Color(display, 0, 77, 105);
		textColor = new Color(display, 255, 255, 255);
		// An osType of 0 selects an 8-point bold font; any other value selects 12-point.
		if (AgentConfig.osType == 0) {
			font = new Font(display, "Arial", 8, SWT.BOLD);
		} else {
			font = new Font(display, "Arial", 12, SWT.BOLD);
		}
		
		// A missing resource leads to a swallowed exception, which leaves that image and every
		// later one null.
		try {
			InputStream is = 
				getClass().getClassLoader().getResourceAsStream("Res/Border/top1_back.png"); //$NON-NLS-1$				
			topBorderImage = new Image(display, is);
			is.close();
			is = getClass().getClassLoader().getResourceAsStream("Res/Banner/passwdconfirm.png"); //$NON-NLS-1$
			iconImage = new Image(display, is);
			is.close();
			is = getClass().getClassLoader().getResourceAsStream("Res/System_Btn/close_system_btn.png"); //$NON-NLS-1$				
			closeButtonImage = new Image(display, is);
			is.close();		

		} catch (Exception e) {
			return;
		}
	}
	
	/**
	 * 윈도우를 닫는다.
	 */
	private void closeWindow() {
		// Lets only the first call schedule the close; syncExec runs it on the UI thread and
		// waits.
		if (closing) return;
		closing = true;
		display.syncExec(new Runnable() {
			@Override
			public void run() {
				try {
					shell.close();
				} catch (Exception e) {
				}
				
			}
			
		});			
	}
	
	/**
	 * 배경을 페인트한다.
	 */
	public final void paintBackground() 
	{
		Image doubleBufferImage =
			(Image) canvas.getData("double-buffer-image"); //$NON-NLS-1$

		if ( doubleBufferImage == null ||
				doubleBufferImage.getBounds().width != canvas.getSize().x ||
				doubleBufferImage.getBounds().height != canvas.getSize().y )
		{
			if ( doubleBufferImage != null )
			{
				doubleBufferImage.dispose();
			}
			doubleBufferImage =
				new Image(display, canvas.getSize().x, canvas.getSize().y);

			canvas.setData("double-buffer-image", doubleBufferImage); //$NON-NLS-1$
		}

		GC gc = new GC(doubleBufferImage);
		gc.setBackground(accentColor);
		Rectangle rect = doubleBufferImage.getBounds();
		int width = rect.width;
		// Only the top 30 px title band is painted here; the area below gets no drawing in this
		// method.
		int height = 30;
		{
			// 상단 타이틀 영역
			gc.setBackground(accentColor);
			gc.fillRectangle(0, 0, width, height);
			gc.setForeground(textColor);
			gc.setFont(font);
			gc.drawString(title, 30, 9);
			gc.drawImage(iconImage, 8,7);
						
			// draw the tile along the top of the image.
			rect = topBorderImage.getBounds();
			// Stretches the border tile across the full width, shifted up 2 px.
			gc.drawImage(topBorderImage, 0, 0, rect.width, rect.height, 0, -2, width, rect.height);

		}
		gc.dispose();

		canvas.setBackgroundImage(doubleBufferImage);
	}
	
	public final boolean changePassword() {
		boolean ret = false;
		try {
			// Each field is encoded separately; any exception thrown here or by the server call is
			// printed and yields false, the same result as a refused change.
			String old = passwordEncoder.encode(currentPasswordField.getText());
			String pw = passwordEncoder.encode(newPasswordField.getText());
			String confirm = passwordEncoder.encode(confirmPasswordField.getText());
			ret = AgentConfig.getInstance().getAuthClient().changePassword(url, userId, old, pw, confirm);			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 모든 항목이 채워져 있는지 확인하다.
	 * @return true - 모두 채워짐(변경가능), false - 미완성(변경불가)
	 */
	private boolean inputsFilled() {
		boolean ret = true;
		// The result is true only when all three fields are non-empty; the fields are checked only
		// for emptiness, and both the new and the confirmation values are passed on.
		if (currentPasswordField.getText().length() <= 0) ret = false;
		if (newPasswordField.getText().length() <= 0) ret = false;		
		if (confirmPasswordField.getText().length() <= 0) ret = false;
		return ret;
	}
	
	/**
	 * 다국어 처리시 자원을 다시 로딩한다.
	 */
	private void reloadMessages() {
		// Resets AgentConfig first so that getResourceBundle returns freshly loaded strings.
		AgentConfig.getInstance().reset();
		messages = AgentConfig.getInstance().getResourceBundle();
	}

	/**
	 * 위젯 상태를 생성하고 초기화한다. 
	 */
	private void createWidgets() {		
		display = Display.getDefault();
		
		shell = new Shell(SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM | SWT.NO_TRIM);								
		// Uses exactly width x height, with no extra for the title band, so the 368x258 layout
		// below fits inside it.
		shell.setSize(width, height);
		shell.setText("Password Confirm");
		shell.setImage(iconImage);
		shell.setLayout(new FillLayout());
		canvas = new Composite(shell, SWT.BORDER);
		canvas.addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event e)
			{
				paintBackground();
				
				Rectangle rc = parentShell.getBounds();
				// Re-anchors the shell 100 px right of and 40 px below the parent on every resize.
				shell.setLocation(rc.x + 100, rc.y + 40);
			}
		});
		
		closeButton = new IconButton(canvas, closeButtonImage, 20);
		Listener fwdListener = new Listener() {
			public void handleEvent(Event event) {
				switch (event.type) {
				case SWT.MouseDown:
					dragOrigin = new Point(event.x, event.y);
					if (event.widget == closeButton.label) {
						closeButton.setPressed(false);
					}
					break;
				case SWT.MouseUp:
					dragOrigin = null;
					if ((event.widget == closeButton.label)
							&& closeButton.hitTest(event.x, event.y)){
						shell.close();
					}
					break;
				case SWT.MouseMove:
					if (dragOrigin != null) {
						// Keeps the pressed point under the cursor; for example, a press at (10,5)
						// with the cursor at (510,305) puts the shell at (500,300).
						Point location =
							display.map(shell, null, event.x, event.y);
						shell.setLocation(location.x - dragOrigin.x,
								location.y - dragOrigin.y);
					}
					break;
				case SWT.MouseExit:
					if (event.widget == closeButton.label) {
						closeButton.unhighlight();
					}
					break;
				case SWT.MouseEnter:
					if (event.widget == closeButton.label) {
						closeButton.highlight();
					}
					break;
				case SWT.Resize:
					System.out.println("resize");
					break;
				}
				
			}
		};
		closeButton.addEventListener(SWT.MouseDown, fwdListener);
		closeButton.addEventListener(SWT.MouseEnter, fwdListener);
		closeButton.addEventListener(SWT.MouseExit, fwdListener);
		closeButton.addEventListener(SWT.MouseUp, fwdListener);
		canvas.addListener(SWT.MouseMove, fwdListener);
		canvas.addListener(SWT.MouseDown, fwdListener);
		canvas.addListener(SWT.MouseUp, fwdListener);
		
		
		canvas.setBackgroundMode(SWT.INHERIT_DEFAULT);
		canvas.setLayout(null);
		
		// With a width of 368, the icon sits at x=338.
		closeButton.setBounds(width - 30 ,5,20,20);
	
		// left - right
		int sideMargin = 17;
		// top - bottom
		int start = 50;
		int explainWidth = 338;
		int explainHeight = 23;
		int heightMargin = 3;
		// Row i has its label at y = 100 + 30*i, giving rows at 100, 130 and 160.
		int labelTop = 100;
		int labelHeight = 23;
		int rowHeight = 30;
		int labelWidth = 110;
		int fieldWidth = 208;
		int buttonWidth = 90;
		int buttonHeight = 26;
		int buttonTop = 208;
		
		// Explanation Label
		explanationLabel = new Label(canvas, SWT.NONE);
		explanationLabel.setBounds(sideMargin, start, explainWidth, explainHeight);
		explanationLabel.setText(messages.getString("S_PASSWDCONFIRM_EXPLAIN"));
		// Current Password Label & Text Field
		currentPasswordLabel = new Label(canvas, SWT.NONE);
		currentPasswordLabel.setBounds(sideMargin, labelTop + (rowHeight * 0), labelWidth, labelHeight);
		currentPasswordLabel.setText(messages.getString("S_PASSWDCONFIRM_CURRENT"));
		currentPasswordLabel.setForeground(accentColor);		
		currentPasswordField = new Text(canvas, SWT.PASSWORD|SWT.BORDER);
		// Each field accepts at most 32 characters.
		currentPasswordField.setTextLimit(32);
		// The field starts at x = 17+110+10 = 137, sits 3 px above its label (y=97) and is 19 px
		// high, so it ends at x=345.
		currentPasswordField.setBounds(sideMargin + labelWidth + 10, labelTop - heightMargin + (rowHeight * 0), fieldWidth, labelHeight - 4);
		// New Password Label & Text Field
		newPasswordLabel = new Label(canvas, SWT.NONE);
		newPasswordLabel.setBounds(sideMargin, labelTop + (rowHeight * 1), labelWidth, labelHeight);
		newPasswordLabel.setText(messages.getString("S_PASSWDCONFIRM_NEW"));
		newPasswordLabel.setForeground(accentColor);
		newPasswordField = new Text(canvas, SWT.PASSWORD|SWT.BORDER);
		newPasswordField.setTextLimit(32);
		newPasswordField.setBounds(sideMargin + labelWidth + 10, labelTop - heightMargin + (rowHeight * 1), fieldWidth, labelHeight - 4);
		// Confirm Label & Text Field
		confirmLabel = new Label(canvas, SWT.NONE);
		confirmLabel.setBounds(sideMargin, labelTop + (rowHeight * 2), labelWidth, labelHeight);
		confirmLabel.setText(messages.getString("S_PASSWDCONFIRM_NEWCONFIRM"));
		confirmLabel.setForeground(accentColor);
		confirmPasswordField = new Text(canvas, SWT.PASSWORD|SWT.BORDER);
		confirmPasswordField.setTextLimit(32);
		confirmPasswordField.setBounds(sideMargin + labelWidth + 10, labelTop - heightMargin + (rowHeight * 2), fieldWidth, labelHeight - 4);
		// OK, Cancel Button
		okButton = new Button(canvas, SWT.NONE);
		int buttonGap = 10;
		// Two button-plus-gap widths from the right margin put OK at x=151; Cancel sits one such
		// width in, at x=251.
		okButton.setBounds(width - sideMargin - (buttonWidth + buttonGap) - (buttonWidth + buttonGap), buttonTop, buttonWidth, buttonHeight);
		okButton.setText("OK");
		okButton.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event event) {
				// An empty field shows the S_PASSWDCONFIRM_NULL notice and returns, leaving the
				// dialog open for correction.
				boolean inputsFilled = inputsFilled();
				if (!inputsFilled) {					
					MessageDialog.openInformation(shell, "Information", messages.getString("S_PASSWDCONFIRM_NULL"));
					return;
				}
				boolean changed = changePassword();
				if (changed) {					
					MessageDialog.openInformation(shell, "Information", messages.getString("S_PASSWDCONFIRM_CHANGED"));
					shell.close();
				} else {
					// On failure the dialog stays open and shows the message stored in
					// AgentConfig's login result.
					LoginResult r = AgentConfig.getInstance().getLoginResult();
					MessageDialog.openInformation(shell, messages.getString("S_PASSWDCONFIRM_TITLE"), r.message);
				}
			}

		});
		
		cancelButton = new Button(canvas, SWT.NONE);
		cancelButton.setBounds(width - sideMargin - (buttonWidth + buttonGap), buttonTop, buttonWidth, buttonHeight);
		cancelButton.setText("Cancel");
		cancelButton.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event arg0) {
				shell.close();
			}			
		});
		
		shell.open();
		
		while (!shell.isDisposed() && display != null) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		
		return;
	}
	
	public static void main(String[] args) {
		Display display = Display.getDefault();
		Shell shell = new Shell(SWT.TITLE | SWT.CLOSE | SWT.MIN);
		shell.open();		
		// The constructor blocks until the dialog closes, and then the parent loop continues.
		new PasswdConfirmDlg(shell, "http://203.0.113.10/authweb/changepassword","비밀번호 변경", "user01");
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}
}
