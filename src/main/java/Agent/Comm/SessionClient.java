/*
 * Keeps an encrypted, length-prefixed session with a server on behalf of an AgentWindow. connect
 * opens a direct or proxied socket, runs the SslEngine handshake, sends a login packet and waits
 * for the login reply, and only then starts a reader thread and a keep-alive thread. Every packet
 * is an 8-byte header, holding the body length and the command code, followed by the body; the
 * command and body pass through LoginInformation's cipher while the length stays readable. The
 * reader thread loops on readPacket, which fills recvBuffer and resets recvPos. It then pulls
 * fields with readString and readInt in wire order and hands selected notifications to the
 * AgentWindow. Both threads check the public running flag at the top of each loop.
 */
package Agent.Comm;

import Agent.AgentWindow;
import Agent.ssl.SslEngine;
import Agent.core.AgentConfig;
import Agent.util.ByteUtil;
import Agent.util.LoginInformation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.commons.httpclient.ProxyClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;

public final class SessionClient
{
	private Socket socket;
	private InputStream inputStream;
	private OutputStream outputStream;
	/**
	 * Selects SslEngine or the raw socket streams in send, readBytes and writeBytes; nothing in
	 * this class sets it to false.
	 */
	private boolean useSsl;
	private AgentWindow agent;
	private Thread readThread;
	private SslEngine ssl;
	/**
	 * Holds the decrypted body of the latest packet, and a body must fit in these 102400 bytes;
	 * readPacket resets recvPos to 0 and each readString or readInt advances it, so fields must be
	 * read in the order the server wrote them.
	 */
	private byte[] recvBuffer;
	private int recvPos;
	/**
	 * Checked by the reader loop, the keep-alive loop and sendKeepAlive; clearing it is what ends
	 * both threads.
	 */
	public boolean running;
	private long timestamp;
	/**
	 * Keep-alive thread created by startKeepAlive.
	 */
	private Thread connThread;
	private byte[] sendBuffer;
	private int bufferLength;

	public SessionClient()
	{
		super();
		this.readThread = null;
		this.useSsl = true;
		this.ssl = new SslEngine();
		this.recvBuffer = new byte[102400];
		this.recvPos = 0;
		this.running = true;
		this.connThread = null;
	}

	/**
	 * The agent receives the disconnect and notification callbacks from readLoop; the no-argument
	 * constructor leaves it unset.
	 */
	public SessionClient(final AgentWindow agent)
	{
		super();
		this.readThread = null;
		this.useSsl = true;
		this.ssl = new SslEngine();
		this.recvBuffer = new byte[102400];
		this.recvPos = 0;
		this.running = true;
		this.connThread = null;
		this.agent = agent;
	}

	/**
	 * Only reasserts the default, since both constructors already set useSsl to true.
	 */
	private void enableSsl()
	{
		this.useSsl = true;
	}

	public final Socket getSocket()
	{
		return this.socket;
	}

	public final InputStream getInputStream()
	{
		return this.inputStream;
	}

	public final OutputStream getOutputStream()
	{
		return this.outputStream;
	}

