/*
 * Checks that SessionData.parseResponse turns answer lines into a map of trimmed keys and values,
 * ignoring a leading byte-order mark.
 */
package Agent.core;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.HashMap;

import org.junit.Test;

public class SessionDataTest {
	@Test
	public void answerLinesSplitAtTheFirstEqualsAndSkipTheRest() throws Exception {
		HashMap<String, String> values = new SessionData().parseResponse(new BufferedReader(new StringReader(
				"\uFEFFretcode=100\n<html>\nurl_favorite = http://h/Favorite.aspx?a=b \n=orphan\n")));
		assertEquals("100", values.get("retcode"));
		assertEquals("http://h/Favorite.aspx?a=b", values.get("url_favorite"));
		// The html line and the keyless =orphan line add nothing.
		assertEquals(2, values.size());
	}
}
