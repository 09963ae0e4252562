package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ServerFieldEnterListener implements Listener
{
	private AgentWindow panel;

	ServerFieldEnterListener (final AgentWindow panel) 
	{ 
		this.panel = panel; 
	}

	/**
	 * Only the Enter key (SWT.CR) triggers loginOnEnter. All other keystrokes pass through
	 * untouched.
	 */
	public final void handleEvent (final Event event) 
	{
		switch (event.character)
		{
			case SWT.CR: this.panel.loginOnEnter (); break;
		}
	}
}
