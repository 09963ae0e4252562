package Agent.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;

/**
 * Reads an auth-server answer: one key=value record a line, split at the first '='. Lines without
 * '=' are skipped; keys and values are trimmed and a leading byte-order mark is dropped.
 */
public class SessionData {

	public HashMap<String, String> parseResponse(BufferedReader in) throws IOException {
		HashMap<String, String> values = new HashMap<String, String>();
		String line;
		while ((line = in.readLine()) != null) {
			line = line.replace("\uFEFF", "");
			int eq = line.indexOf('=');
			if (eq > 0) {
				values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			}
		}
		return values;
	}
}
