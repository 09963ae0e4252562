/*
 * Defines fixed port numbers as offsets from one base value of 40000. Each offset is added when
 * the class is initialized, so changing portBase moves every port by the same amount.
 */
package Agent.Comm;

public final class Ports {
    /**
     * Must stay declared above the fields that use it, because static fields are initialized in
     * order; for example portAgentLogin is 40000 + 111 = 40111.
     */
    private static int portBase = 40000;

    private static int portAgentLogin = portBase + 111;

    private static int portAgentFile = portBase + 121;

    /**
     * Chat, voice and screen sit next to each other at 40131, 40132 and 40133.
     */
    private static int portAgentChat = portBase + 131;

    private static int portAgentVoice = portBase + 132;

    private static int portAgentScreen = portBase + 133;

    private static int portSessionA = portBase + 201;

    private static int portSessionB = portBase + 202;

    private static int portSessionC = portBase + 203;

    /**
     * Relay ports run from 40401 to 40405.
     */
    private static int portRelayA = portBase + 401;

    private static int portRelayB = portBase + 402;

    private static int portRelayC = portBase + 403;

    private static int portRelayD = portBase + 404;

    private static int portRelayE = portBase + 405;

    /**
     * Service ports run from 41001 to 41012.
     */
    private static int portServiceA = portBase + 1001;

    private static int portServiceB = portBase + 1002;

    private static int portServiceC = portBase + 1003;

    private static int portServiceD = portBase + 1004;

    private static int portServiceE = portBase + 1005;

    private static int portServiceF = portBase + 1006;

    private static int portServiceG = portBase + 1007;

    private static int portServiceH = portBase + 1008;

    private static int portServiceI = portBase + 1009;

    private static int portServiceJ = portBase + 1010;

    private static int portServiceK = portBase + 1011;

    private static int portServiceL = portBase + 1012;

    /**
     * 40000 + 2001 = 42001.
     */
    private static int portMonitor = portBase + 2001;

    /**
     * Update ports run from 43001 to 43003.
     */
    private static int portUpdateA = portBase + 3001;

    private static int portUpdateB = portBase + 3002;

    private static int portUpdateC = portBase + 3003;

}
