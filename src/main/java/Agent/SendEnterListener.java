/*
 * Calls chatSend when Enter (carriage return) is typed in the watched widget. All other characters
 * are ignored.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class SendEnterListener implements Listener
{
	private AgentWindow panel;

	SendEnterListener (final AgentWindow panel)
	{
		this.panel = panel;
	}

	public final void handleEvent (final Event event)
	{
		switch (event.character)
		{
			case SWT.CR: this.panel.chatSend (); break;
		}
	}
}
