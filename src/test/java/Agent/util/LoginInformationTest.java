/*
 * Checks both forms of LoginInformation: instance encrypt and decrypt round-trip non-ASCII text
 * stored through Preferences, and the static pair scrambles byte ranges in place so they can be
 * undone piecewise.
 */
package Agent.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.prefs.Preferences;

import org.junit.Test;

public class LoginInformationTest {

	@Test
	public void storedTextComesBackAndIsNotClear() throws Exception {
		LoginInformation crypter = new LoginInformation("JavaAgentLoginInformation");
		String secret = "pässwörd 1@x";
		String stored = crypter.encrypt(secret);
		assertNotEquals(secret, stored);
		Preferences node = Preferences.userRoot().node("loginInformationTest");
		node.put("value", stored);
		assertEquals(secret, crypter.decrypt(node.get("value", "")));
		// Removes the test node so the user's preferences keep nothing from the run.
		node.removeNode();
	}

	@Test
	public void frameScrambledWholeUnscramblesInTwoParts() {
		byte[] frame = "CMD4payload-bytes".getBytes();
		byte[] sent = frame.clone();
		LoginInformation.encrypt(sent, 0, sent.length);
		assertNotEquals(new String(frame), new String(sent));
		// Undoing the first four bytes and the rest in two calls must still restore the whole
		// frame.
		LoginInformation.decrypt(sent, 0, 4);
		LoginInformation.decrypt(sent, 4, sent.length - 4);
		assertArrayEquals(frame, sent);
	}
}
