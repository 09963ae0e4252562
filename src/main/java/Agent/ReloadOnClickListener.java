/*
 * Calls reload when the mouse button is pressed over the widget. Every other event type falls
 * through the switch unhandled.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ReloadOnClickListener implements Listener
{
	private AgentWindow panel;

	ReloadOnClickListener (final AgentWindow panel) 
	{ 
		this.panel = panel; 
	}

	public final void handleEvent (final Event event)
	{
		switch (event.type)
		{
			case SWT.MouseDown:
			{
				this.panel.reload ();
				break;
			}
		}
	}
}
