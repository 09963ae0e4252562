/*
 * Runs chatInputEnter when Enter (carriage return) is typed in the chat input. Other characters,
 * including a lone line feed, do nothing.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ChatInputEnterListener implements Listener
{
	private AgentWindow panel;

	ChatInputEnterListener (final AgentWindow panel)
	{
		this.panel = panel;
	}

	public void handleEvent (final Event event) 
	{
		switch (event.character)
		{
			case SWT.CR:
			{
				this.panel.chatInputEnter ();
				break;
			}
		}
	}
}
