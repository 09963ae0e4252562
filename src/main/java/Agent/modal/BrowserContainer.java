/*
 * Shows a web page inside an application-modal, borderless SWT shell that has a painted title
 * strip, a close icon and an embedded Browser, and blocks until that shell is closed. Each
 * constructor stores its arguments, then calls loadResources to build colours, font and images,
 * then calls createWidgets to build the shell and run its own event loop. As a result, a
 * constructor returns only after the shell is disposed. paintBackground redraws the title strip
 * into a cached off-screen image whenever the canvas is resized. The shell closes through the
 * close icon, through a navigation whose location contains "app@", or through CloseTask, which
 * closeWindow and startCloseTimer schedule under the shared closing flag.
 */
package Agent.modal;

import Agent.core.AgentConfig;
import Agent.slider.IconButton;

import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * 모달창을 관리한다.
 */
public class BrowserContainer extends Dialog
{	
	private Composite canvas = null;
	private Color accentColor = null;
	private Color secondaryColor;
	private Color shadowColor;
	private Color highlightColor;
	private Display display = null;
	private Image bannerImage;
	private BufferedImage bufferedImage;
	private int unusedValue;
	private TexturePaint texturePaint;
	private Shell parentShell = null;
	private Color textColor = null;
	private Font font = null;
	private Image topBorderImage;
	private Image iconImage;
	private Image closeButtonImage;
	private int padding;
	/**
	 * Press point in widget coordinates; it is non-null only between mouse down and mouse up, and
	 * MouseMove drags the shell only while it is set.
	 */
	private Point dragOrigin = null;
	/**
	 * Package-private so that CloseTask can close the shell from a runnable passed to syncExec.
	 */
	Shell shell = null;
	private Browser browser = null;
	private String title = "";
	private String url = "";
	private int width;
	private int height;
	/**
	 * Set just before a close is scheduled, so closeWindow and the timer thread together request
	 * at most one close.
	 */
	private boolean closing = false;
	private IconButton closeButton = null;
	
	

	/**
	 * 생성자.
	 * @param parent 부모 쉘 
	 * @param url 요청한 웹페이지
	 */
	private BrowserContainer(Shell parent, String url)
	{
		super(parent);
		this.parentShell = parent;
		this.url = url;
		loadResources();
		createWidgets();		
	}
	
	/**
	 * 생성자.
	 * @param parent 부모 쉘
	 * @param url 요청한 웹페이지
	 * @param title 타이틀바
	 */
	private BrowserContainer(Shell parent, String url, String title)
	{
		super(parent);
		this.parentShell = parent;
		this.url = url;
		this.title = title;
		loadResources();
		createWidgets();
	}
	
	/**
	 * 생성자.
	 * @param parent 부모 쉘
	 * @param url 요청한 웹페이지
	 * @param title 타이틀바
	 * @param width 크기
	 * @param height 크기
	 */
	public BrowserContainer(Shell parent, String url, String title, int width, int height)
	{
		// The call returns only when the event loop in createWidgets ends, that is, after the
		// dialog is closed; loadResources must run first because createWidgets uses its images,
		// colours and font.
		super(parent);
		this.parentShell = parent;
		this.url = url;
		this.title = title;
		this.width = width;
		this.height = height;
		loadResources();
		createWidgets();
	}
	
