package Agent.Comm;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The hardware address the agent reports at login: the first one found on a network interface
 * that is up and not loopback, as dash-separated hex, or "" where there is none.
 */
public class NetworkInfo {

	public static String getMacAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (ni.isUp() && !ni.isLoopback() && mac != null && mac.length > 0) {
					StringBuilder sb = new StringBuilder();
					for (byte b : mac) {
						sb.append(sb.length() == 0 ? "" : "-").append(String.format("%02X", b));
					}
					return sb.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
