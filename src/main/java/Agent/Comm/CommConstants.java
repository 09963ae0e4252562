/*
 * Holds shared protocol values for the communication package: two mode enums, command codes as
 * strings, and integer groups for states, ports, result codes, flags, bit masks, kinds, options,
 * modes and operations. Every field is static and none is final, so any code that can reach a
 * field can reassign it at runtime.
 */
package Agent.Comm;

public final class CommConstants
{
	/**
	 * Visible only inside this package.
	 */
	enum RemoteMode
	{
		RemoteConnectMode,
		RemoteListenMode
	}

	/**
	 * State values; they are not consecutive, so check a state by comparing with these fields
	 * rather than by its ordinal position.
	 */
	private static int stateIdle = 0;
	private static int stateReady = 1;
	private static int stateBusy = 4;
	private static int stateClosed = 6;

	enum SupportMode
	{
		SupportControlMode,
		SupportChatMode
	}

	/**
	 * Command strings are compared as text, so compare them with equals rather than ==.
	 */
	public static String callCommand = "RCALL";

	/**
	 * This and the other message and label strings below have no initializer, so they hold null
	 * until something assigns them.
	 */
	private static String alreadyStartedMessage;

	private static String invalidCommandMessage;

	public static String cmd100 = "100";

	private static String statusMessage;

	private static String resultMessage;

	public static String cmd101 = "101";

	public static String cmd102 = "102";

	public static String cmd103 = "103";

	public static String cmd104 = "104";

	public static String cmd105 = "105";

	public static String cmd106 = "106";

	public static String cmd107 = "107";

	public static String cmd108 = "108";

	public static String cmd109 = "109";

	public static String cmd110 = "110";

	public static String cmd111 = "111";

	public static String cmd112 = "112";

	public static String cmd113 = "113";

	public static String cmd120 = "120";

	public static String cmd121 = "121";

	public static String cmd122 = "122";

	public static String cmd200 = "200";

	public static String cmd208 = "208";

	private static String badCommandMessage;

	public static String cmd211 = "211";

	public static String cmd301 = "301";

	public static String cmd900 = "900";

	public static String cmd902 = "902";

	public static String cmd990 = "990";

	public static String cmd991 = "991";

	public static String cmd997 = "997";

	public static String cmd998 = "998";

	public static String cmd999 = "999";

	private static String offlineOnlyMessage;

	private static String unmonitoredLabel;

	/**
	 * Holds the same text as cmd102, so equals treats the two as the same command.
	 */
	public static String cmd102Alt = "102";

	private static String relayConfigLabel;

	private static String badMagicMessage;

	private static String badCommandReply;

	/**
	 * Two base values followed by fixed port numbers in the 30000 range; port30100Alt repeats
	 * 30100.
	 */
	private static int portBase100 = 100;

	private static int portBase200 = 200;

	private static int port30000
	= 30000;

	private static int port30001
	= 30001;

	private static int port30002
	= 30002;

	private static int port30100 = 30100;

	private static int port30100Alt
	= 30100;

	private static int port30101
	= 30101;

	private static int port30200
	= 30200;

	private static int port30300
	= 30300;

	private static int port30301
	= 30301;

	private static int port30302
	= 30302;

	private static int port30303
	= 30303;

	private static int port30304
	= 30304;

	private static int port30305
	= 30305;

	private static int port30401
	= 30401;

	private static int port30402
	= 30402;

	private static int port30403
	= 30403;

	private static int port30404
	= 30404;

	private static int port30405
	= 30405;

	private static int port30406
	= 30406;

	private static int port30504
	= 30504;

	/**
	 * Descriptive name strings, one for an agent side and one for a com side.
	 */
	private static String sessionServerAgentName
	= "Examplesoft SessionServer For Agnet 3.0";

	private static String sessionServerComName
	= "Examplesoft SessionServer For Com 3.0";

	/**
	 * Codes 500 to 506 in steps of one.
	 */
	private static int code500
	= 500;

