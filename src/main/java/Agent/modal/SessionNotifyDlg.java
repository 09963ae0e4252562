/*
 * Shows a small borderless popup that stays on top at the lower right of the primary monitor. It
 * holds a gradient banner, a wrapped message, confirm and reject links, and a close button. The
 * constructor builds the popup and then runs its own event loop until the shell is disposed, so it
 * returns only after the user closes it. EventHandler shares the widgets, colours, dragOrigin and
 * accepted fields and does all mouse handling. Callers read the result through isAccepted or
 * confirm once construction has finished.
 */
package Agent.modal;

import Agent.core.AgentConfig;
import Agent.slider.IconButton;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;
import java.util.ResourceBundle;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class SessionNotifyDlg extends Dialog{

	Display display;
	Shell shell;

	private Composite container;
	private Label messageLabel;
	
	Label confirmLabel;
	Label rejectLabel;
	
	private  int mode;
	/**
	 * Becomes true only when the confirm link is released; the close button and the reject link
	 * leave it false.
	 */
	boolean accepted = false;
	
	private Image flashIcon;
	private Image closeIcon;
	IconButton closeButton = null;
	
	private Color accentColor;
	
	private String message;
	
	/**
	 * Non-null only between a mouse press and its release; EventHandler drags the shell while it
	 * is set.
	 */
	Point dragOrigin = null;
	Color highlightColor = null;
	Color linkColor = null;
	Color pressedColor = null;
	
	private Listener listener = null;
	private ResourceBundle messages = null;
	
	private SessionNotifyDlg(Shell parent){
		super(parent);	
		
		initUi();
	}
		


	private SessionNotifyDlg(Shell parent, String content){
		super(parent);	
		message = content;
		
		initUi();
	}

	
	/**
	 * Public entry point: it builds and runs the popup and blocks until the popup closes.
	 */
	public SessionNotifyDlg(Shell shell, String content, int mode) {
		super(shell);
		message = content;
		initUi();
	}
	
	
	private void loadColorsAndImages()
	{
		accentColor = new Color(display, 0x99, 0xCC, 0xFF);
		
		highlightColor = new Color(display, 0xFF, 0x00, 0x00);
		linkColor = new Color(display, 0x33, 0x66, 0xFF);
		pressedColor = new Color(display, 0xFF, 0, 0);
		
		InputStream is;	

		try {
			is = getClass().getClassLoader().getResourceAsStream("Res/Banner/flashIcon.png");
			flashIcon = new Image(display, is);		
			is.close();

			is = getClass().getClassLoader().getResourceAsStream("Res/System_Btn/close_system_btn.png");
			closeIcon = new Image(display, is);
			is.close();
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * Meaningful only after the constructor has returned, because it is set while the event loop
	 * is running.
	 */
	public final boolean isAccepted() {
		return accepted;
	}

	public final boolean confirm() {
		return isAccepted();
	}


	private void paintBanner()
	{
		Image buffer;
		GC gc;
		
		// The buffer is cached on the container under a data key and reused across repaints. A new
		// one is made, and the old one disposed, only when the container size differs.
		buffer = (Image)container.getData("double-buffer-image");
		
		if(buffer == null || buffer.getBounds().width != container.getSize().x || buffer.getBounds().height != container.getSize().y)
		{
			if(buffer != null)
				buffer.dispose();

			buffer = new Image(display, container.getSize().x, container.getSize().y);
			container.setData("double-buffer-image", buffer);
		}
		gc = new GC(buffer);
		
		int width = buffer.getBounds().width;
		int height = buffer.getBounds().height;
		
		//paint top
		gc.setForeground(accentColor);
		gc.setBackground(new Color(display, 0xFF, 0xFF, 0xFF));
		// The top 30 px band fades vertically from the accent colour to white; the bottom band
		// below does the reverse.
		gc.fillGradientRectangle(0, 0, width, 30, true);
		
		//paint bottom
		gc.setForeground(new Color(display, 0xFF, 0xFF, 0xFF));
		gc.setBackground(accentColor);
		gc.fillGradientRectangle(0, height - 30, width, 30, true);
		
		gc.setForeground(new Color(display, 0x33, 0x33, 0x33));
		gc.setBackground(new Color(display, 0xFF, 0xFF, 0xFF));
		
		gc.drawImage(flashIcon, 8, 5);		
		gc.drawText("RemoteCall Agent", 35, 7, true);
		gc.dispose();
		
		// Container uses INHERIT_DEFAULT background mode, so the labels on it show this image
		// behind them.
		container.setBackgroundImage(buffer);
	}
	private void createListener(){
		listener = new EventHandler(this);
	}
	
	private static String getPathSeparator() {
		// osType 0 gets a backslash; any other value gets a forward slash.
		return AgentConfig.osType == 0 ? "\\" : "/";
	}
	private void loadBundle(){
	
	     String homeDir = null;
	     if(AgentConfig.osType == 0){
	      homeDir = System.getProperty("user.dir") ;
	     }else if( AgentConfig.osType == 1){
	      homeDir = AgentConfig.getHomePath() ;
	     }

	     homeDir = homeDir + getPathSeparator();
	     
	     String jp = homeDir + "lang.jp";

	     File inFile = new File(jp);
	     
	     try 
	      {
	            // Whether the marker file exists, not what it contains, chooses Locale.JAPAN over
	            // the default locale. A failed lookup is swallowed and leaves messages null.
	            if (inFile.exists())
	            {
	             messages = ResourceBundle.getBundle("resource_agent", Locale.JAPAN);
	            }
	            else
	            {
	             messages = ResourceBundle.getBundle("resource_agent", Locale.getDefault());
	            }
	      }
	      catch (java.lang.Exception e) 
	      {
	      }
	
	}

	private void initUi(){
		
		if(messages == null){
			loadBundle();
		}
		
		accentColor = new Color(display, 0x99, 0xCC, 0xFF);
		
		highlightColor = new Color(display, 0xFF, 0x00, 0x00);
		linkColor = new Color(display, 51, 102, 255);
		pressedColor = new Color(display, 0xFF, 0, 0);
		
		InputStream is;	

		try {
			is = getClass().getClassLoader().getResourceAsStream("Res/Banner/flashIcon.png");
			flashIcon = new Image(display, is);		
			is.close();
			
			is = getClass().getClassLoader().getResourceAsStream("Res/System_Btn/close_system_btn.png");
			closeIcon = new Image(display, is);
			is.close();
			
		} catch (Exception e) {
		}


		// Returns the existing default display, or creates one if none exists yet.
		display = Display.getDefault();
		shell = new Shell(SWT.DIALOG_TRIM | SWT.NO_TRIM | SWT.ON_TOP);

		shell.setSize(230, 150);
		shell.setLayout(new FillLayout());

		container = new Composite(shell, SWT.BORDER);		
		container.setBackgroundMode(SWT.INHERIT_DEFAULT);

		// With no layout, every child is placed by hand through the setBounds calls below.
		container.setLayout(null);

		// The banner is repainted on every resize, including the first sizing, so the buffer
		// always matches the container.
		container.addListener(SWT.Resize, new Listener() {			
			public void handleEvent(Event event) {				
				paintBanner();				
			}
		});

				
		createListener();
				
		closeButton = new IconButton(container, closeIcon, 0x14);

		new Font(display, "Arial", 10, SWT.NORMAL);
		
		messageLabel= new Label(container, SWT.WRAP);
		messageLabel.setForeground(new Color(display, 0x66, 0x66, 0x66));
		messageLabel.setText(message);
		
		confirmLabel = new Label(container, SWT.NONE);
		confirmLabel.setForeground(new Color(display, 0x33, 0x66, 0xFF));
		confirmLabel.setText(this.messages.getString("S_CONFIRM"));
		
		rejectLabel = new Label(container, SWT.NONE);
		rejectLabel.setForeground(new Color(display, 0x33, 0x66, 0xFF));
		rejectLabel.setText(this.messages.getString("S_REJECT"));

		// A single EventHandler serves every widget and tells them apart by the event's widget.
		closeButton.addEventListener(SWT.MouseDown, listener);
		closeButton.addEventListener(SWT.MouseEnter, listener);
		closeButton.addEventListener(SWT.MouseExit, listener);
		closeButton.addEventListener(SWT.MouseUp, listener);
		
		// Only the container gets MouseMove, so dragging works by grabbing empty popup area.
		container.addListener(SWT.MouseMove, listener);
		container.addListener(SWT.MouseDown, listener);
		container.addListener(SWT.MouseUp, listener);
		
		confirmLabel.addListener(SWT.MouseDown, listener);
		confirmLabel.addListener(SWT.MouseEnter, listener);
		confirmLabel.addListener(SWT.MouseExit, listener);
		confirmLabel.addListener(SWT.MouseUp, listener);
		

		rejectLabel.addListener(SWT.MouseDown, listener);
		rejectLabel.addListener(SWT.MouseEnter, listener);
		rejectLabel.addListener(SWT.MouseExit, listener);
		rejectLabel.addListener(SWT.MouseUp, listener);

		// The width is the shell width minus 20, which is 210 px for a 230 px shell and leaves 10
		// px margins.
		messageLabel.setBounds(10, 40, shell.getSize().x - 20, 50);
		confirmLabel.setBounds(140, 100, 35, 18);
		rejectLabel.setBounds(182, 100, 35, 18);
		// Spans x 207 to 227, which keeps the 20 px button just inside the 230 px shell's right
		// edge.
		closeButton.setBounds(208 - 1, 1 , 20, 20);
		
		int monitorWidth = Display.getCurrent().getPrimaryMonitor().getClientArea().width; 
		int monitorHeight = Display.getCurrent().getPrimaryMonitor().getClientArea().height;
		// For a 1920x1040 client area, x = 1920-230-30 = 1660 and y = 1040-150-50 = 840.
		shell.setBounds(monitorWidth - shell.getSize().x - 30 , monitorHeight - shell.getSize().y - 50, 230, 150);
		
		shell.open();
		
		// Blocks the constructor here and dispatches events until EventHandler's close disposes
		// the shell.
		while (!shell.isDisposed()) {

			if (!display.readAndDispatch()){
				display.sleep();
			}
		}		
	}
	
    /**
     * Demo entry: opens a plain parent shell and shows the popup with fixed text. This loop keeps
     * the parent running after the popup returns.
     */
    public static void main(String[] args) {
        Display display = Display.getDefault();
        Shell shell = new Shell(SWT.TITLE | SWT.CLOSE | SWT.MIN);
        shell.open();
        new SessionNotifyDlg(shell , "\ufffd\u06bc\ufffd\ufffd\ufffd" );
        

      while (!shell.isDisposed()) {
        if (!display.readAndDispatch())
          display.sleep();
      }
    }
}
