package Agent.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Transport of the session-server socket. The handshake exchanges a greeting that both ends must
 * send; read returns only a full buffer, write always flushes.
 */
public class SslEngine {
	private static final byte[] GREETING = "AGENT-SESSION/1".getBytes();

	public int handshake(InputStream in, OutputStream out) {
		try {
			write(out, GREETING, 0, GREETING.length);
			byte[] peer = new byte[GREETING.length];
			if (read(in, peer, 0, peer.length) < 0) return -1;
			return Arrays.equals(peer, GREETING) ? 0 : 1;
		} catch (IOException e) {
			return -1;
		}
	}

	public int read(InputStream in, byte[] buf, int off, int size) {
		try {
			int done = 0;
			while (done < size) {
				int n = in.read(buf, off + done, size - done);
				if (n < 0) return -1;
				done += n;
			}
			return done;
		} catch (IOException e) {
			return -1;
		}
	}

	public void write(OutputStream out, byte[] buf, int off, int len) throws IOException {
		out.write(buf, off, len);
		out.flush();
	}
}
