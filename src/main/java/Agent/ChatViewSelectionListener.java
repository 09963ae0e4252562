/*
 * Switches the waiting area between chat and viewer when either item is selected. It keeps the two
 * items mutually exclusive, sets the reservation support label from the messages bundle and
 * launches the matching mode.
 */
package Agent;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ChatViewSelectionListener implements SelectionListener
{
	private AgentWindow panel;

	ChatViewSelectionListener (final AgentWindow panel)
	{
		this.panel = panel;
	}

	/**
	 * Default selection is ignored. Only a plain selection switches modes.
	 */
	@Override
	public final void widgetDefaultSelected (final SelectionEvent event) {}

	@Override
	public final void widgetSelected (final SelectionEvent event) 
	{
		if (event.widget == this.panel.waitingChatItem)
		{
			// Both selections are set explicitly, so exactly one item stays checked after the
			// click.
			this.panel.waitingViewerItem.setSelection (false);
			this.panel.waitingChatItem.setSelection (true);
			this.panel.reservationSupportLabel.setText (this.panel.messages.getString ("S_MSG_RESERVATIONSUPPORT_CHAT"));

			this.panel.launchChat ();
		}
		else if (event.widget == this.panel.waitingViewerItem)
		{
			this.panel.waitingChatItem.setSelection (false);
			this.panel.waitingViewerItem.setSelection (true);
			this.panel.reservationSupportLabel.setText (this.panel.messages.getString ("S_MSG_RESERVATIONSUPPORT_VIEW"));

			this.panel.launchViewer ();
		}
	}
}
