/*
 * Runs chatInputEnter when Enter (carriage return) is typed in a second chat input. No other
 * character is handled by the switch.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ChatInputEnterListener2 implements Listener
{
	private AgentWindow panel;

	ChatInputEnterListener2 (final AgentWindow panel)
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
