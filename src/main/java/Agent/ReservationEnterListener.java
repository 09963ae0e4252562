package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ReservationEnterListener implements Listener
{
	private AgentWindow panel;

	ReservationEnterListener (final AgentWindow panel)
	{
		this.panel = panel;
	}

	public final void handleEvent (final Event event)
	{
		// Only SWT.CR reaches loginOnEnter. Every other character falls through the switch.
		switch (event.character)
		{
			case SWT.CR: this.panel.loginOnEnter (); break;
		}
	}
}
