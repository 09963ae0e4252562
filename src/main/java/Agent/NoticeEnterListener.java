package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class NoticeEnterListener implements Listener
{
	private AgentWindow panel;

	NoticeEnterListener (final AgentWindow panel)
	{
		this.panel = panel;
	}

	public final void handleEvent (final Event event)
	{
		// Enter starts loginOnEnter. The switch has no case for any other key.
		switch (event.character)
		{
			case SWT.CR: this.panel.loginOnEnter (); break;
		}
	}
}
