package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class LoginEnterListener implements Listener
{
	private AgentWindow panel;

	LoginEnterListener (final AgentWindow panel)
	{
		this.panel = panel;
	}

	public void handleEvent (final Event event) 
	{
		// Enter (SWT.CR) in this field starts loginOnEnter. No other key is handled.
		switch (event.character)
		{
			case SWT.CR:
			{
				this.panel.loginOnEnter ();
				break;
			}
		}
	}
}