	/**
	 * 이미지등 로컬 리소스를 로딩한다.
	 */
	private void loadResources() {
		accentColor = new Color(display, 15, 122, 161);
		new Color(display, 255, 255, 255);
		new Color(display, 154, 228, 255);
		new Color(display, 0, 77, 105);
		textColor = new Color(display, 255, 255, 255);
		// An osType of 0 selects a 10-point bold font; any other value selects 12-point.
		if (AgentConfig.osType == 0) {
			font = new Font(display, "Arial", 10, SWT.BOLD);
		} else {
			font = new Font(display, "Arial", 12, SWT.BOLD);
		}
		// A missing resource makes getResourceAsStream return null, and Image creation then
		// throws; the exception is swallowed, which leaves that image and every later one null.
		try {
			InputStream is = 
				getClass().getClassLoader().getResourceAsStream("Res/Border/top1_back.png"); //$NON-NLS-1$				
			topBorderImage = new Image(display, is);
			is.close();
			is = getClass().getClassLoader().getResourceAsStream("Res/Banner/flashIcon.png"); //$NON-NLS-1$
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
		// Makes repeated calls harmless: only the first call gets past this check.
		if (closing) return;
		closing = true;
		// syncExec runs CloseTask on the UI thread and waits for it to finish, so the shell is
		// closed when this returns.
		display.syncExec(new CloseTask(this));
	}
	
	/**
	 * 300ms 간격으로 윈도우를 닫는 스레드를 시작한다.
	 */
	private void startCloseTimer() {
		// Polls every 300 ms; the first wake that finds closing false sets the flag and closes the
		// shell, and every later wake does nothing.
		Thread th = new Thread() {
			public final void run() {
				while (true) {
					try {
						sleep(300);
					} catch (Exception e) {
					}					
					if (!closing) {
						closing = true;
						display.syncExec(new CloseTask(BrowserContainer.this));
					}  
				}				
			}			
		};		
		th.start();
	}


	/**
	 * 배경을 페인팅한다.
	 */
	public final void paintBackground()
	{
		// The buffer is cached on the canvas under this key and reused while its size matches; for
		// example, a resize from 305x340 to 400x340 disposes the old image and stores a new
		// 400x340 one.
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
		int height = rect.height;

		gc.setBackground(accentColor);
		// Fills the whole buffer with the accent colour, then draws the title at (30,7), just
		// right of the icon at (5,7).
		gc.fillRectangle(0, 0, width, height);

		gc.setForeground(textColor);
		gc.setFont(font);
		gc.drawString(title, 30, 7);
		gc.drawImage(iconImage, 5,7);

		// draw the tile along the top of the image.
		rect = topBorderImage.getBounds();
		// Stretches the border tile across the full width at its own height, shifted up 2 px.
		gc.drawImage(topBorderImage, 0, 0, rect.width, rect.height, 0, -2, width, rect.height);
		gc.dispose();

		// Because of INHERIT_DEFAULT on the canvas, its children draw over this image instead of
		// their own background.
		canvas.setBackgroundImage(doubleBufferImage);
	}

/**
 * 위젯을 생성하고 쉘이 닫힐 때까지 이벤트 루프를 실행한다.
 */
private void createWidgets() {		
	display = Display.getDefault();
	
	shell = new Shell(SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM | SWT.NO_TRIM);
	// Adds 5 px of width and 40 px of height for the border and title strip; for example, 300x300
	// gives a 305x340 shell.
	shell.setSize(width+5, height+37+3);
	shell.setText(title);
	shell.setImage(iconImage);
	
	shell.setLayout(new FillLayout());
	canvas = new Composite(shell, SWT.BORDER);
	canvas.addListener(SWT.Resize, new Listener() {
		public void handleEvent(Event e)
		{
			// Repaints at the new size, then re-anchors the shell 100 px right of and 40 px below
			// the parent; for example, a parent at (200,100) puts the shell at (300,140).
			paintBackground();
			
			Rectangle rc = parentShell.getBounds();
			shell.setLocation(rc.x + 100, rc.y + 40);
		}
	});
	
	closeButton = new IconButton(canvas, closeButtonImage, 20);
	// A single listener handles hover and click on the close icon and dragging on the canvas, and
	// branches on event.type.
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
				// Closes only if the release happens on the close label and hitTest accepts the
				// release point.
				if ((event.widget == closeButton.label)
						&& closeButton.hitTest(event.x, event.y)){
					shell.close();
				}
				break;
			case SWT.MouseMove:
				if (dragOrigin != null) {
					// Maps the cursor to display coordinates and subtracts the press offset; for
					// example, a press at (10,5) with the cursor at (510,305) moves the shell to
					// (500,300).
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
	// Places the 20x20 icon 22 px from the right edge; for a width of 300 it sits at x=278.
	closeButton.setBounds(width - 22,5,20,20);
	
	browser = new Browser(canvas, SWT.NONE);
	browser.setUrl(url);
	// For 300x300 with osType 0, the browser sits at (2,30) with size 298x302; otherwise it sits
	// at (2,32) with size 299x303.
	if (AgentConfig.osType == 0) {
		browser.setBounds(2,30,shell.getSize().x - 7,shell.getSize().y-38);
	} else {
		browser.setBounds(2,32,shell.getSize().x - 6,shell.getSize().y-37);
	}	
	browser.addListener(SWT.Resize, fwdListener);
	browser.addLocationListener(new LocationListener() {

		@Override
		public void changed(LocationEvent event) {
			System.out.println("201006180319 changed : " + event.location);			
		}

		@Override
		public void changing(LocationEvent event) {
			System.out.println("201006180319 changing : " + event.location);
			String strTemp = event.location;
			// Any navigation whose target contains "app@" closes the dialog as it starts.
			if (strTemp.contains("app@")) {
				shell.close();
			}
		}				
	});
	
	shell.open();
		
	// A local event loop: createWidgets, and so the constructor, stays here until the shell is
	// disposed.
	while (!shell.isDisposed() && display != null) {
		if (!display.readAndDispatch()) {
			display.sleep();
		}
	}
		
	return;
}



/**
 * Main program.
 * @param args command line arguments are ignored.
 */
public static void main(String[] args)
{
	Display display = Display.getDefault();
	Shell shell = new Shell(SWT.TITLE | SWT.CLOSE | SWT.MIN);
	shell.open();
	
	// Blocks until the dialog closes; after that, the parent's loop below keeps running.
	new BrowserContainer(shell, "www.naver.com", "testuser", 300, 300);
	while (!shell.isDisposed()) {
		if (!display.readAndDispatch()) {
			display.sleep();
		}
	}
}
}