	private static int code501
	= 501;

	private static int code502 = 502;

	private static int code503 = 503;

	private static int code504 = 504;

	private static int code505 = 505;

	private static int code506 = 506;

	/**
	 * Result codes; result310Alt repeats 310, so a switch on these values cannot list both fields
	 * as separate cases.
	 */
	private static int result100
	= 100;

	private static int result200 = 200;

	private static int result201 = 201;

	private static int result202 = 202;

	private static int result203 = 203;

	private static int result300
	= 300;

	private static int result301
	= 301;

	private static int result302
	= 302;

	private static int result303
	= 303;

	private static int result304
	= 304;

	private static int result305
	= 305;

	private static int result306
	= 306;

	private static int result307
	= 307;

	private static int result308
	= 308;

	private static int result310
	= 310;

	private static int result310Alt
	= 310;

	private static int result311
	= 311;

	private static int result312
	= 312;

	private static int result313
	= 313;

	private static int result314
	= 314;

	private static int result315
	= 315;

	private static int result316
	= 316;

	private static int result317
	= 317;

	private static int result318
	= 318;

	private static int result319
	= 319;

	private static int result320
	= 320;

	private static int result321
	= 321;

	private static int result322
	= 322;

	private static int result330
	= 330;

	private static int result331
	= 331;

	private static int result332
	= 332;

	private static int result333
	= 333;

	private static int result400
	= 400;

	private static int result500 = 500;

	private static int result2001 = 2001;

	private static int result2002 = 2002;

	/**
	 * Two-state flag values, 0 and 1.
	 */
	private static int flagNone = 0;

	private static int flagOne = 1;
 
	/**
	 * Fixed upper-case names that are matched as exact text.
	 */
	private static String customerRegistName = "NEW_CUSTOMER_REGIST";

	private static String supportStartName = "CUSTOMER_SUPPORT_START";

	private static String customerReserveName = "NEW_CUSTOMER_RESERVE";

	private static String customerRedistributeName = "CUSTOMER_REDISTRIBUTE";

	/**
	 * Single-bit masks (1, 2, 4, 8) that can be combined with | and tested with &; for example
	 * bit1 | bit3 is 5.
	 */
	private static int bit1 = 1;

	private static int bit2 = 2;

	private static int bit3 = 4;

	private static int bit4 = 8;

	/**
	 * Consecutive kind values 0 to 5.
	 */
	private static int kind100 = 0;

	private static int kind101 = 1;

	private static int kind102 = 2;

	private static int kind103 = 3;

	private static int kind104 = 4;

	private static int kind105 = 5;

	private static int code100 = 100;

	private static int code132 = 132;

	private static int code133 = 133;

	private static int code901 = 901;

	private static int code902 = 902;

	/**
	 * Same value as code100, so the two cannot be told apart at runtime.
	 */
	private static int code100B = 100;

	private static int code110 = 110;

	private static int code101 = 101;

	private static int code120 = 120;

	private static int code200 = 200;

	private static int code300 = 300;

	/**
	 * Option values are powers of two (1, 2, 4, 8, 16), so several can be combined in one int.
	 */
	private static int optFour = 4;

	private static int optOne = 1;

	private static int optTwo = 2;

	private static int optEight = 8;

	private static int optSixteen = 16;

	/**
	 * Modes 0 to 3 are consecutive plain values, not bit masks.
	 */
	private static int modeOne = 1;

	private static int modeNone = 0;

	private static int modeTwo = 2;

	private static int modeThree = 3;

	/**
	 * Operation values are 0 plus powers of two up to 32, so 0 means none and the others can be
	 * ORed together.
	 */
	private static int operationNone = 0;

	private static int operationOne = 1;

	private static int operationTwo = 2;

	private static int operationFour = 4;

	private static int operationEight = 8;

	private static int operationSixteen = 16;

	private static int operationThirtyTwo = 32;

}
