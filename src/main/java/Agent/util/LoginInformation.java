package Agent.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Scrambles the saved credentials (string form, keyed) and the session-server frames (byte form).
 * The byte form works byte by byte with a 4-byte mask, so a command and its payload may be
 * scrambled in one call and unscrambled in two.
 */
public final class LoginInformation {
	private static final byte[] FRAME_MASK = { 0x5a, (byte) 0xa5, 0x3c, (byte) 0xc3 };

	private final byte[] key;

	public LoginInformation(String key) {
		this.key = key.getBytes(StandardCharsets.UTF_8);
	}

	public String encrypt(String text) {
		return Base64.getEncoder().encodeToString(mask(text.getBytes(StandardCharsets.UTF_8), key));
	}

	public String decrypt(String text) {
		return new String(mask(Base64.getDecoder().decode(text), key), StandardCharsets.UTF_8);
	}

	private static byte[] mask(byte[] data, byte[] with) {
		for (int i = 0; i < data.length; i++) {
			data[i] ^= with[i % with.length];
		}
		return data;
	}

	public static void encrypt(byte[] buf, int off, int len) {
		for (int i = 0; i < len; i++) {
			buf[off + i] ^= FRAME_MASK[i % FRAME_MASK.length];
		}
	}

	public static void decrypt(byte[] buf, int off, int len) {
		encrypt(buf, off, len);
	}
}
