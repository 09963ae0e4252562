/*
 * On any event, shows the login controls, disables the login button so a second press cannot start
 * another login, and then calls login.
 */
package Agent;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class StartButtonListener implements Listener
{
	private AgentWindow panel;

	StartButtonListener (final AgentWindow panel)
	{
		this.panel = panel;
	}

	@Override
	public void handleEvent (final Event event) 
	{
		this.panel.setLoginControlsVisible (true);
		this.panel.loginButton.setEnabled (false);
		this.panel.login ();
	}
}
