/*
 * Checks the window's page switching: it opens on the login page, the preference link shows
 * network settings, and the tabs move between pages.
 */
package Agent;

import static org.junit.Assert.assertSame;

import org.eclipse.swt.SWT;
import org.junit.Test;

public class AgentWindowTest {

	@Test
	public void opensOnTheLoginPageAndTheTabsSwitchPages() throws Exception {
		AgentWindow w = Agents.start();
		Object login = Agents.get(w, "homeCanvas");
		assertSame(login, Agents.page(w));

		// The link gets a Selection event directly; tab buttons get a MouseDown and MouseUp pair
		// through click.
		Agents.send(w, w.preferenceLink, SWT.Selection);
		assertSame(Agents.get(w, "netSetCanvas"), Agents.page(w));

		Agents.click(w, w.rmtSetTabButton.widget);
		assertSame(Agents.get(w, "rmtSetCanvas"), Agents.page(w));

		Agents.click(w, w.homeTabButton.widget);
		assertSame(login, Agents.page(w));
	}
}
