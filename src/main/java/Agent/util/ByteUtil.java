package Agent.util;

/**
 * Packs ints into 4 bytes and back, high byte first. The agent, its session frames and its child
 * frames all use this one order.
 */
public final class ByteUtil {

	public static byte[] intToBytes(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	public static byte[] toBytes(int value) {
		return intToBytes(value);
	}

	public static int toInt(byte[] buf, int off) {
		return ((buf[off] & 0xff) << 24) | ((buf[off + 1] & 0xff) << 16) | ((buf[off + 2] & 0xff) << 8) | (buf[off + 3] & 0xff);
	}
}
