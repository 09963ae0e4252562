/*
 * Reloads the window on a mouse press. Only MouseDown is handled, so the reload happens before the
 * button is released.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class RefreshOnClickListener implements Listener
{
	private AgentWindow panel;

	RefreshOnClickListener (final AgentWindow panel) 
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