	/**
	 * 세션 서버에 연결하고 로그인한 뒤 수신 및 keep-alive 스레드를 시작한다
	 */
	public final boolean connect(String serverUrl, int port)
	{
		try
		{
			// openSocket returns null on any failure, including a proxy that yields no socket, so
			// connect ends with false before any stream is touched.
			this.socket = openSocket(serverUrl, port);
				
			if (this.socket == null)
			{
				return false;
			}
			
			this.inputStream = this.socket.getInputStream();
			this.outputStream = this.socket.getOutputStream();
			int res;
			// A non-zero handshake result means failure; every later read and write goes through
			// this same SslEngine because useSsl is true.
			if ((res = this.ssl.handshake(this.inputStream, this.outputStream)) != 0)
			{
				System.err.print("ssl err");
				return false;
			}
			// The login exchange runs on the caller's thread before the reader starts, so
			// recvLoginResult is the only reader of the stream at this point; a reply with any
			// command other than 30100 fails the connect.
			if (this.sendLoginInfo() < 0)
			{
				System.out.println("Falied to SendLoginInfo");
				return false;
			}
			else if (!this.recvLoginResult())
			{
				System.out.println("Falied to RecvLoginResult");
				return false;
			}
			
			// The reader and keep-alive threads start only after a successful login; any exception
			// on the way, such as a login packet too big for its buffer, is printed and reported
			// as false.
			this.readThread = new Thread()
			{
				public final void run()
				{
					readLoop();
				}
			};
			this.readThread.start();
			this.startKeepAlive();
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Reads a 4-byte length and then that many bytes from recvBuffer at recvPos, and decodes them
	 * as UTF-16LE, so the length counts bytes, not characters: a length of 6 gives a 3-character
	 * string and moves recvPos on by 10. A length past the buffer makes arraycopy throw, which
	 * readLoop's catch treats as a disconnect.
	 */
	private String readString()
	{
		int intlen = ByteUtil.toInt(recvBuffer,recvPos);
		recvPos += 4;

		byte bytes[] = new byte[intlen];
		System.arraycopy(recvBuffer, recvPos, bytes, 0, intlen);
		recvPos += intlen;

		String ret = "";
		try
		{
			ret = new String(bytes, (String) "UTF-16LE");
		}
		catch (Exception e2)
		{
			// empty catch block
		}
		return ret;
	}

	private int readInt()
	{
		int ret = ByteUtil.toInt(recvBuffer, recvPos);
		recvPos += 4;
		return ret;
	}

	/**
	 * Reads one packet into recvBuffer: a 4-byte body length taken as is, a 4-byte command
	 * decrypted on its own, then the body decrypted in place. The length excludes the 8 header
	 * bytes, so a header saying 20 is followed by 20 body bytes. Returns the command code, or -1
	 * when any read fails or throws.
	 */
	private int readPacket()
	{
		try
		{
			// Resetting here lets the next readString or readInt start at the body's first field.
			recvPos = 0;
			byte len_b[] = new byte[4];
			if (this.readBytes(len_b, 0, 4) <= -1)
			{
				return -1;
			}
			int intlen = ByteUtil.toInt(len_b, 0);
			
			//CMD Decrypt
			if (this.readBytes(len_b, 0, 4) <= -1)
			{
				return -1;
			}
			LoginInformation.decrypt(len_b, 0, 4);
			int cmd = ByteUtil.toInt(len_b, 0);
			
			if (this.readBytes(recvBuffer, 0, intlen) <= -1)
			{
				return -1;
			}
			
			LoginInformation.decrypt(recvBuffer, 0, intlen);
			return cmd;
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
			return -1;
		}
	}

	/**
	 * Starts a background thread that prints the socket's available byte count every 2 seconds
	 * until an exception, such as an interrupt, ends it.
	 */
	private void startMonitor()
	{
		new Thread()
		{

			public final void run()
			{
				try
				{
					while (true)
					{
						Thread.sleep(2000);
						System.out.println(SessionClient.this.inputStream.available());
					}
				}
				catch (Exception e2)
				{
					e2.printStackTrace();
					return;
				}
			}
		}.start();
	}

	/**
	 * Runs on the reader thread: each pass reads a packet, then the case for its command consumes
	 * the body fields in wire order. Most cases end with continue and go straight to the next
	 * packet; cases that break leave the outer switch and print the trailing line first. An
	 * exception while parsing ends the loop and reports a disconnect.
	 */
	private void readLoop()
	{
		try
		{
			while (this.running)
			{
				System.out.println("Agent Session readProc---------------------------");
				int cmd = this.readPacket();

				switch (cmd)
				{
				default:
					break;

				case -1:
					// A close made on purpose (logout, reconnect) clears running first.
					if (this.running) this.notifyDisconnect();
					break;

				// This case and 30101, 30300, 30403, 30304, 30305 and the group cases all begin
				// with the same prefix of a string, an int and four strings; here they are only
				// consumed and logged.
				case 30100:
					System.out.println("Agent Session PC_RSAGENT_LOGINRES");
					String comNo = this.readString();
					int resCode = this.readInt();
					String ip = this.readString();
					String protocol = this.readString();
					String mDomain = this.readString();
					String portList = this.readString();
					continue;

				case 30101:
					System.out.println("Agent Session PC_RSAGENT_LOGINFAIL");
					String comNo2 = this.readString();
					int resCode2 = this.readInt();
					String ip2 = this.readString();
					String protocol2 = this.readString();
					String mDomain2 = this.readString();
					String portList2 = this.readString();
					continue;

				// The keep-alive reply carries only a key string, which is consumed and dropped.
				case 30200:
					System.out.println("Agent Session PC_RSAGENT_KEEPALIVE");
					String keepAliveKey = this.readString();
					continue;

				case 30300:
					System.out.println("Agent Session PC_RSAGENT_COMTOAGENT");
					String comNo3 = this.readString();
					int resCode3 = this.readInt();
					String ip3 = this.readString();
					String protocol3 = this.readString();
					String mDomain3 = this.readString();
					String portList3 = this.readString();
					// The sub-command after the common prefix decides which extra fields follow;
					// the inner breaks leave only the inner switch, so the continue below still
					// runs for every branch.
					int comToAgentCommand = this.readInt();
					switch (comToAgentCommand)
					{
					case 303:
						System.out.println("Agent Session RCW_AGENT_FORCE_LOGOUT");
						break;

					case 304:
						System.out.println("Agent Session RCW_AGENT_STATUS_CHANGE");
						int status = this.readInt();
						break;

					case 305:
						System.out.println("Agent Session RCW_CUSTOMER_SUPPORT_START_NOTIFY");
						String pcQmVer = this.readString();
						String sessionKey = this.readString();
						String customerId = this.readString();
						break;

					case 306:
						System.out.println("Agent Session RCW_CUSTOMER_RESERVE_NOTIFY");
						String custID = this.readString();
						String optionText = this.readString();
						String customerName = this.readString();
						break;
					}
					continue;

				// Every inner branch of this case ends in continue, so control never falls from
				// here into case 30304.
				case 30403:
					System.out.println("Agent Session PC_RSAGENT_COMTOAGENT_NOACK");
					String comNoA1 = this.readString();
					int resCodeA1 = this.readInt();
					String ipA1 = this.readString();
					String protocolA1 = this.readString();
					String mDomainA1 = this.readString();
					String portListA1 = this.readString();							
					int noAckCommand = this.readInt();		
					
					switch (noAckCommand)
					{
					case 301:
					case 307:
						System.out.println("Agent Session RCW_CUSTOMER_REGIST_NOTIFY");
						String companyId = this.readString();
						String custId = this.readString();
						String extra = this.readString();
						continue;
					case 303:
						System.out.println("Agent Session RCW_AGENT_FORCE_LOGOUT");
						// The forced logout is handed to the agent, and this loop keeps reading
						// until running is cleared.
						agent.onKillLogout();								
						continue;
					case 304:
						System.out.println("Agent Session RCW_AGENT_STATUS_CHANGE");
						int agentStatus = this.readInt();
						continue;
					case 305:
						System.out.println("Agent Session RCW_CUSTOMER_SUPPORT_START_NOTIFY");
						String sver = this.readString();    
						String sid = this.readString();       
						String supportInfo = this.readString();
						continue;
					case 310:
						System.out.println("Agent Session RCS_NOTIFY_CHAT_WAIT");
						String chatsessionKey = this.readString();
						String companyName = this.readString();
						String customerIdB = this.readString();
						continue;							
					case 311:
						System.out.println("Agent Session RCS_NOTIFY_CHAT_CONNECT");
						// The first two strings are only logged; the third is the chat name, which
						// is re-encoded through the platform default charset before reaching the
						// agent.
						System.out.println("1 : "+this.readString());       
						System.out.println("2 : "+this.readString());
						String chatName = this.readString();
						String chatCustomer = new String(chatName.getBytes());
						agent.sendChatConnected(chatCustomer);
						continue;
					case 312:
						System.out.println("Agent Session RCS_NOTIFY_CHAT_CLOSE");
						System.out.println("2 : "+this.readString());       
						System.out.println("1 : "+this.readString());
						String closeName = this.readString();
						continue;
					case 313:
						System.out.println("Agent Session RCS_NOTIFY_VIEWER_WAIT");
						System.out.println(this.readString());    
						System.out.println(this.readString()); 
						System.out.println(this.readString()); 
						continue;
					case 314:
						System.out.println("Agent Session RCS_NOTIFY_VIEWER_CONNECT");
						System.out.println(this.readString());    
						System.out.println(this.readString()); 
						System.out.println(this.readString());
						continue;								
					case 315:
						System.out.println("Agent Session RCS_NOTIFY_VIEWER_CLOSE");
						System.out.println(this.readString());    
						System.out.println(this.readString()); 
						System.out.println(this.readString());
						continue;							
					case 316:
					case 317:
					case 318:
					case 319:
					{
						// The three leading strings are common to 316 through 319; 316 adds a
						// password and a request int, 319 a password, a session key and a request
						// int, while 317 and 318 carry nothing more and are only logged.
						System.out.println("Agent Session RCS_NOTIFY_SESSIONSHARE");
						String name = this.readString();
						String address = this.readString();
						String userId = this.readString();
						ConnectInfo connectInfo = new ConnectInfo();
						connectInfo.name = name;
						connectInfo.address = address;
						connectInfo.user = userId;
						if (noAckCommand == 317)
						{
							System.out.println("Agent Session RCS_NOTIFY_SESSIONSHARE_CONFIRM");
						}
						else if (noAckCommand == 318)
						{
							System.out.println("Agent Session RCS_NOTIFY_SESSIONSHARE_REJECT");
						}
						else if (noAckCommand == 316)
						{
							System.out.println("Agent Session RCS_NOTIFY_SESSIONSHARE");
							connectInfo.type = 316;
							String password = this.readString();
							int requestCommand = this.readInt();
							connectInfo.password = password;
							connectInfo.requestCommand = requestCommand;
						}
						else if (noAckCommand == 319)
						{
							System.out.println("Agent Session RCS_NOTIFY_SESSIONSHARE_VIEWER_WAIT");
							connectInfo.type = 319;
							connectInfo.password = this.readString();
							connectInfo.sessionKey = this.readString();
							connectInfo.requestCommand = this.readInt();
						}
						
						// Only type 316 or 319 is forwarded, and this block assigns type only for
						// those two codes: 316 goes to handleCommand and 319 to sendConnectInfo.
						switch (connectInfo.type)
						{
						case 316:
							this.agent.handleCommand(connectInfo);
							break;

						case 319:
							this.agent.sendConnectInfo(connectInfo);
							break;
						}

						continue;
					}
					case 320:
						System.out.println("Agent Session RCS_NOTIFY_VIEWER_REJECT");
						System.out.println(this.readString());    
						System.out.println(this.readString()); 								
						String rejectName = this.readString();
						String rejectCustomer = new String(rejectName.getBytes());								
						agent.sendRoomId(rejectCustomer);
						continue;	
					case 322:
						System.out.println("Agent Session RCS_NOTIFY_CUSTOMER_CONNECT");
						String connectKey = this.readString();
						String sessionKey = this.readString();
						// Java evaluates arguments left to right, so the three strings after
						// connectKey and sessionKey reach sendAuthInfo in wire order.
						agent.sendAuthInfo(this.readString(), this.readString(), this.readString());
						continue;
					case 330:
					case 331:
					case 332:
					case 333:
						// These four codes share one layout of three strings, which are read and
						// dropped.
						System.out.println("Agent Session RCS_NOTIFY_WHITBOARD_WAIT");
						String v = this.readString(); 
						String vv = this.readString(); 
						String vvv = this.readString(); 
						if (noAckCommand == 313) {
							v = this.readString(); 
							vv = this.readString(); 
						}				
						continue;
					default:		
						continue;

					}

				case 30304:
					System.out.println("Agent Session PC_RSAGENT_AGENTTOAGENT");
					String comNo4 = this.readString();
					int resCode4 = this.readInt();
					String ip4 = this.readString();
					String protocol4 = this.readString();
					String mDomain4 = this.readString();
					String portList4 = this.readString();
					int status2 = this.readInt();
					continue;

				case 30305:
					System.out.println("Agent Session PC_RSAGENT_AGENTTOAGENTFAIL");
					String comNo5 = this.readString();
					int resCode5 = this.readInt();
					String ip5 = this.readString();
					String protocol5 = this.readString();
					String mDomain5 = this.readString();
					String portList5 = this.readString();
					int status3 = this.readInt();
					continue;

				// Three command codes share the group layout; as in 30403, every inner branch
				// continues, and only sub-commands 301, 305 and 307 read extra fields.
				case 30401:
				case 30405:
				case 30406:
					System.out.println("Agent Session PC_RSAGENT_COMTOAGENT_GROUP_NOACK");
					String comNoB1 = this.readString();
					int resCodeB1 = this.readInt();
					String ipB1 = this.readString();
					String protocolB1 = this.readString();
					String mDomainB1 = this.readString();
					String portListB1 = this.readString();							
					int groupNoAckCommand = this.readInt();						
					
					switch (groupNoAckCommand)
					{
					case 301:
					case 307:
						System.out.println("Agent Session RCW_CUSTOMER_REGIST_NOTIFY");
						String compId = this.readString();
						String customerId = this.readString();
						String extra = this.readString();
						continue;								
					case 305:
						System.out.println("Agent Session RCW_CUSTOMER_SUPPORT_START_NOTIFY");
						String sver = this.readString();   
						String sid = this.readString();      
						String supportInfo = this.readString();
						continue;
					default:
						System.out.println("Agent Session PC_RSAGENT_COMTOAGENT_GROUP_NOACK default");									
						continue;								

					}//end of switch
				}

				// Reached only after the outer switch breaks: for an unknown command, for -1 or
				// for 30300.
				System.out.println("Agent Session Agent Session default");
			}
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
			this.notifyDisconnect();
		}
	}

	/**
	 * Asks the agent to rebuild the session; readLoop calls it for a failed read while running and
	 * for any exception that ends the loop.
	 */
	private void notifyDisconnect()
	{
		this.agent.reconnectSession();
	}

	/**
	 * Forwards a share notification by type just as readLoop's 316 to 319 block does: 316 goes to
	 * handleCommand, 319 to sendConnectInfo, and 317 and 318 go nowhere.
	 */
	private void dispatchShare(ConnectInfo connectInfo)
	{
		switch (connectInfo.type)
		{
		case 316:
			this.agent.handleCommand(connectInfo);
			break;
		case 317:
		case 318:
			break;
		case 319:
			this.agent.sendConnectInfo(connectInfo);
		}
	}

	/**
	 * Builds a 30200 packet whose body is a length-prefixed key in the platform default charset.
	 * For the 16-byte key the packet is 28 bytes: length field 20 (4 for the key length plus 16),
	 * command at 4, key length 16 at 8, key bytes from 12. Everything after the first 4 bytes is
	 * encrypted, which leaves the body length readable, as readPacket expects.
	 */
	private void sendKeepAlive()
	{
		if (!this.running)
		{
			return;
		}
		String sessionkey = "keepAliveSession";
		byte keepAlivePacket[] = new byte[4+sessionkey.getBytes().length+8];
		System.arraycopy(ByteUtil.toBytes(sessionkey.getBytes().length+4), 0, keepAlivePacket, 0, 4);
		System.arraycopy(ByteUtil.toBytes(30200), 0, keepAlivePacket, 4, 4);
		int sKeyLen;		
		System.arraycopy(ByteUtil.toBytes(sKeyLen = sessionkey.getBytes().length), 0, keepAlivePacket, 8, 4);
		System.arraycopy(sessionkey.getBytes(), 0, keepAlivePacket, 12, sKeyLen);
		LoginInformation.encrypt(keepAlivePacket, 4, keepAlivePacket.length - 4);
		// send swallows an IOException and its result is not checked here, so a failed write of
		// that kind does not end the keep-alive thread.
		this.send(keepAlivePacket);
		System.out.println("available session to session server");		
	}

	/**
	 * Sends the first keep-alive at once, then one every 30 seconds while running is true; an
	 * interrupt during the sleep, or any other exception, ends the thread.
	 */
	private void startKeepAlive()
	{
		this.connThread = new Thread()
		{
			public final void run()
			{
				try
				{
					while (SessionClient.this.running)
					{
						SessionClient.this.sendKeepAlive();
						Thread.sleep(30000);
					}
				}
				catch (Exception e2)
				{
					e2.printStackTrace();
					return;
				}
			}
		};
		this.connThread.start();
	}

	/**
	 * Lays out the login packet in a 1000-byte scratch array: 4-byte length, command 30100, a
	 * length-prefixed header string, the int 100, then length-prefixed guid, user id, password,
	 * client info and logout page, all in the platform default charset. Each offset is the
	 * previous one plus that field's size, so with the 36-byte header the int 100 sits at 48 and
	 * the guid length at 52.
	 */
	private int sendLoginInfo()
	{
		SessionInfo sessionInfo = AgentConfig.getInstance().getSessionInfo();
		byte packet[] = new byte[1000];

		System.arraycopy(ByteUtil.toBytes(30100), 0, packet, 4, 4);
		String header = "RSupport SessionServer For Agnet 3.0";
		int h_len;
		System.arraycopy(ByteUtil.toBytes(h_len = header.getBytes().length), 0, packet, 8, 4);
		System.arraycopy(header.getBytes(), 0, packet, 12, h_len);
		System.arraycopy(ByteUtil.toBytes(100), 0, packet, 12 + h_len, 4);

		String guid;
		int g_len = (guid = sessionInfo.guid ).getBytes().length;
		System.out.println("----------------- session server : guid : "+guid);
		System.arraycopy(ByteUtil.toBytes(g_len), 0, packet, 16 + h_len, 4);
		System.arraycopy(guid.getBytes(), 0, packet, 16 + h_len + 4, g_len);

		String userid;
		int u_len = (userid = sessionInfo.userId).getBytes().length;
		System.out.println("----------------- session server : userid : "+userid);
		System.arraycopy(ByteUtil.toBytes(u_len), 0, packet,16 + h_len + 4 + g_len, 4);
		System.arraycopy(userid.getBytes(), 0, packet, 16 + h_len + 4 + g_len + 4, u_len);
		
		// The password and client-info fields are always written with zero length.
		String pwd = "";
		int p_len;
		System.arraycopy(ByteUtil.toBytes(p_len = (pwd = "").getBytes().length), 0, packet, 16 + h_len + 4 + g_len + 4 + u_len, 4);
		System.arraycopy(pwd.getBytes(), 0, packet, 16 + h_len + 4 + g_len + 4 + u_len + 4, p_len);

		String clientInfo = "";
		int c_len;
		System.arraycopy(ByteUtil.toBytes(c_len = (clientInfo = "").getBytes().length), 0, packet, 16 + h_len + 4 + g_len + 4 + u_len + 4 + p_len, 4);
		System.arraycopy(clientInfo.getBytes(), 0, packet, 16 + h_len + 4 + g_len + 4 + u_len + 4 + p_len + 4, c_len);

		String logoutpage = "";
		int l_len = (logoutpage = sessionInfo.logoutPage).getBytes().length;
		System.out.println("----------------- session server : logoutpage : "+logoutpage);		
		System.arraycopy(ByteUtil.toBytes(l_len), 0, packet, 16 + h_len + 4 + g_len + 4 + u_len + 4 + p_len + 4 + c_len, 4);
		System.arraycopy(logoutpage.getBytes(), 0, packet, 16 + h_len + 4 + g_len + 4 + u_len + 4 + p_len + 4 + c_len + 4, l_len);
		
		int packet_len;
		// packet_len counts every byte written, and the length field holds packet_len - 8 because
		// it excludes itself and the command; with an empty guid, user id and logout page,
		// packet_len is 72 and the field holds 64. A packet over 1000 bytes makes arraycopy throw,
		// which connect reports as failure.
		System.arraycopy(ByteUtil.toBytes( (packet_len = 16 + h_len + 4 + g_len + 4 + u_len + 4 + p_len + 4 + c_len + 4 + l_len) - 8), 0, packet, 0, 4);
		byte sendPacket[] = new byte[packet_len];
		System.arraycopy(packet, 0, sendPacket, 0, packet_len);

		// Only the first packet_len bytes are copied and encrypted from offset 4, so the unused
		// tail of the scratch array is never sent.
		LoginInformation.encrypt(sendPacket, 4, sendPacket.length - 4);
		this.send(sendPacket);
		return packet_len + 8;
	}

	/**
	 * Writes the whole array through SslEngine, or straight to the socket with a flush when SSL is
	 * off; an IOException is printed and turned into false instead of thrown.
	 */
	private boolean send(byte[] data)
	{
		boolean result = false;
		try
		{
			int len = data.length;
			byte buf[] = data;
			int startPos = 0;

			if (this.useSsl)
			{
				this.ssl.write(this.outputStream, buf, 0, len);
			}
			else
			{
				this.outputStream.write(buf, 0, len);
				this.outputStream.flush();
			}
			result = true;
		}
		catch (IOException e2)
		{
			e2.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads one packet the way readPacket does, but into its own 1000-byte array so recvBuffer is
	 * untouched; the body is decrypted but not examined, and the login succeeds only when the
	 * decrypted command is 30100. A failed read or any exception yields false.
	 */
	private boolean recvLoginResult()
	{
		boolean ret = false;
		try
		{
			byte packet[] = new byte[1000];
			if (this.readBytes(packet, 0, 4) <= -1)
			{
				return false;
			}
			int intlen = ByteUtil.toInt(packet, 0);
			
			//CMD Decrypt
			if (this.readBytes(packet, 0, 4) <= -1)
			{
				return false;
			}
			LoginInformation.decrypt(packet, 0, 4);
			int cmd = ByteUtil.toInt(packet, 0);
			
			if (this.readBytes(packet, 0, intlen) <= -1)
			{
				return false;
			}
			LoginInformation.decrypt(packet, 0, intlen);
			ret = cmd == 30100 ? true : false;			
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
		}
		return ret;
	}

	/**
	 * Loops until buf.length bytes have arrived and then returns that count; a read that yields 0
	 * bytes returns -1.
	 */
	private int readAll(byte[] buf) throws IOException
	{
		int size = buf.length;
		byte buffer[] = buf;
		int totalSize = size;
		int offset = 0;
		int readSize = 0;
		while (true)
		{
			// end of stream is not an error here; the read is simply retried
			if ((readSize = this.inputStream.read(buffer, offset, size)) != -1)
			{
				offset += readSize;
				if (readSize <= 0)
				{
					return -1;
				}
				if ((size -= readSize) <= 0)
					return totalSize;
			}
		}
	}

	/**
	 * Returns size once that many bytes are in, or -1 on a zero-byte read; a -1 from the stream is
	 * retried.
	 */
	private int readFully(byte[] buf, int offset, int size) throws IOException
	{
		int max_len = size;
		// reads always start at index 0 of buf
		int pos = 0;
		int readSize = 0;
		while (true)
		{
			if ((readSize = this.inputStream.read(buf, pos, size)) != -1)
			{
				pos += readSize;
				if (readSize <= 0)
				{
					return -1;
				}
				if ((size -= readSize) <= 0)
					return max_len;
			}
		}
	}

	/**
	 * Serves readBytes when SSL is off: the inner loop spins while the stream reports end of
	 * stream, then each chunk advances offset until size bytes are in. Returns size, or -1 after a
	 * zero-byte read or any exception, which it prints instead of throwing.
	 */
	private static int readStreamFully(InputStream in, byte[] buf, int offset, int size)
	{
		int max_len = size;
		try
		{
			int readSize = 0;
			while (true)
			{
				while ((readSize = in.read(buf, offset, size)) == -1)
				{
				}
				offset += readSize;
				if (readSize <= 0)
				{
					return -1;
				}
				if ((size -= readSize) <= 0)
					return max_len;
			}
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
			return -1;
		}
	}

	/**
	 * Returns -1 without reading when AgentConfig holds no session info; otherwise it reads
	 * through SslEngine or readStreamFully, and every caller treats a negative result as failure.
	 */
	private int readBytes(byte[] buf, int offset, int size)
	{
		SessionInfo sessionInfo = AgentConfig.getInstance().getSessionInfo();
		if (sessionInfo == null)
		{
			return -1;
		}
		if (this.useSsl)
		{
			return this.ssl.read(this.inputStream, buf, 0, size);
		}
		return SessionClient.readStreamFully(this.inputStream, buf, 0, size);
	}

	/**
	 * Writes the array raw to the socket stream, bypassing SslEngine; a null stream or array makes
	 * it return without writing, and exceptions are printed, not thrown.
	 */
	private void writeAll(byte[] data) throws IOException
	{
		int size = data.length;
		byte buffer[] = data;
		try
		{
			if (this.outputStream == null)
			{
				return;
			}
			if (buffer == null)
			{
				return;
			}
			this.outputStream.write(buffer, 0, size);
			this.outputStream.flush();
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
			return;
		}
	}

	/**
	 * Like writeAll, it writes raw and swallows errors, writing size bytes from the start of buf.
	 */
	private void writeRange(byte[] buf, int offset, int size) throws IOException
	{
		try
		{
			if (this.outputStream == null)
			{
				return;
			}
			if (buf == null)
			{
				return;
			}
			this.outputStream.write(buf, 0, size);
			this.outputStream.flush();
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
			return;
		}
	}

	/**
	 * Like send, it picks SslEngine or the raw stream by useSsl, but it lets an IOException reach
	 * the caller.
	 */
	private void writeBytes(byte[] data, int offset, int length) throws IOException
	{
		if (this.useSsl)
		{
			this.ssl.write(this.outputStream, data, 0, length);
			return;
		}
		this.outputStream.write(data, 0, length);
		this.outputStream.flush();
	}

	/**
	 * Takes proxy settings from the AgentWindow held by AgentConfig, not from this client's agent.
	 * It uses them only when AgentConfig.useProxy is set and both a non-empty proxy address and a
	 * positive port are present. Through a proxy, commons-httpclient's ProxyClient opens an HTTP
	 * CONNECT tunnel with the proxy credentials; otherwise a plain socket connects with a 5000 ms
	 * timeout. Returns null when the proxy gives no socket or anything throws.
	 */
	private static Socket openSocket(String address, int port)
	{
		AgentWindow agentInfo = AgentConfig.getInstance().getAgent();
		boolean proxyEnabled = AgentConfig.useProxy;
		try
		{
			String proxyIP = "";
			int proxyPORT = 0;
			if (proxyEnabled)
			{
				proxyIP = agentInfo.getProxyIp();
				proxyPORT = agentInfo.getProxyPort();
			}
			if (proxyIP.length() > 0 && proxyPORT > 0)
			{
				String strIP = address;
				int serverPort = port;
				System.out.println("---------------------------------- session connectSocket ----------------------");
				System.out.println("---------------------------------- session connectSocket : proxyIp : "+proxyIP);
				System.out.println("---------------------------------- session connectSocket : proxyPort : "+proxyPORT);
				System.out.println("---------------------------------- session connectSocket : strIp : "+strIP);
				System.out.println("---------------------------------- session connectSocket : port : "+serverPort);
				
				System.out.println("---------------------------------- session connectSocket : agent.getProxyUserId() : "+agentInfo.getProxyUserId());
				System.out.println("---------------------------------- session connectSocket : agent.getProxyPasswd() : ******");
				ProxyClient client = new ProxyClient();
				client.getHostConfiguration().setHost(strIP, serverPort);
				client.getHostConfiguration().setProxy(proxyIP, proxyPORT);

				client.getState().setProxyCredentials(new AuthScope(proxyIP, proxyPORT, null),
						new UsernamePasswordCredentials(agentInfo.getProxyUserId(), agentInfo.getProxyPasswd()));

				ProxyClient.ConnectResponse response = client.connect();
				if (response.getSocket() != null)
				{
					return response.getSocket();
				}

			} else
			{
				Socket socket = new Socket();
				socket.connect(new InetSocketAddress(address, port), 5000);
				return socket;
			}
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
		}
		return null;
	}
}
