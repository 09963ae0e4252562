package Agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Agent.core.AgentConfig;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class LoginTest {

	@Test
	public void logsInAndOut() throws Exception {
		AgentWindow w = Agents.start();
		stub.AuthServer server = Agents.server(w, 9);
		Agents.login(w, "agent01", "secret01");
		Agents.waitFor(() -> Agents.page(w) == Agents.get(w, "anchorCanvas"));
		assertSame(Agents.get(w, "anchorCanvas"), Agents.page(w));
		assertEquals(1, server.sessions.size());
		assertTrue(Agents.ui(w, () -> w.btnCtrlNormal.widget.getVisible()));
		assertEquals("updateaddr=127.0.0.1", Files.readAllLines(new File("../run\\info.conf").toPath()).get(0));

		Agents.click(w, w.btnCtrlNormal.widget);
		Shell ask = Agents.dialog(w);
		Agents.press(w, ask, IDialogConstants.YES_LABEL);
		Agents.waitFor(() -> Agents.page(w) == Agents.get(w, "centerCanvas"));
		assertSame(Agents.get(w, "centerCanvas"), Agents.page(w));
		assertEquals(0, server.sessions.size());
	}
}
