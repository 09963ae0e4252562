package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ConnectEnterListener implements Listener
{
	private AgentWindow panel;

	ConnectEnterListener (final AgentWindow panel)
	{
		this.panel = panel;
	}

	public void handleEvent (final Event event) 
	{
		// Enter runs loginOnEnter. Other characters, including a lone line feed, do nothing.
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
