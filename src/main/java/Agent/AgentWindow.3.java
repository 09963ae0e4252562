package Agent;

import Agent.Comm.ChildConnection;
import Agent.Comm.ConnectInfo;
import Agent.common.AgentConfig;
import Agent.common.ByteUtil;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Hashtable;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;

// Agent window: loads its image resources and sends framed messages to the
// connected child processes over their sockets.
public class AgentWindow {
	Display display = null;

	/************* Window Top Border Image ************/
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

	/******************* Bottom Margin Image ****************/
	private Image bottomLeftCornerImage;

	private Image addImage;

	private Image bottomTogetherImage;

	private Image bottomBackTopImage;

	private Image bottomBackBottomImage;

	/*
	 * banner / system button image
	 */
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
	
	/**
	 * UpperLine Image
	 */
	private Image homeImage2; 
	private Image loginHoverImage;
	private Image loginPressedImage; 
	private Image editImage;
	private Image copyImage;
	private Image infoChangeImage;
	private Image cutImage;
	private Image infoChangeClickImage; 
	private Image extraLeftImage;
	
	/**
	 * agent image
	 */
	private Image agentImage;

	/************************ setting image prefix ***************************/
	/************************ 1 page image ***********************************/
	private Image netSetTitleImage = null;
	private Image authIconImage = null;
	private Image proxyIcon = null;

	Button controlModeButton = null;


	/************************ 2 page image ***********************************/
	private Image fourColorImage; // 4color
	private Image downloadImage; // 16color
	private Image syncImage; // 256 color
	private Image highColorImage; // high color
	private Image lockedImage; // true color
	
	private Image sliderBarImage; // slider bar
	
	
	private Image basicIcon; // setting title
	private Image sendingModeIcon; // sending mod
	private Image controlModeImage; // control mod
	private Image screenColorImage; // screen color
	private Image screenQualityImage; // screen quality
	private Image etcImage; // text size

