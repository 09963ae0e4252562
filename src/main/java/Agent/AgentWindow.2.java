package Agent;

import Agent.b.AgentConfig;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ResourceBundle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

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
	private Image homeImage;
	private Image checkIcon;
	private Image disabledIcon;
	private Image enabledIcon;
	private Image closeImage;
	private Image checkIcon2;
	private Image helpIcon;
	private Image closeIcon;
	private Image clockImage;
	private Image homeImage2;
	private Image loginHoverImage;
	private Image loginPressedImage;
	private Image editImage;
	private Image copyImage;
	private Image infoChangeImage;
	private Image cutImage;
	private Image infoChangePressedImage;
	private Image extraLeftImage;
	private Image agentImage;

	Display display = null;
	private Color backgroundColor = null;
	private Color borderColor = null;
	private Font titleFont = null;

	private Image netSetTitleImage = null;
	private Image authIconImage = null;
	private Image proxyIcon = null;

	private Image fourColorImage;
	private Image downloadImage;
	private Image syncImage;
	private Image highColorImage;
	private Image lockedImage;
	private Image sliderBarImage;
	private Image basicIcon;
	private Image sendingModeIcon;
	private Image controlModeImage;
	private Image screenColorImage;
	private Image screenQualityImage;
	private Image etcImage;
	
	private Image reservationIcon = null;

	private String[] jarPaths = null;
	private String[] nativeLibPaths = null;
	private String[] chatClassPath = null;
	private Agent.b.LoginInformation crypter = null;

	/**
	 * Creates the colours, the font and every image this window draws with, all bound to the
	 * display field except agentImage. SWT resources are not garbage collected and need dispose()
	 * when the window is done. Returns true even when an IOException ends loading early; the
	 * images after that point stay null.
	 */
	private boolean loadResources() {
		backgroundColor = new Color(display, 0x0F, 0x7A, 0xA1);
		Color backgroundColor22 = new Color(display, 0x00, 0x49, 0x87);	//for title
		borderColor = new Color(display, 0xB9, 0xDE, 0xEC);
	
		titleFont = new Font(display, "Arial", 10, SWT.BOLD);
		
		try {

			// getResourceAsStream gives null for a missing resource. That case is not an
			// IOException, so the catch below does not cover it.
			InputStream res1 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top1_back.png");
			connectedImage = new Image(display, res1); res1.close();

			InputStream res2 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top_left_corner.png");
			backgroundImage = new Image(display, res2); res2.close();

			InputStream res3 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top_right_corner.png");
			logoImage = new Image(display, res3); res3.close();

			InputStream res4 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top2_back.png");
			bannerImage = new Image(display, res4); res4.close();

			InputStream res5 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top2_left.png");
			midLeftImage = new Image(display, res5); res5.close();

			InputStream res6 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top2_right.png");
			closeIcon2 = new Image(display, res6); res6.close();

			InputStream res7 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top3_back.png");
			bodyLeftImage = new Image(display, res7); res7.close();

			InputStream res8 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top3_left.png");
			bodyCornerImage = new Image(display, res8); res8.close();

			InputStream res9 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top3_right.png");
			bodyRightImage = new Image(display, res9); res9.close();

			InputStream res10 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top4_left.png");
			closeImage2 = new Image(display, res10); res10.close();

			InputStream res11 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top4_right.png");
			edgeRightImage = new Image(display, res11); res11.close();

			InputStream res12 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/bottom_left_corner.png");
			bottomLeftCornerImage = new Image(display, res12); res12.close();

			InputStream res13 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/bottom_right_corner.png");
			addImage = new Image(display, res13); res13.close();

			InputStream res14 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/bottom_back_t.png");
			bottomBackTopImage = new Image(display, res14); res14.close();

			InputStream res15 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/bottom_back_b.png");
			bottomBackBottomImage = new Image(display, res15); res15.close();

			InputStream res16 = this.getClass().getClassLoader().getResourceAsStream("Res/Border/bottom_together.png");
			bottomTogetherImage = new Image(display, res16); res16.close();

			InputStream res17 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/top_banner_img.png");
			chatIcon = new Image(display, res17); res17.close();

			InputStream res18 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/logo_text.png");
			bottomBarIcon = new Image(display, res18); res18.close();

			InputStream res19 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/setting_img.png");
			preferenceIcon = new Image(display, res19); res19.close();

			// The same file is decoded twice, here and for backgroundImage2, giving two separate
			// Image objects that each need their own disposal.
			InputStream res20 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/flashIcon.png");
			logoImage2 = new Image(display, res20); res20.close();

			InputStream res21 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/flashIcon.png");
			backgroundImage2 = new Image(display, res21); res21.close();

			InputStream res22 = this.getClass().getClassLoader().getResourceAsStream("Res/System_Btn/mini_system_btn.png");
			bannerImage2 = new Image(display, res22); res22.close();

			InputStream res23 = this.getClass().getClassLoader().getResourceAsStream("Res/System_Btn/close_system_btn.png");
			closeButtonImage = new Image(display, res23); res23.close();

			InputStream res24 = this.getClass().getClassLoader().getResourceAsStream("Res/System_Btn/logout_system_btn.png");
			fullScreenIcon = new Image(display, res24); res24.close();

			InputStream res25 = this.getClass().getClassLoader().getResourceAsStream("Res/System_Btn/help_system_btn.png");
			fitIcon = new Image(display, res25); res25.close();

			InputStream res26 = this.getClass().getClassLoader().getResourceAsStream("Res/Setting_Page1/net_set_title.png");
			netSetTitleImage = new Image(display, res26); res26.close();

			InputStream res27 = this.getClass().getClassLoader().getResourceAsStream("Res/Setting_Page1/net_set_page.png");
			authIconImage = new Image(display, res27); res27.close();

			InputStream res28 = this.getClass().getClassLoader().getResourceAsStream("Res/Setting_Page1/net_set_proxyserver.png");
			proxyIcon = new Image(display, res28); res28.close();

			InputStream res29 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/login_ing.png");
			extraLeftImage = new Image(display, res29); res29.close();

			InputStream res30 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/home.png");
			homeImage = new Image(display, res30); res30.close();

			InputStream res31 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/netSet.png");
			checkIcon = new Image(display, res31); res31.close();

			InputStream res32 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/rmtSet.png");
			disabledIcon = new Image(display, res32); res32.close();

			InputStream res33 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/favView.png");
			enabledIcon = new Image(display, res33); res33.close();

			InputStream res34 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/histView.png");
			closeImage = new Image(display, res34); res34.close();

			InputStream res35 = this.getClass().getClassLoader().getResourceAsStream("Res/Banner/rsvView.png");
			checkIcon2 = new Image(display, res35); res35.close();

			InputStream res36 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/top_line_bak.png");
			helpIcon = new Image(display, res36); res36.close();

			InputStream res37 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/top_line_left.png");
			closeIcon = new Image(display, res37); res37.close();

			InputStream res38 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/top_line_right.png");
			clockImage = new Image(display, res38); res38.close();

			InputStream res39 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/namebar_main_bk.png");
			homeImage2 = new Image(display, res39); res39.close();

			InputStream res40 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/namebar_main_left.png");
			loginHoverImage = new Image(display, res40); res40.close();

			InputStream res41 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/namebar_main_right.png");
			loginPressedImage = new Image(display, res41); res41.close();

			InputStream res42 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/namebar_main_bk_side.png");
			editImage = new Image(display, res42); res42.close();

			InputStream res43 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/namebar_icon.png");
			copyImage = new Image(display, res43); res43.close();

			InputStream res44 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/infochange.png");
			infoChangeImage = new Image(display, res44); res44.close();

			InputStream res45 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/infochange_ovr.png");
			cutImage = new Image(display, res45); res45.close();

			InputStream res46 = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/infochange_clk.png");
			infoChangePressedImage = new Image(display, res46); res46.close();

			InputStream res47 = this.getClass().getClassLoader().getResourceAsStream("Res/Slider/4color.png");
			fourColorImage = new Image(display, res47); res47.close();

			InputStream res48 = this.getClass().getClassLoader().getResourceAsStream("Res/Slider/16color.png");
			downloadImage = new Image(display, res48); res48.close();

			InputStream res49 = this.getClass().getClassLoader().getResourceAsStream("Res/Slider/256color.png");
			syncImage = new Image(display, res49); res49.close();

			InputStream res50 = this.getClass().getClassLoader().getResourceAsStream("Res/Slider/highcolor.png");
			highColorImage = new Image(display, res50); res50.close();

			InputStream res51 = this.getClass().getClassLoader().getResourceAsStream("Res/Slider/truecolor.png");
			lockedImage = new Image(display, res51); res51.close();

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
		crypter = new Agent.b.LoginInformation("JavaAgentLoginInformation");
		return true;
	}

	private String baseDirectory;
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
	/**
	 * Static, so every instance shares one port value. It starts at 6507 and is set to 0 by
	 * checkIpcConnection while the IPC socket is being rebuilt.
	 */
	static int agentPort = 6507;
	ServerSocket ipcServerSocket = null;
	ResourceBundle messages = null;
	
	
	private Thread ipcThread = null;
	private void startIpcThread() {
		// Fixed at 20 slots. Each call replaces the array, so sockets stored by an earlier run are
		// no longer reachable through clientSockets.
		clientSockets = new Socket[20];
		ipcThread = new ConnectionAcceptThread(this);
		ipcThread.start();		
	}
	
	/**
	 * Closes the streams of the first client slot only, then the server socket. Any exception is
	 * printed and not rethrown.
	 */
	private void closeIpc()			// close ipc socket streams & server socket
	{
		try {
			// Only slot 0 is closed here. All three closes share one try, so an exception on an
			// earlier close skips the ones after it, including the server socket.
			clientSockets[0].getOutputStream().close();
			clientSockets[0].getInputStream().close();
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
}
