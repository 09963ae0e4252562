/*
 * Sends the chat message through chatSend when Enter (carriage return) is typed in the watched
 * widget. Every other character is ignored.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class AltSendEnterListener implements Listener
{
	private AgentWindow panel;

	AltSendEnterListener (final AgentWindow panel)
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