	private Image reservationIcon = null;
	

	
	// true if a ServerSocket can be opened on the given port
	private static boolean isPortFree(int port) {
		// Any failure to bind, not only a port already in use, makes this return false.
		try {
			ServerSocket ss = null;
			ss = new ServerSocket(port);
			// The socket is closed at once, so another process can take the port before the caller
			// binds it.
			ss.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// 'C' 를 연결된 각 child 에 보낸다.
	private void pingChildren() {
		// This always starts at slot 0, whatever retryCount holds. A write failure of any kind
		// ends the pass, so sockets after the failing one get no 'C'.
		final int portIndex = this.clientSockets.length;

		try {
			for (int index = 0; index < portIndex; index++) {

				Socket clientSocket = this.clientSockets[index];
				// Slots are filled from index 0, so the first empty slot ends the pass.
				if (clientSocket == null) {
					break;
				}
				if (clientSocket.isConnected()) {
					OutputStream output = clientSocket.getOutputStream();
					byte[] buffer = new byte[1];
					buffer[0] = 'C';
					output.write(buffer);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Index the next broadcast resumes at. It is 0 between sends and is nonzero only while a
	 * SocketException retry is under way.
	 */
	private int retryCount = 0;
	/**
	 * Every broadcast loop stops at the first null slot, so connected sockets must sit
	 * contiguously from index 0.
	 */
	Socket[] clientSockets = null;
	/**
	 * Only sendAuthInfo reads this map here; the other senders use clientSockets.
	 */
	Hashtable<Integer, ChildConnection> ipcGroups = new Hashtable<>();

	// 'D' 를 각 child 에 보낸다. SocketException 이 나면 마지막으로 쓴 socket 다음부터 다시 보낸다.
	private void sendRetryToChildren() {
		final int portIndex = this.clientSockets.length;
		try {
			// Starts at retryCount, not 0, so a retry after a SocketException skips sockets that
			// already got the byte.
			for (int index = this.retryCount; index < portIndex; index++) {
				Socket clientSocket = this.clientSockets[index];
				if (clientSocket == null) {
					break;
				}

				if (clientSocket.isConnected() && clientSocket.isBound()) {
					// This is set before the write, so if the write throws, the retry starts after
					// this socket instead of writing to it again.
					this.retryCount = index + 1;
					OutputStream output = clientSocket.getOutputStream();
					byte[] buffer = new byte[1];
					// 0x44 is 'D'; the message is this single byte.
					buffer[0] = 0x44;
					output.write(buffer);
				}
			}
			// A full pass resets the index so the next message starts at the first socket.
			this.retryCount = 0;
		} catch (SocketException e) {
			// Each retry starts at least one slot further on, so the recursion depth is bounded by
			// the number of sockets.
			sendRetryToChildren();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	// logout message 보내기 [ 'O' ]
	private void sendLogoutToChildren() {
		System.out.println("sendLogoutToChild ... ");
		
		byte[] bytes = new byte[1];
		byte[] cmd = new byte[1];
		// 0x4f is 'O'; the whole message is this one byte.
		cmd[0] = 0x4f;
		// cmd 담아줌
		System.arraycopy(cmd, 0, bytes, 0, 1);
		writeToChildren(bytes);
	}

	/*
	 * Server 설정 정보 보내기 [ 'I' || Array Size || RoomID ]
	 */
	public final void sendChatConnected(String roomID) {
		System.out.println("sendChatConnectedToChild ... " + "[roomID] : "+roomID);
		
		// Length counts encoded bytes in the platform default charset, not characters, so
		// multi-byte characters are sized correctly.
		int roomIDLength = roomID.getBytes().length;
		
		byte[] cmd = new byte[1];
		// 0x49 is 'I'.
		cmd[0] = 0x49;
		
		byte[] size = ByteUtil.intToBytes(roomIDLength);
		
		// 1 command byte + 4 length bytes + payload; e.g. roomID "abc" gives 1 + 4 + 3 = 8 bytes.
		byte[] details = new byte[5 + roomIDLength];
		// cmd 담아줌 
		System.arraycopy(cmd, 0, details, 0, 1);
		// Size 담아줌
		System.arraycopy(size, 0, details, 1, 4);
		// roomID 담아줌
		System.arraycopy(roomID.getBytes(), 0, details, 5, roomIDLength);
		writeToChildren(details);
	}

	/*
	 * 접속 정보 보내기 [ 'W' || id Size || id || password Size || password || 유저명 Size || 유저명 ]
	 */
	public final void sendConnectInfo(ConnectInfo connectInfo) {
		// length 설정
		byte[] sessionKeyBuffer = connectInfo.sessionKey.getBytes();
		// The slot the frame layout calls id carries sessionKey.
		int sessionKeyLength = sessionKeyBuffer.length;

		byte[] PWBuffer = connectInfo.password.getBytes();
		int PWLength = PWBuffer.length;

		byte[] nameBuffer = connectInfo.user.getBytes();
		int nameLength = nameBuffer.length;

		// The buffer is dataLength + 13, where 13 = 1 command byte plus three 4-byte lengths. E.g.
		// key 4, password 6, user 3 bytes gives 13 + 13 = 26 bytes.
		int dataLength = sessionKeyLength + PWLength + nameLength;

		// 명령어 넣어줌
		byte[] cmd = new byte[1];
		// 0x57 is 'W'.
		cmd[0] = 0x57;

		ByteUtil.intToBytes(dataLength);
		// Message 크기+13
		byte[] details = new byte[dataLength + 13];
		// W,아이디 길이 .. 아이디 .. 비번길이 ..비번(string).. 유저명

		int offset = 0;
		// cmd 담아줌
		System.arraycopy(cmd, 0, details, offset, 1);
		offset++;

		// id Length 담아줌
		byte[] buffer = ByteUtil.intToBytes(sessionKeyLength);
		System.arraycopy(buffer, 0, details, offset, 4);
		offset += 4;

		// id 담아줌
		System.arraycopy(connectInfo.sessionKey.getBytes(), 0, details, offset,
				sessionKeyLength);
		offset += sessionKeyLength;

		// password length 담아줌
		buffer = ByteUtil.intToBytes(PWLength);
		System.arraycopy(buffer, 0, details, offset, 4);
		offset += 4;

		// password 담아줌
		System.arraycopy(connectInfo.password.getBytes(), 0, details, offset,
				PWLength);
		offset += PWLength;

		// 유저명 length 담아줌
		buffer = ByteUtil.intToBytes(nameLength);
		System.arraycopy(buffer, 0, details, offset, 4);
		offset += 4;

		// 유저명 담아줌
		System.arraycopy(connectInfo.user.getBytes(), 0, details, offset,
				nameLength);

		// The offsets must end exactly at details.length, so the field order here must match the
		// size sum above.
		writeToChildren(details);
	}

	/**
	 * Same layout as sendChatConnected [cmd || 4-byte size || roomID], but with command 'R'.
	 */
	public final void sendRoomId(String roomID) {
		int roomIDLength = roomID.getBytes().length;
		
		byte[] cmd = new byte[1];
		// 0x52 is 'R'.
		cmd[0] = 0x52;
		
		byte[] size = ByteUtil.intToBytes(roomIDLength);
		
		byte[] details = new byte[5 + roomIDLength];
		// cmd 담아줌 
		System.arraycopy(cmd, 0, details, 0, 1);
		// Size 담아줌
		System.arraycopy(size, 0, details, 1, 4);
		// roomID 담아줌
		System.arraycopy(roomID.getBytes(), 0, details, 5, roomIDLength);
		writeToChildren(details);
	}
	/**
	 * Sends the same bytes to every child socket in clientSockets. The resume rule is the same as
	 * in sendRetryToChildren: after a SocketException the send restarts one slot past the socket
	 * that failed, so that child does not get this message.
	 */
	private void writeToChildren(byte[] messages) {
		final int portIndex = this.clientSockets.length;

		try {
			for (int index = this.retryCount; index < portIndex; index++) {

				Socket clientSocket = this.clientSockets[index];
				if (clientSocket == null) {
					break;
				}

				if (clientSocket.isConnected() && clientSocket.isBound()) {
					// This is recorded before the write so the retry does not repeat the failed
					// socket or those already written.
					this.retryCount = index + 1;
					OutputStream output = clientSocket.getOutputStream();
					output.write(messages);
				}
			}
			// Reset only after a full pass; the next broadcast then starts at slot 0.
			this.retryCount = 0;
		} catch (SocketException e) {
			// Each recursive call begins past the failing socket, so the depth never exceeds the
			// socket count.
			writeToChildren(messages);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 원격제어 설정 ( 인증 정보 보내기 . VNC Child로 Authkey 전달 )
	 * [ 'E' || 인증모드 Size || 인증모드 ||에이전트 ID Size || 에이전트ID || 원격 ID
	 * Size || 원격 ID || bundleInfo Size || bundleInfo ]
	 */
	public final void sendAuthInfo(String authMode, String agentID,
			String remoteID) {
		// 명령어 넣어줌
		byte[] cmd = new byte[1];
		// 0x45 is 'E'.
		cmd[0] = 0x45;

		byte[] authModeBuffer = authMode.getBytes(); // 인증모드
		byte[] agentIDBuffer = agentID.getBytes(); // 에이전트 ID
		byte[] remoteIDBuffer = remoteID.getBytes(); // 원격 ID

		AgentConfig agentConfig = AgentConfig.getInstance();

		// bundleInfo comes from the shared AgentConfig settings, not from the arguments.
		byte[] bundleInfoBuffer = agentConfig.getSettings().bundleInfo.getBytes(); // bundleInfo

		// Message 내용 Size 크기
		byte[] details = new byte[1 /* cmd */
		+ authModeBuffer.length + 4 /* 인증모드 Size */
		+ agentIDBuffer.length + 4 /* 에이전트 ID Size */
		+ remoteIDBuffer.length + 4 /* 원격 ID Size */
		+ bundleInfoBuffer.length + 4 /* bundleInfo Size */
		];

		// Total = 1 + 4 * 4 + the four payload lengths. E.g. authMode 1, agentID 5, remoteID 5 and
		// bundleInfo 0 bytes give 17 + 11 = 28.
		int offset = 0;
		// cmd 담아줌
		System.arraycopy(cmd, 0, details, offset, 1);
		offset++;

		// 인증모드 Size  담아줌
		byte[] authModeSize = ByteUtil.intToBytes(authModeBuffer.length);
		System.arraycopy(authModeSize, 0, details, offset, 4);
		offset += 4;
		// 인증모드 
		System.arraycopy(authModeBuffer, 0, details, offset,
				authModeBuffer.length);
		offset += authModeBuffer.length;

		// 에이전트 ID Size  담아줌
		byte[] agentIDSize = ByteUtil.intToBytes(agentIDBuffer.length);
		System.arraycopy(agentIDSize, 0, details, offset, 4);
		offset += 4;
		// 에이전트 ID담아줌
		System.arraycopy(agentIDBuffer, 0, details, offset, agentIDBuffer.length);
		offset += agentIDBuffer.length;
		
		// 원격 ID Size  담아줌
		byte[] remoteIDSize = ByteUtil.intToBytes(remoteIDBuffer.length);
		System.arraycopy(remoteIDSize, 0, details, offset, 4);
		offset += 4;
		// 원격 ID  담아줌
		System.arraycopy(remoteIDBuffer, 0, details, offset, remoteIDBuffer.length);
		offset += remoteIDBuffer.length;
		
		// bundleInfo Size  담아줌
		byte[] bundleInfoSize = ByteUtil.intToBytes(bundleInfoBuffer.length);
		System.arraycopy(bundleInfoSize, 0, details, offset, 4);
		offset += 4;
		// bundleInfo  담아줌
		System.arraycopy(bundleInfoBuffer, 0, details, offset, bundleInfoBuffer.length);
		
		
		// write to 'V' Child

		Enumeration<ChildConnection> en = this.ipcGroups.elements();
		// Hashtable enumeration order is unspecified, so several 'V' children receive the frame in
		// no fixed order.
		while (en.hasMoreElements()) {
			ChildConnection c = en.nextElement();
			// Only children of type 'V' get this frame. It goes through ipcGroups, so retryCount
			// is neither read nor changed.
			if (c.getOutputStream().getChildType() == 'V') {
				c.getOutputStream().write(details, 0, details.length);
			}
		}
	}

	private void closeIpcSockets() {
		int clientCount = this.clientSockets.length;

		try {

			// Any exception ends the loop, so sockets after the failing one stay open.
			for (int index = 0; index < clientCount; index++) {

				Socket clientSocket = this.clientSockets[index];

				if (clientSocket.isConnected()) {
					System.out.println("closeIPCSocket .... ");
					clientSocket.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * Which image each field holds is decided by the resource path, not by the field name; several
	 * names do not match their files.
	 */
	private void loadImageFiles() {
		InputStream addressBarMarginTop = null;

		// Each getResourceAsStream call returns a new stream. A missing resource gives a null
		// stream, which the Image constructor rejects with an unchecked exception that is not
		// caught here. An IOException from close ends loading, and the fields after it stay as
		// they were.
		try {
			/* top border image */
			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top1_back.png");
			// The Image constructor reads the stream, so it can be closed right away.
			this.connectedImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top_left_corner.png");
			this.backgroundImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top_right_corner.png");
			this.logoImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top2_back.png");
			this.bannerImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top2_left.png");
			this.midLeftImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top2_right.png");
			this.closeIcon2 = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top3_back.png");
			this.bodyLeftImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top3_left.png");
			this.bodyCornerImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top3_right.png");
			this.bodyRightImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top4_left.png");
			this.closeImage2 = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top4_right.png");
			this.edgeRightImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			/**
			 * load bottom margin image
			 */
			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/bottom_left_corner.png");
			this.bottomLeftCornerImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/bottom_right_corner.png");
			this.addImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/bottom_back_t.png");
			this.bottomBackTopImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/bottom_back_b.png");
			this.bottomBackBottomImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/bottom_together.png");
			this.bottomTogetherImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			/**
			 * banner / system button image
			 */
			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/top_banner_img.png");
			this.chatIcon = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/logo_text.png");
			this.bottomBarIcon = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/setting_img.png");
			this.preferenceIcon = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/flashIcon.png");
			this.logoImage2 = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/flashIcon.png");
			// Same file as logoImage2, but a separate Image object, so each field can be used on
			// its own.
			this.backgroundImage2 = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/System_Btn/mini_system_btn.png");
			this.bannerImage2 = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/System_Btn/close_system_btn.png");
			this.closeButtonImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream(
							"Res/System_Btn/logout_system_btn.png");
			this.fullScreenIcon = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/System_Btn/help_system_btn.png");
			this.fitIcon = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			/**
			 * setting page1 image
			 */
			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Setting_Page1/net_set_title.png");
			this.netSetTitleImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();
			
			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Setting_Page1/net_set_page.png");
			this.authIconImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();
			
			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Setting_Page1/net_set_proxyserver.png");
			this.proxyIcon = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();
	
			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/login_ing.png");
			this.extraLeftImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/home.png");
			this.homeImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/netSet.png");
			this.checkIcon = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/rmtSet.png");
			this.disabledIcon = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/favView.png");
			this.enabledIcon = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/histView.png");
			this.closeImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/Banner/rsvView.png");
			this.checkIcon2 = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/UpperLine/top_line_bak.png");
			this.helpIcon = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/UpperLine/top_line_left.png");
			this.closeIcon = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/UpperLine/top_line_right.png");
			this.clockImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/UpperLine/namebar_main_bk.png");
			this.homeImage2 = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/UpperLine/namebar_main_left.png");
			this.loginHoverImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream(
							"Res/UpperLine/namebar_main_right.png");
			this.loginPressedImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream(
							"Res/UpperLine/namebar_main_bk_side.png");
			this.editImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/UpperLine/namebar_icon.png");
			this.copyImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/UpperLine/infochange.png");
			this.infoChangeImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/UpperLine/infochange_ovr.png");
			this.cutImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass().getClassLoader()
					.getResourceAsStream("Res/UpperLine/infochange_clk.png");
			this.infoChangeClickImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			/**
			 *  Slider bar (Setting Page2)
			 */
			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Slider/4color.png");
			this.fourColorImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();
			
			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Slider/16color.png");
			this.downloadImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();
			
			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Slider/256color.png");
			this.syncImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();
			
			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Slider/highcolor.png");
			this.highColorImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();

			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Slider/truecolor.png");
			this.lockedImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();
			
			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Slider/slider_bar.png");
			this.sliderBarImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();
			
			
			/**
			 *  Left-Panel (Setting Page2)
			 */
			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Banner/p2_setTitle.png");
			this.basicIcon = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();
			
			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Banner/p2_sendMode.png");
			this.sendingModeIcon = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();
			
			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Banner/p2_controlMode.png");
			this.controlModeImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();
			
			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Banner/p2_screenColor.png");
			this.screenColorImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();
			
			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Banner/p2_screenQuality.png");
			this.screenQualityImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();
			
			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Banner/p2_textSize.png");
			this.etcImage = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();
			
			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Banner/reverse_tri.png");
			this.reservationIcon = new Image(display, addressBarMarginTop);
			addressBarMarginTop.close();
			
			/**
			 *  Agent Image
			 */
			addressBarMarginTop = getClass()
					.getClassLoader()
					.getResourceAsStream("Res/Banner/Agent.png");
			// This uses Display.getDefault() instead of the display field used by every image
			// above.
			this.agentImage = new Image(Display.getDefault(), addressBarMarginTop);
			addressBarMarginTop.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
